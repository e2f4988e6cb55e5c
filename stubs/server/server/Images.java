// Part of the backend replacement (see Backend): the placeholder picture it serves for any image
// path that is not an upload.
package server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class Images {
	/** A 64x64 square whose colour follows the path. */
	static byte[] placeholder(String path) throws IOException {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
		for (int y = 0; y < 64; y++) {
			for (int x = 0; x < 64; x++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}

package com.pridera.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.pridera.model.bean.AdvertisementResponseBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Keeps the splash advertisement for the next start: its picture in a local file and the bean,
 * with that file's path, serialized beside it.
 */
public class FlashScreenAdvManager {
	private final File advFile;
	private final File picFile;

	private FlashScreenAdvManager(Context context) {
		File dir = FileHelper.getRootFile(context);
		advFile = new File(dir, "flash_adv.ser");
		picFile = new File(dir, "flash_adv_pic");
	}

	/**
	 * A manager over the given context's storage; it holds no state of its own besides the files.
	 */
	public static FlashScreenAdvManager getInstance(Context context) {
		return new FlashScreenAdvManager(context);
	}

	/**
	 * The cached advertisement, or null when none is kept or its picture is gone.
	 */
	public AdvertisementResponseBean getCachedFlashScreenAdv() {
		if (!advFile.exists()) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(advFile))) {
			AdvertisementResponseBean adv = (AdvertisementResponseBean) in.readObject();
			return new File(adv.getLocalPicPath()).exists() ? adv : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Downloads the advertisement's picture and keeps the bean; a missing or hidden advertisement
	 * clears the cache.
	 */
	public class DownloadFlashScreenAdvAsyncTask extends AsyncTask<Void, Void, Void> {
		private final AdvertisementResponseBean adv;

		public DownloadFlashScreenAdvAsyncTask(AdvertisementResponseBean adv) {
			this.adv = adv;
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (adv == null || adv.isShow_ad() <= 0) {
				advFile.delete();
				picFile.delete();
				return null;
			}
			File tmpFile = new File(picFile.getPath() + ".tmp");
			try (InputStream in = new URL(adv.getPic()).openStream();
					OutputStream out = new FileOutputStream(tmpFile)) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
			} catch (Exception e) {
				e.printStackTrace();
				tmpFile.delete();
				return null;
			}
			if (!tmpFile.renameTo(picFile)) {
				tmpFile.delete();
				return null;
			}
			adv.setLocalPicPath(picFile.getAbsolutePath());
			try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(advFile))) {
				out.writeObject(adv);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}
}

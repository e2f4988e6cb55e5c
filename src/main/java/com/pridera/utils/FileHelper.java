/*
 * Chooses app storage locations and writes text files. Whenever external storage is mounted, the
 * app-specific external files directory is used as the root. Otherwise the internal files
 * directory is used.
 */
package com.pridera.utils;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class FileHelper {
	public static boolean isExternalOk(){
		String state = Environment.getExternalStorageState();
		
		// Only MEDIA_MOUNTED counts. Read-only or absent external storage makes every caller fall
		// back to internal storage.
		if(state.equals(Environment.MEDIA_MOUNTED)){
			return true;
		}else{
			return false;
		}
	}
	
	public static File getRootFile(Context cxt){
		if(isExternalOk()){
			return cxt.getExternalFilesDir(null);
		}else{
			return cxt.getFilesDir();
		}
	}
	
	public static String getRootFilePath(Context cxt){
		return getRootFile(cxt).getAbsolutePath();
	}
	
	/**
	 * Returns the "image_loader" cache folder under the chosen root. The folder itself is not
	 * created here.
	 */
	public static File getImageLoaderDir(Context cxt){
		if(isExternalOk()){
			return new File (cxt.getExternalFilesDir(null), "image_loader");
		}else{
			return new File (cxt.getFilesDir(),"image_loader");
		}
	}
	
	public static File getLogFile(Context cxt){
		if(isExternalOk()){
			File logdir = cxt.getExternalFilesDir(null);
			// Creates the external directory when it is missing. The internal branch does not
			// check.
			if(!logdir.exists()){
				logdir.mkdirs();
			}
			return new File (cxt.getExternalFilesDir(null), "unLog.txt");
		}else{
			return new File (cxt.getFilesDir(),"unLog.txt");
		}
	}
	
	/**
	 * Replaces the file's content, because the FileOutputStream is opened without append. With
	 * isNewline, a line separator is written at the start, before the text. A null file or a null
	 * string makes this do nothing.
	 */
	public static void writeString(File file, String string, boolean isNewline) {
		BufferedWriter bwriter = null;
		if (null != file && string != null) {
			try {

				if (!file.exists()) {
					file.createNewFile();
				}

				final FileOutputStream fout = new FileOutputStream(file);

				bwriter = new BufferedWriter(new OutputStreamWriter(fout,"UTF-8"));

				if(isNewline){
					bwriter.newLine();
				}
				bwriter.append(new String(string.getBytes("UTF-8")));

				bwriter.flush();

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Closing in finally releases the stream even after a write error. IOExceptions
				// are printed, not thrown.
				if (bwriter != null) {
					try {
						bwriter.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}

/*
 * UI helpers: fallback text for empty strings, distance labels, dp-to-pixel conversion, and an app
 * update flow. updateApp takes the id of the previous download, which the caller keeps. It asks
 * queryDownloadStatus whether to start over, and the result decides the returned id. A finished
 * download is opened for installation only if isOwnPackageArchive accepts the file.
 */
package com.pridera.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.pridera.R;

import java.io.File;
import java.util.Arrays;

/** 常用ui获取 */
public class UiHelper {
	public static String getString(Resources res, String string) {
		// Null or empty input is replaced by the no_input string resource.
		if (TextUtils.isEmpty(string)) {
			return res.getString(R.string.no_input);
		} else {
			return string;
		}
	}

	public static String getString(Context cxt, String string) {
		return getString(cxt.getResources(), string);
	}

	public static String formatDistance(float distance) {
		// The result is labeled in meters and km. 1,000,000 and above gives ">999km". Above 1000,
		// km are truncated: 1500 gives "1km" and 999999 gives "999km". Exactly 1000 gives "1000m".
		if (distance >= Math.pow(10, 6)) {
			return ">999km";
		} else if (distance > Math.pow(10, 3)) {
			return String.format("%dkm", (int) (distance / Math.pow(10, 3)));
		} else {
			return String.format("%dm", (int) (distance));
		}
	}
	
	public static long updateApp(Context cxt, String apk_uri , long id){
		// The result is -1 when the context is null or the URI is empty. Otherwise the caller gets
		// back the old id unless a new download is queued, in which case it gets the new id.
		if(null != cxt && !TextUtils.isEmpty(apk_uri)){
			DownloadManager downloadManager = (DownloadManager) cxt.getSystemService(Context.DOWNLOAD_SERVICE);
			// This is true only when there is no earlier id, or the earlier download is paused or
			// failed. A known id with no matching row returns false, so nothing starts.
			if(queryDownloadStatus(cxt,downloadManager,id)){
				DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apk_uri));
				request.setDestinationUri(Uri.fromFile(new File(FileHelper.getRootFilePath(cxt), "MeiLiShuo.apk")));
				request.setTitle(cxt.getString(R.string.update_hint));
				request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
				
				id = downloadManager.enqueue(request);
			}
			return id;
		}
		return -1;
	}
	
	// 是否需要开始新的下载；已下载完成时直接打开安装
	private static boolean queryDownloadStatus(Context cxt,DownloadManager downloadManager,long id) {
		boolean to_start = true;
		// A negative id means no earlier download, so a new one starts.
		if (id >= 0) {
			to_start = false;
			DownloadManager.Query query = new DownloadManager.Query();
			query.setFilterById(id);
			Cursor cursor = downloadManager.query(query);
			if (cursor.moveToFirst()) {
				int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
				switch (status) {
				case DownloadManager.STATUS_PENDING:
				case DownloadManager.STATUS_RUNNING:
					to_start = false;
					break;
				// A completed download opens the installer only if the file passes the package
				// check. No new download starts either way.
				case DownloadManager.STATUS_SUCCESSFUL:
					Intent install = new Intent(Intent.ACTION_VIEW);
					try {
						String localFile = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
						if (isOwnPackageArchive(cxt, localFile)) {
							install.setDataAndType(downloadManager.getUriForDownloadedFile(id),
									  "application/vnd.android.package-archive");
							cxt.startActivity(install);
						}
					}catch (Exception e) {
						e.printStackTrace();
					}
					to_start = false;
					break;
				case DownloadManager.STATUS_PAUSED:
				case DownloadManager.STATUS_FAILED:
					to_start = true;
					break;
				}
			}
			// The cursor is closed whether or not a row was found.
			cursor.close();
		}
		
		return to_start;
	}
	
	// 安装包须与当前应用包名及签名一致
	private static boolean isOwnPackageArchive(Context cxt, String path) {
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		PackageManager pm = cxt.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
		// The archive must parse, carry this app's package name, and have at least one signature.
		if (null == archive || !cxt.getPackageName().equals(archive.packageName)
				|| null == archive.signatures || archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(cxt.getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals requires the same signatures in the same order as the installed app.
			return Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	public static int dip2px(Context context, float dpValue) {  
        final float scale = context.getResources().getDisplayMetrics().density;  
        // Adding 0.5 before truncation rounds to the nearest pixel. For example, 10 dp at density
        // 1.5 gives 15.5, which becomes 15, and at density 2.75 it gives 28.
        return (int) (dpValue * scale + 0.5f);  
    }  
}

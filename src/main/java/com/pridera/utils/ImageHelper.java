/*
 * Image utilities built on Universal Image Loader. initImageLoader configures the shared
 * ImageLoader singleton with bounded memory and disk caches in FileHelper's image_loader folder.
 * The option builders then supply per-image display settings.
 */
package com.pridera.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.pridera.R;

public class ImageHelper {
	public static void clearImage(ImageView iv){
		if(null != iv ){
			// The drawable is taken before the view is cleared so its bitmap can be recycled once
			// the view no longer draws it.
			BitmapDrawable bitmapDrawable = (BitmapDrawable) iv.getDrawable() ;
			iv.setImageBitmap(null);
			if(null != bitmapDrawable){
				Bitmap b = bitmapDrawable.getBitmap() ;
				// Skipping bitmaps that are already recycled avoids recycling the same bitmap
				// twice.
				if(!b.isRecycled()){
					b.recycle() ;
				}
			}
		}
	}
	
	public static String delPoint(String string){
		if(TextUtils.isEmpty(string)){
			string = string+"";
		}else if(string.startsWith(".")){
			string = string.substring(1);
		}
		return string;
	}
	
	/**
	 * Must run before ImageLoader.getInstance() displays anything. It uses two threads and serves
	 * the most recently queued request first. Memory caches are 5 * 1024 * 1024 = 5,242,880 bytes,
	 * and disk caches are 50 MB of MD5-named files capped at 200 files. Downloads time out after
	 * 10 s to connect and 60 s to read.
	 */
	public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(2).threadPriority(Thread.NORM_PRIORITY - 1)
                .denyCacheImageMultipleSizesInMemory()   //禁止内存中修改大小后的图片
                .memoryCache(new UsingFreqLimitedMemoryCache(5 * 1024 * 1024))   //内存中最大合缓存用量 
                .memoryCacheSize(5 * 1024 * 1024)    //内存中的缓存大小
                .discCacheSize(50 * 1024 * 1024)    //硬盘中的缓存大小
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)  //设置堆栈管理方式，后进先出
                .discCacheFileCount(200)    //硬盘中最大的图片数量
                .discCache(new TotalSizeLimitedDiscCache(FileHelper.getImageLoaderDir(context), new Md5FileNameGenerator(), 50 * 1024 * 1024))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader( new BaseImageDownloader(context, 10 * 1000, 60 * 1000))  //设置图片下载超时
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }
	
	/**
	 * Caches in memory and on disk, with no placeholder images.
	 */
	public static DisplayImageOptions getImageOptions(){
		DisplayImageOptions foodsOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.build();
		return foodsOptions;
	}
	
	/**
	 * Shows car_default when loading fails or the URI is empty.
	 */
	public static DisplayImageOptions getCarOptions(){
		DisplayImageOptions foodsOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.showImageOnFail(R.drawable.car_default)
		.showImageForEmptyUri(R.drawable.car_default)
		.build();
		return foodsOptions;
	}
}

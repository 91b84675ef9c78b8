/*
 * Caches bitmaps as files in the sdcard directory, each file named from the last segment of its
 * image URL. urlToFilePath does that mapping, and the exist, read and store methods all go through
 * it, so two URLs ending in the same file name share one cache file.
 */
package com.jaldania.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jaldania.application.ApplicationInit;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapFileCache {

	private final static String DEAFULT_PATH = ApplicationInit
			.getJaldaniaSdcardDir();

	/**
	 * 将url地址转成要保存的文件名
	 * 
	 * @param _url
	 *            url地址
	 * @return 要存储到sdcard的路径
	 */
	public static String urlToFilePath(String _url) {
		String sdpath;
		String[] s = _url.split("/");
		sdpath = s[s.length - 1];

		int i = sdpath.lastIndexOf('.');
		if (i > 0 && i < sdpath.length()) {
			// 去掉扩展名，并换成ren表示
			sdpath = sdpath.substring(0, i);
			sdpath += ".ren";
		}
		return DEAFULT_PATH + "/" + sdpath;
	}

	/**
	 * 判断_url对应的文件是否存在
	 * 
	 * @param _url
	 *            url地址
	 * @return 存在返回true,不存在返回false
	 */
	public static boolean isExist(String _url) {
		File file = new File(urlToFilePath((_url)));
		return file.exists();
	}

	/**
	 * 从sdcard里读取图片
	 * 
	 * @param _url
	 *            图片url地址
	 * @return 图片的bitmap，如果取不到返回null
	 */
	public static Bitmap getBitmap(String _url) {

		Bitmap bitmap = null;
		File file = new File(urlToFilePath(_url));
		if (file.exists()) {
			try {
				// bitmap is still null when OutOfMemoryError is caught, so one retry follows a gc
				// and a second one escapes to the caller. An undecodable file yields null.
				bitmap = BitmapFactory.decodeFile(urlToFilePath(_url));
			} catch (OutOfMemoryError e) {
				// Forces garbage collection and finalization, then decodes once more.
				if (bitmap == null) {
					Trace.e("BitmapFactory.decodeFile",
							"BitmapFactory.decodeFile OutOfMemoryError, catch it and gc, recreat it!");
					System.gc();// 使内存中不用的垃圾数据释放掉
					System.runFinalization();

					bitmap = BitmapFactory.decodeFile(urlToFilePath(_url));
				}
			}
		}
		return bitmap;
	}

	/**
	 * 将图片存储到sdcard里
	 * 
	 * @param _url
	 *            图片的url地址
	 * @param _bitmap
	 *            图片的bitmap
	 */
	public static void storeBitmap(String _url, Bitmap _bitmap) {
		File file = new File(urlToFilePath(_url));
		FileOutputStream fos = null;
		try {
			// Overwrites any existing file. On an IOException from writing, the stream is closed
			// and the partial file deleted, while FileNotFoundException leaves no file behind.
			fos = new FileOutputStream(file);
			BufferedOutputStream bos = new BufferedOutputStream(fos);
			_bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
			bos.flush();
			bos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException ignored) {
				}
			}
			file.delete();
		}
	}

}

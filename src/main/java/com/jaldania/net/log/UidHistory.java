package com.jaldania.net.log;

import com.jaldania.application.ApplicationInit;
import com.jaldania.user.log.LogManager;
import com.jaldania.util.Trace;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 记录用到的中奖码信息的类
 */
public final class UidHistory {

	private static final String TAG = "UidHistory";
	/** 保存uid文件夹*/
	private static final String FILE_PATH = ApplicationInit.getJaldaniaSdcardDir();
	/** 保存uid的文件名*/
	private static final String FILE_NAME = "uid.dat";
	/** 文件大小上限 1000 byte*/
	private static final long MAX_FILE_SIZE = 1000;
	/** 存储uid字段的key名称*/
	public static final String KEY_UID = "uid";
	
	/**
	 * 保存uid到文件中
	 * @param uid uid码
	 */
	public static synchronized void setUid(String uid) {
		// A null or empty uid is ignored, so nothing is written and the size check is skipped.
		if( (uid == null) || (uid.isEmpty()) ) {
			return;
		}

		// 添加uid到文件中
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss.SSS ", Locale.CHINA);
		// Date()默认就是当前时间
		String info = sdf.format(new Date()) +", uid = " + uid;
		Trace.d(TAG, String.format("add uid %s -> %s/%s", uid, FILE_PATH, FILE_NAME) );
		// Each call appends "MM-dd HH:mm:ss.SSS , uid = <uid>". The date has no year, and the
		// prefix is 27 characters before the uid.
		LogManager.logAppend(info, FILE_PATH, FILE_NAME, true);
		// 再判断文件大小
		checkFileSize();
	}
	
	/**
	 * 判断uid是否存在于日志文件中
	 * @param uid uid码
	 * @return boolean, true: 存在, false: 不存在
	 */
	public static boolean isExist(String uid) {
		// The result starts true and only the break branches clear it, so reaching the end of the
		// loop means found.
		boolean result = true;
		
		do {
			if( (uid == null) || (uid.isEmpty()) ) {
				result = false;
				break;
			}
			
			// 直接读取文件所有数据，进行查找
			String log = LogManager.logRead(FILE_PATH, FILE_NAME, true);
			if((log == null) || (log.isEmpty()) ) {
				result = false;
				break;
			}
			
			// The uid must follow the ", uid = " marker and end at a line break or the end of the
			// log, so timestamps and longer stored uids do not match.
			String key = ", uid = " + uid;
			int i = log.indexOf(key);
			while(i >= 0) {
				int end = i + key.length();
				if( (end == log.length()) || Character.isWhitespace(log.charAt(end)) ) {
					break;
				}
				i = log.indexOf(key, i + 1);
			}
			if(i < 0) {
				// 不包含
				result = false;
				break;
			}
		}while(false);
		
		return result;
	}
	
	/**
	 * 获取uid的历史记录
	 * @return uid历史记录
	 */
	public static String readHistory() {
		// 直接读取文件所有数据
		String log = LogManager.logRead(FILE_PATH, FILE_NAME, true);
		// Empty content becomes null, so callers test one case.
		if((log == null) || (log.isEmpty()) ) {
			log = null;
		}

		return (log);
	}
	
	/**
	 * 获取uid记录文件的大小
	 * @return 文件大小
	 */
	public static long getSize() {
		return LogManager.logGetSize(FILE_PATH, FILE_NAME);
	}
	
	/**
	 * 清空uid记录的文件
	 */
	public static void clear() {
		LogManager.logDelete(FILE_PATH, FILE_NAME);
	}

	/**
	 * 文件大小超过限额后自动删除文件
	 */
	protected static void checkFileSize() {
		
		long size = LogManager.logGetSize(FILE_PATH, FILE_NAME);
		// The whole file is deleted, not trimmed. With a 10-character uid an entry is 37
		// characters, so about 27 fit before everything is lost.
		if (size > MAX_FILE_SIZE) {
			// 超过设定大小后，则删除文件
			Trace.d(TAG, String.format("uid history file > %d, delete %s", size, FILE_NAME));
			clear();
		}
	}

}

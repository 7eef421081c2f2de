/*
 * Holds static path settings: a mutable project name that setProjectPath replaces, a fixed log
 * file name, and relative cache and log folder names exposed through getters.
 */
package com.ellafen.myutils.tool;

public class Config {
	
	public static String mProjectName = "TodayPeriphery";
	
	public static final String LOGGER_FILE_NAME = "work.txt";

	private static String cacheImage = "cache/";
	private static String cacheLog = "log/";

	public static String getProjectName() {
		return mProjectName;
	}
	
	public static String getCacheLog() {
		return cacheLog;
	}
	
	public static String getCacheImage() {
		return cacheImage;
	}
	
	public static void setProjectPath(String pathName){
		mProjectName = pathName;
	}
	
}

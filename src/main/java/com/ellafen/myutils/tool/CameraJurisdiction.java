package com.ellafen.myutils.tool;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 检查录音权限
 *
 */
public class CameraJurisdiction {
	public static boolean getquanxian(Context context){
		//获取录音权限
		PackageManager pm = context.getPackageManager();
		// The permission is checked for the package of the given
		// context.
		if (pm.checkPermission(Manifest.permission.RECORD_AUDIO, context.getPackageName()) == PackageManager.PERMISSION_GRANTED){
			return true;
		}else {
			return false;
		}
	}
}

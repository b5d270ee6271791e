/*
 * Reports whether the app's first install time falls on the current calendar day, returning the
 * string "1" or "0".
 */
package com.valretix.adutil.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.format.Time;

public class InstallTimeUtils {
	public static String isInstalledToday(Context context){
		// Stays "1" when the package lookup fails.
		String isInstall = "1";
		
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(),  0);
			long firstInstallTime = packageInfo.firstInstallTime;
			Time todayTime = new Time();
			todayTime.setToNow();
			Time installTimeDate = new Time();
			installTimeDate.set(firstInstallTime);
			
			// Compares day, month and year in the default time zone. For example, an install at
			// 23:50 checked at 00:10 the next day gives "0".
			if(todayTime.monthDay != installTimeDate.monthDay
					|| todayTime.month != installTimeDate.month
					|| todayTime.year!= installTimeDate.year){
				isInstall = "0";
			}else{
				isInstall = "1";
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return isInstall;
	}
	
	
}

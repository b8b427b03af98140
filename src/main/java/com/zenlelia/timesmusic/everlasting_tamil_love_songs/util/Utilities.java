/*
 * Groups helpers used across the app: toasts, conversions of playback progress between
 * milliseconds and percent, pixel and density conversions, array joining, title cleanup, and
 * device, network and date lookups. The telephony and package lookups run inside try blocks and
 * return a fixed fallback string on any exception, so callers get a value rather than an error.
 * Only the two progress methods are instance methods; the rest are static, and none of them share
 * state.
 */
package com.zenlelia.timesmusic.everlasting_tamil_love_songs.util;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.widget.Toast;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.UUID;

public class Utilities {
    public static void showToastShort(Context context, String msg){
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    	/**
	 * Function to get Progress percentage
	 * @param currentDuration
	 * @param totalDuration
	 * */
	public int getProgressPercentage(long currentDuration, long totalDuration){
		// Both durations are first truncated to whole seconds, so 45,500 of 180,000 ms becomes
		// 45/180 and gives 25. A total under 1000 ms makes totalSeconds 0, and the double division
		// then yields NaN or Infinity, which intValue turns into 0 or Integer.MAX_VALUE.
		Double percentage = (double) 0;

		long currentSeconds = (int) (currentDuration / 1000);
		long totalSeconds = (int) (totalDuration / 1000);

		// calculating percentage
		percentage =(((double)currentSeconds)/totalSeconds)*100;

		// return percentage
		return percentage.intValue();
	}

	/**
	 * Function to change progress to timer
	 * @param progress -
	 * @param totalDuration
	 * returns current duration in milliseconds
	 * */
	public int progressToTimer(int progress, int totalDuration) {
		// Reverses getProgressPercentage at whole-second precision: for 25 percent of 180,000 ms
		// the total becomes 180 s, a quarter of that is 45 s, and 45,000 ms is returned. Any
		// sub-second part of the total is dropped before scaling.
		int currentDuration = 0;
		totalDuration = totalDuration / 1000;
		currentDuration = (int) ((((double)progress) / 100) * totalDuration);

		// return current duration in milliseconds
		return currentDuration * 1000;
	}

	/**
	 * Method to resolve the given number of pixels as a pixel dimension
	 * using the display metrics of the current device.
	 * @param context
	 * @param pixel
	 * @return the resolved dimension
	 */
	public static float pixelToDip(final Context context, final int pixel) {
		Resources r = context.getResources();
		// With the pixel unit, applyDimension returns the value unchanged, so 24 comes back as
		// 24.0f whatever the screen density.
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, pixel, r.getDisplayMetrics());
		return px;
	}

	/**
	 * This method is used to check the connectivity of the device with either
	 * mobile data or wifi connectivity.
	 *
	 * @param context
	 * @return boolean indicating connectivity
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// True only when there is an active network and it reports connected; having no active
		// network at all gives false.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * This method transforms the pixel to device independent pixel
	 * @param pixelVal
	 * @param context
	 * @return dp - density independent pixels
	 */

	public static int pxToDp(final int pixelVal, Context context) {

		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		float dpi = displayMetrics.xdpi;
		// Divides by xdpi over 160, so 320 px on a screen with an xdpi of 320 gives 160; the
		// result is rounded to the nearest whole number.
		int dpVal = Math.round(pixelVal / (dpi / 160f));
		return dpVal;
	}

	public static String[][] concat(String[][] mKeyValue, String[][] mKeyValue2) {
		// The result holds the first array's rows followed by the second's, so 2 and 3 rows give
		// 5. The inner row arrays are shared, not copied, so editing a row changes it in the
		// inputs too.
		String[][] combinedArray = Arrays.copyOf(mKeyValue, mKeyValue.length + mKeyValue2.length);
		System.arraycopy(mKeyValue2, 0, combinedArray, mKeyValue.length, mKeyValue2.length);
		return combinedArray;


	}

	public static String removeSpecialCharFromTitle(String strTitle){

		// Strips the characters / ? < > | : * and the double quote, so a:b/c becomes abc; every
		// other character is kept, and a null title throws.
		String strAllowedChars = strTitle.replaceAll("[/?<>|:*\"]", "");
		return strAllowedChars;
	}

	public static String get_Mobile_Number(Context context) {
		String getMobileNumber;
		try {
			TelephonyManager tMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// A null number makes the equals call throw, and the catch turns that into an empty
			// string, as it does for any other failure.
			getMobileNumber = tMgr.getLine1Number();
			if(getMobileNumber.equals(""))
				getMobileNumber = "";

			Log.v("getMobileNumber:", getMobileNumber);
		} catch (Exception exception) {
			getMobileNumber = "";
		}

		return getMobileNumber;
	}

	public static String get_IP_Address() {
		String ip = "";
		try {
			// Walks every interface and address and keeps the last non-loopback one seen, which
			// may be IPv4 or IPv6; if none is found, or on error, the empty string is returned.
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();

				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						String getIPAddress = inetAddress.getHostAddress()
								.toString();
						ip = getIPAddress;
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return ip;

	}
	public static String getVersionName(Context appContext) {
		// Stays 0.0 if the package lookup throws.
		String appVersionName = "0.0";
		try {
			appVersionName = appContext.getPackageManager().getPackageInfo(
					appContext.getPackageName(), 0).versionName;
		} catch (Exception e) {
		}
		return appVersionName;
	}
	public static boolean CompareDates(String mTargetDate,String mEffectiveDate){
		// True only when both yyyy-MM-dd strings parse to the same instant; a different date, or a
		// string that fails to parse, gives false.
		boolean check=false;
		try {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date strDate = sdf.parse(mTargetDate);
		Date mEndDate = sdf.parse(mEffectiveDate);
		System.out.println(sdf.format(strDate));
		System.out.println(sdf.format(mEndDate));
		int date=strDate.compareTo(mEndDate);

		if (date == 0) {
			check=true;
		}

		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return check;
	}
	public static String getCurrentDate(){
        // Today's date in the default time zone, formatted as yyyy-MM-dd.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c.getTime());
        return formattedDate;
	}
	public static long getCurrentDateTimeinMillis(){
		long currentTimeinMilliSec=System.currentTimeMillis();
    return currentTimeinMilliSec;
}




	public static String getNetwork(Context appContext) {
		String netName = "";
		try {
			TelephonyManager tele_Man = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
			// getNetworkOperator gives the operator's numeric code; an exception leaves the empty
			// string.
			netName = tele_Man.getNetworkOperator();
		} catch (Exception e) {

		}
		return netName;
	}

	public static String getOperatorName(Context appContext) {
		String telName = "";
		try {
			TelephonyManager tele_Man = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
			telName = tele_Man.getSimOperatorName();
		} catch (Exception e) {

		}
		return telName;
	}
	static String getPath(String fileName)
	{
		// Resolves the file name under a fixed Download subfolder of external storage; nothing is
		// created or checked.
		return (new File(Environment.getExternalStorageDirectory()+"/Download/Sonymusic/"+fileName).getPath());
	}

	public static String getIMEINumber(Context mActivity)
	{
		String imei;
		try {
			TelephonyManager telephonyManager = ((TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE));
			imei = telephonyManager.getDeviceId();

			// An empty id is replaced with the fixed fallback. A null id makes equals throw and
			// also ends in the fallback. The padding below turns 12345 into 000000000012345, and
			// because every space becomes 0, spaces inside an id change too.
			if(imei.equals(""))
				imei="000000000000000";
			// Left pad with 0s for a total of 15 characters.
			imei=String.format("%15s", imei).replace(" ", "0");
		} catch (Exception e) {
			e.printStackTrace();
			imei="000000000000000";

		}

		return imei;

	}
	public static String getDeviceId(Context mActivity){
		String deviceId;
		try {
			final TelephonyManager tm = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);

			final String tmDevice, tmSerial;
			tmDevice = tm.getDeviceId();

			tmSerial = tm.getSimSerialNumber();
			String android_id = Settings.Secure.getString(mActivity.getContentResolver(),
					Settings.Secure.ANDROID_ID);

			// The UUID's high 64 bits are the ANDROID_ID hash. Its low 64 bits hold the device id
			// hash in the upper 32 and the SIM serial hash in the lower 32. Masking with
			// 0xffffffffL stops a negative serial hash from sign-extending over the upper half. A
			// null among the three values throws and gives 0000.
			UUID deviceUuid = new UUID(android_id.hashCode(), ((long) tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL));
			deviceId = deviceUuid.toString();
		}catch (Exception e) {
			e.printStackTrace();
			deviceId = "0000";
		}
		return deviceId;
	}

	private static String capitalize(String s) {
		// Upper-cases the whole string, not only the first letter.
		return s.toUpperCase();
	}

	public static String getMobileBrand() {
		String mobBrand;
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		// The check is case sensitive: manufacturer Abc with model Abc X1 gives ABC X1, while
		// model Z2 gives ABC Z2 with the model left as it is.
		if (model.startsWith(manufacturer)) {
			mobBrand=capitalize(model);
		} else {
			mobBrand=capitalize(manufacturer) + " " + model;
		}
		return mobBrand;
	}
	public static String getPhoneType(Context mActivity){
		String phoneType="";
		try {
			TelephonyManager telephonyManager = ((TelephonyManager)  mActivity.getSystemService(Context.TELEPHONY_SERVICE));
			// Only CDMA and GSM are named; every other phone type, and any failure, maps to
			// UNKNOWN.
			if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
				phoneType = "CDMA";
			} else if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
				phoneType = "GSM";
			} else {
				phoneType = "UNKNOWN";
			}

		}catch (Exception e) {
			e.printStackTrace();
			phoneType="UNKNOWN";
		}
		return phoneType;
	}


}

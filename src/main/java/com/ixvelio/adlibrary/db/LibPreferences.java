/*
 * Stores the ad library's settings as key-value pairs in one private SharedPreferences file. Every
 * method is static and opens the file from the given Context, so no instance or setup call is
 * needed. Each setter saves with commit, which writes before returning. Related values are saved
 * together in one commit and read back as two-element String arrays with a fixed index order.
 * Readers fall back to "" for strings, false for flags, 0 for the run domain and 2000 for the two
 * timers. Alert codes form a comma-joined list, which setRefreshTime empties when the refresh time
 * changes.
 */
package com.ixvelio.adlibrary.db;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class LibPreferences {
	
	/**
	 * All keys below live in the one file named here. Changing any key string leaves values saved
	 * under the old name unreadable.
	 */
	private static String PREFERNECES_NAME = "ADLIBRARY";
	private static String ISSHOWED_ALERT = "isShowedAlert";
	private static String ISSHOWED_FRONT_ADVIEW = "isShowedFrontAdview";
	private static String ALERT_CODE = "alertCode";
	private static String ALERT_PACKAGE = "alertPackage";
	private static String ALERT_PACKAGE_CODE = "alertPackageCode";
	private static String CPM_CODE = "CPMCode";
	private static String CPM_PACKAGE = "CPMPackage";
	private static String CPM_PACKAGE_CODE = "CPMPackageCode";
	private static String CPM_TIMER = "CPMTimer";
	private static String LIVE_CPM_CODE = "liveCPMCode";
	private static String LIVE_CPM_PACKAGE = "liveCPMPackage";
	private static String LIVE_CPM_PACKAGE_CODE = "liveCPMPackageCode";
	private static String LIVE_CPM_TIMER = "liveCPMTimer";
	private static String GROUP_CODE = "groupCode";
	private static String DOMAIN = "domain";
	private static String OPERATOR = "operator";
	private static String INSTALLED_PKG_CODE = "installedPkgCode";
	private static String INSTALLE_READY_CODE = "installReadyCode";
	private static String INSTALLE_READY_STTYPE = "installReadyCodeStType";
	private static String RUN_DOMAIN = "run_domain";
	private static String ADAM_KEY = "adam_key";
	private static String ADMOB_KEY = "admob_key";
	private static String CAULY_KEY = "cauly_key";
	private static String REFRESH_TIME = "refresh_time";

	/**
	 * Saves the refresh time. If a different, non-empty time was stored before, it also clears
	 * ALERT_CODE, so the list built by addAlertCode starts over. Example: with "30" stored, a call
	 * with "60" saves "60" and empties the list; a second call with "60" writes nothing.
	 */
	public static void setRefreshTime(Context _context, String refreshTime) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		
		String oldTime = sp.getString(REFRESH_TIME, "");
		// No earlier time was stored (the default is ""), so only the time is saved and the alert
		// list is left as it is.
		if("".equals(oldTime)){
			sp_editor.putString(REFRESH_TIME, refreshTime);
			sp_editor.commit();
		}else {
			if(!oldTime.equals(refreshTime)){
				sp_editor.putString(REFRESH_TIME, refreshTime);
				sp_editor.putString(ALERT_CODE, "");
				sp_editor.commit();
			}
		}
	}

	public static void setIsShowedAlert(Context _context, boolean isShow) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putBoolean(ISSHOWED_ALERT, isShow);
		sp_editor.commit();
	}

	public static boolean getIsShowedAlert(Context _context) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME,
				Activity.MODE_PRIVATE);
		// Stays false until setIsShowedAlert has been called.
		return sp.getBoolean(ISSHOWED_ALERT, false);
	}

	public static void setIsShowedFrontAdview(Context _context, boolean isShow) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putBoolean(ISSHOWED_FRONT_ADVIEW, isShow);
		sp_editor.commit();
	}

	public static boolean getIsShowedFrontAdview(Context _context) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME,
				Activity.MODE_PRIVATE);
		// Stays false until setIsShowedFrontAdview has been called.
		return sp.getBoolean(ISSHOWED_FRONT_ADVIEW, false);
	}

	/**
	 * Replaces the whole comma-separated alert list. Passing "" empties it.
	 */
	public static void setAlertCode(Context _context, String alertCode) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putString(ALERT_CODE, alertCode);
		sp_editor.commit();
	}

	/**
	 * Appends one code to the comma-separated list and does not check for duplicates. Example:
	 * with "a,b" saved, adding "c" gives "a,b,c", and adding "a" again gives "a,b,a". A code that
	 * itself contains a comma reads back as two entries.
	 */
	public static void addAlertCode(Context _context, String alertCode) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME,
				Activity.MODE_PRIVATE);

		String savedAlert = sp.getString(ALERT_CODE, "");
		// When the list is empty the code is stored on its own, so no leading comma appears.
		if (!savedAlert.equals("")) {
			alertCode = savedAlert + "," + alertCode;
		}

		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putString(ALERT_CODE, alertCode);
		sp_editor.commit();
	}

	public static String[] getAlertCode(Context _context) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME,
				Activity.MODE_PRIVATE);
		// Splits the list on commas. When nothing is stored, "" splits into a one-element array
		// holding "" rather than an empty array, so callers get length 1.
		String[] alertCode = sp.getString(ALERT_CODE, "").split(",");
		return alertCode;
	}
	
	/**
	 * Package and code go into one commit, so the two always update together.
	 */
	public static void setAlertPackageCode(Context _context, String pkg, String code) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		
		sp_editor.putString(ALERT_PACKAGE, pkg);
		sp_editor.putString(ALERT_PACKAGE_CODE, code);
		sp_editor.commit();
	}

	/**
	 * Returns {package, code}. Each element is "" if it was never set.
	 */
	public static String[] getAlertPackageCode(Context _context) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME,
				Activity.MODE_PRIVATE);
		String pkg = sp.getString(ALERT_PACKAGE, "");
		String code = sp.getString(ALERT_PACKAGE_CODE, "");
		
		String[] pak = {pkg, code};
		
		return pak;
	}
	
	public static void setCPMCode(Context _context, String code) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putString(CPM_CODE, code);
		sp_editor.commit();
	}

	/**
	 * Returns "" when no CPM code was saved.
	 */
	public static String getCPMCode(Context _context) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME,
				Activity.MODE_PRIVATE);
		String code = sp.getString(CPM_CODE, "");
		return code;
	}
	
	public static void setCPMPackageCode(Context _context, String pkg, String code) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		
		sp_editor.putString(CPM_PACKAGE, pkg);
		sp_editor.putString(CPM_PACKAGE_CODE, code);
		sp_editor.commit();
	}

	/**
	 * Same layout as the alert pair: index 0 is the package, index 1 the code.
	 */
	public static String[] getCPMPackageCode(Context _context) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME,
				Activity.MODE_PRIVATE);
		String pkg = sp.getString(CPM_PACKAGE, "");
		String code = sp.getString(CPM_PACKAGE_CODE, "");
		
		String[] pak = {pkg, code};
		
		return pak;
	}
	
	public static void setCPMTimer(Context _context, long timer) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putLong(CPM_TIMER, timer);
		sp_editor.commit();
	}
	
	public static long getCPMTimer(Context _context) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME,
				Activity.MODE_PRIVATE);
		// Returns 2000 when no CPM timer was ever stored.
		long timer = sp.getLong(CPM_TIMER, 2000);
		return timer;
	}
	
	/**
	 * Written under LIVE_CPM keys, separate from the CPM pair, so neither pair overwrites the
	 * other.
	 */
	public static void setLiveCPMPackageCode(Context _context, String pkg, String code) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		
		sp_editor.putString(LIVE_CPM_PACKAGE, pkg);
		sp_editor.putString(LIVE_CPM_PACKAGE_CODE, code);
		sp_editor.commit();
	}

	/**
	 * Index 0 is the package, index 1 the code; each is "" when unset.
	 */
	public static String[] getLiveCPMPackageCode(Context _context) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME,
				Activity.MODE_PRIVATE);
		String pkg = sp.getString(LIVE_CPM_PACKAGE, "");
		String code = sp.getString(LIVE_CPM_PACKAGE_CODE, "");
		
		String[] pak = {pkg, code};
		
		return pak;
	}
	
	public static void setLiveCPMCode(Context _context, String code) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putString(LIVE_CPM_CODE, code);
		sp_editor.commit();
	}

	public static String getLiveCPMCode(Context _context) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME,
				Activity.MODE_PRIVATE);
		String code = sp.getString(LIVE_CPM_CODE, "");
		return code;
	}
	
	public static void setLiveCPMTimer(Context _context, long timer) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putLong(LIVE_CPM_TIMER, timer);
		sp_editor.commit();
	}
	
	public static long getLiveCPMTimer(Context _context) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME,
				Activity.MODE_PRIVATE);
		// Uses the same 2000 fallback as getCPMTimer, but the value is kept under its own key.
		long timer = sp.getLong(LIVE_CPM_TIMER, 2000);
		return timer;
	}
	
	public static void setGroupCode(Context _context, String GroupCode) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putString(GROUP_CODE, GroupCode);
		sp_editor.commit();
	}
	
	public static String getGroupCode(Context _context){
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME,
				Activity.MODE_PRIVATE);
		// Returns "" when no group code was saved.
		String GroupCode = sp.getString(GROUP_CODE, "");
		return GroupCode;
	}
	
	/**
	 * DOMAIN is a String key, separate from the int RUN_DOMAIN used by setDomain, so these two
	 * values never overwrite each other.
	 */
	public static void setBaseInfo(Context _context, String domain, String operator){
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		
		sp_editor.putString(DOMAIN, domain);
		sp_editor.putString(OPERATOR, operator);
		sp_editor.commit();
	}

	/**
	 * Returns {domain, operator}; an unset entry is "".
	 */
	public static String[] getBaseInfo(Context _context) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME,
				Activity.MODE_PRIVATE);
		String domain = sp.getString(DOMAIN, "");
		String operator = sp.getString(OPERATOR, "");
		
		String[] pak = {domain, operator};
		
		return pak;
	}
	
	public static void setInstalledPkgCode(Context _context, String installedPkgCode) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putString(INSTALLED_PKG_CODE, installedPkgCode);
		sp_editor.commit();
	}

	public static String getInstalledPkgCode(Context _context) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME,
				Activity.MODE_PRIVATE);
		// Returns "" when nothing was saved.
		String pkg = sp.getString(INSTALLED_PKG_CODE, "");
		return pkg;
	}
	
	/**
	 * Code and stType are committed together and read back as a pair by getInstallReadyCode.
	 */
	public static void setInstallReadyCode(Context _context, String code, String stType){
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		
		sp_editor.putString(INSTALLE_READY_CODE, code);
		sp_editor.putString(INSTALLE_READY_STTYPE, stType);
		sp_editor.commit();
	}

	/**
	 * Returns {code, stType}, with "" for any unset entry.
	 */
	public static String[] getInstallReadyCode(Context _context) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME,
				Activity.MODE_PRIVATE);
		String code = sp.getString(INSTALLE_READY_CODE, "");
		String stType = sp.getString(INSTALLE_READY_STTYPE, "");
		
		String[] pak = {code, stType};
		
		return pak;
	}
	
	/**
	 * Stored as an int under RUN_DOMAIN. getDomain returns 0 when this was never called.
	 */
	public static void setDomain(Context _context, int domain) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putInt(RUN_DOMAIN, domain);
		sp_editor.commit();
	}

	public static int getDomain(Context _context) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME,
				Activity.MODE_PRIVATE);
		int domain = sp.getInt(RUN_DOMAIN, 0);
		return domain;
	}
	
	/**
	 * Both keys are saved in one commit. getBottomKey returns them in this same order.
	 */
	public static void setBottomKey(Context _context, String adamkey, String admobkey) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		
		sp_editor.putString(ADAM_KEY, adamkey);
		sp_editor.putString(ADMOB_KEY, admobkey);
		sp_editor.commit();
	}

	/**
	 * Returns {ADAM_KEY value, ADMOB_KEY value}, with "" for any key never saved.
	 */
	public static String[] getBottomKey(Context _context) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME,
				Activity.MODE_PRIVATE);
		String adamkey = sp.getString(ADAM_KEY, "");
		String admobkey = sp.getString(ADMOB_KEY, "");
		
		String[] pak = {adamkey, admobkey};
		
		return pak;
	}
	
	public static void setCaulyKey(Context _context, String caulyKey) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putString(CAULY_KEY, caulyKey);
		sp_editor.commit();
	}

	/**
	 * Returns "" when no key was saved.
	 */
	public static String getCaulyKey(Context _context) {
		SharedPreferences sp = _context.getSharedPreferences(PREFERNECES_NAME,
				Activity.MODE_PRIVATE);
		String caulyKey = sp.getString(CAULY_KEY, "");
		return caulyKey;
	}
	
}

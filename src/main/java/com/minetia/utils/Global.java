/*
 * Static helpers used across the app: blank-string checks, a dialog and a toast, a connectivity
 * check, and loading of ad settings. Ad settings are read as JSON strings from AdUtils preferences
 * and parsed with the shared Gson instance. The results are written into static fields of
 * Constants, which is the state all the ad methods share. getCustAdsList falls back to built-in
 * JSON and keeps only ads for apps that are not installed, while getScreenAdsList has no fallback.
 * isShowLiveAdsFor and isShowLiveMiddleAdsFor load the screen list when it is absent, find the
 * named screen and read its settings for each ad type.
 */
package com.minetia.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.text.Html;
import android.widget.Toast;

import com.google.gson.Gson;
import com.example.maxplayer.CustomAds.CustomAdsList;
import com.minetia.model.ScreenAdDetails;
import com.minetia.model.ScreenAds;
import com.minetia.model.ScreenAdsList;

import java.util.ArrayList;

public class Global {

	/**
	 * One parser is shared by both ad loaders; a Gson instance can be reused across calls.
	 */
	public static Gson gson = new Gson();
	/**
	 * Because this is static, the offline toast in isNetworkAvailable appears at most once per
	 * process; nothing here resets it.
	 */
	public static boolean internetToastShown = false;
	
	/**
	 * Null, empty and whitespace-only text all map to defaultValue, e.g. checkNull("  ", "x")
	 * gives "x". Any other text is returned untrimmed.
	 */
	public static String checkNull(String str, String defaultValue) {
		String data = "";
		if (str == null) {
			data = defaultValue;
		} else if (str.trim().isEmpty()) {
			data = defaultValue;
		} else data = str;
		
		return data;
	}

	/**
	 * Uses the same blank rule as checkNull: null or whitespace-only text is empty, so " a " is
	 * not.
	 */
	public static boolean isEmpty(String str) {
		boolean isEmpty = false;
		if (str == null) {
			isEmpty = true;
		} else if (str.trim().isEmpty()) {
			isEmpty = true;
		} else isEmpty = false;

		return isEmpty;
	}

	/**
	 * The dialog is non-cancelable, so only the OK button dismisses it. Any failure while building
	 * or showing it is printed rather than thrown.
	 */
	public static void showAlertMsg(Context context, String msg) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("");
			builder.setMessage(msg)
			       .setCancelable(false)
			       .setPositiveButton(Html.fromHtml("<font color='#00c294'>OK</font>"), new DialogInterface.OnClickListener() {
			           @Override
			           public void onClick(DialogInterface dialog, int id) {
			                dialog.dismiss();
			           }
			       });
			AlertDialog alert = builder.create();
			alert.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showToast(Context activity, String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * A null context returns false with no toast. Any exception, such as from a null
	 * ConnectivityManager, is printed and leaves the result false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean isInternetAvailable = false;
		if (context == null) {
			return false;
		}

		ConnectivityManager connectivityManager;
		try {
			connectivityManager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
			// Offline means there is no active network, or the active one is not connected.
			if (connectivityManager.getActiveNetworkInfo() == null || !connectivityManager.getActiveNetworkInfo().isConnected()) {
				isInternetAvailable = false;
			} else {
				isInternetAvailable = true;
			}
			if (!isInternetAvailable) {
				// Shows the toast only the first time this method finds the device offline.
				if (!internetToastShown) {
					Global.showToast(context, "Please Enable your Internet!");
					internetToastShown = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isInternetAvailable;
	}
	/**
	 * Builds the custom ad lists in Constants from the stored JSON, or from getDefaultCustomAds
	 * when nothing non-blank is stored.
	 */
	public static void getCustAdsList(Context context) {
		AdUtils mPref = new AdUtils(context);
		String custAdData = mPref.getString("custom_ads_update");
		if (custAdData == null || custAdData.trim().isEmpty()) {
				custAdData = getDefaultCustomAds();
		}

		// Constants is updated only when parsing yields an object. If the list inside it is null,
		// the earlier lists are kept.
		CustomAdsList mCustAdData=gson.fromJson(custAdData, CustomAdsList.class);
		Global.printLog("==mCustAdData===", "===mCustAdData=== "+mCustAdData);
		if (mCustAdData!=null) {
			Constants.mCustAdsObj = mCustAdData;
			Constants.cust_ads_sort_by = Constants.mCustAdsObj.getSort_type();

			if (Constants.mCustAdsObj.getCustomAdsList()!=null) {
				// Both lists are cleared before they are refilled, so repeated calls don't
				// duplicate entries.
				Constants.customAdsLists.clear();
				Constants.all_customAdsLists.clear();
				Constants.all_customAdsLists.addAll(Constants.mCustAdsObj.getCustomAdsList());
				// customAdsLists gets only entries whose package isPackageInstalled reports as
				// absent. Ads for this app and for installed apps are left out, and null entries
				// and null packages are skipped.
				for (int i = 0; i < Constants.all_customAdsLists.size(); i++) {
					if (Constants.all_customAdsLists != null && Constants.all_customAdsLists.get(i) != null && Constants.all_customAdsLists.get(i).getPkg() != null) {
						if (!isPackageInstalled(context, Constants.all_customAdsLists.get(i).getPkg())) {
							Global.printLog("isPackageInstalled==", "false==" + Constants.all_customAdsLists.get(i).getPkg());
							Constants.customAdsLists.add(Constants.all_customAdsLists.get(i));
						}
					}
				}
			}
		}
	}

	/**
	 * Fallback ad JSON with sort type "asc" and two entries. The second entry has only id, name,
	 * pkg and description, so its other fields are absent.
	 */
	public static String getDefaultCustomAds() {
		return "{\n" +
				"  \"sort_type\": \"asc\",\n" +
				"  \"list\": [\n" +
				"    {\n" +
				"      \"id\": 1,\n" +
				"      \"name\": \"Music Player app\",\n" +
				"      \"pkg\": \"com.musical.mpthree.musicplayer\",\n" +
				"      \"description\": \"Nice Player\",\n" +
				"      \"app_type\": \"free\",\n" +
				"      \"logo_url\": \"https://lh3.googleusercontent.com/c_LQ39i2Zl1UxQjoFLaH3CWUKVYP-FjnjXguqP6btlKNPSi89R3FrAaKSMW2VoM9Td4=s180-rw\",\n" +
				"      \"app_rating\": \"5\",\n" +
				"      \"total_downloads\": \"1,00,00,000\",\n" +
				"      \"native_urls\": [\n" +
				"        \"https://lh3.googleusercontent.com/ggW7Kwh8BLEQKHTY5SubGpy4xTCeW3D4z3sdZ0DI1OurFa9G6zM4M_yL0SxavNnJFHE=w720-h310-rw\"\n" +
				"      ],\n" +
				"      \"interestitial_urls\": [\n" +
				"        \"https://lh3.googleusercontent.com/ggW7Kwh8BLEQKHTY5SubGpy4xTCeW3D4z3sdZ0DI1OurFa9G6zM4M_yL0SxavNnJFHE=w720-h310-rw\",\n" +
				"        \"https://lh3.googleusercontent.com/EPSTC-ME0ghvpToSDtvWw0Fl0cOKIkpUokUcAcW7wMbnYlLZNxlhm3rp4jLT8hZ5Iw=w720-h310-rw\"\n" +
				"      ],\n" +
				"      \"banner_urls\": [\n" +
				"        \"https://lh3.googleusercontent.com/ggW7Kwh8BLEQKHTY5SubGpy4xTCeW3D4z3sdZ0DI1OurFa9G6zM4M_yL0SxavNnJFHE=w720-h310-rw\",\n" +
				"        \"https://lh3.googleusercontent.com/EPSTC-ME0ghvpToSDtvWw0Fl0cOKIkpUokUcAcW7wMbnYlLZNxlhm3rp4jLT8hZ5Iw=w720-h310-rw\"\n" +
				"      ]\n" +
				"    },\n" +
				"    {\n" +
				"      \"id\": 2,\n" +
				"      \"name\": \"Learn to Draw\",\n" +
				"      \"pkg\": \"com.freekidspainting.glowcoloringapp\",\n" +
				"      \"description\": \"Learn How to Draw\"\n" +
				"    }\n" +
				"  ]\n" +
				"}";
	}
	/**
	 * Unlike getCustAdsList, this has no fallback. Gson returns null for a missing stored string,
	 * and then Constants is left as it was.
	 */
	public static void getScreenAdsList(Context context) {
		AdUtils mPref = new AdUtils(context);
		String screenAdData = mPref.getString("screen_ads_update");

		ScreenAdsList screenAdsObj=gson.fromJson(screenAdData, ScreenAdsList.class);
		Global.printLog("screenAdsObj==", "b=="+screenAdsObj);
		if (screenAdsObj!=null) {
			Constants.mScreenAdsObj = screenAdsObj;
			Constants.is_live_ads = screenAdsObj.is_live_ads;
			Constants.show_fb_ads = screenAdsObj.show_fb_ads;
			Constants.show_admob_ads = screenAdsObj.show_admob_ads;
			Constants.screenAdsLists = screenAdsObj.getScreens();
		}
		Global.printLog("Constants.screenAdsLists==", "b=="+Constants.screenAdsLists);
		if (Constants.screenAdsLists != null) {
			Global.printLog("screenAdsLists==", "=="+Constants.screenAdsLists.size());
		}
	}
	/**
	 * Returns whether live ads of ad_type are enabled for screen_name. It uses the first screen
	 * whose name matches, ignoring case, and that has at least one ad entry.
	 */
	public static boolean isShowLiveAdsFor(Context context, String screen_name, String ad_type) {
		// Falls back to the splash setting when no matching screen is found
		boolean isLiveAdsShow = Constants.is_show_splash_live_ads;

		ArrayList<ScreenAdDetails> screens_live_list = new ArrayList<>();
		// Loads the list on demand. An empty list also triggers a reload, so a config with no
		// screens is read again on every call.
		if (Constants.screenAdsLists == null || Constants.screenAdsLists.isEmpty()) {
			getScreenAdsList(context);
		}
		if (Constants.screenAdsLists != null && Constants.screenAdsLists.size() > 0) {
			for (int j = 0; j < Constants.screenAdsLists.size(); j++) {
				screens_live_list.clear();
				screens_live_list.addAll(Constants.screenAdsLists.get(j).getAds());
				if (Constants.screenAdsLists.get(j).getScreen_name().equalsIgnoreCase(screen_name) && screens_live_list.size() > 0) {
					isLiveAdsShow = checkForShowLiveAds(screens_live_list, ad_type, screen_name);
					break;
				}
			}
		}
		return isLiveAdsShow;
	}
	/**
	 * Copies settings into the middle-screen fields of Constants and returns nothing. It writes
	 * only when screen_name is "middle", ignoring case.
	 */
	public static void isShowLiveMiddleAdsFor(Context context, String screen_name) {
		ArrayList<ScreenAdDetails> screens_live_list = new ArrayList<>();
		if (Constants.screenAdsLists == null || Constants.screenAdsLists.isEmpty()) {
			getScreenAdsList(context);
		}
		if (Constants.screenAdsLists != null && Constants.screenAdsLists.size() > 0) {
			// There is no break here, so every matching screen is processed. Within a screen, each
			// entry overwrites the fields for its type, so the last entry of a type wins.
			for (int j = 0; j < Constants.screenAdsLists.size(); j++) {
				screens_live_list.clear();
				screens_live_list.addAll(Constants.screenAdsLists.get(j).getAds());
				if (Constants.screenAdsLists.get(j).getScreen_name().equalsIgnoreCase(screen_name) && screens_live_list.size() > 0) {
					for (int i = 0; i < screens_live_list.size(); i++) {
						String ad_type = screens_live_list.get(i).getAd_type();
						if (screen_name.equalsIgnoreCase("middle")) {
							// An entry without a type matches none of the types below.
							if (ad_type == null || ad_type.isEmpty()) {
								ad_type = "";
							}
							// Each of the four types fills its own group of four fields: the admob
							// and fb live flags plus their custom-after values. Entries of any
							// other type change nothing.
							if (ad_type.equalsIgnoreCase("banner")) {
								Constants.is_middle_bnr_show_live_admob = screens_live_list.get(i).getShow_live_admob();
								Constants.middle_bnr_show_admob_custom_after = screens_live_list.get(i).getAdmob_custom_after();

								Constants.is_middle_bnr_show_live_fb = screens_live_list.get(i).getShow_live_fb();
								Constants.middle_bnr_show_fb_custom_after = screens_live_list.get(i).getFb_custom_after();
							}
							if (ad_type.equalsIgnoreCase("native_banner")) {
								Constants.is_middle_native_bnr_show_live_admob = screens_live_list.get(i).getShow_live_admob();
								Constants.middle_native_bnr_show_admob_custom_after = screens_live_list.get(i).getAdmob_custom_after();
								Constants.is_middle_native_bnr_show_live_fb = screens_live_list.get(i).getShow_live_fb();
								Constants.middle_native_bnr_show_fb_custom_after = screens_live_list.get(i).getFb_custom_after();

							}
							if (ad_type.equalsIgnoreCase("native")) {
								Constants.is_middle_native_show_live_admob = screens_live_list.get(i).getShow_live_admob();
								Constants.middle_native_show_admob_custom_after = screens_live_list.get(i).getAdmob_custom_after();
								Constants.is_middle_native_show_live_fb = screens_live_list.get(i).getShow_live_fb();
								Constants.middle_native_show_fb_custom_after = screens_live_list.get(i).getFb_custom_after();

							}
							if (ad_type.equalsIgnoreCase("full")) {
								Constants.is_middle_full_show_live_admob = screens_live_list.get(i).getShow_live_admob();
								Constants.middle_full_show_admob_custom_after = screens_live_list.get(i).getAdmob_custom_after();
								Constants.is_middle_full_show_live_fb = screens_live_list.get(i).getShow_live_fb();
								Constants.middle_full_show_fb_custom_after = screens_live_list.get(i).getFb_custom_after();
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the admob live flag of the first entry whose type equals ad_type, ignoring case, or
	 * false if no entry matches.
	 */
	public static boolean checkForShowLiveAds(ArrayList<ScreenAdDetails> screens_live_list, String ad_type, String screen_name) {
		boolean isLiveAdsShow = false;
		for (int i = 0; i < screens_live_list.size(); i++) {
			// For splash or exit with type full, the custom index is set on every pass before the
			// match check. It therefore ends with the matching entry's value, or the last entry's
			// if none match. For example, entries banner(after 2) and full(after 3) leave it at 3
			// and return the full entry's flag.
			if (screen_name.equalsIgnoreCase("splash")) {
				if (ad_type.equalsIgnoreCase("full")) {
					Constants.show_splash_custom_index = screens_live_list.get(i).getAdmob_custom_after();
				}
			}
			if (screen_name.equalsIgnoreCase("exit")) {
				if (ad_type.equalsIgnoreCase("full")) {
					Constants.show_exit_custom_index = screens_live_list.get(i).getAdmob_custom_after();
				}
			}
			String ad_type_live = screens_live_list.get(i).getAd_type();
			if (ad_type_live.equalsIgnoreCase(ad_type)) {
				isLiveAdsShow = screens_live_list.get(i).getShow_live_admob();
				break;
			}
		}
		return isLiveAdsShow;
	}
	/**
	 * The name is trimmed before use. This app's own package counts as installed without asking
	 * PackageManager, and that comparison ignores case.
	 */
	public static boolean isPackageInstalled(Context context, String package_name) {
		if (package_name.trim().equalsIgnoreCase(context.getPackageName())){
			return true;
		} else {
			PackageManager pm = context.getPackageManager();
			try {
				// A NameNotFoundException from this lookup means the package is not installed; the
				// returned info itself is discarded.
				pm.getPackageInfo(package_name.trim(), PackageManager.GET_META_DATA);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}
	}
	/**
	 * Callers still build their message strings before this call does nothing.
	 */
	public static void printLog(String tag, String msg) {
		// Logging is disabled
	}
}

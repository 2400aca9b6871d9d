/*
 * Fields are mutable statics with no reset, so a value stays until the process ends or something
 * overwrites it; AdSettingsTest clears two of them before each test for that reason.
 */
package com.minetia.utils;

import com.example.maxplayer.CustomAds.CustomAdsList;
import com.minetia.model.CustomAds;
import com.minetia.model.ScreenAds;
import com.minetia.model.ScreenAdsList;

import java.util.ArrayList;

/**
 * The ad settings that Global reads from storage, shared through static fields.
 */
public class Constants {

	public static CustomAdsList mCustAdsObj;
	public static String cust_ads_sort_by;
	/**
	 * In AdSettingsTest the default list of two, with one app installed, leaves two entries in
	 * all_customAdsLists and one here; entries without pkg and this app's own package are also
	 * left out.
	 */
	public static ArrayList<CustomAds> customAdsLists = new ArrayList<>();
	public static ArrayList<CustomAds> all_customAdsLists = new ArrayList<>();

	public static ScreenAdsList mScreenAdsObj;
	/**
	 * These three come from the top-level keys of the screen-ads JSON.
	 */
	public static boolean is_live_ads;
	public static boolean show_fb_ads;
	public static boolean show_admob_ads;
	public static ArrayList<ScreenAds> screenAdsLists;

	public static boolean is_show_splash_live_ads;
	/**
	 * Taken from the splash screen's full ad; admob_custom_after 4 gives 4 in AdSettingsTest.
	 */
	public static int show_splash_custom_index;
	public static int show_exit_custom_index;

	/**
	 * The middle groups below are filled per ad type; a "FULL" entry fills the full group, so the
	 * type is matched without case.
	 */
	public static boolean is_middle_bnr_show_live_admob;
	public static int middle_bnr_show_admob_custom_after;
	public static boolean is_middle_bnr_show_live_fb;
	public static int middle_bnr_show_fb_custom_after;

	public static boolean is_middle_native_bnr_show_live_admob;
	public static int middle_native_bnr_show_admob_custom_after;
	public static boolean is_middle_native_bnr_show_live_fb;
	public static int middle_native_bnr_show_fb_custom_after;

	public static boolean is_middle_native_show_live_admob;
	public static int middle_native_show_admob_custom_after;
	public static boolean is_middle_native_show_live_fb;
	public static int middle_native_show_fb_custom_after;

	public static boolean is_middle_full_show_live_admob;
	public static int middle_full_show_admob_custom_after;
	public static boolean is_middle_full_show_live_fb;
	public static int middle_full_show_fb_custom_after;
}

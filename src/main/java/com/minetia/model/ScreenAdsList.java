package com.minetia.model;

import java.util.ArrayList;

/**
 * Gson target for the screen-ads JSON. Field names match the JSON keys.
 */
public class ScreenAdsList {

	public boolean is_live_ads;
	public boolean show_fb_ads;
	public boolean show_admob_ads;
	public ArrayList<ScreenAds> screens;

	public ArrayList<ScreenAds> getScreens() {
		return screens;
	}
}

package com.minetia.model;

/**
 * One ad of a screen: its type, whether live admob and fb ads show, and after how many custom ads.
 */
public class ScreenAdDetails {

	public String ad_type;
	public boolean show_live_admob;
	public int admob_custom_after;
	public boolean show_live_fb;
	public int fb_custom_after;

	public String getAd_type() {
		return ad_type;
	}
	public boolean getShow_live_admob() {
		return show_live_admob;
	}
	public int getAdmob_custom_after() {
		return admob_custom_after;
	}
	public boolean getShow_live_fb() {
		return show_live_fb;
	}
	public int getFb_custom_after() {
		return fb_custom_after;
	}
}

package com.minetia.model;

import java.util.ArrayList;

/**
 * One screen of the screen-ads JSON and the ads it shows.
 */
public class ScreenAds {

	public String screen_name;
	public ArrayList<ScreenAdDetails> ads;

	public String getScreen_name() {
		return screen_name;
	}
	public ArrayList<ScreenAdDetails> getAds() {
		return ads;
	}
}

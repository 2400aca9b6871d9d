/*
 * Describes one promoted app: its id, name and package, store details such as rating, downloads
 * and reviews, and several lists of image URLs for different ad formats. Field names use the
 * snake_case keys found in the default ad JSON in Global. Accessor names follow the fields,
 * sometimes in singular form, such as getNative_url for the native_urls list. Two getters reshape
 * values: getApp_ratingFloat turns the rating text into a number, and getBg_color ensures a
 * leading hash.
 */
package com.minetia.model;

import java.util.ArrayList;

public class CustomAds {

	public String id;
	public String name;
	public String pkg;
	public String description;
	public String app_type;
	public String logo_url;
	public String app_rating;
	public String bg_color;
	public String trend;
	public String total_downloads;
	/**
	 * This is the only field with a starting value. Neither constructor assigns it, so it keeps
	 * this text until setTotal_reviews is called.
	 */
	public String total_reviews	  = "3475";
	public ArrayList<String> native_urls;
	public ArrayList<String> native_gif_urls;
	public ArrayList<String> interestitial_urls;
	public ArrayList<String> banner_urls;
	public ArrayList<String> banner_gif_urls;
	public ArrayList<String> gif_urls;

	/**
	 * Leaves every field null except total_reviews, for callers that fill the object through
	 * setters or direct field access.
	 */
	public CustomAds() {
	}
	/**
	 * Sets eleven fields. bg_color, trend and all three gif lists stay null, and total_reviews
	 * keeps its default.
	 */
	public CustomAds(String id, String name, String pkg, String description, String app_type, String logo_url, ArrayList<String> native_urls, ArrayList<String> interestitial_urls, ArrayList<String> banner_urls, String app_rating, String total_downloads) {

		this.id = id;
		this.name = name;
		this.pkg = pkg;
		this.description = description;
		this.app_type = app_type;
		this.logo_url = logo_url;
		this.native_urls = native_urls;
		this.interestitial_urls = interestitial_urls;
		this.banner_urls = banner_urls;
		this.app_rating = app_rating;
		this.total_downloads = total_downloads;
	}


	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getPkg() {
		return pkg;
	}
	public String getDescription() {
		return description;
	}
	public String getApp_type() {
		return app_type;
	}
	public String getLogo_url() {
		return logo_url;
	}
	public ArrayList<String> getNative_url() {
		return native_urls;
	}
	public ArrayList<String> getInterestitial_url() {
		return interestitial_urls;
	}
	public ArrayList<String> getBanner_urls() {
		return banner_urls;
	}
	public String getTotal_downloads() {
		return total_downloads;
	}
	public String getApp_rating() { return app_rating;	}
	/**
	 * Null or blank rating text yields 5. Otherwise the text is parsed, so "4.5" gives 4.5f, and a
	 * non-numeric value such as "4.5/5" throws NumberFormatException to the caller.
	 */
	public float getApp_ratingFloat() {
		if (app_rating != null && !app_rating.trim().isEmpty()) {
			return Float.parseFloat(app_rating);
		} else {
			return 5f;
		}
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPkg(String pkg) {
		this.pkg = pkg;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setApp_type(String app_type) {
		this.app_type = app_type;
	}
	public void setLogo_url(String logo_url) {
		this.logo_url = logo_url;
	}
	public void setNative_url(ArrayList<String> native_urls) {
		this.native_urls = native_urls;
	}
	public void setInterestitial_url(ArrayList<String> interestitial_urls) { this.interestitial_urls = interestitial_urls;}
	public void setBanner_urls(ArrayList<String> banner_urls) {
		this.banner_urls = banner_urls;
	}
	public void setTotal_downloads(String total_downloads) {
		this.total_downloads = total_downloads;
	}
	public void setApp_rating(String app_rating) { this.app_rating = app_rating; }
	public String getTotal_reviews() { return total_reviews; }
	public void setTotal_reviews(String total_reviews) {
		this.total_reviews = total_reviews;
	} 
	/**
	 * Null or blank values come back unchanged. Otherwise a missing hash is added, so "ff0000"
	 * becomes "#ff0000" while "#ff0000" is returned as it is.
	 */
	public String getBg_color() {
		if (bg_color == null || bg_color.trim().isEmpty()) {
			return bg_color;
		} else if (!bg_color.startsWith("#")) {
			return "#"+bg_color;
		} else {
			return bg_color;
		}
	}
	public void setBg_color(String bg_color) { this.bg_color = bg_color; }
	public String getTrend() { return trend; }
	public void setTrend(String trend) { this.trend = trend; }

	public ArrayList<String> getGif_url() {	return gif_urls; }
	public void setGif_url(ArrayList<String> gif_urls) {
		this.gif_urls = gif_urls;
	}
	public ArrayList<String> getNative_gif_urls() { return native_gif_urls;}
	public void setNative_gif_urls(ArrayList<String> native_gif_urls) { this.native_gif_urls = native_gif_urls; }
	public ArrayList<String> getBanner_gif_urls() {	return banner_gif_urls; }
	public void setBanner_gif_urls(ArrayList<String> banner_gif_urls) { this.banner_gif_urls = banner_gif_urls; }
}

/*
 * Gson target for the promoted-apps JSON: fields fill from the matching keys, and getCustomAdsList
 * returns list, null when the key is absent.
 */
package com.example.maxplayer.CustomAds;

import com.minetia.model.CustomAds;

import java.util.ArrayList;

public class CustomAdsList {
    public String sort_type;
    public ArrayList<CustomAds> list;

    public String getSort_type() {
        return sort_type;
    }

    public void setSort_type(String sort_type) {
        this.sort_type = sort_type;
    }

    public ArrayList<CustomAds> getCustomAdsList() {
        return list;
    }

    public void setCustomAdsList(ArrayList<CustomAds> list) {
        this.list = list;
    }
}

/*
 * Wraps the app's private SharedPreferences, named after the package, for plain strings and for a
 * JSON list of clicked package names. Writes commit synchronously through one editor made in the
 * constructor. The clicked list is read whole, extended only with new names and written back whole
 * as a Gson array.
 */
package com.example.maxplayer.CustomAds;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PrefManager {
    public SharedPreferences pref;
    public static String KEY_CLICKED_APPS_FROM_STORE = "clickedAppsFromStore";
    public Context context;
    public SharedPreferences.Editor editor;

    public PrefManager(Context context) {
        this.context = context;

        // pref is a fresh instance field here, so each PrefManager looks the preferences up by
        // package name; every instance uses the same underlying file.
        if (pref == null)
            pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

        editor = pref.edit();
    }

    public  String getString(String KEY_FILL_NAME) {
        // A missing key gives "" rather than null, which callers treat as "nothing stored".
        return pref.getString(KEY_FILL_NAME, "");
    }

    public void setString(String KEY_FILL_NAME, String value) {
        editor.putString(KEY_FILL_NAME, value);
        // commit writes synchronously on the calling thread before returning.
        editor.commit();
    }

    public ArrayList<String> getClickedAppsHistory() {
        // read clicked apps from preferences (an empty list if nothing is stored)
        Gson gson = new Gson();
        String arrayListStr = pref.getString(KEY_CLICKED_APPS_FROM_STORE, "");
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        // Gson returns null for the "" default, so a missing history becomes an empty list below.
        ArrayList<String> list = gson.fromJson(arrayListStr, type);

        if (list == null)
            return new ArrayList<String>();

        return list;
    }

    /**
     * save clicked apps data
     *
     * @param data package name of the clicked app
     */
    public void saveClickedApp(String data) {
        ArrayList<String> array = getClickedAppsHistory();
        if (array != null) {
            // Keeps each package once; for example, with ["a"] stored, saving "a" again rewrites
            // ["a"] unchanged.
            if (!array.contains(data))
                array.add(data);
        }

        String arrayListStr = new Gson().toJson(array);
        editor.putString(KEY_CLICKED_APPS_FROM_STORE, arrayListStr);
        editor.commit();
    }

}

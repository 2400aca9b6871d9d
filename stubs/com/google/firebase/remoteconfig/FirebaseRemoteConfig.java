/*
 * Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), which is not served
 * here. No config server is reachable: fetch() fails, so values come from the defaults.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Map<String, Object> defaults = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null)
            instance = new FirebaseRemoteConfig();
        return instance;
    }

    public void setDefaults(Map<String, Object> defaults) {
        this.defaults.clear();
        this.defaults.putAll(defaults);
    }

    /**
     * The settings only tune fetching from the server, which is not reachable here.
     */
    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
    }

    /**
     * Nothing is ever fetched, so a key reads as its default, or "" without one.
     */
    public String getString(String key) {
        Object value = defaults.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public Task<Void> fetch() {
        return Tasks.forException(new IOException("No config server is reachable"));
    }

    /**
     * Returns whether fetched values were activated: never, since no fetch succeeds.
     */
    public boolean activateFetched() {
        return false;
    }
}

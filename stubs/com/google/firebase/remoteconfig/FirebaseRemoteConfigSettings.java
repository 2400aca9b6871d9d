/*
 * Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), which is not served
 * here. No config server is reachable: fetch() fails, so values come from the defaults.
 */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    public static class Builder {
        /**
         * Developer mode lifts fetch throttling; with no server there is nothing to throttle.
         */
        public Builder setDeveloperModeEnabled(boolean enabled) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}

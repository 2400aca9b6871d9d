/*
 * Stand-in for Facebook Audience Network (com.facebook.ads), an ad service that is not served
 * here. There is no ad server: every load reports "No fill", so no ad ever shows.
 */
package com.facebook.ads;

public interface Ad {
}

// Stand-in for Audience Network's AdListener (TaskRunnable case 7).
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError error);
}

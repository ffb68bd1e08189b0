package com.google.android.ump;

import android.content.Context;

/** Stand-in for the consent SDK's form loader: no consent server is asked, the form loads at once. */
public final class UserMessagingPlatform {

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener listener) {
        listener.onConsentFormLoadSuccess(new ConsentForm());
    }
}

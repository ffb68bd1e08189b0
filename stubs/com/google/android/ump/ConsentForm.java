package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;

/** Stand-in for the consent SDK's form: a plain dialog that the user closes. */
public final class ConsentForm {

    public void show(Activity activity) {
        new AlertDialog.Builder(activity).setTitle("Consent")
                .setMessage("Consent form (stand-in)")
                .setPositiveButton(android.R.string.ok, null).show();
    }
}

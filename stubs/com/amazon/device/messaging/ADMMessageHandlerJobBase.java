// Stand-in for Amazon Device Messaging's ADMMessageHandlerJobBase (job form). handleWork is the
// delivery, with the same extras as ADMMessageHandlerBase: "registration_id", "error",
// "unregistered", else a message.
package com.amazon.device.messaging;

import android.content.Context;
import android.content.Intent;

public abstract class ADMMessageHandlerJobBase {
    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onRegistrationError(Context context, String error);

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    public final void handleWork(Context context, Intent intent) {
        if (intent.hasExtra("registration_id")) {
            onRegistered(context, intent.getStringExtra("registration_id"));
        } else if (intent.hasExtra("error")) {
            onRegistrationError(context, intent.getStringExtra("error"));
        } else if (intent.hasExtra("unregistered")) {
            onUnregistered(context, intent.getStringExtra("unregistered"));
        } else {
            onMessage(context, intent);
        }
    }
}

// Stand-in for Firebase Cloud Messaging's RemoteMessage: the data payload of a push.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    /** Every extra of the bundle as text (a null bundle gives no data). */
    public RemoteMessage(Bundle extras) {
        data = new HashMap<>();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value != null) data.put(key, value.toString());
            }
        }
    }

    public Map<String, String> getData() {
        return data;
    }
}

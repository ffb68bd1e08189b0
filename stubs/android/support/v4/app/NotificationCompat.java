// Stand-in for the support library's NotificationCompat: the same builder as the AndroidX one.
package android.support.v4.app;

import android.content.Context;

public class NotificationCompat {
    public static class Builder extends androidx.core.app.NotificationCompat.Builder {
        public Builder(Context context) { super(context); }
    }
}

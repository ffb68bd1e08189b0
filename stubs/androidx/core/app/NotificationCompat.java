// Stand-in for AndroidX core's NotificationCompat: its Builder builds on the platform's
// Notification.Builder (channel "NewMail" from API 26).
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

public class NotificationCompat {
    public static class Builder {
        private final Notification.Builder builder;

        /**
         * From API 26 this stub always uses channel "NewMail". The AndroidX constructor that takes
         * only a context sets no channel.
         */
        public Builder(Context context) {
            builder = Build.VERSION.SDK_INT >= 26
                    ? new Notification.Builder(context, "NewMail") : new Notification.Builder(context);
        }

        public Builder setTicker(CharSequence text) { builder.setTicker(text); return this; }

        public Builder setContentTitle(CharSequence text) { builder.setContentTitle(text); return this; }

        public Builder setContentText(CharSequence text) { builder.setContentText(text); return this; }

        public Builder setContentInfo(CharSequence text) { builder.setContentInfo(text); return this; }

        public Builder setWhen(long when) { builder.setWhen(when); return this; }

        public Builder setContentIntent(PendingIntent intent) { builder.setContentIntent(intent); return this; }

        public Builder setSmallIcon(int icon) { builder.setSmallIcon(icon); return this; }

        public Builder setCategory(String category) { builder.setCategory(category); return this; }

        public Builder setColor(int argb) { builder.setColor(argb); return this; }

        public Builder setLargeIcon(Bitmap icon) { builder.setLargeIcon(icon); return this; }

        public Builder setAutoCancel(boolean autoCancel) { builder.setAutoCancel(autoCancel); return this; }

        public Notification build() { return builder.build(); }
    }
}

package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

/**
 * Notification builder with public fields: callers fill the fields (ticker, time and icon on
 * {@link #notification}) and build() makes the platform notification from them on the channel
 * given. importance is kept for the caller only: on API 26+ the channel holds it.
 */
public class NotificationBuilder {
    /** Longest text kept by fromText. */
    public static final int MAX_TEXT_LENGTH = 5 * 1024;

    public final Context context;
    public final String channelId;
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public CharSequence subText;
    public PendingIntent contentIntent;
    public Bitmap largeIcon;
    public boolean autoCancel;
    public int priority;
    public int importance;
    public String category;
    public int color;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /** The text cut to MAX_TEXT_LENGTH characters (null stays null). */
    public static CharSequence fromText(CharSequence text) {
        if (text != null && text.length() > MAX_TEXT_LENGTH) return text.subSequence(0, MAX_TEXT_LENGTH);
        return text;
    }

    public final NotificationBuilder setContentTitle(CharSequence title) {
        contentTitle = fromText(title);
        return this;
    }

    public final NotificationBuilder setLargeIcon(Bitmap icon) {
        largeIcon = icon;
        return this;
    }

    public final NotificationBuilder setAutoCancel(boolean cancel) {
        autoCancel = cancel;
        return this;
    }

    public final Notification build() {
        Notification.Builder b = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        b.setTicker(notification.tickerText)
                .setWhen(notification.when)
                .setSmallIcon(notification.icon)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setSubText(subText)
                .setContentIntent(contentIntent)
                .setLargeIcon(largeIcon)
                .setAutoCancel(autoCancel)
                .setPriority(priority)
                .setCategory(category)
                .setColor(color);
        return b.build();
    }
}

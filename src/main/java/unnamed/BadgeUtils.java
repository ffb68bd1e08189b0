/*
 * Sends the launcher badge-count broadcast with the count and this package's name, plus the
 * launcher activity's class when the package has a launch intent; launchers that listen for this
 * action draw the badge.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

/** Launcher badge: there is no platform API, so the launchers' badge broadcast is sent. */
public class BadgeUtils {
    public static final String ACTION_BADGE = "android.intent.action.BADGE_COUNT_UPDATE";

    public static void setBadgeCount(Context context, int count) {
        Intent badge = new Intent(ACTION_BADGE);
        badge.putExtra("badge_count", count);
        badge.putExtra("badge_count_package_name", context.getPackageName());
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) badge.putExtra("badge_count_class_name", launch.getComponent().getClassName());
        context.sendBroadcast(badge);
    }
}

/*
 * Handles incoming GCM push intents and turns data messages into a status-bar notification.
 * onHandleIntent classifies the message type, drops a message whose "UID" extra differs from the
 * "UID" stored in default shared preferences, then either cancels notifications for the
 * "mailnow_clearall" tag or passes msg and tag to generateNotification. generateNotification
 * builds a notification that reopens MainActivity, then applies vibration, sound and LED choices
 * read from preferences. Both methods assign the static MainActivity.prefs, which is shared with
 * that activity. The UID-mismatch return and the normal end both hand the intent back through
 * GcmBroadcastReceiver.completeWakefulIntent.
 */
package air.kukulive.mailnow;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GcmIntentService extends IntentService {
    /**
     * ID under which every notification is posted, so a new message replaces the previous one
     * instead of stacking; the clear-all path cancels IDs 0 and 1, which includes this one.
     */
    public static final int NOTIFICATION_ID = 1;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    String tokenID = "";

	/**
	 * The platform creates the service through this no-argument constructor; the name is passed to
	 * IntentService, which uses it for its worker thread.
	 */
	public GcmIntentService() {
        super("GcmIntentService");
    }
    public GcmIntentService(String string) {
		super(string);
	}
    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // たぶんGCMからのメッセージ種別を分類・判断するようだorz
        String messageType = gcm.getMessageType(intent);
        // Intents with empty extras skip all work; only MESSAGE_TYPE_MESSAGE leads to any action,
        // while the send-error and deleted branches are empty and fall through to the wakeful
        // completion.
        if (!extras.isEmpty()) {
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                //通知を発行する
                CharSequence msg = intent.getCharSequenceExtra("msg");
				Log.d("MailNow", "GCM onMessage: msg = " + msg);
                // Starts as "" so that if reading the extra throws, the later equals check still
                // runs and the message is shown with an empty tag.
                CharSequence tag = "";
                try {
	                tag = extras.getCharSequence("tag", "");
					Log.d("MailNow", "GCM onMessage: tag = " + tag);
                } catch (Exception e) {
					Log.d("MailNow", "GCM onMessage() Error: 1: " + e);
                }
                // UIDチェック
                try {
					CharSequence sentUid = intent.getCharSequenceExtra("UID");
					Log.d("MailNow", "GCM onMessage: UID = " + sentUid);
					MainActivity.prefs = PreferenceManager.getDefaultSharedPreferences(this);
					String storedUid = MainActivity.prefs.getString("UID", "");
					// The message is rejected only when both UIDs are non-empty and differ, e.g.
					// sent "a1" with stored "" still passes. A missing "UID" extra makes toString
					// throw, the catch logs it, and processing continues.
					if (!sentUid.toString().isEmpty() && !storedUid.isEmpty()) {
	                    if (sentUid.toString().equals(storedUid)) {
	                    	Log.d("MailNow","GCM onMessage(): checkUID: OK");
	                    } else {
	                    	Log.d("MailNow","GCM onMessage(): checkUID: NG");
	                    	// Completed here because the return skips the completion call at the
	                    	// end of the method.
	                    	GcmBroadcastReceiver.completeWakefulIntent(intent);
	                    	return;	//送信先UIDと自分の端末のUIDが異なれば処理しない
	                    }
					}
                } catch (Exception e) {
					Log.d("MailNow", "GCM onMessage() Error: 3: " + e);
                }
				try {
					// A missing "tag" extra reads as "", so the message is shown.
					if (tag.equals("mailnow_clearall") == true){
						NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
						notificationManager.cancel(0);
						notificationManager.cancel(1);
					}else {
		                // If the "msg" extra is absent, toString throws and the catch below logs
		                // it, so nothing is posted.
		                generateNotification(msg.toString(), tag.toString());
					}
				} catch (Exception e) {
					Log.d("MailNow", "GCM onMessage() Error: 2: " + e);
				}
            }
        }
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }
    @Override
    public void onCreate() {
    	super.onCreate();
    }

    // 通知を生成する
    @SuppressLint("NewApi")
	void generateNotification(String message, String tag) {
        // 通知をタップしたときの動作
        Intent notificationIntent = new Intent(this, MainActivity.class);
        // NEW_TASK is required when starting an activity from a service context; SINGLE_TOP reuses
        // a MainActivity already on top instead of stacking a new one.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Extras carried to MainActivity: a "Push" marker and the message tag.
		notificationIntent.putExtra("Push","Push");
        notificationIntent.putExtra("tag", "" + tag);
        // Request code 0 with FLAG_UPDATE_CURRENT means all notifications share one PendingIntent
        // whose extras are replaced by the latest tag; FLAG_IMMUTABLE stops other apps from
        // filling in the intent.
        PendingIntent intent = PendingIntent.getActivity(this, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // 通知インスタンス生成
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setTicker("" + getResources().getString(R.string.gcm_newmail));
        builder.setContentTitle("" + getResources().getString(R.string.app_name));
        builder.setContentText(message);
        builder.setContentInfo("info");
        builder.setWhen(System.currentTimeMillis());
        builder.setContentIntent(intent);
        // Lollipop and later get the ic_push small icon, email category, accent color and a large
        // launcher icon; older versions use the launcher icon as the small icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        	//ここはAndroid5系
            builder.setSmallIcon(R.drawable.ic_push);
            builder.setCategory(Notification.CATEGORY_EMAIL);
            try {
                builder.setColor(0xFFffd01f);
                Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
                builder.setLargeIcon(largeIcon);
            } catch (Exception e) {
            	Log.d("MailNow", "GCM generateNotification():android5 Error!");
            }
        }else {
        	//ここはAndroid4系～2系
        	builder.setSmallIcon(R.drawable.ic_launcher);
        }
        builder.setAutoCancel(true); //通知タップ後消す
        Notification notification = builder.build();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Replaces whatever flags the builder produced with FLAG_AUTO_CANCEL alone; the light flag
        // may be OR-ed in below.
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        // 通知の各種設定の読み込み
        MainActivity.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Unset preferences default to true and "default", so a fresh install gets vibration,
        // sound and light with the system defaults.
        Boolean config_vive = MainActivity.prefs.getBoolean("pushconfig_vive", true);
        Boolean config_sound = MainActivity.prefs.getBoolean("pushconfig_sound", true);
        Boolean config_light = MainActivity.prefs.getBoolean("pushconfig_light", true);
        String config_sound_file = MainActivity.prefs.getString("pushconfig_sound_file", "default");
        String config_vive_pattern = MainActivity.prefs.getString("pushconfig_vive_pattern", "default");
		Log.d("MailNow", "GCM Config: vive=" + config_vive + ", sound=" + config_sound + ", light=" + config_light);
        // Each pattern starts with a delay, then alternates on and off in milliseconds: type2 {0,
        // 500, 300, 500} vibrates 500 ms, pauses 300 ms, vibrates 500 ms. Any unmatched name,
        // including "default", adds DEFAULT_VIBRATE instead.
        if (config_vive == true) {
        	//バイブ設定ON
        	if (config_vive_pattern.equals("type1")){
        		//short
        		long[] vivepattern = {0, 500};
        		notification.vibrate = vivepattern;
        	}else if (config_vive_pattern.equals("type2")){
        		long[] vivepattern = {0, 500, 300, 500};
        		notification.vibrate = vivepattern;
        	}else if (config_vive_pattern.equals("type3")){
        		//long
        		long[] vivepattern = {0, 1000};
        		notification.vibrate = vivepattern;
        	}else if (config_vive_pattern.equals("type4")){
        		long[] vivepattern = {0, 1000, 300, 1000};
        		notification.vibrate = vivepattern;
        	}else if (config_vive_pattern.equals("type5")){
        		//short*2
        		long[] vivepattern = {0, 300, 100, 300};
        		notification.vibrate = vivepattern;
        	}else if (config_vive_pattern.equals("type6")){
        		long[] vivepattern = {0, 300, 100, 300, 100, 300, 100, 300};
        		notification.vibrate = vivepattern;
        	}else if (config_vive_pattern.equals("type7")){
        		//3sec
        		long[] vivepattern = {0, 3000};
        		notification.vibrate = vivepattern;
        	}else {
        		notification.defaults |= Notification.DEFAULT_VIBRATE;
        	}
        }
        if (config_sound == true) {
        	//サウンド設定ON
        	if (config_sound_file.equals("kukusama1")){
        		notification.sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.kukuusamareal);
        	}else if (config_sound_file.equals("cat1")){
        		notification.sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.cat1);
        	}else if (config_sound_file.equals("cat2")){
        		notification.sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.cat2);
        	}else if (config_sound_file.equals("cat3")){
        		notification.sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.cat3);
        	}else if (config_sound_file.equals("se1")){
        		notification.sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.se1);
        	}else if (config_sound_file.equals("ringtone")){
        		// "ringtone" and "alerm" use the system default URIs; any other value, including
        		// "default", adds DEFAULT_SOUND.
        		notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        	}else if (config_sound_file.equals("alerm")){
        		notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        	}else {
        		notification.defaults |= Notification.DEFAULT_SOUND;
        	}
        }
        if (config_light == true) {
        	//イルミネーション設定ON
        	notification.ledARGB = 0xFFffff00;
        	notification.ledOnMS = 200;
        	notification.ledOffMS = 200;
        	// FLAG_SHOW_LIGHTS must be set for ledARGB and the 200 ms on / 200 ms off timing to be
        	// used.
        	notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        }
        // Posting with the fixed ID replaces any earlier notification from this service, so only
        // the latest message is shown.
        notificationManager.notify(NOTIFICATION_ID, notification);
    }
}

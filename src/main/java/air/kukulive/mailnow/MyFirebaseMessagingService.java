/*
 * Handles push data messages and token refreshes. onMessageReceived reads fields as strings and
 * drops messages whose UID differs from the stored one. A "mailnow_clearall" tag cancels
 * notifications and resets the badge; any other tag goes to showNotification, which builds and
 * posts a mail notification. The static preferences field is reassigned by onMessageReceived and
 * onNewToken. showNotification reads it without setting it, so it depends on onMessageReceived
 * having run first. Alert style comes from pushconfig_* keys in the default shared preferences.
 */
package air.kukulive.mailnow;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import unnamed.NotificationBuilder;
import unnamed.BadgeUtils;

public class MyFirebaseMessagingService extends FirebaseMessagingService
{

	public static SharedPreferences preferences;

	/**
	 * Returns "" for a missing key or when reading the data map throws, so callers can call
	 * toString() and isEmpty() without null checks.
	 */
	public static CharSequence getMessageField(RemoteMessage rm, String name)
	{
		try
		{
			CharSequence cs = rm.getData().get(name);
			if( cs != null )
			{
				return cs;
			}
		}
		catch( Exception e )
		{
		}

		return "";
	}

	@Override
	public final void onMessageReceived(RemoteMessage rm)
	{
		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		CharSequence gcm_msg = getMessageField(rm,"msg");
		CharSequence gcm_selltype = getMessageField(rm,"tag");
		CharSequence gcm_unid = getMessageField(rm,"mailid");
		CharSequence gcm_count = getMessageField(rm,"count");
		CharSequence gcm_uid = getMessageField(rm,"UID");

		try
		{
			preferences = PreferenceManager.getDefaultSharedPreferences(this);
			String uid = preferences.getString("UID", "");
			// ignore pushes addressed to another user
			if( !gcm_uid.toString().isEmpty() && !uid.toString().isEmpty() && !gcm_uid.toString().equals(uid) )
			{
				return;
			}
		}
		catch( Exception e )
		{
		}

		try
		{
			if( !gcm_selltype.equals("mailnow_clearall") )
			{
				showNotification(gcm_msg.toString(),gcm_selltype.toString(),gcm_count.toString(),gcm_unid.toString());
			}
			else
			{
				// With a mailid, notification ids 0 and 1 are cancelled along with the parsed
				// mailid. A non-numeric mailid throws from parseInt into the outer catch, which
				// also skips the badge update below. With no mailid, everything is cancelled.
				NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				if( !gcm_unid.toString().isEmpty() )
				{
					notificationManager.cancel(0);
					notificationManager.cancel(1);
					notificationManager.cancel(Integer.parseInt(gcm_unid.toString()));
				}
				else
				{
					notificationManager.cancelAll();
				}
				// The badge and launchCount follow count; a missing count sets launchCount to 0
				// here. The new-mail path uses 1 instead.
				if( !gcm_count.toString().isEmpty() )
				{
				  	BadgeUtils.setBadgeCount(this, Integer.parseInt(gcm_count.toString()));
					try
					{
						MainActivity.launchCount = Integer.parseInt(gcm_count.toString());
					}
					catch( Exception ignore ) {}
				}
				else
				{
					try { MainActivity.launchCount = 0; } catch( Exception ignore ) {}
				}
			}
		}
		catch( Exception e )
		{
		}

	}

	@Override
	public final void onNewToken(String pToken)
	{
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("push_token",pToken);
		editor.putString("flag_next_tokensend", "1");
		// commit() writes synchronously, so the token and flag_next_tokensend are stored together
		// before the method returns.
		editor.commit();
	}

	public final void showNotification(String message,String gcm_selltype,String gcm_count,String mailid)
	{
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("Push", "Push");
		intent.putExtra("tag", ""+gcm_selltype);
		intent.putExtra("mailid", ""+mailid);

		// The id comes from mailid and stays 0 when mailid is empty or not numeric. notify() uses
		// the same id at the end, so a later push with the same mailid replaces the earlier
		// notification.
		int notification_id = 0;
		try
		{
			if( mailid != null && !mailid.isEmpty() ) notification_id = Integer.parseInt(mailid);
		}
		catch( Exception e )
		{
		}

		// The notification id is the request code, so each notification's PendingIntent keeps its
		// own tag and mailid extras. FLAG_IMMUTABLE is required from API 31.
		int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
		PendingIntent pendingIntent = PendingIntent.getActivity(this, notification_id, intent, flag);

		NotificationBuilder builder = new NotificationBuilder(this, "NewMail");
		builder.notification.tickerText = NotificationBuilder.fromText( "" + getResources().getString(R.string.gcm_getmail) );
		builder.setContentTitle(""+getResources().getString(R.string.app_name));

		// The heads-up option defaults to off, leaving the builder's default priority.
		if ( preferences.getBoolean("pushconfig_headup", false) )
		{
		  	builder.priority = Notification.PRIORITY_HIGH;
		}
		builder.contentText = NotificationBuilder.fromText( message );
		builder.subText = NotificationBuilder.fromText( "info" );
  		builder.notification.when = System.currentTimeMillis();
  		builder.contentIntent = pendingIntent;

		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O )
		{
			builder.importance = NotificationManager.IMPORTANCE_HIGH;
		}

		try
		{
			// A non-numeric count throws from parseInt and is caught by the outer try; badge and
			// launchCount then stay unchanged.
			if( !gcm_count.isEmpty() )
		  	{
		  	  	BadgeUtils.setBadgeCount(this, Integer.parseInt(gcm_count));
				try
				{
					MainActivity.launchCount = Integer.parseInt(gcm_count);
				}
				catch( Exception ignore ) { }

		  	}
			else
			{
				try { MainActivity.launchCount = 1; } catch( Exception ignore ) {}
			}
		}
		catch( Exception e )
		{
		}

    	builder.notification.icon = R.drawable.ic_push;
		builder.category = Notification.CATEGORY_EMAIL;

		try
		{
	  		builder.color = 0xFFFFD01F;
	  		builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher));
		}
		catch( Exception e )
		{
		}

		builder.setAutoCancel(true);
		Notification nb = builder.build();


		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// This assignment replaces any flags build() set with FLAG_AUTO_CANCEL alone;
		// FLAG_SHOW_LIGHTS is ORed in later so it survives.
		nb.flags = Notification.FLAG_AUTO_CANCEL;

		// Vibration, sound and light default to on, and the "default" pattern and sound names fall
		// through to the system-default else branches.
		boolean push_vive = preferences.getBoolean("pushconfig_vive", true);
		boolean push_sound = preferences.getBoolean("pushconfig_sound", true);
		boolean push_light = preferences.getBoolean("pushconfig_light", true);
		String push_soundfile = preferences.getString("pushconfig_sound_file", "default");
		String push_vive_pattern = preferences.getString("pushconfig_vive_pattern", "default");

		if( push_vive == true )
		{
			// In each array the first value is the delay before vibrating, then on and off
			// durations alternate in milliseconds. For example, type2 vibrates 500, pauses 300,
			// then vibrates 500. An unknown name uses DEFAULT_VIBRATE.
			if( push_vive_pattern.equals("type1") ) { nb.vibrate = new long[]{0 ,  500}; }
			else if( push_vive_pattern.equals("type2") ) { nb.vibrate = new long[]{0 ,  500,  300, 500}; }
			else if( push_vive_pattern.equals("type3") ) { nb.vibrate = new long[]{0 , 1000}; }
			else if( push_vive_pattern.equals("type4") ) { nb.vibrate = new long[]{0 , 1000,  300, 1000}; }
			else if( push_vive_pattern.equals("type5") ) { nb.vibrate = new long[]{0 ,  300,  100, 300}; }
			else if( push_vive_pattern.equals("type6") ) { nb.vibrate = new long[]{0 ,  300,  100, 300,  100, 300, 100,  300}; }
			else if( push_vive_pattern.equals("type7") ) { nb.vibrate = new long[]{0 , 3000}; }
			else { nb.defaults |= Notification.DEFAULT_VIBRATE; }
		}

		if( push_sound == true)
		{
			if( push_soundfile.equals("kukusama1") )
			{
				nb.sound = Uri.parse("android.resource://"+getPackageName()+"/"+R.raw.sound02);
			}
			else if( push_soundfile.equals("cat1") )
			{
				nb.sound = Uri.parse("android.resource://"+getPackageName()+"/"+R.raw.cat1);
			}
			else if( push_soundfile.equals("cat2") )
			{
				nb.sound = Uri.parse("android.resource://"+getPackageName()+"/"+R.raw.cat2);
			}
			else if( push_soundfile.equals("cat3") )
			{
				nb.sound = Uri.parse("android.resource://"+getPackageName()+"/"+R.raw.cat3);
			}
			else if( push_soundfile.equals("se1") )
			{
				nb.sound = Uri.parse("android.resource://"+getPackageName()+"/"+R.raw.se1);
			}
			else if( push_soundfile.equals("ringtone") )
			{
				nb.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
			}
			else if( push_soundfile.equals("alerm") )
			{
				nb.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
			}
			else
			{
				nb.defaults |= Notification.DEFAULT_SOUND;
			}
		}

		if( push_light == true )
		{
			nb.ledARGB = 0xffffff00; // 黄色
			// The LED blinks 200 ms on and 200 ms off.
			nb.ledOnMS = 200;
			nb.ledOffMS = 200;
			nb.flags |= Notification.FLAG_SHOW_LIGHTS;
		}

		notificationManager.notify(notification_id, nb);
	}

}

/*
 * Receives Amazon Device Messaging pushes through the service-based handler that
 * SampleADMMessageReceiver is built with, and turns each one into either a notification clear or a
 * new-mail notification. onMessage reads the msg, tag, mailid, count and UID extras as text and
 * drops messages meant for a different saved UID. It then either cancels notifications for the
 * clear-all tag or calls showMailNotification. Registration commits the new token under push_token
 * in the default shared preferences. Both paths overwrite MainActivity's static prefs and
 * launchCount, which this handler shares with the rest of the app.
 */
package air.kukulive.mailnow;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.amazon.device.messaging.ADMMessageHandlerBase;

import unnamed.NotificationBuilder;

public class SampleADMMessageHandler extends ADMMessageHandlerBase
{
	public SampleADMMessageHandler()
	{
		// Gives the base handler this class's name as its name.
		super(SampleADMMessageHandler.class.getName());
	}
	
	//-------------------------------------
	//  Variable Settings
	//-------------------------------------
	public String pushToken = "";
	
    @Override
	public final void onMessage( final Intent intent ) 
	{
		// Every extra goes through getTextExtra, so a missing key becomes an empty string rather
		// than null and the isEmpty and toString calls below cannot throw on it.
		final CharSequence msg = getTextExtra(intent, "msg");
		final CharSequence type = getTextExtra(intent, "tag");
		final CharSequence clearId = getTextExtra(intent, "mailid");
		final CharSequence badge = getTextExtra(intent, "count");
		final CharSequence cid = getTextExtra(intent, "UID");
		
		// Any exception while reading preferences is swallowed, and the message is then handled as
		// if the UID matched.
		try{
			Context context = this.getApplicationContext();
			// Reassigns MainActivity's static prefs from the application context, so the lookup
			// does not depend on the activity having set it.
			MainActivity.prefs = PreferenceManager.getDefaultSharedPreferences(context);
			String uid = MainActivity.prefs.getString("UID", "");
			
			// UID check
			if(!(cid.toString().isEmpty()) && !(uid.toString().isEmpty()) && !(cid.toString().equals(uid)) ){
				// Returns only when both UIDs are non-empty and differ: incoming 42 with saved 7
				// stops here, while incoming 42 with saved 42, or with nothing saved, goes on.
				return;
			}
		}catch(Exception e){
		}

		try{
			// The clear-all tag cancels notifications instead of posting one; any other tag, an
			// empty one included, posts a new-mail notification.
			if( type.equals("mailnow_clearall") ){
				NotificationManager notificationManager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
				// An empty mailid cancels every notification this app posted; otherwise ids 0 and
				// 1 plus the numeric mailid are cancelled, so mailid 57 cancels 0, 1 and 57.
				if( clearId.toString().isEmpty() ){
					// all
					notificationManager.cancelAll();
				}else{
					notificationManager.cancel(0);
					notificationManager.cancel(1);
					// A non-numeric mailid throws NumberFormatException here; the outer catch
					// swallows it, so the badge update below is skipped.
					notificationManager.cancel(Integer.parseInt(clearId.toString()));
				}
				try{
					// A count sets launchCount, an empty count resets it to 0, and a non-numeric
					// count leaves it unchanged because the exception is ignored.
					if( ! badge.toString().isEmpty() ){
						MainActivity.launchCount = Integer.parseInt(badge.toString());
					}else{
						MainActivity.launchCount = 0;
					}
				}catch(Exception e){
				}
			}else{
				// These String conversions are never on null, since getTextExtra substitutes an
				// empty string.
				this.showMailNotification(msg.toString(),badge.toString(),clearId.toString());
			}
		}catch(Exception e){
		}
	}
	
	/**
	 * Returns the named extra as text, or an empty string when it is absent or reading it throws;
	 * callers rely on it never returning null.
	 */
	public static CharSequence getTextExtra(final Intent intent, final String name) {
		try{
			final CharSequence text = intent.getCharSequenceExtra(name);
			if(text != null)
				return text;
		} catch(Exception e) {
		}
		return "";
	}

	@Override
	public final void onRegistered(String newRegistrationId) 
	{
		// Keeps the token on the instance and commits it synchronously under push_token in the
		// default preferences.
		this.pushToken = newRegistrationId;
		MainActivity.prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor prefsEdit = MainActivity.prefs.edit();
		prefsEdit.putString("push_token", pushToken);
		prefsEdit.commit();
	}

	/**
	 * Unregistration is ignored, so the stored push_token stays as it was.
	 */
	@Override
	public final void onUnregistered(String registrationId) 
	{
	}

	/**
	 * Registration errors are ignored and leave any stored token in place.
	 */
	@Override
	public final void onRegistrationError(String error) 
	{
	}
	
	/**
	 * Builds and posts the new-mail notification: a tap reopens MainActivity with Push and mailid
	 * extras, the count goes into launchCount, and vibration, sound and light follow the
	 * pushconfig settings.
	 */
	public final void showMailNotification(String msg, String badge, String clear_id) 
	{
		Context context = this.getApplicationContext();
		
	    Intent intent = new Intent(context, MainActivity.class);	// 実行するActivityを指定する ※1
	    // NEW_TASK is needed to start an activity from a non-activity context; SINGLE_TOP hands
	    // the intent to a MainActivity already on top instead of creating another.
	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	    intent.putExtra("Push", "Push");
	    intent.putExtra("mailid", clear_id);
	    // With request code 0 and FLAG_UPDATE_CURRENT, every notification from here shares one
	    // PendingIntent whose extras each new call overwrites, so a tap delivers the latest
	    // mailid.
	    PendingIntent pendingIntent = PendingIntent.getActivity(
	    		context, 0, intent,
	            PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);	// ※2

	    // 通知を作成する ※3
	    NotificationBuilder notificationBuilder = new NotificationBuilder(context, "NewMail");
	    // 通知の設定
	    notificationBuilder.notification.tickerText = unnamed.NotificationBuilder.fromText(context.getResources().getString( R.string.gcm_getmail )+"");			// ステータスバーに表示されるテキスト
	    notificationBuilder.setContentTitle(context.getResources().getString(R.string.app_name)+"");					// 通知タイトル
	    notificationBuilder.contentText = unnamed.NotificationBuilder.fromText(msg);					// 通知内容
	    notificationBuilder.subText = unnamed.NotificationBuilder.fromText("info");							// もう一つの通知内容
	    notificationBuilder.notification.when = System.currentTimeMillis();								// イベント発生時間をセット
	    notificationBuilder.contentIntent = pendingIntent;									// PendingIntentをセット
	    notificationBuilder.notification.icon = R.drawable.ic_push;							// 通知アイコン
	    notificationBuilder.category = Notification.CATEGORY_EMAIL;
	    
	    // Colour and large icon are optional; if either throws, the notification is still posted
	    // without them.
	    try{
		    notificationBuilder.color = 0xFFFFD01F;
			notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
	    }catch(Exception e){
	    }
		
		// Sets launchCount from the count, or to 1 when it is empty; a non-numeric count is
		// ignored and the previous value stays.
		try{
			// バッジ
		    if( ! badge.isEmpty() ){
		    	MainActivity.launchCount = Integer.parseInt(badge);
		    }else{
		    	MainActivity.launchCount = 1;
		    }
		}catch(Exception e){
		}
	    
	    notificationBuilder.setAutoCancel( true );	// タップしたら通知自動消去する場合にセット
	    Notification notification = notificationBuilder.build();	// ※4
	    
	    // NOTIFICATION_SERVICEで、システムから通知管理者を取得する ※5
	    NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
	    // Assigning rather than OR-ing replaces whatever flags build set with auto-cancel alone;
	    // the light flag is added further down.
	    notification.flags = Notification.FLAG_AUTO_CANCEL;	// タップで消去する
	    
		// 振動
		MainActivity.prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Each pushconfig switch defaults to true, and the sound choice to default, when the user
		// never set it.
		boolean vibrate = MainActivity.prefs.getBoolean("pushconfig_vive", true);
		boolean sound = MainActivity.prefs.getBoolean("pushconfig_sound", true);
		boolean led = MainActivity.prefs.getBoolean("pushconfig_light", true);
		String sound_file = MainActivity.prefs.getString("pushconfig_sound_file", "default");

		//サウンドカテゴリ
		if(vibrate) notification.defaults |= Notification.DEFAULT_VIBRATE;//振動時
	    // A recognised sound name plays a sound packaged with the app, addressed by its numeric
	    // resource id; any other name, default included, falls back to the system default sound.
	    if(sound){
		    //サウンド時
	    	if(sound_file.equals("kukusama1")){
	    		// リソースからサウンドを再生
	    		notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "/2131820551");
	    	}else if(sound_file.equals("cat1")){
	    		// リソースからサウンドを再生
	    		notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "/2131820544");
	    	}else if(sound_file.equals("cat2")){
	    		// リソースからサウンドを再生
	    		notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "/2131820545");
	    	}else if(sound_file.equals("cat3")){
	    		// リソースからサウンドを再生
	    		notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "/2131820546");
	    	}else if(sound_file.equals("se1")){
	    		// リソースからサウンドを再生
	    		notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "/2131820554");
	    	}else{
	    		// デフォルトサウンドを再生
    			notification.defaults |= Notification.DEFAULT_SOUND;
	    	}
    	}
	    if(led) {
	    	// The LED colour and 200 ms on, 200 ms off timing take effect only because
	    	// FLAG_SHOW_LIGHTS is added below.
	    	notification.ledARGB = 0xFFFFFF00;
			notification.ledOnMS = 200; // 点灯する時間
	    	notification.ledOffMS = 200; // 消灯する時間
	        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
	    }
	    // Posts under id 1, so each new mail from this handler replaces the previous notification
	    // instead of stacking.
	    notificationManager.notify(1, notification);
	}
}

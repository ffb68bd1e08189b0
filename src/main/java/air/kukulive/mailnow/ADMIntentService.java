/*
 * Receives Amazon Device Messaging callbacks and turns each pushed message into either a clear
 * action or a mail notification. onRegistered saves the registration id in default shared
 * preferences under "push_token". onMessage reads the "msg", "tag" and "mailid" extras. A
 * "mailnow_clearall" tag cancels notification ids 0 and 1; any other tag goes to
 * generateNotification, which posts under id 1 a notification whose tap opens MainActivity with
 * the mail id. Both paths reassign the static MainActivity.prefs before using it, and the
 * notification's vibration, sound and light come from those preferences.
 */
package air.kukulive.mailnow;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.amazon.device.messaging.ADMMessageHandlerBase;
import com.amazon.device.messaging.ADMMessageReceiver;

import java.util.Locale;

/**
 * ADMイベントハンドラ
 *
 * ADMからのメッセージを受信して通知を表示する
 */

public class ADMIntentService extends ADMMessageHandlerBase {
    /**
     * Passes the class's own fully qualified name to the base handler, matching what the
     * one-argument constructor lets a caller choose.
     */
    public ADMIntentService() { 
        super(ADMIntentService.class.getName()); 
    } 

    public ADMIntentService(String className) {
        super(className);
    }
    
    private static final String TAG = "MailNow";

    /**
     * Set only by onRegistered and never read back here; the stored preference is the durable
     * copy.
     */
    String tokenID = "";
    
    /**
     * ADMのデータを受信して通知をする
     *
     * ・tagが"mailnow_clearall"の場合は通知を消去する
     * ・それ以外は通知を生成する
     */
    @Override
    protected void onMessage(Intent intent) {
        Log.d(TAG, "ADM onMessage!");

        // note: 現在のデータはmsgの中に入っている
        CharSequence msg = intent.getCharSequenceExtra("msg");        // アラートメッセージ
        
        Log.d(TAG, "ADM onMessage: msg = "+ msg);

        // Starts as "" so that a failed read leaves the tag empty and the message path is taken;
        // getExtras() returns null when the intent carries no extras, and the following call then
        // throws.
        CharSequence tag = "";
        try{
            tag = intent.getExtras().getCharSequence("tag", "");
            Log.d(TAG, "ADM onMessage: tag = "+ tag);
        }catch(Exception e){
            Log.d(TAG, "ADM onMessage() Error: 1");
        }
            
        // getCharSequenceExtra returns null rather than throwing when the extra is absent, so this
        // "" default is replaced by null in that case.
        CharSequence mailid="";
        try{
            mailid = intent.getCharSequenceExtra("mailid");         // メールID
            Log.d(TAG, "ADM onMessage: mailid = "+ mailid);
        }catch(Exception e){
            Log.d(TAG, "ADM onMessage() Error: 1");
        }
        
        try{
            // A missing "tag" extra reads as "", so the message is shown. A missing "msg" or
            // "mailid" throws on toString below, and the catch logs it.
            if(tag.equals("mailnow_clearall")){
                NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
                // Id 1 is the id every mail notification from this handler is posted with, so
                // cancelling it removes the one shown.
                notificationManager.cancel(0);
                notificationManager.cancel(1);
            }else{
                generateNotification(msg.toString(),mailid.toString());
            }
        } catch (Exception e) {
            Log.d(TAG, "ADM onMessage() Error: 2: "+e);
        }
    }

    /**
     * ADMトークンが取得出来た
     */
    @Override
    protected void onRegistered(String newID) {
        Log.d(TAG, "ADMMessageHandler:onRegistered(): "+ newID);
        Log.d(TAG, "lang: "+Locale.getDefault());
        
        tokenID = newID;
        
        // SharedPreferencesに登録
        MainActivity.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = MainActivity.prefs.edit();
        editor.putString("push_token",tokenID);
        // commit writes synchronously; its boolean result is not checked.
        editor.commit();
    }

    /**
     * ADMトークンの登録解除
     */
    @Override 
    protected void onUnregistered(String id) {
        Log.d(TAG, "ADMMessageHandler:onRegistered(): "+id);
    } 

    /**
     * ADMの登録エラー
     */
    @Override
    protected void onRegistrationError(String error) {
        Log.d(TAG, "ADMMessageHandler:onRegistrationError "+error);
    }
    
    
    /**
     * Notificationを生成する
     */
    private void generateNotification(String message, String mailid) {
        
        Log.d(TAG, "ADM generateNotification()");

        Context context = getApplicationContext();
        
        // open app
        Intent notificationIntent = new Intent(context, MainActivity.class);
        // NEW_TASK is needed to start an activity from a non-activity context; SINGLE_TOP reuses
        // an instance already on top instead of stacking a new one.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationIntent.putExtra("Push", "Push");
        notificationIntent.putExtra("mailid", mailid);

        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one PendingIntent
        // whose extras are replaced by the latest mailid.
        PendingIntent intent =
            PendingIntent.getActivity(context, 0, notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
        notificationBuilder.setTicker(""+context.getResources().getString(R.string.gcm_getmail));
        notificationBuilder.setContentTitle(""+context.getResources().getString(R.string.app_name));
        notificationBuilder.setContentText(message);
        notificationBuilder.setContentInfo("info");
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setContentIntent(intent);

        // 5.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            notificationBuilder.setSmallIcon(R.drawable.ic_push);
            notificationBuilder.setCategory(Notification.CATEGORY_EMAIL);

            try{
                // Masking with 0xffffffff leaves the value unchanged, so the accent colour is
                // opaque 0xffffd01f.
                notificationBuilder.setColor(0xffffffff&0xffffd01f);
                Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_launcher);
                notificationBuilder.setLargeIcon(largeIcon);
            }catch(Exception e){
                Log.d(TAG, "ADM generateNotification():android5 Error!");
            }
        }else{
            notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
        }

        notificationBuilder.setAutoCancel(true);
        Notification notification = notificationBuilder.build();
        
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // This assignment replaces every flag the builder set, so it must run before
        // FLAG_SHOW_LIGHTS is ORed in below, or that flag would be lost.
        notification.flags = Notification.FLAG_AUTO_CANCEL; // 通知削除
        
        MainActivity.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        
        // Each switch defaults to true, so with no saved settings the notification vibrates, plays
        // a sound and blinks.
        Boolean vibro =         MainActivity.prefs.getBoolean("pushconfig_vive",true); // バイブ機能
        Boolean sound =         MainActivity.prefs.getBoolean("pushconfig_sound",true); // サウンド機能
        Boolean light =         MainActivity.prefs.getBoolean("pushconfig_light",true); // ライト機能
        String  soundfile =     MainActivity.prefs.getString("pushconfig_sound_file", "default");  // サウンドファイル名
        
        Log.d(TAG, "ADM Config: vive="+vibro+", sound="+sound+", sound="+light);
        
        if(vibro){
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        }
            
        if(sound){
            if(soundfile.equals("kukusama1")){
                notification.sound = Uri.parse("android.resource://"+context.getPackageName()+"/"+R.raw.kukuusamareal);            
            }else if(soundfile.equals("cat1")){
                notification.sound  = Uri.parse("android.resource://"+context.getPackageName()+"/"+R.raw.cat1);            
            }else if(soundfile.equals("cat2")){
                notification.sound  = Uri.parse("android.resource://"+context.getPackageName()+"/"+R.raw.cat2);            
            }else if(soundfile.equals("cat3")){
                notification.sound  = Uri.parse("android.resource://"+context.getPackageName()+"/"+R.raw.cat3);            
            }else if(soundfile.equals("se1")){
                notification.sound  = Uri.parse("android.resource://"+context.getPackageName()+"/"+R.raw.se1);
            }else{
                // Any other name, including the stored default "default", falls back to the system
                // notification sound.
                notification.defaults |= Notification.DEFAULT_SOUND;
            }
        }
        
        if(light){
            // ARGB 0xffffff00 is opaque with full red and green and no blue, i.e. yellow, blinking
            // 200 ms on and 200 ms off.
            notification.ledARGB = 0xffffff00;
            notification.ledOnMS = 200;
            notification.ledOffMS = 200;
            notification.flags |=Notification.FLAG_SHOW_LIGHTS;
        }
        
        // Reusing id 1 replaces the previous mail notification instead of adding another, and
        // matches the id cancelled by the clear-all message.
        notificationManager.notify(1, notification);
    }

    
    /**
     * リシーバ
     */
    public static class MessageAlertReceiver extends ADMMessageReceiver {
        /**
         * Passing the handler class ties this receiver to ADMIntentService, so messages it
         * receives are handed to that class's callbacks.
         */
        public MessageAlertReceiver() { 
            super(ADMIntentService.class); 
        } 
    } 

}

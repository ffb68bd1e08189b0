/*
 * Forwards a refreshed push token to a registration server. onTokenRefresh reads the current token
 * and stops unless MainActivity.userId is non-empty. setupPushSendServer then rejects null or
 * empty tokens, stores the token in tokenID and calls sendTokenToServer. That method posts a
 * multipart form from a background AsyncTask, reading the shared fields tokenID and tokenID_old.
 * The server reply is only logged, so a failed send leaves no trace except the log.
 */
package air.kukulive.mailnow;

import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import java.io.IOException;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {

    /**
     * The token_old part is added to the request only while this holds a non-empty string.
     */
    String tokenID_old = "";
    /**
     * Written by setupPushSendServer just before the send starts, and read later by the background
     * task when it builds the request.
     */
    String tokenID = "";
    Integer nossl_check = 0;

    /**
     * Refresh時 にデバイス登録の変更を行う。
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("MailNow", "onTokenRefresh(): Refreshed token: " + refreshedToken);

        // UIDがあるかどうか確認
        if( MainActivity.userId.isEmpty() ) {
            Log.d("MailNow", "onTokenRefresh(): UID is not set.");
            return;
        }
        setupPushSendServer(refreshedToken);
    }
    /**
     * 取得したトークンを確認し、サーバーに送信する。
     */
    private void setupPushSendServer( String token ) {
        // Both checks return before tokenID is overwritten, so a failed token fetch keeps the last
        // stored value.
        if (token == null) {
            Log.d("MailNow", "Error setupPush(): token get failed: null");
            return;
        }
        if (token.equals("")) {
            Log.d("MailNow", "Error setupPush(): token get failed: empty");
            return;
        }
        Log.d("MailNow", "setupPush(): token=" + token + ", UID=" + MainActivity.userId);

		// send token to server
        this.tokenID = token;

        sendTokenToServer();
    }


    public void sendTokenToServer(){

        // The network call must run off the main thread. The task's String result is the response
        // body on HTTP 200, and "" on any other status or error.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
            }
            @Override
            protected String doInBackground(Void... params) {
                try {

                    Log.d("MailNow", "sendTokenToServer(): sending...");

                    final HttpPost httpPost = new HttpPost("https://m.pushhost.example/_push_server.php");
                    DefaultHttpClient httpClient= new DefaultHttpClient();
                    final HttpParams httpParams = httpClient.getParams();
                    MultipartEntity multipart = new MultipartEntity();

                    multipart.addPart("UID", new StringBody("" + MainActivity.userId));
                    // The platform part reads Kindle when MainActivity.isKindleDevice() is true,
                    // and Android2 otherwise.
                    if(MainActivity.isKindleDevice()){
                        multipart.addPart("platform", new StringBody("Kindle"));
                    }else {
                        multipart.addPart("platform", new StringBody("Android2"));
                    }
                    multipart.addPart("action", new StringBody("registToken"));
                    // Locale.toString gives forms such as en_US or ja_JP.
                    multipart.addPart("lang", new StringBody("" + Locale.getDefault()));
                    multipart.addPart("token", new StringBody("" + tokenID));
                    if(!tokenID_old.equals("") ){
                        multipart.addPart("token_old", new StringBody("" + tokenID_old));
                    }

                    httpPost.setEntity(multipart);
                    // set socket timeout 30 sec
                    HttpConnectionParams.setSoTimeout(httpParams, 30000);
                    // Like the socket timeout above, the connection timeout is 30000 ms. A server
                    // that does not answer in time raises an exception, which is caught below and
                    // turned into an empty result.
                    HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
                    HttpProtocolParams.setContentCharset(httpParams, "UTF-8");

                    // send
                    String postRes;
                    try {
                        //Post通信
                        postRes = httpClient.execute(httpPost, new ResponseHandler<String>() {
                            @Override
                            public String handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
                                String ret;
                                // Only status 200 yields a body. For example, a 500 reply returns
                                // "" just like a network error, so the logged result cannot tell
                                // them apart.
                                switch (response.getStatusLine().getStatusCode()) {
                                    case 200:
                                        ret = EntityUtils.toString(response.getEntity(), "UTF-8");
                                        break;
                                    default:
                                        ret = "";
                                        break;
                                }
                                return ret;
                            }
                        });

                        Log.d("MailNow", "sendTokenToServer(): http-result: " + postRes);
                    }catch (Exception e){
                        Log.d("MailNow", "sendTokenToServer(): http-error: " + e);
                        postRes = "";
                    }finally{
                        // Runs on both success and failure, so the client's connections are
                        // released after this single request.
                        httpClient.getConnectionManager().shutdown();
                    }
                    return postRes;
                }catch (Exception e){
                    Log.d("MailNow", "sendTokenToServer(): doInBackground error: " + e);
                    return "";
                }
            }

            @Override
            protected void onPostExecute(String result) {
                // Runs on the main thread after the send, where the result is only logged.
                Log.d("MailNow", "sendTokenToServer(): " + result);
            }
        }.execute(null, null, null);

    }

}

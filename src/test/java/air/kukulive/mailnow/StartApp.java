package air.kukulive.mailnow;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app from the command line and prints what it shows:
 * mvn -q test -Dtest=StartApp [-Dstart.component=CLASS] [-Dstart.action=ACTION] [-Dstart.data=URI]
 * [-Dstart.extras=k=v,k=v] [-Dstart.password=PASS] [-Dstart.consentform=true]. With nothing given,
 * the launcher starts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        String component = System.getProperty("start.component", "");
        String action = System.getProperty("start.action", "");
        String data = System.getProperty("start.data", "");
        String extras = System.getProperty("start.extras", "");
        String password = System.getProperty("start.password", "1234");
        com.google.android.gms.internal.consent_sdk.zza.a.info.formAvailable = Boolean.getBoolean("start.consentform");

        Intent intent = null;
        if (!component.isEmpty() || !action.isEmpty() || !data.isEmpty() || !extras.isEmpty()) {
            intent = new Intent(!action.isEmpty() ? action : !data.isEmpty() ? Intent.ACTION_VIEW : Intent.ACTION_MAIN);
            if (action.isEmpty() && data.isEmpty() && component.isEmpty()) intent.addCategory(Intent.CATEGORY_LAUNCHER);
            if (!data.isEmpty()) intent.setData(Uri.parse(data));
            if (!component.isEmpty()) intent.setClassName(RuntimeEnvironment.getApplication(), component);
            for (String pair : extras.split(",")) {
                int eq = pair.indexOf('=');
                if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }

        Activity activity = AppStart.start(intent);
        // The password gate: type the password like a user (twice when it asks for a new one).
        for (int i = 0; i < 4 && activity instanceof ru.solranor.MainActivity && !activity.isFinishing(); i++) {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog == null || !dialog.isShowing()) break;
            AppStart.answerDialog(AlertDialog.BUTTON_POSITIVE, password);
        }
        System.out.println(AppStart.describe(activity));
        // The host then starts the app's own activity that was asked for.
        int followed = 0;
        while (followed < AppStart.started.size() && followed < 5) {
            Intent next = AppStart.started.get(followed++);
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) continue;
            activity = AppStart.start(new Intent(next));
            System.out.println(AppStart.describe(activity));
        }
    }
}

package unnamed;

import android.app.Activity;

/**
 * Base of AttachmentActivity: a plain platform Activity.
 */
public class BaseActivity extends Activity {
}

/*
 * Holds permission names as string constants for the air.kukulive.mailnow package; nothing shown
 * here reads them.
 */
package air.kukulive.mailnow;

public final class Manifest {
    public static final class permission {
        public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
        public static final String RECEIVE_ADM_MESSAGE = "air.kukulive.mailnow.permission.RECEIVE_ADM_MESSAGE";
    }
}

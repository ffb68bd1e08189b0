/*
 * Routes incoming Amazon Device Messaging intents to the service handler, and also registers the
 * job-based handler when the ADM classes it needs exist at runtime.
 */
package air.kukulive.mailnow;

import com.amazon.device.messaging.ADMMessageReceiver;

public class SampleADMMessageReceiver extends ADMMessageReceiver 
{
	public static final boolean hasJobSupport;
	  static {
	      // The class probe runs once at class load, so a missing class leaves hasJobSupport false
	      // instead of failing.
	      boolean supported = false;
	      try {
	          Class.forName("com.amazon.device.messaging.ADM");
	          Class.forName("com.amazon.device.messaging.ADMMessageHandlerJobBase");
	          supported = true;
	      } catch (final ClassNotFoundException e) {
	          /* do nothing */
	      }
	      hasJobSupport = supported;
	  }

    public SampleADMMessageReceiver() {
        super(SampleADMMessageHandler.class);
        if (hasJobSupport) {
            registerJobServiceClass(SampleADMMessageHandlerJobBase.class, 1324124);
        }
    }
}

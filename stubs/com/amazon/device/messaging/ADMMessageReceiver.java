// Stand-in for Amazon Device Messaging's ADMMessageReceiver: hands a received ADM intent to the
// registered job handler (a new instance, called at once), else starts the handler service with it.
package com.amazon.device.messaging;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class ADMMessageReceiver extends BroadcastReceiver {
    private final Class<? extends ADMMessageHandlerBase> serviceClass;
    private Class<? extends ADMMessageHandlerJobBase> jobClass;

    public ADMMessageReceiver(Class<? extends ADMMessageHandlerBase> serviceClass) {
        this.serviceClass = serviceClass;
    }

    public void registerJobServiceClass(Class<? extends ADMMessageHandlerJobBase> jobClass, int jobId) {
        this.jobClass = jobClass;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (jobClass == null) {
            context.startService(new Intent(intent).setComponent(new ComponentName(context, serviceClass)));
            return;
        }
        try {
            jobClass.getDeclaredConstructor().newInstance().handleWork(context, intent);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}

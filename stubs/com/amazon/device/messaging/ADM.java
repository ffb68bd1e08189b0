// Stand-in for Amazon Device Messaging's ADM class. Callers only check that it exists.
package com.amazon.device.messaging;

public class ADM {
}

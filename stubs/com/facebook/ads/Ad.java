// Stand-in for Audience Network's Ad (TaskRunnable case 7).
package com.facebook.ads;

public interface Ad {
}

/*
 * Turns rewarded-ad load callbacks into AnalyticsEvent records sent to the zzebw in source.b. Each
 * event is tagged "rewarded", carries source.a as its request id and names its callback: c reports
 * a load, while u and w both report a failed load.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.zzcdg;
import com.google.android.gms.internal.ads.zzebw;
import com.google.android.gms.internal.ads.zzech;

public final class RewardedAdEventForwarder extends zzcdg {
    public final zzech source;

    public RewardedAdEventForwarder(zzech source) {
        this.source = source;
    }

    @Override
    public final void c() {
        zzech source = this.source;
        zzebw sink = source.b;
        AnalyticsEvent event = new AnalyticsEvent("rewarded");
        event.requestId = source.a;
        event.eventName = "onRewardedAdLoaded";
        sink.b(event);
    }

    @Override
    public final void u(zze error) {
        zzech source = this.source;
        zzebw sink = source.b;
        AnalyticsEvent event = new AnalyticsEvent("rewarded");
        event.requestId = source.a;
        event.eventName = "onRewardedAdFailedToLoad";
        // u takes its error code from field a of the error object, whereas w takes it directly
        // from its int argument.
        event.errorCode = error.a;
        sink.b(event);
    }

    @Override
    public final void w(int i) {
        zzech source = this.source;
        zzebw sink = source.b;
        AnalyticsEvent event = new AnalyticsEvent("rewarded");
        event.requestId = source.a;
        event.eventName = "onRewardedAdFailedToLoad";
        event.errorCode = i;
        sink.b(event);
    }
}

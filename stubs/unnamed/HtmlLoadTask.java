// Stand-in for the ads JS engine html load step (TaskRunnable case 28).
package unnamed;

import com.google.android.gms.internal.ads.zzbtp;

public class HtmlLoadTask implements Runnable {
    public final zzbtp engine;
    public final String html;
    public final int mode;

    public HtmlLoadTask(zzbtp engine, String html, int mode) {
        this.engine = engine;
        this.html = html;
        this.mode = mode;
    }

    @Override
    public void run() {
        engine.a.Q().loadData(html, "text/html", "UTF-8");
    }
}

// Stand-in for the ads JS engine load step (TaskRunnable case 28): mode 0 loads the given html, mode 1 loads the path.
package unnamed;

import com.google.android.gms.internal.ads.zzbtp;

public class EngineLoadTask implements Runnable {
    public final zzbtp engine;
    public final String source;
    public final int mode;

    public EngineLoadTask(zzbtp engine, String source, int mode) {
        this.engine = engine;
        this.source = source;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 0) {
            engine.a.Q().loadData(source, "text/html", "UTF-8");
        } else {
            engine.a.Q().loadUrl(source);
        }
    }
}

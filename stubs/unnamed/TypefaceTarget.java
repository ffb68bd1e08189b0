// Stand-in for a font-loaded target (TaskRunnable case 3).
package unnamed;

import android.graphics.Typeface;

public interface TypefaceTarget {
    void applyTypeface(Typeface typeface);
}

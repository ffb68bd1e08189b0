/*
 * Mirrors each LinearLayout.LayoutParams constructor and passes the arguments straight through, so
 * Java's overload resolution picks the most specific superclass constructor for the argument's
 * static type.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class LinearLayoutParamsCompat extends LinearLayout.LayoutParams {
    public LinearLayoutParamsCompat(Context c,AttributeSet as){
        super(c,as);
    }

    public LinearLayoutParamsCompat(int w,int h){
        super(w,h);
    }

    public LinearLayoutParamsCompat(ViewGroup.LayoutParams lp){
        super(lp);
    }

    public LinearLayoutParamsCompat(ViewGroup.MarginLayoutParams mlp){
        super(mlp);
    }

    public LinearLayoutParamsCompat(LinearLayout.LayoutParams lp){
        super(lp);
    }

}

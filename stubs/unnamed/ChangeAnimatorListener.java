// Stand-in for DefaultItemAnimator's change-animation listener (TaskRunnable case 5): mode 0 old holder, 1 new holder.
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public class ChangeAnimatorListener extends AnimatorListenerAdapter {
    public final AnimatorHost host;
    public final ChangeInfo info;
    public final ViewPropertyAnimator animator;
    public final View view;
    public final int mode;

    public ChangeAnimatorListener(AnimatorHost host, ChangeInfo info, ViewPropertyAnimator animator, View view, int mode) {
        this.host = host;
        this.info = info;
        this.animator = animator;
        this.view = view;
        this.mode = mode;
    }

    /**
     * Unlike DefaultItemAnimator, this stub dispatches no change-starting, change-finished or
     * all-finished callbacks; it only resets the view and drops the holder.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        animator.setListener(null);
        view.setAlpha(1.0f);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        host.changeAnimations.remove(mode == 0 ? info.oldHolder : info.newHolder);
    }
}

// Stand-in for the support library's FragmentTransaction: wraps a framework android.app.FragmentTransaction and commits it at once.
package android.support.v4.app;

import android.animation.AnimatorInflater;
import android.content.Context;

public class FragmentTransaction {

    private final android.app.FragmentTransaction transaction;
    private final Context context;

    FragmentTransaction(android.app.FragmentTransaction transaction, Context context) {
        this.transaction = transaction;
        this.context = context;
    }

    /**
     * Framework fragments animate with property animators only; view
     * animations (anim/ files with translate, alpha...) cannot be played by them and are skipped.
     */
    public FragmentTransaction setCustomAnimations(int enter, int exit) {
        if (isAnimator(enter) && isAnimator(exit)) {
            transaction.setCustomAnimations(enter, exit);
        }
        return this;
    }

    private boolean isAnimator(int res) {
        // A 0 resource means no animation and passes; with no context, any other resource counts
        // as not an animator, so both are dropped.
        if (res == 0) return true;
        if (context == null) return false;
        try {
            AnimatorInflater.loadAnimator(context, res);
            return true;
        } catch (RuntimeException notAnAnimator) {
            return false;
        }
    }

    /** The fragment becomes the only one in that container. */
    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        transaction.replace(containerViewId, fragment);
        return this;
    }

    /** Runs right away (commitNow), so the fragment is there when this returns. */
    public void commit() {
        transaction.commitNow();
    }
}

// Stand-in for the support library's FragmentManager: wraps the activity's framework android.app.FragmentManager.
package android.support.v4.app;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {

    public interface OnBackStackChangedListener extends android.app.FragmentManager.OnBackStackChangedListener {
    }

    final android.app.FragmentManager framework;
    final Context context;

    public FragmentManager(android.app.FragmentManager framework, Context context) {
        this.framework = framework;
        this.context = context;
    }

    /** The support Fragments added here (dialog fragments are framework ones and left out). */
    public List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        for (android.app.Fragment fragment : framework.getFragments()) {
            if (fragment instanceof Fragment) {
                fragments.add((Fragment) fragment);
            }
        }
        return fragments;
    }

    /** Any fragment with this tag, dialog fragments included. */
    public android.app.Fragment findFragmentByTag(String tag) {
        // Returns a framework fragment, where the support library returns a support Fragment, so
        // callers cast to framework types.
        return framework.findFragmentByTag(tag);
    }

    public void addOnBackStackChangedListener(OnBackStackChangedListener listener) {
        framework.addOnBackStackChangedListener(listener);
    }

    public void removeOnBackStackChangedListener(OnBackStackChangedListener listener) {
        framework.removeOnBackStackChangedListener(listener);
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(framework.beginTransaction(), context);
    }
}

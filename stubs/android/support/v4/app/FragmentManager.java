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

    FragmentManager(android.app.FragmentManager framework, Context context) {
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
        return framework.findFragmentByTag(tag);
    }

    /** addOnBackStackChangedListener. */
    public void a(final OnBackStackChangedListener listener) {
        framework.addOnBackStackChangedListener(listener);
    }

    public void removeOnBackStackChangedListener(OnBackStackChangedListener listener) {
        framework.removeOnBackStackChangedListener(listener);
    }

    /** beginTransaction. */
    public q a() {
        return new q(framework.beginTransaction(), context);
    }
}

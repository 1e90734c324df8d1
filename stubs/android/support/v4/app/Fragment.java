// Stand-in for the support library's Fragment: a framework android.app.Fragment, whose callbacks the app overrides under their own names.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {

    /** The support fragment manager this fragment belongs to; it must be added to one. */
    public FragmentManager requireFragmentManager() {
        android.app.FragmentManager manager = getFragmentManager();
        if (manager == null) {
            throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        }
        // A new wrapper on each call; the library returns the same manager.
        return new FragmentManager(manager, getActivity());
    }
}

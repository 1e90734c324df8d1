// Stand-in for the support library's Fragment: a framework android.app.Fragment whose callbacks also go to the one-letter names the app overrides.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

/**
 * The framework calls the real names; each of them calls its one-letter name, which does nothing
 * by default. A subclass may override either name (and call super) without looping.
 */
public class Fragment extends android.app.Fragment {

    /** getActivity(). */
    public Activity k() {
        return getActivity();
    }

    /** getResources(). */
    public Resources l() {
        return getResources();
    }

    /** The fragment manager this fragment belongs to, or null while it is not added. */
    public n m() {
        android.app.FragmentManager manager = getFragmentManager();
        return manager == null ? null : new n(manager, getActivity());
    }

    /** setHasOptionsMenu. */
    public void e(boolean hasMenu) {
        setHasOptionsMenu(hasMenu);
    }

    /** startActivity. */
    public void a(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(savedInstanceState);
    }

    /** onCreate under its short name. */
    public void a(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    /** onCreateView under its short name; no view by default. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        d(savedInstanceState);
    }

    /** onActivityCreated under its short name: the view exists by now. */
    public void d(Bundle savedInstanceState) {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        a(menu, inflater);
    }

    /** onCreateOptionsMenu under its short name. */
    public void a(Menu menu, MenuInflater inflater) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return a(item);
    }

    /** onOptionsItemSelected under its short name; not handled by default. */
    public boolean a(MenuItem item) {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        t();
    }

    /** onResume under its short name. */
    public void t() {
    }
}

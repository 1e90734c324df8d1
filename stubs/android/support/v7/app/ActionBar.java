// Stand-in for the support library's ActionBar (the type of getSupportActionBar()/h()): hands each call on to the activity's framework android.app.ActionBar.
package android.support.v7.app;

import android.app.Activity;

public class ActionBar {

    private final Activity activity;

    ActionBar(Activity activity) {
        this.activity = activity;
    }

    // Looked up on every call, so a Toolbar set later as the action bar is used.
    private android.app.ActionBar bar() {
        return activity.getActionBar();
    }

    /** Title. */
    public void a(CharSequence title) {
        android.app.ActionBar bar = bar();
        if (bar != null) bar.setTitle(title);
    }

    /** Title from a string resource. */
    public void a(int titleRes) {
        android.app.ActionBar bar = bar();
        if (bar != null) bar.setTitle(titleRes);
    }

    /** Subtitle. */
    public void b(CharSequence subtitle) {
        android.app.ActionBar bar = bar();
        if (bar != null) bar.setSubtitle(subtitle);
    }

    /** setDisplayShowHomeEnabled. */
    public void c(boolean showHome) {
        android.app.ActionBar bar = bar();
        if (bar != null) bar.setDisplayShowHomeEnabled(showHome);
    }

    /** setHomeButtonEnabled. */
    public void b(boolean enabled) {
        android.app.ActionBar bar = bar();
        if (bar != null) bar.setHomeButtonEnabled(enabled);
    }

    /** setDisplayHomeAsUpEnabled. */
    public void a(boolean homeAsUp) {
        android.app.ActionBar bar = bar();
        if (bar != null) bar.setDisplayHomeAsUpEnabled(homeAsUp);
    }
}

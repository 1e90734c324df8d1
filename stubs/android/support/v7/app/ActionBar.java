// Stand-in for the support library's ActionBar (the type of getSupportActionBar()): hands each call on to the activity's framework android.app.ActionBar.
package android.support.v7.app;

import android.app.Activity;

public class ActionBar {

    private final Activity activity;

    ActionBar(Activity activity) {
        this.activity = activity;
    }

    // Looked up on every call, so a Toolbar set later as the action bar is used.
    private android.app.ActionBar bar() {
        // With no framework bar, the setters below do nothing, while a support ActionBar always
        // acts on a real bar.
        return activity.getActionBar();
    }

    public void setTitle(CharSequence title) {
        android.app.ActionBar bar = bar();
        if (bar != null) bar.setTitle(title);
    }

    public void setTitle(int titleRes) {
        android.app.ActionBar bar = bar();
        if (bar != null) bar.setTitle(titleRes);
    }

    public void setSubtitle(CharSequence subtitle) {
        android.app.ActionBar bar = bar();
        if (bar != null) bar.setSubtitle(subtitle);
    }

    public void setDisplayShowHomeEnabled(boolean showHome) {
        android.app.ActionBar bar = bar();
        if (bar != null) bar.setDisplayShowHomeEnabled(showHome);
    }

    public void setHomeButtonEnabled(boolean enabled) {
        android.app.ActionBar bar = bar();
        if (bar != null) bar.setHomeButtonEnabled(enabled);
    }

    public void setDisplayHomeAsUpEnabled(boolean homeAsUp) {
        android.app.ActionBar bar = bar();
        if (bar != null) bar.setDisplayHomeAsUpEnabled(homeAsUp);
    }
}

// Stand-in for the support library's AppCompatActivity: a framework Activity whose "support" action bar and fragment manager wrap the framework ones.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {

    private ActionBar supportActionBar;
    private FragmentManager supportFragmentManager;

    /** The window's action bar (or the Toolbar set as one); its setters do nothing when the window has none. */
    public ActionBar getSupportActionBar() {
        // The real method returns null when the window has no action bar; this one always returns
        // a wrapper.
        if (supportActionBar == null) {
            supportActionBar = new ActionBar(this);
        }
        return supportActionBar;
    }

    /** The framework FragmentManager of this activity, behind the support names. */
    public FragmentManager getSupportFragmentManager() {
        if (supportFragmentManager == null) {
            supportFragmentManager = new FragmentManager(getFragmentManager(), this);
        }
        return supportFragmentManager;
    }

    /** The theme must have no window action bar, as with the framework's setActionBar. */
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}

/*
 * Drives the rate prompt end to end under Robolectric: each test seeds or reads the "rate_manager"
 * SharedPreferences (keys "launches", "first_launch", "remind_at"), starts MainActivity, and looks
 * for the dialog fragment tagged "fragment_rate". dueHome makes the prompt due before the launch,
 * dialog idles the main looper so that posted fragment work has run before the lookup, and stars
 * swaps the rate dialog for the one a rating opens. Later steps build more MainActivity instances
 * or call RateManager.onLaunch directly to move the counters. Robolectric gives each test a fresh
 * application, so no stored values carry over from one test to the next.
 */
package com.solmeren.rate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.EditText;
import android.widget.RatingBar;

import com.solmeren.publicdomainbible.Launcher;
import com.solmeren.publicdomainbible.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The rating prompt as a user meets it on the home screen, and RateManager's day threshold. */
@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {
    /**
     * 86,400,000 ms; the long literal keeps days * DAY in long arithmetic, so no int overflow can
     * occur.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final Context app = RuntimeEnvironment.getApplication();

    private SharedPreferences prefs() {
        return app.getSharedPreferences("rate_manager", Context.MODE_PRIVATE);
    }

    /** Moves a stored time back by some days. */
    private void back(String key, int days) {
        // A missing key reads as 0 and so becomes negative; e.g. back("remind_at", 2) moves a
        // stored time 172,800,000 ms earlier. commit writes synchronously, so the next launch
        // reads the new value.
        prefs().edit().putLong(key, prefs().getLong(key, 0) - days * DAY).commit();
    }

    /** The home screen after many launches over ten days, when the prompt is due. */
    private MainActivity dueHome() throws Exception {
        // 20 launches and a first launch ten days ago are enough for the prompt, as
        // dueHomeShowsRateDialog confirms.
        prefs().edit().putInt("launches", 20).putLong("first_launch", System.currentTimeMillis() - 10 * DAY).commit();
        return Launcher.launch();
    }

    private static DialogFragment dialog(Activity activity) {
        // Returns null when no fragment carries the tag, which the tests read as "no prompt".
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag("fragment_rate");
    }

    private static void click(DialogFragment dialog, int id) {
        dialog.getView().findViewById(id).performClick();
    }

    private static DialogFragment stars(MainActivity home, float rating) {
        ((RatingBar) dialog(home).getView().findViewById(R.id.rbStars)).setRating(rating);
        // Setting the rating replaces the rate dialog with another one under the same tag, so the
        // fragment is looked up again rather than reusing the first.
        return dialog(home);
    }

    @Test
    public void firstLaunchesShowNoPromptAndRecreationIsNoLaunch() throws Exception {
        assertNull(dialog(Launcher.launch()));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        int launches = prefs().getInt("launches", 0);
        // Two launches so far: the count must be positive yet still short of
        // LAUNCHES_UNTIL_PROMPT, or the check after recreate would prove nothing.
        assertTrue(launches > 0 && launches < RateManager.LAUNCHES_UNTIL_PROMPT);
        // Recreation, as on rotation, must leave the launch count alone and show no prompt.
        controller.recreate();
        assertEquals(launches, prefs().getInt("launches", 0));
        assertNull(dialog(controller.get()));
    }

    @Test
    public void dueHomeShowsRateDialog() throws Exception {
        DialogFragment dialog = dialog(dueHome());
        assertEquals(RateDialog.class, dialog.getClass());
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void laterPostponesThePrompt() throws Exception {
        MainActivity home = dueHome();
        click(dialog(home), R.id.btLater);
        assertNull(dialog(home));
        // After Later, launches alone cannot bring the prompt back: even LAUNCHES_UNTIL_PROMPT
        // more leave it hidden, and only moving remind_at two days back does.
        for (int i = 0; i < RateManager.LAUNCHES_UNTIL_PROMPT; i++) RateManager.onLaunch(app, null);
        assertNull(dialog(Robolectric.buildActivity(MainActivity.class).setup().get()));
        back("remind_at", 2);
        assertEquals(RateDialog.class, dialog(Robolectric.buildActivity(MainActivity.class).setup().get()).getClass());
    }

    @Test
    public void neverStopsThePromptForGood() throws Exception {
        MainActivity home = dueHome();
        click(dialog(home), R.id.btNever);
        assertNull(dialog(home));
        // Neither 100 more days nor ten more launches bring the prompt back.
        back("first_launch", 100);
        for (int i = 0; i < 10; i++) RateManager.onLaunch(app, null);
        assertNull(dialog(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }

    @Test
    public void fourStarsShowHighRatingDialogWhoseRateOpensTheStorePage() throws Exception {
        MainActivity home = dueHome();
        DialogFragment high = stars(home, 4);
        assertEquals(HighRatingDialog.class, high.getClass());
        // Choosing a rating already ends the prompt, before any button is pressed.
        assertFalse(RateManager.shouldShowRateDialog(app));
        // Cleared so that the next started activity is the one the click starts.
        shadowOf(home).clearNextStartedActivities();
        click(high, R.id.btRate);
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + home.getPackageName(), store.getDataString());
        assertNull(dialog(home));
    }

    @Test
    public void twoStarsShowFeedbackWhoseTextIsEmailed() throws Exception {
        MainActivity home = dueHome();
        DialogFragment feedback = stars(home, 2);
        assertEquals(RateFeedbackDialog.class, feedback.getClass());
        // A low rating resets the launch count to 0.
        assertEquals(0, prefs().getInt("launches", -1));
        assertFalse(RateManager.shouldShowRateDialog(app));
        ((EditText) feedback.getView().findViewById(R.id.etFeedback)).setText("More books");
        shadowOf(home).clearNextStartedActivities();
        click(feedback, R.id.btSend);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        String body = email.getStringExtra(Intent.EXTRA_TEXT);
        // The rating appears as a float (2 gives "2.0"), along with the typed text, the package
        // name and the app version label.
        for (String part : new String[] {"2.0", "More books", home.getPackageName(), "App Version.: 1"}) {
            assertTrue(body, body.contains(part));
        }
        assertNull(dialog(home));
    }

    @Test
    public void drawerFeedbackHasThreeStarsAndEmptySendToastsAndStays() throws Exception {
        MainActivity home = Launcher.launch();
        ((DrawerLayout) home.findViewById(com.solmeren.publicdomainbible.angdatingbiblia.R.id.drawer_layout)).openDrawer(GravityCompat.START);
        home.findViewById(com.solmeren.publicdomainbible.angdatingbiblia.R.id.nav_feedback).performClick();
        DialogFragment feedback = dialog(home);
        assertEquals(RateFeedbackDialog.class, feedback.getClass());
        Bundle state = new Bundle();
        // The dialog keeps its rating under "rating"; when it is opened from the drawer it starts
        // at 3 stars.
        feedback.onSaveInstanceState(state);
        assertEquals(3.0F, state.getFloat("rating"), 0);
        shadowOf(home).clearNextStartedActivities();
        click(feedback, R.id.btSend);
        // With no text, Send only shows the toast: no intent starts and the same dialog stays up.
        assertEquals(home.getString(R.string.api_rate_entre_com_o_feed_back), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertSame(feedback, dialog(home));
        assertTrue(feedback.getDialog().isShowing());
    }

    @Test
    public void managerWaitsTheDaysAfterTheFirstLaunch() {
        // After enough launches, a first launch two days back is not enough but three days back
        // is, so the day threshold lies above two days and at most three.
        for (int i = 0; i < RateManager.LAUNCHES_UNTIL_PROMPT; i++) RateManager.onLaunch(app, null);
        back("first_launch", 2);
        assertFalse(RateManager.shouldShowRateDialog(app));
        back("first_launch", 1);
        assertTrue(RateManager.shouldShowRateDialog(app));
    }
}

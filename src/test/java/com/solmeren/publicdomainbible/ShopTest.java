/*
 * Robolectric tests for the ad-removal purchase: the shop is opened from the home grid, and the
 * store's answer decides whether the app stays free and keeps its banners. Two cases are tested:
 * tapping Buy when the store reports billing unavailable, and a purchase the store already holds
 * when the shop opens. setUp clears the store's recorded purchases and BillingManager's static
 * instance, so no test sees another's state. The helpers idle the main looper so posted store
 * callbacks run before the assertions. A last test checks BillingResult's success flag and message
 * text directly.
 */
package com.solmeren.publicdomainbible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.android.vending.billing.AppStore;
import com.solmeren.publicdomainbible.activity.MainActivity;
import com.solmeren.publicdomainbible.activity.ShoppingActivity;
import com.solmeren.publicdomainbible.angdatingbiblia.R;
import com.solmeren.publicdomainbible.h.BillingManager;
import com.solmeren.publicdomainbible.h.BillingResult;
import com.solmeren.publicdomainbible.util.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    /**
     * The first ad-free product id; recordedPurchaseRemovesAds records it as already bought before
     * the shop opens.
     */
    private static final String SKU = AppConstants.adFreeProductIds[0];

    /** The store forgets test purchases; BillingManager forgets the previous test's activity. */
    @Before
    public void setUp() throws Exception {
        AppStore.reset();
        // The static field is cleared by reflection, which is why set takes null as its target; if
        // the field is renamed, getDeclaredField throws NoSuchFieldException and every test fails
        // here.
        Field instance = BillingManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static void idle() {
        // Runs every task queued on the main looper, so store answers and UI updates posted by the
        // activities are applied before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the clickable view that holds the text. */
    private static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Only the first match is used; if nothing matches, get(0) throws
        // IndexOutOfBoundsException.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        // The matched text view usually has no listener of its own; the click belongs to the row
        // around it, so parents are walked up until one has an onClick listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Opens the shop from the home grid's remove-ads entry and lets the store answer. */
    private static ShoppingActivity openShop(MainActivity home) {
        // Robolectric records a started activity but does not launch it, so the shop is built from
        // the intent the home activity started.
        tap(home.findViewById(R.id.recyclerView), home.getString(R.string.remover_propanda));
        ShoppingActivity shop = Robolectric.buildActivity(ShoppingActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Lets the store's answer reach the shop list, for example the price line or "Purchased",
        // before the caller reads it.
        idle();
        return shop;
    }

    private static List<String> list(Activity activity) {
        return Launcher.texts(activity.findViewById(R.id.recyclerView));
    }

    private static int banners(Activity activity) {
        // Idles first, so a banner added by a posted task is counted.
        idle();
        return ((ViewGroup) activity.findViewById(R.id.ads)).getChildCount();
    }

    @Test
    public void buyingEndsUnpaidAndAdsStay() throws Exception {
        ShoppingActivity shop = openShop(Launcher.launch());
        // The four list texts in order: title, description, price and the Buy button, which sits
        // at index 3.
        assertEquals(Arrays.asList("Remove ads", "Read the Bible without ads.", "Price: $0.99", "Buy"), list(shop));

        tap(shop.findViewById(R.id.recyclerView), "Buy");
        // With billing unavailable, the purchase ends in this toast and the free-app flag stays
        // set; both the shop and a fresh home screen keep one banner.
        assertEquals("Nothing was bought (response: Billing unavailable)", ShadowToast.getTextOfLatestToast());
        assertTrue(Prefs.isFreeApp(shop));
        assertEquals(1, banners(shop));
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(list(home).contains(home.getString(R.string.remover_propanda)));
        assertEquals(1, banners(home));
    }

    @Test
    public void recordedPurchaseRemovesAds() throws Exception {
        // Recorded before the shop opens, so the store's first answer already reports the
        // purchase.
        AppStore.recordPurchaseForTest(SKU);
        ShoppingActivity shop = openShop(Launcher.launch());
        assertFalse(Prefs.isFreeApp(shop));
        // Index 3 is the Buy slot; it reads "Purchased" once the store reports the SKU as owned.
        assertEquals("Purchased", list(shop).get(3));

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(list(home).contains(home.getString(R.string.remover_propanda)));
        assertEquals(0, banners(home));
        // A shop built without an intent also shows no banner, so removing ads does not depend on
        // how the screen is reached.
        assertEquals(0, banners(Robolectric.buildActivity(ShoppingActivity.class).setup().get()));
    }

    @Test
    public void storeAnswerRules() throws Exception {
        // BillingResult: only 0 succeeds; a blank message is the code's description, another one gets it appended
        assertTrue(new BillingResult(0, " ").isSuccess());
        // A blank message is replaced by the description of code 0, which is "OK".
        assertEquals("OK", new BillingResult(0, " ").getMessage());
        BillingResult failed = new BillingResult(-1, "Bad");
        assertTrue(failed.isFailure());
        assertEquals("Bad (response: Bad response from the store)", failed.getMessage());
        // Code 5 with a null message gives "Unknown response 5", because this code has no
        // description.
        assertEquals("Unknown response 5", new BillingResult(5, null).getMessage());
    }
}

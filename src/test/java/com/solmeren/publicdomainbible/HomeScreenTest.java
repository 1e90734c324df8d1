/*
 * Starts the app through Launcher's first-launch install and checks what a new user meets: the
 * install toast, the titles, the grid entries and their analytics events, the banner, the drawer's
 * intents, the location request on a later launch, and the settings switches. Before each test,
 * the queued started intents are drained, so next() returns only what the test itself triggers.
 * Events are read from the tracker's sent hits, and lastEvent gives the newest hit's action.
 * Screens built after home read the Prefs and database rows that the tests write.
 */
package com.solmeren.publicdomainbible;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;
import com.solmeren.publicdomainbible.activity.*;
import com.solmeren.publicdomainbible.analytics.AnalyticsApplication;
import com.solmeren.publicdomainbible.angdatingbiblia.R;
import com.solmeren.publicdomainbible.dao.BookDao;
import com.solmeren.publicdomainbible.dao.VerseDao;
import com.solmeren.publicdomainbible.model.BookVO;
import com.solmeren.publicdomainbible.util.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The home screen, its drawer, the start and the settings, as a new user meets them. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private MainActivity home;

    @Before
    public void launch() throws Exception {
        home = Launcher.launch();
        // The start-up thread asks for location (the shadow keeps the request); drop the queued intents.
        for (int i = 0; i < 300 && shadowOf(home).getLastRequestedPermission() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        while (next() != null) ;
    }

    private Intent next() {
        return shadowOf(home).getNextStartedActivity();
    }

    private List<Map<String, String>> hits() {
        return ((AnalyticsApplication) home.getApplication()).getDefaultTracker().getSentHits();
    }

    private String lastEvent() {
        // Throws when no hit has been sent, so only call it after an action that sends an event.
        return hits().get(hits().size() - 1).get("action");
    }

    private View grid() {
        return home.findViewById(R.id.recyclerView);
    }

    /** The item views under view (each holds its ViewHolder as tag), in order. */
    private static List<View> items(View view, List<View> out) {
        // Walks depth-first, so items come out in child order and the indices match the grid's
        // entry order.
        if (view.getTag() instanceof RecyclerView.ViewHolder) out.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            items(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    private static void assertBanner(android.app.Activity activity) {
        ViewGroup ads = activity.findViewById(R.id.ads);
        assertTrue(ads.getChildAt(0) instanceof AdView);
        // The banner must be an AdView whose only visible text is "Ad".
        assertEquals(Arrays.asList("Ad"), Launcher.texts(ads));
    }

    @Test
    public void firstLaunchInstallsAndShowsHome() {
        // The Intent from the installer's restart carries no action, which tells it apart from the
        // launcher's ACTION_MAIN instance.
        assertNull(home.getIntent().getAction()); // the MainActivity the installer restarted
        assertEquals(home.getString(R.string.instalado_com_sucesso), ShadowToast.getTextOfLatestToast());
        assertEquals("Holy Bible", home.getActionBar().getTitle());
        assertEquals("King James Version", home.getActionBar().getSubtitle());
        // Eleven visible texts come from eight entries; the "0.0 % read" entry is the fourth.
        assertEquals(Arrays.asList("Books", "Continue reading", "Favorites", "0.0 % read", "Search", "Search tags",
                "Search", "Search notes", "Search", "Search verses", "Remove ads"), Launcher.texts(grid()));
        assertBanner(home);
    }

    @Test
    public void aClosedScreenAndItsBannerAreLetGo() throws Exception {
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertBanner(search.get());
        // Drives the search screen to destroyed, and keeps only a weak reference to it. Clearing
        // search on the next line drops the last strong one.
        WeakReference<SearchActivity> closed = new WeakReference<>(search.pause().stop().destroy().get());
        search = null;
        // The next screen's banner takes the closed one's place as the ad manager's current screen.
        Robolectric.buildActivity(FavoriteActivity.class).setup();
        // Asks for collection up to 20 times, 20 ms apart, stopping once the closed screen is
        // gone.
        for (int i = 0; i < 20 && closed.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull(closed.get());
    }

    @Test
    public void gridEntriesOpenTheirScreensAndSendEvents() {
        // The arrays are aligned by item index. Index 3, the percentage entry, starts nothing and
        // is skipped.
        Class<?>[] screens = {BookActivity.class, VerseActivity.class, FavoriteActivity.class, null,
                TagActivity.class, AnotacaoActivity.class, SearchActivity.class, ShoppingActivity.class};
        String[] events = {"Book", "Last Read", "Favorites", null, "Search Tags", "Search Notes", "Search Verses", "Remover Ads"};
        List<View> items = items(grid(), new ArrayList<View>());
        Intent[] started = new Intent[8];
        for (int i = 0; i < 8; i++) {
            if (screens[i] == null) continue;
            items.get(i).performClick();
            started[i] = next();
            assertEquals(screens[i].getName(), started[i].getComponent().getClassName());
            assertEquals(events[i], lastEvent());
        }
        // With nothing read yet, continue reading opens Genesis at chapter 1 with index 0.
        BookVO book = (BookVO) started[1].getSerializableExtra("BOOK");
        assertEquals(10, book.getBookNumber());
        assertEquals("Genesis", book.getFullName());
        assertEquals(1, started[1].getIntExtra("CHAPTER", -1));
        assertEquals(0, started[1].getIntExtra("INDEX_SELECTED", -1));
        // The verse search entry passes OPCAO 2, the same value ListScreensTest uses to open
        // SearchActivity.
        assertEquals(2, started[6].getIntExtra("OPCAO", -1));
    }

    @Test
    public void percentageEntryShowsReadVerses() {
        // The sample has 50 verses, 12 of them in Genesis.
        new VerseDao(home).updateBookRead(new BookDao(home).getBook(10), 1);
        // Resuming again makes the grid reload the percentage from the database.
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(home);
        assertEquals("24.0 % read", Launcher.texts(grid()).get(3));
    }

    /** Opens the drawer, taps the item, checks that the drawer closed and returns what it started. */
    private Intent tapDrawer(int id) {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        home.findViewById(R.id.nav_view).findViewById(id).performClick();
        // Every drawer tap must also close the drawer.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        return next();
    }

    @Test
    public void drawerItemsShareRateOpenLinksAndShop() {
        String store = "https://play.google.com/store/apps/details?id=" + home.getPackageName();
        // The started intent carries the send intent in EXTRA_INTENT, as a chooser does, so the
        // send intent is read from there.
        Intent send = tapDrawer(R.id.nav_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(home.getString(R.string.compartilhar_assunto), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(home.getString(R.string.compartilhar_texto) + "\nBy:: " + store));
        assertEquals("Share", lastEvent());

        int[] ids = {R.id.nav_facebook, R.id.nav_classificar_app, R.id.nav_outros_app, R.id.nav_privacidade};
        String[] links = {"https://social.example/studio-two/", store,
                "https://play.google.com/store/apps/developer?id=Example+Developer+Two", "http://policy.example/p/privacity-bible.html"};
        // The privacy entry sends no event that is checked; null skips the event check for it.
        String[] events = {"Facebook", "Rate", "Outros App", null};
        for (int i = 0; i < ids.length; i++) {
            Intent view = tapDrawer(ids[i]);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(links[i], view.getDataString());
            if (events[i] != null) assertEquals(events[i], lastEvent());
        }
        assertEquals(ShoppingActivity.class.getName(), tapDrawer(R.id.nav_comprar).getComponent().getClassName());
        shadowOf(home).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void startAsksForLocationAndLaterLaunchSkipsInstall() throws Exception {
        // The first launch asks for fine location with request code 100.
        assertEquals(100, shadowOf(home).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);

        // Granted: the later launch goes on to the Play services check once its install event is sent.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        int hits = hits().size();
        int dialogs = ShadowDialog.getShownDialogs().size();
        MainActivity later = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Waits up to about 3 seconds for this launch's install event to show up as a new hit.
        for (int i = 0; i < 300 && hits().size() == hits; i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(later).getLastRequestedPermission());
        // Only dialogs shown since this launch are inspected. A ProgressDialog among them would
        // mean that the install ran a second time.
        for (Dialog dialog : ShadowDialog.getShownDialogs().subList(dialogs, ShadowDialog.getShownDialogs().size())) {
            assertFalse(dialog instanceof ProgressDialog);
        }
        // No restart is requested, and the screen stays open.
        assertNull(shadowOf(later).getNextStartedActivity());
        assertFalse(later.isFinishing());
    }

    @Test
    public void settingsSwitchesReadAndWritePrefsAndNightModeDarkensLists() {
        // The seeds map to the switches like this: SHOW_ANIMATIONS false is off and
        // MODO_NOTURNO_ON 1 is on. ELA_BOOK_SELECIONADA 1 is off and TELA_DEFAULT_VERSICULOS 0 is
        // on, so those two switches read their int the other way round.
        Prefs.setBoolean(home, "SHOW_ANIMATIONS", false);
        Prefs.setInt(home, "MODO_NOTURNO_ON", 1);
        Prefs.setInt(home, "ELA_BOOK_SELECIONADA", 1);
        Prefs.setInt(home, "TELA_DEFAULT_VERSICULOS", 0);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentByTag("configuracoes");
        ListView list = fragment.getView().findViewById(android.R.id.list);
        String[] keys = {"show_animations", "modo_noturno", "book_list", "tela_default_versiculos"};
        boolean[] checked = {false, true, false, true};
        for (int i = 0; i < 4; i++) {
            assertEquals(keys[i], checked[i], ((SwitchPreference) fragment.findPreference(keys[i])).isChecked());
            // Tapping list row i toggles switch i, which relies on the rows following the order of
            // keys.
            list.performItemClick(null, i, i);
            assertEquals(keys[i], !checked[i], ((SwitchPreference) fragment.findPreference(keys[i])).isChecked());
        }
        // After one toggle each, the inverted pair store ELA 0 for checked and TELA 1 for
        // unchecked.
        assertTrue(Prefs.getBoolean(home, "SHOW_ANIMATIONS", false));
        assertEquals(0, Prefs.getInt(home, "MODO_NOTURNO_ON", -1));
        assertEquals(0, Prefs.getInt(home, "ELA_BOOK_SELECIONADA", -1));
        assertEquals(1, Prefs.getInt(home, "TELA_DEFAULT_VERSICULOS", -1));

        // A second tap turns night mode back on, and a screen created afterwards paints its list
        // with the black theme colour.
        list.performItemClick(null, 1, 1);
        assertEquals(1, Prefs.getInt(home, "MODO_NOTURNO_ON", -1));
        FavoriteActivity favorites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.getColor(R.color.colorBlackTheme),
                ((ColorDrawable) favorites.findViewById(R.id.lista).getBackground()).getColor());
        assertBanner(favorites);
    }
}

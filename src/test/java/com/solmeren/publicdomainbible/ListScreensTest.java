/*
 * Tests the favourites list and the verse search, built on ScreenBase. favor writes favourites
 * through the DAO before a screen starts, so the screen loads them on its first query. settle
 * follows every action whose list reload runs in an AsyncTask. search opens SearchActivity with
 * OPCAO 2, submits the query and waits for the results.
 */
package com.solmeren.publicdomainbible;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.solmeren.publicdomainbible.activity.FavoriteActivity;
import com.solmeren.publicdomainbible.activity.SearchActivity;
import com.solmeren.publicdomainbible.angdatingbiblia.R;
import com.solmeren.publicdomainbible.model.VerseVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest extends ScreenBase {

    /** Marks these verses of Genesis 1 as favourites, as the reading screen does. */
    private void favor(int... numbers) {
        List<VerseVO> chapter = verses.getVersesByChapter(book(10), 1);
        // Verse numbers are 1-based, so verse 1 is element 0. Each call toggles, so naming a verse
        // twice leaves it unmarked.
        for (int number : numbers) verses.toggleFavorite(chapter.get(number - 1));
    }

    private FavoriteActivity favorites() throws Exception {
        return start(FavoriteActivity.class, new Intent());
    }

    private static String subtitle(Activity activity) {
        return activity.getActionBar().getSubtitle().toString();
    }

    private static boolean deleteAllShown(Activity activity) {
        return shadowOf(activity).getOptionsMenu().findItem(R.id.action_delete_all_favorite).isVisible();
    }

    @Test
    public void favoritesAreListedAndATapOpensTheVerse() throws Exception {
        favor(1, 3);
        FavoriteActivity activity = favorites();
        assertEquals("2 favorite verses", subtitle(activity));
        assertEquals(2, items(activity).size());
        assertTrue(deleteAllShown(activity));
        // The second row is verse 3, which opens at index 2.
        items(activity).get(1).performClick();
        assertOpensVerse(shadowOf(app).getNextStartedActivity(), 10, 1, 2);
    }

    @Test
    public void noFavoritesToastsAndHidesDeleteAll() throws Exception {
        FavoriteActivity activity = favorites();
        // An empty list toasts and leaves the delete-all item hidden.
        assertEquals("No results found.", ShadowToast.getTextOfLatestToast());
        assertEquals("0 favorite verses", subtitle(activity));
        assertFalse(deleteAllShown(activity));
    }

    @Test
    public void longPressAsksBeforeRemovingUnlessToldNotTo() throws Exception {
        favor(1, 2, 3);
        FavoriteActivity activity = favorites();
        items(activity).get(0).performLongClick();
        // The long press only opens the question, so all three favourites are still stored.
        assertEquals(3, verses.getFavoriteVerses().size());
        ((CheckBox) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setChecked(true);
        confirm();
        settle();
        assertEquals("2 favorite verses", subtitle(activity));

        // Without a dialog, this press removes verse 2 directly, leaving verse 3 as the only
        // favourite.
        items(activity).get(0).performLongClick();
        settle();
        assertEquals("1 favorite verses", subtitle(activity));
        assertEquals(3, verses.getFavoriteVerses().get(0).getVerse());
    }

    @Test
    public void deleteAllAsksClearsAndToasts() throws Exception {
        favor(1, 2);
        FavoriteActivity activity = favorites();
        shadowOf(activity).clickMenuItem(R.id.action_delete_all_favorite);
        // The menu item only asks, so both favourites remain until confirm. Confirming toasts
        // "Done", and the list empties after settle.
        assertEquals(2, verses.getFavoriteVerses().size());
        confirm();
        assertTrue(ShadowToast.showedToast("Done"));
        settle();
        assertEquals("0 favorite verses", subtitle(activity));
        assertTrue(items(activity).isEmpty());
    }

    private SearchActivity search(String query) throws Exception {
        SearchActivity activity = start(SearchActivity.class, new Intent().putExtra("OPCAO", 2));
        // Submitting with true reaches onQueryTextSubmit, and settle waits for the search task.
        searchView(activity).setQuery(query, true);
        settle();
        return activity;
    }

    @Test
    public void aWordListsEveryVerseHoldingItAndATapOpensIt() throws Exception {
        SearchActivity activity = search("light");
        assertEquals("6 results found", ShadowToast.getTextOfLatestToast());
        List<String> rows = texts(activity);
        // Each result row gives one text, so six texts mean six verses. Each ends with its book
        // and chapter in braces.
        assertEquals(6, rows.size());
        for (String row : rows) assertTrue(row, row.contains("light"));
        assertTrue(rows.get(0).endsWith("{Genesis - 1}"));
        assertTrue(rows.get(3).endsWith("{Ruth - 2}"));
        items(activity).get(3).performClick();
        // Row 3 is the Ruth 2 verse, which opens at index 2.
        assertOpensVerse(shadowOf(app).getNextStartedActivity(), 30, 2, 2);
    }

    @Test
    public void anEmptyQueryDoesNothingAndNoMatchToasts() throws Exception {
        SearchActivity activity = search("zebra");
        assertEquals("No results found.", ShadowToast.getTextOfLatestToast());
        assertTrue(items(activity).isEmpty());
        int toasts = ShadowToast.shownToastCount();
        // An empty submit shows no new toast, so the toast count must stay the same.
        activity.onQueryTextSubmit("");
        settle();
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}

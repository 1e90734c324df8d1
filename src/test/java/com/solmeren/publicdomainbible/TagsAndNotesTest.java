/*
 * setUp launches the app and writes tags and notes on three verses through VerseDao. Each test
 * then builds one screen, idles the looper and compares the texts in its list. Helpers find the
 * clickable item around a text prefix, type into the search view of the options menu, and check
 * the extras of the VerseActivity intent a tap starts. Deletions are confirmed through the latest
 * alert dialog, and the toast that follows is returned.
 */
package com.solmeren.publicdomainbible;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import com.solmeren.publicdomainbible.activity.AnotacaoActivity;
import com.solmeren.publicdomainbible.activity.TagActivity;
import com.solmeren.publicdomainbible.activity.VerseActivity;
import com.solmeren.publicdomainbible.angdatingbiblia.R;
import com.solmeren.publicdomainbible.dao.BookDao;
import com.solmeren.publicdomainbible.dao.VerseDao;
import com.solmeren.publicdomainbible.model.BookVO;
import com.solmeren.publicdomainbible.model.VerseVO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The tags screen (TagActivity) and the notes screen (AnotacaoActivity), and VerseDao's tag rules. */
@RunWith(RobolectricTestRunner.class)
public class TagsAndNotesTest {
    /**
     * The listed tags: "Faith, hope;love" is split at the comma and the semicolon and trimmed, and
     * the second verse adds "hope"; case and the duplicate are kept.
     */
    private static final List<String> TAGS = Arrays.asList("Faith", "hope", "love", "hope");
    private VerseDao dao;
    private ActivityController<? extends Activity> controller;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Launcher.launch();
        dao = new VerseDao(RuntimeEnvironment.getApplication());
        // The index is 0-based within the chapter: book 10, chapter 1, index 0 is "Gen - 1:1", and
        // book 40, chapter 1, index 1 is "Joh - 1:2".
        mark(10, 1, 0, "Faith, hope;love", "In the beginning");
        // The empty note keeps this verse off the notes list; it appears only under the tag
        // "hope", as verse 3.
        mark(20, 2, 2, "hope", "");
        // The empty tag keeps this verse off the tags list; it appears only as a note.
        mark(40, 1, 1, "", "The Word");
    }

    private void mark(int book, int chapter, int index, String tag, String note) {
        BookVO b = new BookDao(RuntimeEnvironment.getApplication()).getBook(book);
        VerseVO verse = dao.getVersesByChapter(b, chapter).get(index);
        verse.setVerseTag(tag);
        verse.setVerseNote(note);
        dao.updateVerseTagAndNote(verse);
    }

    private void start(Class<? extends Activity> type) {
        controller = Robolectric.buildActivity(type).setup();
        activity = controller.get();
        // Idles so that lists loaded by posted tasks are shown before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> list() {
        return Launcher.texts(activity.findViewById(R.id.recyclerView));
    }

    /**
     * Filters through the search view in the options menu; passing false for submit means only the
     * text-change filtering runs.
     */
    private void type(String text) {
        ((SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.action_search).getActionView()).setQuery(text, false);
    }

    /** The item view (the clickable one) around the text that starts with text. */
    private View item(View view, String text) {
        // Trimming allows for leading spaces in an item's text; the match is by prefix, so "3"
        // finds "3   And when she…".
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().startsWith(text)) {
            while (!view.isClickable()) view = (View) view.getParent();
            return view;
        }
        // Searches children depth-first in order and returns the first match, or null when no text
        // starts with the given text.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = item(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private void click(String text) {
        item(activity.findViewById(R.id.recyclerView), text).performClick();
    }

    private void assertOpened(int book, int chapter, int index) {
        // getNextStartedActivity takes the intent off the queue, so each call checks the next
        // activity started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VerseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(book, ((BookVO) intent.getSerializableExtra("BOOK")).getBookNumber());
        // -1 as the default makes a missing extra fail the check instead of passing as 0.
        assertEquals(chapter, intent.getIntExtra("CHAPTER", -1));
        assertEquals(index, intent.getIntExtra("INDEX_SELECTED", -1));
    }

    /** Answers yes to the dialog just asked and returns the latest toast. */
    private String yes() {
        // The positive button runs the deletion; idling afterwards lets the list refresh and the
        // toast appear.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void tagsAreListedAndFilteredByPrefix() {
        start(TagActivity.class);
        assertEquals("Tags", activity.getActionBar().getTitle());
        assertEquals(TAGS, list());
        // "ho" is a prefix of both "hope" entries, and of nothing else.
        type("ho");
        assertEquals(Arrays.asList("hope", "hope"), list());
    }

    @Test
    public void tagListsItsVersesAndOneOpensThere() {
        start(TagActivity.class);
        click("hope");
        List<String> verses = list();
        assertEquals(2, verses.size());
        // The second verse is book 20, chapter 2, verse 3: its number followed by three spaces,
        // then the text.
        assertTrue(verses.get(1).startsWith("3   And when she"));
        // "3" matches that verse's row by prefix; the intent carries index 2, because index 2 is
        // verse 3.
        click("3");
        assertOpened(20, 2, 2);
    }

    @Test
    public void homeGoesBackFromVersesToTagsThenCloses() {
        start(TagActivity.class);
        click("love");
        // From a tag's verses, home returns to the tag list and keeps the activity open.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(TAGS, list());
        assertFalse(activity.isFinishing());
        // Back from a verse opened from the list: the tags are shown again, and home closes.
        click("love");
        // Opening verse 1 of the "love" list and cycling the lifecycle stands for coming back from
        // VerseActivity; the screen must show the tags again.
        click("1");
        controller.pause().stop().restart().start().resume();
        assertEquals(TAGS, list());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deleteAllTagsAsksClearsAndToastsCount() {
        start(TagActivity.class);
        shadowOf(activity).clickMenuItem(R.id.action_delete_tags);
        // The count is of verses, not tags: two verses carried the four tags.
        assertEquals("2 items deleted", yes());
        assertEquals(Collections.emptyList(), list());
        assertEquals(Collections.emptyList(), dao.getAllTags());
        ShadowAlertDialog.reset();
        shadowOf(activity).clickMenuItem(R.id.action_delete_tags);
        // With no tags left, the delete menu item shows no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void notesAreListedAndFiltered() {
        start(AnotacaoActivity.class);
        assertEquals("Notes", activity.getActionBar().getTitle());
        // Each note is shown as its reference line followed by its text.
        assertEquals(Arrays.asList("Gen - 1:1", "In the beginning", "Joh - 1:2", "The Word"), list());
        // Lower-case "word" still matches "The Word".
        type("word");
        assertEquals(Arrays.asList("Joh - 1:2", "The Word"), list());
    }

    @Test
    public void tappingNoteOpensItsVerse() {
        start(AnotacaoActivity.class);
        click("The Word");
        assertOpened(40, 1, 1);
    }

    @Test
    public void longPressAsksAndClearsThatNote() {
        start(AnotacaoActivity.class);
        item(activity.findViewById(R.id.recyclerView), "In the beginning").performLongClick();
        yes();
        assertEquals(Arrays.asList("Joh - 1:2", "The Word"), list());
        // The count of notes that searchVerses(1, "") finds drops from 2 to 1.
        assertEquals(1, dao.searchVerses(1, "").size());
    }

    @Test
    public void deleteIconAsksAndClearsThatNote() {
        start(AnotacaoActivity.class);
        // findViewById returns the first ivDelete in the list, which belongs to the Gen 1:1 note.
        View delete = activity.findViewById(R.id.recyclerView).findViewById(R.id.ivDelete);
        delete.performClick();
        assertEquals("Delete this item?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Answering no leaves both notes in place.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(2, dao.searchVerses(1, "").size());
        delete.performClick();
        yes();
        assertEquals(Arrays.asList("Joh - 1:2", "The Word"), list());
        assertEquals(1, dao.searchVerses(1, "").size());
    }

    @Test
    public void deleteAllNotesAsksClearsAndToastsCount() {
        start(AnotacaoActivity.class);
        // The notes screen uses the same menu id as the tags screen for its delete-all item.
        shadowOf(activity).clickMenuItem(R.id.action_delete_tags);
        assertEquals("2 items deleted", yes());
        assertEquals(Collections.emptyList(), list());
        assertEquals(0, dao.searchVerses(1, "").size());
    }

    @Test
    public void freeAppShowsAdInBothScreens() {
        // No purchase is recorded, so the app is free and each screen's ads container shows a
        // single view with the text "Ad".
        for (Class<? extends Activity> type : Arrays.asList(TagActivity.class, AnotacaoActivity.class)) {
            start(type);
            assertEquals(Collections.singletonList("Ad"), Launcher.texts(activity.findViewById(R.id.ads)));
        }
    }

    @Test
    public void verseDaoSplitsTagsAndKeepsPiecesStartingWithQuery() {
        // The query is matched case-insensitively against each split piece, so "HO" keeps both
        // "hope" pieces.
        assertEquals(Arrays.asList("hope", "hope"), dao.searchVerseTags("HO"));
        // "ait" is inside "Faith" (the SQL matches) but no piece starts with it.
        assertEquals(Collections.emptyList(), dao.searchVerseTags("ait"));
    }
}

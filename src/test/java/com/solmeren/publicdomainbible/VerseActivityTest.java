/*
 * Robolectric tests for the chapter reading screen and what it changes elsewhere. The screen opens
 * at a given verse and moves between chapters across books, including the chapter picker's result.
 * Taps select verses, and selected verses can be favorited, tagged, noted or coloured. Read marks
 * show on the chapter grid, the book list and home, and the font and show-tags/show-notes settings
 * stay in effect after reopening. Native graphics mode gives real layout and typefaces, so
 * visibility, text size and typeface checks mean something. The helpers reach into recyclerView,
 * whose first child holds the verse rows, each a one-cell grid row around the item view.
 */
package com.solmeren.publicdomainbible;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.solmeren.publicdomainbible.activity.AnotacaoActivity;
import com.solmeren.publicdomainbible.activity.BookActivity;
import com.solmeren.publicdomainbible.activity.ChapterActivity;
import com.solmeren.publicdomainbible.activity.FavoriteActivity;
import com.solmeren.publicdomainbible.activity.MainActivity;
import com.solmeren.publicdomainbible.activity.TagActivity;
import com.solmeren.publicdomainbible.activity.VerseActivity;
import com.solmeren.publicdomainbible.angdatingbiblia.R;
import com.solmeren.publicdomainbible.dao.BookDao;
import com.solmeren.publicdomainbible.dao.VerseDao;
import com.solmeren.publicdomainbible.model.VerseVO;
import com.solmeren.publicdomainbible.util.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VerseActivityTest {

    private MainActivity home;

    @Before
    public void setUp() throws Exception {
        home = Launcher.launch();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private VerseActivity open(int book, int chapter, int index) {
        // The extras BOOK, CHAPTER and INDEX_SELECTED, with a 0-based index, are what
        // VerseActivity reads to pick the chapter and verse.
        return start(VerseActivity.class, new Intent(home, VerseActivity.class).putExtra("BOOK", new BookDao(home).getBook(book))
                .putExtra("CHAPTER", chapter).putExtra("INDEX_SELECTED", index));
    }

    private static void menu(Activity activity, int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    /** Title, subtitle and number of verses shown. */
    private static String shown(Activity activity) {
        // For example, "Genesis Chapter 1 5" is the title, the subtitle, and 5 rows in the list's
        // first child.
        return activity.getActionBar().getTitle() + " " + activity.getActionBar().getSubtitle() + " "
                + ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.recyclerView)).getChildAt(0)).getChildCount();
    }

    /** The item view of the verse at index (in its one-cell grid row). */
    private static View row(Activity activity, int index) {
        // The path runs from the list to its first child, then to the row at index, then to the
        // row's first child, which is the item view.
        return ((ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.recyclerView)).getChildAt(0)).getChildAt(index)).getChildAt(0);
    }

    private static TextView verse(Activity activity, int index) {
        return row(activity, index).findViewById(R.id.tvVerseText);
    }

    private static boolean selected(Activity activity, int index) {
        // A verse counts as selected when its text carries an UnderlineSpan; 1000 is an end bound
        // past any verse text here.
        return ((Spanned) verse(activity, index).getText()).getSpans(0, 1000, UnderlineSpan.class).length > 0;
    }

    private static String texts(Activity activity) {
        // All texts under the window's decor view are joined with "|" so that contains checks can
        // search the whole screen.
        return String.join("|", Launcher.texts(activity.getWindow().getDecorView()));
    }

    /** Clicks the row that holds the text. */
    private static boolean clickRow(View view, String text) {
        // Unlike the prefix match in TagsAndNotesTest, the text must be equal; the result is
        // performClick's, which is true when a listener ran.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            while (!view.hasOnClickListeners()) view = (View) view.getParent();
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickRow(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Genesis 1's verses as stored. */
    private List<VerseVO> genesis1() {
        return new VerseDao(home).getVersesByChapter(new BookDao(home).getBook(10), 1);
    }

    private String favorites() throws Exception {
        FavoriteActivity favorites = start(FavoriteActivity.class, null);
        // FavoriteActivity fills in later; the loop polls up to 500 times at 10 ms (about 5 s),
        // idling each time, until the subtitle is set. After that, the texts are returned as they
        // are.
        for (int i = 0; i < 500 && favorites.getActionBar().getSubtitle() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        return texts(favorites);
    }

    @Test
    public void opensChapterAtVerseAndHomeContinuesThere() {
        // With FONT_SIZE 40 the rows are tall, so the visible-rect check on row 2 tests that the
        // list was positioned at the selected verse.
        Prefs.setInt(home, "FONT_SIZE", 40);
        VerseActivity activity = open(10, 1, 2);
        assertEquals("Genesis Chapter 1 5", shown(activity));
        assertTrue(verse(activity, 2).getText().toString().contains("Let there be light"));
        assertTrue(row(activity, 2).getGlobalVisibleRect(new Rect()));
        assertNull(activity.findViewById(R.id.cardview));

        // Opening the verse saved it as last read, so the home entry starts VerseActivity at the
        // same chapter with INDEX_SELECTED 2.
        assertTrue(clickRow(home.findViewById(R.id.recyclerView), home.getString(R.string.nav_last_read_title)));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals("Genesis Chapter 1 5", shown(start(VerseActivity.class, next)));
        assertEquals(2, next.getIntExtra("INDEX_SELECTED", 0));

        Prefs.setInt(home, "TELA_DEFAULT_VERSICULOS", 0);
        // By default no cardview is shown; with TELA_DEFAULT_VERSICULOS set to 0 it appears.
        assertNotNull(open(10, 1, 0).findViewById(R.id.cardview));
    }

    @Test
    public void nextAndPreviousChapterCrossBooks() {
        VerseActivity activity = open(10, 3, 0);
        menu(activity, R.id.action_next_chapter);
        // Genesis has 3 chapters here, so the next chapter after Genesis 3 is Exodus 1.
        assertEquals("Exodus Chapter 1 4", shown(activity));
        menu(activity, R.id.action_previous_chapter);
        assertEquals("Genesis Chapter 3 3", shown(activity));
        menu(activity, R.id.action_previous_chapter);
        // Three steps back from Genesis 3 pass Genesis 2 and Genesis 1, then wrap to the last
        // chapter of the last book, John 3; the next chapter after it wraps to Genesis 1.
        menu(activity, R.id.action_previous_chapter);
        menu(activity, R.id.action_previous_chapter);
        assertEquals("John Chapter 3 5", shown(activity));
        menu(activity, R.id.action_next_chapter);
        assertEquals("Genesis Chapter 1 5", shown(activity));
    }

    @Test
    public void chapterListShowsThePickedChapter() {
        VerseActivity activity = open(10, 1, 0);
        menu(activity, R.id.action_chapters);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ChapterActivity chapters = start(ChapterActivity.class, intent);
        GridView grid = chapters.findViewById(R.id.gridView);
        // Position 2 in the grid is chapter 3.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        // Robolectric does not deliver the picker's result on its own, so it is passed back by
        // hand with only the result code and null data.
        shadowOf(activity).receiveResult(intent, shadowOf(chapters).getResultCode(), null);
        assertEquals("Genesis Chapter 3 3", shown(activity));
    }

    @Test
    public void tapsSelectVersesAndFavoriteToggles() throws Exception {
        VerseActivity activity = open(10, 1, 0);
        // A tap underlines the verse, and a second tap on it removes the underline.
        row(activity, 1).performClick();
        assertTrue(selected(activity, 1));
        row(activity, 1).performClick();
        assertFalse(selected(activity, 1));

        row(activity, 2).performClick();
        menu(activity, R.id.action_favorite);
        // Favoriting also clears the selection.
        assertFalse(selected(activity, 2));
        assertTrue(favorites().contains("Let there be light"));

        row(activity, 2).performClick();
        menu(activity, R.id.action_favorite);
        assertFalse(favorites().contains("Let there be light"));
    }

    @Test
    public void tagAndNoteAreStoredAndShown() {
        VerseActivity activity = open(10, 1, 0);
        row(activity, 0).performClick();
        // The tag and the note are drawn inside the verse text and are listed on the tags and
        // notes screens.
        editTagAndNote(activity, "creation", "first words");

        String drawn = verse(activity, 0).getText().toString();
        assertTrue(drawn.contains("creation") && drawn.contains("first words"));
        assertTrue(texts(start(TagActivity.class, null)).contains("creation"));
        assertTrue(texts(start(AnotacaoActivity.class, null)).contains("first words"));

        // Two verses: the dialog opens with verse 1's fields; only the changed tag goes to both.
        row(activity, 0).performClick();
        row(activity, 1).performClick();
        editTagAndNote(activity, "light", null);
        List<VerseVO> stored = genesis1();
        // Verse 0 keeps its note, and verse 1 gets the tag with an empty note, hence "light first
        // words|light ".
        assertEquals("light first words|light ", stored.get(0).getVerseTag() + " " + stored.get(0).getVerseNote()
                + "|" + stored.get(1).getVerseTag() + " " + stored.get(1).getVerseNote());
        row(activity, 0).performClick();
        // A null tag leaves the tag field as the dialog filled it, while "" clears the note.
        editTagAndNote(activity, null, "");
        assertEquals("", genesis1().get(0).getVerseNote());
    }

    /** Opens the tag and note dialog, types the fields that are not null and answers OK. */
    private static void editTagAndNote(Activity activity, String tag, String note) {
        menu(activity, R.id.action_tag_note);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup fields = (ViewGroup) shadowOf(dialog).getView();
        // The dialog's view holds the tag field first and the note field second.
        if (tag != null) ((EditText) fields.getChildAt(0)).setText(tag);
        if (note != null) ((EditText) fields.getChildAt(1)).setText(note);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void backgroundAndTextColourAreStoredAndDrawn() {
        VerseActivity activity = open(10, 1, 0);
        row(activity, 0).performClick();
        menu(activity, R.id.action_background_color);
        // The options are chosen by list position: item 1 of the background list and item 5 of the
        // text colour list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        row(activity, 0).performClick();
        menu(activity, R.id.action_text_color);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
        idle();

        // Checking a freshly opened screen as well shows the colours come from storage, not only
        // from the live views.
        for (VerseActivity shown : new VerseActivity[]{activity, open(10, 1, 0)}) {
            TextView text = verse(shown, 0);
            assertEquals(0xff1565c0, text.getCurrentTextColor());
            BackgroundColorSpan[] spans = ((Spanned) text.getText()).getSpans(0, 1000, BackgroundColorSpan.class);
            assertEquals(0xfffff59d, spans[0].getBackgroundColor());
        }
        VerseVO stored = genesis1().get(0);
        // Both colours are stored as "#" and eight hex digits, matching the ints drawn.
        assertEquals("#fffff59d #ff1565c0", stored.getVerseTextBackground() + " " + stored.getVerseTextColor());
    }

    @Test
    public void markingChapterReadShowsEverywhere() {
        VerseActivity activity = open(10, 2, 0);
        menu(activity, R.id.action_chapter_read);
        // A read chapter's first verse starts with two spaces and the capitulo_lido text.
        String readMark = "  " + home.getString(R.string.capitulo_lido);
        assertTrue(verse(activity, 0).getText().toString().startsWith(readMark));

        menu(activity, R.id.action_next_chapter);
        menu(activity, R.id.action_chapters);
        GridView grid = start(ChapterActivity.class, shadowOf(activity).getNextStartedActivity()).findViewById(R.id.gridView);
        // Grid item 1 is chapter 2, the chapter marked read, and has the read colour.
        assertEquals(home.getColor(R.color.colorBookRead), ((ColorDrawable) grid.getChildAt(1).findViewById(R.id.cvCapitulo).getBackground()).getColor());
        // One of Genesis's 3 chapters is read: 1/3 shows as "33.33 %".
        assertTrue(texts(start(BookActivity.class, null)).contains("33.33 %"));
        assertTrue(texts(start(MainActivity.class, null)).contains("8.0 % read"));

        activity = open(10, 2, 0);
        // Marking the same chapter again clears the mark, and home goes back to "0.0 % read".
        menu(activity, R.id.action_chapter_read);
        assertFalse(verse(activity, 0).getText().toString().startsWith(readMark));
        assertTrue(texts(start(MainActivity.class, null)).contains("0.0 % read"));
    }

    @Test
    public void fontSizeTagsAndNotesSettingsAreDrawnAndKept() {
        VerseDao dao = new VerseDao(home);
        VerseVO first = genesis1().get(0);
        first.setVerseTag("creation");
        first.setVerseNote("first words");
        dao.updateVerseTagAndNote(first);

        VerseActivity activity = open(10, 1, 0);
        float size = verse(activity, 0).getTextSize();
        menu(activity, R.id.action_font);
        View fonts = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals(List.of("DejaVu Serif", "OpenSans-Regular"), Launcher.texts(fonts));
        clickRow(fonts, "DejaVu Serif");
        idle();
        // One step larger and then two smaller leave the text smaller than at the start.
        menu(activity, R.id.action_font_larger);
        assertTrue(verse(activity, 0).getTextSize() > size);
        menu(activity, R.id.action_font_smaller);
        menu(activity, R.id.action_font_smaller);
        // Tags and notes start out shown, so each of these items hides one of them.
        menu(activity, R.id.action_show_tags);
        menu(activity, R.id.action_show_notes);

        Typeface serif = Typeface.createFromAsset(home.getAssets(), "fonts/DejaVu_Serif.ttf");
        // The reopened screen must match the live one, so the font, the size and both hide
        // settings are stored, not only applied.
        for (VerseActivity shown : new VerseActivity[]{activity, open(10, 1, 0)}) {
            TextView text = verse(shown, 0);
            assertSame(serif, text.getTypeface());
            assertTrue(text.getTextSize() < size);
            assertFalse(text.getText().toString().contains("creation") || text.getText().toString().contains("first words"));
        }
        // Toggling tags again shows them, while notes stay hidden.
        menu(activity, R.id.action_show_tags);
        assertTrue(verse(activity, 0).getText().toString().contains("creation"));
    }
}

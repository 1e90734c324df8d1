/*
 * ScreenBase installs the app through Launcher before each test and holds helpers the screen tests
 * share: starting an activity and waiting for its AsyncTasks, reading texts and clickable items
 * under the RecyclerView, the search view, confirming the latest alert, and checking a verse
 * intent. BooksScreenTest drives the book list in both stored modes, 0 and 1, selected through
 * ELA_BOOK_SELECIONADA, and it also drives the chapter grid. The expectations rest on the
 * installed sample of four books, numbered 10, 20, 30 and 40 and shown as GEN, EXO, RUT and JOH,
 * so an untouched list shows four "0.00 %" texts.
 */
package com.solmeren.publicdomainbible;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.solmeren.publicdomainbible.activity.BookActivity;
import com.solmeren.publicdomainbible.activity.ChapterActivity;
import com.solmeren.publicdomainbible.activity.VerseActivity;
import com.solmeren.publicdomainbible.angdatingbiblia.R;
import com.solmeren.publicdomainbible.dao.BookDao;
import com.solmeren.publicdomainbible.dao.VerseDao;
import com.solmeren.publicdomainbible.fragment.BookGridFragment;
import com.solmeren.publicdomainbible.fragment.BooksFragment;
import com.solmeren.publicdomainbible.model.BookVO;
import com.solmeren.publicdomainbible.model.VerseVO;
import com.solmeren.publicdomainbible.util.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCloseGuard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Shared setup of the screen tests: the app installed as on first launch, and small helpers. */
abstract class ScreenBase {
    Application app;
    VerseDao verses;

    /**
     * Runs before every test, so each one starts from the installed sample, and verses is built
     * afterwards over that data.
     */
    @Before
    public void install() throws Exception {
        Launcher.launch();
        app = RuntimeEnvironment.getApplication();
        verses = new VerseDao(app);
    }

    <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
        // setup drives the activity through create, start and resume, and settle then lets its
        // background loading land in the views.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Lets queued AsyncTasks finish their background work, then runs what they posted. */
    static void settle() throws Exception {
        // SERIAL_EXECUTOR runs its tasks one at a time in order, so this no-op runs only after
        // every task queued before it. Once it counts down, all pending doInBackground work is
        // done. Idling the main looper afterwards delivers the results those tasks posted.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // Fails the test if the queued tasks take longer than 10 seconds.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    BookVO book(int number) {
        return new BookDao(app).getBook(number);
    }

    static List<String> texts(Activity activity) {
        return Launcher.texts(activity.findViewById(R.id.recyclerView));
    }

    /** The RecyclerView's item views (the views with a click listener). */
    static List<View> items(View view) {
        List<View> found = new ArrayList<>();
        // Only views with a click listener count, so rows without one are never in the list and
        // the size equals the number of tappable items.
        if (view.hasOnClickListeners()) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(items(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    static List<View> items(Activity activity) {
        return items(activity.findViewById(R.id.recyclerView));
    }

    static SearchView searchView(Activity activity) {
        // The search field is the action view of the action_search item in the options menu that
        // the shadow keeps.
        return (SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.action_search).getActionView();
    }

    static void confirm() {
        // Clicks the positive button of the most recent alert, then idles the main looper so the
        // work it posts has run before the caller asserts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Checks that intent opens VerseActivity at this book, chapter and verse index. */
    static void assertOpensVerse(Intent intent, int book, int chapter, int index) {
        assertEquals(VerseActivity.class.getName(), intent.getComponent().getClassName());
        // The BOOK extra carries a serialized BookVO; only its book number is compared.
        assertEquals(book, ((BookVO) intent.getSerializableExtra("BOOK")).getBookNumber());
        assertEquals(chapter, intent.getIntExtra("CHAPTER", -1));
        assertEquals(index, intent.getIntExtra("INDEX_SELECTED", -1));
    }
}

@RunWith(RobolectricTestRunner.class)
public class BooksScreenTest extends ScreenBase {

    /**
     * The mode is stored before start, because the activity reads it when it builds its fragment.
     */
    private BookActivity books(int mode) throws Exception {
        Prefs.setInt(app, "ELA_BOOK_SELECIONADA", mode);
        return start(BookActivity.class, new Intent());
    }

    private static int count(List<String> texts, String text) {
        return Collections.frequency(texts, text);
    }

    @Test
    public void storedModeShowsItsListAndTheMenuSwitchesWithVibration() throws Exception {
        BookActivity activity = books(1);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.llContent) instanceof BookGridFragment);
        assertTrue(texts(activity).containsAll(asList("GEN", "GENESIS", "JOHN")));
        // The four books each show one "0.00 %", since nothing is read yet.
        assertEquals(4, count(texts(activity), "0.00 %"));

        // The menu item flips mode 1 to 0, swaps in BooksFragment and buzzes for the 50 ms that
        // VibrationUtil uses.
        shadowOf(activity).clickMenuItem(R.id.action_change_list_books);
        assertEquals(0, Prefs.getInt(app, "ELA_BOOK_SELECIONADA", -1));
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.llContent) instanceof BooksFragment);
        assertEquals(asList("GEN", "0.00 %", "EXO", "0.00 %", "RUT", "0.00 %", "JOH", "0.00 %"),
                texts(activity));
        assertEquals(50, shadowOf((Vibrator) app.getSystemService(Vibrator.class)).getMilliseconds());
    }

    @Test
    public void typingFiltersByNamePrefix() throws Exception {
        for (int mode = 0; mode < 2; mode++) {
            BookActivity activity = books(mode);
            // "Ex" is a prefix of Exodus only, leaving one item. "odus" appears inside that name
            // but starts none, so nothing is left.
            searchView(activity).setQuery("Ex", false);
            assertTrue(texts(activity).contains("EXO"));
            assertEquals(1, items(activity).size());
            searchView(activity).setQuery("odus", false);
            assertEquals(0, items(activity).size());
        }
    }

    @Test
    public void tappingABookOpensItsFirstChapter() throws Exception {
        for (int mode = 0; mode < 2; mode++) {
            BookActivity activity = books(mode);
            // The second item is book 20, which opens at chapter 1 with index 0.
            items(activity).get(1).performClick();
            assertOpensVerse(shadowOf(app).getNextStartedActivity(), 20, 1, 0);
        }
    }

    @Test
    public void longPressMarksTheBookReadOrUnread() throws Exception {
        for (int mode = 0; mode < 2; mode++) {
            BookActivity activity = books(mode);
            items(activity).get(0).performLongClick();
            // After the read button, the first book shows "100.00 %" and the other three stay at
            // "0.00 %".
            ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btSetRead).performClick();
            assertEquals(1, count(texts(activity), "100.00 %"));
            assertEquals(3, count(texts(activity), "0.00 %"));

            items(activity).get(0).performLongClick();
            ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btUnsetRead).performClick();
            assertEquals(4, count(texts(activity), "0.00 %"));
        }
    }

    @Test
    public void unmarkAllAsksThenEveryBookShowsZero() throws Exception {
        for (int mode = 0; mode < 2; mode++) {
            // Two books are marked read before the screen starts. The menu item only opens a
            // confirmation, so both still show "100.00 %" until confirm.
            verses.updateBookRead(book(10), 1);
            verses.updateBookRead(book(40), 1);
            BookActivity activity = books(mode);
            shadowOf(activity).clickMenuItem(R.id.action_desmarcar_todos_livros_lido);
            assertEquals(2, count(texts(activity), "100.00 %"));
            confirm();
            assertEquals(4, count(texts(activity), "0.00 %"));
        }
    }

    @Test
    public void chapterGridColoursReadAndCurrentAndReturnsTheTappedNumber() throws Exception {
        BookVO genesis = book(10);
        // Every verse of Genesis 1 is marked read and CAPITULO_ATUAL is 2. The three cells should
        // therefore be coloured read, current and white, in that order.
        for (VerseVO verse : verses.getVersesByChapter(genesis, 1)) {
            verses.updateVerseRead(verse, 1, 1);
        }
        ChapterActivity activity = start(ChapterActivity.class,
                new Intent().putExtra("BOOK", genesis).putExtra("CAPITULO_ATUAL", 2));
        assertEquals("This book has 3 chapters", activity.getActionBar().getTitle());
        // The count of CloseGuard errors must not grow across getChapters, so that call has to
        // close whatever it opens.
        int open = ShadowCloseGuard.getErrors().size();
        assertEquals(3, verses.getChapters(genesis).size());
        assertEquals("the chapter list leaves its database open", open, ShadowCloseGuard.getErrors().size());

        GridView grid = activity.findViewById(R.id.gridView);
        int[] colours = {R.color.colorBookRead, R.color.colorCapituloAtivo, R.color.colorWhite};
        assertEquals(3, grid.getChildCount());
        for (int i = 0; i < 3; i++) {
            View cell = grid.getChildAt(i);
            assertEquals(asList(String.valueOf(i + 1)), Launcher.texts(cell));
            assertEquals(app.getColor(colours[i]),
                    ((ColorDrawable) cell.findViewById(R.id.cvCapitulo).getBackground()).getColor());
        }
        // Tapping position 2 returns result code 3, the chapter number, and finishes the activity.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertEquals(3, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}

/*
 * Checks three data rules against the installed sample: per-book progress as read verses over all
 * verses, the markup that cleanText strips, and the columns the database upgrade adds. It extends
 * ScreenBase only for the fresh install and the verses DAO.
 */
package com.solmeren.publicdomainbible;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solmeren.publicdomainbible.dao.BookDao;
import com.solmeren.publicdomainbible.database.DatabaseHelper;
import com.solmeren.publicdomainbible.model.BookVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DaoRulesTest extends ScreenBase {

    @Test
    public void bookProgressSumsItsReadVersesOverAllItsVerses() {
        // Marking Exodus read gives 12/12, and one read verse of Genesis 2 gives Gen 1/12. Ruth
        // and John stay at 0, which shows that getAllBooks(0) sums per book.
        verses.updateBookRead(book(20), 1);
        verses.updateVerseRead(verses.getVersesByChapter(book(10), 2).get(0), 2, 1);
        List<String> progress = new ArrayList<>();
        for (BookVO b : new BookDao(app).getAllBooks(0)) {
            progress.add(b.getShortName() + " " + b.getTotalVersiculosLido() + "/" + b.getTotalVersiculos());
        }
        assertEquals(asList("Gen 1/12", "Exo 12/12", "Rut 0/12", "Joh 0/14"), progress);
    }

    @Test
    public void cleanTextStripsMarkupNotesAndFootnoteMarks() {
        // Tags such as i and J lose only their markers and keep their text. An n element is
        // dropped with its content, and so are the bracketed digits and the empty pb tag.
        assertEquals("In the beginning was the Word, and void; and the deep.",
                verses.cleanText("<pb/>In the <i>beginning</i> was the <J>Word</J>, and void;<n>Or, waste.</n> and the deep[1]."));
        // An f element is removed together with the footnote mark inside it.
        assertEquals("Now it came", verses.cleanText("<f>[2]</f>Now it came"));
    }

    @Test
    public void upgradeAddsTheSyncColumns() throws Exception {
        // openAndUpgrade must leave the database at version 5.
        SQLiteDatabase db = new DatabaseHelper(app).openAndUpgrade();
        assertEquals(5, db.getVersion());
        List<String> columns = new ArrayList<>();
        for (String table : new String[]{"verses", "books"}) {
            Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null);
            while (c.moveToNext()) columns.add(c.getString(c.getColumnIndex("name")));
            c.close();
        }
        db.close();
        assertTrue(columns.containsAll(asList("tag_sync", "note_sync", "background_sync", "text_color_sync",
                "verse_favorite_sync", "chapeter_read_sync", "book_read", "book_read_sync")));
    }
}

package com.solmeren.publicdomainbible;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solmeren.publicdomainbible.dao.BookDao;
import com.solmeren.publicdomainbible.dao.MenuBuilder;
import com.solmeren.publicdomainbible.database.DatabaseHelper;
import com.solmeren.publicdomainbible.model.BookVO;
import com.solmeren.publicdomainbible.model.MenuVO;
import com.solmeren.publicdomainbible.model.VerseVO;
import com.solmeren.publicdomainbible.util.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DaoRulesTest extends ScreenBase {

    private static List<String> refs(List<VerseVO> found) {
        List<String> refs = new ArrayList<>();
        for (VerseVO v : found) refs.add(v.getBookNumber().getBookNumber() + ":" + v.getChapter() + ":" + v.getVerse());
        return refs;
    }

    @Test
    public void booksWrapAroundAndSearchByNamePrefix() {
        BookDao books = new BookDao(app);
        assertEquals(20, books.getNextBook(book(10)).getBookNumber());
        assertEquals(10, books.getNextBook(book(40)).getBookNumber());
        assertEquals(30, books.getPreviousBook(book(40)).getBookNumber());
        assertEquals(40, books.getPreviousBook(book(10)).getBookNumber());

        assertEquals("Exodus", books.searchBooks("Ex", 0).get(0).getFullName());
        assertEquals(1, books.searchBooks("Ex", 0).size());
        assertEquals(40, books.searchBooks("john", 0).get(0).getBookNumber());
        assertTrue(books.searchBooks("odus", 0).isEmpty());
    }

    @Test
    public void bookProgressSumsItsReadVersesOverAllItsVerses() {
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
        assertEquals("In the beginning was the Word, and void; and the deep.",
                verses.cleanText("<pb/>In the <i>beginning</i> was the <J>Word</J>, and void;<n>Or, waste.</n> and the deep[1]."));
        assertEquals("Now it came", verses.cleanText("<f>[2]</f>Now it came"));
    }

    @Test
    public void searchVersesByTagNoteOrText() {
        VerseVO verse = verses.getVersesByChapter(book(40), 1).get(3);
        verse.setVerseTag("hope, joy");
        verse.setVerseNote("a light note");
        verses.updateVerseTagAndNote(verse);

        assertEquals(asList("40:1:4"), refs(verses.searchVerses(0, "joy")));
        assertEquals(asList("40:1:4"), refs(verses.searchVerses(1, "light")));
        assertEquals(1, verses.searchVerses(1, "").size());
        assertEquals(asList("10:1:3", "10:1:4", "10:1:5", "30:2:3", "40:1:4", "40:1:5"),
                refs(verses.searchVerses(2, "light")));
        assertTrue(verses.searchVerses(2, "joy").isEmpty());
        assertTrue(verses.searchVerses(0, "light").isEmpty());
    }

    @Test
    public void clearMethodsCountTheRowsTheyChange() {
        List<VerseVO> chapter = verses.getVersesByChapter(book(10), 1);
        verses.toggleFavorite(chapter.get(0));
        verses.toggleFavorite(chapter.get(1));
        chapter.get(2).setVerseTag("tag");
        chapter.get(2).setVerseNote("note");
        verses.updateVerseTagAndNote(chapter.get(2));
        verses.updateBookRead(book(30), 1);

        assertEquals(asList(2, 1, 1, 12), asList(verses.clearFavorites(), verses.clearVerseTags(),
                verses.clearVerseNotes(), verses.clearReadVerses()));
        assertEquals(asList(0, 0, 0, 0), asList(verses.clearFavorites(), verses.clearVerseTags(),
                verses.clearVerseNotes(), verses.clearReadVerses()));
    }

    @Test
    public void upgradeAddsTheSyncColumns() throws Exception {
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

    @Test
    public void menuHasTheBuyEntryOnlyInTheFreeApp() {
        List<Long> ids = new ArrayList<>();
        for (MenuVO item : MenuBuilder.createMenu(app)) ids.add(item.getId());
        assertEquals(asList(1L, 2L, 3L, 4L, 5L, 6L, 7L, 8L), ids);

        Prefs.setBoolean(app, "IS_FREE_APP", false);
        ids.clear();
        for (MenuVO item : MenuBuilder.createMenu(app)) ids.add(item.getId());
        assertEquals(asList(1L, 2L, 3L, 4L, 5L, 6L, 7L), ids);
    }
}

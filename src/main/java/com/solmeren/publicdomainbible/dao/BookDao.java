/*
 * Reads book rows from the BOOKS table, and joins them with VERSES for reading counts, turning
 * each row into a BookVO. Every public method opens its own database through openDatabase, runs
 * one raw query, copies the columns it needs, and closes the cursor and database in a finally
 * block. Failures are printed and swallowed, so callers get null or an empty list. Next and
 * previous navigation wraps at the ends by falling back to getFirstBook or getLastBook.
 */
package com.solmeren.publicdomainbible.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solmeren.publicdomainbible.database.DatabaseHelper;
import com.solmeren.publicdomainbible.model.BookVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BookDao implements Serializable {
    private long lastAccessTime = 0;
    /**
     * Used only to build a new DatabaseHelper each time a query method opens the database.
     */
    private Context context;

    public BookDao(Context context) {
        this.context = context;
    }

    /**
     * The null check lets the finally blocks call this even when the query threw before a cursor
     * was assigned.
     */
    private void closeCursor(Cursor cursor) {
        if(cursor != null) {
            cursor.close();
        }
    }

    /**
     * Null-safe for the same reason, since openDatabase returns null when opening fails.
     */
    private void closeDatabase(SQLiteDatabase db) {
        if(db != null) {
            db.close();
        }
    }

    /**
     * Returns null instead of throwing. A caller's db.rawQuery then raises a NullPointerException,
     * which its own catch absorbs, so the caller returns null or an empty list.
     */
    private SQLiteDatabase openDatabase() {
        SQLiteDatabase db = null;
        try {
            db = new DatabaseHelper(this.context).openAndUpgrade();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return db;
    }

    /**
     * Returns null when BOOKS has no rows or the query fails. With no ORDER BY, the row is
     * whichever one SQLite returns first.
     */
    public BookVO getFirstBook() {
        SQLiteDatabase db = openDatabase();

        BookVO firstBook = null;
        Cursor cursor = null;

        try {
            String query = "SELECT * FROM BOOKS LIMIT 1";

            cursor = db.rawQuery(query, null);
            // On a fresh cursor, moveToNext lands on the first row and returns false when the
            // result is empty.
            if (cursor.moveToNext()) {
                firstBook = new BookVO();
                firstBook.setBookColor(cursor.getString(cursor.getColumnIndex("book_color")));
                firstBook.setBookNumber(cursor.getInt(cursor.getColumnIndex("book_number")));
                firstBook.setFullName(cursor.getString(cursor.getColumnIndex("long_name")));
                firstBook.setShortName(cursor.getString(cursor.getColumnIndex("short_name")));
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
            closeDatabase(db);
        }

        return firstBook;
    }

    /**
     * Takes the first row the query returns whose book_number is greater than the current one. The
     * currentBook argument must be non-null, or the call is caught and null is returned.
     */
    public BookVO getNextBook(BookVO currentBook) {
        SQLiteDatabase db = openDatabase();

        BookVO nextBook = null;
        Cursor cursor = null;

        try {
            String query = "SELECT * FROM BOOKS WHERE BOOK_NUMBER > ? LIMIT 1";

            // The number is bound as a string parameter rather than concatenated into the SQL.
            cursor = db.rawQuery(query, new String[]{String.valueOf(currentBook.getBookNumber())});
            if (cursor.moveToNext()) {
                nextBook = new BookVO();
                nextBook.setBookColor(cursor.getString(cursor.getColumnIndex("book_color")));
                nextBook.setBookNumber(cursor.getInt(cursor.getColumnIndex("book_number")));
                nextBook.setFullName(cursor.getString(cursor.getColumnIndex("long_name")));
                nextBook.setShortName(cursor.getString(cursor.getColumnIndex("short_name")));
            }

            // Past the last book, wrap around to the first one
            if(nextBook == null) {
                // getFirstBook opens and closes its own connection, so the wrap case opens the
                // database a second time while this one is still open.
                nextBook = getFirstBook();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
            closeDatabase(db);
        }

        return nextBook;
    }

    /**
     * The inner join keeps only books that have at least one VERSES row. total_verses counts the
     * non-null verse_read values per book, and lido_verses adds them up. The agrupar argument is
     * not read by this query.
     */
    public List<BookVO> getAllBooks(int agrupar) {
        List<BookVO> books = new ArrayList<>();
        SQLiteDatabase db = openDatabase();

        Cursor cursor = null;
        try {
            String query = "SELECT B.book_color,b.book_number,b.short_name,b.long_name,count(v.verse_read) as total_verses, sum(v.verse_read) as lido_verses FROM BOOKS AS B\n" +
                    " JOIN VERSES  AS V ON V.book_number = B.book_number\n" +
                    " GROUP BY B.BOOK_NUMBER";

            cursor = db.rawQuery(query, null);
            // Each GROUP BY group yields one BookVO, so the list holds one entry per book_number.
            while (cursor.moveToNext()) {
                BookVO bookVO = new BookVO();
                bookVO.setBookColor(cursor.getString(cursor.getColumnIndex("book_color")));
                bookVO.setBookNumber(cursor.getInt(cursor.getColumnIndex("book_number")));
                bookVO.setFullName(cursor.getString(cursor.getColumnIndex("long_name")));
                bookVO.setShortName(cursor.getString(cursor.getColumnIndex("short_name")));
                bookVO.setTotalVersiculos(cursor.getInt(cursor.getColumnIndex("total_verses")));
                bookVO.setTotalVersiculosLido(cursor.getInt(cursor.getColumnIndex("lido_verses")));
                books.add(bookVO);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
            closeDatabase(db);
        }

        return books;
    }

    /**
     * Matches books whose short or long name starts with searchTerm, so "Jo" finds any name
     * beginning with those letters. A % or _ inside the term still acts as a LIKE wildcard. The
     * WHERE filters verse rows before grouping, so the counts match getAllBooks for the books that
     * pass.
     */
    public List<BookVO> searchBooks(String searchTerm, int agrupar) {
        List<BookVO> books = new ArrayList<>();
        SQLiteDatabase db = openDatabase();

        Cursor cursor = null;
        try {
            String query = "SELECT B.book_color,b.book_number,b.short_name,b.long_name,count(v.verse_read) as total_verses, sum(v.verse_read) as lido_verses FROM BOOKS AS B\n" +
                    " JOIN VERSES  AS V ON V.book_number = B.book_number\n" +
                    " WHERE b.short_name LIKE ? OR b.long_name LIKE ?" +
                    " GROUP BY B.BOOK_NUMBER";

            // The same pattern is bound twice, once for each LIKE placeholder.
            cursor = db.rawQuery(query, new String[]{searchTerm+"%", searchTerm+"%"});
            while (cursor.moveToNext()) {
                BookVO bookVO = new BookVO();
                bookVO.setBookColor(cursor.getString(cursor.getColumnIndex("book_color")));
                bookVO.setBookNumber(cursor.getInt(cursor.getColumnIndex("book_number")));
                bookVO.setFullName(cursor.getString(cursor.getColumnIndex("long_name")));
                bookVO.setShortName(cursor.getString(cursor.getColumnIndex("short_name")));
                bookVO.setTotalVersiculos(cursor.getInt(cursor.getColumnIndex("total_verses")));
                bookVO.setTotalVersiculosLido(cursor.getInt(cursor.getColumnIndex("lido_verses")));
                books.add(bookVO);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
            closeDatabase(db);
        }

        return books;
    }

    /**
     * Sorting descending and keeping one row yields the highest book_number. Returns null when the
     * table is empty.
     */
    public BookVO getLastBook() {
        SQLiteDatabase db = openDatabase();

        BookVO lastBook = null;
        Cursor cursor = null;

        try {
            StringBuilder query = new StringBuilder().append("SELECT * FROM BOOKS ORDER BY BOOK_NUMBER DESC LIMIT 1");

            cursor = db.rawQuery(query.toString(), null);
            if (cursor.moveToNext()) {
                lastBook = new BookVO();
                lastBook.setBookColor(cursor.getString(cursor.getColumnIndex("book_color")));
                lastBook.setBookNumber(cursor.getInt(cursor.getColumnIndex("book_number")));
                lastBook.setFullName(cursor.getString(cursor.getColumnIndex("long_name")));
                lastBook.setShortName(cursor.getString(cursor.getColumnIndex("short_name")));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
            closeDatabase(db);
        }

        return lastBook;
    }

    /**
     * Exact match on book_number. Returns null when no book has that number.
     */
    public BookVO getBook(int bookNumber) {
        SQLiteDatabase db = openDatabase();

        BookVO book = null;
        Cursor cursor = null;

        try {
            StringBuilder query = new StringBuilder().append("SELECT * FROM BOOKS WHERE BOOK_NUMBER = ?");

            cursor = db.rawQuery(query.toString(), new String[]{String.valueOf(bookNumber)});
            if (cursor.moveToNext()) {
                book = new BookVO();
                book.setBookColor(cursor.getString(cursor.getColumnIndex("book_color")));
                book.setBookNumber(cursor.getInt(cursor.getColumnIndex("book_number")));
                book.setFullName(cursor.getString(cursor.getColumnIndex("long_name")));
                book.setShortName(cursor.getString(cursor.getColumnIndex("short_name")));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
            closeDatabase(db);
        }

        return book;
    }

    /**
     * Ordering descending below the current number selects the nearest lower book, so current 5
     * gives the highest number under 5, for example 4. When nothing is lower, the method wraps to
     * getLastBook.
     */
    public BookVO getPreviousBook(BookVO currentBook) {
        SQLiteDatabase db = openDatabase();

        BookVO previousBook = null;
        Cursor cursor = null;

        try {
            StringBuilder query = new StringBuilder().append("SELECT * FROM BOOKS")
                    .append(" WHERE BOOK_NUMBER " + " < ? ORDER BY BOOK_NUMBER DESC LIMIT 1");

            cursor = db.rawQuery(query.toString(), new String[]{String.valueOf(currentBook.getBookNumber())});
            if (cursor.moveToNext()) {
                previousBook = new BookVO();
                previousBook.setBookColor(cursor.getString(cursor.getColumnIndex("book_color")));
                previousBook.setBookNumber(cursor.getInt(cursor.getColumnIndex("book_number")));
                previousBook.setFullName(cursor.getString(cursor.getColumnIndex("long_name")));
                previousBook.setShortName(cursor.getString(cursor.getColumnIndex("short_name")));
            }

            // Before the first book, wrap around to the last one
            if(previousBook == null) {
                previousBook = getLastBook();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
            closeDatabase(db);
        }

        return previousBook;
    }
}

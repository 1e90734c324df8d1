/*
 * Reads and writes Bible verse rows in a local SQLite database: chapter and verse counts, chapter
 * listings, searches, tags, favorites, notes, colors and read marks. Each method that touches the
 * database opens its own connection through DatabaseHelper.openAndUpgrade, runs one query or
 * update, and then closes the cursor and database, so no connection is kept between calls. Most
 * failures are caught and logged, and the method then returns 0 or the list built so far. Edits to
 * tags, notes, colors and favorites also write -1, or 0 for a new favorite, into a matching *_sync
 * column and ask SyncRequester for a sync when a row changed. getUnsyncedVerses later lists those
 * rows, and markSynced sets the flag to 1.
 */
package com.solmeren.publicdomainbible.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solmeren.publicdomainbible.database.DatabaseHelper;
import com.solmeren.publicdomainbible.model.BookVO;
import com.solmeren.publicdomainbible.model.Capitulo;
import com.solmeren.publicdomainbible.model.VerseVO;
import com.solmeren.publicdomainbible.sync.SyncRequester;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VerseDao implements Serializable{

    /**
     * Used to build a DatabaseHelper on every call and a SyncRequester after edits.
     */
    private Context context;

    public VerseDao(Context context) {
        this.context = context;
    }

    /**
     * Counts distinct chapter numbers instead of taking the highest one. A book whose chapters are
     * 1, 2 and 5 gives 3 here but 5 from getLastChapter.
     */
    public int countChapters(BookVO book){
        SQLiteDatabase db = this.openDatabase();
        Cursor c = null;
        int chapters = 0;
        String sql = "select count(distinct(chapter)) as chapters from verses where book_number = ?";
        // If openDatabase returned null, rawQuery throws inside this try and the method returns 0.
        // The aggregate always yields one row, so a book with no verses also returns 0.
        try {
           c = db.rawQuery(sql, new String[]{String.valueOf(book.getBookNumber())});
           if(c.moveToNext()){
               chapters = c.getInt(c.getColumnIndex("chapters"));
           }
        } catch (Exception e){
            Log.e("Error", e.getMessage(), e);
        } finally {
            this.closeCursor(c);
            this.closeDatabase(db);
        }
        return chapters;
    }

    /**
     * Returns the highest chapter number stored for the book, or 0 when the query fails.
     */
    public int getLastChapter(BookVO book){
        SQLiteDatabase db = this.openDatabase();
        Cursor c = null;
        int chapter = 0;
        String sql = "select max(chapter) as chapter  from verses where book_number = ?";
        try{
            c = db.rawQuery(sql, new String[]{String.valueOf(book.getBookNumber())});
            if(c.moveToFirst()){
                chapter = c.getInt(c.getColumnIndex("chapter"));
            }
        } catch (Exception e){
           Log.e("TAG","Erro: "+e.getMessage());
        } finally {
            this.closeCursor(c);
            this.closeDatabase(db);
        }
        return chapter;
    }

    /**
     * Selects which kind of user edit getUnsyncedVerses looks for. Each constant maps to one value
     * column and its *_sync flag column.
     */
    public enum ListFilter {
        LISTA_TAGS_NAO_SICRONIZADA,
        LISTA_NOTAS_NAO_SINCRONIZADA,
        LISTA_FAVORITOS_NAO_SINCRONIZADO,
        LISTA_BACKGROUND_NAO_SINCRONIZADO,
        LISTA_TEXT_COLOR_NAO_SINCRONIZADO
    }

    /**
     * Lists verses with a pending edit of the chosen kind, joined to their book. A row matches
     * when its flag is -1, or when its flag is 0 and its value differs from the first bound
     * argument. The method is synchronized, so two calls on one instance do not overlap; no other
     * method here is synchronized.
     */
    public synchronized List<VerseVO> getUnsyncedVerses(ListFilter listFilter) {
        List<VerseVO> versos = new ArrayList<>();
        // Also selects the *_sync columns and the book's read fields, but only the verse and book
        // fields set below are copied into the result.
        String SQL_QUERY = "select \n" +
                "v.book_number,\n" +
                "v.chapter,\n" +
                "v.verse,\n" +
                "v.text,\n" +
                "v.verse_text_background,\n" +
                "v.verse_text_color,\n" +
                "v.verse_note,\n" +
                "v.verse_read,\n" +
                "v.verse_favorite,\n" +
                "v.verse_selected,\n" +
                "v.verse_tag,\n" +
                "v.data_modificacao,\n" +
                "v.tag_sync,\n" +
                "v.note_sync,\n" +
                "v.background_sync,\n" +
                "v.text_color_sync,\n" +
                "v.verse_favorite_sync,\n" +
                "v.chapeter_read_sync,\n" +
                "b.book_color,\n" +
                "b.short_name,\n" +
                "b.long_name,\n" +
                "b.book_read,\n" +
                "b.book_read_sync\n" +
                " from verses as v\n" +
                "join books as b on b.book_number = v.book_number\n";
        String WHERE_CLAUSE = "";
        String[] SQL_QUERY_ARRAY;
        // SQL gives AND priority over OR, so each clause reads (value test AND flag = 0) OR flag =
        // -1. For tags, a row with tag "hope" and tag_sync 0 matches. A row with an empty tag and
        // tag_sync 0 does not. A cleared tag with tag_sync -1 matches.
        switch(listFilter){
            case LISTA_TAGS_NAO_SICRONIZADA:
                WHERE_CLAUSE = "where verse_tag not like ? and tag_sync = ? or tag_sync = ? ";
                SQL_QUERY_ARRAY = new String[3];
                // NOT LIKE with an empty pattern excludes empty strings. A NULL tag makes the
                // first test NULL, so such a row matches only through tag_sync = -1.
                SQL_QUERY_ARRAY[0] = "";
                SQL_QUERY_ARRAY[1] = "0";
                break;
            case LISTA_BACKGROUND_NAO_SINCRONIZADO:
                // The pattern holds no % or _ wildcards, so NOT LIKE works as a not-equal test
                // that ignores ASCII case. A stored "#FFFFFFFF" therefore counts as equal to this
                // argument.
                WHERE_CLAUSE = "where verse_text_background not like ? and background_sync = ? or background_sync = ? ";
                SQL_QUERY_ARRAY = new String[3];
                SQL_QUERY_ARRAY[0] = "#ffffffff";
                SQL_QUERY_ARRAY[1] = "0";
                break;
            case LISTA_FAVORITOS_NAO_SINCRONIZADO:
                // Favorites use = rather than LIKE, so a row with flag 0 is pending only when
                // verse_favorite is 1. An unfavorited row gets -1 from toggleFavorite or
                // clearFavorites and matches through the OR branch.
                WHERE_CLAUSE = "where verse_favorite = ? and verse_favorite_sync = ? or verse_favorite_sync = ? ";
                SQL_QUERY_ARRAY = new String[3];
                SQL_QUERY_ARRAY[0] = "1";
                SQL_QUERY_ARRAY[1] = "0";
                break;
            case LISTA_NOTAS_NAO_SINCRONIZADA:
                WHERE_CLAUSE = "where verse_note not like ? and note_sync = ? or note_sync = ? ";
                SQL_QUERY_ARRAY = new String[3];
                SQL_QUERY_ARRAY[0] = "";
                SQL_QUERY_ARRAY[1] = "0";
                break;
            case LISTA_TEXT_COLOR_NAO_SINCRONIZADO:
                WHERE_CLAUSE = "where verse_text_color not like ? and text_color_sync = ? or text_color_sync = ?";
                SQL_QUERY_ARRAY = new String[3];
                SQL_QUERY_ARRAY[0] = "#ff1c1c1c";
                SQL_QUERY_ARRAY[1] = "0";
                break;
            default:
                WHERE_CLAUSE = "";
                SQL_QUERY_ARRAY = new String[3];
                break;
        }

        // Each case leaves the third slot free for this shared value, the flag that the edit
        // methods write for a pending change.
        SQL_QUERY_ARRAY[2] = "-1";

        String QUERY = SQL_QUERY+WHERE_CLAUSE;

        SQLiteDatabase db = this.openDatabase();
        Cursor c = null;
        try{
            c = db.rawQuery(QUERY, SQL_QUERY_ARRAY);
            while (c.moveToNext()) {
                VerseVO verse = new VerseVO();

                verse.setChapter(c.getInt(c.getColumnIndex("chapter")));
                verse.setVerse(c.getInt(c.getColumnIndex("verse")));
                verse.setText(cleanText(c.getString(c.getColumnIndex("text"))));
                verse.setVerseTextBackground(c.getString(c.getColumnIndex("verse_text_background")));
                verse.setVerseTextColor(c.getString(c.getColumnIndex("verse_text_color")));
                verse.setVerseNote(c.getString(c.getColumnIndex("verse_note")));
                verse.setVerseRead(c.getInt(c.getColumnIndex("verse_read")));
                verse.setVerseFavorite(c.getInt(c.getColumnIndex("verse_favorite")));
                verse.setVerseSelected(c.getInt(c.getColumnIndex("verse_selected")));
                verse.setVerseTag(c.getString(c.getColumnIndex("verse_tag")));

                BookVO book = new BookVO();
                book.setBookColor(c.getString(c.getColumnIndex("book_color")));
                // The book number comes from the verse row. The inner join drops verses whose
                // book_number has no books row.
                book.setBookNumber(c.getInt(c.getColumnIndex("book_number")));
                book.setFullName(c.getString(c.getColumnIndex("long_name")));
                book.setShortName(c.getString(c.getColumnIndex("short_name")));
                verse.setBook(book);

                versos.add(verse);
                System.out.println(verse.toString());

            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            this.closeDatabase(db);
            this.closeCursor(c);
        }

        return versos;
    }

    /**
     * Builds a new DatabaseHelper on each call and returns null if opening fails. Callers then
     * throw a NullPointerException inside their try block and fall back to their default result;
     * getChapters has no try, so there it reaches the caller.
     */
    private SQLiteDatabase openDatabase(){
        try {
            DatabaseHelper databaseHelper = new DatabaseHelper(this.context);
            return databaseHelper.openAndUpgrade();
        } catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Accepts null, so finally blocks can call it after opening failed.
     */
    private void closeDatabase(SQLiteDatabase db){
        if(db != null){
            db.close();
        }
    }

    /**
     * Accepts null, so finally blocks can call it when rawQuery threw before a cursor existed.
     */
    private void closeCursor(Cursor c){
        if(c != null){
            c.close();
        }
    }

    /**
     * Turns each remaining cursor row into a VerseVO, and every verse shares the one BookVO passed
     * in. Reading starts from the cursor's current position, so a fresh cursor is read from its
     * first row. Closing the cursor is left to the caller.
     */
    private List<VerseVO> readVerses(Cursor cursor, BookVO book){
        List<VerseVO> versos = new ArrayList<>();
        while (cursor.moveToNext()) {
            VerseVO verse = new VerseVO();

            verse.setBook(book);
            verse.setChapter(cursor.getInt(cursor.getColumnIndex("chapter")));
            verse.setVerse(cursor.getInt(cursor.getColumnIndex("verse")));
            verse.setText(cleanText(cursor.getString(cursor.getColumnIndex("text"))));
            verse.setVerseTextBackground(cursor.getString(cursor.getColumnIndex("verse_text_background")));
            verse.setVerseTextColor(cursor.getString(cursor.getColumnIndex("verse_text_color")));
            verse.setVerseNote(cursor.getString(cursor.getColumnIndex("verse_note")));
            verse.setVerseRead(cursor.getInt(cursor.getColumnIndex("verse_read")));
            verse.setVerseFavorite(cursor.getInt(cursor.getColumnIndex("verse_favorite")));
            verse.setVerseSelected(cursor.getInt(cursor.getColumnIndex("verse_selected")));
            verse.setVerseTag(cursor.getString(cursor.getColumnIndex("verse_tag")));

            versos.add(verse);

        }
        return versos;
    }

    /**
     * Strips markup from stored text in order: the content of <n> notes, then the tags themselves,
     * then every digit and square bracket. Example: "In<n>x</n> the [1]beginning" becomes
     * "In<n></n> the [1]beginning", then "In the [1]beginning", then "In the []beginning", then
     * "In the beginning". Digits in the running text are removed as well, and a null text throws
     * NullPointerException.
     */
    public String cleanText(String text){
        // The lookarounds match only the text between the markers and leave <n> and </n> for the
        // next step to remove. The lazy .*? stops at the first </n>, so in "<n>a</n> keep
        // <n>b</n>" the " keep " part survives.
        String clean = text.replaceAll("(?<=<[n]>).*?(?=</[n]>)", "");
        // Besides the listed tags, the <[a-z|A-Z]> patterns remove any single-letter opening or
        // closing tag, such as <b> or </b>.
        clean = clean.replaceAll("<pb/>|<t>|</t>|<J>|</J>|<i>|</i>|<n>|</n>|<[a-z|A-Z]>|</[a-z|A-Z]>", "");
        clean = clean.replaceAll("<f>|</f>", "");
        // In Java the nested class [[0-9]] means the same as [0-9], so this deletes every digit
        // left in the text.
        clean = clean.replaceAll("[[0-9]]", "");
        // Removes the brackets that the digit step left empty.
        clean = clean.replaceAll("\\[|\\]", "");
        return clean;

    }

    /**
     * Groups the book's verses by chapter and gives the verse count and the sum of verse_read for
     * each chapter. That sum equals the number of read verses while verse_read holds only 0 or 1.
     * Example: a chapter of 31 verses with 4 marked read gives a total of 31 and 4 read. With no
     * try block, a database error reaches the caller.
     */
    public List<Capitulo> getChapters(BookVO book) {
        List<Capitulo> capitulos = new ArrayList<>();
        SQLiteDatabase db = this.openDatabase();
        Cursor c = db.rawQuery("select v.chapter, count(v.verse) as total_verses, sum(v.verse_read) as verses_read from books as b\n" +
                "join verses as v on v.book_number = b.book_number\n" +
                " where b.book_number = ? \n" +
                "group by v.chapter",new String[] {String.valueOf(book.getBookNumber())});
        while (c.moveToNext()) {
            Capitulo capitulo = new Capitulo();
            capitulo.setBook(book);
            capitulo.setCapituloNumero(c.getInt(c.getColumnIndex("chapter")));
            capitulo.setTotalVersiculos(c.getInt(c.getColumnIndex("total_verses")));
            capitulo.setTotalVersiculosLidos(c.getInt(c.getColumnIndex("verses_read")));
            capitulos.add(capitulo);
        }
        this.closeCursor(c);
        this.closeDatabase(db);
        return capitulos;
    }

    /**
     * Reads one chapter using the columns named in VerseVO.COLUMNS, which must include every
     * column readVerses reads. No ORDER BY is given, so rows come in whatever order SQLite
     * returns. On any error the result is an empty list.
     */
    public List<VerseVO> getVersesByChapter(BookVO book, int chapter) {
        List<VerseVO> verses = new ArrayList<>();
        SQLiteDatabase db = this.openDatabase();
        Cursor c = null;
        try{
            c = db.query("verses",
                    VerseVO.COLUMNS, "book_number = ? AND " + "chapter = ?",
                    new String[] {String.valueOf(book.getBookNumber()), String.valueOf(chapter)},
                    null, null, null);
            verses = this.readVerses(c, book);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            this.closeCursor(c);
            this.closeDatabase(db);
        }
        return verses;
    }

    /**
     * Writes both colors of one verse. The row is keyed by the verse's own number but by the book
     * and chapter passed in, not those stored on the verse. Both sync flags become -1 even if only
     * one color changed, so getUnsyncedVerses lists the verse under both color filters.
     */
    public long updateVerseColors(VerseVO verse, BookVO book, int chapter){
        SQLiteDatabase db = this.openDatabase();
        long rows_updated = 0;
        ContentValues values = new ContentValues();
        values.put("verse_text_background", verse.getVerseTextBackground());
        values.put("verse_text_color", verse.getVerseTextColor());
        values.put("text_color_sync", -1);
        values.put("background_sync", -1);
        try{
            rows_updated = db.update("verses",
                    values,
                    "verse = ? and book_number = ? and chapter = ?",
                    new String[]{String.valueOf(verse.getVerse()), String.valueOf(book.getBookNumber()), String.valueOf(chapter)});
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            this.closeDatabase(db);
        }
        // Sync is requested only when a row changed. A failed update leaves rows_updated at 0.
        if(rows_updated > 0) {
            SyncRequester syncRequester = new SyncRequester(context);
            syncRequester.requestTextColorSync();
            syncRequester.requestBackgroundColorSync();
        }
        return rows_updated;
    }

    /**
     * Saves tag and note together and marks both pending with -1. The verse must carry its book;
     * otherwise building the key throws inside the try and the method returns 0.
     */
    public long updateVerseTagAndNote(VerseVO verse){
        SQLiteDatabase db = this.openDatabase();
        long rows_updated = 0;
        ContentValues values = new ContentValues();
        values.put("verse_tag", verse.getVerseTag());
        values.put("verse_note", verse.getVerseNote());
        values.put("tag_sync", -1);
        values.put("note_sync", -1);
        try{
            rows_updated = db.update("verses",
                    values,
                    "book_number = ? AND chapter = ? AND verse = ?",
                    new String[]{String.valueOf(verse.getBook().getBookNumber()), String.valueOf(verse.getChapter()), String.valueOf(verse.getVerse())});
        } catch (Exception e){
            e.printStackTrace();
        }finally {
            this.closeDatabase(db);
        }
        if(rows_updated > 0){
            SyncRequester syncRequester = new SyncRequester(context);
            syncRequester.requestTagsSync();
            syncRequester.requestNotesSync();
        }
        return rows_updated;
    }

    /**
     * Sets the in-memory flag before the write, so the object changes even if the update fails.
     * This write touches no *_sync column and requests no sync.
     */
    public long updateVerseRead(VerseVO verse, int currentChapter, int isRead){
        SQLiteDatabase db = this.openDatabase();
        long rows_updated = 0;
        verse.setVerseRead(isRead);
        ContentValues values = new ContentValues();
        values.put("verse_read", isRead);
        try{
            rows_updated = db.update("verses",
                    values,
                    "book_number = ? AND verse = ? AND chapter = ?",
                    new String[]{String.valueOf(verse.getBook().getBookNumber()), String.valueOf(verse.getVerse()), String.valueOf(currentChapter)});
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            this.closeDatabase(db);
        }
        return rows_updated;
    }

    /**
     * Applies the read flag to every verse of the book at once and returns how many rows changed.
     * The books table's book_read column is not written.
     */
    public long updateBookRead(BookVO book, int isRead){
        SQLiteDatabase db = this.openDatabase();
        long rows_updated = 0;
        ContentValues values = new ContentValues();
        values.put("verse_read", isRead);
        try{
            rows_updated = db.update("verses",
                    values,
                    "book_number = ? ",
                    new String[]{String.valueOf(book.getBookNumber())});
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            this.closeDatabase(db);
        }
        return rows_updated;
    }

    /**
     * count(chapter) counts rows whose chapter is not NULL. That equals the number of stored
     * verses when every row has a chapter.
     */
    public long countVerses(){
        SQLiteDatabase db = this.openDatabase();
        long count = 0;
        Cursor cursor = null;
        try{
            cursor = db.rawQuery("select count(chapter) as total_versiculos from verses", null);
            if(cursor.moveToNext()){
                count = cursor.getInt(cursor.getColumnIndex("total_versiculos"));
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            this.closeDatabase(db);
            this.closeCursor(cursor);
        }
        return count;
    }

    /**
     * Flips the flag in memory first, so the caller's object changes even when the update fails.
     * A new favorite gets sync flag 0, a removed one -1 as in the clear methods, so both are synced.
     */
    public long toggleFavorite(VerseVO verse){
        SQLiteDatabase db = this.openDatabase();
        long status = 0;
        // Any nonzero value flips to 0, not only 1.
        verse.setVerseFavorite(verse.getVerseFavorite() == 0 ? 1 : 0);
        ContentValues values = new ContentValues();
        values.put("verse_favorite", verse.getVerseFavorite());
        values.put("verse_favorite_sync", verse.getVerseFavorite() == 1 ? 0 : -1);
        try{
            status = db.update("verses",
                    values,
                    "book_number = ? AND chapter = ? AND verse = ?",
                    new String[]{String.valueOf(verse.getBook().getBookNumber()), String.valueOf(verse.getChapter()), String.valueOf(verse.getVerse())});
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            if (db != null) db.close();
        }
        if(status > 0){
           SyncRequester syncRequester = new SyncRequester(context);
           syncRequester.requestFavoritesSync();
        }
        return status;
    }

    /**
     * Sets the given *_sync column to 1, so getUnsyncedVerses no longer returns the verse.
     */
    public int markSynced(VerseVO verse, String syncColumn){
        SQLiteDatabase db = this.openDatabase();
        int rows_updated = 0;
        ContentValues values = new ContentValues();
        // syncColumn is put into the statement as a column name, not bound as a value. It must be
        // one of the verses table's *_sync columns, such as tag_sync or note_sync.
        values.put(syncColumn, 1);
        try{
            rows_updated = db.update("verses", values, "book_number = ? AND chapter = ? AND verse = ?",
                    new String[]{String.valueOf(verse.getBook().getBookNumber()), String.valueOf(verse.getChapter()), String.valueOf(verse.getVerse())});
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            this.closeDatabase(db);
        }
        return rows_updated;
    }

    /**
     * Counts rows whose verse_read is exactly 1. getChapters sums the same column per chapter.
     */
    public long countReadVerses(){
        SQLiteDatabase db = this.openDatabase();
        long count = 0;
        Cursor cursor = null;
        try{
            cursor = db.rawQuery("select count(chapter) as total_lido from verses where verse_read = ?", new String[]{ "1" });
            if(cursor.moveToNext()){
                count = cursor.getInt(cursor.getColumnIndex("total_lido"));
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            this.closeDatabase(db);
            this.closeCursor(cursor);
        }
        return count;
    }

    /**
     * A tag cell may hold several tags separated by commas or semicolons. SQL narrows the rows to
     * cells that contain the query anywhere, then each piece is kept only if it starts with the
     * query, ignoring case. Example: query "ho" on "Faith; hope,love" yields "hope", while a cell
     * "echo" yields nothing. DISTINCT works on whole cells, so the same piece from two cells is
     * returned twice.
     */
    public List<String> searchVerseTags(String query){
        List<String> tags = new ArrayList<>();
        SQLiteDatabase db = this.openDatabase();
        // The empty first argument with NOT LIKE excludes empty tag cells. A % or _ inside the
        // query acts as a LIKE wildcard.
        String[] params = new String[] {"", "%"+query+"%"};
        String sql = "SELECT DISTINCT(v.verse_tag) FROM VERSES as v WHERE v.verse_tag NOT LIKE ? AND v.verse_tag NOT NULL AND v.verse_tag LIKE ? ORDER BY v.verse_tag";

        Cursor cursor = null;
        try{
            cursor = db.rawQuery(sql, params);
            while(cursor.moveToNext()){
                String tag = cursor.getString(cursor.getColumnIndex("verse_tag"));

                // split already breaks on #, so a cell "a,b;c#d" gives a, b, c and d.
                String[] partes = tag.replaceAll(",|;", "#").split("#");

                for(String parte : partes){
                    if(parte.trim().toUpperCase().startsWith(query.toUpperCase())){
                        tags.add(parte.trim());
                    }

                }
            }

        } catch (Exception e){
            Log.e("TAG", "Erro: "+e.getMessage());
        } finally {
            this.closeCursor(cursor);
            this.closeDatabase(db);
        }
        return tags;
    }

    /**
     * mode 0 searches tags, 1 searches notes and 2 searches verse text. Any other value leaves no
     * WHERE clause and returns every verse. The LEFT JOIN keeps verses with no books row, and
     * their book fields are then null.
     */
    public List<VerseVO> searchVerses(int mode, String query){
        String SQL_QUERY =  "SELECT v.book_number, \n" +
                "v.chapter,\n" +
                "v.verse,\n" +
                "v.text, \n" +
                "v.verse_text_background, \n" +
                "v.verse_text_color,\n" +
                "v.verse_note,\n" +
                "v.verse_read,\n" +
                "v.verse_favorite,\n" +
                " v.verse_selected,\n" +
                " v.verse_tag,\n" +
                " b.book_number as id, \n" +
                " b.book_color,\n" +
                " b.short_name,\n" +
                " b.long_name \n" +
                " FROM VERSES v\n" +
                "LEFT JOIN BOOKS b ON V.BOOK_NUMBER  = B.BOOK_NUMBER \n";

        String WHERE_CLAUSE = "";
        String queryList[] = new String[0];

        switch(mode){
            case 0:
                // Matches the query anywhere in the tag cell, not only at the start of a tag as
                // searchVerseTags does.
                WHERE_CLAUSE = " WHERE VERSE_TAG LIKE ? ";
                queryList = new String[] { "%"+query+"%" };
                break;
            case 1:
                // Only this mode orders its results. The empty second argument drops empty notes.
                // The ORDER BY has to stay at the end of the string because it is appended after
                // the base query.
                WHERE_CLAUSE = " WHERE VERSE_NOTE LIKE ? AND v.verse_note NOT LIKE ? ORDER BY v.verse_note";
                queryList = new String[] { "%"+query+"%", ""};
                break;
            case 2:
                // Matches the stored text before cleanText runs, so a hit can lie in markup or
                // note content that is missing from the returned text.
                WHERE_CLAUSE = " WHERE TEXT LIKE ? ";
                queryList = new String[] { "%"+query+"%" };
                break;
        }

        String SQL_QUERY_WHERE_CLAUSE = SQL_QUERY+WHERE_CLAUSE;

        List<VerseVO> searchVerses = new ArrayList<>();
        SQLiteDatabase db = this.openDatabase();
        Cursor cursor = null;
        try{
            cursor = db.rawQuery(SQL_QUERY_WHERE_CLAUSE, queryList);
            while(cursor.moveToNext()){
                VerseVO verse = new VerseVO();
                verse.setChapter(cursor.getInt(cursor.getColumnIndex("chapter")));
                verse.setVerse(cursor.getInt(cursor.getColumnIndex("verse")));
                String text = cursor.getString(cursor.getColumnIndex("text"));
                verse.setText(cleanText(text));
                verse.setVerseTextBackground(cursor.getString(cursor.getColumnIndex("verse_text_background")));
                verse.setVerseTextColor(cursor.getString(cursor.getColumnIndex("verse_text_color")));
                verse.setVerseNote(cursor.getString(cursor.getColumnIndex("verse_note")));
                verse.setVerseRead(cursor.getInt(cursor.getColumnIndex("verse_read")));
                verse.setVerseFavorite(cursor.getInt(cursor.getColumnIndex("verse_favorite")));
                verse.setVerseSelected(cursor.getInt(cursor.getColumnIndex("verse_selected")));
                verse.setVerseTag(cursor.getString(cursor.getColumnIndex("verse_tag")));

                BookVO book = new BookVO();
                book.setBookColor(cursor.getString(cursor.getColumnIndex("book_color")));
                // "book_number" resolves to the verses column, because the books one is aliased as
                // id. The number is therefore filled even when the LEFT JOIN found no book.
                book.setBookNumber(cursor.getInt(cursor.getColumnIndex("book_number")));
                book.setFullName(cursor.getString(cursor.getColumnIndex("long_name")));
                book.setShortName(cursor.getString(cursor.getColumnIndex("short_name")));
                verse.setBook(book);

                searchVerses.add(verse);
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            this.closeCursor(cursor);
            this.closeDatabase(db);
        }
        return searchVerses;
    }

    public List<String> getAllTags(){
        List<String> tags = new ArrayList<>();
        SQLiteDatabase db = this.openDatabase();
        String[] params = new String[] {""};
        String sql = "SELECT DISTINCT(v.verse_tag) FROM VERSES as v WHERE v.verse_tag NOT LIKE ? AND v.verse_tag NOT NULL ORDER BY v.verse_tag";
        Cursor cursor = null;
        try{
            cursor = db.rawQuery(sql, params);
            while(cursor.moveToNext()){
                String tag = cursor.getString(cursor.getColumnIndex("verse_tag"));

                String[] partes = tag.replaceAll(",|;", "#").split("#");
                for(String parte : partes){
                    tags.add(parte.trim());
                }
            }

        } catch (Exception e){
            Log.e("TAG", "Erro: "+e.getMessage());
        } finally {
            this.closeCursor(cursor);
            this.closeDatabase(db);
        }
        return tags;
    }

    /**
     * Lists rows whose verse_favorite is exactly 1. Book fields come from a LEFT JOIN and are
     * filled as in searchVerses, and no ORDER BY is given.
     */
    public List<VerseVO> getFavoriteVerses() {
        List<VerseVO> favoriteVerses = new ArrayList<>();
        SQLiteDatabase db = this.openDatabase();
        String SQL_QUERY = "SELECT v.book_number, \n" +
                "v.chapter,\n" +
                "v.verse,\n" +
                "v.text,  \n" +
                "v.verse_text_background,  \n" +
                "v.verse_text_color,\n" +
                "v.verse_note,\n" +
                "v.verse_read,\n" +
                "v.verse_favorite,\n" +
                "v.verse_selected,\n" +
                "v.verse_tag,\n" +
                "b.book_number as id,  \n" +
                "b.book_color,\n" +
                "b.short_name,\n" +
                "b.long_name  \n" +
                "FROM VERSES v \n" +
                "LEFT JOIN BOOKS b ON V.BOOK_NUMBER  = B.BOOK_NUMBER \n" +
                "where verse_favorite = ? ";

        String[] selectionArgs = new String[]{"1"};
        Cursor cursor = null;
        try{
            cursor = db.rawQuery(SQL_QUERY, selectionArgs);
            while (cursor.moveToNext()) {
                VerseVO verse = new VerseVO();
                verse.setChapter(cursor.getInt(cursor.getColumnIndex("chapter")));
                verse.setVerse(cursor.getInt(cursor.getColumnIndex("verse")));
                String text = cursor.getString(cursor.getColumnIndex("text"));
                verse.setText(cleanText(text));
                verse.setVerseTextBackground(cursor.getString(cursor.getColumnIndex("verse_text_background")));
                verse.setVerseTextColor(cursor.getString(cursor.getColumnIndex("verse_text_color")));
                verse.setVerseNote(cursor.getString(cursor.getColumnIndex("verse_note")));
                verse.setVerseRead(cursor.getInt(cursor.getColumnIndex("verse_read")));
                verse.setVerseFavorite(cursor.getInt(cursor.getColumnIndex("verse_favorite")));
                verse.setVerseSelected(cursor.getInt(cursor.getColumnIndex("verse_selected")));
                verse.setVerseTag(cursor.getString(cursor.getColumnIndex("verse_tag")));

                BookVO book = new BookVO();
                book.setBookColor(cursor.getString(cursor.getColumnIndex("book_color")));
                book.setBookNumber(cursor.getInt(cursor.getColumnIndex("book_number")));
                book.setFullName(cursor.getString(cursor.getColumnIndex("long_name")));
                book.setShortName(cursor.getString(cursor.getColumnIndex("short_name")));
                verse.setBook(book);
                favoriteVerses.add(verse);
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            this.closeCursor(cursor);
            this.closeDatabase(db);

        }
        return favoriteVerses;
    }

    /**
     * Like toggleFavorite's removal, this sets the sync flag to -1 before requesting favorites sync.
     */
    public int clearFavorites(){
        SQLiteDatabase db = this.openDatabase();
        int rows_updated = 0;
        // Only rows that are currently favorites are touched, so rows_updated counts the favorites
        // removed, and sync is skipped when there were none.
        String whereClause = "verse_favorite = ?";
        String[] whereArgs = {"1"};
        ContentValues values = new ContentValues();
        values.put("verse_favorite", 0);
        values.put("verse_favorite_sync", -1);

        try{
            rows_updated = db.update("verses", values, whereClause, whereArgs);
        } catch (Exception e){
            Log.e("TAG", e.getMessage());
        } finally {
            this.closeDatabase(db);
        }
        if(rows_updated > 0){
            SyncRequester syncRequester = new SyncRequester(context);
            syncRequester.requestFavoritesSync();
        }
        return rows_updated;
    }

    /**
     * Empties one verse's note and sets note_sync to -1. The empty note fails getUnsyncedVerses'
     * NOT LIKE test, so the row is listed through the -1 branch alone.
     */
    public int clearVerseNote(VerseVO verse){
        SQLiteDatabase db = this.openDatabase();
        int rows_updated = 0;
        String whereClause = "book_number = ? AND chapter = ? AND verse = ?";
        String[] whereArgs = {String.valueOf(verse.getBook().getBookNumber()), String.valueOf(verse.getChapter()), String.valueOf(verse.getVerse())};
        ContentValues values = new ContentValues();
        values.put("verse_note", "");
        values.put("note_sync", -1);

        try{
            rows_updated = db.update("verses", values, whereClause, whereArgs);
        } catch (Exception e){
            Log.e("TAG", e.getMessage());
        } finally {
            this.closeDatabase(db);
        }

        if(rows_updated > 0){
            SyncRequester syncRequester = new SyncRequester(context);
            syncRequester.requestNotesSync();
        }

        return rows_updated;
    }

    /**
     * Empties every non-empty tag and flags those rows -1. NULL tags fail NOT LIKE '' and are left
     * unchanged.
     */
    public int clearVerseTags(){
        SQLiteDatabase db = this.openDatabase();
        int rows_updated = 0;
        String whereClause = "verse_tag NOT LIKE ? ";
        String[] whereArgs = {""};
        ContentValues values = new ContentValues();
        values.put("verse_tag", "");
        values.put("tag_sync", -1);

        try{
            rows_updated = db.update("verses", values, whereClause, whereArgs);
        } catch (Exception e){
            Log.e("TAG", e.getMessage());
        } finally {
            this.closeDatabase(db);
        }
        if(rows_updated > 0) {
            new SyncRequester(context).requestTagsSync();
        }
        return rows_updated;
    }

    /**
     * Works like clearVerseTags for notes. Only non-empty, non-NULL notes are cleared and flagged,
     * and note sync is requested only if some row changed.
     */
    public int clearVerseNotes(){
        SQLiteDatabase db = this.openDatabase();
        int rows_updated = 0;
        String whereClause = "verse_note NOT LIKE ? ";
        String[] whereArgs = {""};
        ContentValues values = new ContentValues();
        values.put("verse_note", "");
        values.put("note_sync", -1);

        try{
            rows_updated = db.update("verses", values, whereClause, whereArgs);
        } catch (Exception e){
            Log.e("TAG", e.getMessage());
        } finally {
            this.closeDatabase(db);
        }
        if(rows_updated > 0) {
            new SyncRequester(context).requestNotesSync();
        }
        return rows_updated;
    }

    /**
     * Resets read marks only on rows set to 1. Like updateVerseRead, it writes no sync flag and
     * requests no sync.
     */
    public int clearReadVerses(){
        SQLiteDatabase db = this.openDatabase();
        int rows_updated = 0;
        String whereClause = "verse_read = ?";
        String[] whereArgs = {"1"};
        ContentValues values = new ContentValues();
        values.put("verse_read", 0);

        try{
            rows_updated = db.update("verses", values, whereClause, whereArgs);
        } catch (Exception e){
            Log.e("TAG", e.getMessage());
        } finally {
            this.closeDatabase(db);
        }
        return rows_updated;
    }



}

/*
 * Holds one book's row data: the table and column names for a books table, the values read from
 * it, and reading-progress counters. Setters store values unchanged. All of them except the two
 * verse-total setters return this, so calls can chain. getKey gives a zero-padded string of the
 * book number, toMapSync builds a one-entry map, and toString prints every field.
 */
package com.solmeren.publicdomainbible.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BookVO implements Serializable {

    public static final String TABLE_NAME = "books";
    public static final String COLUMN_BOOK_FULL_NAME = "long_name";
    public static final String COLUMN_BOOK_SHORT_NAME = "short_name";
    public static final String COLUMN_BOOK_BOOK_NUMBER = "book_number";
    public static final String COLUMN_BOOK_COLOR = "book_color";
    public static final String COLUMN_BOOK_TOTAL_VERSICULO = "total_verses";
    public static final String COLUMN_BOOK_TOTAL_LIDO = "lido_verses";
    public static final String COLUMN_BOOK_READ = "book_read";
    public static final String COLUMN_BOOK_READ_SYNC = "book_read_sync";


    /**
     * Column names in the order book number, color, short name, full name, read, read sync.
     * Anything that reads results by position depends on this order, so reorder it with care.
     */
    public static final String[] COLUMNS = {COLUMN_BOOK_BOOK_NUMBER,
            COLUMN_BOOK_COLOR,
            COLUMN_BOOK_SHORT_NAME,
            COLUMN_BOOK_FULL_NAME,
            COLUMN_BOOK_READ,
            COLUMN_BOOK_READ_SYNC
    };

    private String bookColor;
    private int bookNumber;
    private String shortName;
    private String fullName;
    /**
     * bookRead and bookReadSync are ints left at 0 until set; no range is checked here.
     */
    private int bookRead;
    private int bookReadSync;
    /**
     * These verse counters are filled only through the two void setters, so they cannot be set
     * inside a setter chain.
     */
    private int totalVersiculos;
    private int totalVersiculosLido;

    public BookVO() {
    }

    public String getBookColor() {
        return bookColor;
    }

    public int getBookNumber() {
        return bookNumber;
    }

    public int getBookRead() {
        return bookRead;
    }

    public int getBookReadSync() {
        return bookReadSync;
    }

    public String getFullName() {
        return fullName;
    }

    /**
     * Pads the book number to at least three digits using the default locale. For example, 1 gives
     * "001", 40 gives "040", 1000 stays "1000" and -5 gives "-05".
     */
    public String getKey() {
        return String.format("%03d",bookNumber);
    }

    public String getShortName() {
        return shortName;
    }

    public int getTotalVersiculos() {
        return totalVersiculos;
    }

    public int getTotalVersiculosLido() {
        return totalVersiculosLido;
    }

    public BookVO setBookColor(String bookColor) {
        this.bookColor = bookColor;
        return this;
    }

    public BookVO setBookNumber(int bookNumber) {
        this.bookNumber = bookNumber;
        return this;
    }

    public BookVO setBookRead(int bookRead) {
        this.bookRead = bookRead;
        return this;
    }

    public BookVO setBookReadSync(int bookReadSync) {
        this.bookReadSync = bookReadSync;
        return this;
    }

    public BookVO setFullName(String fullName) {
        this.fullName = fullName;
        return this;
    }

    public BookVO setShortName(String shortName) {
        this.shortName = shortName;
        return this;
    }

    /**
     * Returns void, unlike the other setters, so it must be a separate statement rather than part
     * of a chain.
     */
    public void setTotalVersiculos(int totalVersiculos) {
        this.totalVersiculos = totalVersiculos;
    }

    public void setTotalVersiculosLido(int totalVersiculosLido) {
        this.totalVersiculosLido = totalVersiculosLido;
    }

    /**
     * Builds a new map on each call. It holds only the book number, boxed as an Integer, under the
     * key "bookNumber"; no other field is included.
     */
    public Map<String, Object> toMapSync(){
        Map<String, Object> book = new HashMap<>();
        book.put("bookNumber", bookNumber);

        return book;
    }

    @Override
    public String toString() {
        // String fields appear in single quotes, so a null name prints as 'null'.
        return "BookVO{" +
                "bookColor='" + bookColor + '\'' +
                ", bookNumber=" + bookNumber +
                ", shortName='" + shortName + '\'' +
                ", fullName='" + fullName + '\'' +
                ", totalVersiculos=" + totalVersiculos +
                ", totalVersiculosLido=" + totalVersiculosLido +
                ", bookRead=" + bookRead +
                ", bookReadSync=" + bookReadSync +
                '}';
    }
}

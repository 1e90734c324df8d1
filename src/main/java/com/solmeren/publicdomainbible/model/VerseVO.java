package com.solmeren.publicdomainbible.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Row object for the "verses" table: the verse text and the reader's state for it (colours, note,
 * read and favourite flags, selection and tag).
 */
public class VerseVO implements Serializable {

    /**
     * The verse columns that VerseDao.readVerses reads.
     */
    public static final String[] COLUMNS = {"chapter", "verse", "text", "verse_text_background",
            "verse_text_color", "verse_note", "verse_read", "verse_favorite", "verse_selected", "verse_tag"};

    private BookVO book;
    private int chapter;
    private int verse;
    private String text;
    private String verseTextBackground;
    private String verseTextColor;
    private String verseNote;
    private int verseRead;
    private int verseFavorite;
    private int verseSelected;
    private String verseTag;

    public BookVO getBook() {
        return book;
    }

    public int getChapter() {
        return chapter;
    }

    public int getVerse() {
        return verse;
    }

    public String getText() {
        return text;
    }

    public String getVerseTextBackground() {
        return verseTextBackground;
    }

    public String getVerseTextColor() {
        return verseTextColor;
    }

    public String getVerseNote() {
        return verseNote;
    }

    public int getVerseRead() {
        return verseRead;
    }

    public int getVerseFavorite() {
        return verseFavorite;
    }

    public int getVerseSelected() {
        return verseSelected;
    }

    public String getVerseTag() {
        return verseTag;
    }

    public void setBook(BookVO book) {
        this.book = book;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public void setVerse(int verse) {
        this.verse = verse;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVerseTextBackground(String verseTextBackground) {
        this.verseTextBackground = verseTextBackground;
    }

    public void setVerseTextColor(String verseTextColor) {
        this.verseTextColor = verseTextColor;
    }

    public void setVerseNote(String verseNote) {
        this.verseNote = verseNote;
    }

    public void setVerseRead(int verseRead) {
        this.verseRead = verseRead;
    }

    public void setVerseFavorite(int verseFavorite) {
        this.verseFavorite = verseFavorite;
    }

    public void setVerseSelected(int verseSelected) {
        this.verseSelected = verseSelected;
    }

    public void setVerseTag(String verseTag) {
        this.verseTag = verseTag;
    }

    /**
     * Same form as SyncData.getKey: book, chapter and verse joined with underscores.
     */
    public String getKey() {
        return book.getBookNumber() + "_" + chapter + "_" + verse;
    }

    private Map<String, Object> toMapKey() {
        Map<String, Object> map = new HashMap<>();
        map.put("numeroLivro", (long) book.getBookNumber());
        map.put("numeroCapitulo", (long) chapter);
        map.put("numeroVersiculo", (long) verse);
        return map;
    }

    public Map<String, Object> toMapNote() {
        Map<String, Object> map = toMapKey();
        map.put("verseTextNote", verseNote);
        return map;
    }

    public Map<String, Object> toMapTag() {
        Map<String, Object> map = toMapKey();
        map.put("verseTag", verseTag);
        return map;
    }

    public Map<String, Object> toMapFavorite() {
        Map<String, Object> map = toMapKey();
        map.put("verseFavorite", verseFavorite);
        return map;
    }

    public Map<String, Object> toMapBackgroundColor() {
        Map<String, Object> map = toMapKey();
        map.put("verseTextBackground", verseTextBackground);
        return map;
    }

    public Map<String, Object> toMapTextColor() {
        Map<String, Object> map = toMapKey();
        map.put("verseTextColor", verseTextColor);
        return map;
    }

    public Map<String, Object> toMapRead() {
        Map<String, Object> map = toMapKey();
        map.put("verseRead", verseRead);
        return map;
    }

    @Override
    public String toString() {
        return "VerseVO{" +
                "book=" + book +
                ", chapter=" + chapter +
                ", verse=" + verse +
                ", text='" + text + '\'' +
                ", verseTextBackground='" + verseTextBackground + '\'' +
                ", verseTextColor='" + verseTextColor + '\'' +
                ", verseNote='" + verseNote + '\'' +
                ", verseRead=" + verseRead +
                ", verseFavorite=" + verseFavorite +
                ", verseSelected=" + verseSelected +
                ", verseTag='" + verseTag + '\'' +
                '}';
    }
}

/*
 * Holds one verse's user state for syncing: its book, chapter and verse numbers, plus background,
 * text color, note, read and favorite flags and a tag. Setters store values unchanged and return
 * this for chaining. getKey identifies the verse by its three numbers. toMap flattens all nine
 * fields into a new map keyed by field name.
 */
package com.solmeren.publicdomainbible.model;

import java.util.HashMap;
import java.util.Map;

public class SyncData {
    private String verseTextBackground;
    private String verseTextColor;
    private String verseTextNote;
    /**
     * The three position numbers are longs that default to 0, so an instance with none of them set
     * gives the key "0_0_0".
     */
    private long numeroLivro;
    private long numeroCapitulo;
    private long numeroVersiculo;
    /**
     * Read and favorite are ints, 0 when unset; no range is checked here.
     */
    private int verseRead;
    private int verseFavorite;
    private String verseTag;

    public SyncData() {
    }

    /**
     * Joins the three numbers with underscores and no padding; for example, book 1, chapter 3,
     * verse 16 gives "1_3_16". The separators keep keys distinct, so book 11, chapter 1 ("11_1_…")
     * never collides with book 1, chapter 11 ("1_11_…"). This differs from BookVO.getKey, which
     * zero-pads.
     */
    public String getKey(){
        return numeroLivro + "_" + numeroCapitulo + "_" + numeroVersiculo;
    }

    public long getNumeroCapitulo() {
        return numeroCapitulo;
    }

    public long getNumeroLivro() {
        return numeroLivro;
    }

    public long getNumeroVersiculo() {
        return numeroVersiculo;
    }

    public int getVerseFavorite() {
        return verseFavorite;
    }

    public int getVerseRead() {
        return verseRead;
    }

    public String getVerseTag() {
        return verseTag;
    }

    public String getVerseTextBackground() {
        return verseTextBackground;
    }

    public String getVerseTextColor() {
        return verseTextColor;
    }

    public String getVerseTextNote() {
        return verseTextNote;
    }

    public SyncData setNumeroCapitulo(long numeroCapitulo) {
        this.numeroCapitulo = numeroCapitulo;
        return this;
    }

    public SyncData setNumeroLivro(long numeroLivro) {
        this.numeroLivro = numeroLivro;
        return this;
    }

    public SyncData setNumeroVersiculo(long numeroVersiculo) {
        this.numeroVersiculo = numeroVersiculo;
        return this;
    }

    public SyncData setVerseFavorite(int verseFavorite) {
        this.verseFavorite = verseFavorite;
        return this;
    }

    public SyncData setVerseRead(int verseRead) {
        this.verseRead = verseRead;
        return this;
    }

    public SyncData setVerseTag(String verseTag) {
        this.verseTag = verseTag;
        return this;
    }

    public SyncData setVerseTextBackground(String verseTextBackground) {
        this.verseTextBackground = verseTextBackground;
        return this;
    }

    public SyncData setVerseTextColor(String verseTextColor) {
        this.verseTextColor = verseTextColor;
        return this;
    }

    public SyncData setVerseTextNote(String verseTextNote) {
        this.verseTextNote = verseTextNote;
        return this;
    }

    /**
     * Creates a new HashMap on each call with nine entries named after the fields. Numbers are
     * boxed as Long or Integer. Null strings are stored as null values, which HashMap accepts.
     */
    public Map<String, Object> toMap(){
        Map<String, Object> verse = new HashMap<>();
        verse.put("numeroLivro", numeroLivro);
        verse.put("numeroCapitulo", numeroCapitulo);
        verse.put("numeroVersiculo", numeroVersiculo);
        verse.put("verseTextBackground", verseTextBackground);
        verse.put("verseTextColor", verseTextColor);
        verse.put("verseTextNote", verseTextNote);
        verse.put("verseRead", verseRead);
        verse.put("verseFavorite", verseFavorite);
        verse.put("verseTag", verseTag);

        return verse;
    }

    @Override
    public String toString() {
        // String fields are single-quoted, so null ones print as 'null'.
        return "SyncData{" +
                "numeroLivro=" + numeroLivro +
                ", numeroCapitulo=" + numeroCapitulo +
                ", numeroVersiculo=" + numeroVersiculo +
                ", verseTextBackground='" + verseTextBackground + '\'' +
                ", verseTextColor='" + verseTextColor + '\'' +
                ", verseTextNote='" + verseTextNote + '\'' +
                ", verseRead=" + verseRead +
                ", verseFavorite=" + verseFavorite +
                ", verseTag='" + verseTag + '\'' +
                '}';
    }
}

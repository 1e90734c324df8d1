/*
 * Describes one chapter: the book it belongs to, its number, how many verses it has and how many
 * have been read. Setters store values as given and return this for chaining.
 */
package com.solmeren.publicdomainbible.model;

public class Capitulo {
    /**
     * Holds the same BookVO reference passed to setBook, so later changes to that book object show
     * through here.
     */
    private BookVO book;
    /**
     * The field name starts with an uppercase letter; its accessors are getCapituloNumero and
     * setCapituloNumero.
     */
    private int CapituloNumero;
    private int totalVersiculos;
    private int totalVersiculosLidos;

    public Capitulo() {
    }

    public BookVO getBook() {
        return book;
    }

    public int getCapituloNumero() {
        return CapituloNumero;
    }

    public int getTotalVersiculos() {
        return totalVersiculos;
    }

    public int getTotalVersiculosLidos() {
        return totalVersiculosLidos;
    }

    public Capitulo setBook(BookVO book) {
        this.book = book;
        return this;
    }

    public Capitulo setCapituloNumero(int capituloNumero) {
        CapituloNumero = capituloNumero;
        return this;
    }

    public Capitulo setTotalVersiculos(int totalVersiculos) {
        this.totalVersiculos = totalVersiculos;
        return this;
    }

    public Capitulo setTotalVersiculosLidos(int totalVersiculosLidos) {
        this.totalVersiculosLidos = totalVersiculosLidos;
        return this;
    }

    @Override
    public String toString() {
        // Embeds the book's own toString, so the output includes every BookVO field, or "null"
        // when no book is set.
        return "Capitulo{" +
                "book=" + book +
                ", CapituloNumero=" + CapituloNumero +
                ", totalVersiculos=" + totalVersiculos +
                ", totalVersiculosLidos=" + totalVersiculosLidos +
                '}';
    }
}

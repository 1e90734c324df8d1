/*
 * Menu entry carrying two label strings and two verse counts. They are stored independently, with
 * no checks between them.
 */
package com.solmeren.publicdomainbible.model;

public class MenuItemVersiculosTotais extends MenuVO {
    /**
     * These text fields are kept separately from the numeric counts, so callers must keep the two
     * consistent themselves.
     */
    private String labelTotal;
    private String lido;
    private int totalLido;
    private int totalVersiculos;

    public MenuItemVersiculosTotais(long id, String label, int icon) {
        super(id, label, icon);
    }

    public String getLabelTotal() {
        return labelTotal;
    }

    public String getLido() {
        return lido;
    }

    public int getTotalLido() {
        return totalLido;
    }

    public int getTotalVersiculos() {
        return totalVersiculos;
    }

    /**
     * Returns this typed as MenuItemVersiculosTotais. Calling an inherited MenuVO setter first
     * yields a MenuVO, and after that these setters cannot be reached in the chain without a cast.
     */
    public MenuItemVersiculosTotais setLabelTotal(String labelTotal) {
        this.labelTotal = labelTotal;
        return this;
    }

    public MenuItemVersiculosTotais setLido(String lido) {
        this.lido = lido;
        return this;
    }

    public MenuItemVersiculosTotais setTotalLido(int totalLido) {
        this.totalLido = totalLido;
        return this;
    }

    public MenuItemVersiculosTotais setTotalVersiculos(int totalVersiculos) {
        this.totalVersiculos = totalVersiculos;
        return this;
    }
}

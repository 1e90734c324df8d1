/*
 * Menu entry that also carries a total count and a read count.
 */
package com.solmeren.publicdomainbible.model;

public class MenuItemPercentualLido extends MenuVO {
    /**
     * Both counts are stored as given with no range check, and nothing here computes a percentage
     * from them. The three-argument constructor leaves both at 0.
     */
    private int total;
    private int lido;

    public MenuItemPercentualLido(long id, String label, int icon) {
        super(id, label, icon);
    }

    public MenuItemPercentualLido(long id, String label, int icon, int total, int lido) {
        super(id, label, icon);
        this.total = total;
        this.lido = lido;
    }

    public int getLido() {
        return lido;
    }

    public int getTotal() {
        return total;
    }

    public MenuItemPercentualLido setLido(int lido) {
        this.lido = lido;
        return this;
    }

    public MenuItemPercentualLido setTotal(int total) {
        this.total = total;
        return this;
    }
}

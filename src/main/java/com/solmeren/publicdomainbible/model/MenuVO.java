/*
 * Base menu entry with an id, a label and an icon value, extended by each of the menu item types.
 */
package com.solmeren.publicdomainbible.model;

import java.io.Serializable;

public class MenuVO implements Serializable {

    private int icon;
    private long id;
    private String label;

    /**
     * All three values are required at construction. The setters replace them later and return
     * MenuVO, not the subclass type.
     */
    public MenuVO(long id, String label, int icon) {
        this.id = id;
        this.label = label;
        this.icon = icon;
    }

    public int getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public MenuVO setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public MenuVO setId(long id) {
        this.id = id;
        return this;
    }

    public MenuVO setLabel(String label) {
        this.label = label;
        return this;
    }
}

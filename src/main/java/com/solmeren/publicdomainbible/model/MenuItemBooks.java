/*
 * Menu entry that adds nothing to MenuVO; only its class distinguishes it.
 */
package com.solmeren.publicdomainbible.model;

public class MenuItemBooks extends MenuVO {
    public MenuItemBooks(long id, String label, int icon) {
        super(id, label, icon);
    }
}

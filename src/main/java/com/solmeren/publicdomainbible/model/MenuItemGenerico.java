/*
 * Menu entry that adds nothing to MenuVO; only its class distinguishes it.
 */
package com.solmeren.publicdomainbible.model;

public class MenuItemGenerico extends MenuVO {
    public MenuItemGenerico(long id, String label, int icon) {
        super(id, label, icon);
    }
}

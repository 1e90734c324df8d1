/*
 * Builds the navigation drawer entries in display order, with ids 1 to 8, taking the titles from
 * string resources. Entry 4 shows reading progress as a percentage computed from two VerseDao
 * counts. The final entry is added only when Prefs reports the free app.
 */
package com.solmeren.publicdomainbible.dao;

import android.content.Context;

import com.solmeren.publicdomainbible.angdatingbiblia.R;
import com.solmeren.publicdomainbible.model.MenuItemBooks;
import com.solmeren.publicdomainbible.model.MenuItemContinuar;
import com.solmeren.publicdomainbible.model.MenuItemFavoritos;
import com.solmeren.publicdomainbible.model.MenuItemGenerico;
import com.solmeren.publicdomainbible.model.MenuItemPercentualLido;
import com.solmeren.publicdomainbible.model.MenuVO;
import com.solmeren.publicdomainbible.util.Prefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MenuBuilder {
    public static List<MenuVO> createMenu(Context context) {
        List<MenuVO> menuVOS = new ArrayList<>();

        menuVOS.add(new MenuItemBooks(1L, context.getResources().getString(R.string.nav_book_title), R.drawable.ic_books_white));
        menuVOS.add(new MenuItemContinuar(2L, context.getResources().getString(R.string.nav_last_read_title), R.drawable.ic_last_72_white));
        menuVOS.add(new MenuItemFavoritos(3L, context.getResources().getString(R.string.nav_favoritos), R.drawable.ic_favorito_white));

        // Unlike the other entries, this one carries values: the total and read counts set below
        // plus a formatted label.
        MenuItemPercentualLido menuItemWithValue = new MenuItemPercentualLido(4L, context.getResources().getString(R.string.nav_favoritos), R.drawable.ic_favorito);

        // Each count comes from a new VerseDao, and the long result is narrowed to int.
        int total = (int)new VerseDao(context).countVerses();
        int lido = (int)new VerseDao(context).countReadVerses();

        menuItemWithValue.setTotal(total);
        menuItemWithValue.setLido(lido);

        // The float casts avoid integer division, so lido 310 and total 31000 give 1.0 rather than
        // 0. The default locale decides the decimal separator.
        menuItemWithValue.setLabel(String.format(Locale.getDefault(),"%.1f", (float) lido / (float) total * 100) + " % "+context.getResources().getString(R.string.total_lido));

        menuVOS.add(menuItemWithValue);

        menuVOS.add(new MenuItemGenerico(5L, context.getResources().getString(R.string.nav_search_for_tag_title), R.drawable.ic_tag_white));
        menuVOS.add(new MenuItemGenerico(6L, context.getResources().getString(R.string.nav_search_for_notes_title), R.drawable.ic_pencil));
        menuVOS.add(new MenuItemGenerico(7L, context.getResources().getString(R.string.nav_search_for_verses), R.drawable.ic_sheets_white));

        // The paid build skips this entry, leaving seven items.
        if(Prefs.isFreeApp(context)) {
            menuVOS.add(new MenuItemGenerico(8L, context.getResources().getString(R.string.remover_propanda), R.drawable.ic_dollar_white));
        }

        return menuVOS;
    }
}

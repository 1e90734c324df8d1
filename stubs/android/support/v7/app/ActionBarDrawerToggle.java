// Stand-in for the support library's ActionBarDrawerToggle: puts a navigation button on the Toolbar that opens and closes the DrawerLayout's start drawer.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

    private final DrawerLayout drawerLayout;
    private final Toolbar toolbar;
    private final int openDescription;
    private final int closeDescription;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar,
                                 int openDescription, int closeDescription) {
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.openDescription = openDescription;
        this.closeDescription = closeDescription;
    }

    /** Shows the navigation button, whose click toggles the start drawer. */
    public void syncState() {
        if (toolbar == null) return;
        // The real toggle shows an animated hamburger-to-arrow drawable that follows the drawer's
        // slide; this sets one fixed system icon.
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
        toolbar.setNavigationOnClickListener(v -> {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
        describe();
    }

    private void describe() {
        if (toolbar != null) {
            toolbar.setNavigationContentDescription(
                    drawerLayout.isDrawerOpen(GravityCompat.START) ? closeDescription : openDescription);
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        describe();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        describe();
    }
}

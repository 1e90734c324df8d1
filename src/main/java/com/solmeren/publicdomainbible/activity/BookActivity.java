/*
 * Shows the list of books in one of two fragment views and lets the user switch between them from
 * the options menu. A stored integer preference picks the view: onCreate and every menu toggle go
 * through showSelectedView, which swaps the chosen fragment into the llContent container. A
 * separate animation setting decides whether fragment swaps and finish use the custom transitions.
 */
package com.solmeren.publicdomainbible.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.solmeren.publicdomainbible.angdatingbiblia.R;
import com.solmeren.publicdomainbible.fragment.BookGridFragment;
import com.solmeren.publicdomainbible.fragment.BooksFragment;
import com.solmeren.publicdomainbible.util.Prefs;
import com.solmeren.publicdomainbible.util.VibrationUtil;

public class BookActivity extends AppCompatActivity {

    /**
     * Assigned once in onCreate. Both show methods begin their transactions on it.
     */
    private FragmentManager fragmentManager;
    /**
     * Reassigned on every show call, because a committed FragmentTransaction cannot be committed
     * again.
     */
    private FragmentTransaction fragmentTransaction;
    private BooksFragment booksFragment;
    private BookGridFragment bookGridFragment;

    /**
     * overridePendingTransition is called right after super.finish so the slide-out replaces the
     * default exit. With animations off, the system default stays.
     */
    public void finish() {
        super.finish();
        if (Prefs.shouldShowAnimations(BookActivity.this)) {
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }
    }

    /**
     * replace swaps out whatever fragment is in llContent, so repeated calls never stack
     * fragments. The custom animations must be set before replace to apply to it.
     */
    private void showBooksFragment() {
        fragmentTransaction = fragmentManager.beginTransaction();
        booksFragment = new BooksFragment();

        if (Prefs.shouldShowAnimations(BookActivity.this))
        {
            fragmentTransaction.setCustomAnimations(R.anim.anim_entrada, R.anim.anim_saida);
        }
        fragmentTransaction.replace(R.id.llContent, booksFragment);
        fragmentTransaction.commit();
    }

    /**
     * Same steps as showBooksFragment but with a BookGridFragment. Keep the two methods in step
     * when changing either transaction.
     */
    private void showBookGridFragment() {
        fragmentTransaction = fragmentManager.beginTransaction();
        bookGridFragment = new BookGridFragment();

        if (Prefs.shouldShowAnimations(BookActivity.this))
        {
            fragmentTransaction.setCustomAnimations(R.anim.anim_entrada, R.anim.anim_saida);
        }

        fragmentTransaction.replace(R.id.llContent, bookGridFragment);
        fragmentTransaction.commit();
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_book);

        // getSupportActionBar must return a bar here, so the activity's theme has to supply one.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setTitle(getResources().getString(R.string.livros));
        getSupportActionBar().setSubtitle(getResources().getString(R.string.bible_name));

        // Must be set before showSelectedView runs, since the show methods begin their
        // transactions on it.
        fragmentManager = getSupportFragmentManager();

        // exibe a lista selecionada pelo usuário
        showSelectedView();
    }

    public void showSelectedView()
    {
        // The stored view mode is 0 for BooksFragment's grid (also the default) and 1 for
        // BookGridFragment's one-column list. Any other stored value leaves the content area untouched.
        switch (Prefs.getInt(this, "ELA_BOOK_SELECIONADA", 0)) {
            case 1:
                showBookGridFragment();
                break;
            case 0:
                showBooksFragment();
                break;
        }
    }


    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    protected void onDestroy()
    {
        Prefs.release(BookActivity.this);
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {

            case R.id.action_change_list_books:
                // Flips the stored mode. 0 becomes 1, and 1 or any other value becomes 0, so a
                // stray stored 2 resets to 0. The value is written before showSelectedView reads
                // it back.
                Prefs.setInt(BookActivity.this,
                        "ELA_BOOK_SELECIONADA",
                        Prefs.getInt(this, "ELA_BOOK_SELECIONADA", 0) == 0 ? 1 : 0);
                VibrationUtil.vibrate(this);
                showSelectedView();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void onResume()
    {
        super.onResume();
    }
}

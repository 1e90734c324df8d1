/*
 * Lists the books from BookDao in a RecyclerView and filters them as the user types in the menu's
 * search view, since every text change rebuilds the adapter through showBooks. onCreateView must
 * run first because it sets up the recycler view and the DAO, and onResume then fills the list.
 * Tapping a book opens VerseActivity at its first chapter, going through the ad manager in the
 * free app. Long-pressing a book opens a dialog that marks all its verses read or unread and
 * refreshes that row. A menu action clears every read mark after confirmation.
 */
package com.solmeren.publicdomainbible.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solmeren.publicdomainbible.activity.VerseActivity;
import com.solmeren.publicdomainbible.adapter.BookAdapter;
import com.solmeren.publicdomainbible.ads.AdsManager;
import com.solmeren.publicdomainbible.angdatingbiblia.R;
import com.solmeren.publicdomainbible.dao.BookDao;
import com.solmeren.publicdomainbible.dao.VerseDao;
import com.solmeren.publicdomainbible.model.BookVO;
import com.solmeren.publicdomainbible.util.Prefs;

import java.util.List;

public class BookGridFragment extends Fragment implements SearchView.OnQueryTextListener, BookAdapter.OnBookClickListener {
    private SearchView searchView;
    private LinearLayout adsLayout;
    private BookAdapter bookAdapter;
    private BookDao bookDao;
    private List<BookVO> books;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerView;
    /**
     * Holds the most recent status dialog so the buttons inside its custom view can dismiss it
     * after updating, since they are not dialog buttons.
     */
    private AlertDialog alertDialog;
    private MenuItem changeListItem;
    private LinearLayout listLayout;

    /**
     * Builds a dialog with two custom buttons that mark every verse of the book read or unread;
     * position is the adapter row redrawn when the update succeeds.
     */
    private void showStatusDialog(final BookVO book, final int position) {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VerseDao verseDao;
                long verseCount;


                switch (v.getId()) {
                    case R.id.btSetRead:
                        verseDao = new VerseDao(getActivity());
                        verseCount = verseDao.updateBookRead(book, 1);

                        // The row is only updated when the DAO reports as many changed verses as
                        // the book has. For example, a 50-verse book updated in 50 rows gets a
                        // read count of 50 and a redrawn row, while a count of 48 leaves the row
                        // unchanged; the dialog closes either way.
                        if (verseCount == book.getTotalVersiculos()) {
                            book.setTotalVersiculosLido((int) verseCount);
                            bookAdapter.notifyItemChanged(position);
                        }

                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        break;
                    case R.id.btUnsetRead:
                        verseDao = new VerseDao(getActivity());
                        verseCount = verseDao.updateBookRead(book, 0);

                        // Same full-count check as above; on success the read count goes back to
                        // 0.
                        if (verseCount == book.getTotalVersiculos()) {
                            book.setTotalVersiculosLido(0);
                            bookAdapter.notifyItemChanged(position);}

                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogLayout = View.inflate(getActivity(), R.layout.view_mudar_status_livro, null);
        (dialogLayout.findViewById(R.id.btSetRead)).setOnClickListener(onClickListener);
        (dialogLayout.findViewById(R.id.btUnsetRead)).setOnClickListener(onClickListener);
        builder.setIcon(android.R.drawable.ic_dialog_info)
                .setTitle(getActivity().getResources().getString(R.string.modificar_status))
                .setNegativeButton(android.R.string.cancel, null).setView(dialogLayout);
        this.alertDialog = builder.create();
        this.alertDialog.show();
    }

    /**
     * Asks before clearing every read mark; the dialog can't be dismissed by back or an outside
     * tap, only by its buttons.
     */
    private void confirmUnmarkAll() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle(R.string.delete);
        builder.setMessage(R.string.deseja_marcar_todos_os_livros_como_nao_lido);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int count = new VerseDao(getActivity()).clearReadVerses();
                // The unfiltered list is reloaded only when at least one verse changed; with
                // nothing cleared, the current list and any filter stay.
                if (count > 0) {
                    showBooks("");
                }
            }
        });
        builder.create().show();
    }

    /**
     * Reloads books from the database and sets a new adapter rather than updating the old one; an
     * empty query means the full list. Needs recyclerView and bookDao from onCreateView.
     */
    private void showBooks(String query) {
        if (query.isEmpty()) {
            books = bookDao.getAllBooks(0);
        } else {
            books = bookDao.searchBooks(query, 0);
        }

        bookAdapter = new BookAdapter(getActivity(), books);
        bookAdapter.setOnBookClickListener(this);
        recyclerView.setAdapter(bookAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_book_grid, null);
        listLayout = layout.findViewById(R.id.lista);

        float dpWidth = getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().density;
        int gridSize = (int) (dpWidth / 90);

        System.out.println("col " + gridSize);

        recyclerView = layout.findViewById(R.id.recyclerView);

        recyclerView.setHasFixedSize(true);

        // With one column, the grid manager lays the books out as a plain list.
        layoutManager = new GridLayoutManager(getActivity(), 1);

        recyclerView.setLayoutManager(layoutManager);

        bookDao = new BookDao(getActivity());

        adsLayout = layout.findViewById(R.id.ads);

        // The banner is loaded only for the free app; otherwise the ads container stays empty.
        if (Prefs.isFreeApp(getActivity())) {
            AdsManager.getInstance().withContext(getActivity()).loadBannerInto(getActivity(), adsLayout, R.string.banner_livros);
        }

        return layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.livro, menu);
        // The search view is the search item's action view; registering this fragment makes each
        // keystroke reload the list through onQueryTextChange.
        searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setOnQueryTextListener(this);
        changeListItem = menu.findItem(R.id.action_change_list_books);
        changeListItem.setIcon(R.drawable.ic_grid);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onBookClick(View view, int position, BookVO book) {
        // Opens the reader at chapter 1 with the first verse selected.
        Intent intent = new Intent(getActivity(), VerseActivity.class);
        intent.putExtra("BOOK", book);
        intent.putExtra("CHAPTER", 1);
        intent.putExtra("INDEX_SELECTED", 0);

        // Free users reach the reader through the ad manager; others start it directly.
        if (Prefs.isFreeApp(getActivity())) {
            AdsManager.getInstance().withContext(getActivity()).startActivityWithAd(intent);
        } else {
            startActivity(intent);
        }

        // Clearing the query fires onQueryTextChange with an empty string, so the full list is
        // shown again when the user comes back.
        searchView.setQuery("", false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().finish();
                return true;
            case R.id.action_desmarcar_todos_livros_lido:
                confirmUnmarkAll();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit handling to the search view; filtering already happens on
        // every change.
        return false;
    }

    @Override
    public void onBookLongClick(View view, int position, BookVO book) {
        showStatusDialog(book, position);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        showBooks(newText);
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume keeps read counts current after other screens change them. The
        // night-mode preference, where 1 means on, picks the list background.
        showBooks("");
        listLayout.setBackgroundResource(Prefs.getInt(getActivity(), "MODO_NOTURNO_ON", 0) == 1 ? R.color.colorBlackTheme : R.color.colorTransparent);
    }
}

/*
 * Shows the Bible's books as a grid whose column count follows screen width, with search,
 * read-status editing and navigation into the verse screen. loadBooks rebuilds the adapter from
 * BookDao on every resume, search change and bulk reset, and the adapter calls back onBookClick
 * and onBookLongClick. A long press opens a dialog that marks one book read or unread through
 * VerseDao, and the menu can reset every book to unread. Banners load only in the free app, which
 * also opens verses through AdsManager.
 */
package com.solmeren.publicdomainbible.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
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
import android.widget.Button;
import android.widget.LinearLayout;

import com.solmeren.publicdomainbible.activity.VerseActivity;
import com.solmeren.publicdomainbible.ads.AdsManager;
import com.solmeren.publicdomainbible.adapter.BookGridAdapter;
import com.solmeren.publicdomainbible.angdatingbiblia.R;
import com.solmeren.publicdomainbible.dao.BookDao;
import com.solmeren.publicdomainbible.dao.VerseDao;
import com.solmeren.publicdomainbible.model.BookVO;
import com.solmeren.publicdomainbible.util.Prefs;

import java.util.List;

/**
 * Tela de listagem de livros em grade
 */

public class BooksFragment extends Fragment implements
		BookGridAdapter.OnGridBookClickListener, SearchView.OnQueryTextListener {

	private BookGridAdapter adapter;
	private BookDao booksDao;
	private List<BookVO> books;
	private RecyclerView recyclerView;

	private RecyclerView.LayoutManager layoutManager;

	private SearchView searchView;
	private long lastTap = 0;

	/**
	 * Kept so the status buttons can close the dialog they belong to.
	 */
	private AlertDialog dialog;

	private MenuItem changeListItem;
	private LinearLayout adsLayout;
	private LinearLayout listLayout;

	/**
	 * The position identifies the grid cell to refresh after the change.
	 */
	private void showStatusDialog(final BookVO item, final int position) {

		View.OnClickListener statusDialogListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.btSetRead: {
					VerseDao verseDao = new VerseDao(getActivity());
					long lido = verseDao.updateBookRead(item, 1);
					// The cell is updated only when updateBookRead reports as many rows as the
					// book has verses, e.g. 50 of 50. A partial count leaves the grid as it was,
					// though the dialog still closes.
					if (lido == item.getTotalVersiculos()) {
						item.setTotalVersiculosLido((int) lido);
						adapter.notifyItemChanged(position);
					}
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
					break;

				case R.id.btUnsetRead: {
					VerseDao verseDao = new VerseDao(getActivity());
					long lido = verseDao.updateBookRead(item, 0);
					if (lido == item.getTotalVersiculos()) {
						item.setTotalVersiculosLido(0);
						adapter.notifyItemChanged(position);
					}
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
					break;
				default:
					break;
				}
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View layout = View.inflate(getActivity(),
				R.layout.view_mudar_status_livro, null);
		Button btSetRead = layout.findViewById(R.id.btSetRead);
		Button btUnsetRead = layout.findViewById(R.id.btUnsetRead);
		btSetRead.setOnClickListener(statusDialogListener);
		btUnsetRead.setOnClickListener(statusDialogListener);
		builder.setIcon(android.R.drawable.ic_dialog_info)
				.setTitle(getActivity().getResources()
						.getString(R.string.modificar_status))
				.setNegativeButton(android.R.string.cancel, null)
				.setView(layout);

		dialog = builder.create();
		dialog.show();
	}

	private void confirmMarkAllUnread() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setCancelable(false);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setTitle(R.string.delete);
		builder.setMessage(R.string.deseja_marcar_todos_os_livros_como_nao_lido);
		builder.setNegativeButton(android.R.string.cancel,
				null);
		builder.setPositiveButton(android.R.string.yes,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						VerseDao verseDao = new VerseDao(getActivity());
						// The grid is reloaded in full only when at least one verse changed, and
						// any current search filter is not reapplied.
						int count = verseDao.clearReadVerses();
						if (count > 0)
							loadBooks("");
					}
				});
		builder.create().show();
	}

	/**
	 * An empty query lists every book, and anything else filters by it. A new adapter replaces the
	 * old one each time, so cell positions restart from the new list.
	 */
	private void loadBooks(String query) {
		if (query.isEmpty())
			books = booksDao.getAllBooks(0);
		else
			books = booksDao.searchBooks(query,0);
		adapter = new BookGridAdapter(getActivity(), books);
		adapter.setOnBookClickListener(BooksFragment.this);
		recyclerView.setAdapter(adapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_book_grid, null);
		listLayout = view.findViewById(R.id.lista);
		float w = getResources().getDisplayMetrics().widthPixels;
		float dens = getResources().getDisplayMetrics().density;

		// one column per 90dp of screen width
		float screenWidth = (w / dens) / 90;

		System.out.println("col " + (int) screenWidth);

		recyclerView = view.findViewById(R.id.recyclerView);
		recyclerView.setHasFixedSize(true);
		// For example, a 1080 px wide screen at density 3 is 360 dp, which gives 4 columns. A 400
		// dp screen gives 4.44, which the cast cuts to 4.
		layoutManager = new GridLayoutManager(this.getActivity(),
				(int) screenWidth);
		recyclerView.setLayoutManager(layoutManager);

		booksDao = new BookDao(getActivity());

		adsLayout = view.findViewById(R.id.ads);

		if (Prefs.isFreeApp(getActivity())) {
			AdsManager.getInstance().withContext(getActivity())
					.loadBannerInto(getActivity(), adsLayout, R.string.banner_livros);
		}

		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.livro, menu);

		MenuItem searchItem = menu.findItem(R.id.action_search);
		// searchView is set only here and onBookClick uses it, so the options menu must be built
		// before a book is tapped.
		searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

		searchView.setOnQueryTextListener(this);

		changeListItem = menu.findItem(R.id.action_change_list_books);
		changeListItem.setIcon(R.drawable.ic_list_white);

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_desmarcar_todos_livros_lido: {
			confirmMarkAllUnread();
			return true;
		}
		// Up navigation closes the whole host activity.
		case android.R.id.home:
			getActivity().finish();
			return true;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onQueryTextChange(String query) {
		// Every keystroke reloads from the database, and clearing the box brings back the full
		// list.
		loadBooks(query);
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Returning false leaves submit handling to the SearchView itself.
		return false;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onBookClick(View view, int position, BookVO book) {

		Intent it = new Intent(this.getActivity(), VerseActivity.class);
		// BOOK carries the BookVO. Chapter 1 with index 0 opens at the book's first verse.
		it.putExtra("BOOK", book);
		it.putExtra("CHAPTER", 1);
		it.putExtra("INDEX_SELECTED", 0);

		Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(getActivity(),R.anim.slide_in_left,R.anim.slide_out_left).toBundle();

		// Free-app launches go through AdsManager without the slide animation bundle. Otherwise
		// the animation preference picks between the animated and the plain start.
		if (Prefs.isFreeApp(getActivity())) {
			AdsManager.getInstance().withContext(getActivity())
					.startActivityWithAd(it);
		} else {
			if(Prefs.shouldShowAnimations(getActivity())){
				ActivityCompat.startActivity(getActivity(), it, bundle);
			} else {
				startActivity(it);
			}
		}
		// Clears the search box once the verse screen has been launched.
		searchView.setQuery("", false);
	}

	@Override
	public void onBookLongClick(View view, int position, BookVO book) {
		showStatusDialog(book, position);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume picks up read counts changed on other screens and drops any
		// search filter.
		loadBooks("");
		
		// Night mode applies only when MODO_NOTURNO_ON is 1. Any other value, including the
		// default 0, gives a transparent background.
		listLayout.setBackgroundResource(Prefs.getInt(getActivity(), "MODO_NOTURNO_ON",0) == 1 ? 
				R.color.colorBlackTheme : R.color.colorTransparent);
	}
}

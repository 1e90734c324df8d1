/*
 * Lists verses that carry notes in a wrapping flexbox grid, with search, single and bulk deletion,
 * and navigation to the verse. loadNotes fetches matching verses from VerseDao and builds a fresh
 * adapter. It runs once in onActivityCreated, on each search change and after a deletion removes
 * rows. The adapter reports row clicks, long clicks and delete buttons back here, and both delete
 * paths go through a confirmation dialog.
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
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.solmeren.publicdomainbible.activity.VerseActivity;
import com.solmeren.publicdomainbible.ads.AdsManager;
import com.solmeren.publicdomainbible.adapter.VerseNotesAdapter;
import com.solmeren.publicdomainbible.angdatingbiblia.R;
import com.solmeren.publicdomainbible.dao.VerseDao;
import com.solmeren.publicdomainbible.model.VerseVO;
import com.solmeren.publicdomainbible.util.Prefs;

import java.util.List;

/**
 * Fragment para exibição de notas e marcações de versículos.
 */

public class NotesFragment extends Fragment implements SearchView.OnQueryTextListener,
		VerseNotesAdapter.OnDeleteClickListener, VerseNotesAdapter.OnNoteItemListener {

	private VerseNotesAdapter adapter;
	private FlexboxLayoutManager layoutManager;
	/**
	 * Used both to read the note list and to delete notes.
	 */
	private VerseDao notesDao;
	private List<VerseVO> verses;
	private SearchView searchView;
	private MenuItem deleteNotesItem;

	private RecyclerView recyclerView;
	private LinearLayout adsLayout;

	private void showDeleteDialog(final VerseVO verse) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
		dialog.setIcon(android.R.drawable.ic_delete);
		dialog.setTitle(getResources().getString(R.string.delete));
		dialog.setMessage(getResources().getString(R.string.deseja_excluir_este_item));
		dialog.setCancelable(false);
		dialog.setPositiveButton(android.R.string.yes,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The list is rebuilt unfiltered only when a row was actually cleared, and
						// a zero count leaves it as it was.
						int total = notesDao.clearVerseNote(verse);
						if (total>0)
							loadNotes("");
						
					}
				});
		dialog.setNegativeButton(android.R.string.cancel, null);
		dialog.create().show();
	}

	private void confirmDeleteAll() {
		// Relies on loadNotes having run, and with nothing listed no dialog is shown.
		if(verses.size() == 0){
			return;
		}
		AlertDialog.Builder dialog = new AlertDialog.Builder(
				getActivity() );
		dialog.setIcon(android.R.drawable.ic_dialog_alert);
		dialog.setTitle(getResources().getString(R.string.delete));
		dialog.setMessage(getResources().getString(R.string.deseja_excluir_todas_anotacoes));
		dialog.setPositiveButton(android.R.string.yes,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						int total = notesDao.clearVerseNotes();
						if (total > 0)
							loadNotes("");
						// The toast shows the count even when it is 0, while the list reloads only
						// for a positive count.
						Toast.makeText(getActivity(), total + " items deleted",
								Toast.LENGTH_LONG).show();
					}
				});
		dialog.setNegativeButton(android.R.string.cancel, null);
		dialog.setCancelable(false);
		dialog.create().show();
	}

	private void loadNotes(String query) {
		// Each call replaces the list and the adapter, so confirmDeleteAll always checks the
		// latest result.
		verses = notesDao.searchVerses(1, query);
		adapter = new VerseNotesAdapter(getActivity(), verses);
		adapter.setOnNoteItemListener(NotesFragment.this);
		adapter.setOnDeleteClickListener(NotesFragment.this);
		recyclerView.setAdapter(adapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_anotacao, null);

		recyclerView = view.findViewById(R.id.recyclerView);
		recyclerView.setHasFixedSize(true);
		layoutManager = new FlexboxLayoutManager(this.getActivity());
		layoutManager.setFlexWrap(1);
		layoutManager.setAlignItems(4);
		layoutManager.setFlexDirection(0);
		layoutManager.setJustifyContent(4);
		recyclerView.setLayoutManager(layoutManager);

		notesDao = new VerseDao(getActivity());
		adsLayout = view.findViewById(R.id.ads);

		
		if(Prefs.isFreeApp(getActivity()))
			AdsManager.getInstance().withContext(getActivity()).loadBannerInto(getActivity(), adsLayout, R.string.banner_pesq_note);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.tag, menu);

		MenuItem searchItem = menu.findItem(R.id.action_search);
		searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

		searchView.setOnQueryTextListener(this);

		deleteNotesItem = menu.findItem(R.id.action_delete_notes);

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Bulk delete is tied to the action_delete_tags item, and after the dialog opens the
		// result comes from the superclass.
		case R.id.action_delete_tags:
			confirmDeleteAll();
			break;
		case android.R.id.home:
			getActivity().finish();
			return true;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onDeleteClick(View view) {
		// The adapter hands each row's delete button over with its note in the tag.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDeleteDialog((VerseVO) v.getTag());
			}
		});
	}

	@Override
	public boolean onQueryTextChange(String query) {
		// Every change reloads from the database, and an empty box brings back all notes.
		loadNotes(query);
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		return false;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first load happens here, after the view exists, so recyclerView is set when
		// loadNotes uses it.
		loadNotes("");
	}

	@Override
	public void onNoteClick(View view,int position, VerseVO verse) {
			Intent it = new Intent(this.getActivity(), VerseActivity.class);
			it.putExtra("BOOK", verse.getBook());
			it.putExtra("CHAPTER", verse.getChapter());
			// Verse numbers are 1-based and the index is 0-based, so verse 5 opens with index 4.
			it.putExtra("INDEX_SELECTED", verse.getVerse() -1);
			
			Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(getActivity(),R.anim.slide_in_left,R.anim.slide_out_left).toBundle();
			// Always animated, with no ad step, unlike the book grid.
			ActivityCompat.startActivity(getActivity(), it, bundle);
		
	}

	@Override
	public void onNoteLongClick(View view, final int position, final VerseVO verse) {
		// A long press reaches the same confirmation as the row's delete button.
		showDeleteDialog(verse);
	}

}

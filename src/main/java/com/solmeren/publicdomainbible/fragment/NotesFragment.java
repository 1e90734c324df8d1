package com.solmeren.publicdomainbible.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.i;
import android.support.v4.view.f;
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

public class NotesFragment extends i implements SearchView.c,
		VerseNotesAdapter.OnDeleteClickListener, VerseNotesAdapter.OnNoteItemListener {

	/**
	 * Lists verses that carry notes. Search text filters the list, a tap opens the verse, and a
	 * long press clears its note.
	 */
	private VerseNotesAdapter adapter;
	private FlexboxLayoutManager layoutManager;
	private VerseDao notesDao;
	private List<VerseVO> verses;
	private SearchView searchView;
	private MenuItem deleteNotesItem;

	private RecyclerView recyclerView;
	private LinearLayout adsLayout;

	private void showDeleteDialog(final VerseVO verse) {
		android.support.v7.app.d.a_2 dialog = new android.support.v7.app.d.a_2(k());
		dialog.c(android.R.drawable.ic_delete);
		dialog.a(l().getString(R.string.delete));
		dialog.b(l().getString(R.string.deseja_excluir_este_item));
		dialog.a(false);
		dialog.a(android.R.string.yes,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The list is reloaded only when a row was cleared. Zero means nothing
						// changed on screen.
						int total = notesDao.clearVerseNote(verse);
						if (total>0)
							loadNotes("");
						
					}
				});
		dialog.b(android.R.string.cancel, null);
		dialog.b().show();
	}

	private void confirmDeleteAll() {
		// With an empty list no confirmation is shown at all.
		if(verses.size() == 0){
			return;
		}
		android.support.v7.app.d.a_2 dialog = new android.support.v7.app.d.a_2(
				k() );
		dialog.c(android.R.drawable.ic_dialog_alert);
		dialog.a(l().getString(R.string.delete));
		dialog.b(l().getString(R.string.deseja_excluir_todas_anotacoes));
		dialog.a(android.R.string.yes,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						int total = notesDao.clearVerseNotes();
						if (total > 0)
							loadNotes("");
						// The count is shown even when it is zero.
						Toast.makeText(k(), total + " items deleted",
								Toast.LENGTH_LONG).show();
					}
				});
		dialog.b(android.R.string.cancel, null);
		dialog.a(false);
		dialog.b().show();
	}

	/**
	 * A new adapter is built on every load, so a search result replaces the whole list. Passing ""
	 * gives the unfiltered list used after deletes.
	 */
	private void loadNotes(String query) {
		verses = notesDao.searchVerses(1, query);
		adapter = new VerseNotesAdapter(k(), verses);
		adapter.setOnNoteItemListener(NotesFragment.this);
		adapter.setOnDeleteClickListener(NotesFragment.this);
		recyclerView.setAdapter(adapter);
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_anotacao, null);

		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
		recyclerView.setHasFixedSize(true);
		layoutManager = new FlexboxLayoutManager(this.k());
		layoutManager.e(1);
		layoutManager.m(4);
		layoutManager.b(0);
		layoutManager.l(4);
		recyclerView.setLayoutManager(layoutManager);

		notesDao = new VerseDao(k());
		adsLayout = (LinearLayout) view.findViewById(R.id.ads);

		
		// The banner is loaded only in the free build.
		if(Prefs.isFreeApp(k()))
			AdsManager.getInstance().withContext(k()).loadBannerInto(k(), adsLayout, R.string.banner_pesq_note);
		return view;
	}

	@Override
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
		e(true);
	}

	@Override
	public void a(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.tag, menu);

		MenuItem searchItem = menu.findItem(R.id.action_search);
		searchView = (SearchView) f.a(searchItem);

		searchView.setOnQueryTextListener(this);

		deleteNotesItem = menu.findItem(R.id.action_delete_notes);

		super.a(menu, inflater);
	}

	@Override
	public boolean a(MenuItem item) {
		switch (item.getItemId()) {
		// Deleting all notes always goes through confirmDeleteAll first, which asks before
		// anything is removed.
		case R.id.action_delete_tags:
			confirmDeleteAll();
			break;
		case android.R.id.home:
			k().finish();
			return true;
		default:
			break;
		}
		return super.a(item);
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
	public boolean b(String query) {
		// The query text goes straight to loadNotes.
		loadNotes(query);
		return true;
	}

	@Override
	public boolean a_(String arg0) {
		return false;
	}
	
	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		// loadNotes needs recyclerView and notesDao, which are both set in the view-inflating
		// override.
		loadNotes("");
	}

	@Override
	public void onNoteClick(View view,int position, VerseVO verse) {
			Intent it = new Intent(this.k(), VerseActivity.class);
			it.putExtra("BOOK", verse.getBookNumber());
			it.putExtra("CHAPTER", verse.getChapter());
			// Verse numbers start at 1 while INDEX_SELECTED is zero-based, so verse 5 opens at
			// index 4.
			it.putExtra("INDEX_SELECTED", verse.getVerse() -1);
			
			Bundle bundle = android.support.v4.app.b.a(k(),R.anim.slide_in_left,R.anim.slide_out_left).a();
			// The animation bundle slides the verse screen in from the left.
			android.support.v4.app.a_2.a(k(), it, bundle);
		
	}

	@Override
	public void onNoteLongClick(View view, final int position, final VerseVO verse) {
		// The position is not used; the delete works from the VerseVO itself.
		showDeleteDialog(verse);
	}

}

/*
 * Lets the user browse verse tags and the verses carrying them, switching between two modes held
 * in the static searchMode. Tag mode shows all tags, or those matching the search text, in a
 * wrapping flexbox layout. Picking a tag runs a verse search with it in a single-column list, and
 * tapping a verse opens VerseActivity at that verse. The same mode value decides what typing
 * searches and whether delete-all is visible. The home button and any back-stack change both go
 * through goBack, which returns from verses to tags or closes the activity.
 */
package com.solmeren.publicdomainbible.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import android.widget.Toast;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.solmeren.publicdomainbible.activity.VerseActivity;
import com.solmeren.publicdomainbible.adapter.TagAdapter;
import com.solmeren.publicdomainbible.adapter.VerseAdapter;
import com.solmeren.publicdomainbible.ads.AdsManager;
import com.solmeren.publicdomainbible.angdatingbiblia.R;
import com.solmeren.publicdomainbible.dao.VerseDao;
import com.solmeren.publicdomainbible.model.VerseVO;
import com.solmeren.publicdomainbible.util.Prefs;

import java.util.List;

public class TagSearchFragment extends Fragment implements SearchView.OnQueryTextListener, TagAdapter.OnTagClickListener, VerseAdapter.OnItemClickListener {
    // 1: verses of the selected tag are shown, 2: the tag list is shown
    private static int searchMode;
    private SearchView searchView;
    private LinearLayout adsLayout;
    /**
     * Kept so that onDestroy can unregister the same listener that onCreate added.
     */
    private FragmentManager fragmentManager;
    private FragmentManager.OnBackStackChangedListener onBackStackChanged;
    private LinearLayout contentLayout;
    private RecyclerView.LayoutManager gridLayoutManager;
    private FlexboxLayoutManager flexLayoutManager;
    private RecyclerView recyclerView;
    private MenuItem deleteTagsItem;
    private TagAdapter tagAdapter;
    private VerseAdapter verseAdapter;
    private List<String> tags;
    private List<VerseVO> verses;
    private VerseDao tagDao;

    /**
     * Does nothing when the loaded tag list is empty. Otherwise it asks before deleting every
     * verse tag, and back or an outside tap cannot dismiss the dialog.
     */
    private void confirmDeleteAllTags() {
        if (tags.size() == 0) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle(getResources().getString(R.string.delete));
        builder.setMessage(getResources().getString(R.string.deseja_excluir_todas_tags));
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int count = tagDao.clearVerseTags();

                // The tag list is reloaded only if something was deleted; the toast reports the
                // count either way, including 0.
                if (count > 0) {
                    showTags();
                }

                Toast.makeText(getActivity(), count + " items deleted", Toast.LENGTH_LONG).show();

            }
        });
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Switches to tag mode with the flexbox layout, all tags from the DAO and the delete item
     * shown again. The item is null-checked because onResume can call this before the menu exists.
     */
    private void showTags() {
        searchMode = 2;
        if (deleteTagsItem != null) {
            deleteTagsItem.setVisible(true);
        }

        recyclerView.setLayoutManager(flexLayoutManager);
        tags = tagDao.getAllTags();
        tagAdapter = new TagAdapter(getActivity(), tags);
        tagAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(tagAdapter);
    }

    /**
     * Filters tags by the typed text without changing mode or menu, so the screen stays in tag
     * mode.
     */
    private void searchTags(String query) {
        recyclerView.setLayoutManager(flexLayoutManager);
        tags = tagDao.searchVerseTags(query);
        tagAdapter = new TagAdapter(getActivity(), tags);
        tagAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(tagAdapter);
    }

    /**
     * Hides delete-all at once, even for an empty query, which then returns and leaves the current
     * list in place. Only a non-empty query loads matching verses, swaps to the single-column
     * manager and sets verse mode.
     */
    private void searchVerses(String query) {
        deleteTagsItem.setVisible(false);

        if (query.isEmpty()) {
            return;
        }
        verses = tagDao.searchVerses(0, query);
        verseAdapter = new VerseAdapter(getActivity(), verses);
        verseAdapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(verseAdapter);
        searchMode = 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_pesquisa_tag, null);

        contentLayout = layout.findViewById(R.id.llContent);
        if (Prefs.getInt(getActivity(), "MODO_NOTURNO_ON", 0) == 1) {
            contentLayout.setBackgroundResource(R.color.colorBlackTheme);
        }
        // Each new view starts in tag mode.
        searchMode = 2;
        recyclerView = layout.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        flexLayoutManager = new FlexboxLayoutManager(getActivity());
        flexLayoutManager.setFlexWrap(1);
        flexLayoutManager.setAlignItems(4);
        flexLayoutManager.setFlexDirection(0);
        flexLayoutManager.setJustifyContent(2);
        tagDao = new VerseDao(getActivity());

        adsLayout = layout.findViewById(R.id.ads);

        if (Prefs.isFreeApp(getActivity())) {
            AdsManager.getInstance().withContext(getActivity()).loadBannerInto(getActivity(), adsLayout, R.string.banner_pesq_tag);
        }

        return layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // requireFragmentManager throws if the fragment is not attached. Any back-stack change,
        // such as a pop, is handled like the back action.
        this.fragmentManager = requireFragmentManager();
        this.fragmentManager.addOnBackStackChangedListener(onBackStackChanged = new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                goBack();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener here stops the fragment manager from calling goBack on a destroyed
        // fragment.
        fragmentManager.removeOnBackStackChangedListener(onBackStackChanged);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.tag, menu);
        searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setOnQueryTextListener(this);
        deleteTagsItem = menu.findItem(R.id.action_delete_tags);
        // The menu can be rebuilt while verses are shown, so delete-all is hidden again in verse
        // mode.
        if (searchMode == 1) {
            deleteTagsItem.setVisible(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onItemClick(View view, int position, VerseVO verse) {
        // Clearing the query runs onQueryTextChange with an empty string, which in verse mode
        // leaves the list as it is.
        searchView.setQuery("", false);
        Intent intent = new Intent(getActivity(), VerseActivity.class);
        intent.putExtra("BOOK", verse.getBook());
        intent.putExtra("CHAPTER", verse.getChapter());
        // The reader takes a zero-based index, so verse 5 becomes index 4.
        intent.putExtra("INDEX_SELECTED", verse.getVerse() - 1);
        startActivity(intent);
    }

    @Override
    public void onItemClick(View view, int position, String tag) {
        // The tapped tag's text becomes the verse query, which enters verse mode.
        searchVerses(tag);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                goBack();
                return true;
            case R.id.action_delete_tags:
                confirmDeleteAllTags();
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    /**
     * In verse mode this returns to the full tag list; in tag mode it closes the host activity.
     */
    public void goBack() {
        if (searchMode == 1) {
            showTags();
            searchMode = 2;
            return;
        }
        getActivity().finish();
    }

    @Override
    public void onItemLongClick(View view, int position, String item) {
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The current mode decides whether typing filters tags or verses.
        if (searchMode == 2) {
            searchTags(newText);
        } else if (searchMode == 1) {
            searchVerses(newText);
        }
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the tags and returns to tag mode, so a verse list is not kept
        // across pauses.
        showTags();
    }
}

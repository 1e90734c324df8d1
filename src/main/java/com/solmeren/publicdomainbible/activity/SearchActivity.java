/*
 * Verse search screen. A search box in the action bar submits a query, and a background task asks
 * VerseDao for matches using the search type from the launching intent. The results fill a
 * one-column list, and tapping a result opens VerseActivity at that verse. A progress dialog
 * covers the search, and a toast reports the number of matches afterwards.
 */
package com.solmeren.publicdomainbible.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solmeren.publicdomainbible.adapter.VerseAdapter;
import com.solmeren.publicdomainbible.ads.AdsManager;
import com.solmeren.publicdomainbible.angdatingbiblia.R;
import com.solmeren.publicdomainbible.dao.VerseDao;
import com.solmeren.publicdomainbible.model.VerseVO;
import com.solmeren.publicdomainbible.util.Prefs;
import com.solmeren.publicdomainbible.util.SpacingItemDecoration;

import java.util.List;

public class SearchActivity extends AppCompatActivity implements SearchView.OnQueryTextListener, VerseAdapter.OnItemClickListener {

    LinearLayout listContainer;

    private VerseDao verseDao;
    private VerseAdapter verseAdapter;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Search type taken from the OPCAO extra, with a default of 2. It indexes the tipo_pesquisa
     * string array for the subtitle and is passed to every DAO search.
     */
    private int tipoPesq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        if (Prefs.isFreeApp(this)) {
            AdsManager.getInstance().loadBanner(this, R.string.banner_pesq_vers);
        }

        listContainer = findViewById(R.id.lista);
        int modo = Prefs.getInt(this, "MODO_NOTURNO_ON", 0);
        int colorLayout = R.color.colorTransparent;

        // The background is dark only when the stored night flag is exactly 1; any other value
        // keeps it transparent.
        if(modo==1) {
            colorLayout = R.color.colorBlackTheme;
        }
        listContainer.setBackgroundResource(colorLayout);


        tipoPesq = this.getIntent().getIntExtra("OPCAO", 2);
        String[] values = this.getResources().getStringArray(R.array.tipo_pesquisa);

        getSupportActionBar().setTitle(getResources().getString(R.string.pesquisa));
        // OPCAO has to be a valid index into tipo_pesquisa for this lookup.
        getSupportActionBar().setSubtitle(values[tipoPesq]);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        verseDao = new VerseDao(this);

        recyclerView = findViewById(R.id.recyclerView);
        // The spacing value 10 is passed to SpacingItemDecoration for the gaps between rows.
        RecyclerView.ItemDecoration itemDecoration = new SpacingItemDecoration(10);
        recyclerView.addItemDecoration(itemDecoration);
        layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.pesquisa, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Empty submissions are ignored; each non-empty one starts a new SearchTask.
        if (!query.isEmpty()) {
            new SearchActivity.SearchTask().execute(new String[]{query});
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Typing alone starts no search; only a submit does.
        return true;
    }

    @Override
    public void onItemClick(View view, int position, VerseVO verseVO) {
        Intent intent = new Intent(this, VerseActivity.class);
        intent.putExtra("BOOK", verseVO.getBook());
        intent.putExtra("CHAPTER", verseVO.getChapter());
        // INDEX_SELECTED gets the verse number minus one, so verse 5 is sent as 4.
        intent.putExtra("INDEX_SELECTED", verseVO.getVerse()-1);
        startActivity(intent);
    }
    @Override
    public void finish() {
        // The transition is overridden after super.finish so the slide-out replaces the default
        // exit animation.
        super.finish();
        if(Prefs.shouldShowAnimations(this)) {
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }
    }

    /**
     * A Task Used for doing a search
     */
    class SearchTask extends AsyncTask {

        /**
         * Shown in onPreExecute and dismissed in showResults after the new adapter is set.
         */
        public ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread before doInBackground, so the dialog is up before
            // the query starts.
            progressDialog = ProgressDialog.show(SearchActivity.this, getResources().getString(R.string.info_espere), getResources().getString(R.string.info_pesquisando));
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // The execute argument arrives as Object[] and is cast back to String[]; searchVerses
            // uses only its first element as the term.
            return searchVerses((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            // Runs on the UI thread with the list returned by the DAO.
            showResults((List<VerseVO>) o);
        }

        /**
         * Search For verseVOS
         *
         * @param params The array containing the search term
         * @return The list of verseVOS corresponding to the search term
         */
        @SuppressWarnings("unchecked")
        protected List<VerseVO> searchVerses(String... params) {
            // tipoPesq is read from the activity when the task runs.
            return verseDao.searchVerses(tipoPesq, params[0]);
        }

        @SuppressWarnings("unchecked")
        protected void showResults(List<VerseVO> results) {

            super.onPostExecute(results);

            // Each search puts a new adapter in place of the previous results.
            verseAdapter = new VerseAdapter(SearchActivity.this, results);
            verseAdapter.setOnItemClickListener(SearchActivity.this);
            recyclerView.setAdapter(verseAdapter);

            // Hides the soft keyboard so the results are not covered.
            SearchActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            Toast toast;

            // An empty list shows the no-results string. Otherwise the count comes first: 12
            // matches show "12 " followed by the found-results text.
            if (results.size() == 0) {
                toast = Toast.makeText(SearchActivity.this, getResources().getString(R.string.info_nenhum_resultado), Toast.LENGTH_LONG);
            } else {
                toast = Toast.makeText(SearchActivity.this, results.size() + " " + getResources().getString(R.string.info_total_resultados_encontrado), Toast.LENGTH_LONG);
            }

            toast.show();
        }


    }

}

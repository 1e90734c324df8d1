/*
 * Lists the user's favourite verses, opens a verse on tap, and removes favourites on long press or
 * all at once from the menu. Every load and reload goes through LoadFavoritesTask. It reads
 * VerseDao off the main thread, then builds a new VerseAdapter, updates the subtitle count and
 * shows or hides the delete-all menu item. Removals ask for confirmation unless the user has
 * ticked the dialog's checkbox, and each removal that reports changed rows starts a fresh load.
 * The background follows the night-mode preference, and a banner is loaded only in the free app.
 */
package com.solmeren.publicdomainbible.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solmeren.publicdomainbible.adapter.VerseAdapter;
import com.solmeren.publicdomainbible.ads.AdsManager;
import com.solmeren.publicdomainbible.angdatingbiblia.R;
import com.solmeren.publicdomainbible.dao.VerseDao;
import com.solmeren.publicdomainbible.model.VerseVO;
import com.solmeren.publicdomainbible.util.Prefs;
import com.solmeren.publicdomainbible.util.VibrationUtil;

import java.util.List;

public class FavoriteActivity extends AppCompatActivity implements VerseAdapter.OnItemClickListener, VerseAdapter.OnItemLongClickListener {

    private int option;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private VerseAdapter adapter;
    private VerseDao database;
    private MenuItem deleteAllItem;
    /**
     * Set only by the checkbox in confirmDelete and kept only in this activity instance, so a new
     * instance asks again. Once true, long presses remove without a dialog.
     */
    private boolean dontAskAgain = false;

    LinearLayout listLayout;

    private void confirmDelete(final VerseVO item) {

        // The dialog cannot be dismissed by back or an outside touch, only by its buttons. The
        // checkbox sets dontAskAgain as soon as it is ticked, whether the user then confirms or
        // cancels.
        final AlertDialog.Builder builder = new AlertDialog.Builder(FavoriteActivity.this);

        final CheckBox dontShowAgain = new CheckBox(FavoriteActivity.this);
        dontShowAgain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dontAskAgain = isChecked;
            }
        });
        dontShowAgain.setText(R.string.nao_perguntar_nessa_sessao);

        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setCancelable(false);
        builder.setTitle(getResources().getString(R.string.delete));
        builder.setMessage(getResources().getString(R.string.deseja_remover_esse_item_dos_favoritos));
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The list is reloaded only when toggleFavorite returns more than 0. A zero result
                // leaves the screen unchanged.
                if (database.toggleFavorite(item) > 0) {
                    new LoadFavoritesTask().execute(new Void[0]);
                }
            }
        });

        builder.setView(dontShowAgain);
        builder.create().show();
    }

    /**
     * Unlike confirmDelete, this dialog always asks, because dontAskAgain does not apply to
     * clearing the whole list.
     */
    private void confirmDeleteAll() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(FavoriteActivity.this);
        builder.setIcon(android.R.drawable.ic_delete);
        builder.setTitle(R.string.delete).
                setMessage(R.string.deseja_limpar_toda_lista_favoritos).
                setCancelable(false).
                setNegativeButton(android.R.string.cancel, null).
                setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The reload and the success toast run only when clearFavorites returns
                        // more than 0. When nothing is cleared, the user gets no message.
                        if (database.clearFavorites() > 0) {
                            new LoadFavoritesTask().execute(new Void[0]);
                            Toast.makeText(FavoriteActivity.this, "" + getResources().getString(R.string.sucesso), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        builder.create().show();
    }


    @Override
    public void onItemClick(View view, int position, VerseVO obj) {

        Intent intent = new Intent(FavoriteActivity.this, VerseActivity.class);
        intent.putExtra("BOOK", obj.getBook());
        intent.putExtra("CHAPTER", obj.getChapter());
        // VerseActivity receives a zero-based index, so verse 3 is sent as 2.
        intent.putExtra("INDEX_SELECTED", obj.getVerse() - 1);

        startActivity(intent);
    }

    @Override
    public void onItemLongClick(View view, int position, VerseVO obj) {
        VibrationUtil.vibrate(FavoriteActivity.this);

        if (dontAskAgain) {
            // With dontAskAgain set, this runs the same toggle-and-reload step as the dialog's
            // positive button, without asking.
            if (database.toggleFavorite(obj) > 0) {
                new LoadFavoritesTask().execute(new Void[0]);
            }
        } else {
            confirmDelete(obj);
        }
    }

    public void finish() {
        super.finish();
        if (Prefs.shouldShowAnimations(FavoriteActivity.this)) {
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_search);

        if (Prefs.isFreeApp(this)) {
            AdsManager.getInstance().loadBanner(FavoriteActivity.this, R.string.banner_favoritos);
        }

        listLayout = findViewById(R.id.lista);
        // Night mode applies only when the stored value is exactly 1. Any other value, including
        // the default 0, gives the transparent background.
        if (Prefs.getInt(this, "MODO_NOTURNO_ON", 0) == 1) {
            listLayout.setBackgroundResource(R.color.colorBlackTheme);
        } else {
            listLayout.setBackgroundResource(R.color.colorTransparent);
        }

        option = getIntent().getIntExtra("OPCAO", 2);
        String searchTopics[] = getResources().getStringArray(R.array.tipo_pesquisa);
        getSupportActionBar().setTitle(getResources().getString(R.string.nav_favoritos));

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.database = new VerseDao(this);

        recyclerView = findViewById(R.id.recyclerView);

        // A span count of 1 makes the grid a single-column list.
        layoutManager = new GridLayoutManager(this, 1); // (Context context, int spanCount)
        recyclerView.setLayoutManager(layoutManager);

        // This first load may finish before or after the options menu is created.
        // onCreateOptionsMenu and showFavorites each cover one of those orders.
        new LoadFavoritesTask().execute(new Void[0]);

    }

    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.favoritos, menu);
        this.deleteAllItem = menu.findItem(R.id.action_delete_all_favorite);
        // The item stays hidden until a load reports a non-empty list; that load may already be done.
        this.deleteAllItem.setVisible(adapter != null && adapter.getItemCount() > 0);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The up arrow finishes the activity, which also applies the slide-out animation.
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_delete_all_favorite:
                confirmDeleteAll();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A raw AsyncTask. onPreExecute shows the progress dialog on the main thread, doInBackground
     * calls loadFavorites on a worker thread, and onPostExecute passes the result to showFavorites
     * back on the main thread. Each load creates a new instance, because an AsyncTask can be
     * executed only once.
     */
    class LoadFavoritesTask extends AsyncTask {

        public ProgressDialog progressDialog;

        protected List<VerseVO> loadFavorites(Void... params) {
            return database.getFavoriteVerses();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The cast to Void[] holds because every execute call in this activity passes a
            // Void[].
            return loadFavorites((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showFavorites((List<VerseVO>) result);
        }

        protected void showFavorites(List<VerseVO> favorites) {
            super.onPostExecute(favorites);

            // Each load builds a new adapter that replaces the old one, so both click listeners
            // must be attached again every time.
            adapter = new VerseAdapter(FavoriteActivity.this, favorites);
            adapter.setOnItemClickListener(FavoriteActivity.this);
            adapter.setOnItemLongClickListener(FavoriteActivity.this);

            recyclerView.setAdapter(adapter);
            FavoriteActivity.this.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            if (progressDialog != null)
                progressDialog.dismiss();

            // favorites must not be null, because size() is called here without a check.
            if (favorites.size() == 0) {
                Toast.makeText(FavoriteActivity.this, getResources().getString(R.string.info_nenhum_resultado), Toast.LENGTH_LONG).show();
            }
            // With 3 favourites the subtitle is "3 " followed by the total-favourites string. With
            // none, it shows 0 after the no-results toast.
            getSupportActionBar().setSubtitle(favorites.size() + " " + getResources().getString(R.string.info_total_favoritos));

            // The load may finish before onCreateOptionsMenu has run, in which case deleteAllItem
            // is still null and onCreateOptionsMenu reads the adapter instead.
            if (deleteAllItem != null) {
                deleteAllItem.setVisible(favorites.size() > 0);
            }
        }

        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog stays up until showFavorites dismisses it after the new adapter is set.
            progressDialog = ProgressDialog.show(FavoriteActivity.this, getResources().getString(R.string.info_espere), getResources().getString(R.string.info_pesquisando));
        }
    }
}

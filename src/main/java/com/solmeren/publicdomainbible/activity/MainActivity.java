/*
 * Home screen of the reader: it builds a two-column grid of menu tiles and a navigation drawer,
 * and sends taps on either to other screens, external links or a night-mode toggle. onCreate runs
 * the database installer when the stored flag is 0 and then builds the menu, and onResume rebuilds
 * the menu whenever that flag reads 1. Startup also sends an analytics event on a worker thread.
 * Back on the UI thread it then runs the location permission flow, whose answer comes back through
 * onRequestPermissionsResult with request code 100. Most launches share one step that adds a slide
 * animation when the animations preference is on.
 */
package com.solmeren.publicdomainbible.activity;

import android.Manifest;
import android.app.UiModeManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solmeren.publicdomainbible.adapter.MenuAdapter;
import com.solmeren.publicdomainbible.analytics.AnalyticsApplication;
import com.solmeren.publicdomainbible.angdatingbiblia.R;
import com.solmeren.publicdomainbible.dao.BookDao;
import com.solmeren.publicdomainbible.dao.MenuBuilder;
import com.solmeren.publicdomainbible.database.DatabaseInstaller;
import com.solmeren.publicdomainbible.model.BookVO;
import com.solmeren.publicdomainbible.model.MenuVO;
import com.solmeren.publicdomainbible.util.ConsentManager;
import com.solmeren.publicdomainbible.util.Prefs;
import com.solmeren.publicdomainbible.util.VibrationUtil;
import com.solmeren.publicdomainbible.ads.AdsManager;
import com.solmeren.publicdomainbible.sync.SyncRequester;
import com.solmeren.rate.RateDialogHelper;

import java.util.List;
import java.util.Locale;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, MenuAdapter.OnMenuClickListener {

    /**
     * Log tag, set to the fully qualified class name.
     */
    private static final String TAG = MainActivity.class.getName();
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Analytics tracker, assigned in onCreate before runStartupTasks starts the thread that uses
     * it, and used again by the tile and drawer handlers.
     */
    private Tracker tracker;
    /**
     * Assigned only inside onNavigationItemSelected; onBackPressed looks the drawer up again by
     * id.
     */
    private DrawerLayout drawerLayout;
    private FirebaseAnalytics firebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // The banner loads only when Prefs reports the free build.
        if (Prefs.isFreeApp(this)) {
            AdsManager.getInstance().loadBanner(this, R.string.banner_home);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.biblia_sagrada));
        getSupportActionBar().setSubtitle(getResources().getString(R.string.bible_name));

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
        // The button has a listener but is hidden, so it never shows on this screen.
        fab.setVisibility(View.GONE);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // syncState after wiring keeps the toolbar's drawer icon in step with the drawer's current
        // open or closed state.
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        recyclerView = findViewById(R.id.recyclerView);
        // Span count 2 puts two tiles on each row.
        layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);

        // Runs before the menu is built; if the flag is still 0, onResume rebuilds the menu on a
        // later resume once it reads 1.
        installDatabaseIfNeeded();

        //Obter o rastreador.
        tracker = ((AnalyticsApplication) getApplication())
                .getDefaultTracker();
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Must come after the tracker lookup, because the worker thread sends through tracker
        // straight away.
        runStartupTasks();
        setUpAdapter();
        findBuyMenuItem();
        RateDialogHelper.showRateDialogIfNeeded(this, savedInstanceState, getResources().getString(R.string.app_name));

        // Favorites sync is requested only for a logged-in user.
        if (Prefs.isLoggedIn(this)) {
            SyncRequester syncRequester = new SyncRequester(this);
            syncRequester.requestFavoritesSync();
        }

        ConsentManager.getInstance().showConsentFormIfNeeded(this);
    }

    /**
     * Creates a new MenuAdapter on each call and replaces the RecyclerView's adapter, so a call
     * from onResume redraws every tile; tile taps come back to onItemClick and onItemLongClick.
     */
    private void setUpAdapter() {
        List<MenuVO> menuVOList = MenuBuilder.createMenu(this);
        MenuAdapter menuAdapter = new MenuAdapter(this, menuVOList);
        menuAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(menuAdapter);
    }

    private void findBuyMenuItem() {
        ((NavigationView) findViewById(R.id.nav_view)).getMenu().findItem(R.id.container_comprar);
    }

    /**
     * The permission check is posted only after the send call returns, so the event is always sent
     * before any permission dialog appears.
     */
    private void runStartupTasks() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                sendInstallEvent();
                // The permission check may show a dialog, which needs the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        checkPermissions();
                    }
                });
            }
        });

        thread.start();
    }

    private void checkPermissions() {
        requestLocationPermission();
    }

    /**
     * The action text joins the stored install-date message with the locale's country code:
     * message "X" and country "BR" give the action "X País BR".
     */
    private void sendInstallEvent() {
        String messageDataInstalacao = Prefs.getInstallDateMessage(this);
        String pais = Locale.getDefault().getCountry();

        //Criar um parâmetro de evento HitBuilders.EventBuilder , definir a categoria, a acao e o rótulo
        // e, em seguida, enviar a nova carga de acessos para o rastreador.
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("Data Instala\u00e7\u00e3o").setAction(messageDataInstalacao + " Pa\u00eds " + pais).setLabel("Abertura do aplicativo")
                .build());
    }

    private void installDatabaseIfNeeded() {
        // The flag is read with a default of 0, so a first run with nothing stored starts the
        // installer.
        final int bancoFoiInstalado = Prefs.getInt(this, "BANCO_FOI_INSTALADO", 0);

        if (bancoFoiInstalado == 0) {
            // Only the constructor is called; the installer instance is not kept.
            new DatabaseInstaller(this);
        }
    }

    /**
     * There are three paths. If the permission is already granted, the Play services check runs at
     * once. If a rationale is needed, a dialog asks only when OK is tapped. Otherwise the request
     * is made right away. When a request is made, the result arrives later in
     * onRequestPermissionsResult.
     */
    private void requestLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Location Services")
                        .setMessage("This app requires the use of location services in order for it to function properly.")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                requestFineLocation();
                            }
                        })
                        .show();

            } else {
                requestFineLocation();
            }

        } else {
            checkPlayServices();
        }
    }

    private void requestFineLocation() {
        // Request code 100 has to match the case in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
    }

    /**
     * Only logs the status code when Play services are not available; nothing else changes.
     */
    private void checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            Log.d(TAG, "Google Play services aren't enabled. resultCode = " + result);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 100: {
                // An empty grantResults array, as from an interrupted request, counts as not
                // granted. A denial ends the flow with no further action.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    checkPlayServices();
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Settings opens with the slide animation only when the animation preference is on.
        if (id == R.id.action_settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            if(Prefs.shouldShowAnimations(this)) {
                ActivityCompat.startActivity(this, intent, ActivityOptionsCompat.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_left).toBundle());
            } else {
                this.startActivity(intent);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer; only when the drawer is closed does the activity
        // handle back normally.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        Intent intent = null;

        String appPackageName = getPackageName();

        if (id == R.id.nav_share) {
            Bundle bundle = new Bundle();
            bundle.putString("value", "Send");
            firebaseAnalytics.logEvent("share", bundle);

            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Action").setAction("Share").setLabel("MENU")
                    .build());

            intent = new Intent(Intent.ACTION_SEND);
            // Store page link built from this build's package name.
            String www = "https://play.google.com/store/apps/details?id=" + getPackageName();

            intent.setType("text/plain");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.compartilhar_assunto));
            // The replace acts only on the tracking literal, before concatenation, and turns its
            // leading ? into &. The text therefore ends with "\nBy:: " and the store link followed
            // by "&utm_medium=referral&utm_source=referralapp&utm_campaign=apps".
            intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.compartilhar_texto)
                    + "\nBy:: " + www
                    + "?utm_medium=referral&utm_source=referralapp&utm_campaign=apps".replace("?", "&"));
            intent.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.compartilhar_titulo));

            Intent share = Intent.createChooser(intent, "Share with your friends.");
            // The chooser is started with request code 0, so its result returns through
            // onActivityResult.
            startActivityForResult(share, 0);

            // Cleared so the shared launch step below does not start the share intent a second
            // time.
            intent = null;

        } else if (id == R.id.nav_feedback) {
            RateDialogHelper.showRateDialogWithRating(this, 3.0F, getResources().getString(R.string.app_name));
        } else if (id == R.id.nav_facebook) {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Action").setAction("Facebook").setLabel("MENU")
                    .build());

            // A package name containing the given fragment gets the first page; every other
            // package gets the second.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse((appPackageName.contains("com.sps.bible.english")) ? "https://social.example/studio-one/" : "https://social.example/studio-two/"));

        } else if (id == R.id.nav_classificar_app) {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Action").setAction("Rate").setLabel("MENU")
                    .build()
            );

            // Abrir o app na Google Play
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "https://play.google.com/store/apps/details?id=" + getPackageName()));
        } else if (id == R.id.nav_comprar) {
            // The paid build's package gets a toast instead of the shopping screen.
            if (getPackageName().equals("com.solmeren.publicdomainbible.almeidacorrigidafiel.pay")) {
                Toast.makeText(this, "Voc\u00ea j\u00e1 possui o aplicativo sem propagandas.", Toast.LENGTH_SHORT).show();
            } else {
                intent = new Intent(this, ShoppingActivity.class);
            }
        } else if (id == R.id.nav_outros_app) {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Action").setAction("Outros App").setLabel("MENU")
                    .build()
            );

            intent = new Intent(Intent.ACTION_VIEW, Uri.parse((appPackageName.contains("com.sps.bible.english")) ? "https://play.google.com/store/apps/developer?id=Example+Developer+One" : "https://play.google.com/store/apps/developer?id=Example+Developer+Two"));

        } else if(id == R.id.nav_privacidade) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://policy.example/p/privacity-bible.html"));
        }

        // Cached in the field, though only this method reads it.
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.closeDrawer(GravityCompat.START);

        if (intent != null) {
            if (Prefs.shouldShowAnimations(this)) {
                ActivityCompat.startActivity(this, intent, ActivityOptionsCompat.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_left).toBundle());
            } else {
                this.startActivity(intent);
            }
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Each fragment currently held by the support fragment manager receives the result.
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onItemClick(View view, int position, MenuVO menuVO) {
        Intent intent = null;

        // Tile ids come from MenuBuilder. An id with no case here, such as 4, leaves intent null,
        // so that tap does nothing.
        switch ((int) menuVO.getId()) {

            case 1:
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Action").setAction("Book").setLabel("MENU")
                        .build());
                intent = new Intent(this, BookActivity.class);
                break;

            case 2:
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Action").setAction("Last Read").setLabel("MENU")
                        .build());

                BookDao bookDao = new BookDao(MainActivity.this);
                // When nothing has been saved, the defaults are book code 10, chapter 1 and index
                // 0.
                int code = Prefs.getInt(this, "LAST_BOOK", 10);
                BookVO bookVO = bookDao.getBook(code);
                int chapter = Prefs.getInt(this, "LAST_CHAPTER", 1);
                // Sent as INDEX_SELECTED. SearchActivity sends the verse number minus one under
                // the same key, so 0 selects the first entry.
                int verse = Prefs.getInt(this, "LAST_VERSE", 0);

                intent = new Intent(this, VerseActivity.class);
                intent.putExtra("INDEX_SELECTED", verse);
                intent.putExtra("CHAPTER", chapter);
                // BOOK carries the BookVO, as from every other screen.
                intent.putExtra("BOOK", bookVO);
                break;

            case 3:
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Action").setAction("Favorites").setLabel("MENU")
                        .build());
                intent = new Intent(this, FavoriteActivity.class);
                break;

            case 5:
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Action").setAction("Search Tags").setLabel("MENU")
                        .build());
                intent = new Intent(this, TagActivity.class);
                break;
            case 6:
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Action").setAction("Search Notes").setLabel("MENU")
                        .build());
                intent = new Intent(this, AnotacaoActivity.class);
                break;
            case 7:
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Action").setAction("Search Verses").setLabel("MENU")
                        .build());

                intent = new Intent(this, SearchActivity.class);
                // SearchActivity uses OPCAO both as the subtitle index and as the DAO search mode.
                intent.putExtra("OPCAO", 2);

                break;
            case 8:
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Action").setAction("Remover Ads").setLabel("MENU")
                        .build());

                if(getPackageName().equals("com.solmeren.publicdomainbible.almeidacorrigidafiel.pay")) {
                    Toast.makeText(this, "Voc\u00ea j\u00e1 possui o aplicativo sem propagandas.", Toast.LENGTH_SHORT).show();
                } else {
                    intent = new Intent(MainActivity.this, ShoppingActivity.class);
                }
                break;

            case 9:

                // Handled in place; intent stays null, so nothing is launched.
                toggleNightMode();

                break;
        }

        // caso o item retorne intent nula, evitamos a animação de tela

            if (intent != null) {


                if (Prefs.shouldShowAnimations(this))
                {
                    ActivityCompat.startActivity(this, intent, ActivityOptionsCompat.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_left).toBundle());
                }else
                startActivity(intent);

            }
        }


    /**
     * Flips the stored MODO_NOTURNO_ON flag between 0 and 1, vibrates, and applies the matching
     * UiModeManager night mode. A stored value other than 0 or 1 changes nothing. The toast shows
     * the value read before the flip, so turning night mode on shows "ON OFF = 0".
     */
    private void toggleNightMode() {

        int modo = Prefs.getInt(this,"MODO_NOTURNO_ON",0);
        Toast.makeText(this,"ON OFF = "+modo,Toast.LENGTH_LONG).show();
        UiModeManager uiManager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
        if(modo==1) {
            Prefs.setInt(MainActivity.this, "MODO_NOTURNO_ON", 0);
            VibrationUtil.vibrate(MainActivity.this);
            uiManager.setNightMode(UiModeManager.MODE_NIGHT_NO);
        }else
        if(modo==0) {
            Prefs.setInt(MainActivity.this, "MODO_NOTURNO_ON", 1);
            VibrationUtil.vibrate(MainActivity.this);
            uiManager.setNightMode(UiModeManager.MODE_NIGHT_YES);

        }

    }

    /**
     * Long presses on tiles are ignored.
     */
    @Override
    public void onItemLongClick(View view, int position, MenuVO menuVO) {

    }

    @Override
    protected void onResume() {
        super.onResume();

        int bancoFoiInstalado = Prefs.getInt(this, "BANCO_FOI_INSTALADO", 0);

        // With the flag at 1, the menu is rebuilt on every resume, including the one right after
        // onCreate. While the flag is 0, the grid keeps the adapter set in onCreate.
        if (bancoFoiInstalado == 1) {
            setUpAdapter();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

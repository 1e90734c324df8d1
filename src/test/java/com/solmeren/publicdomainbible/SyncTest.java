/*
 * Robolectric tests for uploading a verse's favorite, note, tag, background colour and text colour
 * to the Firebase database under a per-user path. Each VerseDao change starts a SyncIntentService
 * intent. The tests collect those intents and run each one by hand, then read what reached the
 * database and the status string stored under "SINCRONIZANDO". setUp launches the app and drains
 * the services started during launch, so only intents caused by the test are seen. tearDown signs
 * out and empties the database so uploads do not leak between tests. Further tests check the sync
 * notification and VerseDao's unsynced-verse filters, whose sync columns are set directly in
 * SQLite.
 */
package com.solmeren.publicdomainbible;

import static java.util.Collections.singletonMap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.solmeren.publicdomainbible.dao.BookDao;
import com.solmeren.publicdomainbible.dao.VerseDao;
import com.solmeren.publicdomainbible.i.SyncDeviceService;
import com.solmeren.publicdomainbible.i.SyncIntentService;
import com.solmeren.publicdomainbible.model.BookVO;
import com.solmeren.publicdomainbible.model.VerseVO;
import com.solmeren.publicdomainbible.util.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    /**
     * Where uploads for user u1 land; each kind (FAVORITOS, ANOTACOES, …) is a child of this path,
     * keyed by the verse's key.
     */
    private static final String USER = "/syncdata/u1/com_solmeren_publicdomainbible_angdatingbiblia/";
    private Application app;
    private VerseDao dao;
    private BookVO book;
    private VerseVO verse;

    @Before
    public void setUp() throws Exception {
        Launcher.launch();
        app = RuntimeEnvironment.getApplication();
        // The loop body is empty because getNextStartedService removes each intent as it returns
        // it; this drops the services started during launch.
        while (shadowOf(app).getNextStartedService() != null) { }
        dao = new VerseDao(app);
        book = new BookDao(app).getFirstBook();
        // The first verse of chapter 1 of the first book is the one every test changes.
        verse = dao.getVersesByChapter(book, 1).get(0);
    }

    @After
    public void tearDown() {
        FirebaseAuth.getInstance().signOut();
        // Writing null at the root removes every stored value.
        FirebaseDatabase.getInstance().getReference().setValue(null);
    }

    /** The services started so far: each is a SyncIntentService intent from SyncRequester. */
    private List<Intent> started() {
        List<Intent> intents = new ArrayList<>();
        // Each call takes the intent off Robolectric's queue, so a second started() returns only
        // intents started since the first.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            intents.add(i);
        }
        return intents;
    }

    private void run(Intent intent) {
        // Runs the service's intent handling on the test thread, so its upload is finished when
        // this returns.
        Robolectric.buildIntentService(SyncIntentService.class, intent).create().handleIntent();
    }

    private Object uploaded(String path) {
        // Returns null when nothing is stored at the path.
        return FirebaseDatabase.getInstance().getReference(path).getValue();
    }

    private String status() {
        // "*" is returned when no status has been written, so it cannot be mistaken for a real
        // status.
        return Prefs.getString(app, "SINCRONIZANDO", "*");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void uploadsEachKindOnceForTheSignedInUser() {
        FirebaseAuth.getInstance().signInForTest("u1");
        dao.toggleFavorite(verse);
        verse.setVerseNote("a note");
        verse.setVerseTag("faith");
        dao.updateVerseTagAndNote(verse);
        verse.setVerseTextBackground("#ff00ff00");
        verse.setVerseTextColor("#ff0000ff");
        dao.updateVerseColors(verse, book, 1);
        Map<String, Object> sent = new TreeMap<>();
        // Each intent is run twice: the first run uploads its kind, which is merged into sent. The
        // database is then emptied, and the second run must upload nothing, because the first run
        // marked the verse as synced.
        for (Intent intent : started()) {
            run(intent);
            sent.putAll((Map<String, Object>) uploaded(USER));
            FirebaseDatabase.getInstance().getReference().setValue(null);
            run(intent);
            assertNull(uploaded("/syncdata"));
        }
        String key = verse.getKey();
        // Five kinds were changed, and each reached the database once with one entry, keyed by the
        // verse.
        assertEquals(5, sent.size());
        assertEquals(singletonMap(key, verse.toMapFavorite()), sent.get("FAVORITOS"));
        assertEquals(singletonMap(key, verse.toMapNote()), sent.get("ANOTACOES"));
        assertEquals(singletonMap(key, verse.toMapTag()), sent.get("TAGS"));
        assertEquals(singletonMap(key, verse.toMapBackgroundColor()), sent.get("BACKGROUND_COLOR"));
        assertEquals(singletonMap(key, verse.toMapTextColor()), sent.get("TEXT_COLOR"));
        // After the last run the status reads FINALIZADO.
        assertEquals("FINALIZADO", status());

        // Taking the favorite away is synced as well.
        dao.toggleFavorite(verse);
        // Unfavoriting starts one new intent; the value uploaded equals the verse's current
        // favorite map, so the removal is sent too.
        run(started().get(0));
        assertEquals(verse.toMapFavorite(), uploaded(USER + "FAVORITOS/" + key));
    }

    @Test
    public void nothingIsUploadedWhileSignedOut() {
        dao.toggleFavorite(verse);
        Intent intent = started().get(0);
        // Signed out, the run uploads nothing and the status stays at INICIADO rather than
        // FINALIZADO.
        run(intent);
        assertNull(uploaded("/syncdata"));
        assertEquals("INICIADO", status());

        // Still pending: it goes up once a user signs in.
        FirebaseAuth.getInstance().signInForTest("u1");
        // The same intent, run again after sign-in, now uploads the favorite.
        run(intent);
        assertEquals(verse.toMapFavorite(), uploaded(USER + "FAVORITOS/" + verse.getKey()));
    }

    @Test
    public void showNotificationPostsNotificationOne() {
        Robolectric.buildService(SyncDeviceService.class).create().get().showNotification();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted with id 1 and carries "TITLE" as its title extra.
        assertEquals("TITLE", shadowOf(manager).getNotification(1).extras.getString("android.title"));
    }

    /**
     * Each filter lists a verse whose field differs from its default with sync 0, and any verse
     * with sync -1 (verse 2 keeps its default); sync 1 lists neither.
     */
    @Test
    public void unsyncedVersesFilters() {
        // Each row holds a filter, the column it checks, a non-default value for that column, and
        // the column's sync flag.
        Object[][] kinds = {
                {VerseDao.ListFilter.LISTA_FAVORITOS_NAO_SINCRONIZADO, "verse_favorite", 1, "verse_favorite_sync"},
                {VerseDao.ListFilter.LISTA_NOTAS_NAO_SINCRONIZADA, "verse_note", "n", "note_sync"},
                {VerseDao.ListFilter.LISTA_TAGS_NAO_SICRONIZADA, "verse_tag", "t", "tag_sync"},
                {VerseDao.ListFilter.LISTA_BACKGROUND_NAO_SINCRONIZADO, "verse_text_background", "#ff000000", "background_sync"},
                {VerseDao.ListFilter.LISTA_TEXT_COLOR_NAO_SINCRONIZADO, "verse_text_color", "#ff000000", "text_color_sync"}};
        // The database file is opened directly, because the sync flags are set here without going
        // through VerseDao.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getFilesDir() + "/bible.sqlite3", null,
                SQLiteDatabase.OPEN_READWRITE);
        // Book 10, chapter 1: the verses' keys come out as "10_1_<verse>".
        String where = " where book_number = 10 and chapter = 1 and verse = ?";
        for (Object[] k : kinds) {
            // Verse 1 gets a non-default value with sync 0, so the filter lists it for its value.
            db.execSQL("update verses set " + k[1] + " = ?, " + k[3] + " = 0" + where, new Object[]{k[2], 1});
            // Verse 2 keeps its default value but gets sync -1, which lists it on its own.
            db.execSQL("update verses set " + k[3] + " = -1" + where, new Object[]{2});
            assertEquals(k[0].toString(), Arrays.asList("10_1_1", "10_1_2"), keys((VerseDao.ListFilter) k[0]));
            // Sets sync to 1 for verses 1 and 2 of every book and chapter, after which the filter
            // lists neither.
            db.execSQL("update verses set " + k[3] + " = 1 where verse in (1, 2)");
            assertEquals(k[0].toString(), new ArrayList<String>(), keys((VerseDao.ListFilter) k[0]));
        }
        db.close();
    }

    private List<String> keys(VerseDao.ListFilter filter) {
        List<String> keys = new ArrayList<>();
        // Keys are kept in the order getUnsyncedVerses returns them, which the assertions expect
        // to be by verse.
        for (VerseVO v : dao.getUnsyncedVerses(filter)) {
            keys.add(v.getKey());
        }
        return keys;
    }
}

/*
 * Handles sync requests on an IntentService worker thread, one intent at a time. onHandleIntent
 * reads an action code and an object type from the extras into fields; action 1 with a positive
 * type calls syncPending, which uses the type field to choose which unsynced verse list VerseDao
 * returns and passes a non-empty list with that type to VerseSyncManager. Because syncPending
 * reads the field, not the intent, the extras must be stored before it is called.
 */
package com.solmeren.publicdomainbible.i;

import android.app.IntentService;
import android.content.Intent;

import com.solmeren.publicdomainbible.dao.VerseDao;
import com.solmeren.publicdomainbible.model.VerseVO;
import com.solmeren.publicdomainbible.sync.VerseSyncManager;

import java.util.ArrayList;
import java.util.List;

public class SyncIntentService extends IntentService {
    /**
     * Set from each intent before dispatch; values 1 to 5 select the favorites, notes, tags,
     * background and text-color lists.
     */
    private int type = 0;
    private int action = 0;

    public SyncIntentService() {
        super("ApplicationService");
    }

    private void syncPending(Intent intent) {
        VerseDao verseDao = new VerseDao(this);
        List<VerseVO> verseVOS = new ArrayList<>();

        System.out.println("Passou Aqui.");

        // A type outside 1 to 5 leaves the empty list, so the method returns without syncing.
        switch (type) {
            case 1:
                verseVOS = verseDao.getUnsyncedVerses(VerseDao.ListFilter.LISTA_FAVORITOS_NAO_SINCRONIZADO);
                break;
            case 2:
                verseVOS = verseDao.getUnsyncedVerses(VerseDao.ListFilter.LISTA_NOTAS_NAO_SINCRONIZADA);
                break;
            case 3:
                verseVOS = verseDao.getUnsyncedVerses(VerseDao.ListFilter.LISTA_TAGS_NAO_SICRONIZADA);
                break;
            case 4:
                verseVOS = verseDao.getUnsyncedVerses(VerseDao.ListFilter.LISTA_BACKGROUND_NAO_SINCRONIZADO);
                break;
            case 5:
                verseVOS = verseDao.getUnsyncedVerses(VerseDao.ListFilter.LISTA_TEXT_COLOR_NAO_SINCRONIZADO);
                break;
        }

        // An empty result skips creating the sync manager and any sync work.
        if (verseVOS.isEmpty()) { return; }

        VerseSyncManager syncManager = new VerseSyncManager(getBaseContext());
        syncManager.syncVerses(verseVOS, type);
    }

    private void processOther(Intent intent) {

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // Missing extras default to 0, which matches no case and so leaves the intent
            // unprocessed.
            action = intent.getIntExtra("ACAO", 0);
            type = intent.getIntExtra("TIPO_OBJETO", 0);

            System.out.println("ACAO" + action);
            System.out.println("TIPO_OBJECTO" + type);

            // For example, ACAO 1 with TIPO_OBJETO 2 fetches the unsynced notes and syncs them
            // with type 2.
            switch (action) {
                case 1:
                    if (action > 0 && type > 0) {
                        syncPending(intent);
                    }
                    break;
                case 2:
                    if (action > 0 && type > 0) {
                        processOther(intent);
                    }
                    break;
            }
        }
    }

}

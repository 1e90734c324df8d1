/*
 * Uploads a batch of verse records of one kind to the signed-in user's area of the Firebase
 * Realtime Database, then marks those verses synced in the local VerseDao once the server confirms
 * the write. syncVerses builds one multi-path update under the user id, the package prefix and a
 * per-type node, and its completion callback calls updateLocalDatabase. Progress goes through
 * INICIADO, SINCRONIZANDO, ATUALIZACO_BANCO_LOCAL and FINALIZADO, kept both in the status field
 * and in the Prefs string SINCRONIZANDO. The two calls share syncType and pendingVerses, so a
 * later syncVerses call made before the callback runs changes what the callback marks.
 */
package com.solmeren.publicdomainbible.sync;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.solmeren.publicdomainbible.dao.VerseDao;
import com.solmeren.publicdomainbible.model.VerseVO;
import com.solmeren.publicdomainbible.util.Prefs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VerseSyncManager {


    private Context context;

    /**
     * Phases in the order they are set. The name() of each phase is the value written to Prefs
     * under SINCRONIZANDO.
     */
    public enum SyncStatus {


        INICIADO,SINCRONIZANDO,ATUALIZACO_BANCO_LOCAL,FINALIZADO;

        @Override
        public String toString() {
            return super.toString();
        }
    }

    /**
     * The package name with its dots replaced by underscores, so com.a.b becomes com_a_b. It is
     * used as a single path segment under the user id, because Firebase keys cannot contain dots.
     */
    private String packagePrefix;

    public SyncStatus status;

    /**
     * The type number from the latest syncVerses call, recorded even when its list is empty.
     * updateLocalDatabase uses it to index SYNC_COLUMNS, so it must lie between 0 and 6 or that
     * lookup throws.
     */
    private int syncType;

    private List<VerseVO> pendingVerses;

    boolean busy = false;

    public VerseSyncManager(Context context) {
        this.context = context;
        packagePrefix = context.getPackageName().replace(".", "_");
    }

    /**
     * The sync column of each type, by type number (0 is no type): 1 favorites ... 6 chapter read.
     */
    private static final String[] SYNC_COLUMNS = {"", "verse_favorite_sync", "note_sync", "tag_sync",
            "background_sync", "text_color_sync", "chapeter_read_sync"};

    /**
     * Iterates pendingVerses, the list stored by the last syncVerses call, not the parameter, and
     * marks each one synced in the column of the last type. Status moves from
     * ATUALIZACO_BANCO_LOCAL to FINALIZADO.
     */
    public void updateLocalDatabase(List<VerseVO> verses){


            VerseDao dao = new VerseDao(context);
            Prefs.setString(context,"SINCRONIZANDO",SyncStatus.ATUALIZACO_BANCO_LOCAL.name());

            System.out.println("Status da Operacao:: " + SyncStatus.ATUALIZACO_BANCO_LOCAL.name());
            status = SyncStatus.ATUALIZACO_BANCO_LOCAL;

            for (VerseVO verse : pendingVerses){
                dao.markSynced(verse, SYNC_COLUMNS[syncType]);
            }

            Prefs.setString(context,"SINCRONIZANDO",SyncStatus.FINALIZADO.name());

            System.out.println("Status da Operacao:: " + SyncStatus.FINALIZADO.name());
            status = SyncStatus.FINALIZADO;


            Prefs.setString(context,"SINCRONIZANDO",SyncStatus.FINALIZADO.name());

    }

    /**
     * With an empty list, only the type is recorded and the method returns before any status is
     * written.
     */
    public synchronized void syncVerses(final List<VerseVO> verses, int type){
        syncType = type;
        if(verses.isEmpty()) {
            return;
        }

        Prefs.setString(context,"SINCRONIZANDO",SyncStatus.INICIADO.name());
        System.out.println("Status da Operacao:: " + SyncStatus.INICIADO.name());
        this.status = SyncStatus.INICIADO;


        try{

            pendingVerses = verses;

            busy = false;
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

            /**
             * Apontamento para o "banco" para ter o endereco base para poder operar
             */
            DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();


            // This stays null when no user is signed in. In that case nothing is uploaded, no
            // callback runs, and the saved status remains INICIADO.
            Map<String, Object> childUpdates = null;
            /**
             * Monta o Mapa para persistencia no banco de dados.
             */
            if (user != null) {
                childUpdates = new HashMap<>();
                // Each type number selects one node name and one VerseVO map method. For example,
                // type 3 writes verse.toMapTag() under .../TAGS/<key>.
                if(type == 2){
                    for (VerseVO verse : verses){
                        // Path example: /syncdata/<user.getUid()>/<packagePrefix>/ANOTACOES/<key>. All
                        // entries go in one multi-path update, which Firebase applies atomically.
                        childUpdates.put("/syncdata/"+ user.getUid() +"/"+packagePrefix+"/ANOTACOES/" +verse.getKey(), verse.toMapNote());
                    }
                }else if(type == 3){
                    for (VerseVO verse : verses){
                        childUpdates.put("/syncdata/"+ user.getUid() +"/"+packagePrefix+"/TAGS/" +verse.getKey(), verse.toMapTag());
                    }
                }else if(type == 1){
                    for (VerseVO verse : verses){
                        childUpdates.put("/syncdata/"+ user.getUid() +"/"+packagePrefix+"/FAVORITOS/" +verse.getKey(), verse.toMapFavorite());
                    }
                }else if(type == 4){
                    for (VerseVO verse : verses){
                        childUpdates.put("/syncdata/"+ user.getUid() +"/"+packagePrefix+"/BACKGROUND_COLOR/" +verse.getKey(), verse.toMapBackgroundColor());
                    }
                }else if(type == 5){
                    for (VerseVO verse : verses){
                        childUpdates.put("/syncdata/"+ user.getUid() +"/"+packagePrefix+"/TEXT_COLOR/" +verse.getKey(), verse.toMapTextColor());
                    }
                }else if(type == 6){
                    for (VerseVO verse : verses){
                        childUpdates.put("/syncdata/"+ user.getUid() +"/"+packagePrefix+"/CAPITULOS_LIDO/" +verse.getKey(), verse.toMapRead());
                    }
                }

                /**
                 * Sobe os verso atuais para o servidor no google para poder ser atualizado.
                 */
                Prefs.setString(context,"SINCRONIZANDO",SyncStatus.SINCRONIZANDO.name());
                System.out.println("Status da Operacao:: " + SyncStatus.SINCRONIZANDO.name());
                this.status = SyncStatus.SINCRONIZANDO;

                // Completion arrives asynchronously, after this synchronized method has returned.
                // task.isSuccessful() true leads to the local update; otherwise the status is set to
                // FINALIZADO.
                databaseReference.updateChildren(childUpdates)
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {
                                // When the write fails, only the Prefs value becomes FINALIZADO.
                                // The status field stays at SINCRONIZANDO and no verse is marked
                                // synced locally.
                                if(task.isSuccessful()) {
                                    updateLocalDatabase(verses);
                                }else{
                                    Prefs.setString(context,"SINCRONIZANDO",SyncStatus.FINALIZADO.name());
                                }

                            }
                        });

            }

        }catch (Exception ex){
            // This catches exceptions thrown while building or sending the update, not a later
            // server failure, which the listener handles. The run ends as FINALIZADO in Prefs
            // without marking any verse.
            ex.printStackTrace();
            Prefs.setString(context,"SINCRONIZANDO",SyncStatus.FINALIZADO.name());
        }
    }
}

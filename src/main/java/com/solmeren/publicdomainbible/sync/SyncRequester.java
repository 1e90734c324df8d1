/*
 * Starts SyncIntentService to sync one kind of user data, naming the kind in the TIPO_OBJETO
 * extra: 1 favorites, 2 notes, 3 tags, 4 background color, 5 text color. These are the same type
 * numbers VerseSyncManager uses. Each request sends ACAO 1 and sets the same target package, so
 * the methods differ only in that one number.
 */
package com.solmeren.publicdomainbible.sync;

import android.content.Context;
import android.content.Intent;

import com.solmeren.publicdomainbible.i.SyncIntentService;

public class SyncRequester {

    private Context context;

    /**
     * The context is kept for the object's lifetime; it builds each intent and calls startService.
     * The request methods do not depend on each other and can be called in any order.
     */
    public SyncRequester(Context context) {
        this.context = context;
    }

    public void requestFavoritesSync(){

        Intent intent = new Intent(context, SyncIntentService.class);
        intent.putExtra("ACAO",1);
        intent.putExtra("TIPO_OBJETO",1);
        intent.setPackage("com.solmeren.publicdomainbible.service");
        context.startService(intent);
    }


    public void requestTagsSync(){

        Intent intent = new Intent(context, SyncIntentService.class);
        intent.putExtra("ACAO",1);
        intent.putExtra("TIPO_OBJETO",3);
        intent.setPackage("com.solmeren.publicdomainbible.service");
        context.startService(intent);
    }

    public void requestNotesSync(){
        Intent intent = new Intent(context, SyncIntentService.class);
        intent.putExtra("ACAO",1);
        intent.putExtra("TIPO_OBJETO",2);
        intent.setPackage("com.solmeren.publicdomainbible.service");
        context.startService(intent);
    }

    public void requestBackgroundColorSync(){
        Intent intent = new Intent(context, SyncIntentService.class);
        intent.putExtra("ACAO",1);
        intent.putExtra("TIPO_OBJETO",4);
        intent.setPackage("com.solmeren.publicdomainbible.service");
        context.startService(intent);
    }

    public void requestTextColorSync(){
        Intent intent = new Intent(context, SyncIntentService.class);
        intent.putExtra("ACAO",1);
        intent.putExtra("TIPO_OBJETO",5);
        intent.setPackage("com.solmeren.publicdomainbible.service");
        context.startService(intent);
    }



}

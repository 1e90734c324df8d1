package com.solmeren.publicdomainbible.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.solmeren.publicdomainbible.angdatingbiblia.R;
import com.solmeren.publicdomainbible.fragment.NotesFragment;
import com.solmeren.publicdomainbible.util.Prefs;

/**
 * Search by note: hosts NotesFragment, which lists the verses that have notes.
 */
public class AnotacaoActivity extends AppCompatActivity {

    public void finish() {
        super.finish();
        if (Prefs.shouldShowAnimations(AnotacaoActivity.this)) {
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_book);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getStringArray(R.array.tipo_pesquisa)[1]);

        getSupportFragmentManager().beginTransaction().replace(R.id.llContent, new NotesFragment()).commit();
    }
}

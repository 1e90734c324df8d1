package com.solmeren.publicdomainbible.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.solmeren.publicdomainbible.angdatingbiblia.R;
import com.solmeren.publicdomainbible.fragment.TagSearchFragment;
import com.solmeren.publicdomainbible.util.Prefs;

/**
 * Search by tag: hosts TagSearchFragment, which lists the tags and then the verses of a tag.
 */
public class TagActivity extends AppCompatActivity {

    public void finish() {
        super.finish();
        if (Prefs.shouldShowAnimations(TagActivity.this)) {
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_book);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getStringArray(R.array.tipo_pesquisa)[0]);

        getSupportFragmentManager().beginTransaction().replace(R.id.llContent, new TagSearchFragment()).commit();
    }
}

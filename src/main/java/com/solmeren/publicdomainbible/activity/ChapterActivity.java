/*
 * Lets the user pick a chapter of one book from a grid and hands the choice back to the activity
 * that started it. The book and the current chapter arrive as intent extras, and the chapter list
 * comes from VerseDao. A tap ends the activity with the tapped chapter number as its result code.
 * A banner is loaded only in the free app.
 */
package com.solmeren.publicdomainbible.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.solmeren.publicdomainbible.adapter.ChapterAdapter;
import com.solmeren.publicdomainbible.ads.AdsManager;
import com.solmeren.publicdomainbible.angdatingbiblia.R;
import com.solmeren.publicdomainbible.dao.VerseDao;
import com.solmeren.publicdomainbible.model.BookVO;
import com.solmeren.publicdomainbible.model.Capitulo;
import com.solmeren.publicdomainbible.util.Prefs;

import java.util.List;

public class ChapterActivity extends AppCompatActivity {

    private BookVO book;
    private List<Capitulo> chapters;
    private int currentChapter;
    private GridView chapterGrid;

    private ChapterAdapter adapter;
    private VerseDao database;

    public void finish() {
        super.finish();
        // The transition is overridden only after super.finish, and only when animations are on.
        if (Prefs.shouldShowAnimations(ChapterActivity.this)) {
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_chapter);

        if (Prefs.isFreeApp(this)) {
            AdsManager.getInstance().loadBanner(ChapterActivity.this, R.string.banner_capitulos);
        }

        book = (BookVO) getIntent().getSerializableExtra("BOOK");
        // Defaults to chapter 1 when the caller passes no current chapter.
        currentChapter = getIntent().getIntExtra("CAPITULO_ATUAL", 1);

        database = new VerseDao(this);
        chapterGrid = findViewById(R.id.gridView);

        chapterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                parent.getItemIdAtPosition(position);
                TextView tvChapter = view.findViewById(R.id.tvChapter);
                // The chapter number is sent as the result code rather than in an Intent, so the
                // caller reads it from resultCode. The cell's text must parse as an integer, or
                // parseInt throws NumberFormatException.
                setResult(Integer.parseInt(tvChapter.getText().toString()));
                finish();
            }
        });

        loadChapters();
    }

    private void loadChapters() {
        this.chapters = this.database.getChapters(book);
        adapter = new ChapterAdapter(this, this.chapters, book, currentChapter);
        chapterGrid.setAdapter(adapter);
        // The title is set only when the DAO returned a list. With 50 chapters it reads the first
        // string, " 50 ", then the second string.
        if (chapters != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.este_livro_tem) + " " + chapters.size() + " " + getResources().getString(R.string.capitulos));
        }
        // Turns the one-based chapter into a zero-based grid position, clamped at 0. Chapter 5
        // selects position 4, while chapter 1, 0 or a negative value selects position 0.
        chapterGrid.setSelection(currentChapter - 1 > 0 ? currentChapter - 1 : 0);
    }
}

// Stand-in for the support library's SearchView: the framework android.widget.SearchView, taking the support query listener (OnQueryTextListener, also named `c`).
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SearchView extends android.widget.SearchView {

    /** The query listener under its short name: a_ = submit, b = text changed. */
    public interface c {
        boolean a_(String query);

        boolean b(String newText);
    }

    /** The query listener under its full name; the same methods as `c`. */
    public interface OnQueryTextListener extends c {
    }

    public SearchView(Context context) {
        super(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The framework SearchView's submit and change callbacks go to a_ and b. */
    public void setOnQueryTextListener(final c listener) {
        super.setOnQueryTextListener(new android.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return listener.a_(query);
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return listener.b(newText);
            }
        });
    }
}

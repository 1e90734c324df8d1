// Stand-in for the support library's SearchView: the framework android.widget.SearchView, taking the support query listener.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The real support SearchView extends LinearLayoutCompat, so it is not an
 * android.widget.SearchView as this one is.
 */
public class SearchView extends android.widget.SearchView {

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public SearchView(Context context) {
        super(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The framework SearchView's submit and change callbacks go to the support listener. */
    public void setOnQueryTextListener(final OnQueryTextListener listener) {
        super.setOnQueryTextListener(new android.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return listener.onQueryTextSubmit(query);
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return listener.onQueryTextChange(newText);
            }
        });
    }
}

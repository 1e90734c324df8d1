// Stand-in for the support library's ActivityOptionsCompat: wraps android.app.ActivityOptions.
package android.support.v4.app;

import android.app.ActivityOptions;
import android.content.Context;
import android.os.Bundle;

public class ActivityOptionsCompat {

    private final ActivityOptions options;

    protected ActivityOptionsCompat(ActivityOptions options) {
        this.options = options;
    }

    /**
     * Always wraps ActivityOptions, unlike the support library, which skips that below API 16.
     */
    public static ActivityOptionsCompat makeCustomAnimation(Context context, int enterRes, int exitRes) {
        return new ActivityOptionsCompat(ActivityOptions.makeCustomAnimation(context, enterRes, exitRes));
    }

    public Bundle toBundle() {
        return options.toBundle();
    }
}

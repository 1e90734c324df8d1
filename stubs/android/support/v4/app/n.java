// Stand-in for the support library's FragmentManager under its short name `n`: all members live in FragmentManager.
package android.support.v4.app;

import android.content.Context;

public class n extends FragmentManager {

    public n(android.app.FragmentManager framework, Context context) {
        super(framework, context);
    }
}

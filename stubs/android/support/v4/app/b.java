// Stand-in for the support library's ActivityOptionsCompat under its short name `b`: all members live in ActivityOptionsCompat.
package android.support.v4.app;

public class b extends ActivityOptionsCompat {
    private b() {
        super(null);
    }
}

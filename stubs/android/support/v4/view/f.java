// Stand-in for the support library's MenuItemCompat under its short name `f`: all members live in MenuItemCompat.
package android.support.v4.view;

public class f extends MenuItemCompat {
    private f() {
    }
}

// Stand-in for the support library's ActivityCompat under its short name `a_2`: all members live in ActivityCompat.
package android.support.v4.app;

public class a_2 extends ActivityCompat {
    private a_2() {
    }
}

// Stand-in for the support library's Fragment under its short name `i`: all members live in Fragment.
package android.support.v4.app;

public class i extends Fragment {
}

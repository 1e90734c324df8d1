// Stand-in for the support library's DialogFragment: the framework android.app.DialogFragment, shown through the support FragmentManager.
package android.support.v4.app;

public class DialogFragment extends android.app.DialogFragment {

    /** Adds the dialog fragment under the tag and runs the transaction right away. */
    public void show(FragmentManager manager, String tag) {
        show(manager.framework, tag);
        try {
            // Unlike the support library, whose show() leaves the commit pending.
            manager.framework.executePendingTransactions();
        } catch (IllegalStateException alreadyExecuting) {
            // Called from inside a transaction: it runs when that one ends.
        }
    }
}

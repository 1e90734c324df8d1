// Stand-in for the tasks library's Task: always an already-finished, successful task, so listeners run at once.
package com.google.android.gms.tasks;

public class Task<T> {
    public static <T> Task<T> forResult(T result) {
        // The result argument is dropped, unlike Tasks.forResult, which keeps it for getResult.
        return new Task<T>();
    }

    /** Calls the listener synchronously, since the work is already done. */
    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }

    /** Always true. */
    public boolean isSuccessful() {
        return true;
    }
}

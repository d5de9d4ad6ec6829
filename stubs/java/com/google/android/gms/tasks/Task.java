// Stand-in for the Play services Task: a task that has already finished, successfully with its
// result unless made failed; listeners run at once on the calling thread.
package com.google.android.gms.tasks;

public final class Task<T> {
    private final T result;
    private final boolean failed;

    public Task(T result) {
        this(result, false);
    }

    public Task(T result, boolean failed) {
        this.result = result;
        this.failed = failed;
    }

    public boolean isSuccessful() {
        return !failed;
    }

    public T getResult() {
        // Returns the result even when failed, while the library throws a
        // RuntimeExecutionException then.
        return result;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (!failed) {
            listener.onSuccess(result);
        }
        return this;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}

// Stand-in for Play services' Task, completed with its result.
package com.google.android.gms.tasks;

import java.util.function.Consumer;

public class Task<T> {
    private final T mResult;

    public Task(T result) { mResult = result; }

    public boolean isSuccessful() { return true; }

    public T getResult() { return mResult; }

    public Exception getException() { return null; }

    /**
     * Calls back at once, not later on the main thread.
     */
    public Task<T> addOnCompleteListener(Consumer<Task<T>> listener) {
        listener.accept(this);
        return this;
    }
}

// Stand-in for a Firebase task: the stand-ins finish their work before they hand the task back,
// so a listener runs at once.
package com.app.support;

public class ConfigTask<T> {
    private final T result;

    public ConfigTask(T result) {
        this.result = result;
    }

    public boolean isSuccessful() {
        return true;
    }

    public T getResult() {
        return result;
    }

    public ConfigTask<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}

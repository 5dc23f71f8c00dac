// Stand-in for the Play services task success listener (com.google.android.gms.tasks.OnSuccessListener).
package com.app.support;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}

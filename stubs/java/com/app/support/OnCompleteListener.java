// Stand-in for the Firebase task listener.
package com.app.support;

public interface OnCompleteListener<T> {
    void onComplete(ConfigTask<T> task);
}

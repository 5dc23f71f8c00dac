// Stand-in for the Play services task failure listener (com.google.android.gms.tasks.OnFailureListener).
package com.app.support;

public interface OnFailureListener {
    void onFailure(Exception e);
}

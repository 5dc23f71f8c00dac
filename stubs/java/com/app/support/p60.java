// Stand-in for com.facebook.FacebookCallback<RESULT> (R8 name p60): a(result) = onSuccess,
// a() = onCancel, a(r60) = onError.
package com.app.support;

public interface p60<RESULT> {
    void a(RESULT result);

    void a();

    void a(r60 error);
}

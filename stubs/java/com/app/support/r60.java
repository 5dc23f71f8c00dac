// Stand-in for com.facebook.FacebookException (R8 name r60).
package com.app.support;

public class r60 extends RuntimeException {
    public r60(String message) {
        super(message);
    }
}

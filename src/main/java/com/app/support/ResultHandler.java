/*
 * Receives messages on the main looper. For what == 1 it passes the two fields of the ResultData
 * in obj to the listener; every other code goes to the default Handler handling.
 */
package com.app.support;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class ResultHandler extends Handler {
    public final ResultListener listener;

    public ResultHandler(ResultListener listener) {
        // Binding to the main looper makes handleMessage run on the main thread, whatever thread
        // sends the message.
        super(Looper.getMainLooper());
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                if (listener != null) {
                    // obj must be a ResultData when what is 1, or the cast throws. With a null
                    // listener the message is dropped.
                    listener.onResult(((ResultData) message.obj).first, ((ResultData) message.obj).second);
                    return;
                }
                return;
            default:
                super.handleMessage(message);
                return;
        }
    }
}

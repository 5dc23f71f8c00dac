/*
 * Routes every message delivered on the given Looper's thread to the static
 * MessageDispatcher.handle, together with the dispatcher supplied at construction.
 */
package com.app.support;

import android.os.Looper;
import android.os.Message;

public final class MessageHandler extends BaseHandler {

    public final MessageDispatcher dispatcher;

    public MessageHandler(MessageDispatcher messageDispatcher, Looper looper) {
        super(looper);
        this.dispatcher = messageDispatcher;
    }

    @Override
    public final void handleMessage(Message message) {
        MessageDispatcher.handle(this.dispatcher, message);
    }
}

/*
 * Binder-style interface delivering an android.os.Message; send can fail with RemoteException.
 */
package com.app.support;

import android.os.IInterface;
import android.os.Message;
import android.os.RemoteException;

public interface MessageSender extends IInterface {
    void send(Message message) throws RemoteException;
}

/* A broadcast receiver with the context it was registered on, so that it can be unregistered. */
package app.receivers;

import android.content.Context;

import app.support.ConnectivityReceiver;

public final class ReceiverHolder {
    public final Context context;
    public final ConnectivityReceiver receiver;

    public ReceiverHolder(Context context, ConnectivityReceiver receiver) {
        this.context = context;
        this.receiver = receiver;
    }
}

/* A broadcast receiver with the context it was registered on, so that it can be unregistered. */
package app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;

public final class ReceiverHolder {
    public final Context context;
    public final BroadcastReceiver receiver;

    public ReceiverHolder(Context context, BroadcastReceiver receiver) {
        this.context = context;
        this.receiver = receiver;
    }
}

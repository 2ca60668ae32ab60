/* Sends native error reports to the Dart side as method calls on the plug-in's event channel. */
package app.telemetry;

import q4.MethodChannel;

public final class NativeReporter {
    public final MethodChannel channel;

    public NativeReporter(MethodChannel channel) {
        this.channel = channel;
    }

    public void send(Object payload, String method, d1.c_2 callback) {
        channel.f(payload, method, callback);
    }
}

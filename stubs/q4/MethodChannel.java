/*
 * Stand-in for Flutter's method channel (outside code): f invokes a method on the Dart side by
 * delivering a q4.a_2 call on the channel's name through the messenger.
 */
package q4;

public class MethodChannel {
    public final g_2 messenger;
    public final String name;

    public MethodChannel(g_2 messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void f(Object arguments, String method, d1.c_2 callback) {
        messenger.deliver(name, new a_2(method, arguments), callback);
    }
}

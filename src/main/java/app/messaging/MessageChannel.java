/* A named channel that sends messages to the Dart side through a binary messenger. */
package app.messaging;

import app.codec.MessageCodec;

import q4.g_2;

public final class MessageChannel {
    public final g_2 messenger;
    public final String name;
    public final MessageCodec codec;

    public MessageChannel(g_2 messenger, String name, MessageCodec codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /** Delivers message on this channel's name; reply, if not null, receives the answer. */
    public void send(Object message, d1.c_2 reply) {
        messenger.deliver(name, message, reply);
    }
}

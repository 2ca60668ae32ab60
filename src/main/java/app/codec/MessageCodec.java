/*
 * Codec of the messages sent on a MessageChannel. The messenger carries messages in-process as
 * objects, so no encoding step is needed and the codec only names the format.
 */
package app.codec;

public final class MessageCodec {
}

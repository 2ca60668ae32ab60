/* Stand-in for Flutter's message handler (outside code): receives one message and its reply. */
package q4;

public interface c_2 {
    void e(Object message, d1.c_2 reply);
}

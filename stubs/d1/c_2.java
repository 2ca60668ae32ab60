/* Stand-in for Flutter's message reply (outside code). */
package d1;

public interface c_2 {
    void t(Object reply);
}

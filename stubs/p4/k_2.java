/* Stand-in for Flutter's method result (outside code): d success, a error, b not implemented. */
package p4;

public interface k_2 {
    void d(Object value);

    void a(String code, String message, Object details);

    void b();
}

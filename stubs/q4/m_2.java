/* Stand-in for Flutter's method-call handler (outside code). */
package q4;

public interface m_2 {
    void d(a_2 call, p4.k_2 result);
}

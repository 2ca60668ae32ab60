/* Stand-in for media3's analytics listener (outside code): k video enabled, i video disabled. */
package n0;

public interface b_2 {
    void i(m0.d_2 counters);

    void k(m0.d_2 counters);
}

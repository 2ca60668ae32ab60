/* Stand-in for an outside callback interface (outside code) with the two members callers forward: b and k. */
package z3;

public interface c_2 {
    void b(Object obj, String str);

    void k(Object obj);
}

/* Stand-in for media3's player interface (outside code). */
package m0;

public interface m_2 {
}

/* Stand-in for Flutter's message codec (outside code); the in-process messenger needs no encoding. */
package q4;

public interface l_2 {
}

/* Stand-in for Flutter's standard message codec (outside code), with its shared instance a. */
package q4;

public class q_2 implements l_2 {
    public static final q_2 a = new q_2();
}

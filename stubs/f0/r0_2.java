/* Stand-in for media3's track selection override (outside code). */
package f0;

public class r0_2 {
}

/* Stand-in for media3's codec info (outside code): the codec's name. */
package codec;

public class LifecycleController {
    public final String name;

    public LifecycleController(String name) {
        this.name = name;
    }
}

/* Stand-in for media3's codec info (outside code): the codec's name. */
package codec;

public class CodecInfo {
    public final String name;

    public CodecInfo(String name) {
        this.name = name;
    }
}

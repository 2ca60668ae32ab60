/* Stand-in for media3's timeline (outside code): p() empty, m fills the window at an index. */
package f0;

public class p0_2 {
    public final int windowCount;

    public p0_2(int windowCount) {
        this.windowCount = windowCount;
    }

    public boolean p() {
        return windowCount == 0;
    }

    public o0_2 m(int index, o0_2 window, long defaultPositionProjectionUs) {
        window.live = false;
        window.i = false;
        return window;
    }
}

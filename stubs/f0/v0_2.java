/* Stand-in for media3's track group of the current tracks (outside code): b.c type, a length, e selected. */
package f0;

public class v0_2 {
    public final Group b;
    public final int a;
    public final boolean[] e;

    public v0_2(int type, boolean[] selected) {
        this.b = new Group(type);
        this.a = selected.length;
        this.e = selected;
    }

    /** Whether any track of the group is selected. */
    public boolean a() {
        for (boolean selected : e) {
            if (selected) {
                return true;
            }
        }
        return false;
    }

    public static class Group {
        public final int c;

        public Group(int c) {
            this.c = c;
        }
    }
}

/* Window of timing samples; a cursor of -1 with equal head and tail means the window is empty. */
package app.network;

import java.util.ArrayList;

public final class TimerState {
    public final ArrayList<Long> samples = new ArrayList<>();
    public int cursor = -1;
    public int head;
    public int tail;
}

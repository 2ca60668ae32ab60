/*
 * Default player helpers: selectTracks expands one media item with r3.i0_2.n, converts each entry
 * through the player's s.c, and passes the list to C. The attach and detach hooks both call z().
 */
package app.player.track;

import java.util.ArrayList;

import r3.y0_2;

public interface PlayerHost {
    default void selectTracks(m0.m_2 player, f0.x_2 mediaItem) {
        m0.b0 exoPlayerImpl = (m0.b0) player;
        y0_2 items = r3.i0_2.n(mediaItem);
        exoPlayerImpl.P();
        ArrayList list = new ArrayList<>();
        // items.m serves as the entry count, so the list holds one converted item per entry, in
        // the same order.
        for (int i = 0; i < items.m; i++) {
            list.add(exoPlayerImpl.s.c((f0.x_2) items.get(i)));
        }
        exoPlayerImpl.C(list);
    }

    default void onAttached(m0.m_2 player) {
        ((m0.b0) player).z();
    }

    m0.b0 get();

    default void onDetached(m0.m_2 player) {
        ((m0.b0) player).z();
    }
}

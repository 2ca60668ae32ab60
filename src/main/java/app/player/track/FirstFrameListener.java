/*
 * Sets PlayerEntry.firstFrameRendered to true whenever i() runs; nothing in this class ever resets
 * it.
 */
package app.player.track;

public final class FirstFrameListener implements f0.j0_2 {

    public final PlayerEntry playerEntry;

    public FirstFrameListener(PlayerEntry playerEntry) {
        this.playerEntry = playerEntry;
    }

    @Override // f0.j0_2
    public final void i() {
        this.playerEntry.firstFrameRendered = true;
    }
}

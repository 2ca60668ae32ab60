/*
 * Checks that equals and hashCode of each event type depend on every field. In each row the first
 * two entries must be equal with equal hashes. Each later entry differs in one field or in class,
 * and must be unequal in both directions and hash differently.
 */
package app.player.track;

import static org.junit.Assert.*;

import org.junit.Test;

public class EventEqualityTest {
    @Test
    public void equalsAndHashCodeFollowEveryField() {
        // Audio and video track events with the same id, or both with a null id, must still differ
        // by class.
        Object[][] rows = {
                {new PlaybackStateChangeEvent(PlatformPlaybackState.READY), new PlaybackStateChangeEvent(PlatformPlaybackState.READY),
                        new PlaybackStateChangeEvent(PlatformPlaybackState.ENDED)},
                {new IsPlayingStateEvent(true), new IsPlayingStateEvent(true), new IsPlayingStateEvent(false)},
                {new AudioTrackChangedEvent("1_0"), new AudioTrackChangedEvent("1_0"), new AudioTrackChangedEvent("1_1"),
                        new AudioTrackChangedEvent(null), new VideoTrackChangedEvent("1_0")},
                {new VideoTrackChangedEvent(null), new VideoTrackChangedEvent(null), new VideoTrackChangedEvent("0_0"),
                        new AudioTrackChangedEvent(null)},
                {new InitializationEvent(1, 2, 3, 4), new InitializationEvent(1, 2, 3, 4), new InitializationEvent(9, 2, 3, 4),
                        new InitializationEvent(1, 9, 3, 4), new InitializationEvent(1, 2, 9, 4), new InitializationEvent(1, 2, 3, 9)},
        };
        for (Object[] row : rows) {
            assertEquals(row[0], row[1]);
            assertEquals(row[0].hashCode(), row[1].hashCode());
            assertNotEquals(row[0], null);
            for (int i = 2; i < row.length; i++) {
                assertNotEquals(row[0] + " vs " + row[i], row[0], row[i]);
                assertNotEquals(row[i], row[0]);
                // Distinct hashes are demanded too, stricter than the hashCode contract, so a
                // collision between differing events fails the test.
                assertNotEquals(row[0] + " hash vs " + row[i], row[0].hashCode(), row[i].hashCode());
            }
        }
    }
}

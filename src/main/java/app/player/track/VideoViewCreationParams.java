/*
 * Value holder for one player id, with equals, hashCode and toString all based on that id.
 */
package app.player.track;

public final class VideoViewCreationParams {

    public final long playerId;

    public VideoViewCreationParams(long playerId) {
        this.playerId = playerId;
    }

    @Override
    public final boolean equals(Object obj) {
        // Null or any object of another class returns false before the identity check, and
        // identical references return true before the id is read.
        if (obj == null || !obj.getClass().equals(VideoViewCreationParams.class)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        VideoViewCreationParams platformVideoViewCreationParams = (VideoViewCreationParams) obj;
        return this.playerId == platformVideoViewCreationParams.playerId;
    }

    @Override
    public final int hashCode() {
        // The hash is the class's own hash times 31 plus Long.hashCode of the id, so equal ids
        // always hash alike.
        int hashCode = VideoViewCreationParams.class.hashCode() * 31;
        return Long.hashCode(this.playerId) + hashCode;
    }

    @Override
    public final String toString() {
        return "PlatformVideoViewCreationParams(playerId=" + this.playerId + ")";
    }
}

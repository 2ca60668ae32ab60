/*
 * Immutable pair of a player id and a texture id with value equality: two instances are equal only
 * when both ids match.
 */
package app.player.track;

public final class TexturePlayerIds {

    public final long playerId;

    public final long textureId;

    public TexturePlayerIds(long playerId, long textureId) {
        this.playerId = playerId;
        this.textureId = textureId;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = false;
        // Null or another class gives false. Otherwise playerId is checked first and textureId
        // only when playerId matches.
        if (obj != null && obj.getClass().equals(TexturePlayerIds.class)) {
            if (this == obj) {
                return true;
            }
            TexturePlayerIds texturePlayerIds = (TexturePlayerIds) obj;
            if (this.playerId == texturePlayerIds.playerId) {
                result = this.textureId == texturePlayerIds.textureId;
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // For ids (5, 9) the hash is (C*31 + H(5))*31 + H(9), with C the class hash and H
        // Long.hashCode, so (9, 5) normally hashes differently.
        int hashCode = TexturePlayerIds.class.hashCode() * 31;
        int result = (Long.hashCode(this.playerId) + hashCode) * 31;
        return Long.hashCode(this.textureId) + result;
    }

    @Override
    public final String toString() {
        return "TexturePlayerIds(playerId=" + this.playerId + ", textureId=" + this.textureId + ")";
    }
}

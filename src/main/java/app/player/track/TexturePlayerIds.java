/*
 * Immutable pair of a player id and a texture id with value equality: two instances are equal only
 * when both ids match.
 */
package app.player.track;

import app.util.ValueUtils;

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
            long value = this.playerId;
            long otherValue = texturePlayerIds.playerId;
            if (ValueUtils.equal(value, otherValue)) {
                long value2 = this.textureId;
                long otherValue2 = texturePlayerIds.textureId;
                result = ValueUtils.equal(value2, otherValue2);
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // For ids (5, 9) the hash is (C*31 + H(5))*31 + H(9), with C the class hash and H
        // ValueUtils.hash, so (9, 5) normally hashes differently.
        int hashCode = TexturePlayerIds.class.hashCode() * 31;
        int result = (ValueUtils.hash(this.playerId) + hashCode) * 31;
        return ValueUtils.hash(this.textureId) + result;
    }

    @Override
    public final String toString() {
        return "TexturePlayerIds(playerId=" + this.playerId + ", textureId=" + this.textureId + ")";
    }
}

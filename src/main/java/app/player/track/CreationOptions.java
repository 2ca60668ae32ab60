/*
 * Immutable bundle of the values used to create a player: a uri, a StreamFormat hint, an HTTP
 * header map, a user agent and a boxed back-buffer duration. MethodCallHandler takes one from the
 * first argument for both the platform-view and texture-view create calls. equals, hashCode and
 * toString cover all five fields in declaration order.
 */
package app.player.track;

import java.util.Map;
import java.util.Objects;

public final class CreationOptions {

    public final String uri;

    public final StreamFormat formatHint;

    /**
     * The constructor stores the caller's map itself, so later changes to that map show up here
     * and in equals and hashCode.
     */
    public final Map httpHeaders;

    public final String userAgent;

    /**
     * Boxed, so null is a separate value from any length; Objects.equals and hashCode receive
     * it unchanged.
     */
    public final Long backBufferDurationMs;

    /**
     * Parameters arrive in the order uri, hint, headers, user agent, back-buffer; the two String
     * parameters are easy to swap by mistake at call sites.
     */
    public CreationOptions(String uri, StreamFormat formatHint, Map httpHeaders, String userAgent, Long backBufferDurationMs) {
        this.uri = uri;
        this.formatHint = formatHint;
        this.httpHeaders = httpHeaders;
        this.userAgent = userAgent;
        this.backBufferDurationMs = backBufferDurationMs;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = false;
        // Only an exact CreationOptions can be equal. Fields are then compared as uri, hint,
        // headers, user agent, back-buffer, and the first mismatch stops the chain with result
        // still false.
        if (obj != null && obj.getClass().equals(CreationOptions.class)) {
            if (this == obj) {
                return true;
            }
            CreationOptions creationOptions = (CreationOptions) obj;
            if (Objects.equals(this.uri, creationOptions.uri)) {
                if (Objects.equals(this.formatHint, creationOptions.formatHint)) {
                    if (Objects.equals(this.httpHeaders, creationOptions.httpHeaders)) {
                        if (Objects.equals(this.userAgent, creationOptions.userAgent)) {
                            result = Objects.equals(this.backBufferDurationMs, creationOptions.backBufferDurationMs);
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // The hash is ((((C*31 + H(uri))*31 + H(hint))*31 + H(headers))*31 + H(userAgent))*31 +
        // H(backBuffer), with C the class hash and H Objects.hashCode. Reordering the fields
        // changes every hash value.
        int hashCode = CreationOptions.class.hashCode() * 31;
        int result = (Objects.hashCode(this.uri) + hashCode) * 31;
        int result2 = (Objects.hashCode(this.formatHint) + result) * 31;
        int result3 = (Objects.hashCode(this.httpHeaders) + result2) * 31;
        int result4 = (Objects.hashCode(this.userAgent) + result3) * 31;
        return Objects.hashCode(this.backBufferDurationMs) + result4;
    }

    @Override
    public final String toString() {
        return "CreationOptions(uri=" + this.uri + ", formatHint=" + this.formatHint + ", httpHeaders=" + this.httpHeaders + ", userAgent=" + this.userAgent + ", backBufferDurationMs=" + this.backBufferDurationMs + ")";
    }
}

/*
 * Immutable bundle of the values used to create a player: a uri, a StreamFormat hint, an HTTP
 * header map, a user agent and a boxed back-buffer duration. MethodCallHandler takes one from the
 * first argument for both the platform-view and texture-view create calls. equals, hashCode and
 * toString cover all five fields in declaration order.
 */
package app.player.track;

import app.util.ValueUtils;

import java.util.Map;

public final class CreationOptions {

    public final String uri_ref;

    public final StreamFormat formatHint_ref;

    /**
     * The constructor stores the caller's map itself, so later changes to that map show up here
     * and in equals and hashCode.
     */
    public final Map httpHeaders_ref;

    public final String userAgent;

    /**
     * Boxed, so null is a separate value from any length; ValueUtils.equal and hash receive it
     * unchanged.
     */
    public final Long backBufferDurationMs;

    /**
     * Parameters arrive in the order uri, hint, headers, user agent, back-buffer; the two String
     * parameters are easy to swap by mistake at call sites.
     */
    public CreationOptions(String str, StreamFormat streamFormat, Map map_ref, String str2, Long backBufferDurationMs) {
        this.uri_ref = str;
        this.formatHint_ref = streamFormat;
        this.httpHeaders_ref = map_ref;
        this.userAgent = str2;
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
            String uri_ref_ref = this.uri_ref;
            String uri_ref_other_ref = creationOptions.uri_ref;
            if (ValueUtils.equal(uri_ref_ref, uri_ref_other_ref)) {
                StreamFormat streamFormat_ref_ref = this.formatHint_ref;
                StreamFormat streamFormat_other_ref = creationOptions.formatHint_ref;
                if (ValueUtils.equal(streamFormat_ref_ref, streamFormat_other_ref)) {

                    Map map_ref_ref = this.httpHeaders_ref;
                    Map map_ref_other_ref = creationOptions.httpHeaders_ref;
                    if (ValueUtils.equal(map_ref_ref, map_ref_other_ref)) {
                        String userAgent_ref = this.userAgent;
                        String userAgent_other_ref = creationOptions.userAgent;
                        if (ValueUtils.equal(userAgent_ref, userAgent_other_ref)) {
                            Long backBufferDurationMs_ref = this.backBufferDurationMs;
                            Long backBufferDurationMs_other_ref = creationOptions.backBufferDurationMs;
                            result = ValueUtils.equal(backBufferDurationMs_ref, backBufferDurationMs_other_ref);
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
        // H(backBuffer), with C the class hash and H ValueUtils.hash. Reordering the fields
        // changes every hash value.
        int hashCode = CreationOptions.class.hashCode() * 31;
        int result = (ValueUtils.hash(this.uri_ref) + hashCode) * 31;
        int result2 = (ValueUtils.hash(this.formatHint_ref) + result) * 31;
        int result3 = (ValueUtils.hash(this.httpHeaders_ref) + result2) * 31;
        int result4 = (ValueUtils.hash(this.userAgent) + result3) * 31;
        return ValueUtils.hash(this.backBufferDurationMs) + result4;
    }

    @Override
    public final String toString() {
        return "CreationOptions(uri=" + this.uri_ref + ", formatHint=" + this.formatHint_ref + ", httpHeaders=" + this.httpHeaders_ref + ", userAgent=" + this.userAgent + ", backBufferDurationMs=" + this.backBufferDurationMs + ")";
    }
}

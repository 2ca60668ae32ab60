/*
 * Stand-in for media3's data spec under its obfuscated name (outside code). Only the uri is kept:
 * no caller reads the method, body, headers, position, length, key or flags it is given.
 */
package k0;

import android.net.Uri;

import java.util.Map;

public class k_2 {
    public final Uri uri;

    public k_2(Uri uri, int httpMethod, byte[] httpBody, Map httpRequestHeaders, long position, long length, String key, int flags) {
        this.uri = uri;
    }
}

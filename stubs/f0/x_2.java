/* Stand-in for media3's media item (outside code): the uri with its request headers and user agent. */
package f0;

import android.net.Uri;

import java.util.Map;

public class x_2 {
    public final Uri uri;
    public final Map headers;
    public final String userAgent;

    public x_2(Uri uri, Map headers, String userAgent) {
        this.uri = uri;
        this.headers = headers;
        this.userAgent = userAgent;
    }
}

/* Stand-in for media3's bad HTTP response exception (outside code): the status and the request's data spec. */
package datasource;

import java.io.IOException;

import k0.k_2;

public class HttpResponseError extends IOException {
    public final int responseCode;
    public final k_2 dataSpec;

    public HttpResponseError(int responseCode, k_2 dataSpec) {
        super("Response code: " + responseCode);
        this.responseCode = responseCode;
        this.dataSpec = dataSpec;
    }
}

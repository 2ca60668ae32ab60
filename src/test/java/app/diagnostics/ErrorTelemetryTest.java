/*
 * Checks ErrorTelemetry in two stages. buildPlaybackErrorFields turns a playback error and its
 * cause chain into raw fields. sanitizeErrorDetails then reduces such a map to whitelisted keys in
 * a fixed order and appends error_id, native_error_at_ms and evidence_state. The last tests cover
 * truncateTo127 and jsonObjectToMap on their own. The class runs under Robolectric so that Android
 * classes such as Uri work in the JVM.
 */
package app.diagnostics;

import static org.junit.Assert.*;

import android.net.Uri;

import androidx.media3.common.Format;

import codec.CodecInitException;
import codec.CodecInfo;
import codec.DecoderException;
import datasource.HttpResponseError;

import java.util.*;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import renderer.RendererError;

@RunWith(RobolectricTestRunner.class)
public class ErrorTelemetryTest {
    /**
     * The lowercase hex 8-4-4-4-12 form that every freshly generated error_id is expected to
     * match.
     */
    private static final String UUID_RE = "[0-9a-f]{8}-([0-9a-f]{4}-){3}[0-9a-f]{12}";

    @Test
    public void httpErrorFieldsAreSanitized() {
        // The segment URL carries a query token, and the sanitized key list asserted below holds
        // no field that could carry the URL.
        Uri uri = Uri.parse("https://cdn.example.com/v/Seg7.TS?token=secret");
        // A 404 response error wrapped in a PlaybackError with code 2004; the simple class name
        // goes into cause, while cause_0 keeps the qualified one.
        LinkedHashMap<String, Object> f = ErrorTelemetry.buildPlaybackErrorFields(new playback.PlaybackError("boom",
                new HttpResponseError(404, new k0.k_2(uri, 1, null, null, 0, -1, null, 0)), 2004));
        assertEquals("fragment", f.get("resource_role"));
        assertEquals("HttpResponseError", f.get("cause"));
        // The frame with ":at:" and this test's method would pass 96 characters, so only the class is kept.
        assertEquals("c1:datasource.HttpResponseError", f.get("cause_0"));
        // The sanitizer's output order is asserted exactly, so adding, dropping or reordering a
        // whitelisted key breaks this check.
        Map<String, Object> s = ErrorTelemetry.sanitizeErrorDetails(f);
        assertEquals(Arrays.asList("engine", "engine_version", "decoder_state", "resource_role", "cause_state", "capability_state",
                "cause_0", "native_error_code", "http_status", "error_id", "native_error_at_ms", "evidence_state"), new ArrayList<>(s.keySet()));
        // Code 2004 comes back as its constant name, and the HTTP status stays an Integer rather
        // than becoming text.
        assertEquals("ERROR_CODE_IO_BAD_HTTP_STATUS", s.get("native_error_code"));
        assertEquals(404, s.get("http_status"));
        assertEquals("full_type_chain", s.get("cause_state"));
        // No codec appears in this cause chain, so capability_state reports that fact rather than
        // any decoder state.
        assertEquals("codec_not_in_observed_chain", s.get("capability_state"));
        assertTrue(((String) s.get("error_id")).matches(UUID_RE));
    }

    @Test
    public void codecChainNamesOperationAndDecoder() {
        IllegalStateException ise = new IllegalStateException();
        // Line number -2 is StackTraceElement's marker for a native method; cause_1 below expects
        // this frame written after ":at:".
        ise.setStackTrace(new StackTraceElement[]{new StackTraceElement("android.media.MediaCodec", "native_dequeueOutputBuffer", null, -2)});
        Format fm = new Format();
        fm.sampleMimeType = "video/avc";
        fm.frameRate = 29.97f;
        // The decoder failure wraps the IllegalStateException, and the format is avc video at
        // 29.97 fps; the trailing 1 and 3 reappear as native_error_type and format_support.
        Map<String, Object> f = ErrorTelemetry.buildPlaybackErrorFields(
                new RendererError("r", new DecoderException("d", ise, new CodecInfo("OMX.vendor.avc")), 4003, 1, fm, 3));
        assertEquals("DecoderException>IllegalStateException", f.get("cause"));
        assertEquals("c1:java.lang.IllegalStateException:at:android.media.MediaCodec.native_dequeueOutputBuffer:lx", f.get("cause_1"));
        Map<String, Object> s = ErrorTelemetry.sanitizeErrorDetails(f);
        // error_type is the codec method name with its native_ prefix swapped for codec_.
        assertEquals("codec_dequeueOutputBuffer", s.get("error_type"));
        assertEquals("OMX.vendor.avc", s.get("decoder"));
        assertEquals("observed", s.get("decoder_state"));
        // The slash in the MIME type becomes a colon, and 29.97 fps is kept as 29970 thousandths,
        // an integer.
        assertEquals("video:avc", s.get("media_mime"));
        assertEquals(29970, s.get("frame_rate_milli"));
        assertEquals(1, s.get("native_error_type"));
        assertEquals(3, s.get("format_support"));
        assertEquals("ERROR_CODE_DECODING_FAILED", s.get("native_error_code"));
        // A codec init failure names its operation codec_init and takes the decoder name from the
        // CodecInfo it carries.
        f = ErrorTelemetry.buildPlaybackErrorFields(new playback.PlaybackError("i", new CodecInitException("c", ise, new CodecInfo("c2.android.avc.decoder")), 4001));
        assertEquals("codec_init", f.get("codec_operation"));
        assertEquals("c2.android.avc.decoder", f.get("decoder"));
    }

    @Test
    public void unknownCodesAndLongChains() {
        // Code 999 is expected to read as invalid and 1_000_000 as custom; with no cause at all,
        // the chain state is unavailable.
        Map<String, Object> f = ErrorTelemetry.buildPlaybackErrorFields(new playback.PlaybackError("x", null, 999));
        assertEquals("invalid error code", f.get("exo"));
        assertEquals("unavailable", f.get("cause_state"));
        Throwable t = null;
        // Six nested exceptions: the fields keep only five, cause_0 to cause_4, and mark the chain
        // as partial and the codec check as truncated.
        for (int i = 0; i < 6; i++) {
            t = new RuntimeException(t);
        }
        f = ErrorTelemetry.buildPlaybackErrorFields(new playback.PlaybackError("x", t, 1_000_000));
        assertEquals("custom error code", f.get("exo"));
        assertEquals("RuntimeException>RuntimeException>RuntimeException>RuntimeException>RuntimeException", f.get("cause"));
        assertTrue(f.containsKey("cause_4"));
        assertFalse(f.containsKey("cause_5"));
        assertEquals("partial_chain", f.get("cause_state"));
        assertEquals("codec_chain_truncated", f.get("capability_state"));
        // Neither unrecognised code yields a native_error_code once sanitized.
        assertFalse(ErrorTelemetry.sanitizeErrorDetails(f).containsKey("native_error_code"));
    }

    @Test
    public void sanitizeKeepsOnlyWhitelistedTokens() {
        // A hand-built map probes the whitelist. The URL-valued decoder, the map-valued
        // codec_diagnostic, the ill-formed exo and codec_operation values, http and url are all
        // expected to be dropped.
        Map<String, Object> raw = new LinkedHashMap<>();
        raw.put("decoder", "https://evil.example/x?token=1");
        raw.put("codec", "avc1");
        raw.put("video_width", 1920);
        raw.put("codec_recoverable", false);
        raw.put("codec_diagnostic", Collections.singletonMap("a", "b"));
        raw.put("cause_1", "kept");
        raw.put("exo", "ERROR_CODE_bad");
        raw.put("codec_operation", "codec_bogus");
        raw.put("http", "404");
        raw.put("cause", "A>B>C c>D>E>F");
        raw.put("url", "u");
        raw.put("error_id", "0123abcd-0000-4000-8000-00000000ABCD");
        // The cause string splits on ">" into A, B, "C c", D, E and F. A, D and E land in cause_0,
        // cause_3 and cause_4. B does not replace the existing cause_1, "C c" goes for its space,
        // and F lies past cause_4.
        Map<String, Object> s = ErrorTelemetry.sanitizeErrorDetails(raw);
        assertEquals(Arrays.asList("codec", "video_width", "codec_recoverable", "cause_1", "cause_0", "cause_3", "cause_4",
                "error_id", "native_error_at_ms", "evidence_state"), new ArrayList<>(s.keySet()));
        assertEquals(Arrays.asList("avc1", 1920, false, "kept", "A", "D", "E", "0123abcd-0000-4000-8000-00000000ABCD"),
                new ArrayList<>(s.values()).subList(0, 8));
        // A malformed error_id is replaced with a fresh id matching UUID_RE, while the well-formed
        // uppercase one above was kept.
        raw.put("error_id", "not-a-uuid");
        assertTrue(((String) ErrorTelemetry.sanitizeErrorDetails(raw).get("error_id")).matches(UUID_RE));
        // A non-map argument yields only the three appended keys.
        assertEquals(Arrays.asList("error_id", "native_error_at_ms", "evidence_state"),
                new ArrayList<>(ErrorTelemetry.sanitizeErrorDetails("x").keySet()));
    }

    @Test
    public void truncatesTo127() {
        // 200 characters are cut to their first 127, and a string already 127 long comes back
        // equal.
        String s = "abcdefghij".repeat(20);
        assertEquals(s.substring(0, 127), ErrorTelemetry.truncateTo127(s));
        assertEquals(s.substring(0, 127), ErrorTelemetry.truncateTo127(s.substring(0, 127)));
    }

    @Test
    public void jsonBecomesNestedMapsAndLists() throws Exception {
        // JSON null becomes Java null, objects and arrays become nested maps and lists, and key
        // order follows the source, as the toString comparison checks.
        Map<String, Object> m = ErrorTelemetry.jsonObjectToMap(new JSONObject("{\"z\":1,\"b\":null,\"c\":{\"d\":[1,\"x\",{\"e\":true},null]},\"f\":[]}"));
        assertEquals("{z=1, b=null, c={d=[1, x, {e=true}, null]}, f=[]}", m.toString());
        assertNull(m.get("b"));
    }
}

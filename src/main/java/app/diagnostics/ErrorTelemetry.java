/*
 * Turns media playback failures into flat, string-keyed maps of short tokens that are safe to
 * report, plus device facts and JSON-to-map conversion. buildPlaybackErrorFields walks a
 * PlaybackError and up to five of its causes. It uses putFormatFields and escapeClassName to fill
 * raw keys such as "exo", "http", "cause" and "codec_operation". sanitizeErrorDetails then keeps
 * only whitelisted keys whose values pass strict patterns, renames some of them, and stamps an
 * error id and a timestamp. All methods are static and pass LinkedHashMaps between them, so key
 * insertion order is kept in the output.
 */
package app.diagnostics;

import android.graphics.Rect;
import android.media.MediaCodec;
import android.os.Build;
import android.util.Log;

import androidx.media3.common.Format;

import checks.ArgumentErrors;

import codec.CodecInitException;
import codec.CodecInfo;
import codec.DecoderException;

import collect.CollectionSizes;

import datasource.HttpResponseError;

import iteration.LazySequence;
import iteration.SequenceUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.UUID;

import layout.ItemLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import playback.PlaybackError;

import renderer.RendererError;

import span.IntSpan;
import span.IntSpanIterator;

public final class ErrorTelemetry {

    public ErrorTelemetry(ItemLayout layout) {
        new Rect();
    }

    /**
     * Both 0 and 1 build the same instance around the given layout. Any other value goes to
     * ArgumentErrors.invalid, and if that call returns, the caller gets null.
     */
    public static ErrorTelemetry forOrientation(ItemLayout layout, int orientation) {
        if (orientation == 0) {
            return new ErrorTelemetry(layout);
        }
        else if (orientation == 1) {
            return new ErrorTelemetry(layout);
        }
        else {
            ArgumentErrors.invalid("invalid orientation");
            return null;
        }
    }

    /**
     * Builds a new map instead of editing the input, so nothing from errorDetails reaches the
     * result unless a rule below copies it. A null or non-Map argument still yields error_id,
     * native_error_at_ms and evidence_state.
     */
    public static LinkedHashMap<String, Object> sanitizeErrorDetails(Object errorDetails) {
        LinkedHashMap<String, Object> sanitized = new LinkedHashMap<>();
        if (errorDetails instanceof Map) {
            Map<String, ?> errorDetailsMap = (Map<String, ?>) errorDetails;
            // Keys copied under the same name. Their values are taken as-is only when they are
            // scalars; nested maps or lists under these keys are dropped.
            String[] scalarKeys = new String[]{
                    "engine", "engine_version", "decoder", "decoder_state", "codec", "media_mime", "video_width", "video_height",
                    "frame_rate_milli", "native_error_type", "format_support", "resource_role", "codec_diagnostic",
                    "codec_error_code", "codec_recoverable", "codec_transient", "audio_codec", "cause_state", "capability_state",
                    "cause_0", "cause_1", "cause_2", "cause_3", "cause_4"
            };
            for (String key : scalarKeys) {
                Object value = errorDetailsMap.get(key);
                // && binds tighter than ||, so any Number or Boolean passes unchecked, and only
                // Strings must be 1 to 96 characters of letters, digits, '_', '.', ':' or '-'.
                if (value instanceof Number || value instanceof Boolean || value instanceof String && ((String)value).matches("[a-zA-Z0-9_.:-]{1,96}")) {
                    sanitized.put(key, value);
                }
            }
            Object exo = errorDetailsMap.get("exo");
            Object http = errorDetailsMap.get("http");
            Object cause = errorDetailsMap.get("cause");
            // The raw "exo" name from buildPlaybackErrorFields is published as native_error_code,
            // and only if it has the ERROR_CODE_ shape. The "invalid error code" and "custom error
            // code" labels contain spaces and lowercase letters, so they are dropped.
            if (exo instanceof String && ((String)exo).matches("ERROR_CODE_[A-Z_]{1,70}")) {
                sanitized.put("native_error_code", exo);
            }
            Object operation = errorDetailsMap.get("codec_operation");
            // Only the fixed set of codec_* operation names is accepted, and it is republished
            // under error_type.
            if (operation instanceof String && ((String)operation).matches("codec_(init|decode|configure|start|flush|queueInputBuffer|dequeueInputBuffer|dequeueOutputBuffer|releaseOutputBuffer|stop|release)")) {
                sanitized.put("error_type", operation);
            }
            if (http instanceof Number) {
                sanitized.put("http_status", http);
            }
            // Fallback for per-link frames. The '>'-joined chain is split, and each of the first
            // five parts fills cause_N only when no scalar cause_N was already copied. For
            // example, "IllegalStateException>CodecException" fills cause_1 with CodecException if
            // the enriched cause_1 frame was missing.
            if (cause instanceof String) {
                String[] parts = ((String)cause).split(">");
                for (int i2 = 0; i2 < Math.min(parts.length, 5); i2++) {
                    if (!sanitized.containsKey("cause_" + i2) && parts[i2].matches("[a-zA-Z0-9_]{1,80}")) {
                        sanitized.put("cause_" + i2, parts[i2]);
                    }
                }
            }
        }
        // A caller-supplied id survives only if it has the 8-4-4-4-12 hex UUID layout; anything
        // else, including a missing id, gets a fresh random UUID.
        Object candidate = errorDetails instanceof Map ? ((Map)errorDetails).get("error_id") : null;
        sanitized.put(
                "error_id",
                candidate instanceof String && ((String)candidate).matches("[0-9a-fA-F]{8}-(?:[0-9a-fA-F]{4}-){3}[0-9a-fA-F]{12}")
                        ? (String)candidate : UUID.randomUUID().toString()
        );
        sanitized.put("native_error_at_ms", System.currentTimeMillis());
        sanitized.put("evidence_state", "native_error_callback");
        return sanitized;
    }
    /**
     * Keeps at most the first 127 characters, so a 200-character string returns characters 0 to
     * 126. A null argument throws NullPointerException from length().
     */
    public static String truncateTo127(String s) {
        if( s.length() <= 127 ) {
            return s;
        }
        return s.substring(0, 127);
    }

    /**
     * Copies every String-keyed entry and drops non-String keys. It then overwrites error_id with
     * a new random UUID. If error_id was already present, its position in the LinkedHashMap order
     * is kept.
     */
    public static Object withNewErrorId(LinkedHashMap<?, ?> errorDetails) {
        Map<String, Object> updated = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : errorDetails.entrySet()) {
            if (entry.getKey() instanceof String)
                updated.put((String) entry.getKey(), entry.getValue());
        }
        updated.put("error_id", UUID.randomUUID().toString());
        return updated;
    }

    public static long startTimeMs;
    public static Boolean cachedSupported;
    public static Method metricsMethod;
    public static Method outputFormatMethod;
    public static Method diagnosticsMethod;

    /**
     * An InvocationTargetException carries the invoked method's own failure. That failure is
     * rethrown unchecked: a RuntimeException as itself, anything else (including Errors) wrapped
     * in a new RuntimeException. Any other exception, such as a lookup or access failure, is only
     * logged at verbose level under the "Trace" tag and swallowed.
     */
    public static void logReflectionFailure(String methodName, Exception e) {
        if( e instanceof InvocationTargetException) {
            Throwable cause = e.getCause();
            if( cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            } else {
                throw new RuntimeException(cause);
            }
        } else {
            Log.v("Trace", "Unable to call " + methodName + " via reflection", e);
        }
    }

    /**
     * Rewrites the JVM characters '$', '<' and '>' into colon-delimited words so names fit the
     * token pattern used everywhere else. For example, "a.B$C.<init>" becomes
     * "a.B:inner:C.:init:".
     */
    public static String escapeClassName(String className) {
        return className.replace("$", ":inner:").replace("<init>", ":init:").replace("<clinit>", ":clinit:");
    }

    /**
     * Static device facts that do not depend on any error. decoder_state starts as "not_observed"
     * here, the same default buildPlaybackErrorFields uses before it finds a decoder name.
     */
    public static LinkedHashMap<String, Object> buildDeviceInfo() {
        LinkedHashMap<String, Object> device = new LinkedHashMap<>();
        device.put("engine", "exoplayer");
        device.put("engine_version", "1.9.2");
        device.put("os_family", "android");
        device.put("os_version", Integer.toString(Build.VERSION.SDK_INT));
        device.put("os_version_kind", "sdk_int");
        // Every character outside letters, digits, '_', '.' and '-' becomes '_', so "Pixel 7 Pro"
        // becomes "Pixel_7_Pro". A null model becomes empty and is reported as "not_exposed", as
        // is any result longer than 64 characters.
        String model = Build.MODEL == null ? "" : Build.MODEL.replaceAll("[^a-zA-Z0-9_.-]", "_");
        if (!model.isEmpty() && model.length() <= 64) {
            device.put("device_model", model);
        }
        device.put(
                "device_model_state",
                model.isEmpty() || model.length() > 64 ? "not_exposed" : "reported"
        );
        device.put("decoder_state", "not_observed");
        return device;
    }

    /**
     * Keys are visited in the order json.keys() yields them, and each value is converted
     * recursively through unwrapJsonValue. A JSONException from get propagates to the caller.
     */
    public static final LinkedHashMap<String, Object> jsonObjectToMap(JSONObject json) throws JSONException {
        Iterator<String> keyIterator = json.keys();
        LazySequence keys = SequenceUtils.fromIterator(keyIterator);
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        for (Iterator it = keys.iterator(); it.hasNext();) {
            String key = (String) it.next();
            map.put(key, unwrapJsonValue(json.get(key)));
        }
        return map;
    }

    /**
     * JSONObject.NULL becomes Java null, JSONObject becomes a LinkedHashMap, and JSONArray becomes
     * an ArrayList. All other values (strings, numbers, booleans) are returned unchanged.
     */
    public static final Object unwrapJsonValue(Object value) throws JSONException {
        if (Objects.equals(value, JSONObject.NULL)) {
            return null;
        }
        if (value instanceof JSONObject) {
            return jsonObjectToMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            int length = array.length();
            // indices 0 until length
            IntSpan indices;
            if (length <= Integer.MIN_VALUE) {
                indices = IntSpan.EMPTY;
            } else {
                // Inclusive span from 0 to length - 1 with step 1, so a three-element array gives
                // indices 0, 1 and 2.
                indices = new IntSpan(0, length - 1, 1);
            }
            ArrayList<Object> list = new ArrayList<>(CollectionSizes.sizeOrDefault(indices));
            Iterator it = indices.iterator();
            // Drives the span's iterator by reading and writing its fields directly, so this
            // relies on indices.iterator() returning an IntSpanIterator.
            while (true) {
                IntSpanIterator spanIterator = (IntSpanIterator) it;
                boolean hasMore = spanIterator.hasMore;
                if (!hasMore) {
                    return list;
                }
                int index = spanIterator.nextValue;
                // Reaching the last index clears hasMore so the next pass returns; otherwise
                // nextValue advances by step. With length 3, the loop visits 0 and 1 by stepping,
                // clears hasMore at 2, adds element 2, then returns the list.
                if (index == spanIterator.last) {
                    if (!hasMore) {
                        throw new NoSuchElementException();
                    }
                    spanIterator.hasMore = false;
                } else {
                    spanIterator.nextValue = spanIterator.step + index;
                }
                list.add(unwrapJsonValue(array.get(index)));
            }
        }
        return value;
    }

    /**
     * Adds format facts into an existing map, and a null format adds nothing. Each value is
     * written only if it passes its own check, so a partly unusable Format still contributes its
     * valid fields.
     */
    public static void putFormatFields(LinkedHashMap<String, Object> target, Format format) {
        if (format == null) {
            return;
        }
        float frameRate = format.frameRate;
        String codecString = format.codecs;
        String mime = format.sampleMimeType;
        if (mime != null && mime.matches("(?:video|audio)/[a-zA-Z0-9.+-]{1,40}")) {
            // The slash is swapped for ':' so the value passes the scalar pattern in
            // sanitizeErrorDetails. For example, "video/avc" is stored as "video:avc".
            target.put("media_mime", mime.replace('/', ':'));
        }
        // Case-insensitive whitelist of codec string shapes for the AVC, HEVC, AAC, VP8/9, AV1,
        // Opus, FLAC, AC-3 and E-AC-3 families, capped at 64 characters. Any other codec string is
        // not recorded.
        if (codecString != null && codecString.length() <= 64 && codecString.matches("(?i)(?:avc[1-4](?:\\.[0-9a-f]{6})?|(?:hvc1|hev1)(?:\\.[a-c]?\\d{1,3}\\.[0-9a-f]{1,8}\\.[lh]\\d{1,3}(?:\\.[0-9a-f]{1,2}){0,6})?|mp4a(?:\\.[0-9a-f]{2}(?:\\.\\d{1,3})?)?|vp0[89](?:\\.\\d{2}){0,8}|av01(?:\\.[a-z0-9]{1,3}){0,9}|opus|flac|ac-3|ec-3)")) {
            target.put("codec", codecString);
        }
        if (frameRate > 0.0f && !Float.isInfinite(frameRate) && !Float.isNaN(frameRate)) {
            // Stored as a rounded integer in thousandths, so 29.97 fps becomes 29970. Zero,
            // negative, infinite and NaN rates are skipped.
            target.put("frame_rate_milli", Math.round(frameRate * 1000.0f));
        }
        if (format.width > 0) {
            target.put("video_width", format.width);
        }
        if (format.height > 0) {
            target.put("video_height", format.height);
        }
        // Reads "codec" back from target, so it sees a value set just above or one already
        // present. For example, mp4a.40.2 at 48000 Hz stereo gives "a1:mp4a.40.2:sr48000:ch2";
        // non-positive rates or channel counts show as "x".
        if (mime != null && mime.startsWith("audio/")) {
            Object audioCodec = target.get("codec");
            String sample = format.sampleRate > 0 ? Integer.toString(format.sampleRate) : "x";
            String channels = format.channelCount > 0 ? Integer.toString(format.channelCount) : "x";
            target.put("audio_codec", "a1:" + (audioCodec instanceof String ? audioCodec : "unknown") + ":sr" + sample + ":ch" + channels);
        }
    }

    /**
     * Produces the raw, unsanitized fields for one playback error. These are meant to pass through
     * sanitizeErrorDetails, which renames exo, http and codec_operation and rejects anything that
     * fails its patterns.
     */
    public static LinkedHashMap<String, Object> buildPlaybackErrorFields(PlaybackError playbackError) {
        LinkedHashMap<String, Object> fields = new LinkedHashMap<>();
        String type;
        // Maps each known numeric code to its constant name. For example, 4003 gives
        // ERROR_CODE_DECODING_FAILED and -6 gives ERROR_CODE_NOT_SUPPORTED.
        switch (playbackError.errorCode) {
            case -110:
                type = "ERROR_CODE_CONTENT_ALREADY_PLAYING";
                break;
            case -109:
                type = "ERROR_CODE_END_OF_PLAYLIST";
                break;
            case -108:
                type = "ERROR_CODE_SETUP_REQUIRED";
                break;
            case -107:
                type = "ERROR_CODE_SKIP_LIMIT_REACHED";
                break;
            case -106:
                type = "ERROR_CODE_NOT_AVAILABLE_IN_REGION";
                break;
            case -105:
                type = "ERROR_CODE_PARENTAL_CONTROL_RESTRICTED";
                break;
            case -104:
                type = "ERROR_CODE_CONCURRENT_STREAM_LIMIT";
                break;
            case -103:
                type = "ERROR_CODE_PREMIUM_ACCOUNT_REQUIRED";
                break;
            case -102:
                type = "ERROR_CODE_AUTHENTICATION_EXPIRED";
                break;

            case -100:
                type = "ERROR_CODE_DISCONNECTED";
                break;

            case -6:
                type = "ERROR_CODE_NOT_SUPPORTED";
                break;

            case -4:
                type = "ERROR_CODE_PERMISSION_DENIED";
                break;

            case -3:
                type = "ERROR_CODE_BAD_VALUE";
                break;

            case -2:
                type = "ERROR_CODE_INVALID_STATE";
                break;

            case 1000:
                type = "ERROR_CODE_UNSPECIFIED";
                break;

            case 1001:
                type = "ERROR_CODE_REMOTE_ERROR";
                break;

            case 1002:
                type = "ERROR_CODE_BEHIND_LIVE_WINDOW";
                break;

            case 1003:
                type = "ERROR_CODE_TIMEOUT";
                break;

            case 1004:
                type = "ERROR_CODE_FAILED_RUNTIME_CHECK";
                break;

            case 2000:
                type = "ERROR_CODE_IO_UNSPECIFIED";
                break;

            case 2001:
                type = "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED";
                break;

            case 2002:
                type = "ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT";
                break;

            case 2003:
                type = "ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE";
                break;

            case 2004:
                type = "ERROR_CODE_IO_BAD_HTTP_STATUS";
                break;

            case 2005:
                type = "ERROR_CODE_IO_FILE_NOT_FOUND";
                break;

            case 2006:
                type = "ERROR_CODE_IO_NO_PERMISSION";
                break;

            case 2007:
                type = "ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED";
                break;

            case 2008:
                type = "ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE";
                break;

            case 3001:
                type = "ERROR_CODE_PARSING_CONTAINER_MALFORMED";
                break;

            case 3002:
                type = "ERROR_CODE_PARSING_MANIFEST_MALFORMED";
                break;

            case 3003:
                type = "ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED";
                break;

            case 3004:
                type = "ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED";
                break;

            case 4001:
                type = "ERROR_CODE_DECODER_INIT_FAILED";
                break;

            case 4002:
                type = "ERROR_CODE_DECODER_QUERY_FAILED";
                break;

            case 4003:
                type = "ERROR_CODE_DECODING_FAILED";
                break;

            case 4004:
                type = "ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES";
                break;

            case 4005:
                type = "ERROR_CODE_DECODING_FORMAT_UNSUPPORTED";
                break;

            case 4006:
                type = "ERROR_CODE_DECODING_RESOURCES_RECLAIMED";
                break;

            case 5001:
                type = "ERROR_CODE_AUDIO_TRACK_INIT_FAILED";
                break;

            case 5002:
                type = "ERROR_CODE_AUDIO_TRACK_WRITE_FAILED";
                break;

            case 5003:
                type = "ERROR_CODE_AUDIO_TRACK_OFFLOAD_WRITE_FAILED";
                break;

            case 5004:
                type = "ERROR_CODE_AUDIO_TRACK_OFFLOAD_INIT_FAILED";
                break;

            case 6000:
                type = "ERROR_CODE_DRM_UNSPECIFIED";
                break;

            case 6001:
                type = "ERROR_CODE_DRM_SCHEME_UNSUPPORTED";
                break;

            case 6002:
                type = "ERROR_CODE_DRM_PROVISIONING_FAILED";
                break;

            case 6003:
                type = "ERROR_CODE_DRM_CONTENT_ERROR";
                break;

            case 6004:
                type = "ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED";
                break;

            case 6005:
                type = "ERROR_CODE_DRM_DISALLOWED_OPERATION";
                break;

            case 6006:
                type = "ERROR_CODE_DRM_SYSTEM_ERROR";
                break;

            case 6007:
                type = "ERROR_CODE_DRM_DEVICE_REVOKED";
                break;

            case 6008:
                type = "ERROR_CODE_DRM_LICENSE_EXPIRED";
                break;

            case 7000:
                type = "ERROR_CODE_VIDEO_FRAME_PROCESSOR_INIT_FAILED";
                break;

            case 7001:
                type = "ERROR_CODE_VIDEO_FRAME_PROCESSING_FAILED";
                break;

            // Unlisted codes are split at 1,000,000: lower values are labelled invalid, and
            // 1,000,000 or above are labelled custom.
            default:
                if (playbackError.errorCode <  1_000_000 ) {
                    type = "invalid error code";

                } else {
                    type = "custom error code";
                }
                break;
        }
        fields.put("exo", type);
        fields.put("errorCode", playbackError.errorCode);
        fields.put("engine", "exoplayer");
        fields.put("engine_version", "1.9.2");
        fields.put("decoder_state", "not_observed");
        // Renderer errors add their type. Format support and format fields are added only when a
        // format is attached.
        if (playbackError instanceof RendererError) {
            fields.put("native_error_type", ((RendererError)playbackError).errorType);
            Format f = ((RendererError)playbackError).format;
            if (null != f) {
                fields.put("format_support", ((RendererError)playbackError).formatSupport);
                ErrorTelemetry.putFormatFields(fields, f);
            }
        }
        // causal chain information
        Throwable t = playbackError.getCause();
        // i counts cause links visited and names the cause_N key. fullChain becomes 1 when any
        // link's frame is dropped, which later marks the chain as partial.
        int i = 0;
        int fullChain = 0;
        StringBuilder causeChain = new StringBuilder();
        boolean codecFailureObserved = false;
        // At most five links are examined. If t is still non-null after the loop, the chain was
        // cut short.
        while (null != t && i < 5) {
            String inferredOperation = null;
            // codec_init always wins and overwrites any earlier value. The DecoderException default
            // of codec_decode is set only when nothing was recorded yet.
            if (t instanceof CodecInitException) {
                fields.put("codec_operation", "codec_init");
            } else if (t instanceof DecoderException) {
                if (!fields.containsKey("codec_operation")) {
                    fields.put("codec_operation", "codec_decode");
                }
            }
            // For an IllegalStateException, the top five stack frames are searched for a
            // MediaCodec method, and the first recognised one names the operation. Reading the
            // stack is guarded so a failure there only skips the inference.
            if (t instanceof IllegalStateException) {
                try {
                    StackTraceElement[] stack = t.getStackTrace();
                    for (int j = 0; j < Math.min(5, stack.length); j++) {
                        if ("android.media.MediaCodec".equals(stack[j].getClassName())) {
                            String methodName = stack[j].getMethodName();
                            // The seven-character "native_" prefix is removed, so
                            // native_dequeueOutputBuffer maps to codec_dequeueOutputBuffer.
                            if (methodName.startsWith("native_")) methodName = methodName.substring(7);
                            switch (methodName) {
                                case "configure":
                                case "start":
                                case "flush":
                                case "stop":
                                case "release":
                                case "dequeueInputBuffer":
                                case "queueInputBuffer":
                                case "dequeueOutputBuffer":
                                case "releaseOutputBuffer":
                                    inferredOperation = "codec_" + methodName;
                                    break;
                                default: break;
                            }
                            if (inferredOperation != null) break;
                        }
                    }
                } catch (RuntimeException ignored) {}
            }
            // An inferred operation replaces earlier values, but never a codec_init recorded by a
            // CodecInitException.
            if (inferredOperation != null && !"codec_init".equals(fields.get("codec_operation"))) {
                fields.put("codec_operation", inferredOperation);
            }
            // Frames start with "c1:" plus the escaped class name. A name that cannot fit the
            // 96-character token pattern drops the whole frame.
            String frame = ErrorTelemetry.escapeClassName(t.getClass().getName());
            frame = "c1:" + frame;
            if( !frame.matches("[a-zA-Z0-9_.:-]{1,96}")) {
                frame = null;
            } else {
                try {
                    StackTraceElement[] stack = t.getStackTrace();
                    if (null != stack && 0 < stack.length) {
                        StackTraceElement frameElement = stack[0];
                        // Appends the top stack frame and keeps it only if the result still fits.
                        // Negative line numbers, as native methods report, show as "x". For
                        // example,
                        // "c1:java.lang.IllegalStateException:at:android.media.MediaCodec.native_dequeueOutputBuffer:lx"
                        // is 92 characters and is kept.
                        String enriched = frame + ":at:" +
                                escapeClassName(frameElement.getClassName()) + "." +
                                escapeClassName(frameElement.getMethodName()) + ":l" +
                                (0 <= frameElement.getLineNumber() ? frameElement.getLineNumber() : "x");
                        if (enriched.matches("[a-zA-Z0-9_.:-]{1,96}")) frame = enriched;
                    }
                } catch (RuntimeException ignored) {
                }
            }
            if( null != frame) {
                fields.put("cause_" + i, frame);
            } else {
                fullChain = 1;
            }
            if( 0 < causeChain.length()) {
                causeChain.append('>');
            }
            // Simple class names are joined with '>', one per visited link. sanitizeErrorDetails
            // later splits this string back into cause_N fallbacks.
            causeChain.append(t.getClass().getSimpleName());
            // A later CodecException in the chain overwrites an earlier one's values. Each getter
            // sits in its own try so that one failing call does not lose the others.
            if (t instanceof MediaCodec.CodecException) {
                String v;
                MediaCodec.CodecException c = (MediaCodec.CodecException)t;
                try { v = c.getDiagnosticInfo(); } catch (RuntimeException ignored) { v = null; }
                if (v != null && v.matches("[a-zA-Z0-9_.:-]{1,96}")) {
                    fields.put("codec_diagnostic", v);
                }
                try { fields.put("codec_error_code", c.getErrorCode()); }
                catch (RuntimeException ignored) {}
                try { fields.put("codec_recoverable", c.isRecoverable()); }
                catch (RuntimeException ignored) {}
                try { fields.put("codec_transient", c.isTransient()); }
                catch (RuntimeException ignored) {}
                codecFailureObserved = true;
            }
            String decoderName = null;
            if( t instanceof DecoderException) {
                CodecInfo codecInfo = ((DecoderException)t).codecInfo;
                if( null != codecInfo) {
                    decoderName = codecInfo.name;
                }
            } else if( t instanceof CodecInitException) {
                CodecInfo codecInfo = ((CodecInitException)t).codecInfo;
                if( null != codecInfo) {
                    decoderName = codecInfo.name;
                }
            }
            // Only names starting with "OMX." or "c2." followed by token characters are recorded.
            // Recording one flips decoder_state from "not_observed" to "observed".
            if (decoderName != null && decoderName.matches("(?:OMX\\.|c2\\.)[a-zA-Z0-9_.-]{1,90}")) {
                fields.put("decoder", decoderName);
                fields.put("decoder_state", "observed");
            }
            // The response code goes under "http". The lowercased URI path then classifies the
            // request: .m3u8 is manifest, .ts/.m4s/.aac is fragment, .key is key, and any other
            // path sets no role.
            if (t instanceof HttpResponseError) {
                fields.put("http", ((HttpResponseError) t).responseCode);
                String path = ((HttpResponseError) t).dataSpec.uri.getPath();
                if (path != null) {
                    path = path.toLowerCase(Locale.ROOT);
                    if (path.endsWith(".m3u8")) fields.put("resource_role", "manifest");
                    else if (path.matches(".*\\.(?:ts|m4s|aac)$")) fields.put("resource_role", "fragment");
                    else if (path.endsWith(".key")) fields.put("resource_role", "key");
                }
            }
            t = t.getCause();
            i++;
        }
        if(0 < causeChain.length()) {
            fields.put("cause", causeChain.toString());
        }
        // partial_chain when links remained past the fifth or any frame was dropped, unavailable
        // when the error had no cause, otherwise full_type_chain.
        fields.put("cause_state", t != null || fullChain != 0 ? "partial_chain" : i == 0 ? "unavailable" : "full_type_chain");
        // If a CodecException was seen, the state tells whether its error code or diagnostic was
        // captured. If not, it tells whether the unread tail of a chain longer than five links
        // could still hold one.
        fields.put("capability_state", codecFailureObserved
                ? (fields.containsKey("codec_error_code") || fields.containsKey("codec_diagnostic")
                ? "codec_detail_observed" : "codec_detail_unavailable")
                : t != null ? "codec_chain_truncated" : "codec_not_in_observed_chain");
        return fields;
    }

    /**
     * Maps the single-bit values 1, 2, 4 up to 512 to indices 0 to 9, so 8 gives 3 and 512 gives
     * 9. Combined bits such as 3 and any other value fall to the default.
     */
    public static int typeToIndex(int type) {
        switch (type) {
            case 1: return 0;
            case 2: return 1;
            case 4: return 2;
            case 8: return 3;
            case 16: return 4;
            case 32: return 5;
            case 64: return 6;
            case 128: return 7;
            case 256: return 8;
            case 512: return 9;
            default:
                // If ArgumentErrors.invalid returns rather than throws, index 0 is returned.
                ArgumentErrors.invalid( "type needs to be >= FIRST and <= LAST, type=" + type );
                return 0;
        }
    }
}

/*
 * Abstract base for a request carrying SQL and its arguments, read through getArgument, with b and
 * k forwarded unchanged to getDelegate. Its static side builds diagnostic events: createEvent
 * filters player attributes into a PendingCreation kept in current, and sendEvent merges such
 * attributes with a payload and hands the result to listener. Further helpers give structural
 * equality and hashing for arrays, lists and maps, a byte range check, a key-value map builder, an
 * RTP source and a styled-attribute reader.
 */
package app.data;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;

import app.player.track.EventChannel;
import app.player.track.EventForwarder;
import app.player.track.NativeInstanceTracker;
import app.player.track.PendingCreation;

import g0.i_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import k0.k_2;

import w2.a_2;

import app.diagnostics.StyledAttributes;

import y3.o;

import z3.c_2;

public abstract class BaseQuery implements c_2 {
    /**
     * Last PendingCreation built by createEvent; each call replaces it.
     */
    public static PendingCreation current;
    /**
     * Receives events from sendEvent; while null, events are assembled and then dropped.
     */
    public static EventForwarder listener;
    public final int kind;

    public BaseQuery(int kind) {
        this.kind = kind;
    }

    /**
     * Copies only the nine listed keys, and only when the value is a String of 1 to 96 ASCII
     * letters, digits or the characters _ . : -; for example lease_id "abc:1" is kept, while an
     * empty string, a 97-character string or an Integer is dropped silently.
     */
    public static PendingCreation createEvent(Map playerAttrs) {
        LinkedHashMap attrs = new LinkedHashMap();
        String[] keys = {"creation_id", "lease_id", "player_instance_id", "operation_id", "playback_chain_id", "attempt_id", "resource_version", "resource_version_state", "resource_version_kind"};
        for (int index = 0; index < 9; index++) {
            String key = keys[index];
            Object value = playerAttrs.get(key);
            if (value instanceof String && ((String) value).matches("[a-zA-Z0-9_.:-]{1,96}")) {
                attrs.put(key, value);
            }
        }
        // episode_idx survives only as a positive Integer; 0, negatives, Longs and strings are
        // dropped.
        Object obj = playerAttrs.get("episode_idx");
        if ((obj instanceof Integer) && ((Integer) obj).intValue() > 0) {
            attrs.put("episode_idx", obj);
        }
        // A random UUID fills in a missing or rejected creation_id, so every PendingCreation
        // carries the key that sendEvent requires.
        if (!attrs.containsKey("creation_id")) {
            attrs.put("creation_id", UUID.randomUUID().toString());
        }
        PendingCreation pendingCreation = new PendingCreation(attrs);
        current = pendingCreation;
        return pendingCreation;
    }

    public static byte toByte(long value) {
        // The condition holds only for 0 to 255: the arithmetic shift keeps the sign, so -1 >> 8
        // is -1, and 256 >> 8 is 1.
        i_2.m(value >> 8 == 0L, "out of range: %s", value);
        // The cast keeps the low eight bits, so 200 comes back as the signed byte -56.
        return (byte) value;
    }

    /**
     * Identical references match, null matches only null, and arrays, lists and maps are compared
     * element by element. Arrays of different element types, say int[] against long[], reach the
     * final equals call and are unequal.
     */
    public static boolean deepEquals(Object first, Object second) {
        if (first == second) {
            return true;
        }
        if (first == null || second == null) {
            return false;
        }
        if (first instanceof byte[] && second instanceof byte[]) {
            return Arrays.equals((byte[]) first, (byte[]) second);
        }
        if (first instanceof int[] && second instanceof int[]) {
            return Arrays.equals((int[]) first, (int[]) second);
        }
        if (first instanceof long[] && second instanceof long[]) {
            return Arrays.equals((long[]) first, (long[]) second);
        }
        if (first instanceof double[] && second instanceof double[]) {
            double[] firstDoubles = (double[]) first;
            double[] secondDoubles = (double[]) second;
            if (firstDoubles.length != secondDoubles.length) {
                return false;
            }
            for (int i = 0; i < firstDoubles.length; i++) {
                if (!doubleEquals(firstDoubles[i], secondDoubles[i])) {
                    return false;
                }
            }
            return true;
        } else if (first instanceof float[] && second instanceof float[]) {
            float[] firstFloats = (float[]) first;
            float[] secondFloats = (float[]) second;
            if (firstFloats.length != secondFloats.length) {
                return false;
            }
            for (int i = 0; i < firstFloats.length; i++) {
                if (!floatEquals(firstFloats[i], secondFloats[i])) {
                    return false;
                }
            }
            return true;
        } else if (first instanceof Object[] && second instanceof Object[]) {
            Object[] firstItems = (Object[]) first;
            Object[] secondItems = (Object[]) second;
            if (firstItems.length != secondItems.length) {
                return false;
            }
            for (int i = 0; i < firstItems.length; i++) {
                if (!deepEquals(firstItems[i], secondItems[i])) {
                    return false;
                }
            }
            return true;
        } else if ((first instanceof List) && (second instanceof List)) {
            List firstList = (List) first;
            List secondList = (List) second;
            if (firstList.size() != secondList.size()) {
                return false;
            }
            Iterator it = firstList.iterator();
            Iterator otherIt = secondList.iterator();
            while (it.hasNext() && otherIt.hasNext()) {
                if (!deepEquals(it.next(), otherIt.next())) {
                    return false;
                }
            }
            return true;
        } else if ((first instanceof Map) && (second instanceof Map)) {
            Map firstMap = (Map) first;
            Map secondMap = (Map) second;
            if (firstMap.size() != secondMap.size()) {
                return false;
            }
            // Each entry of the first map scans the second for a deep-equal key, so the cost grows
            // with the product of the sizes; the first matching key decides, and equal sizes were
            // already checked.
            for (Map.Entry entry1 : (Set<Map.Entry>) firstMap.entrySet()) {
                Object key = entry1.getKey();
                Iterator entries = secondMap.entrySet().iterator();
                // Keys are matched by deep equality, so a plain lookup cannot be used.
                while (true) {
                    if (!entries.hasNext()) {
                        return false;
                    }
                    Map.Entry entry2 = (Map.Entry) entries.next();
                    if (deepEquals(key, entry2.getKey())) {
                        if (!deepEquals(entry1.getValue(), entry2.getValue())) {
                            return false;
                        }
                        break;
                    }
                }
            }
            return true;
        } else if ((first instanceof Double) && (second instanceof Double)) {
            return doubleEquals(((Number) first).doubleValue(), ((Number) second).doubleValue());
        } else {
            if (!(first instanceof Float) || !(second instanceof Float)) {
                return first.equals(second);
            }
            return floatEquals(((Number) first).floatValue(), ((Number) second).floatValue());
        }
    }

    /**
     * Values that deepEquals treats as equal hash alike: sequences combine element hashes with the
     * factor 31, and floating values are normalized the same way.
     */
    public static int deepHashCode(Object obj) {
        if (obj == null) {
            return 0;
        }
        if (obj instanceof byte[]) {
            return Arrays.hashCode((byte[]) obj);
        }
        if (obj instanceof int[]) {
            return Arrays.hashCode((int[]) obj);
        }
        if (obj instanceof long[]) {
            return Arrays.hashCode((long[]) obj);
        }
        if (obj instanceof double[]) {
            double[] values = (double[]) obj;
            int length = values.length;
            int hash = 1;
            for (int i = 0; i < length; i++) {
                int scaled = hash * 31;
                double value = values[i];
                double normalized = value;
                // -0.0 hashes like 0.0, matching doubleEquals.
                if (value == 0.0d) {
                    normalized = 0.0d;
                }
                // doubleToLongBits maps every NaN to one canonical pattern, so NaNs hash alike,
                // just as doubleEquals treats them as equal.
                long doubleToLongBits = Double.doubleToLongBits(normalized);
                hash = scaled + ((int) (doubleToLongBits ^ (doubleToLongBits >>> 32)));
            }
            return hash;
        } else if (obj instanceof float[]) {
            float[] values = (float[]) obj;
            int length = values.length;
            int hash = 1;
            for (int i = 0; i < length; i++) {
                int scaled = hash * 31;
                float value = values[i];
                float normalized = value;
                if (value == 0.0f) {
                    normalized = 0.0f;
                }
                hash = scaled + Float.floatToIntBits(normalized);
            }
            return hash;
        } else if (obj instanceof Object[]) {
            Object[] items = (Object[]) obj;
            int length = items.length;
            int hash = 1;
            for (int i = 0; i < length; i++) {
                hash = (hash * 31) + deepHashCode(items[i]);
            }
            return hash;
        } else if (obj instanceof List) {
            int hash = 1;
            for (Object item : (List) obj) {
                hash = (hash * 31) + deepHashCode(item);
            }
            return hash;
        } else if (obj instanceof Map) {
            Map map = (Map) obj;
            // Entry hashes are summed, so maps holding the same entries in different iteration
            // order hash alike.
            int hash = 0;
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                hash += (deepHashCode(entry.getKey()) * 31) ^ deepHashCode(entry.getValue());
            }
            return hash;
        } else if (obj instanceof Double) {
            double doubleValue = ((Number) obj).doubleValue();
            double normalized = doubleValue;
            if (doubleValue == 0.0d) {
                normalized = 0.0d;
            }
            long doubleToLongBits = Double.doubleToLongBits(normalized);
            return (int) (doubleToLongBits ^ (doubleToLongBits >>> 32));
        } else if (obj instanceof Float) {
            float floatValue = ((Number) obj).floatValue();
            float normalized = floatValue;
            if (floatValue == 0.0f) {
                normalized = 0.0f;
            }
            return Float.floatToIntBits(normalized);
        } else {
            return obj.hashCode();
        }
    }

    /**
     * Each side turns -0.0 into 0.0 before ==, and NaN, which never equals itself, is matched
     * separately: (-0.0, 0.0) and (NaN, NaN) give true, (1.0, NaN) false.
     */
    public static boolean doubleEquals(double first, double second) {
        return (first == 0.0d ? 0.0d : first) == (second != 0.0d ? second : 0.0d) || Double.isNaN(first) && Double.isNaN(second);
    }

    public static boolean floatEquals(float first, float second) {
        return (first == 0.0f ? 0.0f : first) == (second != 0.0f ? second : 0.0f) || Float.isNaN(first) && Float.isNaN(second);
    }

    /**
     * Does nothing unless the attribute map has a creation_id. Later puts win, so payload can
     * override creation attributes but not point or the two counts. The idle count is live
     * instances minus leased ones, e.g. 5 live and 2 leased give 3.
     */
    public static void sendEvent(Map pendingCreation, String point, LinkedHashMap payload) {
        if (pendingCreation != null && pendingCreation.containsKey("creation_id")) {
            try {
                LinkedHashMap event = new LinkedHashMap(pendingCreation);
                event.putAll(payload);
                event.put("point", point);
                EventChannel.addContext(event);
                event.put("native_leased_count", Integer.valueOf(NativeInstanceTracker.countLeased()));
                event.put("native_idle_count", Integer.valueOf(NativeInstanceTracker.liveInstances.size() - NativeInstanceTracker.countLeased()));
                // listener is read once so the null check and the call use the same reference.
                EventForwarder forwarder = listener;
                if (forwarder != null) {
                    forwarder.accept(event);
                }
            } catch (RuntimeException ignored) {
                // Failures while reporting are ignored.
            }
        }
    }

    /**
     * Reads arguments as alternating key and value, keeping insertion order; a repeated key keeps
     * its last value. Each key must be a String or null, and an odd count throws
     * ArrayIndexOutOfBoundsException at the last key.
     */
    public static LinkedHashMap mapOf(Object... objArr) {
        LinkedHashMap map = new LinkedHashMap();
        for (int i = 0; i < objArr.length; i += 2) {
            map.put((String) objArr[i], objArr[i + 1]);
        }
        return map;
    }

    public static k_2 buildRtpSource(int port) {
        return new k_2(Uri.parse("rtp://0.0.0.0:" + port), 1, null, Collections.emptyMap(), 0L, -1L, null, 0);
    }

    /**
     * Reads indices 0 and 9 as ints defaulting to 1 and indices 8 and 10 as booleans defaulting to
     * false, copying them out before the TypedArray is recycled, after which it must not be read.
     */
    public static StyledAttributes loadAttributes(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        StyledAttributes attrs = new StyledAttributes();
        TypedArray array = context.obtainStyledAttributes(attributeSet, a_2.a, defStyleAttr, defStyleRes);
        attrs.a = array.getInt(0, 1);
        attrs.b = array.getInt(9, 1);
        attrs.c = array.getBoolean(8, false);
        attrs.d = array.getBoolean(10, false);
        array.recycle();
        return attrs;
    }

    @Override
    public void b(Object obj, String str) {
        getDelegate().b(obj, str);
    }

    @Override
    public void k(Object obj) {
        getDelegate().k(obj);
    }

    /**
     * True only for a Boolean TRUE argument; a missing value or the string "true" gives false.
     */
    public boolean isNoResult() {
        return Boolean.TRUE.equals(getArgument("noResult"));
    }

    /**
     * The sql and arguments values are cast directly, so a value of another type throws
     * ClassCastException; absent values pass through as null.
     */
    public o buildStatement() {
        return new o((String) getArgument("sql"), (List) getArgument("arguments"));
    }

    public void setTransactional(boolean value) {
    }

    @Override
    public String toString() {
        // For kind 6 with name "query", sql "SELECT 1" and an empty list this yields "query SELECT
        // 1 []"; other kinds use the inherited form.
        switch (this.kind) {
            case 6:
                return getStatementName() + " " + (String) getArgument("sql") + " " + (List) getArgument("arguments");
            default:
                return super.toString();
        }
    }

    public abstract Object getArgument(String str);

    public abstract String getStatementName();

    public abstract c_2 getDelegate();

    public abstract boolean isClosed();

    public abstract void setTracing(boolean z);
}

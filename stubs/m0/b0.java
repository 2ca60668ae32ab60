/*
 * Stand-in for media3's player (outside code). It decodes nothing: it keeps the state that callers
 * read (media sources, playback state, position, duration, format, current error, listeners) and
 * moves through its states on the main Looper. Preparing opens the item's URI; when that fails the
 * player goes idle with a playback error carrying media3's numeric error code. metadata-extractor
 * reads the container of what it opens: an MP4's duration, video size and tracks (one group per
 * video or sound track, each with its track selected); other media keep an unknown duration, no
 * format and no groups. It keeps the surface or surface view it is given, renders nothing on it,
 * and drops it when released. It keeps the audio attributes it is given and whether it handles
 * audio focus; it plays nothing, so it asks the system for no focus.
 */
package m0;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceView;

import androidx.media3.common.AudioAttributes;

import com.drew.imaging.ImageMetadataReader;
import com.drew.imaging.ImageProcessingException;
import com.drew.metadata.Directory;
import com.drew.metadata.Metadata;
import com.drew.metadata.mp4.Mp4Directory;
import com.drew.metadata.mp4.media.Mp4SoundDirectory;
import com.drew.metadata.mp4.media.Mp4VideoDirectory;

import datasource.HttpResponseError;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class b0 implements m_2 {
    public static final long TIME_UNSET = -9223372036854775807L;

    public final k_2 builder;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Info i0_3 = new Info();
    public final f1.s_2 j = new f1.s_2();
    public final Listeners n = new Listeners();
    public final f0.o0_2 b = new f0.o0_2();
    public final SourceFactory s = new SourceFactory();
    public final ArrayList<n0.b_2> analyticsListeners = new ArrayList<>();
    public i1.v_2 videoFrameListener;
    public androidx.media3.common.Format S;
    public long durationMs = TIME_UNSET;
    public Object videoOutput;
    public AudioAttributes audioAttributes;
    public boolean handleAudioFocus;
    public List<i1.o> sources = Collections.emptyList();
    public f0.p0_2 timeline = new f0.p0_2(0);
    public d_2 counters;
    public int state = 1;
    public boolean playWhenReady;
    public boolean released;
    public long positionMs;
    public long playingSinceMs = -1;

    public b0(k_2 builder) {
        this.builder = builder;
    }

    /** Checks the calling thread; everything here runs on the main Looper already. */
    public void P() {
    }

    public void C(List sources) {
        this.sources = new ArrayList<>(sources);
    }

    /** Prepares: buffering now, then the URI is opened on the main Looper. */
    public void y() {
        if (released || sources.isEmpty()) {
            return;
        }
        i0_3.f = null;
        setState(2);
        handler.post(this::open);
    }

    void open() {
        if (released) {
            return;
        }
        f0.x_2 item = sources.get(0).mediaItem;
        Metadata metadata;
        try {
            metadata = read(item);
        } catch (playback.PlaybackError error) {
            i0_3.f = error;
            for (f0.j0_2 listener : n.copy()) {
                listener.b(error);
            }
            setState(1);
            return;
        }
        timeline = new f0.p0_2(1);
        for (f0.j0_2 listener : n.copy()) {
            listener.d(1);
        }
        counters = new d_2();
        for (n0.b_2 listener : new ArrayList<>(analyticsListeners)) {
            listener.k(counters);
        }
        f0.w0_2 tracks = new f0.w0_2(new r3.y0_2(describe(metadata)));
        for (f0.j0_2 listener : n.copy()) {
            listener.w(tracks);
        }
        setState(3);
        renderFirstFrame();
    }

    /** Stands for the first decoded frame: counted, its metadata reported, then rendered. */
    void renderFirstFrame() {
        counters.e++;
        if (videoFrameListener != null) {
            videoFrameListener.a(j() * 1000L, System.nanoTime(), S, null);
        }
        for (f0.j0_2 listener : n.copy()) {
            listener.i();
        }
    }

    /** Takes the duration, the first video track's size and the track groups from the metadata. */
    List<f0.v0_2> describe(Metadata metadata) {
        List<f0.v0_2> groups = new ArrayList<>();
        if (metadata == null) {
            return groups;
        }
        for (Directory directory : metadata.getDirectories()) {
            if (directory instanceof Mp4VideoDirectory) {
                groups.add(new f0.v0_2(2, new boolean[]{true}));
                if (S == null) {
                    S = new androidx.media3.common.Format();
                    Integer width = directory.getInteger(Mp4VideoDirectory.TAG_WIDTH), height = directory.getInteger(Mp4VideoDirectory.TAG_HEIGHT);
                    S.width = width == null ? 0 : width;
                    S.height = height == null ? 0 : height;
                }
            } else if (directory instanceof Mp4SoundDirectory) {
                groups.add(new f0.v0_2(1, new boolean[]{true}));
            } else if (directory instanceof Mp4Directory) {
                Long duration = directory.getLongObject(Mp4Directory.TAG_DURATION), scale = directory.getLongObject(Mp4Directory.TAG_TIME_SCALE);
                if (duration != null && scale != null && scale != 0) {
                    durationMs = duration * 1000 / scale;
                }
            }
        }
        return groups;
    }

    /**
     * Opens the item, with its headers and user agent for HTTP, and reads its container's metadata;
     * null when metadata-extractor can't read the format.
     */
    static Metadata read(f0.x_2 item) throws playback.PlaybackError {
        Uri uri = item.uri;
        String scheme = uri.getScheme();
        try {
            if (scheme == null || scheme.equals("file")) {
                File file = new File(uri.getPath());
                if (!file.isFile()) {
                    throw new playback.PlaybackError("Source error", new IOException("not found: " + file), 2005);
                }
                try (InputStream in = new FileInputStream(file)) {
                    return metadata(in);
                }
            }
            URLConnection connection = new URL(uri.toString()).openConnection();
            if (item.userAgent != null) {
                connection.setRequestProperty("User-Agent", item.userAgent);
            }
            if (item.headers != null) {
                for (Object header : item.headers.entrySet()) {
                    Map.Entry entry = (Map.Entry) header;
                    connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
                }
            }
            if (connection instanceof HttpURLConnection) {
                int code = ((HttpURLConnection) connection).getResponseCode();
                if (code >= 400) {
                    throw new playback.PlaybackError("Source error", new HttpResponseError(code, new k0.k_2(uri, 1, null, Collections.emptyMap(), 0L, -1L, null, 0)), 2004);
                }
            }
            try (InputStream in = connection.getInputStream()) {
                return metadata(in);
            }
        } catch (java.net.MalformedURLException e) {
            throw new playback.PlaybackError("Source error", e, 1000);
        } catch (IOException e) {
            throw new playback.PlaybackError("Source error", e, 2001);
        }
    }

    static Metadata metadata(InputStream in) throws IOException {
        try {
            return ImageMetadataReader.readMetadata(in);
        } catch (ImageProcessingException e) {
            return null;
        }
    }

    void setState(int newState) {
        boolean wasPlaying = s();
        if (state != 3 && newState == 3 && playWhenReady || state == 3 && newState != 3) {
            mark(newState == 3);
        }
        state = newState;
        for (f0.j0_2 listener : n.copy()) {
            listener.v(newState);
        }
        notifyPlaying(wasPlaying);
    }

    void mark(boolean playing) {
        positionMs = j();
        playingSinceMs = playing ? SystemClock.uptimeMillis() : -1;
    }

    void notifyPlaying(boolean wasPlaying) {
        if (s() != wasPlaying) {
            for (f0.j0_2 listener : n.copy()) {
                listener.H(s());
            }
        }
    }

    public void D(boolean play) {
        boolean wasPlaying = s();
        if (state == 3 && play != playWhenReady) {
            mark(play);
        }
        playWhenReady = play;
        notifyPlaying(wasPlaying);
    }

    /** Seeks; the unset time stands for the default position, the start. */
    public void A(long position, int index) {
        positionMs = position == TIME_UNSET ? 0 : position;
        if (playingSinceMs >= 0) {
            playingSinceMs = SystemClock.uptimeMillis();
        }
    }

    /** Releases the player; later calls do nothing. */
    public void z() {
        if (released) {
            return;
        }
        boolean wasPlaying = s();
        mark(false);
        released = true;
        state = 1;
        notifyPlaying(wasPlaying);
        if (counters != null) {
            for (n0.b_2 listener : new ArrayList<>(analyticsListeners)) {
                listener.i(counters);
            }
        }
        videoOutput = null;
        n.listeners.clear();
        analyticsListeners.clear();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setVideoSurface(Surface surface) {
        videoOutput = surface;
    }

    @Override
    public void setVideoSurfaceView(SurfaceView view) {
        videoOutput = view;
    }

    @Override
    public void setAudioAttributes(AudioAttributes attributes, boolean handleAudioFocus) {
        this.audioAttributes = attributes;
        this.handleAudioFocus = handleAudioFocus;
    }

    public long j() {
        return playingSinceMs < 0 ? positionMs : positionMs + SystemClock.uptimeMillis() - playingSinceMs;
    }

    /** The duration read from the container, unknown until then or where it can't be read. */
    public long o() {
        return durationMs;
    }

    public int q() {
        return state;
    }

    public boolean s() {
        return state == 3 && playWhenReady;
    }

    public boolean p() {
        return playWhenReady;
    }

    public int h() {
        return 0;
    }

    public f0.p0_2 l() {
        return timeline;
    }

    public static class Info {
        public playback.PlaybackError f;
        public long r;
    }

    public static class Listeners {
        public final ArrayList<f0.j0_2> listeners = new ArrayList<>();

        public void a(f0.j0_2 listener) {
            listeners.add(listener);
        }

        ArrayList<f0.j0_2> copy() {
            return new ArrayList<>(listeners);
        }
    }

    public static class SourceFactory {
        public i1.o c(f0.x_2 item) {
            return new i1.o(item);
        }
    }
}

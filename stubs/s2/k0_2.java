// Stand-in for ExoPlayer 2's SimpleExoPlayer (s2.k0_2): a plain player device that opens the media URI and reports its tracks.
package s2;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.google.android.exoplayer2.source.hls.HlsMediaSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

public class k0_2 implements f0_2 {
    /**
     * There are always exactly three renderers here, video, audio and text, so an index of 3 or
     * more throws; ExoPlayer's default renderers also include further types, such as metadata.
     */
    private static final int[] RENDERER_TYPES = {2, 1, 3}; // video, audio, text
    private static final int PLAYLIST_LIMIT = 1 << 20;
    private static final Pattern ATTRIBUTE = Pattern.compile("([A-Z0-9-]+)=(\"[^\"]*\"|[^,]*)");

    private final Handler main = new Handler(Looper.getMainLooper());
    private final g4.c_2 trackSelector;
    private final List<f0_2.a_2> listeners = new CopyOnWriteArrayList<>();
    private final List<l4.h> videoListeners = new CopyOnWriteArrayList<>();
    private int generation;
    private Call call;
    private boolean released;
    private volatile boolean playWhenReady;
    private volatile int state = 1;
    /** Playback position in ms at playingSince (or now, while not playing); -1: not playing. */
    private long position, playingSince = -1;
    public SurfaceView surfaceView;
    /** Format of the video being shown; null while nothing is ready. */
    public volatile w o;

    k0_2(g4.c_2 trackSelector) {
        this.trackSelector = trackSelector;
    }

    public void K() {
    }

    public void O(SurfaceView view) {
        surfaceView = view;
    }

    public void q(f0_2.a_2 listener) {
        listeners.add(listener);
    }

    public void F(l4.h listener) {
        videoListeners.add(listener);
    }

    public void a(boolean playWhenReady) {
        position = getCurrentPosition();
        playingSince = playWhenReady && state == 3 ? android.os.SystemClock.elapsedRealtime() : -1;
        this.playWhenReady = playWhenReady;
    }

    /** The position in ms: the time played since ready, counted from the last seek. */
    public long getCurrentPosition() {
        // The position is counted from the wall clock while the player is ready and playing,
        // unlike ExoPlayer, whose position follows the media it has actually rendered.
        return playingSince < 0 ? position : position + android.os.SystemClock.elapsedRealtime() - playingSince;
    }

    public void seekTo(long positionMs) {
        position = positionMs;
        if (playingSince >= 0) {
            playingSince = android.os.SystemClock.elapsedRealtime();
        }
    }

    public int k() {
        return state;
    }

    public int y(int rendererIndex) {
        return RENDERER_TYPES[rendererIndex];
    }

    /** Prepares the source: fetches its URI off the main thread, then reports buffering, tracks and ready, or the error. */
    public void H(final q3.a_2 source) {
        final int gen;
        synchronized (this) {
            end();
            gen = generation;
            state = 2;
        }
        post(gen, () -> {
            for (f0_2.a_2 l : listeners) {
                l.f(playWhenReady, 2);
            }
        });
        // Unlike ExoPlayer, which loads and decodes the media through the source, this only
        // fetches the URI, then either reads an HLS playlist or checks that at least one byte
        // arrives, and reports ready without playing any media.
        new Thread(() -> load(gen, source), "player-prepare").start();
    }

    public void Q() {
        synchronized (this) {
            end();
            state = 1;
        }
    }

    public void I() {
        synchronized (this) {
            end();
            released = true;
            state = 1;
        }
    }

    /** Ends whatever an earlier prepare is doing; nothing it posts is delivered any more. */
    private void end() {
        generation++;
        if (call != null) {
            call.cancel();
            call = null;
        }
        o = null;
        position = getCurrentPosition();
        playingSince = -1;
    }

    private void post(final int gen, final Runnable r) {
        main.post(() -> {
            synchronized (this) {
                if (gen != generation || released) {
                    return;
                }
            }
            r.run();
        });
    }

    private void load(int gen, q3.a_2 source) {
        try {
            Call c = source.factory.open(source.uri);
            synchronized (this) {
                if (gen != generation) {
                    return;
                }
                call = c;
            }
            final q3.x_2[] renderers;
            try (Response response = c.execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + source.uri);
                }
                InputStream in = response.body().byteStream();
                if (source instanceof HlsMediaSource) {
                    renderers = playlist(new String(read(in, PLAYLIST_LIMIT), StandardCharsets.UTF_8));
                } else {
                    if (read(in, 1).length == 0) {
                        throw new IOException("No data at " + source.uri);
                    }
                    String type = response.header("Content-Type");
                    String mime = type == null ? null : type.split(";")[0].trim();
                    renderers = tracks(Collections.singletonList(new w(mime, 0, 0, 0, null)), Collections.emptyList(), Collections.emptyList());
                }
            }
            post(gen, () -> ready(renderers));
        } catch (final Exception e) {
            post(gen, () -> {
                state = 1;
                h error = new h(e);
                for (f0_2.a_2 l : listeners) {
                    l.q(error);
                }
                for (f0_2.a_2 l : listeners) {
                    l.f(playWhenReady, 1);
                }
            });
        }
    }

    private void ready(q3.x_2[] renderers) {
        w video = null;
        List<q3.w> all = new ArrayList<>();
        for (q3.x_2 groups : renderers) {
            all.addAll(Arrays.asList(groups.e));
        }
        for (w format : renderers[0].e[0].e) {
            if (video == null || format.h > video.h) {
                video = format;
            }
        }
        trackSelector.c = new g4.e_2.a_2(renderers);
        o = video;
        state = 3;
        playingSince = playWhenReady ? android.os.SystemClock.elapsedRealtime() : -1;
        q3.x_2 trackGroups = new q3.x_2(all.toArray(new q3.w[0]));
        for (f0_2.a_2 l : listeners) {
            l.E(trackGroups, new g4.j_2());
        }
        for (f0_2.a_2 l : listeners) {
            l.f(playWhenReady, 3);
        }
        // The size reported is that of the highest-bitrate variant, with rotation 0 and pixel
        // ratio 1 fixed, and first-frame-rendered follows at once although no frame is ever drawn.
        for (l4.h l : videoListeners) {
            l.b(video.q, video.r, 0, 1f);
        }
        for (l4.h l : videoListeners) {
            l.c();
        }
    }

    private static byte[] read(InputStream in, int limit) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while (out.size() < limit && (n = in.read(buffer, 0, Math.min(buffer.length, limit - out.size()))) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Reads an HLS playlist: each variant is a video format, each audio / subtitle / caption rendition an audio / text group. */
    static q3.x_2[] playlist(String text) throws IOException {
        if (!text.startsWith("#EXTM3U")) {
            throw new IOException("Not an HLS playlist");
        }
        List<w> video = new ArrayList<>();
        List<q3.w> audio = new ArrayList<>();
        List<q3.w> texts = new ArrayList<>();
        for (String line : text.split("\r?\n")) {
            line = line.trim();
            if (line.startsWith("#EXT-X-STREAM-INF:")) {
                Map<String, String> a = attributes(line);
                int width = 0;
                int height = 0;
                String resolution = a.get("RESOLUTION");
                if (resolution != null) {
                    String[] wh = resolution.split("x");
                    width = Integer.parseInt(wh[0]);
                    height = Integer.parseInt(wh[1]);
                }
                String bandwidth = a.get("BANDWIDTH");
                video.add(new w(null, width, height, bandwidth == null ? 0 : Integer.parseInt(bandwidth), null));
            } else if (line.startsWith("#EXT-X-MEDIA:")) {
                Map<String, String> a = attributes(line);
                String type = String.valueOf(a.get("TYPE"));
                String language = a.get("LANGUAGE");
                if (type.equals("AUDIO")) {
                    audio.add(new q3.w(new w(null, 0, 0, 0, language)));
                } else if (type.equals("SUBTITLES")) {
                    texts.add(new q3.w(new w("text/vtt", 0, 0, 0, language)));
                } else if (type.equals("CLOSED-CAPTIONS")) {
                    String channel = String.valueOf(a.get("INSTREAM-ID"));
                    String mime = channel.startsWith("CC") ? "application/cea-608" : "application/cea-708";
                    texts.add(new q3.w(new w(mime, 0, 0, 0, language)));
                }
            }
        }
        if (video.isEmpty()) {
            video.add(new w(null, 0, 0, 0, null));
        }
        return tracks(video, audio, texts);
    }

    private static q3.x_2[] tracks(List<w> video, List<q3.w> audio, List<q3.w> text) {
        return new q3.x_2[] {
            new q3.x_2(new q3.w(video.toArray(new w[0]))),
            new q3.x_2(audio.toArray(new q3.w[0])),
            new q3.x_2(text.toArray(new q3.w[0]))
        };
    }

    private static Map<String, String> attributes(String line) {
        Map<String, String> map = new HashMap<>();
        Matcher m = ATTRIBUTE.matcher(line.substring(line.indexOf(':') + 1));
        while (m.find()) {
            String value = m.group(2);
            if (value.startsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            map.put(m.group(1), value);
        }
        return map;
    }
}

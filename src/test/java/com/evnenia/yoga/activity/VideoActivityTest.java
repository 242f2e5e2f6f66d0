/*
 * Runs the player twice. In the first test a real local list server supplies a clip through the
 * app's caching proxy, and the test checks the bytes, the progress log, the cache folder and
 * playback after the origin server stops. In the second test, preparation, pausing, resuming and
 * Back are driven by hand on the shadow VideoView.
 */
package com.evnenia.yoga.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.VideoView;

import com.evnenia.yoga.R;
import com.evnenia.yoga.YogaApplication;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import listserver.ListServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void clipPlaysThroughTheCachingProxy() throws Exception {
        HttpServer server = ListServer.start(app.getString(R.string.url));
        // Resolving an absolute path against the list address keeps its scheme, host and port and
        // replaces the path, so the clip comes from the same ListServer.
        String clip = new URL(new URL(app.getString(R.string.url)), "/media/zero1.mp4").toString();
        ActivityController<VideoActivity> controller = start(clip);
        VideoView videoView = controller.get().findViewById(R.id.video_view);
        String proxyUrl = shadowOf(videoView).getVideoPath();
        // The player must be given the proxy's address for the clip, not the clip's own address.
        assertEquals(YogaApplication.getProxy(app).getProxyUrl(clip), proxyUrl);
        assertTrue(proxyUrl.startsWith("http://127.0.0.1:"));

        // Reads the file that ListServer serves from the project folder, so the test must run with
        // that folder as its working directory.
        byte[] bytes = Files.readAllBytes(Paths.get("stubs/listserver/media/zero1.mp4"));
        assertArrayEquals(bytes, read(proxyUrl));
        // Polls for up to about 4 s (200 rounds of 20 ms), idling the main looper each round,
        // because progress is posted to the main thread and can arrive after the client has its
        // last byte.
        for (int i = 0; i < 200 && ShadowLog.getLogsForTag("VideoActivity").stream().noneMatch(log -> log.msg.contains("percents: 100")); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The prefix check proves that the progress log came from the activity's listener and
        // named a file inside the app's cache folder.
        assertTrue(ShadowLog.getLogsForTag("VideoActivity").stream().anyMatch(log -> log.msg.contains("percents: 100, cacheFile: " + app.getCacheDir())));
        // Exactly one file means the partial download was renamed into place and nothing else was
        // kept.
        File[] cached = new File(app.getCacheDir(), "video-cache").listFiles();
        assertEquals(1, cached.length);
        assertArrayEquals(bytes, Files.readAllBytes(cached[0].toPath()));

        // Destroying the activity must unregister its listener; the log is cleared so that only
        // later messages count.
        controller.destroy();
        ShadowLog.clear();
        server.stop(0);
        // The origin server is stopped, so getting the whole clip again proves it now comes from
        // the cache file.
        assertArrayEquals(bytes, read(proxyUrl));
        shadowOf(Looper.getMainLooper()).idle();
        // An empty log after idling shows that no listener of the destroyed activity heard this
        // second fetch.
        assertTrue(ShadowLog.getLogsForTag("VideoActivity").isEmpty());
    }

    @Test
    public void preparedStartsPlaybackPauseKeepsThePositionAndBackCloses() {
        ActivityController<VideoActivity> controller = start("http://media.example/yujia/yuzhuxuan.mp4");
        VideoView videoView = controller.get().findViewById(R.id.video_view);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The shadow only records the listener, so preparation is fired by hand with a null
        // player; the activity's listener must therefore work without the MediaPlayer argument.
        shadowOf(videoView).getOnPreparedListener().onPrepared(null);
        assertFalse(loading.isShowing());
        assertTrue(videoView.isPlaying());

        // The position is moved after pausing to 0, so 4200 after resume can only come from a
        // position the activity saved on pause and restored on resume.
        videoView.seekTo(4200);
        controller.pause();
        videoView.seekTo(0);
        controller.resume();
        assertEquals(4200, videoView.getCurrentPosition());

        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }

    /**
     * Supplies the title and url extras that the home tiles send, and runs the activity through
     * setup().
     */
    private ActivityController<VideoActivity> start(String url) {
        Intent intent = new Intent(app, VideoActivity.class).putExtra("title", "clip").putExtra("url", url);
        return Robolectric.buildActivity(VideoActivity.class, intent).setup();
    }

    private static byte[] read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}

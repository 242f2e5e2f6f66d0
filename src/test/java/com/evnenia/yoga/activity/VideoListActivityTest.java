/*
 * Opens the pilates list from its home tile and compares every row with the type-3 lines of
 * catalogue.tsv: the name, the time and the clip path, in the same order. Each row click must
 * start the player with that row's name and clip. With no server the list must stay empty and the
 * screen open. The helper waits for the background load and then runs its main-thread result.
 */
package com.evnenia.yoga.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evnenia.yoga.R;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import listserver.ListServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;

    /**
     * Stops the list server after each test so its port is free for the next test that starts one.
     */
    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void pilatesTileListsItsVideosAndARowOpensItsClip() throws Exception {
        server = ListServer.start(app.getString(R.string.url));
        VideoListActivity activity = startPilatesList();
        assertEquals(app.getString(R.string.pulati_action), activity.getActionBar().getTitle());

        ListView listView = activity.findViewById(R.id.lv_video_list);
        ListAdapter adapter = listView.getAdapter();
        List<String> expected = new ArrayList<>();
        List<String> shown = new ArrayList<>();
        // Each tab-separated line holds the type, name, time, clip file and thumbnail file, which
        // gives the expected "name time /media/file" strings.
        for (String line : Files.readAllLines(Paths.get("stubs/listserver/catalogue.tsv"))) {
            String[] video = line.split("\t");
            // The pilates tile sends type 3, so only those catalogue lines should appear.
            if (video[0].equals("3")) {
                expected.add(video[1] + " " + video[2] + " /media/" + video[3]);
            }
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, listView);
            String name = ((TextView) row.findViewById(R.id.tv_video_name)).getText().toString();
            // Clicking by position checks that row i opens row i's clip, not just any clip.
            shadowOf(listView).performItemClick(i);
            Intent clip = shadowOf(activity).getNextStartedActivity();
            assertEquals(VideoActivity.class.getName(), clip.getComponent().getClassName());
            assertEquals(name, clip.getStringExtra("title"));
            String url = clip.getStringExtra("url");
            // Cutting the url at "/media/" ignores the host and port, so the comparison holds
            // however the address was built.
            shown.add(name + " " + ((TextView) row.findViewById(R.id.tv_video_time)).getText() + " " + url.substring(url.indexOf("/media/")));
        }
        // List equality also checks order, so the rows must follow the catalogue's line order.
        assertEquals(expected, shown);
    }

    @Test
    public void unreachableServerLeavesTheListEmpty() throws Exception {
        VideoListActivity activity = startPilatesList();
        assertEquals(0, ((ListView) activity.findViewById(R.id.lv_video_list)).getAdapter().getCount());
        assertFalse(activity.isFinishing());
    }

    /**
     * Clicks the pilates tile on a fresh home screen and builds the list screen from the intent it
     * started.
     */
    private VideoListActivity startPilatesList() throws InterruptedException {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.layout_pulati).performClick();
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        CountDownLatch loaded = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs one task at a time in order, so the latch counts down only after
        // any AsyncTask the activity queued with execute() has finished its background work. await
        // gives up silently after 20 s, and the assertions then decide.
        AsyncTask.SERIAL_EXECUTOR.execute(loaded::countDown);
        loaded.await(20, TimeUnit.SECONDS);
        // Runs the main-thread results that the load posted, such as filling the adapter.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}

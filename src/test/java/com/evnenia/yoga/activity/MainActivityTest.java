/*
 * Checks the launcher entry and the home screen under Robolectric. The test confirms the
 * application class, the activity the launcher intent opens and the title. Each tile must show its
 * label and start its screen with that label as the title. The three list tiles pass a type
 * number, the two clip tiles pass a url, and the options menu leads to settings.
 */
package com.evnenia.yoga.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.Menu;
import android.widget.TextView;

import com.evnenia.yoga.R;
import com.evnenia.yoga.YogaApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherShowsTilesThatOpenTheirScreens() {
        assertTrue(app instanceof YogaApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible, as a launch from
        // the home screen would.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals(app.getString(R.string.app_name), activity.getActionBar().getTitle());

        // getIntExtra falls back to 0 here, so a tile that sent no type fails instead of matching;
        // the zero, pilates and health tiles must send 1, 3 and 6.
        assertEquals(1, clickTile(activity, R.id.layout_zero, R.string.zero_action, VideoListActivity.class).getIntExtra("type", 0));
        assertEquals(3, clickTile(activity, R.id.layout_pulati, R.string.pulati_action, VideoListActivity.class).getIntExtra("type", 0));
        assertEquals(6, clickTile(activity, R.id.layout_health, R.string.health_action, VideoListActivity.class).getIntExtra("type", 0));
        // These two tiles open the player directly, so they carry a clip url instead of a type.
        assertTrue(clickTile(activity, R.id.layout_short, R.string.short_action, VideoActivity.class).hasExtra("url"));
        assertTrue(clickTile(activity, R.id.layout_office, R.string.office_action, VideoActivity.class).hasExtra("url"));

        // Clicks the item whose id is Menu.NONE (0); MainActivity's menu must give its settings
        // entry that id for this to start SettingActivity.
        shadowOf(activity).clickMenuItem(Menu.NONE);
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Checks that the tile's text equals titleId, clicks it, and returns the intent it started
     * after checking the target class and the title extra.
     */
    private Intent clickTile(MainActivity activity, int tileId, int titleId, Class<?> screen) {
        TextView tile = activity.findViewById(tileId);
        assertEquals(app.getString(titleId), tile.getText().toString());
        tile.performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so each click's
        // intent is inspected exactly once.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(app.getString(titleId), started.getStringExtra("title"));
        return started;
    }
}

/*
 * Walks from the home screen through settings to the recommendation list, building each screen
 * from the intent its predecessor started. Each entry there must open an http address with
 * ACTION_VIEW, the two entries must open different addresses, and Up must close the screen.
 */
package com.evnenia.yoga.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;

import com.evnenia.yoga.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {

    @Test
    public void settingsLeadToRecommendWhoseEntriesOpenTheirAddresses() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Menu item id 0 is the settings entry that MainActivity provides.
        shadowOf(main).clickMenuItem(Menu.NONE);
        SettingActivity setting = next(main, SettingActivity.class);
        assertEquals(setting.getString(R.string.action_settings), setting.getActionBar().getTitle());
        setting.findViewById(R.id.ll_recommend).performClick();
        RecommendActivity recommend = next(setting, RecommendActivity.class);
        assertEquals(recommend.getString(R.string.app_recommend), recommend.getActionBar().getTitle());

        // view() clicks the entry, checks that the started intent is an http ACTION_VIEW, and
        // returns its address.
        Uri privatefood = view(recommend, R.id.ll_privatefood);
        Uri weightlose = view(recommend, R.id.ll_weightlose);
        // Proves that each entry has its own address, rather than both opening the same page.
        assertNotEquals(privatefood, weightlose);

        // android.R.id.home reaches BaseActivity.onOptionsItemSelected, which calls finish().
        shadowOf(recommend).clickMenuItem(android.R.id.home);
        assertTrue(recommend.isFinishing());
    }

    /**
     * Builds the screen that from started last, so the next screen gets exactly the extras the
     * real navigation put in the intent.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /**
     * Fails unless the click starts an intent; a click that started nothing would give null and
     * throw on getAction.
     */
    private static Uri view(RecommendActivity recommend, int entryId) {
        recommend.findViewById(entryId).performClick();
        Intent intent = shadowOf(recommend).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http", intent.getData().getScheme());
        return intent.getData();
    }
}

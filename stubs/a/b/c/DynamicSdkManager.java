package a.b.c;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad SDK's manager, which can't be had here: it shows no ads. Back in the player
 * finds no spot to dismiss and no exit dialog, so it closes the screen.
 */
public class DynamicSdkManager {
    private static DynamicSdkManager instance;

    public static synchronized DynamicSdkManager getInstance(Context context) {
        if (instance == null) {
            instance = new DynamicSdkManager();
        }
        return instance;
    }

    public static void onCreate(Context context) {
    }

    public void loadInDate(String date) {
    }

    public View getBanner(Activity activity) {
        return null;
    }

    public void showSpot(Activity activity) {
    }

    public boolean disMiss(Activity activity) {
        return false;
    }

    public boolean showExitSpot(Activity activity, int animStyle) {
        return false;
    }
}

package a.b.c.g;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad SDK's main-thread helper: b() tells whether this is the main thread, and
 * a().a(runnable) runs the runnable on it.
 */
public class d {
    private static final d instance = new d();

    public static boolean b() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static d a() {
        return instance;
    }

    public void a(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

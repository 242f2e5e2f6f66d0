/*
 * Checks that ActivityStatusDispatcher tells each listener in its a() list, in order, that an
 * activity was destroyed, and that it carries on past a listener that throws. It also checks that
 * a call made from another thread reaches the listeners only once the main looper runs.
 */
package a.b.c.listener.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityStatusDispatcherTest {

    @Test
    public void listenersHearDestroyOnTheMainThread() throws Exception {
        ActivityStatusDispatcher dispatcher = ActivityStatusDispatcher.getInstance();
        List<String> heard = new ArrayList<>();
        // This listener records itself and then throws, so "second" is heard only if the
        // dispatcher goes on after the exception.
        dispatcher.a().add(() -> {
            heard.add("first");
            throw new IllegalStateException();
        });
        dispatcher.a().add(() -> heard.add("second"));
        dispatcher.notifyActivityDestroy();
        assertEquals(Arrays.asList("first", "second"), heard);

        dispatcher.a().remove(0);
        heard.clear();
        Thread other = new Thread(dispatcher::notifyActivityDestroy);
        other.start();
        other.join();
        // Empty right after join, because the call from the other thread was posted to the main
        // looper, and that looper runs only when idled below.
        assertTrue(heard.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("second"), heard);
    }
}

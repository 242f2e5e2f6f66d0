/*
 * Keeps one lazily created shared dispatcher and passes an activity-destroy event to each
 * IActivityStatusChangeListener in the list returned by the inherited a() call. Each listener is
 * either called inline or wrapped in a Runnable and handed to a.b.c.g.d.a().a, depending on what
 * a.b.c.g.d.b() returns. Every failure is caught and dropped.
 */
package a.b.c.listener.a;

import a.b.c.listener.IActivityStatusChangeListener;

import java.util.List;

public class ActivityStatusDispatcher extends a.b.c.listener.a_2 {
    ActivityStatusDispatcher() {
    }

    private static ActivityStatusDispatcher instance;

    /**
     * Synchronized so that concurrent first calls cannot create two instances. The constructor is
     * package-private, so code outside this package can only get the dispatcher here.
     */
    public static synchronized ActivityStatusDispatcher getInstance() {
        if (instance == null) {
            instance = new ActivityStatusDispatcher();
        }
        return instance;
    }

    /**
     * Notifies every registered listener that the activity was destroyed.
     */
    public void notifyActivityDestroy() {
        try {
            List<IActivityStatusChangeListener> activityStatusChangeListeners = a();
            if (null != activityStatusChangeListeners && activityStatusChangeListeners.size() > 0) {
                for (int i = 0; i < activityStatusChangeListeners.size(); ++i) {
                    // The inner try lets the loop move on to the next listener when one throws.
                    // The outer try covers failures in getting the list itself.
                    try {
                        // Declared final so the anonymous Runnable below can capture it.
                        final IActivityStatusChangeListener item = activityStatusChangeListeners.get(i);
                        if (null != item) {
                            if (a.b.c.g.d.b()) {
                                item.onActivityDestroy();
                            } else {
                                a.b.c.g.d.a().a(new Runnable() {
                                    @Override
                                    public void run() {
                                        item.onActivityDestroy();
                                    }
                                });
                            }
                        }
                    } catch (Throwable e) {
                    }
                }
            }
        } catch (Throwable e) {
        }
    }
}

package a.b.c.listener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the ad SDK's listener holder that ActivityStatusDispatcher extends: a() is the
 * list that listeners are added to.
 */
public class a_2 {
    private final List<IActivityStatusChangeListener> listeners = new CopyOnWriteArrayList<IActivityStatusChangeListener>();

    public List<IActivityStatusChangeListener> a() {
        return listeners;
    }
}

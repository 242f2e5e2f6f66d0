package a.b.c.listener;

/**
 * Stand-in for the ad SDK's activity status listener, with the one callback the app calls.
 */
public interface IActivityStatusChangeListener {
    void onActivityDestroy();
}

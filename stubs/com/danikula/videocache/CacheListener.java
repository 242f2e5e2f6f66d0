package com.danikula.videocache;

import java.io.File;

/**
 * Stand-in for the video cache library's listener: hears how much of a url is cached.
 */
public interface CacheListener {
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}

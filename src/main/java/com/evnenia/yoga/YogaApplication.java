/*
 * Application subclass that builds one video caching proxy the first time it is asked for and
 * starts the dynamic SDK when the process starts. SDK failures are logged rather than rethrown, so
 * startup continues.
 */
package com.evnenia.yoga;

import a.b.c.DynamicSdkManager;

import android.app.Application;
import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

public class YogaApplication extends Application {

    private HttpProxyCacheServer proxy;

    public static HttpProxyCacheServer getProxy(Context context) {
        YogaApplication app = (YogaApplication) context.getApplicationContext();
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    private HttpProxyCacheServer newProxy() {
        // The cache limit is 1024 * 1024 * 1024 bytes, which is 1 GiB.
        return new HttpProxyCacheServer.Builder(this).maxCacheSize(1024 * 1024 * 1024).build();

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both SDK calls share one try, so if the first call throws, the second is skipped.
        try {
            DynamicSdkManager.getInstance(this).loadInDate("2016-08-03");
            DynamicSdkManager.onCreate(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}

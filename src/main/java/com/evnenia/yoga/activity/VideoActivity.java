/*
 * Full-screen player that reads a title and URL from its Intent, routes the URL through the shared
 * caching proxy and plays it in a VideoView, showing a loading dialog until the video is prepared.
 * The call order in onCreate matters: window features must be requested before setContentView, and
 * initData needs the URL from getIntentData and the view from initContentView. The playback
 * position is saved in onPause and restored in onResume. The dynamic SDK is asked to show spots
 * when playback starts, when it ends and when back is pressed.
 */
package com.evnenia.yoga.activity;

import a.b.c.DynamicSdkManager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.evnenia.yoga.R;
import com.evnenia.yoga.YogaApplication;
import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class VideoActivity extends Activity implements MediaPlayer.OnCompletionListener,CacheListener {
	private String mUrl = null;
	private String mTitleName = null;
	private VideoView mVideoView = null;
	/**
	 * A value of -1 means no position is saved. onResume only seeks when the value is 0 or more,
	 * and then resets it to -1.
	 */
	private int mPositionWhenPaused = -1;
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d("test", "onCreate");
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getIntentData();
		setContentView(getContentLayout());
		initContentView();
		initData();
	}

	protected int getContentLayout(){
		return R.layout.activity_video;
	}
	
	protected void getIntentData() {
		Intent intent = getIntent();
		mTitleName = intent.getStringExtra("title");
		mUrl = intent.getStringExtra("url");
	}

	protected void initContentView() {
		mVideoView = findViewById(R.id.video_view);
	}

	protected void initData() {
		mVideoView.setMediaController(new MediaController(this));
		mVideoView.setOnCompletionListener(this);
		HttpProxyCacheServer proxy = YogaApplication.getProxy(this);
		// Registering against the original URL lets onCacheAvailable log cache progress. onDestroy
		// unregisters this same listener.
		proxy.registerCacheListener(this, mUrl);
		// The VideoView loads the proxy's local URL instead of the remote one, so the bytes it
		// plays pass through the cache.
		mVideoView.setVideoPath(proxy.getProxyUrl(mUrl));
		// The dialog is created at most once per activity instance and reused after that.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage(getString(R.string.loading_video));
		}
		mProgressDialog.show();
		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
				if (null != mVideoView) {
					DynamicSdkManager.getInstance(VideoActivity.this).showSpot(VideoActivity.this);
					mVideoView.start();
				}
			}
		});
		mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
				// Returning false leaves VideoView to run its own default error handling after the
				// dialog is dismissed.
				return false;
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onPause() {
		// The position is read before pausing so onResume can seek back to it. For example,
		// pausing at 42000 ms resumes at 42000 ms.
		mPositionWhenPaused = mVideoView.getCurrentPosition();
		mVideoView.pause();
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		if (mPositionWhenPaused >= 0) {
			mVideoView.seekTo(mPositionWhenPaused);
			mPositionWhenPaused = -1;
		}
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		YogaApplication.getProxy(this).unregisterCacheListener(this);
		super.onDestroy();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		DynamicSdkManager.getInstance(VideoActivity.this).showSpot(VideoActivity.this);
	}

	@Override
	public void onBackPressed() {
		try {
			// Back first tries disMiss. Only if that returns false does it try showExitSpot, and
			// only if that also returns false does the screen close. Any exception goes straight
			// to closing.
			if (!DynamicSdkManager.getInstance(VideoActivity.this).disMiss(this)) {
				if (!DynamicSdkManager.getInstance(VideoActivity.this).showExitSpot(VideoActivity.this, R.style.dialogWindowAnim)) {
					super.onBackPressed();
				}
			}
		} catch (Exception e) {
			super.onBackPressed();
		}
	}

	@Override
	public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
		Log.d("VideoActivity", String.format("onCacheAvailable. percents: %d, cacheFile: %s, url: %s", percentsAvailable, cacheFile, url));
	}
}

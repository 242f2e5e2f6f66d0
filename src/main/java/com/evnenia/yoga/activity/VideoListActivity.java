/*
 * List screen that fetches the video entries for one category over HTTP and hands them to
 * VideoListAdapter. getIntentData stores the numeric type and title, and initContentView attaches
 * the adapter, which also handles item clicks. initData starts an AsyncTask whose background step
 * runs getVideoData and whose main-thread step parses the JSON into VideoInfo objects. onDestroy
 * cancels the task.
 */
package com.evnenia.yoga.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ListView;

import com.evnenia.yoga.R;
import com.evnenia.yoga.util.VideoUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoListActivity extends BaseActivity {
	public static final int TYPE_ZERO = 1;
	public static final int TYPE_SHORT = 2;
	public static final int TYPE_PULATI = 3;
	public static final int TYPE_OFFICE = 4;
	public static final int TYPE_HEALTH = 6;

	private VideoListAdapter mAdapter;
	private ListView mVideoListView;
	private String mTitleName;
	private int mType;
	private LoadDataTask loadDataTask;

	@Override
	protected int getContentLayout() {
		return R.layout.activity_video_list;
	}

	@Override
	protected void initActionBar() {
		mActionBar.setDisplayShowHomeEnabled(true);
		mActionBar.setTitle(mTitleName);
		mActionBar.setDisplayHomeAsUpEnabled(true);
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		Intent intent = getIntent();
		// A missing type falls back to TYPE_ZERO, so the request ends in ?type=1.
		mType = intent.getIntExtra("type", TYPE_ZERO);
		mTitleName = intent.getStringExtra("title");
	}

	@Override
	protected void initData() {
		loadDataTask = new LoadDataTask();
		loadDataTask.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loadDataTask != null && !loadDataTask.isCancelled()) {
			// Cancelling stops onPostExecute from running, so the adapter is not updated after the
			// screen is destroyed. Passing true also interrupts the background thread.
			loadDataTask.cancel(true);
		}
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		mVideoListView = findViewById(R.id.lv_video_list);
		mAdapter = new VideoListAdapter(this);
		mVideoListView.setAdapter(mAdapter);
		mVideoListView.setOnItemClickListener(mAdapter);
	}

	private class LoadDataTask extends AsyncTask<Void, Void, String> {
		protected String doInBackground(Void... params) {
			return getVideoData();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// getVideoData returns an empty string on any failure or non-200 response, so nothing
			// is parsed or shown in that case.
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject videoJson = new JSONObject(result);
					// Expects an object holding a "data" array whose elements carry url, name,
					// imageUrl and time. optString turns a missing key into an empty string.
					JSONArray jsonArray = videoJson.optJSONArray("data");
					if (null != jsonArray && jsonArray.length() > 0) {
						List<VideoUtils.VideoInfo> videoInfoList = new ArrayList<VideoUtils.VideoInfo>();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject video = (JSONObject) jsonArray.get(i);
							VideoUtils.VideoInfo info = new VideoUtils.VideoInfo();
							info.setVideoContentUrl(video.optString("url"));
							info.setVideoName(video.optString("name"));
							info.setVideoThumbUrl(video.optString("imageUrl"));
							info.setVideoTime(video.optString("time"));
							videoInfoList.add(info);
						}
						// The adapter's data is replaced only when at least one entry was parsed,
						// so an empty array leaves the list as it was.
						if (!videoInfoList.isEmpty()) {
							mAdapter.setData(videoInfoList);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private String getVideoData() {
		// For example, type 3 produces the configured base URL followed by ?type=3.
		StringBuilder url = new StringBuilder(getString(R.string.url));
		url.append("?type=").append(mType);
		HttpURLConnection httpCon = null;
		try {
			URL downloadPath = new URL(url.toString());
			httpCon = (HttpURLConnection) downloadPath.openConnection();
			httpCon.setConnectTimeout(15000);
			httpCon.setRequestMethod("GET");
			if (httpCon.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is = httpCon.getInputStream();
				byte[] data = readStream(is);
				// The bytes are decoded with the platform default charset, which is UTF-8 on
				// Android.
				return new String(data);
			}
		} catch (ProtocolException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// disconnect runs on every path, including the early return with the body.
			if (httpCon != null) {
				httpCon.disconnect();
			}
		}
		// Reached for non-200 responses and for any exception.
		return "";
	}

	/**
	 * Reads the whole stream into a byte array and closes it.
	 */
	private byte[] readStream(InputStream inputStream) throws Exception {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		try {
			// Copies the stream in 1 KB chunks until read returns -1.
			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = inputStream.read(buffer)) != -1) {
				bout.write(buffer, 0, len);
			}
		} catch (IOException e) {
			// A read failure is logged, and the bytes already copied are still returned.
			e.printStackTrace();
		} finally {
			// Both streams are closed even after a failure. A throw from closing the input
			// propagates to the catch blocks in getVideoData.
			bout.close();
			inputStream.close();
		}
		return bout.toByteArray();
	}
}

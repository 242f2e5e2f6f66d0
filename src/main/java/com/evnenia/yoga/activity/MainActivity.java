/*
 * Home screen that wires five category tiles to one click handler. Each tile builds an Intent
 * either for VideoListActivity, carrying a numeric type and a title, or for VideoActivity,
 * carrying a title and a fixed video URL. It also asks the dynamic SDK for a banner view and adds
 * it to the ad container when one is returned. A settings item in the options menu opens
 * SettingActivity.
 */
package com.evnenia.yoga.activity;

import a.b.c.DynamicSdkManager;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.evnenia.yoga.R;

public class MainActivity extends BaseActivity implements View.OnClickListener {
	private View mZeroView;
	private View mShortView;
	private View mPulatiView;
	private View mOfficeView;
	private View mHealthView;

	@Override
	public void onClick(View v) {
		// Only the five views registered in initContentView use this listener, so one of the cases
		// below always sets the target class.
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.layout_zero:
			i.setClass(MainActivity.this, VideoListActivity.class);
			// VideoListActivity uses the type as the server query.
			i.putExtra("type", VideoListActivity.TYPE_ZERO);
			i.putExtra("title", getResources().getString(R.string.zero_action));
			break;
		case R.id.layout_short:
			i.setClass(MainActivity.this, VideoActivity.class);
			i.putExtra("title", getResources().getString(R.string.short_action));
			// The short and office tiles play one fixed video directly and skip the list screen.
			i.putExtra("url", "http://media.example/yujia/chujizaijia.mp4");
			break;
		case R.id.layout_office:
			i.setClass(MainActivity.this, VideoActivity.class);
			i.putExtra("title", getResources().getString(R.string.office_action));
			i.putExtra("url", "http://media.example/yujia/yuzhuxuan.mp4");
			break;
		case R.id.layout_pulati:
			i.setClass(MainActivity.this, VideoListActivity.class);
			i.putExtra("type", VideoListActivity.TYPE_PULATI);
			i.putExtra("title", getResources().getString(R.string.pulati_action));
			break;
		case R.id.layout_health:
			i.setClass(MainActivity.this, VideoListActivity.class);
			i.putExtra("type", VideoListActivity.TYPE_HEALTH);
			i.putExtra("title", getResources().getString(R.string.health_action));
			break;
		}
		startActivity(i);
	}

	@Override
	protected int getContentLayout() {
		return R.layout.activity_main;
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		mZeroView = findViewById(R.id.layout_zero);
		mShortView = findViewById(R.id.layout_short);

		mPulatiView = findViewById(R.id.layout_pulati);
		mOfficeView = findViewById(R.id.layout_office);
		mHealthView = findViewById(R.id.layout_health);

		mZeroView.setOnClickListener(this);
		mPulatiView.setOnClickListener(this);
		mShortView.setOnClickListener(this);
		mOfficeView.setOnClickListener(this);
		mHealthView.setOnClickListener(this);

		View bannerView = null;
		// Any exception from the SDK leaves bannerView null, so the ad container stays empty.
		try {
			bannerView = DynamicSdkManager.getInstance(MainActivity.this).getBanner(MainActivity.this);
		} catch (Exception e) {
		}
		LinearLayout adLayout = findViewById(R.id.adLayout);
		if (bannerView != null) {
			adLayout.addView(bannerView);
		}
	}

	@Override
	protected void initActionBar() {
		mActionBar.setDisplayShowHomeEnabled(true);
		mActionBar.setTitle(R.string.app_name);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// The item uses Menu.NONE as its id, and that is the id onOptionsItemSelected matches to
		// open settings.
		MenuItem setting = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, getString(R.string.action_settings));
		setting.setIcon(R.drawable.icon_settings);
		setting.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
		case Menu.NONE:
			Intent settingIntent = new Intent(MainActivity.this, SettingActivity.class);
			startActivity(settingIntent);
			handled = true;
			break;
		default:
			// Any other id is left to the base class to handle.
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;
	}

}

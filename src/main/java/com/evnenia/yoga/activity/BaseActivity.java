/*
 * Base for the app's screens: onCreate runs a fixed sequence of hooks, so a subclass overrides
 * only the steps it needs. The sequence is intent data, then the layout from getContentLayout,
 * then the action bar, the views and the data. The Up button closes the screen, and every resume
 * and pause is reported to Umeng's MobclickAgent.
 */
package com.evnenia.yoga.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends Activity {
	protected ActionBar mActionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView, so extras read here are ready for every later hook, but
		// views cannot be looked up yet.
		getIntentData();
		setContentView(getContentLayout());
		mActionBar = getActionBar();
		initActionBar();
		initContentView();
		initData();
	}

	protected abstract int getContentLayout();

	protected abstract void initActionBar();

	protected void getIntentData() {
	}

	protected void initContentView() {
	}

	protected void initData() {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}

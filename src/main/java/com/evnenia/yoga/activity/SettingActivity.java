/*
 * Settings screen whose single clickable row opens the recommendation list; the Up arrow comes
 * from BaseActivity's home handling.
 */
package com.evnenia.yoga.activity;

import android.content.Intent;
import android.view.View;

import com.evnenia.yoga.R;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected int getContentLayout() {
		return R.layout.activity_setting;
	}

	@Override
	protected void initActionBar() {
		mActionBar.setDisplayShowHomeEnabled(true);
		mActionBar.setTitle(R.string.action_settings);
		mActionBar.setDisplayHomeAsUpEnabled(true);
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		findViewById(R.id.ll_recommend).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Ignores v, because ll_recommend is the only view given this listener, so any click means
		// that row.
		startActivity(new Intent(SettingActivity.this, RecommendActivity.class));
	}
}

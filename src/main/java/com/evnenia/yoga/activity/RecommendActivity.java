/*
 * Screen with two recommendation rows, each of which opens a fixed web page through an ACTION_VIEW
 * intent. The action bar shows an up arrow.
 */
package com.evnenia.yoga.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evnenia.yoga.R;

public class RecommendActivity extends BaseActivity implements View.OnClickListener {
	private View mPrivatefoodView;
	private View mWeightloseView;

	@Override
	protected int getContentLayout() {
		return R.layout.activity_recommend;
	}

	@Override
	protected void initActionBar() {
		mActionBar.setDisplayShowHomeEnabled(true);
		mActionBar.setTitle(R.string.app_recommend);
		mActionBar.setDisplayHomeAsUpEnabled(true);
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		mPrivatefoodView = findViewById(R.id.ll_privatefood);
		mWeightloseView = findViewById(R.id.ll_weightlose);

		mPrivatefoodView.setOnClickListener(this);
		mWeightloseView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_privatefood:
			// Each row has its own hard-coded URI. startActivity throws ActivityNotFoundException
			// if no installed app can view it.
			Uri uri = Uri.parse("http://shouji.baidu.com/software/9281706.html");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);// 使用INTENT传递URI
			startActivity(intent);// 执行Intent指令
			break;

		case R.id.ll_weightlose:
			Uri uri1 = Uri.parse("http://shouji.baidu.com/software/9592248.html");
			Intent intent1 = new Intent(Intent.ACTION_VIEW, uri1);// 使用INTENT传递URI
			startActivity(intent1);// 执行Intent指令
			break;
		}
	}

}

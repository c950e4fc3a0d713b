package com.dormerex.activity;

import android.app.Activity;
import android.os.Bundle;

import com.dormerex.callback.HttpCallback;
import com.lidroid.xutils.ViewUtils;

/**
 * Base screen for the xUtils-injected activities that send one kind of request through UtilHttp.
 * onCreate sets the @ContentView layout and the @ViewInject / event bindings, then calls init().
 */
public abstract class OwnApplyActivity extends Activity implements HttpCallback {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come after super.onCreate and before init(), so init() finds the layout set and the
		// views bound.
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		init();
	}

	/** Runs once the views are injected. */
	public abstract void init();
}

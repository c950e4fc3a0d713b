package com.dormerex.activity;

import android.app.Activity;
import android.os.Bundle;

import com.dormerex.callback.MulParamsHttpCallback;
import com.lidroid.xutils.ViewUtils;

/**
 * Base screen for the xUtils-injected activities that send several kinds of request through
 * UtilHttp, told apart by a flag. onCreate sets the @ContentView layout and the @ViewInject /
 * event bindings, then calls init().
 */
public abstract class OwnMultiApplyActivity extends Activity implements MulParamsHttpCallback {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection has to run before init(): subclasses read their @ViewInject fields there, and
		// those are null until this call.
		ViewUtils.inject(this);
		init();
	}

	/** Runs once the views are injected. */
	public abstract void init();
}

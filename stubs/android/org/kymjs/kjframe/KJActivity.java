/* Stand-in for KJFrame (org.kymjs.kjframe), which no registry serves: an Activity with init hooks and bound views. */
package org.kymjs.kjframe;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import org.kymjs.kjframe.ui.AnnotateUtil;

/**
 * onCreate runs setRootView(), binds the {@code @BindView} fields, then initData() and
 * initWidget(). Views bound with {@code click = true} send their clicks to widgetClick(View).
 */
public abstract class KJActivity extends Activity implements View.OnClickListener {

    /** Sets the layout, e.g. with setContentView. */
    public abstract void setRootView();

    public void initData() {
    }

    public void initWidget() {
    }

    public void widgetClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRootView();
        AnnotateUtil.initBindView(this);
        initData();
        initWidget();
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }
}

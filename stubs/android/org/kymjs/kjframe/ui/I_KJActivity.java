/* Stand-in for KJFrame (org.kymjs.kjframe), which no registry serves: init hooks of a screen. */
package org.kymjs.kjframe.ui;

import android.view.View;

public interface I_KJActivity {
    /** Sets the screen's layout. */
    void setRootView();

    /** Work done on a background thread when the screen starts. */
    void initDataFromThread();

    void initData();

    void initWidget();

    /** Handles clicks on views bound with {@code @BindView(click = true)}. */
    void widgetClick(View v);
}

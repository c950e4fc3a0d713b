/* Stand-in for KJFrame (org.kymjs.kjframe), which no registry serves: a Fragment with init hooks and bound views. */
package org.kymjs.kjframe.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * onCreateView runs inflaterView(..), binds the {@code @BindView} fields in the returned view,
 * then initData() and initWidget(view). Views bound with {@code click = true} send their clicks
 * to widgetClick(View).
 */
public abstract class KJFragment extends Fragment implements View.OnClickListener {

    /** Returns the fragment's root view. */
    protected abstract View inflaterView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState);

    protected void initData() {
    }

    protected void initWidget(View parentView) {
    }

    protected void widgetClick(View v) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflaterView(inflater, container, savedInstanceState);
        AnnotateUtil.initBindView(this, view);
        initData();
        initWidget(view);
        return view;
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }
}

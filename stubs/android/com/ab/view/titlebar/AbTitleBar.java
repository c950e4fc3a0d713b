/* Stand-in for AbAndroid (com.ab), which no registry serves: the title bar at the top of an AbActivity. */
package com.ab.view.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A row holding a logo (shown once one is set) and the title text. */
public class AbTitleBar extends LinearLayout {

    private final ImageView logoView;
    private final TextView titleTextView;

    public AbTitleBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        logoView = new ImageView(context);
        logoView.setVisibility(GONE);
        addView(logoView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTextView.setSingleLine(true);
        addView(titleTextView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setTitleText(String text) {
        titleTextView.setText(text);
    }

    public void setTitleText(int resId) {
        titleTextView.setText(resId);
    }

    /**
     * @param titleGravity gravity of the title text in the space beside the logo
     * @param barGravity   gravity of the logo and title within the bar
     */
    public void setTitleBarGravity(int titleGravity, int barGravity) {
        titleTextView.setGravity(titleGravity);
        setGravity(barGravity);
    }

    /** Sets the bar's background from a drawable or colour resource. */
    public void setTitleBarBackground(int resId) {
        setBackgroundResource(resId);
    }

    /** Shows the logo at the start of the bar. */
    public void setLogo(int resId) {
        logoView.setImageResource(resId);
        logoView.setVisibility(VISIBLE);
    }

    public void setLogoOnClickListener(View.OnClickListener listener) {
        logoView.setOnClickListener(listener);
    }
}

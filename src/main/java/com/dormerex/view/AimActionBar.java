package com.dormerex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormerex.activity.R;

/**
 * A screen header with up to six parts: texts on the left, right and in the middle (text_left,
 * text_right, text_title) and picture buttons on the left, right and in the middle
 * (background_left, background_right, background_title). The attribute function is the sum of
 * the codes of the parts to show:
 * <ul>
 * <li>1 left text, 2 right text, 4 title text,</li>
 * <li>8 left button (back; the default picture is aim_back_bg_selector), 16 right button,
 * 32 title button.</li>
 * </ul>
 * Without function the bar shows the back button and the title (8 + 4). A tap on a part calls
 * {@link OnActionBarClickListerner#onActionBarClickListener(int)} with that part's code; the bar
 * does nothing else by itself. Texts are white, so give the bar a background (attribute
 * background).
 */
public class AimActionBar extends RelativeLayout implements View.OnClickListener {

	public static final int FUNCTION_TEXT_LEFT = 1;
	public static final int FUNCTION_TEXT_RIGHT = 2;
	public static final int FUNCTION_TEXT_TITLE = 4;
	public static final int FUNCTION_BUTTON_LEFT = 8;
	public static final int FUNCTION_BUTTON_RIGHT = 16;
	public static final int FUNCTION_BUTTON_TITLE = 32;

	/** Told which part of the bar was tapped. */
	public interface OnActionBarClickListerner {
		/**
		 * @param function the tapped part's code (1, 2, 4, 8, 16 or 32)
		 * @return whether the tap was handled (the bar does not use it)
		 */
		boolean onActionBarClickListener(int function);
	}

	private OnActionBarClickListerner listener;

	public AimActionBar(Context context) {
		this(context, null);
	}

	public AimActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AimActionBar);
		// The default is 8 | 4 = 12: back button and title. E.g. function 14 (8 + 4 + 2) adds the
		// right text.
		int function = a.getInt(R.styleable.AimActionBar_function,
				FUNCTION_BUTTON_LEFT | FUNCTION_TEXT_TITLE);
		Drawable background = a.getDrawable(R.styleable.AimActionBar_background);
		if (background != null) {
			setBackgroundDrawable(background);
		}
		TextView leftText = newText(a.getString(R.styleable.AimActionBar_text_left), 16);
		TextView rightText = newText(a.getString(R.styleable.AimActionBar_text_right), 16);
		TextView titleText = newText(a.getString(R.styleable.AimActionBar_text_title), 18);
		Drawable leftPicture = a.getDrawable(R.styleable.AimActionBar_background_left);
		// The back picture is filled in only when the left button is shown and has no picture of
		// its own.
		if (leftPicture == null && (function & FUNCTION_BUTTON_LEFT) != 0) {
			leftPicture = context.getResources().getDrawable(R.drawable.aim_back_bg_selector);
		}
		ImageView leftButton = newButton(leftPicture);
		ImageView rightButton = newButton(a.getDrawable(R.styleable.AimActionBar_background_right));
		ImageView titleButton = newButton(a.getDrawable(R.styleable.AimActionBar_background_title));
		// All attributes are read before recycle, since the TypedArray must not be used
		// afterwards.
		a.recycle();

		// Every part is created and tagged even when hidden; GONE keeps it out of the layout.
		show(leftText, function, FUNCTION_TEXT_LEFT);
		show(rightText, function, FUNCTION_TEXT_RIGHT);
		show(titleText, function, FUNCTION_TEXT_TITLE);
		show(leftButton, function, FUNCTION_BUTTON_LEFT);
		show(rightButton, function, FUNCTION_BUTTON_RIGHT);
		show(titleButton, function, FUNCTION_BUTTON_TITLE);

		// Left: button then text; right: text then button; middle: title text then its button.
		addGroup(RelativeLayout.ALIGN_PARENT_LEFT, leftButton, leftText);
		addGroup(RelativeLayout.ALIGN_PARENT_RIGHT, rightText, rightButton);
		// The title group is centred on the whole bar, not between the side groups, so a long
		// title can run under them.
		addGroup(RelativeLayout.CENTER_IN_PARENT, titleText, titleButton);
	}

	public void setOnActionBarClickListerner(OnActionBarClickListerner listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			// The tag is the part's code set in show(); the listener's return value is ignored.
			listener.onActionBarClickListener((Integer) v.getTag());
		}
	}

	private TextView newText(String text, int sizeSp) {
		TextView view = new TextView(getContext());
		view.setText(text);
		view.setTextColor(Color.WHITE);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
		view.setGravity(Gravity.CENTER);
		view.setSingleLine(true);
		int padding = dp(10);
		view.setPadding(padding, 0, padding, 0);
		return view;
	}

	private ImageView newButton(Drawable picture) {
		ImageView view = new ImageView(getContext());
		view.setImageDrawable(picture);
		view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		int padding = dp(10);
		view.setPadding(padding, 0, padding, 0);
		return view;
	}

	private void show(View part, int function, int code) {
		part.setTag(code);
		// A part shows when its bit is set in function, e.g. 12 & 8 shows the left button.
		part.setVisibility((function & code) != 0 ? VISIBLE : GONE);
		// Hidden parts get the listener too, but GONE views receive no taps.
		part.setOnClickListener(this);
	}

	private void addGroup(int rule, View first, View second) {
		LinearLayout group = new LinearLayout(getContext());
		group.setOrientation(LinearLayout.HORIZONTAL);
		group.setGravity(Gravity.CENTER_VERTICAL);
		// MATCH_PARENT height lets each part fill the bar's height, so the whole strip is
		// tappable.
		group.addView(first, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		group.addView(second, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		params.addRule(rule);
		addView(group, params);
	}

	private int dp(int value) {
		// The result is truncated: dp(10) is 10 px at density 1, 15 px at 1.5 and 30 px at 3.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}
}

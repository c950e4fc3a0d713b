/*
 * The clear icon is captured once at construction from the right compound slot. After that, the
 * slot is filled with the icon or emptied whenever the text or focus changes. A tap that ends over
 * that slot clears the text.
 */
package com.dormerex.weituji.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText whose right compound drawable (android:drawableRight in the layout) is a clear
 * button: it shows while the field has focus and text, and a tap on it empties the field.
 */
public class ClearEditText extends EditText {

	private Drawable clearIcon;

	public ClearEditText(Context context) {
		super(context);
		init();
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Index 2 is the right drawable; when the layout sets none, the clear behaviour stays off
		// entirely.
		clearIcon = getCompoundDrawables()[2];
		updateClearIcon();
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				updateClearIcon();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		updateClearIcon();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The tap is checked on ACTION_UP and counts when x falls within the icon's width left of
		// the right padding. The event is then consumed so the cursor does not move.
		if (event.getAction() == MotionEvent.ACTION_UP && isClearIconShown()
				&& event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}

	private boolean isClearIconShown() {
		// The icon counts as shown only while the right slot currently holds a drawable.
		return clearIcon != null && getCompoundDrawables()[2] != null;
	}

	private void updateClearIcon() {
		if (clearIcon == null) {
			return;
		}
		Drawable[] d = getCompoundDrawables();
		// Only the right slot changes; the other three compound drawables are put back as they
		// were.
		Drawable right = hasFocus() && length() > 0 ? clearIcon : null;
		setCompoundDrawables(d[0], d[1], right, d[3]);
	}
}

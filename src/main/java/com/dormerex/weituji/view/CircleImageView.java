/*
 * Draws the ImageView's drawable itself instead of using ImageView's drawing. onDraw turns the
 * drawable into a bitmap, scales it to cover a circle inside the padding, and paints it through a
 * BitmapShader. It then strokes a ring of border_width around it when that width is above zero.
 */
package com.dormerex.weituji.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dormerex.weituji.R;

/**
 * An ImageView that draws its picture cropped to the centre and clipped to a circle (avatars),
 * with an optional ring around it: attributes border_width and border_color.
 */
public class CircleImageView extends ImageView {

	/**
	 * The ring's width in pixels; 0 (the default, and the value for the one-argument constructor)
	 * means no ring.
	 */
	private int borderWidth;
	private int borderColor = Color.WHITE;

	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix shaderMatrix = new Matrix();

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
		borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
		borderColor = a.getColor(R.styleable.CircleImageView_border_color, Color.WHITE);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap bitmap = toBitmap(getDrawable());
		if (bitmap == null) {
			return;
		}
		// The circle fits the area inside the padding. For example, a 100×60 view with no padding
		// gives radius 30, centred at (50, 30).
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		float radius = Math.min(width, height) / 2f;
		// A zero-sized or fully padded view has no circle to draw.
		if (radius <= 0) {
			return;
		}
		float cx = getPaddingLeft() + width / 2f;
		float cy = getPaddingTop() + height / 2f;
		// The picture shrinks inward by the border width, so the ring covers the edge without
		// overlapping the picture.
		float imageRadius = radius - borderWidth;

		// Scale the picture to cover the circle and centre it (centre crop).
		float scale = Math.max(2 * imageRadius / bitmap.getWidth(),
				2 * imageRadius / bitmap.getHeight());
		// For example, with an image radius of 30 and a 120×60 bitmap, scale = max(60/120, 60/60)
		// = 1. The bitmap stays 120 wide, is shifted to centre on cx, and its left and right sides
		// fall outside the circle.
		shaderMatrix.setScale(scale, scale);
		shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f,
				cy - bitmap.getHeight() * scale / 2f);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);
		shader.setLocalMatrix(shaderMatrix);
		bitmapPaint.setShader(shader);
		canvas.drawCircle(cx, cy, imageRadius, bitmapPaint);

		if (borderWidth > 0) {
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setStrokeWidth(borderWidth);
			borderPaint.setColor(borderColor);
			// A stroke is centred on its path, so a radius shortened by half the width keeps the
			// whole ring inside the view.
			canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
		}
	}

	/** The drawable's pixels; a drawable without its own size is drawn at the view's size. */
	private Bitmap toBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables without their own size, such as plain colours, are rendered at the view's
		// size. Before layout that size is 0, and nothing is drawn.
		int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
		int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
		if (w <= 0 || h <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
}

/*
 * Paints a filled disc and a 2-pixel ring centred in the view, then lets the TextView draw its
 * text over them. The colours are given as strings, and each setter redraws the view.
 */
package com.landelor.app.ngo.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView drawn over a filled circle with a ring, used as the cart count badge.
 */
public class CircularTextView extends AppCompatTextView {

    private static final float STROKE_WIDTH = 2;
    private final Paint solidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(STROKE_WIDTH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 40 by 30 view the radius is 15: the disc gets radius 13, and the ring is stroked
        // on radius 14, so at width 2 it spans 13 to 15 and meets the shorter edge.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - STROKE_WIDTH, solidPaint);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - STROKE_WIDTH / 2, strokePaint);
        // The text is drawn last so that it sits on top of both circles.
        super.onDraw(canvas);
    }

    public void setSolidColor(String color) {
        // Color.parseColor accepts strings such as "#RRGGBB" and throws IllegalArgumentException
        // for unknown text; until a colour is set, both paints keep Paint's default black.
        solidPaint.setColor(Color.parseColor(color));
        invalidate();
    }

    public void setStrokeColor(String color) {
        strokePaint.setColor(Color.parseColor(color));
        invalidate();
    }
}

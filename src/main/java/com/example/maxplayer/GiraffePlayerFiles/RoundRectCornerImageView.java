/*
 * Each draw rebuilds one reused path from the view's current size and clips the canvas to it
 * before the ImageView draws, so size changes are followed without extra code.
 */
package com.example.maxplayer.GiraffePlayerFiles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose content is clipped to a rectangle with rounded corners.
 */
public class RoundRectCornerImageView extends AppCompatImageView {
    /**
     * In pixels, not scaled by density, and used for both corner axes.
     */
    public float radius = 18.0f;
    public Path path = new Path();
    public RectF rect = new RectF();

    public RoundRectCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Must come before super.onDraw; drawing first would leave the image unclipped.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}

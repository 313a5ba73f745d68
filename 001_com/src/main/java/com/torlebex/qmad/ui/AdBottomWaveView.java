package com.torlebex.qmad.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The bottom ad's wave band: a wave drawn behind its children in the four wave colours, from left
 * to right; the wave's phase (0..1) moves it along.
 */
public class AdBottomWaveView extends LinearLayout {
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private int[] waveColors;
    private float phase;

    public AdBottomWaveView(Context context) {
        this(context, null);
    }

    public AdBottomWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setWaveColors(int color1, int color2, int color3, int color4) {
        waveColors = new int[]{color1, color2, color3, color4};
        wavePaint.setShader(null);
        invalidate();
    }

    public void setPhase(float phase) {
        this.phase = phase;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (waveColors == null || width == 0 || height == 0) {
            return;
        }
        if (wavePaint.getShader() == null) {
            wavePaint.setShader(new LinearGradient(0, 0, width, 0, waveColors, null, Shader.TileMode.CLAMP));
        }
        wavePath.reset();
        wavePath.moveTo(0, height);
        for (int x = 0; x <= width; x += 4) {
            double angle = 2 * Math.PI * ((double) x / width + phase);
            wavePath.lineTo(x, (float) (height / 2.0 + height / 6.0 * Math.sin(angle)));
        }
        wavePath.lineTo(width, height);
        wavePath.close();
        canvas.drawPath(wavePath, wavePaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        wavePaint.setShader(null);
    }
}

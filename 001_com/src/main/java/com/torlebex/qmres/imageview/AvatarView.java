package com.torlebex.qmres.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.qz.freader.R;

/**
 * A user's round avatar. While the user's new avatar waits for review it carries a "reviewing" band across its
 * lower part.
 */
public class AvatarView extends KMImageView {
    private static final String REVIEWING = "1";
    private boolean reviewing;
    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();

    public AvatarView(Context context) {
        super(context);
        initPaints();
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints() {
        bandPaint.setColor(0x99000000);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void customGenericDraweeHierarchyBuilder(GenericDraweeHierarchyBuilder builder) {
        builder.setRoundingParams(RoundingParams.asCircle());
        if (builder.getPlaceholderImage() == null) {
            builder.setPlaceholderImage(R.drawable.km_ui_avatar_placeholder);
        }
    }

    public void setReviewStatus(boolean reviewing) {
        if (this.reviewing != reviewing) {
            this.reviewing = reviewing;
            invalidate();
        }
    }

    /**
     * @param status "1" while the avatar is under review
     */
    public void setReviewStatus(String status) {
        setReviewStatus(REVIEWING.equals(status));
    }

    public boolean isReviewing() {
        return reviewing;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!reviewing || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float width = getWidth();
        float height = getHeight();
        float bandTop = height * 0.68f;
        clipPath.reset();
        clipPath.addCircle(width / 2, height / 2, Math.min(width, height) / 2, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        canvas.drawRect(0, bandTop, width, height, bandPaint);
        textPaint.setTextSize((height - bandTop) * 0.5f);
        float baseline = bandTop + (height - bandTop) / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(getResources().getString(R.string.km_ui_avatar_reviewing), width / 2, baseline, textPaint);
        canvas.restore();
    }
}

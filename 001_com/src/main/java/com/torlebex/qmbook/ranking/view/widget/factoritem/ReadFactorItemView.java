/*
 * Renders one reading-factor row: a name label, a description and a bottom divider, inflated from
 * a layout into this ConstraintLayout. Every constructor runs init, which caches the three child
 * views and the corner radius in pixels. setData then fills the texts, hides the divider on the
 * last row, and paints the name label with a background whose rounded corner is picked by
 * getFactorType and built by buildBackground.
 */
package com.torlebex.qmbook.ranking.view.widget.factoritem;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torlebex.qmbook.ranking.model.entity.MustReadRankingResponse;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.R;

public class ReadFactorItemView extends ConstraintLayout {
    /**
     * Row kinds passed to buildBackground; TYPE_NONE matches neither branch there, so its shape
     * keeps all eight radii at 0 and has square corners.
     */
    public static final int TYPE_FIRST = 0;
    public static final int TYPE_LAST = 1;
    public static final int TYPE_NONE = -1;
    public View bottomLine;
    public int cornerRadius;
    public TextView descView;
    public TextView nameView;

    public ReadFactorItemView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ReadFactorItemView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public ReadFactorItemView(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context);
    }

    public final void init(@NonNull Context context) {
        LayoutInflater.from(context).inflate(R.layout.factor_item_view, this);
        this.nameView = findViewById(R.id.factor_name);
        this.descView = findViewById(R.id.factor_desc);
        this.bottomLine = findViewById(R.id.bottom_line);
        // Resolved once per view as pixels, so buildBackground reads a ready pixel value instead
        // of converting on every bind.
        this.cornerRadius = KMScreenUtil.getDimensPx(context, R.dimen.dp_2);
    }

    /**
     * Clears both texts and makes the divider visible again. The name background and any min
     * width already set are left as they are.
     */
    public void resetContent() {
        if (this.nameView != null) {
            this.nameView.setText("");
        }
        if (this.descView != null) {
            this.descView.setText("");
        }
        if (this.bottomLine != null) {
            this.bottomLine.setVisibility(View.VISIBLE);
        }
    }

    public void applyBackground(View view, int factorType) {
        try {
            GradientDrawable background = buildBackground(factorType);
            // The fill is a fixed ARGB int; any Throwable from building or setting the drawable is
            // swallowed and the view keeps its previous background.
            background.setColor(-329998);
            view.setBackground(background);
        } catch (Throwable unused) {
        }
    }

    // Rounds the top-left corner for the first item and the bottom-left corner for the last one.
    @NonNull
    public final GradientDrawable buildBackground(int factorType) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        float radius;
        // GradientDrawable reads eight values as x/y pairs clockwise from top-left, so indices 0-1
        // are top-left and 6-7 bottom-left. With cornerRadius 6, TYPE_FIRST gives
        // {6,6,0,0,0,0,0,0} and TYPE_LAST gives {0,0,0,0,0,0,6,6}.
        float[] radii = new float[8];
        if (factorType == TYPE_FIRST) {
            radius = this.cornerRadius;
            radii[0] = radius;
            radii[1] = radius;
        } else if (factorType == TYPE_LAST) {
            radii[0] = 0.0f;
            radii[1] = 0.0f;
            radii[2] = 0.0f;
            radii[3] = 0.0f;
            radii[4] = 0.0f;
            radii[5] = 0.0f;
            radius = this.cornerRadius;
            radii[6] = radius;
            radii[7] = radius;
        }
        gradientDrawable.setCornerRadii(radii);
        return gradientDrawable;
    }

    public void setData(MustReadRankingResponse.ReadFactor factor) {
        if (factor == null) {
            return;
        }
        // Unlike resetContent, these calls do not null-check the child views, so init must have
        // found all three ids.
        this.nameView.setText(factor.getFactor_name());
        this.descView.setText(factor.getFactor_desc());
        // Only the row flagged last loses its divider.
        this.bottomLine.setVisibility(factor.isLast() ? View.GONE : View.VISIBLE);
        applyBackground(this.nameView, getFactorType(factor));
    }

    public final int getFactorType(MustReadRankingResponse.ReadFactor factor) {
        if (factor == null) {
            return TYPE_NONE;
        }
        // isFirst is tested before isLast, so a single row flagged both first and last is rounded
        // only at the top-left.
        if (factor.isFirst()) {
            return TYPE_FIRST;
        }
        return factor.isLast() ? TYPE_LAST : TYPE_NONE;
    }

    public TextView getNameView() {
        return this.nameView;
    }
}

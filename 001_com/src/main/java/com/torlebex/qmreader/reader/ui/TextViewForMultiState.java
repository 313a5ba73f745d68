/*
 * Text view whose compound drawables can be wrapped so they change with the pressed, selected and
 * disabled states. initAttributes reads the state settings from XML after the superclass
 * constructor has run. When useDefaultDrawable is false, it then re-sets the current drawables so
 * the override of setCompoundDrawablesWithIntrinsicBounds wraps them. Each non-null drawable
 * becomes a StateListDrawable holding altered copies for the configured states, plus the original
 * for every other state.
 */
package com.torlebex.qmreader.reader.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import unnamed.DrawableTintUtil;

/**
 * Description: 通用的TextView
 */

public class TextViewForMultiState extends AppCompatTextView {
    
    /**
     * When true, drawables pass to the superclass unchanged; false turns on state wrapping.
     */
    public boolean useDefaultDrawable = true;
    
    public float pressAlpha = 1.f;        // 按压时, 透明度
    public int pressColor = 0;             // 按压时, 显示颜色
    
    public float selectedAlpha = 1.f;     // 选中时, 透明度
    public int selectedColor = 0;          // 选中时， 显示颜色
    
    public int disableColor = 0;           // 不可用时， 显示颜色
    
    // Stays false while the superclass constructor runs, before field initializers.
    private boolean fieldsInitialized = true;
    
    public TextViewForMultiState(Context context) {
        super(context);
        initAttributes(context, null);
    }
    
    public TextViewForMultiState(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }
    
    public TextViewForMultiState(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }
    
    public final void initAttributes(Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, com.torlebex.qmreader.R.styleable.TextViewForMultiState);
            this.useDefaultDrawable = ta.getBoolean(com.torlebex.qmreader.R.styleable.TextViewForMultiState_useDefaultDrawable, true);
            
            this.pressAlpha = ta.getFloat(com.torlebex.qmreader.R.styleable.TextViewForMultiState_pressAlpha, 1.f);
            // Out-of-range values fall back to 1, and 1 means no alpha copy for that state, so
            // pressColor is consulted instead.
            if (this.pressAlpha < 0.f || this.pressAlpha > 1.f) {
                this.pressAlpha = 1.f;
            }
            // Read as a resource id, which is 0 when the attribute is absent; 0 means no pressed
            // tint.
            this.pressColor = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "pressColor", 0);
            
            this.selectedAlpha = ta.getFloat(com.torlebex.qmreader.R.styleable.TextViewForMultiState_selectedAlpha, 1.f);
            if (this.selectedAlpha < 0.f || this.selectedAlpha > 1.f) {
                this.selectedAlpha = 1.f;
            }
            this.selectedColor = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "selectedColor", 0);
            
            this.disableColor = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "disableColor", 0);
            
            ta.recycle();
            
            // The superclass constructor already applied the XML drawables while wrapping was off,
            // so they go through the override again now that the fields are read.
            if (!this.useDefaultDrawable) {
                Drawable[] current = getCompoundDrawables();
                setCompoundDrawablesWithIntrinsicBounds(current[0], current[1], current[2], current[3]);
            }
        }
    }
    
    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        // While the superclass constructor runs, both flags still hold false. Without the second
        // check, XML drawables would be wrapped while pressAlpha and selectedAlpha are still 0,
        // making those copies fully transparent.
        if (useDefaultDrawable || !fieldsInitialized) {
            super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        } else {
            Drawable[] drawables = new Drawable[]{left, top, right, bottom};
            for (int i = 0; i < drawables.length; i++) {
                Drawable drawable = drawables[i];
                if (drawable != null) {
                    StateListDrawable stateListDrawable = new StateListDrawable();
                    // An alpha other than 1 takes precedence over the color for the same state:
                    // pressAlpha 0.5 gives (int) 127.5 = 127 and pressColor is ignored.
                    if (pressAlpha != 1.f) {
                        // Each copy comes from the constant state and is mutated, so changing its
                        // alpha or tint leaves the original untouched for the default state.
                        Drawable copyDrawable = drawable.getConstantState().newDrawable().mutate();
                        copyDrawable.setAlpha((int) (255 * pressAlpha));
                        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, copyDrawable);
                    } else {
                        if (pressColor != 0) {
                            Drawable copyDrawable = drawable.getConstantState().newDrawable().mutate();
                            DrawableTintUtil.tint(pressColor, copyDrawable);
                            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, copyDrawable);
                        }
                    }
                    
                    if (selectedAlpha != 1.f) {
                        Drawable copyDrawable = drawable.getConstantState().newDrawable().mutate();
                        copyDrawable.setAlpha((int) (255 * selectedAlpha));
                        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, copyDrawable);
                    } else {
                        if (selectedColor != 0) {
                            Drawable copyDrawable = drawable.getConstantState().newDrawable().mutate();
                            DrawableTintUtil.tint(selectedColor, copyDrawable);
                            stateListDrawable.addState(new int[]{android.R.attr.state_selected}, copyDrawable);
                        }
                    }
                    
                    if (disableColor != 0) {
                        Drawable copyDrawable = drawable.getConstantState().newDrawable().mutate();
                        DrawableTintUtil.tint(disableColor, copyDrawable);
                        // A negative state id matches when the view is not enabled.
                        stateListDrawable.addState(new int[]{- android.R.attr.state_enabled}, copyDrawable);
                    }
                    
                    // StateListDrawable picks the first matching entry, so the empty set, which
                    // matches everything, must go last; pressed is checked before selected and
                    // disabled.
                    stateListDrawable.addState(new int[]{}, drawable);
                    
                    drawables[i] = stateListDrawable;
                }
            }
            super.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
    }
    
    /**
     * Setters only change fields; drawables that are already wrapped keep their states until
     * drawables are set again.
     */
    public void setUseDefaultDrawable(boolean useDefaultDrawable) {
        this.useDefaultDrawable = useDefaultDrawable;
    }
    
    public void setPressAlpha(float pressAlpha) {
        this.pressAlpha = pressAlpha;
    }
    
    public void setSelectedAlpha(float selectedAlpha) {
        this.selectedAlpha = selectedAlpha;
    }
}

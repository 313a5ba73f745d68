/*
 * LinearLayout whose measuring and layout can be handed to a LayoutManager named in XML and built
 * by reflection. With a manager, onMeasure measures the children, has the manager compute lines
 * for the available width and takes its size, and onLayout delegates positioning to it. Without
 * one, both fall back to LinearLayout. setLayoutManager links the manager back to this view and
 * passes it the line spacing.
 */
package com.torlebex.qmres.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmres.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class BaseFlowLayout extends LinearLayout {
    /**
     * Stays null unless set from XML or by setLayoutManager; the single-argument constructor reads
     * no attributes.
     */
    public LayoutManager layoutManager;

    /**
     * Extra space between lines in pixels, default 0; a manager receives it only when
     * setLayoutManager runs.
     */
    private int lineSpacing;

    /**
     * compute(maxWidth) runs during measure before getMeasuredWidth and getMeasuredHeight are
     * read, and onLayout receives the same bounds as the view.
     */
    public abstract static class LayoutManager  {
        public abstract void compute(int maxWidth);

        public abstract void onLayout(boolean changed, int l, int t, int r, int b);

        public abstract int getMeasuredHeight();

        public abstract int getMeasuredWidth();

        public abstract void setLineSpaceExtra(int spaceExtra);

        public abstract void setBaseFLowLayout(BaseFlowLayout baseFLowLayout);
    }

    public BaseFlowLayout(Context context){
        super(context);
        initDimens();
    }

    public BaseFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayoutManager(attrs);
        initDimens();
    }

    public BaseFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayoutManager(attrs);
        initDimens();
    }


    private void initLayoutManager(AttributeSet attrs){
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BaseFlowLayout);
        String layoutManagerName = a.getString(R.styleable.BaseFlowLayout_layoutManager);
        // Spacing is read before the manager is created, so setLayoutManager can pass it on.
        lineSpacing = a.getDimensionPixelOffset(R.styleable.BaseFlowLayout_lineExtraSpacing, 0);
        createLayoutManager(getContext(), layoutManagerName, attrs);
        a.recycle();
    }

    private void createLayoutManager(Context context, String className, AttributeSet attrs){
        // A missing or blank name leaves the layout without a manager.
        if (className == null) {
            return;
        }

        className = className.trim();
        if (className.isEmpty()) {
            return;
        }
        className = getFullClassName(context, className);
        ClassLoader classLoader;
        // In the layout editor the class loader of this view's class is used instead of the
        // context's.
        if (isInEditMode()) {
            //noinspection ConstantConditions
            classLoader = this.getClass().getClassLoader();
        } else {
            classLoader = context.getClassLoader();
        }
        Class<? extends LayoutManager> layoutManagerClass;
        try {
            // A class that cannot be found, or is not a LayoutManager, fails inflation with the
            // XML position in the message.
            layoutManagerClass = classLoader.loadClass(className).asSubclass(LayoutManager.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(attrs.getPositionDescription()
                    + ": Unable to find LayoutManager " + className, e);
        } catch (ClassCastException e) {
            throw new IllegalStateException(attrs.getPositionDescription()
                    + ": Class is not a LayoutManager " + className, e);
        }

        Constructor<? extends LayoutManager> constructor;
        try {
            // A no-argument constructor is required: the public one is tried first, then a
            // declared one of any access, made callable by setAccessible.
            constructor = layoutManagerClass.getConstructor();
        } catch (NoSuchMethodException e) {
            try {
                constructor = layoutManagerClass.getDeclaredConstructor();
            } catch (NoSuchMethodException e1) {
                e1.initCause(e);
                throw new IllegalStateException(attrs.getPositionDescription()
                        + ": Error creating LayoutManager " + className, e1);
            }
        }
        constructor.setAccessible(true);
        try {
            setLayoutManager(constructor.newInstance());
        } catch (InstantiationException e) {
            throw new IllegalStateException(attrs.getPositionDescription()
                    + ": Could not instantiate the LayoutManager: " + className, e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(attrs.getPositionDescription()
                    + ": Cannot access non-public constructor " + className, e);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(attrs.getPositionDescription()
                    + ": Could not instantiate the LayoutManager: " + className, e);
        }
    }

    /**
     * '.flow.Grid' becomes the app package plus '.flow.Grid', a dotted name such as 'com.a.Grid'
     * is kept, and a bare 'Grid' is placed in RecyclerView's package; the name must be non-empty,
     * since charAt(0) is read first.
     */
    private String getFullClassName(Context context, String className) {
        if (className.charAt(0) == '.') {
            return context.getPackageName() + className;
        }
        if (className.contains(".")) {
            return className;
        }
        return RecyclerView.class.getPackage().getName() + '.' + className;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (layoutManager != null) {
            layoutManager.onLayout(changed, l, t, r, b);
        } else {
            super.onLayout(changed, l, t, r, b);
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (layoutManager != null) {
            // Children are measured before compute, so their measured sizes exist when the manager
            // runs.
            measureChildren(widthMeasureSpec, heightMeasureSpec);
            int measuredWidth = 0;

            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);

            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);

            layoutManager.compute(widthSize);

            // EXACTLY keeps the given width and AT_MOST takes the manager's width; under
            // UNSPECIFIED the width stays 0.
            if (widthMode == MeasureSpec.EXACTLY) {
                measuredWidth = widthSize;
            } else if (widthMode == MeasureSpec.AT_MOST) {
                measuredWidth = layoutManager.getMeasuredWidth();
            }

            int measuredHeight;
            // Height is the given size when EXACTLY, otherwise the manager's height.
            if (heightMode == MeasureSpec.EXACTLY) {
                measuredHeight = heightSize;
            } else if (heightMode == MeasureSpec.AT_MOST) {
                measuredHeight = layoutManager.getMeasuredHeight();
            } else {
                measuredHeight = layoutManager.getMeasuredHeight();
            }
            setMeasuredDimension(measuredWidth, measuredHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * The manager must not be null; it receives this view and the current lineSpacing.
     */
    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        this.layoutManager.setBaseFLowLayout(this);
        this.layoutManager.setLineSpaceExtra(lineSpacing);
    }

    /**
     * Runs at the end of every constructor, after any XML manager is created; empty here.
     */
    public void initDimens() {
    }
}

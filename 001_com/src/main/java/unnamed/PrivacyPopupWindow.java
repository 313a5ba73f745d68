package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * The bubble beside the consent check box asking the user to tick it first; direction 1 places it
 * above the box (the caller shifts it by getPopupHeight), any other value below.
 */
public class PrivacyPopupWindow extends PopupWindow {
    private final TextView content;
    private int direction;

    public PrivacyPopupWindow(Context context) {
        super(context);
        content = new TextView(context);
        content.setText(R.string.login_policy_tips);
        content.setTextColor(ContextCompat.getColor(context, R.color.standard_bg_ffffff));
        content.setBackgroundColor(ContextCompat.getColor(context, R.color.standard_font_666));
        int padding = context.getResources().getDimensionPixelSize(R.dimen.dp_8);
        content.setPadding(padding, padding, padding, padding);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getDirection() {
        return direction;
    }

    public int getPopupHeight() {
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return content.getMeasuredHeight();
    }
}

package unnamed;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torlebex.qmbook.classify.model.response.ClassifyBookListResponse;
import com.torlebex.qmres.flowlayout.BaseFlowLayout;

import java.util.List;

/** Fills a flow layout with one text tag per filter item of a group and reports the tapped tag. */
public class FilterTagHelper {

    public void bindTags(BaseFlowLayout flowLayout, ClassifyBookListResponse.SecondCategorysItems category,
                         final FilterItemClickListener listener) {
        flowLayout.removeAllViews();
        List<ClassifyBookListResponse.SecondCategorysBean> items = category.getItems();
        if (items == null) {
            return;
        }
        int paddingH = flowLayout.getResources().getDimensionPixelSize(R.dimen.dp_9);
        for (int i = 0; i < items.size(); i++) {
            final ClassifyBookListResponse.SecondCategorysBean item = items.get(i);
            final TextView tag = new TextView(flowLayout.getContext());
            tag.setText(item.getTitle());
            tag.setGravity(Gravity.CENTER);
            tag.setPadding(paddingH, paddingH / 3, paddingH, paddingH / 3);
            tag.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
                    flowLayout.getResources().getDimensionPixelSize(R.dimen.sp_12));
            setChecked(tag, false);
            final int position = i;
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(tag, position, item);
                    }
                }
            });
            flowLayout.addView(tag, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** A checked tag is bold in the accent colour; the others are plain grey. */
    public static void setChecked(TextView textView, boolean checked) {
        if (textView == null) {
            return;
        }
        textView.setSelected(checked);
        textView.setTypeface(checked ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        textView.setTextColor(ContextCompat.getColor(textView.getContext(),
                checked ? R.color.color_ff4a5a : R.color.color_666666));
    }
}

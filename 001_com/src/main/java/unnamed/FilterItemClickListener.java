package unnamed;

import android.widget.TextView;

import com.torlebex.qmbook.classify.model.response.ClassifyBookListResponse;

/** A tap on one filter tag of the classify list. */
public interface FilterItemClickListener {
    void onItemClick(TextView tvTag, int childPosition, ClassifyBookListResponse.SecondCategorysBean item);
}

/*
 * Binds one hot-search book row: its title, subtitle, cover image and rank marker. The top three
 * positions show a ranking icon and later ones a number. A click opens the book by id and reports
 * a click event built from the item's stat code.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmres.imageview.KMBookShadowImageView;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;
import com.yzx.delegate.holder.ViewHolder;

import java.util.HashMap;
import com.dalsavel.mobad.util.FastClickUtil;

/**
 * description ： 搜索热词书籍
 */
public class SearchHotBookItemProvider extends BaseCommentAdapterItem<BookStoreBookEntity> {

    /**
     * Cover size in pixels, taken from dp resources and passed to the image loader so it can size
     * the image it fetches.
     */
    public int coverWidth = KMScreenUtil.getDimensPx(context, R.dimen.dp_36);
    public int coverHeight = KMScreenUtil.getDimensPx(context, R.dimen.dp_54);

    public SearchHotBookItemProvider() {
        super(R.layout.search_hot_book_item);
    }

    @Override
    public void convert(@NonNull final ViewHolder helper, final int position, int positionAtTotal, final BookStoreBookEntity item) {
        // 标题
        helper.o(R.id.book_title_tv, item.getTitle());
        TextView numTv = helper.getView(R.id.book_num_tv);
        KMImageView numIV = helper.getView(R.id.book_num_Image);
        KMBookShadowImageView cover = helper.getView(R.id.book_cover_iv);
        TextView tagTv = helper.getView(R.id.book_tag_tv);

        // 排序图标
        if (position < 3) {
            // The number text stays visible but shows only spaces, while the icon shows the rank.
            numTv.setText("    ");
            numTv.setVisibility(View.VISIBLE);
            numIV.setVisibility(View.VISIBLE);
            // Position 0 gets the first icon, 1 the second, and 2 the third.
            numIV.setImageResource(position == 0 ? R.drawable.classify_icon_ranking_first :
                    position == 1 ? R.drawable.classify_icon_ranking_second : R.drawable.classify_icon_ranking_third);
        } else {
            numTv.setTextColor(context.getResources().getColor(R.color.color_cbc2b6));
            // Ranks are 1-based, so position 3 shows "4".
            numTv.setText(String.valueOf(position + 1));
            numTv.setVisibility(View.VISIBLE);
            numIV.setVisibility(View.GONE);
        }
        tagTv.setText(item.getSub_title());
        cover.setImageURI(item.getImage_link(), coverWidth, coverHeight);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fast repeat click is ignored, so the book does not open twice.
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                CommentNavigator.open(context, item.getId());
                HashMap<String, String> map = new HashMap<>();
                map.put("bookid", item.getId());
                String stat_code = item.getStat_code();
                // The event is sent only when a stat code exists, with "[action]" replaced, so
                // "x[action]" becomes "x_click".
                if (TextUtil.isNotEmpty(stat_code)) {
                    ClickEventTracker.sendClickEventWithParams(stat_code.replace("[action]", "_click"), map);
                }
            }
        });
        convertExtra(helper, item);
    }
}

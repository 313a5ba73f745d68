package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.torlebex.qmbook.store.model.entity.BookStoreBannerEntity;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmutil.TextUtil;
import com.yzx.delegate.holder.ViewHolder;

import java.util.List;

/**
 * The banner row at the top of a delegate list: shows the first banner; a tap opens its link and
 * sends its click event.
 */
public class BannerItem extends BaseItemAdapter<List<BookStoreBannerEntity>> {
    public BannerItem(String source) {
        super(R.layout.book_friend_banner_item);
    }

    public void setBannerList(List<BookStoreBannerEntity> banners) {
        data = banners;
        notifyDataSetChanged();
    }

    @Override
    public void convert(@NonNull ViewHolder holder, int position, int totalPosition, List<BookStoreBannerEntity> banners) {
        if (banners == null || banners.isEmpty()) {
            return;
        }
        final BookStoreBannerEntity banner = banners.get(0);
        KMImageView image = holder.getView(R.id.banner_image);
        image.setImageURI(banner.getImage_link(), image.getWidth(), image.getHeight());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtil.isNotEmpty(banner.getJump_url())) {
                    BindPhoneManager.getInstance().handUri(v.getContext(), banner.getJump_url());
                }
                if (TextUtil.isNotEmpty(banner.getStat_code())) {
                    ClickEventTracker.sendClickEventWithStringParams(banner.getStat_code().replace("[action]", "_click"), banner.getStat_params());
                }
            }
        });
    }
}

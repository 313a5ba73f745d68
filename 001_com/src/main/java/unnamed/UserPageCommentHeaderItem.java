/*
 * Binds the header row of a user's comment list, showing the comment count, a tag filter bar and
 * an empty-state view from one UserPageCommentData. The owner sets isYourSelf, the selected tag
 * name and the tag click listener through the setters; convert reads them each time it runs, so
 * they should be set before binding. The empty state has two forms. It shows a login prompt when
 * the page is the viewer's own and they are logged out, and a no-data message otherwise, whose
 * text depends on the selected tag.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torlebex.qmres.emptyview.KMMainEmptyDataView;
import com.torlebex.qmuser.model.entity.UserPageCommentResponse;
import com.torlebex.qmuser.widget.CommentTabFlowLayout;
import com.yzx.delegate.holder.ViewHolder;

public class UserPageCommentHeaderItem extends TypedBaseItem<UserPageCommentResponse.UserPageCommentData> {
    public boolean isYourSelf;
    public String selectedTagName;
    public TagClickListener tagClickListener;

    @Override
    public void convert(@NonNull ViewHolder holder, int position, int positionAtTotal, UserPageCommentResponse.UserPageCommentData entity) {

        // A null entity is replaced by an empty one. The code below still dereferences getTag_list
        // and getList, so the entity's defaults must supply non-null lists.
        if (entity == null) {
            entity = new UserPageCommentResponse.UserPageCommentData();
        }

        TextView tvCommentCount = holder.getView(R.id.tv_comment_header_count);
        // Only the exact string "0" hides the count; a null or empty count still shows the label.
        if ("0".equals(entity.getCount())) {
            tvCommentCount.setVisibility(View.GONE);
        } else {
            tvCommentCount.setVisibility(View.VISIBLE);
            tvCommentCount.setText(String.format("", entity.getCount()));
        }

        CommentTabFlowLayout tabViewLayout = holder.getView(R.id.tab_layout);
        // The click listener runs only when a tag is tapped, and it reads tagClickListener at that
        // moment. A listener set after binding is therefore still used, and taps on a null item
        // are ignored.
        if (entity.getTag_list().size() > 0) {
            tabViewLayout.setVisibility(View.VISIBLE);
            tabViewLayout.setViewData(entity.getTag_list());
            tabViewLayout.setOnItemClickListener(new CommentTabFlowLayout.OnItemClickListener() {
                @Override
                public void onItemClick(UserPageCommentResponse.TagEntity item) {
                    if (tagClickListener != null && item != null) {
                        tagClickListener.onTagClick(item);
                    }
                }
            });
        } else {
            tabViewLayout.setVisibility(View.GONE);
        }

        int size = entity.getList().size();
        KMMainEmptyDataView emptyDataView = holder.getView(R.id.empty_view);
        if (size == 0) {
            // When the page is the viewer's own and they are logged out, a login prompt is shown
            // without an image, and its button opens a page through BookNavigator.
            if (isYourSelf && !UserManager2.getInstance().isLogin()) {
                emptyDataView.setShowStyle(2);
                emptyDataView.setVisibility(View.VISIBLE);
                emptyDataView.setEmptyDataImageVisibility(View.GONE);
                emptyDataView.setEmptyDataText(context.getString(R.string.user_login_to_post));
                emptyDataView.setEmptyDataButton(context.getString(R.string.user_login_now));
                emptyDataView.getEmptyDataButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BookNavigator.openPage(context);
                    }
                });
            } else {
                emptyDataView.setShowStyle(KMMainEmptyDataView.STYLE_NO_DATA);
                emptyDataView.setVisibility(View.VISIBLE);
                emptyDataView.setEmptyDataImageVisibility(View.VISIBLE);
                emptyDataView.getEmptyDataTextView().setLineSpacing(0, 1.2f);
                // Only an empty string counts as no tag selected. A null name, which is the
                // field's initial value, takes the tag-specific branch.
                if ("".equals(selectedTagName)) {
                    emptyDataView.setEmptyDataText(isYourSelf ? "还未发表过动态， \n快去给喜欢的书评论吧~" : "TA还未发表动态哟～");
                } else {
                    emptyDataView.setEmptyDataText(String.format("", selectedTagName));
                }
            }

        } else {
            // A non-empty comment list hides the empty view regardless of the login or tag state.
            emptyDataView.setVisibility(View.GONE);
        }
    }

    public UserPageCommentHeaderItem() {
        super(R.layout.user_page_comment_header_item);
    }

    public void setYourSelf(boolean yourSelf) {
        isYourSelf = yourSelf;
    }

    public void setSelectedTagName(String name) {
        this.selectedTagName = name;
    }

    public void setOnTagClickListener(TagClickListener listener) {
        this.tagClickListener = listener;
    }

    public interface TagClickListener {
        void onTagClick(UserPageCommentResponse.TagEntity entity);
    }

}

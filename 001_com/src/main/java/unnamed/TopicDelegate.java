package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalsavel.mobad.util.FastClickUtil;
import com.torlebex.qmbook.comment.model.entity.BookFriendTopicsEntity;
import com.torlebex.qmbook.comment.model.response.BookFriendResponse;
import com.torlebex.qmutil.TextUtil;
import com.yzx.delegate.holder.ViewHolder;

import java.util.List;

/**
 * The topic rows of the add-topics page: type 1 the recommended topics, type 2 the search matches
 * (their title carries the matched words' mark-up). A topic already added, by the server or in
 * the selection the page came with, shows as added and takes no tap.
 */
public class TopicDelegate extends BaseCommentAdapterItem<BookFriendResponse.BookFriendEntity> {
    public final int type;
    public String sourceId;
    public List<BookFriendTopicsEntity.BookFriendTopicItem> selectedTopics;
    public OnItemClickListener onItemClickListener;

    public TopicDelegate(int type) {
        super(R.layout.book_friend_add_topic_item);
        this.type = type;
    }

    public TopicDelegate setSourceId(String sourceId) {
        this.sourceId = sourceId;
        return this;
    }

    public TopicDelegate setSelectedTopics(List<BookFriendTopicsEntity.BookFriendTopicItem> selectedTopics) {
        this.selectedTopics = selectedTopics;
        return this;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public boolean isSelected(BookFriendResponse.BookFriendEntity entity) {
        if (entity.isAdded()) {
            return true;
        }
        if (selectedTopics != null) {
            for (BookFriendTopicsEntity.BookFriendTopicItem item : selectedTopics) {
                if (item != null && entity.getTopic_id().equals(item.getTopic_id())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void convert(@NonNull ViewHolder holder, int position, int totalPosition, final BookFriendResponse.BookFriendEntity entity) {
        TextView titleView = holder.getView(R.id.tv_topic_title);
        titleView.setText(type == 2 ? TextUtil.fromHtml(entity.getTitle()) : entity.getTitle());
        final boolean selected = isSelected(entity);
        holder.getView(R.id.tv_topic_added).setVisibility(selected ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selected || FastClickUtil.isFastDoubleClick() || onItemClickListener == null) {
                    return;
                }
                onItemClickListener.onItemClick(entity);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(BookFriendResponse.BookFriendEntity item);
    }
}

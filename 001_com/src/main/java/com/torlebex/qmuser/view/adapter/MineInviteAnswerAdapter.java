/*
 * Binds invite-to-answer entries (avatar, nickname line, topic) into RecyclerView rows. Once there
 * are two or more entries, it reports an item count of Integer.MAX_VALUE so the list can scroll
 * without end, and maps each position back onto the data with a modulo. Callers hand in the list
 * with setData and register a ClickListener. Taps on the row background or on the recommend area
 * are forwarded only when the entry has a topic URL, and are dropped during a fast double click.
 */
package com.torlebex.qmuser.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmuser.model.entity.InviteAnswerEntity;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import com.dalsavel.mobad.util.FastClickUtil;

/**
 * @Description: 我的 tab - 邀请作答模块
 */
public class MineInviteAnswerAdapter extends RecyclerView.Adapter<MineInviteAnswerAdapter.ContentViewHolder> {

    /**
     * Starts as an empty list; setData replaces the reference without copying, so later changes to
     * the caller's list show through here.
     */
    private List<InviteAnswerEntity> mData = new ArrayList<>();
    private ClickListener clickListener;
    /**
     * Avatar decode size in pixels, filled in onCreateViewHolder, which runs before any holder is
     * first bound.
     */
    private int dp20;

    @Override
    public void onBindViewHolder(@NonNull final ContentViewHolder holder, int pos) {
        if (TextUtil.isEmpty(mData)) {
            return;
        }
        // Positions run up to Integer.MAX_VALUE, so the modulo wraps them onto the real list: with
        // 3 entries, position 7 maps to 7 % 3 = 1, the second entry.
        final InviteAnswerEntity entity = mData.get(pos % mData.size());

        if (entity == null) {
            return;
        }

        holder.avatarImg.setImageURI(entity.getIcon_url(), dp20, dp20);
        holder.nickTitleTv.setText(entity.getNick_title());
        holder.topicTv.setText(entity.getTopic());

        // Listeners are set again on every bind, so a recycled holder acts on the entity it
        // currently shows rather than an older one.
        holder.bgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) return;
                // Entries without a topic URL, or taps made before a listener is registered, are
                // ignored.
                if (!TextUtil.isEmpty(entity.getTopic_url()) && clickListener != null) {
                    clickListener.onClickTopic(entity);
                }
            }
        });

        holder.recommendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) return;
                if (!TextUtil.isEmpty(entity.getTopic_url()) && clickListener != null) {
                    clickListener.onClickRecommend(entity);
                }
            }
        });
    }

    //创建RecyclerView.ViewHolder对象 返回的是你自定义的holder 在holder里面加载子布局
    @NonNull
    @Override
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_invite_answer_content, parent, false);
        dp20 = KMScreenUtil.getDimensPx(parent.getContext(), R.dimen.dp_20);
        return new ContentViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Zero or one entry reports the true size; two or more report Integer.MAX_VALUE for
        // endless looping, which relies on the modulo in onBindViewHolder.
        return mData == null ? 0 : mData.size() < 2 ? mData.size() : Integer.MAX_VALUE;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    //自定义一个holder类,继承自RecyclerView.ViewHolder
    public static class ContentViewHolder extends RecyclerView.ViewHolder {

        public KMImageView avatarImg;
        public TextView nickTitleTv;
        public TextView topicTv;
        public View bgView;
        public View recommendView;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);

            avatarImg = itemView.findViewById(R.id.iv_avatar);
            nickTitleTv = itemView.findViewById(R.id.tv_nick_title);
            topicTv = itemView.findViewById(R.id.tv_topic);
            bgView = itemView.findViewById(R.id.view_bg);
            recommendView = itemView.findViewById(R.id.cl_recommend);
        }
    }

    /**
     * Sends no change notification; the caller must refresh the adapter after calling this.
     */
    public void setData(List<InviteAnswerEntity> data) {
        mData = data;
    }

    public interface ClickListener {
        void onClickTopic(InviteAnswerEntity entity);

        void onClickRecommend(InviteAnswerEntity entity);
    }
}

/*
 * Drives the mine-page list: each MineMapEntity's item type picks a view holder and layout in
 * onCreateViewHolder, and binding is handed to the holder's bindView along with the current red
 * point response and the view model. Unless the device is flagged low-config, each bound row is
 * also measured at the list's width and its height is stored per position. When the item of type 8
 * is bound, those heights are summed to decide whether its slogan block is visible and whether
 * content has shrunk since the previous sum, which callers read through isNeedRestoreRecyclerView.
 * setData resets the height table, reloads the cached red point state and refreshes the list.
 */
package com.torlebex.qmuser.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmres.swipe.BaseSwipeRefreshLayoutV2;
import com.torlebex.qmres.utils.PerformanceConfig;
import com.torlebex.qmservice.app.redpont.entity.RedPointResponse;
import com.torlebex.qmuser.model.entity.MineMapEntity;
import com.torlebex.qmuser.model.entity.UserEntrances;
import com.torlebex.qmuser.view.GridFourItemView;
import com.torlebex.qmuser.view.UserInfoView;
import com.torlebex.qmuser.view.viewholder.MineBaseViewHolder;
import com.torlebex.qmuser.view.viewholder.impl.MineADsViewHolder;
import com.torlebex.qmuser.view.viewholder.impl.MineBannersViewHolder;
import com.torlebex.qmuser.view.viewholder.impl.MineBottomHeadViewHolder;
import com.torlebex.qmuser.view.viewholder.impl.MineBottomViewHolder;
import com.torlebex.qmuser.view.viewholder.impl.MineDiscoversViewHolder;
import com.torlebex.qmuser.view.viewholder.impl.MineDivideViewHolder;
import com.torlebex.qmuser.view.viewholder.impl.MineHeadViewHolder;
import com.torlebex.qmuser.view.viewholder.impl.MineInviteAnswerViewHolder;
import com.torlebex.qmuser.view.viewholder.impl.MineNavigationViewHolder;
import com.torlebex.qmuser.view.viewholder.impl.MineNewUserBonusViewHolder;
import com.torlebex.qmuser.view.viewholder.impl.MineOtherViewHolder;
import com.torlebex.qmuser.view.viewholder.impl.MineTwoLineViewHolder;
import com.torlebex.qmuser.view.viewholder.impl.MineUserInfoViewHolder;
import com.torlebex.qmuser.view.viewholder.impl.MineWelfareSignHolder;
import com.torlebex.qmuser.viewmodel.MineViewModel;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.R;
import unnamed.PreferenceManager;

public class MineRecyclerAdapter extends RecyclerView.Adapter<MineBaseViewHolder> {
    /**
     * Replaced by reference in setData; getData hands back this same list.
     */
    private ArrayList<MineMapEntity> data = new ArrayList<>();
    private MineCallBackListener listener;
    private int dp_22;
    private int dp_28;
    private int dp_8;
    private int sloganHeight; //slogan区域高度
    private Context mContext;
    private RedPointResponse redPointResponse;
    private BaseSwipeRefreshLayoutV2 swipeLayout;
    private MineViewModel viewModel;
    /**
     * -1 marks that no sum has been taken yet, so the first slogan bind never requests a restore.
     */
    private int lastUsedHeight = -1; //上一次使用的高度
    /**
     * True when the latest height sum is smaller than the previous one; cleared by setData.
     */
    private boolean needRestoreRecyclerView;
    /**
     * Measured size of the RecyclerView, read after its first layout pass through post; both stay
     * 0 until then, so measurements made earlier use a zero width.
     */
    private int recyclerViewHeight;
    private int recyclerViewWidth;
    private RecyclerView recyclerView;
    /**
     * Measured height per adapter position, sized to the item count and zero-filled in setData;
     * positions not yet bound keep 0.
     */
    private List<Integer> list;


    public MineRecyclerAdapter(Context context, MineViewModel viewModel, RecyclerView recyclerView) {
        mContext = context;
        this.viewModel = viewModel;
        this.recyclerView = recyclerView;
        dp_22 = KMScreenUtil.getDimensPx(context, R.dimen.dp_22);
        dp_28 = KMScreenUtil.getDimensPx(context, R.dimen.dp_28);
        dp_8 = KMScreenUtil.getDimensPx(context, R.dimen.dp_8);
        sloganHeight = KMScreenUtil.getDimensPx(context, R.dimen.dp_44) + dp_22 + dp_28;
        // Posting defers the read until the view has been laid out, because the measured size is 0
        // before that.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerViewHeight = recyclerView.getMeasuredHeight();
                recyclerViewWidth = recyclerView.getMeasuredWidth();
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // The entity's own item type selects the holder built in onCreateViewHolder.
        return data.get(position).getItemType();
    }

    private void handleItemHeight(@NonNull MineBaseViewHolder holder, int position) {
        // 底部 slogan item
        if (getItemViewType(position) == 8) {
            // Sums the heights recorded for the other rows; rows not bound since setData still
            // contribute 0.
            int used = 0;
            if (null != list) {
                for (Integer height : list) {
                    used += height;

                }
            }
            // Example: a sum of 1200 last time and 900 now sets the flag, while the first pass
            // (lastUsedHeight -1) or an equal or larger sum clears it. setData does not reset
            // lastUsedHeight, so a shorter new data set also sets the flag.
            needRestoreRecyclerView = lastUsedHeight != -1 && used < lastUsedHeight;
            lastUsedHeight = used;

            ImageView sloganImageView = holder.itemView.findViewById(R.id.iv_bottom_slogan);

            // Measured at the exact list width with unbounded height so the image reports its
            // natural height.
            sloganImageView.measure(
                    View.MeasureSpec.makeMeasureSpec(recyclerViewWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            );

            ConstraintLayout constraintLayout = holder.itemView.findViewById(R.id.slogan_root);
            ConstraintLayout.LayoutParams sloganImageViewLayoutParams = (ConstraintLayout.LayoutParams) sloganImageView.getLayoutParams();

            // 计算slogan显隐
            if (used > 0) {
                constraintLayout.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the slogan's space in the layout when no other
                // row has a recorded height.
                constraintLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            // Measuring at the exact list width with unbounded height gives the height the row
            // wants, independent of its last layout.
            holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(recyclerViewWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            int height = holder.itemView.getMeasuredHeight();
            // The bound check skips positions beyond the table sized in setData.
            if (null != list && position < list.size()) {
                if (height == 0) {
                    // A row measuring 0 is counted as 8dp, so any recorded row makes the slogan
                    // sum positive.
                    height = dp_8;
                }
                list.set(position, height);
            }
        }

    }

    /**
     * The context argument only constructs the view; the 8dp height and the colour are resolved
     * from the adapter's own context, and the width matches the parent.
     */
    public View generateDivider(Context context, @ColorRes int resColor) {
        View view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, KMScreenUtil.getDimensPx(mContext, R.dimen.dp_8)));
        view.setBackgroundColor(ContextCompat.getColor(mContext, resColor));
        return view;
    }

    public boolean isNeedRestoreRecyclerView() {
        return needRestoreRecyclerView;
    }

    public void setData(ArrayList<MineMapEntity> data) {
        this.data = data;
        needRestoreRecyclerView = false;
        // Must follow the data assignment so getItemCount reflects the new list: 6 entries give
        // [0,0,0,0,0,0], and a null list gives an empty table.
        list = new ArrayList<>(Collections.nCopies(getItemCount(), 0));
        // Reloads the red point state stored under KEY_RED_POINT, replacing anything passed
        // earlier to setRedPointResponse.
        redPointResponse = PreferenceManager.getInstance().getPreferences(mContext).getObject("KEY_RED_POINT", RedPointResponse.class);
        notifyDataSetChanged();
        // Requests a fresh layout so rows are rebound and remeasured against the new data.
        recyclerView.requestLayout();

    }

    @Override
    public void onBindViewHolder(@NonNull MineBaseViewHolder holder, int position) {
        if (data == null) {
            return;
        }
        // Positions outside the current list are skipped instead of throwing.
        if (data.isEmpty() || position >= data.size()) {
            return;
        }
        holder.bindView(data.get(position), position, redPointResponse, viewModel);

        // On low-config devices no per-row measuring is done, and the slogan root is simply made
        // visible.
        if (!PerformanceConfig.isLowConfig) {
            handleItemHeight(holder, position);
        } else {
            if (getItemViewType(position) == 8) {
                holder.setVisible(R.id.slogan_root, true);
            }
        }
    }

    @NonNull
    @Override
    public MineBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The swipe layout and listener are passed in at creation, so setSwipeLayout and
        // setMineListener must be called before the first holders are built; holders created
        // earlier receive whatever was set at that time.
        switch (viewType) {
            case MineViewModel.TYPE_FUNC_PANEL:
                View viewV2 = LayoutInflater.from(mContext).inflate(R.layout.mine_fragment_navi_v2, parent, false);
                return new MineNavigationViewHolder(viewV2, swipeLayout);
            case 2:
                View banner = LayoutInflater.from(mContext).inflate(R.layout.mine_fragment_banner, parent, false);
                return new MineBannersViewHolder(banner, swipeLayout);
            case 3:
                View discover = LayoutInflater.from(mContext).inflate(R.layout.mine_fragment_discover, parent, false);
                return new MineDiscoversViewHolder(discover, swipeLayout);
            case 4:
                return new MineOtherViewHolder(new GridFourItemView(mContext), listener);

            case 5:
                View bonus = LayoutInflater.from(mContext).inflate(R.layout.mine_fragment_new_user_bonus, parent, false);
                return new MineNewUserBonusViewHolder(bonus, listener);
            case 6:
                View line = LayoutInflater.from(mContext).inflate(R.layout.mine_fragment_two_line, parent, false);
                return new MineTwoLineViewHolder(line, listener);
            case MineViewModel.TYPE_HEADER:
                return new MineHeadViewHolder(new UserInfoView(mContext));
            case MineViewModel.TYPE_BOTTOM:
                View bottom = LayoutInflater.from(mContext).inflate(R.layout.mine_fragment_bottom, parent, false);
                return new MineDivideViewHolder(bottom);

            case 9:
                // Types 9 and 10 are plain 8dp divider rows that differ only in their colour
                // resource.
                return new MineDivideViewHolder(generateDivider(mContext, R.color.standard_bg_ffffff));
            case 10:
                return new MineDivideViewHolder(generateDivider(mContext, R.color.standard_bg_f2f2f2));
            case 11:
                View welfareSign = LayoutInflater.from(mContext).inflate(R.layout.mine_welfare_sign_in_type, parent, false);
                return new MineWelfareSignHolder(welfareSign, listener);
            case 12:
                View answer = LayoutInflater.from(mContext).inflate(R.layout.mine_fragment_invite_answer, parent, false);
                return new MineInviteAnswerViewHolder(answer, swipeLayout);
            case 13:
                View userInfo = LayoutInflater.from(mContext).inflate(R.layout.mine_userinfo, parent, false);
                return new MineUserInfoViewHolder(userInfo, swipeLayout);
            case 14:
                View bottomMenu = LayoutInflater.from(mContext).inflate(R.layout.mine_bottom_menu, parent, false);
                return new MineBottomHeadViewHolder(bottomMenu);
            case 15:
                View bottomImg = LayoutInflater.from(mContext).inflate(R.layout.mine_bottom_bg, parent, false);
                return new MineBottomViewHolder(bottomImg);
            case 16: {
                View views = LayoutInflater.from(mContext).inflate(R.layout.mine_fragment_banner_new, parent, false);
                return new MineADsViewHolder(views, swipeLayout);
            }
        }


        // Any type not listed falls back to a holder wrapping an empty View.
        return new MineBaseViewHolder(new View(mContext)) {
            @Override
            public void bindView(MineMapEntity entity, Context context, int position, RedPointResponse redPointResponse) {

            }
        };
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<MineMapEntity> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setMineListener(MineCallBackListener listener) {
        this.listener = listener;
    }

    /**
     * Sends no notification, so the value reaches rows on their next bind; the next setData
     * overwrites it from preferences.
     */
    public void setRedPointResponse(RedPointResponse redPointResponse) {
        this.redPointResponse = redPointResponse;
    }

    public void setSwipeLayout(BaseSwipeRefreshLayoutV2 swipeLayout) {
        this.swipeLayout = swipeLayout;
    }

    public interface MineCallBackListener {
        void onItemClick(View view, UserEntrances userEntrances, int position);

        void removeRedPoint(String key);
    }

}

package com.torlebex.qmuser.bookreward.view;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sankuai.waimai.router.annotation.RouterUri;
import com.torlebex.qmres.loading.KMLoadStatusView;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmuser.base.BaseUserActivity;
import com.torlebex.qmuser.bookreward.model.entity.GiftInfoEntity;
import com.torlebex.qmuser.bookreward.model.entity.RewardInfoEntity;
import com.torlebex.qmuser.bookreward.view.adapter.RewardAdapterView;
import com.torlebex.qmuser.model.entity.SelectedMessage;
import com.yzx.delegate.RecyclerDelegateAdapter;

import java.util.List;

import unnamed.GlobalErrorObserver;
import unnamed.R;
import unnamed.RewardInfoLoader;

/**
 * 打赏页 (link book/reward, extras INTENT_BOOK_ID, INTENT_COMMENT_SWITCH, INTENT_FROM): the book's
 * author, its gifts and the message sent with the chosen gift, from the gift-list request. The
 * shown message is the reward info's current one (the bottom row keeps that object); a tap on its
 * change button shows the next message of the chosen gift's list.
 */
@RouterUri(host = "book", path = "/reward")
public class BookRewardActivity extends BaseUserActivity {
    private String bookId;
    private String from;
    private boolean loadFinished;
    private RewardInfoEntity rewardInfo;
    private GiftInfoEntity selectedGift;
    private RewardAdapterView rewardAdapterView;
    private final RewardInfoLoader loader = new RewardInfoLoader();

    @Override
    public String getTitleBarName() {
        return getString(R.string.reward_page_title);
    }

    @Override
    public void inject() {
        bookId = getIntent().getStringExtra("INTENT_BOOK_ID");
        from = getIntent().getStringExtra("INTENT_FROM");
    }

    @Override
    public View createSuccessView() {
        RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(this).inflate(R.layout.activity_book_reward, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerDelegateAdapter adapter = new RecyclerDelegateAdapter(this);
        rewardAdapterView = new RewardAdapterView(adapter, this, bookId == null ? "" : bookId, from, new RewardAdapterView.RewardCallback() {
            @Override
            public void onGiftSelected(@NonNull GiftInfoEntity giftInfo, @NonNull String cardId, int giftCount, @NonNull String giftId,
                                       @NonNull NumberAddSubView numberView, boolean isAutoCount) {
                selectedGift = giftInfo;
                SelectedMessage message = giftInfo.getSelectedMessage();
                if (message != null) {
                    rewardInfo.setCurrentMessage(message.getIndex(), message.getType(), message.getContent());
                }
                rewardAdapterView.updateBottomMessage(rewardInfo.getCurrentMessage());
            }

            @Override
            public void onChangeClick(@NonNull String cardId, int couponId) {
                changeMessage(cardId, couponId);
            }
        });
        getLifecycle().addObserver(rewardAdapterView);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onLoadData() {
        loader.setBookId(bookId).getLoadData().subscribe(new GlobalErrorObserver<BaseGenericResponse<RewardInfoEntity>>() {
            @Override
            public void doOnNext(BaseGenericResponse<RewardInfoEntity> response) {
                rewardInfo = response.getData();
                if (rewardInfo == null || rewardInfo.getGiftList() == null) {
                    notifyLoadStatus(KMLoadStatusView.EMPTY);
                    return;
                }
                notifyLoadStatus(KMLoadStatusView.SUCCESS);
                rewardAdapterView.bindData(rewardInfo, rewardInfo.getGiftList(), rewardInfo.getCurrentMessage());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                notifyLoadStatus(KMLoadStatusView.ERROR);
            }
        });
    }

    /** The message after the shown one (index) in the list of the card (a gift id, "0" the defaults). */
    private void changeMessage(String cardId, int index) {
        if (rewardInfo == null || rewardInfo.getReward_gift_message() == null) {
            return;
        }
        List<String> messages = rewardInfo.getReward_gift_message().get(cardId);
        if (messages == null || messages.isEmpty()) {
            return;
        }
        int next = (index + 1) % messages.size();
        if (selectedGift != null) {
            selectedGift.setSelectedMessage(next, cardId, messages.get(next));
        }
        rewardInfo.setCurrentMessage(next, cardId, messages.get(next));
        rewardAdapterView.updateBottomMessage(rewardInfo.getCurrentMessage());
    }

    public boolean isLoadFinished() {
        return loadFinished;
    }

    public void onLoadFinished() {
        loadFinished = true;
    }
}

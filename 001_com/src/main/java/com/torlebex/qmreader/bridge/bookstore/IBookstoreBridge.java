/*
 * Declares the bookstore operations another module reaches through one object: factories for the
 * shelf top view and reader presenter bridges, activity-class lookups, and single actions and
 * checks. In DefaultBookStoreBridge each of them yields null, false or a plain TextView, or does
 * nothing.
 */
package com.torlebex.qmreader.bridge.bookstore;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlebex.qmsdk.base.ui.BaseProjectActivity;

import io.reactivex.Observable;

public interface IBookstoreBridge {

    /**
     * 绑定手机号
     *
     * @param mContext 上下文
     * @return 绑定手机号弹窗的结果
     */
    Observable<Boolean> tipBindPhoneDialog(Context mContext);

    /**
     * The implementation shown builds a new bridge object on each call.
     */
    IShelfTopViewBridge getShelfTopView(@Nullable Context context, FrameLayout parent);

    IBsReaderPresenterBridge getBsReaderPresenter(BaseProjectActivity activity);

    Class<?> getTicketActivityClass();

    Class<?> getChapterCommentActivityClass();

    Class<?> getParagraphCommentActivityClass();

    String getBsAbTestListenMode();

    void doVote(@NonNull Context context, String bookId, String bookCityId, String imageUrl, String bookName, String entrance, String view, long structChapterId);

    TextView getEmotionTextView(Context context);

    boolean canShowVoiceFloatBall(@NonNull Activity activity);
}

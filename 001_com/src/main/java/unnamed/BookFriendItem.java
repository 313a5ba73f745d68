/*
 * Binds one book-friend list entry to its row views, switching between two layouts. When the
 * entity's show_rescue flag is set, it shows a rescue banner and a recommend button and hides the
 * cover images; otherwise it hides those and shows up to three covers. The constructor resolves
 * pixel sizes once, and convert reuses them on every bind. Clicks are dropped when FastClickUtil
 * reports them as too quick, logged through ClickEventTracker and then routed through
 * ReaderNavigator; the recommend button first runs a login check chain.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.torlebex.qmbook.comment.model.response.BookFriendResponse;
import com.torlebex.qmbook.detail.view.widget.LinearLayoutForPress;
import com.torlebex.qmres.imageview.KMBookShadowImageView;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;
import com.yzx.delegate.holder.ViewHolder;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.HashMap;
import java.util.List;
import com.dalsavel.mobad.util.FastClickUtil;

/**
 * 书友列表item
 */
public class BookFriendItem extends BaseCommentAdapterItem<BookFriendResponse.BookFriendEntity> {
    /**
     * Pixel sizes resolved from dimension resources in the constructor; convert uses them for
     * padding, minimum heights and the sizes requested when loading cover and icon images.
     */
    private int smallSpacing;
    private int tinySpacing;
    private int mediumSpacing;
    private int imageWidthSmall;
    private int centerImageHeight;
    private int imageHeight;
    private int minTopicHeight;
    private int rescueIconSize;

    public static final String FROM_BOOK_FRIEND_DETAIL_TAB = "FROM_BOOK_FRIEND_DETAIL";
    /**
     * fromSource is compared only with this constant: equal picks the bookfriends_ event id for
     * topic clicks, and any other value, null included, picks the booklist_ one.
     */
    public static final String FROM_BOOK_FRIEND_TAB = "FROM_BOOK_FRIEND";
    private String tabType;
    private String fromSource;

    /**
     * tabType is passed to every navigation call, while from only decides which analytics event id
     * a topic click sends.
     */
    public BookFriendItem(String tabType, String from) {
        super(R.layout.book_friend_item);
        this.tabType = tabType;
        this.fromSource = from;

        tinySpacing = KMScreenUtil.getDimensPx(context, R.dimen.dp_7);
        smallSpacing = KMScreenUtil.getDimensPx(context, R.dimen.dp_10);
        mediumSpacing = KMScreenUtil.getDimensPx(context, R.dimen.dp_12);
        imageWidthSmall = KMScreenUtil.getDimensPx(context, R.dimen.dp_29);
        rescueIconSize = KMScreenUtil.getDimensPx(context, R.dimen.dp_36);
        centerImageHeight = KMScreenUtil.getDimensPx(context, R.dimen.dp_47);
        imageHeight = KMScreenUtil.getDimensPx(context, R.dimen.dp_64);
        minTopicHeight = KMScreenUtil.getDimensPx(context, R.dimen.dp_80);
    }

    @Override
    public void convert(ViewHolder holder, int position, int totalPosition, final BookFriendResponse.BookFriendEntity entity) {
        // A null entity leaves the row's views and listeners as they were.
        if (entity == null) {
            return;
        }
        final View rescueLayout = holder.getView(R.id.ll_rescue);
        final View topicLayout = holder.getView(R.id.ll_topic);
        final View imageLayout = holder.getView(R.id.image_layout);
        final LinearLayoutForPress goRecommendLayout = holder.getView(R.id.go_recommend_book);
        goRecommendLayout.setPressAlpha(0.5f);
        // Both branches set the same properties (rescue and recommend visibility, cover
        // visibility, topic padding and minimum height), so the row's look depends only on this
        // entity's flag and not on what the views showed before.
        if (entity.isShow_rescue()) {
            rescueLayout.setVisibility(View.VISIBLE);
            topicLayout.setPadding(0, tinySpacing, 0, mediumSpacing);
            topicLayout.setMinimumHeight(imageHeight);
            imageLayout.setVisibility(View.GONE);
            goRecommendLayout.setVisibility(View.VISIBLE);
            rescueLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click that isFastDoubleClick flags is dropped before any event is logged
                    // or page opened.
                    if (FastClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    ClickEventTracker.sendClickEvent("bookfriends_save_#_click");
                    ReaderNavigator.openRescuePage(v.getContext(), "1", "", tabType);
                }
            });

            goRecommendLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (FastClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    ClickEventTracker.sendClickEvent("bookfriends_save_recommend_click");
                    // Only a true result from checkLogin, with UserManager2 also reporting a
                    // logged-in user, passes the first filter. flatMap then emits the result of
                    // LoginChecker.login, and only a true emission reaches the consumer that opens
                    // the topic detail. A false at any stage ends the chain with no navigation,
                    // and an error goes to the second consumer, which takes no action.
                    LoginChecker.checkLogin(v.getContext())
                        .filter(new Predicate<Boolean>() {
                            @Override
                            public boolean test(@NonNull Boolean aBoolean) throws Exception {
                                return aBoolean && UserManager2.getInstance().isLoggedIn();
                            }
                        })
                        .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                            @Override
                            public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
                                if (aBoolean && UserManager2.getInstance().isLoggedIn()) {
                                    return LoginChecker.login(v.getContext());
                                }
                                return Observable.just(false);
                            }
                        })
                        .filter(new Predicate<Boolean>() {
                            @Override
                            public boolean test(Boolean aBoolean) throws Exception {
                                return aBoolean;
                            }
                        })
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                ReaderNavigator.openTopicDetail(v.getContext(), tabType, "1", entity.getTopic_id(), entity.getTitle());

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });
                }
            });

            // Icon, count and title are written only when rescue info is present; without it, the
            // banner is still shown and this call leaves those views unchanged.
            BookFriendResponse.RescueInfo rescueInfo = entity.getRescue_info();
            if (rescueInfo != null) {
                final KMImageView iconImage = holder.getView(R.id.rescue_icon);
                // The icon is requested at rescueIconSize for both width and height.
                iconImage.setImageURI(rescueInfo.getIcon(), rescueIconSize, rescueIconSize);
                holder.o(R.id.rescue_num, rescueInfo.getNum()).o(R.id.rescue_title, rescueInfo.getTitle());
            }
        } else {
            rescueLayout.setVisibility(View.GONE);
            topicLayout.setPadding(0, smallSpacing, 0, smallSpacing);
            topicLayout.setMinimumHeight(minTopicHeight);
            imageLayout.setVisibility(View.VISIBLE);
            goRecommendLayout.setVisibility(View.GONE);
        }
        final TextView titleTv = holder.getView(R.id.title_tv);
        CommentSpans.setTextWithRemoteIcon(context, titleTv, entity.getTitle(), entity.getLabel());

        final TextView introTv = holder.getView(R.id.intro_tv);
        introTv.setText(TextUtil.fromHtml(TextUtil.replaceNullString(entity.getIntro(), "")));

        final KMBookShadowImageView leftImageBookImg = holder.getView(R.id.book_image_left);
        final KMBookShadowImageView centerImageBookImg = holder.getView(R.id.book_image_center);
        final KMBookShadowImageView rightImageBookImg = holder.getView(R.id.book_image_right);
        // Each cover takes the list item at its own index, and a missing index or empty string
        // gives the placeholder. For example, the list ["a", ""] loads "a" on the left, a
        // placeholder in the center (empty string) and on the right (size 2, no third item). A
        // null or empty list puts placeholders in all three.
        if (entity.getImage_link_list() != null && entity.getImage_link_list().size() > 0) {
            List<String> list = entity.getImage_link_list();
            if (TextUtil.isNotEmpty(list.get(0))) {
                // Requested widths shrink from left to right, at three, two and one times
                // mediumSpacing, with heights imageHeight, centerImageHeight and imageWidthSmall
                // respectively.
                leftImageBookImg.setImageURI(list.get(0), mediumSpacing * 3, imageHeight);
            } else {
                leftImageBookImg.setImageResource(R.drawable.bookfriend_placeholder);
            }
            if (list.size() > 1 && TextUtil.isNotEmpty(list.get(1))) {
                centerImageBookImg.setImageURI(list.get(1), mediumSpacing * 2, centerImageHeight);
            } else {
                centerImageBookImg.setImageResource(R.drawable.bookfriend_placeholder);
            }
            if (list.size() > 2 && TextUtil.isNotEmpty(list.get(2))) {
                rightImageBookImg.setImageURI(list.get(2), mediumSpacing, imageWidthSmall);
            } else {
                rightImageBookImg.setImageResource(R.drawable.bookfriend_placeholder);
            }
        } else {
            leftImageBookImg.setImageResource(R.drawable.bookfriend_placeholder);
            centerImageBookImg.setImageResource(R.drawable.bookfriend_placeholder);
            rightImageBookImg.setImageResource(R.drawable.bookfriend_placeholder);
        }

        // In both modes the topic area opens the book list for the entity's topic_id, and only the
        // logged event differs. Rescue rows send one fixed event id, while other rows send an id
        // chosen by fromSource, with the topic id under the key booklistid.
        holder.getView(R.id.ll_topic_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (entity.isShow_rescue()) {
                    ClickEventTracker.sendClickEvent("bookfriends_save_booklist_click");
                } else {
                    // Capacity 2 holds the single booklistid entry without a resize.
                    HashMap<String, String> stringStringHashMap = new HashMap<>(2);
                    stringStringHashMap.put("booklistid", entity.getTopic_id());
                    ClickEventTracker.sendClickEventWithParamsAlt(FROM_BOOK_FRIEND_TAB.equals(fromSource) ?
                            "bookfriends_booklist_#_click" : "booklist_booklist_#_click", stringStringHashMap);
                }
                ReaderNavigator.openBookList(context, entity.getTopic_id(), tabType);
            }
        });

    }

    /**
     * Rows that are already bound use the new value on their next click, because the listeners
     * read this field when they fire rather than when they are set.
     */
    public void setTabType(String tabType) {
        this.tabType = tabType;
    }
}

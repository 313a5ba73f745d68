/*
 * Renders the placeholder row of a book-comment list. The row can show no comments yet, no user
 * picks for a phrase, no book reviews, a load error with a retry button, a link to folded
 * comments, or an empty folded list. Callers set state, source, the IDs and the listeners through
 * the setters, and convert reads them again on every bind. Source "0" is the detail source, which
 * gets its own margins, text size, analytics names and a login-gated publish flow. Other sources
 * hand the write click to publishClickListener.
 */
package unnamed;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.torlebex.qmbook.comment.model.entity.FoldEntity;
import com.torlebex.qmres.emptyview.KMMainEmptyDataView;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;
import com.yzx.delegate.holder.ViewHolder;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import com.dalsavel.mobad.util.FastClickUtil;

public class BookCommentEmptyItem extends TypedBaseItem<String> {
    /**
     * Values for state, set through setState and read by the switch in convert. STATE_NONE, and
     * any value not listed here, falls to the default branch, which hides the whole row.
     */
    public static final int STATE_NONE = 0;                // 不显示空提示
    public static final int STATE_NO_COMMENT_ALL = 1;      // 全部评论 无评论

    public static final int STATE_NO_USER_COMMENT = 2;     // 暂无用户认为本书xxx
    public static final int STATE_NO_COMMENT_BOOK = 3;     // 本书暂无书评
    public static final int STATE_LOAD_ERROR = 4;          // 加载失败

    public static final int STATE_FOLD_TITLE = 5;          // 自动折叠条目
    public static final int STATE_FOLDED_EMPTY = 6;         // 展开折叠为空

    /**
     * Called by the retry button shown in STATE_LOAD_ERROR. The field is read when the button is
     * clicked, so setting it after binding still takes effect.
     */
    public RetryListener retryListener;
    /**
     * Used only when source is not "0". There the write-comment click forwards to this listener
     * instead of running the login and publish chain.
     */
    public View.OnClickListener publishClickListener;
    /**
     * Passed with bookId when the folded-comment page is opened. setTagId keeps the current value,
     * "1" at first, when given null or empty text.
     */
    public String tagId = "1";
    public String bookId = "";
    public String commentBookId = "";
    public String bookTitle = "";
    public String source = "";
    /**
     * Supplies the title and small title for STATE_FOLD_TITLE. When it is null, that branch
     * changes no views.
     */
    public FoldEntity foldEntity;
    /**
     * With this default, a new item shows the "no comments" prompt until setState is called.
     */
    public int state = STATE_NO_COMMENT_ALL;
    /**
     * Put into the STATE_NO_USER_COMMENT sentence through getPlaceholderText.
     */
    public String placeHolder = "不好看";
    public BookCommentEmptyItem() {
        super(R.layout.book_comment_detail_null_layout);
    }

    @Override
    public void convert(ViewHolder holder, int position, int subPosition, final String t) {
        // The holder is recycled, so visibility and height are reset on every bind. Some branches
        // below switch it to MATCH_PARENT.
        holder.itemView.setVisibility(View.VISIBLE);
        holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Only the detail source gets the dp_4 top margin and the dp_24 bottom margin on the empty
        // layout.
        if (isDetailSource()) {
            View emptyLayout = holder.getView(R.id.empty_layout);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) emptyLayout.getLayoutParams();
            layoutParams.topMargin = KMScreenUtil.getDimensPx(emptyLayout.getContext(), R.dimen.dp_4);
            layoutParams.bottomMargin = KMScreenUtil.getDimensPx(emptyLayout.getContext(), R.dimen.dp_24);
        }
        TextView emptyTip = holder.d(R.id.tv_null_tip);
        // Restores the layout's text size, which some branches below change on the recycled view.
        Object defaultTipSize = emptyTip.getTag(R.id.tv_null_tip);
        if (defaultTipSize == null) {
            defaultTipSize = emptyTip.getTextSize();
            emptyTip.setTag(R.id.tv_null_tip, defaultTipSize);
        }
        emptyTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) defaultTipSize);
        TextView emptyFoldTip = holder.d(R.id.tv_null_tip_small);
        View emptyView = holder.getView(R.id.empty_view);
        // This write-comment action is shared by the tip text and the orange span. It ignores fast
        // repeat taps and ignores a context that is not an Activity. For the detail source it logs
        // two click events and, if the user is logged out, records the login source. It then opens
        // the publish page only after the login check passes.
        final View.OnClickListener writeComment = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (FastClickUtil.isFastDoubleClick() || !(context instanceof Activity)) {
                    return;
                }
                if ("0".equals(source)) {
                    ClickEventTracker.trackClick("detail_commentwrite_all_click");
                    ClickEventTracker.trackClick("detail_commentwrite_nocontent_click");
                    if (!UserManager2.getInstance().isUserLogin()) {
                        LoginSourceTracker.recordSource(v.getContext(), source);
                    }
                    // If the login check emits false, the chain short-circuits to false. If it
                    // emits true, checkAfterLogin runs. The filter drops every false, so subscribe
                    // opens the publish page only after both checks pass. Errors reach an empty
                    // consumer.
                    LoginChecker.checkLogin(getContext(), context.getResources().getString(R.string.login_tip_title_comment), 17).flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                        @Override
                        public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
                            if (!aBoolean) {
                                return Observable.just(false);
                            }
                            return LoginChecker.checkAfterLogin(getContext());
                        }
                    }).filter(new Predicate<Boolean>() {
                        @Override
                        public boolean test(Boolean aBoolean) throws Exception {
                            return aBoolean;
                        }
                    }).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            ReaderNavigator.startCommentPublish(v.getContext(), bookId, source, true);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
                } else {
                    if (publishClickListener != null) {
                        publishClickListener.onClick(v);
                    }
                    ClickEventTracker.trackClick("allcomment_commentwrite_nocontent_click");
                }
            }
        };
        // Opens the folded-comment page with bookId and tagId. It logs an event only for sources
        // "0" and "1", each with its own event name.
        final View.OnClickListener foldListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                ReaderNavigator.startFoldComment(v.getContext(), bookId, tagId);
                if ("0".equals(source)) {
                    ClickEventTracker.trackClick("detail_#_fold_click");
                } else if ("1".equals(source)) {
                    ClickEventTracker.trackClick("allcomment_#_fold_click");
                }
            }
        };
        // Cleared on every bind because only STATE_FOLD_TITLE makes the whole row clickable.
        // Without this, a recycled row would keep the fold listener.
        holder.itemView.setOnClickListener(null);
        // Each visible branch sets the visibility of the tip, the small tip and the empty view
        // itself, because a recycled holder may carry visibility from any other state.
        switch (state) {
            case STATE_NO_USER_COMMENT:
                emptyTip.setText(String.format("暂无用户认为本书%s", getPlaceholderText()));
                emptyTip.setOnClickListener(null);
                emptyTip.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                emptyFoldTip.setVisibility(View.GONE);
                break;
            case STATE_FOLD_TITLE:
                if (foldEntity != null) {
                    emptyTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, KMScreenUtil.getDimensPx(context, R.dimen.sp_13));
                    emptyTip.setText(TextUtil.appendStrings(foldEntity.getTitle(), ">"));
                    emptyTip.setOnClickListener(foldListener);
                    holder.itemView.setOnClickListener(foldListener);
                    emptyFoldTip.setText(foldEntity.getSmall_title());
                    emptyTip.setVisibility(View.VISIBLE);
                    emptyFoldTip.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
                break;
            case STATE_NO_COMMENT_BOOK:
                emptyTip.setText("本书暂无书评");
                emptyTip.setOnClickListener(null);
                emptyTip.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                emptyFoldTip.setVisibility(View.GONE);
                break;
            case STATE_NO_COMMENT_ALL:
                SpannableString spannableString;
                // Sources "7" and "13" show a chapter or paragraph prompt and make the row fill
                // its parent's height. The span over the whole text only sets a grey that depends
                // on the theme and removes the underline. The tip gets no click listener.
                if ("7".equals(source) || "13".equals(source)) {
                    holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                    String tip = "本章暂无评论， \n赶紧写下第一条评论吧～";
                    if ("13".equals(source)) {
                        tip = "本段暂无评论， \n赶紧写下第一条评论吧～";
                    }
                    spannableString = new SpannableString(tip);
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            if (DeviceInfo.getInstance().isDarkTheme()) {
                                ds.setColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.standard_font_d2d2d2));
                            } else {
                                ds.setColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.standard_font_999));
                            }
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(@NonNull View view) {

                        }
                    }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    emptyTip.setOnClickListener(null);
                } else {
                    // The detail source shows a one-line prompt at sp_15. The whole tip opens
                    // writeComment through its click listener.
                    if (isDetailSource()) {
                        spannableString = new SpannableString("本书暂无精华书评，快来写一条吧>");
                        emptyTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, KMScreenUtil.getDimensPx(getContext(),R.dimen.sp_15));
                    } else {
                        // Other sources colour the characters at offsets 15 to 17 orange, because
                        // the span end 18 is exclusive. Tapping those characters calls
                        // writeComment, and so does the click listener set on the tip below.
                        spannableString = new SpannableString("本书暂无书评，\n快来成为第一个写书评的人>");
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.standard_font_fca000));
                                ds.setUnderlineText(false);
                            }
                            @Override
                            public void onClick(@NonNull View view) {
                                writeComment.onClick(view);
                            }
                        }, 15, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }
                    emptyTip.setOnClickListener(writeComment);
                }
                // LinkMovementMethod is needed for taps on a ClickableSpan to reach its onClick.
                // The transparent highlight colour hides the pressed background of the span.
                emptyTip.setMovementMethod(LinkMovementMethod.getInstance());
                emptyTip.setHighlightColor(ContextCompat.getColor(context,android.R.color.transparent));
                emptyTip.setText(spannableString);
                emptyTip.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                emptyFoldTip.setVisibility(View.GONE);
                break;
            case STATE_LOAD_ERROR:
                emptyTip.setOnClickListener(null);
                emptyTip.setVisibility(View.GONE);
                // Outside the detail source the row is set to MATCH_PARENT height, so the error
                // view takes the full height of the parent.
                if (!"0".equals(source)) {
                    holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                emptyView.setVisibility(View.VISIBLE);
                ((KMMainEmptyDataView) emptyView).setShowStyle(0);
                emptyView.setVisibility(View.VISIBLE);
                ((KMMainEmptyDataView) emptyView).setEmptyDataButton(context.getString(R.string.km_ui_empty_remind_try_again));
                ((KMMainEmptyDataView) emptyView).setEmptyDataText("");
                ((KMMainEmptyDataView) emptyView).setEmptyDataTipsText(context.getString(R.string.net_request_error_retry));
                ((KMMainEmptyDataView) emptyView).getEmptyDataButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (retryListener != null) {
                            retryListener.retry();
                        }
                    }
                });
                emptyFoldTip.setVisibility(View.GONE);
                break;
            case STATE_FOLDED_EMPTY:
                emptyTip.setText("暂无被折叠书评");
                emptyTip.setOnClickListener(null);
                emptyTip.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                emptyFoldTip.setVisibility(View.GONE);
                break;
            default:
                // Hidden rather than removed. The next bind turns it visible again at the top of
                // convert.
                holder.itemView.setVisibility(View.GONE);
                break;
        }
        holder.itemView.invalidate();
    }

    public String getPlaceholderText() {
        // Passes placeHolder through TextUtil.replaceNullString with the default comment word as
        // the fallback.
        return TextUtil.replaceNullString(placeHolder, "评论");
    }

    public final boolean isDetailSource() {
        // True only for source "0". This one flag picks the margins, the text size, the analytics
        // names and the login-gated publish path in convert.
        return "0".equals(source);
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public void setCommentBookId(String commentBookId) {
        this.commentBookId = commentBookId;
    }

    public void setFoldEntity(FoldEntity foldEntity) {
        this.foldEntity = foldEntity;
    }

    public void setPublishClick(View.OnClickListener publishClick){
        this. publishClickListener = publishClick;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTagId(String tagId) {
        // Null or empty tags are ignored, so tagId keeps its previous value.
        if (TextUtil.isNotEmpty(tagId)) {
            this.tagId = tagId;
        }
    }

    public void setPlaceHolder(String text) {
        this.placeHolder = text;
    }

    /**
     * Callback for the retry button shown in STATE_LOAD_ERROR.
     */
    public interface RetryListener {
        void retry();
    }

    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

}

/*
 * Binds book-comment entries into rows of a book list and adds an optional section header and a
 * "more" footer. The owner first calls setCounts, and optionally setSectionHeader and
 * setOnAuthorBookItemClickListener; convert then reads those fields for every row. Each bind fills
 * the title, intro, finish status, word count, cover, score and labels from the entry's book. It
 * then wires a row click that opens either the reader or the book detail page. The footer appears
 * only on the row at showCount - 1 and shows either "已显示全部" or a link to all books that calls the
 * listener. A show event is tracked once per adapter instance, the first time any row binds.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmuser.model.entity.AllCommentBookEntity;
import com.torlebex.qmbook.comment.model.entity.BookCommentDetailEntity;
import com.torlebex.qmuser.model.entity.UserPagerEntry;
import com.torlebex.qmutil.TextUtil;
import com.yzx.delegate.holder.ViewHolder;
import com.dalsavel.mobad.util.FastClickUtil;

/**
 * 书评页-书籍列表适配器
 *
 */
public class BookCommentItemAdapter extends BaseCommentAdapterItem<BookCommentDetailEntity> {
    /**
     * Cover size in pixels, read once from dimensions; the height is the store image height minus
     * dp_6.
     */
    public final int imageWidth, imageHeight;
    public int booksCount;
    public int showCount;
    /**
     * Flipped to true on the first bind, so later rows and rebinds never send the show event
     * again.
     */
    public boolean hasTrackedShow;
    public int commentCount;
    public final boolean isYourself;//区分我的书评页和他人书评页
    public UserPagerEntry.SectionHeader sectionHeader;
    public AuthorBookClickListener authorBookClickListener;
    public final boolean isFromAllBooksActivity;

    /**
     * Both flags are fixed for the adapter's life because they are final.
     */
    public BookCommentItemAdapter(Context context,boolean isYourself,boolean isFromAllBooksActivity){
        super(R.layout.user_book_store_one_book_layout);
        imageWidth = (int) context.getResources().getDimension(R.dimen.book_store_image_width);
        imageHeight = (int) (context.getResources().getDimension(R.dimen.book_store_image_height)
            - context.getResources().getDimension(R.dimen.dp_6));
        this.isYourself = isYourself;
        this.isFromAllBooksActivity = isFromAllBooksActivity;
    }

    @Override
    public void convert(@NonNull ViewHolder holder, int position, int positionAtTotal, BookCommentDetailEntity bookCommentDetailEntity) {

        // A null entry or book returns before any view is touched.
        if (bookCommentDetailEntity == null || bookCommentDetailEntity.getBook() == null) {
            return;
        }
        final AllCommentBookEntity commentBook = bookCommentDetailEntity.getBook();
        final LinearLayout llSectionHeader = holder.getView(R.id.ll_section_header);
        //首项展示分组头
        if(position == 0 && sectionHeader != null){
            llSectionHeader.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_section_name,sectionHeader.getSection_title());
            holder.setText(R.id.tv_section_count, String.format("(%s本)", sectionHeader.getComment_count()));
            // 0 is View.VISIBLE, so the divider shows together with the header.
            holder.setVisibility(R.id.line,0);
        } else {
            llSectionHeader.setVisibility(View.GONE);
            holder.setVisibility(R.id.line,View.GONE);
        }
        if (!hasTrackedShow) {
            hasTrackedShow = true;
            //bs埋点 仅上报一次show
            ClickEventTracker.trackEvent(isYourself ? "mycomment_mybook_#_show":"tacomment_tabook_#_show");
        }
        holder.setText(R.id.tv_book_name, TextUtil.replaceNullString(commentBook.getTitle(), ""))//    书名
                .setText(R.id.tv_book_desc, commentBook.getIntro());//    简介
        final TextView tvBookStatus = holder.getView(R.id.tv_book_status);
        // An isOver of "1" shows the finished text, any other non-empty value shows the
        // not-finished text, and an empty value clears the status.
        if (TextUtil.isNotEmpty(commentBook.getIsOver())) {
            tvBookStatus.setText("1".equals(commentBook.getIsOver()) ? context.getString(R.string.book_detail_finish) : context.getString(R.string.book_detail_no_finish));
        } else {
            tvBookStatus.setText("");
        }
        holder.setText(R.id.tv_book_word_count, commentBook.getWords_num());//    字数
        final TextView tv_book_tag = holder.itemView.findViewById(R.id.bookshelf_story_book_tag);
        final KMImageView ivBookShadow = holder.getView(R.id.iv_book_shadow);

        // Type "4" shows the extra tag and falls back to the story placeholder when it has no
        // image link; every other type hides the tag and falls back to the logo placeholder.
        if ("4".equals(commentBook.getBook_attributes_type())) {
            tv_book_tag.setVisibility(View.VISIBLE);
            if (TextUtil.isEmpty(commentBook.getImage_link())) {
                ivBookShadow.setImageResource(R.drawable.story_cover_placeholder);
            } else {
                ivBookShadow.setImageURI(commentBook.getImage_link(), imageWidth, imageHeight);
            }
        } else {
            tv_book_tag.setVisibility(View.GONE);
            if (TextUtil.isNotEmpty(commentBook.getImage_link())) {
                ivBookShadow.setImageURI(commentBook.getImage_link(), imageWidth, imageHeight);
            } else {
                ivBookShadow.setImageResource(R.drawable.img_placeholder_logo);
            }
        }
        //评分
        final TextView tvBookScore = holder.getView(R.id.tv_book_score_value);
        final TextView tvBookScoreTag = holder.getView(R.id.tv_book_score_unit);
        // Without a score, INVISIBLE keeps the score views' space, so row layout stays aligned,
        // and the text is cleared so a recycled row shows nothing stale.
        if (TextUtil.isNotEmpty(commentBook.getScore())) {
            tvBookScore.setTextColor(ContextCompat.getColor(context, R.color.panda_score_red));
            tvBookScore.setText(commentBook.getScore());
            tvBookScore.setVisibility(View.VISIBLE);
            tvBookScoreTag.setVisibility(View.VISIBLE);
            tvBookScoreTag.setText(context.getResources().getText(R.string.book_store_score));
        } else {
            tvBookScore.setVisibility(View.INVISIBLE);
            tvBookScoreTag.setVisibility(View.INVISIBLE);
            tvBookScore.setText("");
            tvBookScoreTag.setText("");
        }
        //标签
        LinearLayout llLabels = holder.getView(R.id.ll_labels);
        TextView tvLabelOne = holder.getView(R.id.tv_label_one);
        TextView tvLabelTwo = holder.getView(R.id.tv_label_two);
        TagLabelBinder.bind(commentBook.getPtags(), tvLabelOne, tvLabelTwo, llLabels);

        // The click listener is set on every bind, so it always captures this row's commentBook
        // rather than one from a recycled row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                // For type "4", a KMBook is built from whatever name, id and image are present and
                // is opened directly. Other types open the detail page by id and send a click
                // event.
                if ("4".equals(commentBook.getBook_attributes_type())) {
                    KMBook kmBook = new KMBook();
                    if (commentBook.getKMBook() != null && commentBook.getKMBook().getBookName() != null) {
                        kmBook.setBookName(commentBook.getKMBook().getBookName());
                    }
                    if (commentBook.getId() != null) {
                        kmBook.setBookId(commentBook.getId());
                    }
                    if (TextUtil.isNotEmpty(commentBook.getImage_link())) {
                        kmBook.setBookImageLink(commentBook.getImage_link());
                    }
                    kmBook.setBookType("4");
                    BookNavigator.openBook(getContext(), kmBook);
                } else {
                    BookNavigator.openBookDetail(getContext(), commentBook.getId());
                    ClickEventTracker.trackEvent(isYourself ? "myauthorpage_book_#_click":"othersauthorpage_book_#_click");
                }
            }
        });

        final LinearLayout llMoreLayout = holder.getView(R.id.ll_more);
        final View moreLine = holder.getView(R.id.more_line);
        final TextView tvMore = holder.getView(R.id.tv_more_book);
        // Example: with setCounts(25, 25, 0), the first test fails (25 > 20) and the second fails
        // (25 > 3), so row 24 shows "已显示全部". With setCounts(3, 3, 5), the second test hides the
        // footer. With setCounts(10, 3, 0), the counts differ, so row 2 shows "查看全部10本作品".
        if (this.booksCount == this.showCount) {
            //       已全部显示：书籍较少时隐藏更多，否则在最后一项显示已显示全部
            if (commentCount == 0 && booksCount <= 20) {
                llMoreLayout.setVisibility(View.GONE);
            } else if (commentCount >= 0 && booksCount <= 3) {
                llMoreLayout.setVisibility(View.GONE);
            } else {
                llMoreLayout.setVisibility(position == this.showCount - 1 ? View.VISIBLE : View.GONE);
                moreLine.setVisibility(View.INVISIBLE);
                // The listener and arrow are cleared because a recycled view may still hold them
                // from the other branch.
                tvMore.setOnClickListener(null);
                tvMore.setText("已显示全部");
                tvMore.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        } else {
            moreLine.setVisibility(View.VISIBLE);
            tvMore.setText(String.format("查看全部%s本作品", this.booksCount));
            tvMore.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context,R.drawable.comment_arrow_whole), null);
            tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(FastClickUtil.isFastDoubleClick()){
                        return;
                    }
                    if (authorBookClickListener != null) {
                        authorBookClickListener.onAuthorBookClick();
                    }
                }
            });
            // Only the last shown row shows the footer; every other row hides it.
            llMoreLayout.setVisibility(position == this.showCount - 1 ? View.VISIBLE : View.GONE);
        }
    }
    /**
     * 更多剩余的点击回调
     */
    public interface AuthorBookClickListener {
        void onAuthorBookClick();
    }

    /**
     * showCount is clamped to booksCount. For example, setCounts(2, 5, 0) stores showCount 2,
     * which makes convert take the "all shown" branch.
     */
    public void setCounts(int booksCount, int showCount, int commentCount) {
        this.booksCount = booksCount;
        this.showCount = Math.min(booksCount, showCount);
        this.commentCount = commentCount;
    }

    public void setSectionHeader(UserPagerEntry.SectionHeader sectionHeader){
        this.sectionHeader = sectionHeader;
    }

    /**
     * With no listener set, a tap on "view all" passes the double-click check and then does
     * nothing.
     */
    public void setOnAuthorBookItemClickListener(AuthorBookClickListener itemClickListener) {
        this.authorBookClickListener = itemClickListener;
    }

}

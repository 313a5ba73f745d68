package com.torlebex.qmreader.reader.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.Observable;
import java.util.Observer;

import unnamed.DrawableTintUtil;
import unnamed.ScreenAdaptHelper;
import unnamed.ReaderHeaderBase;
import unnamed.ReaderThemeManager;

public abstract class BaseCoverView extends FrameLayout implements Observer {

    /**
     * A source name equal to this constant is put into the notice without surrounding quotes; any
     * other name is quoted.
     */
    public static final String SOURCE_THIRD_PARTY = "第三方";

    public ConstraintLayout coverLayout;
    public KMImageView coverImage;
    public TextView nameView;
    public TextView aliasNameView;
    public TextView authorView;
    public TextView statementView;
    public TextView copyrightView;
    public TextView copyrightStatementView;

    /**
     * Theme id applied last; update compares against it to skip redundant recoloring.
     */
    public int theme;

    public BaseCoverView(Context context) {
        super(context);
        initView(context);
    }

    public BaseCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void setBookAliasName(final String aliasName) {
        if (TextUtils.isEmpty(aliasName)) {
            aliasNameView.setVisibility(GONE);
        } else {
            aliasNameView.setText(aliasName);
            aliasNameView.setVisibility(VISIBLE);
        }
    }

    /**
     * An empty author leaves whatever text the view already had, unlike the alias, which is
     * hidden.
     */
    private void setBookAuthor(final String bookAuthor) {
        if (!TextUtils.isEmpty(bookAuthor)) {
            authorView.setText(bookAuthor);
        }
    }

    private void setBookName(final String bookname) {
        if (!TextUtils.isEmpty(bookname)) {
            nameView.setText(bookname);
        }
    }

    /**
     * Sets the text as given, with no empty check.
     */
    private void setBookCopyright(final String bookCopyright) {
        copyrightView.setText(bookCopyright);
    }

    private void setCoverUri(String uri) {
        coverImage.setImageURI(uri);
    }

    public abstract View createContentView();

    /**
     * Runs from every constructor, so createContentView is called while the subclass is still
     * being constructed and its own field initializers have not run yet. The returned layout must
     * contain every id looked up below, since later steps use these views without null checks.
     */
    public void initView(Context context) {
        View view = createContentView();
        coverLayout = view.findViewById(R.id.book_cover_layout);
        coverImage = view.findViewById(R.id.book_cover);
        nameView = view.findViewById(R.id.book_name);
        aliasNameView = view.findViewById(R.id.book_alias_name);
        authorView = view.findViewById(R.id.book_author);
        statementView = view.findViewById(R.id.book_statement);
        copyrightView = view.findViewById(R.id.book_copyright);
        copyrightStatementView = view.findViewById(R.id.book_copyright_statement);
        updateMargins();
        theme = ReaderThemeManager.getInstance().getTheme();
        applyTheme();
    }

    /**
     * Up-down animation mode keeps no top margin and only a 7dp bottom margin. Otherwise
     * ScreenAdaptHelper scales the header's content top margin, and the bottom margin adds the
     * header's content bottom margin to 7dp.
     */
    public final void updateMargins() {
        int topMargin = 0;
        int bottomMargin;
        if (ReaderHeaderBase.isUpDownAnimation()) {
            bottomMargin = KMScreenUtil.dpToPx(getContext(), 7F);
        } else {
            topMargin = ScreenAdaptHelper.getInstance().adaptSize(ReaderHeaderBase.getContentTopMargin(), false);
            bottomMargin = KMScreenUtil.dpToPx(getContext(), 7F) + ReaderHeaderBase.getContentBottomMargin();
        }
        // The cast requires the cover layout's parent to give it MarginLayoutParams; the values
        // are written into the existing params object in place.
        MarginLayoutParams layoutParams = (MarginLayoutParams) coverLayout.getLayoutParams();
        layoutParams.topMargin = topMargin;
        layoutParams.bottomMargin = bottomMargin;
    }

    public final void applyTheme() {
        // Day colors, the default background and the black arrow are the fallback, so theme 0 or
        // any unlisted id keeps them; case 4 sets no background and so also keeps the default one.
        int textColor = R.color.reader_text_color_day;
        int subTextColor = R.color.reader_head_color_day;
        int pageBg = R.drawable.reader_cover_bg_default;
        int authorArrowDrawable = R.drawable.reader_cover_author_arrow_black;
        switch (theme) {
            case 1:
                textColor = R.color.reader_text_color_eye;
                subTextColor = R.color.reader_head_color_eye;
                pageBg = R.drawable.reader_cover_bg;
                authorArrowDrawable = R.drawable.reader_cover_author_arrow_black;
                break;
            case 2:
                textColor = R.color.reader_text_color_refresh;
                subTextColor = R.color.reader_head_color_refresh;
                pageBg = R.drawable.reader_cover_bg;
                authorArrowDrawable = R.drawable.reader_cover_author_arrow_black;
                break;
            case 3:
                textColor = R.color.reader_text_color_night;
                subTextColor = R.color.reader_head_color_night;
                pageBg = R.drawable.reader_cover_bg_dark;
                authorArrowDrawable = R.drawable.reader_cover_author_arrow_white;
                break;
            case 7:
                textColor = R.color.reader_text_color_pink;
                subTextColor = R.color.reader_head_color_pink;
                pageBg = R.drawable.reader_cover_bg;
                authorArrowDrawable = R.drawable.reader_cover_author_arrow_black;
                break;
            case 4:
                textColor = R.color.reader_text_color_yellowish;
                subTextColor = R.color.reader_head_color_yellowish;
                authorArrowDrawable = R.drawable.reader_cover_author_arrow_black;
                break;
            case 5:
                textColor = R.color.reader_text_color_brown;
                subTextColor = R.color.reader_head_color_brown;
                authorArrowDrawable = R.drawable.reader_cover_author_arrow_white;
                pageBg = R.drawable.reader_cover_bg_dark;
                break;
            case -1:
                textColor = R.color.reader_text_color_desert;
                subTextColor = R.color.reader_head_color_desert;
                authorArrowDrawable = R.drawable.reader_cover_author_arrow_black;
                pageBg = R.drawable.reader_cover_bg;
                break;
            case 8:
                textColor = R.color.reader_text_color_star;
                subTextColor = R.color.reader_head_color_star;
                authorArrowDrawable = R.drawable.reader_cover_author_arrow_white;
                pageBg = R.drawable.reader_cover_bg_dark;
                break;
            case 6:
                textColor = R.color.reader_text_color_dark;
                subTextColor = R.color.reader_head_color_dark;
                authorArrowDrawable = R.drawable.reader_cover_author_arrow_white;
                pageBg = R.drawable.reader_cover_bg_dark;
                break;
            case 9:
                textColor = R.color.reader_text_color_snow;
                subTextColor = R.color.reader_head_color_snow;
                authorArrowDrawable = R.drawable.reader_cover_author_arrow_black;
                pageBg = R.drawable.reader_cover_bg;
                break;
            default:
                break;
        }

        // Example: theme 3 colors the title, alias and author with the night text color and puts a
        // white arrow to the right of the author. The other three texts get the night head color,
        // and the layout gets the dark background.
        Resources resources = getContext().getResources();
        int color = resources.getColor(textColor);
        nameView.setTextColor(color);
        aliasNameView.setTextColor(color);
        authorView.setTextColor(color);
        Drawable authorArrow = resources.getDrawable(authorArrowDrawable);
        authorView.setCompoundDrawablesWithIntrinsicBounds(null, null, authorArrow, null);
        color = resources.getColor(subTextColor);
        statementView.setTextColor(color);
        copyrightView.setTextColor(color);
        copyrightStatementView.setTextColor(color);
        // When the feature bridge reports that menu colors follow the skin, the per-theme pageBg
        // is ignored and the default background is tinted with the border color instead.
        if (BridgeManager.getFeatureBridge().isMenuColorChangeWithSkin()) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.reader_cover_bg_default);
            DrawableTintUtil.tint(R.color.reader_cover_border_color, drawable);
            coverLayout.setBackground(drawable);
        } else {
            coverLayout.setBackgroundResource(pageBg);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with removal on detach, so only attached covers react to theme
        // changes.
        ReaderThemeManager.getInstance().addObserver(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ReaderThemeManager.getInstance().deleteObserver(this);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Margins are recomputed only when this view's bounds changed in this layout pass.
        if (changed) {
            updateMargins();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps the parent's offered height but forces EXACTLY mode; e.g. AT_MOST 1920 becomes
        // EXACTLY 1920, so the cover fills that height rather than wrapping its content.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec),
                MeasureSpec.EXACTLY));
    }

    public KMBook book;

    /**
     * book must be non-null, since its image link is read first.
     */
    public void setBook(KMBook book) {
        this.book = book;
        setCoverUri(book.getBookImageLink());
        setBookName(this.book.getBookName());
        // An empty alias passes null, which hides the alias view; otherwise the alias is shown
        // after a localized label and a space.
        setBookAliasName(TextUtils.isEmpty(this.book.getAliasTitle()) ? null : getContext().getString(R.string.reader_copy_right_author_name) + " " + this.book.getAliasTitle());
        setBookAuthor(TextUtils.isEmpty(this.book.getBookAuthor()) ? null : getContext().getString(R.string.reader_copy_right_author) + " " + this.book.getBookAuthor());
        if (!TextUtils.isEmpty(book.getSourceName())) {
            setSourceName(book.getSourceName());
        }
        // Book type "2" hides the statement view; every other type, including null, shows it.
        boolean isPublic = "2".equals(this.book.getBookType());
        statementView.setVisibility(isPublic ? GONE : VISIBLE);
    }

    public void setSourceName(String sourceName) {
        if (!TextUtils.isEmpty(sourceName)) {
            setBookCopyright("本作品由"
                    + (!SOURCE_THIRD_PARTY.equals(sourceName) ? ("\"" + sourceName + "\"") : sourceName) + "授权，如有任何疑问请通过\"我的-帮助与反馈\"告知我们");
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // arg must be a non-null Integer, since unboxing a null throws NullPointerException.
        int value = (int) arg;
        if (theme != value) {
            theme = (int) arg;
            applyTheme();
        }
    }
}

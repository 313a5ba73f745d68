/*
 * Shows a typo-correction dialog over ReaderCorrectActivity: the wrong word, book, chapter and
 * paragraph index come from the host activity, and the user types the replacement text.
 * createDialogView inflates the layout, and findView wires the clicks, forces the soft keyboard,
 * recenters the card on every layout pass and renders the highlighted prompt. The commit button
 * builds a BookCorrectEntity and hands it to an activity-scoped BookCorrectViewModel. The
 * constructor observes that model's commit status to show a toast, clear the submitted guard and,
 * on status 3, finish the activity.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.torlebex.newreader.selection.entity.BookCorrectEntity;
import com.torlebex.newreader.selection.ui.ReaderCorrectActivity;
import com.torlebex.newreader.selection.viewmodel.BookCorrectViewModel;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.reader.ui.CustomerDownSlideFinishEditText;
import com.torlebex.qmres.button.KMMainButton;
import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmres.dialog.DialogLimitFrameLayout;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmutil.keyboard.InputKeyboardUtils;
import com.dalsavel.mobad.util.FastClickUtil;

public class BookCorrectDialog extends AbstractCustomDialog implements View.OnClickListener {

    /**
     * Full-screen outer container. Its clicks, like those on closeImage, go to the host
     * ReaderCorrectActivity, while correctLayout is the card that update() moves vertically.
     */
    public FrameLayout correctRoot;
    public DialogLimitFrameLayout correctLayout;
    public View rootView;
    public CustomerDownSlideFinishEditText contentEdit;
    public KMMainButton commitButton;

    public TextView errorText;
    public ImageView closeImage;
    public View clearInput;

    public static final String wrongWordPrefix = "您认为的错别字是：";
    public static final String correctedWordPrefix = " 修改为：";

    /**
     * Guard against a second commit while one is in flight: submit() sets it after calling
     * commitCorrect, and the status observer clears it on every status value so the user can
     * retry.
     */
    public boolean submitted = false;

    /**
     * Stays null when the dialog is built with an Activity that is not a FragmentActivity, and
     * submit() then does nothing.
     */
    public BookCorrectViewModel viewModel;

    /**
     * Centers frameLayout inside the part of the window the keyboard leaves visible. With a
     * visible frame from 0 to 1200 px and a 500 px card, the target is 600 - 250 = 350. A card
     * taller than the visible area gives a negative value, which is clamped to 0. The animation
     * starts from the current translationY, so repeated layout passes move the card smoothly.
     */
    private void update(View root, View frameLayout){
        //定义Rect接收软键盘弹出时，当前视图可见区域的大小
        android.graphics.Rect r = new android.graphics.Rect();
        root.getWindowVisibleDisplayFrame(r);
        int mainHeight = r.bottom - r.top;
        //让目标视图在可见区域内垂直居中
        int scale = mainHeight / 2 - frameLayout.getHeight() / 2;
        final int margin = Math.max(scale, 0);

        final  ValueAnimator animator = ObjectAnimator.ofFloat(frameLayout, "translationY", new float[] { frameLayout.getTranslationY(), margin });
        animator.setDuration(150);
        animator.start();
    }

    /**
     * Replaces the whole soft input mode of the host window, so any adjust flags set earlier are
     * dropped.
     */
    public final void setKeyboardAdjustMode(){
        mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * 控制输入框
     * @param root
     * @param frameLayout
     */
    public final void controlKeyboardLayout(final View root, final View frameLayout){
        // Every global layout pass, including those caused by the keyboard opening or closing,
        // re-runs update(). Each call adds a new listener, and none is removed here.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                update(root, frameLayout);
            }
        });
    }

    public BookCorrectDialog(final Activity context){
        super(context);
        if(context instanceof FragmentActivity){
            final FragmentActivity activity = (FragmentActivity) context;
            viewModel = new ViewModelProvider(activity).get(BookCorrectViewModel.class);
            viewModel.getCommitStatus().observe(activity, new Observer<Integer>() {
                @Override
                public void onChanged(Integer integer) {
                    submitted = false;
                    // Status 1 shows the network-error string and 2 the failure string, leaving
                    // the dialog open for another try. Status 3 shows the success string and
                    // finishes the activity. Any other value only clears submitted.
                    if(1 == integer){
                        if(null != activity) {
                            KMADToast.setToastStrShort(ReaderApplicationLike.getContext(),activity.getString(R.string.reader_correct_net_error));
                        }
                    }else if(3 == integer){
                        if(null != activity) {
                            KMADToast.setToastStrShort(ReaderApplicationLike.getContext(),activity.getString(R.string.reader_correct_success));
                            activity.finish();
                        }
                    }else if(2 == integer){
                        if(null != activity) {
                            KMADToast.setToastStrShort(ReaderApplicationLike.getContext(),activity.getString(R.string.reader_correct_fail));
                        }
                    }
                }
            });
        }

    }

    @Override
    public View createDialogView(Activity context) {
        rootView = context.getLayoutInflater().inflate((R.layout.reader_correct_dialog), null);

        findView(rootView);
        return rootView;
    }

    public final void findView(View rootView){

        correctRoot = rootView.findViewById(R.id.book_correct_root);
        // Casts mContext without checking, so a host other than ReaderCorrectActivity throws
        // ClassCastException here.
        correctRoot.setOnClickListener((ReaderCorrectActivity)mContext);

        correctLayout = rootView.findViewById(R.id.book_correct_layout);
        correctLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //将点击事件消化掉，避免传到外层root
            }
        });

        commitButton = rootView.findViewById(R.id.commit_correct_bt);
        // The commit button, the clear area and the delete button all route to onClick in this
        // class, which tells them apart by view id.
        commitButton.setOnClickListener(this);

        contentEdit = rootView.findViewById(R.id.book_correct_content);

        closeImage = rootView.findViewById(R.id.img_close);
        closeImage.setOnClickListener((ReaderCorrectActivity)mContext);

        clearInput = rootView.findViewById(R.id.ll_clear_input);
        clearInput.setOnClickListener(this);

        View delView = rootView.findViewById(R.id.del_btn);
        delView.setOnClickListener(this);

        errorText = rootView.findViewById(R.id.book_error_text);

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        contentEdit.setFocusable(true);
        contentEdit.setFocusableInTouchMode(true);
        InputKeyboardUtils.showKeyboard(contentEdit);

        this.controlKeyboardLayout(correctRoot, correctLayout);

        initData();
    }

    /**
     * Each accessor below reads from the host ReaderCorrectActivity and yields null, or -1 for the
     * paragraph index, when the dialog is hosted elsewhere.
     */
    public String getContent(){
        if(mContext instanceof ReaderCorrectActivity){
            return ((ReaderCorrectActivity)mContext).getCorrectContent();
        }
        return null;
    }

    public String getChapterName(){

        if(mContext instanceof ReaderCorrectActivity){
            return ((ReaderCorrectActivity)mContext).getAdjoinContent();
        }
        return null;
    }

    public KMBook getBook(){
        if(mContext instanceof ReaderCorrectActivity){
            return ((ReaderCorrectActivity)mContext).getCorrectBook();
        }
        return null;
    }

    public final int getParagraphIndex(){
        if(mContext instanceof ReaderCorrectActivity){
            return ((ReaderCorrectActivity) mContext).getParagraphIndex();
        }
        return -1;
    }

    /**
     * Builds prompt + wrong word + suffix and makes only the wrong word bold red. The span runs
     * from the prompt's length to the total length minus the suffix length. The prompt is 9
     * characters and the suffix 5, so for a one-character word the text is 15 long and the span
     * covers [9, 10).
     */
    public final void initData(){
        if(null != errorText){
            String wrongWord = getContent();
            String text =  wrongWordPrefix + wrongWord + correctedWordPrefix;
            SpannableString spanTextContent = new SpannableString(text);

            int textPadding = wrongWordPrefix.length();
            int wrongSpaceLenth = correctedWordPrefix.length();

            StyleSpan styleSpan = new StyleSpan(android.graphics.Typeface.BOLD); //设置字体格式
            spanTextContent.setSpan(styleSpan, textPadding, text.length() - wrongSpaceLenth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanTextContent.setSpan(new ForegroundColorSpan(Color.RED), textPadding, text.length() - wrongSpaceLenth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            errorText.setText(spanTextContent);
        }
    }

    @Override
    public void onClick(View view) {
        // Drops taps that FastClickUtil judges too close to the previous one on the same view.
        if (FastClickUtil.isFastDoubleClick(view)) {
            return;
        }

        int viewId = view.getId();

        if(viewId ==  R.id.commit_correct_bt){
            submit();
        }else if(viewId == R.id.ll_clear_input || viewId == R.id.del_btn){
            contentEdit.setText("");
            clearInput.setVisibility(View.GONE);
        }
    }

    public final void submit(){
        // Repeated presses before the status observer fires return here, so only one request is in
        // flight.
        if(submitted){
            return;
        }
        if(viewModel != null && mContext instanceof ReaderCorrectActivity) {
            // The click is tracked before the book check, so it is counted even when nothing is
            // sent.
            ClickEventTracker.trackEvent("reader_typofeedback_submit_click");
            KMBook book = getBook();
            if (null != book) {
                String content = contentEdit.getText().toString();
                // Caps the correction at 500 characters: a 620-character entry is sent as its
                // first 500, and shorter text is sent unchanged.
                content = content.length() >= 500 ? content.substring(0, 500) : content;
                BookCorrectEntity bookCorrectEntity = new BookCorrectEntity(book.getBookId(),
                        book.getBookChapterId(), "" + getParagraphIndex(), getContent(),getChapterName(), content);
                viewModel.commitCorrect(bookCorrectEntity);
                // Set only after the request is handed over, so a null book leaves the dialog free
                // to submit again.
                submitted = true;
            }
        }
    }
}

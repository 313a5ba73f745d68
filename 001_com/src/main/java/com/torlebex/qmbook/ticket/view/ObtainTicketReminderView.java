/*
 * A reader popup that tells the user they received one ticket and opens the book-ticket page when
 * tapped. checkShow lets it appear at most once per calendar month, gated by the app's ticket
 * switch and the entity's own switch. Becoming visible sends a show event and schedules an
 * automatic hide after five seconds. The popup starts hidden, and the entity must be set through
 * setTicketIntentEntity before checkShow can return true.
 */
package com.torlebex.qmbook.ticket.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.torlebex.qmbook.ticket.model.entity.BookTicketIntentEntity;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import unnamed.R;
import unnamed.ClickEventTracker;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.CommentNavigator;
import unnamed.AppConfigManager;
import unnamed.RxTimer;
import unnamed.DelayedTask;
import unnamed.MmkvFactory;
import unnamed.ReaderPopupView;

public class ObtainTicketReminderView extends ConstraintLayout implements ReaderPopupView {

    public BookTicketIntentEntity ticketIntentEntity;
    public TextView remindText;
    public View topSpace;

    public ObtainTicketReminderView(Context context) {
        super(context);
        init(context);
    }

    @Override
    public void setData(String jsonData) {

    }

    @Override
    public boolean checkShow() {
        if (ticketIntentEntity == null) {
            return false;
        }
        String lastShownDate = MmkvFactory.getBookStore().getString("OBTAIN_TICKET_REMINDER_SHOW_DATE", "");
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        // Joins year and month without padding: year 2024 month 3 gives 20243, and month 12 gives
        // 202412.
        String curDate = String.format(Locale.CHINA, "%d%d", year, month);
        if (curDate.equals(lastShownDate)) {
            // 同一月内只提醒一次
            return false;
        }
        AppConfigManager configManager = AppConfigManager.getInstance();
        if (!configManager.isTicketOn()) {
            return false;
        }
        if ("1".equals(ticketIntentEntity.getBookTicketSwitch())) {
            MmkvFactory.getBookStore().putString("OBTAIN_TICKET_REMINDER_SHOW_DATE", curDate);
            return true;
        }
        return false;
    }

    @Override
    public void fitTopHeight(boolean hideTopView, int size) {
        if (topSpace == null) {
            return;
        }
        if (hideTopView || size <= 0) {
            topSpace.setVisibility(View.GONE);
        } else {
            topSpace.getLayoutParams().height = size;
            topSpace.requestLayout();
            topSpace.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the fixed message and colors only the ticket phrase with color_fcc800, locating it by
     * its index in the formatted text.
     */
    public final void updateRemindText() {
        if (remindText == null) {
            return;
        }
        String targetText = "1张票";
        String text = String.format("恭喜你，获得%s，可助力书籍上榜！", targetText);
        int colorStart = text.indexOf(targetText);
        int colorEnd = colorStart + targetText.length();
        SpannableString ss = new SpannableString(text);
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_fcc800));
        ss.setSpan(span, colorStart, colorEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        remindText.setText(ss);
    }

    public final void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.reminder_of_getting_a_ticket_layout, this);
        // Sets padding of dp_20 on the left and right and dp_10 at the bottom, with none at the
        // top, where the top spacer sits.
        int tb = KMScreenUtil.getDimensPx(context, R.dimen.dp_10);
        int lr = KMScreenUtil.getDimensPx(context, R.dimen.dp_20);
        setPadding(lr, 0, lr, tb);
        topSpace = findViewById(R.id.top_space);
        remindText = findViewById(R.id.remind_tv);
        setBackgroundColor(ContextCompat.getColor(context, R.color.standard_shade_b3000000));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                setVisibility(View.GONE);
                if (ticketIntentEntity != null) {
                    CommentNavigator.startBookTicket(context, ticketIntentEntity, true);
                }
                ClickEventTracker.sendClickEvent("reader_getticket_vote_click");
            }
        });
        updateRemindText();
        // Starts hidden; only setVisibility(VISIBLE) starts the timer and sends the show event.
        setVisibility(View.GONE);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            // After 5000 ms the hide is posted to this view's queue, so it runs on the UI thread.
            // Each VISIBLE call schedules its own timer.
            RxTimer.timer(5000, TimeUnit.MILLISECONDS, new DelayedTask<String>() {
                @Override
                public String call() {
                    ObtainTicketReminderView.this.post(new Runnable() {
                        @Override
                        public void run() {
                            setVisibility(View.GONE);
                        }
                    });
                    return "";
                }
            });
            ClickEventTracker.sendClickEvent("reader_getticket_#_show");
        }

    }

    public void setTicketIntentEntity(BookTicketIntentEntity intentEntity) {
        this.ticketIntentEntity = intentEntity;
    }
}

package com.torlebex.qmbook.ticket.view;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsavel.mobad.util.KMADToast;
import com.qz.freader.R;
import com.torlebex.qmbook.base.BaseBookActivity;
import com.torlebex.qmbook.ticket.model.api.TicketApi;
import com.torlebex.qmbook.ticket.model.entity.BookTicketIntentEntity;
import com.torlebex.qmbook.ticket.model.entity.TicketDataEntity;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmres.loading.KMLoadStatusView;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import io.reactivex.functions.Consumer;
import unnamed.RxSchedulers;
import unnamed.ServiceLocator;

/**
 * The month-ticket vote page of a book (link qmread://book/book-ticket, extra INTENT_TICKET_DATA):
 * the book's tickets and rank, the reader's own tickets, the vote choices the server offers and the
 * vote, whose result shows in {@link TicketSuccessDialog}.
 */
public class BookTicketLightThemeActivity extends BaseBookActivity {
    public BookTicketIntentEntity ticketIntent;
    public TicketDataEntity ticketData;
    public TicketDataEntity.TicketEntity selectedTicket;
    public KMImageView coverView;
    public TextView titleView;
    public TextView bookCountView;
    public TextView bookRankView;
    public TextView gapView;
    public TextView myCountView;
    public TextView tipsView;
    public LinearLayout optionsLayout;

    @Override
    public void inject() {
        ticketIntent = (BookTicketIntentEntity) getIntent().getSerializableExtra("INTENT_TICKET_DATA");
        if (ticketIntent == null) {
            ticketIntent = new BookTicketIntentEntity();
        }
    }

    @Override
    public String getTitleBarName() {
        return getString(R.string.ticket_page_title);
    }

    @Override
    public View createSuccessView() {
        View view = LayoutInflater.from(this).inflate(R.layout.book_ticket_activity, null);
        coverView = view.findViewById(R.id.ticket_book_cover);
        titleView = view.findViewById(R.id.ticket_book_title);
        bookCountView = view.findViewById(R.id.ticket_book_count);
        bookRankView = view.findViewById(R.id.ticket_book_rank);
        gapView = view.findViewById(R.id.ticket_book_gap);
        myCountView = view.findViewById(R.id.ticket_my_count);
        tipsView = view.findViewById(R.id.ticket_tips);
        optionsLayout = view.findViewById(R.id.ticket_options);
        view.findViewById(R.id.ticket_vote_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vote();
            }
        });
        return view;
    }

    @Override
    public void onLoadData() {
        if (TextUtil.isEmpty(ticketIntent.getBookId())) {
            notifyLoadStatus(KMLoadStatusView.EMPTY);
            return;
        }
        notifyLoadStatus(KMLoadStatusView.LOADING);
        addSubscription(api().getBookTicket(ticketIntent.getBookId())
                .compose(RxSchedulers.<BaseGenericResponse<TicketDataEntity>>applySchedulers())
                .subscribe(new Consumer<BaseGenericResponse<TicketDataEntity>>() {
                    @Override
                    public void accept(BaseGenericResponse<TicketDataEntity> response) {
                        if (response.getData() == null) {
                            notifyLoadStatus(KMLoadStatusView.ERROR);
                            return;
                        }
                        bindTicketData(response.getData());
                        notifyLoadStatus(KMLoadStatusView.SUCCESS);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        notifyLoadStatus(KMLoadStatusView.ERROR);
                    }
                }));
    }

    public void bindTicketData(TicketDataEntity data) {
        ticketData = data;
        titleView.setText(ticketIntent.getTitle());
        coverView.setImageURI(ticketIntent.getImageUrl());
        TicketDataEntity.BookTicket bookTicket = data.getBook_ticket();
        if (bookTicket != null) {
            bookCountView.setText(getString(R.string.ticket_book_count, bookTicket.getTicket_count()));
            bookRankView.setText(getString(R.string.ticket_book_rank, bookTicket.getTicket_ranking_num()));
            gapView.setText(bookTicket.getPrevious_gap_info() == null ? "" : TextUtils.join(" ", bookTicket.getPrevious_gap_info()));
        }
        myCountView.setText(getString(R.string.ticket_my_count, data.getMonth_ticket_num()));
        tipsView.setText(data.getTicket_tips(ticketIntent.getLocaleReadTime()));
        selectedTicket = null;
        optionsLayout.removeAllViews();
        if (data.getTicket_list() == null) {
            return;
        }
        for (final TicketDataEntity.TicketEntity ticket : data.getTicket_list()) {
            if (ticket.isSelected()) {
                selectedTicket = ticket;
            }
            TextView option = new TextView(this);
            option.setGravity(Gravity.CENTER);
            option.setText(ticket.isAllTicket() ? getString(R.string.ticket_option_all) : getString(R.string.ticket_option, ticket.getNum()));
            option.setBackgroundResource(R.drawable.ticket_option_bg);
            option.setEnabled(!ticket.isDisable());
            option.setSelected(ticket.isSelected());
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTicket(ticket);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, KMScreenUtil.dpToPx(this, 40f), 1f);
            params.setMarginEnd(KMScreenUtil.dpToPx(this, 8f));
            optionsLayout.addView(option, params);
        }
    }

    public void selectTicket(TicketDataEntity.TicketEntity ticket) {
        selectedTicket = ticket;
        for (int i = 0; i < ticketData.getTicket_list().size(); i++) {
            TicketDataEntity.TicketEntity each = ticketData.getTicket_list().get(i);
            if (!each.isDisable()) {
                each.setState(each == ticket ? TicketDataEntity.TicketEntity.STATE_SELECTED : TicketDataEntity.TicketEntity.STATE_UNSELECTED);
            }
            optionsLayout.getChildAt(i).setSelected(each.isSelected());
        }
    }

    public void vote() {
        if (selectedTicket == null) {
            KMADToast.setToastStrShort(this, getString(R.string.ticket_choose_first));
            return;
        }
        addSubscription(api().vote(ticketIntent.getBookId(), selectedTicket.getTicket_id())
                .compose(RxSchedulers.<BaseGenericResponse<TicketDataEntity>>applySchedulers())
                .subscribe(new Consumer<BaseGenericResponse<TicketDataEntity>>() {
                    @Override
                    public void accept(BaseGenericResponse<TicketDataEntity> response) {
                        TicketDataEntity result = response.getData();
                        if (result == null) {
                            if (response.getErrors() != null) {
                                KMADToast.setToastStrShort(BookTicketLightThemeActivity.this, response.getErrors().getTitle());
                            }
                            return;
                        }
                        bindTicketData(result);
                        showVoteSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KMADToast.setToastStrShort(BookTicketLightThemeActivity.this, getString(R.string.error_message));
                    }
                }));
    }

    public void showVoteSuccess(TicketDataEntity result) {
        getDialogHelper().addAndShowDialog(TicketSuccessDialog.class);
        TicketSuccessDialog dialog = (TicketSuccessDialog) getDialogHelper().getDialog(TicketSuccessDialog.class);
        if (dialog == null) {
            return;
        }
        TicketDataEntity.BookTicket bookTicket = result.getBook_ticket();
        dialog.bindData(ticketIntent.getBookId(), ticketIntent.getBookTicketSwitch(), result.getVote_num(), result.getUp_rank(),
                bookTicket == null ? "" : bookTicket.getTicket_ranking_num(), result.getLevel_exp_incr(),
                bookTicket != null && bookTicket.isBookHasTickets(), ticketIntent.getFrom());
    }

    private static TicketApi api() {
        return ServiceLocator.getDefault().createProxy(TicketApi.class);
    }
}

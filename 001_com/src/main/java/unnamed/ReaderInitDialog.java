package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.bridge.reader.ReaderInitListener;
import com.torlebex.qmreader.reader.model.api.ReaderInitApi;
import com.torlebex.qmreader.reader.model.response.ReaderInitResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Shown when the reader could not open yet: asks the back end for the reader's init
 * (/api/v1/reader/init) and, once it answers, tells the listener and closes; a failure offers a
 * retry on tap.
 */
public class ReaderInitDialog extends Dialog {
    private final ReaderInitListener listener;
    private TextView messageView;
    private Disposable request;

    public ReaderInitDialog(Context context, ReaderInitListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void show() {
        if (messageView == null) {
            messageView = new TextView(getContext());
            int padding = getContext().getResources().getDimensionPixelSize(R.dimen.reader_page_padding);
            messageView.setPadding(padding, padding, padding, padding);
            messageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (request == null || request.isDisposed()) {
                        requestInit();
                    }
                }
            });
            setContentView(messageView);
        }
        super.show();
        requestInit();
    }

    private void requestInit() {
        messageView.setText(R.string.reader_loading);
        request = ModelManager.getInstance().get(ReaderInitApi.class).getReaderInit()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReaderInitResponse>() {
                    @Override
                    public void accept(ReaderInitResponse response) {
                        dismiss();
                        if (listener != null) {
                            listener.initSuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        messageView.setText(R.string.reader_load_error);
                    }
                });
    }

    @Override
    public void dismiss() {
        if (request != null) {
            request.dispose();
        }
        super.dismiss();
    }
}

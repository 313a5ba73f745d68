/*
 * Drives a timed coin reward for one book. It keeps a GoldCoinRewardData counter, asks
 * RewardDataSource for the server's reward state and pushes each change to registered
 * RewardListeners. A caller runs init when a book opens, then onTick on each timer beat and onStop
 * when reading stops. onTick counts beats and requests when the counter reaches the reward time,
 * or retries when RetryPolicy reports an earlier failure. The requesting flag, shared with the
 * RxJava callbacks through static accessors, blocks a new request while one is pending, and
 * disposables lets init cancel pending work; fetchSwitch separately loads the feature switch into
 * ReaderUtils.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.torlebex.qmreader.ReaderUtils;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.goldcoin.model.entity.CoinRewardEntity;
import com.torlebex.qmreader.goldcoin.model.response.CoinRewardResponse;
import com.torlebex.qmreader.goldcoin.model.response.TimingRewardSwitchResponse;
import com.torlebex.qmreader.goldcoin.model.reward.GoldCoinRewardData;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmservice.reader.entity.KMBook;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class TimingDataController {

    /**
     * Receives true when the response's fixed reward list is null or empty.
     */
    public interface ResultCallback {
        void onResult(boolean rewardListEmpty);
    }

    /**
     * Called with the current reward data, which may still be null before init has run.
     */
    public interface RewardListener {
        void onRewardChanged(GoldCoinRewardData data);
    }

    public static final String TAG = "TimingDataController";
    /**
     * Captured once at class load from the application's debug state.
     */
    public static final boolean DEBUG = ReaderApplicationLike.isDebug();
    // 防重复
    public AtomicBoolean requesting = new AtomicBoolean(false);
    /**
     * Holds every request subscription; init clears it, which disposes pending requests so their
     * callbacks no longer run.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public RewardDataSource rewardRepository = new RewardDataSource();
    /**
     * Obtained from the repository once at construction; init resets it, a success resets it and a
     * failure reports to it.
     */
    public RetryPolicy timingPolicy = rewardRepository.getRetryPolicy();
    /**
     * Null until restoreRewardData runs, which is why the getters below guard against null.
     */
    public GoldCoinRewardData rewardData;
    public List<RewardListener> listeners = new ArrayList<>();
    public KMBook book;
    public TimingDataController.ResultCallback callback;

    public static boolean isDebugEnabled() {
        return DEBUG;
    }

    public void setCallback(ResultCallback cb) {
        this.callback = cb;
    }

    /**
     * Duplicates, judged by equals, are ignored; a new listener is told the current state at once,
     * even if it is null.
     */
    public void addListener(RewardListener l) {
        if (listeners.contains(l)) return;
        listeners.add(l);
        l.onRewardChanged(rewardData); // 增加后立即通知一下状态
    }

    /**
     * The order matters: clearing disposables first stops a pending response for the previous book
     * from overwriting state. Resetting requesting is needed because a disposed request never
     * clears the flag itself. With sameBook the existing book field is kept; otherwise the book is
     * read from the bundle, which throws IllegalArgumentException when it is missing.
     */
    public void init(Bundle bundle, boolean sameBook) {
        disposables.clear();
        requesting.set(false);
        timingPolicy.reset();
        if (sameBook) {
            restoreRewardData();
            requestIfAllowed(false);
        } else {
            readBookFromBundle(bundle);
            restoreRewardData();
            requestIfAllowed(false);
        }
    }

    /**
     * Removes the first equal entry; a listener that was never added is a no-op.
     */
    public void removeListener(RewardListener l) {
        if (listeners.contains(l)) {
            listeners.remove(l);
        }
    }

    /**
     * The retry branch takes precedence, so while the policy reports a retry the reward counter is
     * not advanced.
     */
    public void onTick() {
        // 有异常才调用
        if (timingPolicy.needsRetry()) {
            // 异常之后的调用策略处理
            if (DEBUG) {
                Log.d(TAG," 30s  30s到后调用 重试 ");
            }
            requestIfAllowed(false);
        } else {
            // 没有异常才调用

            if (rewardData == null) return;

            // Being logged out is only logged; counting and requesting continue.
            if (!rewardRepository.isLoggedIn()) {
                if (DEBUG) {
                    Log.d(TAG," 30s  30s到后调用 用户未登录 ");
                }
            }

            // Each beat adds one to the local counter, and a request is attempted only once
            // reachRewardTime reports the threshold.
            rewardData.increaseRewardTimes();

            if (DEBUG) {
                Log.d(TAG," 30s  30s到后调用 ："+rewardData.getRewardTimes()+", total: "+rewardData.getServerRewardTimes());
            }
            if (rewardData.reachRewardTime()) {
                requestIfAllowed(false);
            }
        }
    }

    /**
     * The data is saved before the request so the counter survives even if the request never
     * completes. immediately=true bypasses the retry policy but not the requesting flag or the
     * basic-mode check.
     */
    public void onStop() {
        if (DEBUG) {
            Log.d(TAG," 30s  onStop ");
        }
        if (hasValidReward()) {
            rewardRepository.saveRewardData(rewardData);
            // 跳过重试策略，立即发起一个网络请求
            requestIfAllowed(true);
        }
    }

    /**
     * Basic mode suppresses every reward request, including the immediate one from onStop.
     */
    public final void requestIfAllowed(boolean immediately) {
        if (BridgeManager.getAppUserBridge().isBasicModel()) {
            return;
        }

        // 取决于两个动因：正在请求，请求策略
        boolean canRequest = !requesting.get() && (immediately || timingPolicy.canRequest());
        // Example: with no pending request and immediately false, the result depends only on
        // timingPolicy.canRequest(); with a pending request it is false whatever immediately is.
        if (DEBUG) {
            Log.d(TAG," 30s canRequest = " + canRequest);
        }
        if (canRequest) {
            doRequest();
        }
    }

    /**
     * Expects rewardData to be set, which init provides through restoreRewardData, because it is
     * passed to the request. The flag is raised before subscribing, so a tick arriving meanwhile
     * sees the request as pending.
     */
    public final void doRequest() {
        if (DEBUG) {
            Log.d(TAG," 30s 网络请求 ： " + rewardData.getBookId());
        }
        requesting.set(true);
        Disposable disposable = rewardRepository.requestCoinReward(rewardData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CoinRewardResponse>() {
                               @Override
                               public void accept(CoinRewardResponse res) throws Exception {
                                   if (isDebugEnabled()) {
                                       Log.d(TAG, " 30s 网络请求 request suc ");
                                   }
                                   // An answer without data ends the request too.
                                   getRequesting(TimingDataController.this).set(false);
                                   // 改变状态，状态是全新的，会覆盖本地状态
                                   if (res != null && res.getData() != null) {
                                       // Reached only when both the response and its data are
                                       // non-null; otherwise the policy keeps its state and no
                                       // listener or callback runs.
                                       CoinRewardEntity entity = res.getData();
                                       String serverTime = entity.getServerTime();
                                       String coinStatus = entity.getCoinStatus();
                                       List<Integer> rewardList = entity.getFixedRewards();
                                       // Server values replace the local ones, and rewardTimes
                                       // goes back to 0 so counting restarts. The book id is
                                       // blanked for type "1", as in setBook.
                                       if (getRewardData(TimingDataController.this) != null) {
                                           //再次赋值
                                           String bookType = getBook(TimingDataController.this).getBookType();
                                           String bookId = "1".equals(bookType) ? "" : getBook(TimingDataController.this).getBookId();
                                           getRewardData(TimingDataController.this)
                                                   .setServerTime(serverTime)
                                                   .setRewardCoinList(rewardList)
                                                   .setCn(entity.getCn())
                                                   .setRd(entity.getRd())
                                                   .setTrd(entity.getTrd())
                                                   .setTntrd(entity.getTntrd())
                                                   .setCtac(entity.getCtac())
                                                   .setRewardTimes(0)
                                                   .setBookId(bookId)
                                                   .setBookType(bookType)
                                                   .setCoinStatus(coinStatus)
                                                   .setTr(entity.getTr());
                                       }

                                       getRequesting(TimingDataController.this).set(false);
                                       // Listeners are told after the data is rewritten, so they
                                       // see the server state.
                                       notifyListenersStatic(TimingDataController.this);

                                       // 本次请求成功，取消失败的异常状态
                                       getTimingPolicy(TimingDataController.this).reset();
                                       getRewardRepository(TimingDataController.this).onRequestSuccess();

                                       // Example: a response with fixedRewards [] or null gives
                                       // onResult(true); one with [10, 20] gives onResult(false).
                                       if (getCallback(TimingDataController.this) != null) {
                                           ResultCallback resultCallback = getCallback(TimingDataController.this);
                                           resultCallback.onResult(rewardList == null || rewardList.isEmpty());
                                       }
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Clearing the flag lets the next tick request again. onFailure
                                // records the error in the policy, whose needsRetry decides
                                // onTick's branch.
                                getRequesting(TimingDataController.this).set(false);
                                if (isDebugEnabled()) {
                                    Log.d(TAG, " 30s 网络请求 request fail ");
                                }
                                getTimingPolicy(TimingDataController.this).onFailure();
                            }
                        });
        // Registered so that init can cancel this request.
        disposables.add(disposable);
    }



    /**
     * Fails fast with IllegalArgumentException when the bundle or its book entry is missing.
     */
    public final void readBookFromBundle(Bundle bundle) {
        if (bundle == null) {
            throw new IllegalArgumentException("has no book");
        }
        // The entry must be a KMBook under "INTENT_BOOK_DATA"; any other serializable type there
        // throws ClassCastException.
        KMBook targetBook = (KMBook) bundle.getSerializable("INTENT_BOOK_DATA");
        if (targetBook == null) {
            throw new IllegalArgumentException("has no book");
        }
        this.book = targetBook;
    }

    /**
     * Requires rewardData to be non-null. Example: book type "1" with id "123" stores bookId ""
     * and bookType "1"; any other type keeps its id.
     */
    public void setBook(@NonNull KMBook book) {
        this.book = book;
        String bookType = this.book.getBookType();
        String bookId = "1".equals(bookType) ? "" : this.book.getBookId();
        rewardData.setBookId(bookId)
                .setBookType(bookType);
    }

    /**
     * Stored data wins, with tr cleared, and keeps its own book fields. Without stored data, the
     * in-memory or a fresh object is kept and stamped with the current book, so book must already
     * be set by readBookFromBundle or setBook.
     */
    public final void restoreRewardData() {

        GoldCoinRewardData data = rewardRepository.loadRewardData();
        if (data != null) {
            data.setTr(null);
            rewardData = data;
        } else{
            // 恢复失败时沿用内存数据，没有则新建
            if (rewardData == null) {
                rewardData = new GoldCoinRewardData();
            }
            setBook(book);
        }
    }

    /**
     * Gates onStop: nothing is saved or sent while the data is missing or not valid.
     */
    public boolean hasValidReward() {
        return rewardData != null && rewardData.valid();
    }

    /**
     * Passes the same rewardData reference to each listener in the order they were added.
     */
    public final void notifyListeners() {
        for (RewardListener l : listeners) {
            l.onRewardChanged(rewardData);
        }
    }

    /**
     * Returns null when no reward data exists yet.
     */
    public String getCtac() {
        if (rewardData != null) {
            return rewardData.getCtac();
        }
        return null;
    }


    /**
     * Returns 0 when no reward data exists yet.
     */
    public int getRewardTimes() {
        if (rewardData != null) {
            return rewardData.getRewardTimes();
        }
        return 0;
    }

    /**
     * Splits on a literal '|', since the bar is escaped in the regex. Example: "30|60" gives {30,
     * 60}. "30", "1|2|3" or an empty value give null, and a non-numeric part throws
     * NumberFormatException, which is caught and also gives null.
     */
    public int[] getTntrdValues() {
        try {
            if (rewardData != null) {
                String tntrd = rewardData.getTntrd();
                if (!TextUtils.isEmpty(tntrd)) {
                    String span = "\\|";
                    List<String> temp = Arrays.asList(tntrd.split(span));
                    if (2 == temp.size()) {
                        return new int[]{Integer.parseInt(temp.get(0)), Integer.parseInt(temp.get(1))};
                    }
                }
            }
        } catch (Exception e) {
            if (isDebugEnabled()) {
                Log.e(TAG, e.getMessage());
            }
        }
        return null;
    }

    /**
     * The callback always gets exactly one answer: success with the switch state, or failure.
     */
    public void fetchSwitch(@NonNull final TaskCallback<Boolean> callback) {
        Disposable disposable = rewardRepository.fetchTimingSwitch()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new GlobalErrorObserver<TimingRewardSwitchResponse>() {
                    @Override
                    public void doOnNext(TimingRewardSwitchResponse response) {
                        TimingRewardSwitchResponse.DATA data = response.getData();
                        if (data != null) {
                            // Stores the member switch, guest switch and retry number first, then
                            // reports true only if that stored state counts as open.
                            ReaderUtils.setTimingRewardSwitch(data.getMemberSwitch(), data.getGuestSwitch(), data.getRetryNumber());
                            if (ReaderUtils.isTimingRewardOpen()) {
                                // 有开关返回true
                                callback.onTaskSuccess(true);
                                return;
                            }
                        }
                        // 开关关闭返回false
                        callback.onTaskSuccess(false);
                    }

                    @Override
                    public void onNetError(Throwable e) {
                        super.onNetError(e);
                        // 网络无返回时，开关已开则返回true
                        if (ReaderUtils.isTimingRewardOpen()) {
                            callback.onTaskSuccess(true);
                        } else {
                            int netErrorType = NetworkUtils2.isNetworkAvailable() ? 0 : -100;
                            callback.onTaskFail(false, netErrorType);
                        }
                    }

                    @Override
                    public void onResponseError(BaseResponse.Errors errors) {
                        super.onResponseError(errors);
                        // 网络返回错误，则关闭
                        ReaderUtils.setTimingRewardSwitch(0, 0, 0);
                        callback.onTaskFail(false, 0);
                    }
                });
        disposables.add(disposable);
    }



    /**
     * These static accessors let the anonymous RxJava consumers reach the controller's fields.
     */
    public static KMBook getBook(TimingDataController controller) {
        return controller.book;
    }

    public static GoldCoinRewardData getRewardData(TimingDataController controller) {
        return controller.rewardData;
    }

    public static AtomicBoolean getRequesting(TimingDataController controller) {
        return controller.requesting;
    }

    public static void notifyListenersStatic(TimingDataController controller) {
        controller.notifyListeners();
    }

    public static RetryPolicy getTimingPolicy(TimingDataController controller) {
        return controller.timingPolicy;
    }

    public static RewardDataSource getRewardRepository(TimingDataController controller) {
        return controller.rewardRepository;
    }

    public static ResultCallback getCallback(TimingDataController controller) {
        return controller.callback;
    }

    /**
     * Returns false while rewardData is null, without asking the repository.
     */
    public boolean isLoggedIn() {
        if (rewardData != null) {
            return rewardRepository.isLoggedIn();
        }
        return false;
    }
}

/*
 * Mostly static helpers for the user-center screens: permission checks, parsing and formatting of
 * counts, dates and links, styled text for hints and nickname tags, APK download, themed
 * foregrounds and image sizing. Small per-user records are kept as JSON maps in the store returned
 * by UserStorage.getUserMmkvStore. Each save method writes under the same key that its matching
 * get method reads. For login, requireLogin opens the login page. notifyLoginSuccess later runs
 * the registered callbacks on the main thread and clears the registry.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.google.gson.JsonSyntaxException;
import com.torlebex.qmres.span.CenterAlignImageSpan;
import com.torlebex.qmres.span.CustomMovementMethod;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.dalsavel.mobad.util.AppManagerUtils;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmsdk.tools.encryption.MD5Util;
import com.torlebex.qmutil.DateTimeUtil;
import com.torlebex.qmutil.HashMapUtils;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;
import com.qm.auth.ITokenListener;
import com.qm.auth.QMAuthManager;
import com.qm.auth.entity.NumberInfoEntity;

import io.reactivex.Observable;

import java.io.File;
import java.math.BigDecimal;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import com.dalsavel.mobad.util.FastClickUtil;

public class UserCenterUtils {
    /**
     * Keeps one digit after the point when formatCount divides a count into 万 or 亿 units.
     */
    private static final int DECIMAL_NUM = 1;

    public static boolean hasCameraPermission(Activity activity) {
        return NetworkUtil.hasPermissions(
                activity,
                Manifest.permission.CAMERA
        );
    }

    /**
     * Returns true only when both the write and the read external-storage permissions are reported
     * as granted. Any Context is accepted.
     */
    public static boolean hasStoragePermission(Context activity) {
        return NetworkUtil.hasPermissions(
                activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        );
    }

    /**
     * Home tab index 4 is taken as the mine tab, so this constant must follow any change in tab
     * order.
     */
    public static boolean isOnMineTab() {
        int currentHomeTabIndex = BindPhoneManager.getInstance().currentHomeTabIndex();
        return currentHomeTabIndex == 4;
    }

    /**
     * Only the status "1" counts as under review. Because equals is called on the literal, null
     * gives false.
     */
    public static boolean isNicknameUnderReview(String nicknameStatus) {
        return "1".equals(nicknameStatus);
    }

    /**
     * Both "1" and "2" count as followed, and null gives false.
     */
    public static boolean isFollowed(String followState) {
        return "1".equals(followState) || "2".equals(followState);
    }

    /**
     * Parses the text as a double, so "0.5" counts as positive. Empty, unparsable, zero or
     * negative input gives false.
     */
    public static boolean isPositiveNumber(String likeCount) {
        if (TextUtil.isEmpty(likeCount)) {
            return false;
        }

        try {
            return Double.valueOf(likeCount) > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Builds the text as a fixed prompt followed by a tappable link. Both spans cover only the
     * link part: the prompt is 6 characters and the link 11, so the spans run from index 6 to 17.
     */
    public static void showConnectionHint(TextView mTvConnectionHint, String mUrl) {
        if (mTvConnectionHint == null) return;

        String key = "仍无法连接？";
        String value = "点击查看其他解决方案>";
        SpannableStringBuilder builder = new SpannableStringBuilder(key);
        int start = builder.length();
        builder.append(value);
        int end = builder.length();
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

                // Rapid repeat taps are dropped, so the web page opens only once.
                if (!FastClickUtil.isFastDoubleClick()) {
                    BookNavigator.openWebPage(widget.getContext(), mUrl);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // By default, ClickableSpan drawing underlines the link and sets its link color.
                // This override removes the underline and sets the paint to the transparent color
                // resource.
                super.updateDrawState(ds);
            /*设置文字颜色*/
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.transparent));
            }
        };
        // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the span's start joins it, but text
        // added at its end does not.
        builder.setSpan(clickableSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(
                new ForegroundColorSpan(
                        ContextCompat.getColor(
                                mTvConnectionHint.getContext(),
                                R.color.standard_font_fca000
                        )
                ),
                start,
                end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        );
        // A movement method must be set for the TextView to route taps to the ClickableSpan. The
        // highlight color is what appears behind the link while it is pressed.
        mTvConnectionHint.setMovementMethod(CustomMovementMethod.getInstance());
        mTvConnectionHint.setHighlightColor(ContextCompat.getColor(mTvConnectionHint.getContext(), R.color.standard_bg_f5f5f5));
        mTvConnectionHint.setText(builder);
    }

    /**
     * Asks the package manager for activities that can take a VIEW intent on the parsed string.
     * Any exception, for example from a null string or a null context, gives false.
     */
    public static boolean canHandleDeepLink(final Context context, final String uriString) {
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
            final List<ResolveInfo> handlers = context.getPackageManager().queryIntentActivities(
                    intent,
                    0
            );
            return !handlers.isEmpty();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The phone-info request runs on a ThreadExecutor thread, not the caller's thread. Its result
     * callback is empty, so nothing is done with the returned info.
     */
    public static void prefetchPhoneNumber() {
        new CoinFeatureSwitch();
        String appKey = "YOUR_APP_ID";
        String appSecret = "YOUR_APP_SECRET";
        ThreadExecutor
                .getInstance()
                .execute(
                        new Runnable() {
                            @Override
                            public void run() {
                                QMAuthManager.getInstance()
                                        .getPhoneInfo(appKey, appSecret, new ITokenListener() {
                                            @Override
                                            public void onGetTokenComplete(NumberInfoEntity info) {

                                            }
                                        });
                            }
                        }
                );
    }

    /**
     * If the target APK already exists, it is handed to the installer. Otherwise a download into
     * the download directory is started with auto-install turned on. Without a filename, the name
     * is the MD5 of the URL, so the same URL always maps to the same file.
     */
    public static void downloadApk(
            Context context,
            String filename,
            String downUrl,
            boolean showToast,
            boolean showFileNameToast,
            boolean addListener
    ) {
        // A missing context or URL only shows a parameter-error toast, and nothing is downloaded.
        if (context == null || TextUtil.isEmpty(downUrl)) {
            KMADToast.setToastIntShort(AppContextHolder.getContext(), R.string.net_work_param_error, Gravity.BOTTOM);
            return;
        }
        // The root folder under external storage and then the download folder are created before
        // the file lookup.
        File file = new File(StoragePathUtils.getExternalRootPath(AppContextHolder.getContext()) + "/KmxsReader");
        if (!file.exists()) { // 如果不存在
            file.mkdirs(); // 创建此目录以及所有必需但不存在的父目录
        }
        file = new File(StoragePathUtils.getDownloadPath(AppContextHolder.getContext()));
        if (!file.exists()) { // 如果不存在
            file.mkdirs(); // 创建此目录以及所有必需但不存在的父目录
        }
        // For example, an empty filename gives "<md5 of downUrl>.apk", and the filename "game"
        // gives "game.apk".
        String fileName = TextUtil.isEmpty(filename) ? MD5Util.string2MD5(downUrl) : filename;
        String apkPath = StoragePathUtils.getDownloadPath(AppContextHolder.getContext()) + "/" + fileName + ".apk";
        File apkFile = new File(apkPath);
        // An existing file is not downloaded again. Any failure while launching the installer is
        // swallowed, and the method still returns.
        if (apkFile.exists()) {
            try {
                AppManagerUtils.startActivity(context, AppManagerUtils.getInstallIntent(context, apkFile));
            } catch (Exception e) {

            }
            return;
        }
        Downloader downloadManager = DownloaderProvider.getDownloader(context);
        downloadManager.setAutoInstall(true);
        // showToast takes priority over showFileNameToast. The file-name toast formats fileName
        // into the download-tips string.
        if (showToast) {
            KMADToast.setToastIntShort(AppContextHolder.getContext(), R.string.common_ad_download, Gravity.BOTTOM);
        } else if (showFileNameToast && TextUtil.isNotEmpty(fileName)) {
            String downloadTips = String.format(context.getString(R.string.common_ad_download_filename), fileName);
            KMADToast.setToastStrShort(AppContextHolder.getContext(), downloadTips, Gravity.BOTTOM);
        }
        // Only taskError reacts, with a failure toast. The listener is registered under the
        // download URL.
        if (addListener) {
            downloadManager.addListener(
                    downUrl,
                    new DownloadTaskListener() {
                        @Override
                        public void pause(DownloadEntity2 downloadEntity) {

                        }

                        @Override
                        public void pending(DownloadEntity2 downloadEntity) {

                        }

                        @Override
                        public void progress(DownloadEntity2 downloadEntity) {

                        }

                        @Override
                        public void taskEnd(DownloadEntity2 downloadEntity) {

                        }

                        @Override
                        public void taskError(DownloadEntity2 downloadEntity) {
                            KMADToast.setNewToastIntShort(AppContextHolder.getContext(),
                                    R.string.mine_discover_download_fail_tips, Gravity.BOTTOM);
                        }

                        @Override
                        public void taskStart(DownloadEntity2 downloadEntity) {

                        }

                        @Override
                        public void warn(DownloadEntity2 downloadEntity) {

                        }
                    }
            );
        }
        // The target directory comes from the same StoragePathUtils call used above to create it
        // and to check for an existing file.
        downloadManager.download(downUrl, fileName + ".apk", StoragePathUtils.getDownloadPath(AppContextHolder.getContext()));
    }

    /**
     * Any parse failure gives 0, including null, blank text, decimals or values outside int range.
     * A result of 0 therefore cannot be told apart from bad input.
     */
    public static int parseIntSafe(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A positive drawable id is used in both themes. Otherwise night mode gets the dialog-shadow
     * color and day mode a transparent color. Below Android M, only a FrameLayout gets the
     * foreground, and other views are left unchanged.
     */
    public static void setThemedForeground(View view, int dayDrawable) {
        int resourceId;

        if (ReaderThemeManager.getInstance().isNightMode()) {
            if (dayDrawable > 0) {
                resourceId = dayDrawable;
            } else {
                resourceId = R.color.km_ui_dialog_background_shadow;
            }
        } else {
            if (dayDrawable > 0) {
                resourceId = dayDrawable;
            } else {
                resourceId = R.color.transparent;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setForeground(AppContextHolder.getContext().getResources().getDrawable(resourceId));
        } else if (view instanceof FrameLayout) {
            ((FrameLayout) view).setForeground(AppContextHolder.getContext().getResources().getDrawable(resourceId));
        }
    }

    /**
     * After the final image arrives, the view's height is set to fixedHeight and its width is
     * scaled by the image's aspect ratio. For example, fixedHeight 200 with a 600x300 image gives
     * width (200*600)/300 = 400. The view's own LayoutParams are changed, so they must exist
     * before the call. The context argument is not read.
     */
    public static void loadImageKeepRatio(final DraweeView draweeView, String url, final int fixedHeight, Context context) {
        final ViewGroup.LayoutParams layoutParams = draweeView.getLayoutParams();
        ControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                if (imageInfo == null) {
                    return;
                }
                int height = imageInfo.getHeight();
                int width = imageInfo.getWidth();
                layoutParams.height = fixedHeight;
                layoutParams.width = (int) ((layoutParams.height * width) / (float) height);
                draweeView.setLayoutParams(layoutParams);
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
            }
        };

        try {
            // Errors from parsing the URL or building the controller are swallowed, and the
            // previous controller stays in place.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setUri(Uri.parse(url))
                    .build();
            draweeView.setController(controller);
        } catch (Exception e) {
        }
    }

    /**
     * Formats as year-month-day with zero-padded month and day, in the device's default time zone.
     */
    public static String formatDate(long timeInMillis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return sdf.format(new Date(timeInMillis));
    }

    public static String appendQuery(String uri, String appendQuery) throws URISyntaxException {
        URI oldUri = new URI(uri);
        String query = oldUri.getRawQuery();
        String newQuery = query != null ? query + "&" + appendQuery : appendQuery;
        // The parts are taken raw, and the constructor quotes every '%' as "%25": that quoting is
        // undone, so escapes already in the link or in appendQuery stay as they are.
        return new URI(oldUri.getScheme(), oldUri.getRawAuthority(), oldUri.getRawPath(), newQuery, oldUri.getRawFragment())
                .toString().replace("%25", "%");
    }

    /**
     * 当前年份与月份拼接成的字符串，月份不补零
     */
    public static String getCurrentYearMonth() {
        // Calendar.MONTH is zero-based, hence the +1. The leading empty string makes the +
        // operators join text instead of adding ints. March adds "3" but November adds "11", so
        // the result length varies.
        Calendar calendar = Calendar.getInstance();
        return "" + calendar.get(Calendar.YEAR) + (calendar.get(Calendar.MONTH) + 1);
    }

    /**
     * 是否是一个新的一天
     *
     * @return true：与上次记录的不是同一天（无记录或解析失败时也为true），否则返回false
     */
    public static boolean isNewDay() {
        try {
            String lastTime = UserManager2.getInstance().getLastRecordTime(AppContextHolder.getContext());
            if (TextUtil.isEmpty(lastTime)) {
                return true;
            }
            // The stored record must be epoch milliseconds in decimal. Anything else throws, and
            // the catch below counts that as a new day.
            long preMills = Long.parseLong(lastTime);
            return !DateTimeUtil.isInSameDay(System.currentTimeMillis(), preMills);
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Written under the same key that isMineTabBonusShown reads. That method returns false until
     * this is first called.
     */
    public static void setMineTabBonusShown(boolean mIsMineTabShowBonus) {
        UserStorage.getUserMmkvStore().putBoolean("KEY_IS_MINE_TAB_SHOW_BONUS", mIsMineTabShowBonus);
    }

    public static boolean isMineTabBonusShown() {
        return UserStorage.getUserMmkvStore().getBoolean("KEY_IS_MINE_TAB_SHOW_BONUS", false);
    }

    /**
     * Written under the same key that isTaskCenterBonusShown reads. That method returns false
     * until this is first called.
     */
    public static void setTaskCenterBonusShown(boolean shown) {
        UserStorage.getUserMmkvStore().putBoolean("KEY_IS_TASK_CENTER_TAB_SHOW_BONUS", shown);
    }

    public static boolean isTaskCenterBonusShown() {
        return UserStorage.getUserMmkvStore().getBoolean("KEY_IS_TASK_CENTER_TAB_SHOW_BONUS", false);
    }

    /**
     * Counts of at least 10,000 become 万 and counts of at least 100,000,000 become 亿, with one
     * decimal that is cut off, not rounded. For example, "123456" gives 12.3456 and then "12.3万",
     * and "20000" gives "2.0万". Smaller counts are returned as given, so "0123" stays "0123".
     * Negative or unparsable text gives "0". readCount must not be null, since isEmpty is called
     * on it directly.
     */
    public static String formatCount(String readCount) {
        List<String> list = new ArrayList<>();
        if (readCount.isEmpty()) {
            list.add("0");
            return "0";
        } else {
            try {
                long count = Long.parseLong(readCount);
                BigDecimal decimalCount = new BigDecimal(count);
                if (count >= 100000000) {
                    list.add(decimalCount.divide(new BigDecimal(100000000), DECIMAL_NUM, BigDecimal.ROUND_DOWN).toString());
                    list.add("亿");
                } else if (count >= 10000) {
                    list.add(decimalCount.divide(new BigDecimal(10000), DECIMAL_NUM, BigDecimal.ROUND_DOWN).toString());
                    list.add("万");
                } else {
                    if (count < 0) {
                        list.add("0");
                    } else {
                        list.add(readCount);
                    }
                }
            } catch (Exception e) {
                list.add("0");
            }
        }
        // Joins the parts in order: the number text, then the unit if there is one.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    /**
     * Runs the post-login steps in sequence. Push aliases and tags are registered, the
     * crash-report user id is set and the read preference is sent with "1" before onLoginSuccess
     * is called.
     */
    public static void onUserLoggedIn() {
        addUmengAliases();
        updateUmengTags();
        BindPhoneManager.getInstance().setBuglyUserId();
        BindPhoneManager.getInstance().modifyReadPreference(UserManager2.getInstance().getReadPreference(), "1");
        BindPhoneManager.getInstance().onLoginSuccess();
    }

    /**
     * Registers up to two push aliases: the user id under type "userId" and the device source id
     * under type "uid". Each is skipped when empty, and results are only logged.
     */
    public static void addUmengAliases() {
        if (!TextUtil.isEmpty(PhoneVerifyUtils.getUserId())) {
            final String userId = PhoneVerifyUtils.getUserId();
            BindPhoneManager.getPushService().addAlias(
                    userId,
                    "userId",
                    new PushResultCallback() {
                        @Override
                        public void onResult(boolean isSuccess, String message) {
                            KMAdLogCat.d(String.format("InitUmeng-- addAlias userId = %1s successful = %2s resultJson = %3s",
                                    userId, isSuccess, message));

                        }
                    }
            );
        }
        String sourceId = DeviceInfo.getInstance().getWlbSourceUid(AppContextHolder.getContext());
        if (!TextUtil.isEmpty(sourceId)) {
            BindPhoneManager.getPushService().addAlias(
                    sourceId,
                    "uid",
                    new PushResultCallback() {
                        @Override
                        public void onResult(boolean isSuccess, String message) {
                            KMAdLogCat.d(String.format("InitUmeng-- addAlias sourceId = %1s successful = %2s resultJson = %3s",
                                    sourceId, isSuccess, message));

                        }
                    }
            );
        }
    }

    public static void updateUmengTags() {
        // Any gender other than "1", including null or empty, is tagged as female.
        String gender = "1".equals(PhoneVerifyUtils.getGender()) ? "male" : "female";
        BindPhoneManager.getPushService().updateTags(
                new PushResultCallback() {
                    @Override
                    public void onResult(boolean isSuccess, String message) {

                    }
                },
                gender
        );
    }

    /**
     * Appends U+FFFC, the object-replacement character, as a placeholder and covers it with a
     * centered image span, so the review tag appears right after the nickname. The drawable's
     * bounds come from the dp_36 and dp_16 dimens, and dp_4 values are passed to the span.
     */
    public static SpannableStringBuilder buildReviewTagText(Context context) {
        String phoneText = PhoneVerifyUtils.getNickname();
        SpannableStringBuilder spannableString = new SpannableStringBuilder(phoneText);
        if (PhoneVerifyUtils.isNicknameReviewing()) {
            int start = spannableString.length();
            spannableString.append("\uFFFC");
            Drawable tagDrawable = ContextCompat.getDrawable(context, R.drawable.tag_in_review_nickname);
            tagDrawable.setBounds(0, 0,
                    KMScreenUtil.getDimensPx(context, R.dimen.dp_36), KMScreenUtil.getDimensPx(context, R.dimen.dp_16));
            spannableString.setSpan(new CenterAlignImageSpan(tagDrawable, KMScreenUtil.getDimensPx(context, R.dimen.dp_4),
                            KMScreenUtil.getDimensPx(context, R.dimen.dp_4)),
                    start, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * The only non-static method here, so it needs an instance. It routes the user-center link
     * through BindPhoneManager.
     */
    public void openUserCenter(@NonNull Context context) {
        BindPhoneManager.getInstance().handUri(context, "freereader://usercenter");
    }

    /**
     * A comment switch of "0" opens the base-info settings. Any other value, including null, opens
     * the comment page.
     */
    public static void openPersonPage(Context context) {
        if ("0".equals(AppConfigManager.getInstance().getBookCommentSwitch(AppContextHolder.getContext()))) {
            BindPhoneManager.getInstance().handUri(context, "freereader://settings_baseinfo");
        } else {
            BindPhoneManager.getInstance().handUri(context, "freereader://person_comment");
        }
    }

    /**
     * Read-modify-write of a JSON map from user id to fans count: load the map, replace this
     * user's entry, and write it back. If the stored JSON is empty or cannot be parsed, a fresh
     * map is used and older entries are lost. The key spelling must match the one in getFansCount
     * exactly.
     */
    public static void saveFansCount(String fansCount, String userId) {
        if (TextUtil.isEmpty(fansCount) || TextUtil.isEmpty(userId)) {
            return;
        }
        Map<String, String> countMap;
        try {
            String counts = UserStorage.getUserMmkvStore()
                    .getString("KYE_USER_FANS_COUNT", "");
            if (TextUtil.isEmpty(counts)) {
                countMap = new HashMap<>(HashMapUtils.getMinCapacity(1));
            } else {
                countMap =
                        GsonProvider.getInstance()
                                .getGson()
                                .fromJson(
                                        counts,
                                        HashMap.class
                                );
            }
        } catch (Exception e) {
            countMap = new HashMap<>(HashMapUtils.getMinCapacity(1));
        }
        countMap.put(userId, fansCount);
        String tempCounts =
                GsonProvider.getInstance()
                        .getGson()
                        .toJson(countMap);
        UserStorage.getUserMmkvStore().putString("KYE_USER_FANS_COUNT", tempCounts);
    }

    /**
     * Stores the current getCurrentYearMonth value for the logged-in uid, and getMustReadClicked
     * later returns it for that uid. Without a uid, nothing is stored. Parse failures are logged
     * and start a fresh map.
     */
    public static void saveMustReadClicked(Context context) {
        String uid = UserManager2.getInstance().getUid(context);
        if (TextUtil.isEmpty(uid)) {
            return;
        }

        String value = getCurrentYearMonth();
        Map<String, String> countMap;
        try {
            String counts =
                    UserStorage.getUserMmkvStore()
                            .getString(
                                    "KEY_USER_MUST_READ_HAS_CLICKED",
                                    ""
                            );
            if (TextUtil.isEmpty(counts)) {
                countMap =
                        new HashMap<>(
                                HashMapUtils
                                        .getMinCapacity(1)
                        );
            } else {
                countMap =
                        GsonProvider.getInstance()
                                .getGson()
                                .fromJson(
                                        counts,
                                        HashMap.class
                                );
            }
        } catch (Exception e) {
            countMap =
                    new HashMap<>(
                            HashMapUtils
                                    .getMinCapacity(1)
                    );
            KMAdLogCat.e("CoreFunctionArea", e);
        }
        countMap.put(uid, value);
        String tempCounts =
                GsonProvider.getInstance()
                        .getGson()
                        .toJson(countMap);
        UserStorage.getUserMmkvStore()
                .putString("KEY_USER_MUST_READ_HAS_CLICKED", tempCounts);
    }

    /**
     * Same read-modify-write as saveFansCount, but under its own key, which getMineFansCount
     * reads.
     */
    public static void saveMineFansCount(String fansCount, String userId) {
        if (TextUtil.isEmpty(fansCount) || TextUtil.isEmpty(userId)) {
            return;
        }
        Map<String, String> countMap;
        try {
            String counts = UserStorage.getUserMmkvStore()
                    .getString("KEY_USER_MINE_PAGE_FANS_COUNT", "");
            if (TextUtil.isEmpty(counts)) {
                countMap = new HashMap<>(HashMapUtils.getMinCapacity(1));
            } else {
                countMap =
                        GsonProvider.getInstance()
                                .getGson()
                                .fromJson(
                                        counts,
                                        HashMap.class
                                );
            }
        } catch (Exception e) {
            countMap = new HashMap<>(HashMapUtils.getMinCapacity(1));
        }
        countMap.put(userId, fansCount);
        String tempCounts =
                GsonProvider.getInstance()
                        .getGson()
                        .toJson(countMap);
        UserStorage.getUserMmkvStore()
                .putString(
                        "KEY_USER_MINE_PAGE_FANS_COUNT",
                        tempCounts
                );
    }

    /**
     * Only "1" maps to phone. Every other value, including null, is reported as wechat.
     */
    public static String getLoginType(String loginType) {
        if ("1".equals(loginType)) {
            return "phone";
        }
        return "wechat";
    }

    public static void setLevelAlertVersion(String appVersionName){
        UserManager2.getInstance().setLevelAlertVersion(appVersionName);
    }


    /**
     * Returns "" for an empty id, an empty store or unreadable JSON. Otherwise the entry for
     * userId is passed through TextUtil.replaceNullString.
     */
    public static String getFansCount(String userId) {
        if (TextUtil.isEmpty(userId)) {
            return "";
        }
        try {
            String counts = UserStorage.getUserMmkvStore().getString("KYE_USER_FANS_COUNT", "");
            if (TextUtil.isEmpty(counts)) {
                return "";
            }
            HashMap<String, String> countMap = GsonProvider.getInstance().getGson().fromJson(
                    counts,
                    HashMap.class
            );
            return TextUtil.isNotEmpty(countMap) ? TextUtil.replaceNullString(countMap.get(userId)) : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Reads the JSON object carried in the "param" query parameter into a map. For example, a
     * decoded "?param={"id":"1"}" gives id mapped to 1. Gson fills a raw HashMap, so values that
     * are JSON numbers come back as Double even though the declared value type is String.
     */
    public static HashMap<String, String> parseUriParams(final String url) {
        if (TextUtil.isEmpty(url)) {
            return new HashMap<>(2);
        }

        Uri uri = Uri.parse(url);
        String param = uri.getQueryParameter("param");
        HashMap<String, String> params;
        try {
            params = GsonProvider.getInstance().getGson().fromJson(param, HashMap.class);
        } catch (JsonSyntaxException ignored) {
            params = new HashMap<>(2);
        }
        // Gson returns null for a null or empty param, so this keeps the result a non-null map.
        if (params == null) {
            params = new HashMap<>(2);
        }
        return params;
    }

    /**
     * Creates the id only when none is stored, from the current epoch seconds: 1234567890123 ms
     * gives "1234567890". Later calls return the stored value.
     */
    public static String getOrCreateSessionId() {
        String sessionId = UserManager2.getInstance().getSessionId(AppContextHolder.getContext());
        if (TextUtil.isEmpty(sessionId)) {
            sessionId = String.valueOf(System.currentTimeMillis() / 1000L);
            UserManager2.getInstance().saveSessionId(AppContextHolder.getContext(), sessionId);
        }
        return sessionId;
    }

    /**
     * Counts above 999 show as "999+". Otherwise the input text is returned unchanged, so "42"
     * stays "42" and "-5" stays "-5". Text that is not an int gives "".
     */
    public static String formatBadgeCount(String adFeedCount) {
        if (TextUtil.isEmpty(adFeedCount)) {
            return "";
        }
        try {
            int adCount = Integer.parseInt(adFeedCount);
            return adCount > 999 ? "999+" : adFeedCount;
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * Returns what saveMustReadClicked stored for the current uid. Without a uid, with no record
     * or with unreadable JSON, it returns "".
     */
    public static String getMustReadClicked(Context context) {
        String uid = UserManager2.getInstance().getUid(context);
        if (TextUtil.isEmpty(uid)) {
            return "";
        }
        try {
            String counts =
                    UserStorage.getUserMmkvStore()
                            .getString(
                                    "KEY_USER_MUST_READ_HAS_CLICKED",
                                    ""
                            );
            if (TextUtil.isEmpty(counts)) {
                return "";
            }
            HashMap<String, String> countMap =
                    GsonProvider.getInstance()
                            .getGson()
                            .fromJson(
                                    counts,
                                    HashMap.class
                            );
            return TextUtil.isNotEmpty(countMap)
                    ? TextUtil.replaceNullString(countMap.get(uid))
                    : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Reads the map written by saveMineFansCount, with the same empty-string fallbacks as
     * getFansCount.
     */
    public static String getMineFansCount(String userId) {
        if (TextUtil.isEmpty(userId)) {
            return "";
        }
        try {
            String counts = UserStorage.getUserMmkvStore()
                    .getString("KEY_USER_MINE_PAGE_FANS_COUNT", "");
            if (TextUtil.isEmpty(counts)) {
                return "";
            }
            HashMap<String, String> countMap =
                    GsonProvider.getInstance()
                            .getGson()
                            .fromJson(
                                    counts,
                                    HashMap.class
                            );
            return TextUtil.isNotEmpty(countMap)
                            ? TextUtil.replaceNullString(countMap.get(userId))
                            : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The key format is set by the comment service. This method only passes the four ids to it.
     */
    public static String createUniqueCommentKey(String bookId, String chapterId, String id, String reviewId) {
        return BindPhoneManager.getCommentService().createUniqueString(bookId, chapterId, id, reviewId);
    }

    /**
     * When already logged in, returns an observable that emits true at once. Otherwise it shows a
     * toast, opens the login page and returns BindPhoneManager's observable for the "login" call,
     * so what is emitted then depends on that manager.
     */
    public static Observable<Boolean> requireLogin(Context context) {
        if (UserManager2.getInstance().isLogin()) {
            return Observable.just(true);
        }
        KMADToast.setToastStrShort(
                AppContextHolder.getContext(),
                AppContextHolder.getContext().getString(R.string.login_phone_toast)
        );
        BookNavigator.openLoginPage(context);
        return BindPhoneManager.getInstance().getUserCall("login");
    }

    /**
     * Reads the callbacks now and posts each one to the main thread. Each posted task calls
     * onLoginSuccess and then clears the whole registry. Every callback was captured before
     * posting, so all of them still run even after the first task clears the registry.
     */
    public static void notifyLoginSuccess() {
        Map<String, LoginCallback> callbackMap = LoginCallbackRegistry.getInstance().getCallbacks();
        if (callbackMap != null && callbackMap.size() > 0) {
            for (String key : callbackMap.keySet()) {
                final LoginCallback callback = callbackMap.get(key);
                if (callback != null) {
                    AppContextHolder.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLoginSuccess();
                            clearLoginCallbacks();
                        }
                    });

                }
            }
        }
    }

    /**
     * Empties the registry that notifyLoginSuccess reads.
     */
    public static void clearLoginCallbacks() {
        LoginCallbackRegistry.getInstance().clear();
    }
}

/*
 * Fetches voice URLs and caption info for the chapters of an audio album, caches them by chapter
 * id, and reports results through a PlayerCallback. prepareChapter is the entry point and stores
 * the callback. On a cache miss it requests a window of chapters around the requested one: one
 * before and three after. When the book has captions, it serves or requests caption info in the
 * same way. Each preload response replaces the whole media cache and is then checked against the
 * voice manager's current chapter. A missing entry or a network failure gets one retry through
 * retryPreload while retryCount is below MAX_RETRY_COUNT, and after that an error callback. The
 * async handlers use playerCallback as prepareChapter last set it.
 */
package unnamed;

import com.google.android.exoplayer2.MediaItem;
import com.torlebex.qmreader.album.entity.CaptionsUrlEntity;
import com.torlebex.qmreader.album.entity.CaptionsUrlInfo;
import com.torlebex.qmreader.album.entity.ChapterUrlEntity;
import com.torlebex.qmreader.album.entity.ChapterUrlInfo;
import com.torlebex.qmreader.bookinfo.entity.CommonChapter;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.service.VoiceService;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.torlebex.qmutil.HashMapUtils;
import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumVoicePlayer extends VoicePlayerBase {
    public String tag = AlbumVoicePlayer.class.getSimpleName();
    /**
     * With a value of 1, isFirstAttempt is true only while retryCount is 0, so a failed preload is
     * retried at most once before an error is reported.
     */
    public static final int MAX_RETRY_COUNT = 1;
    public final AlbumApi2 albumApi;
    public boolean debug = ReaderApplicationLike.isDebug();

    /**
     * Keyed by chapter id. It holds only the window from the latest successful preload, because
     * each response clears it first.
     */
    public Map<String, MediaItem> mediaItems = new HashMap<>(HashMapUtils.getCapacity(5));
    /**
     * Keyed by chapter id. A key present with a null value means the chapter was in the last
     * requested window but the server sent no caption entry for it.
     */
    public Map<String, CaptionsUrlInfo> captionInfos = new HashMap<>(8);

    public PlayerCallback playerCallback;
    public KeyValueStore preferences;
    /**
     * Counts preload retries. It returns to 0 only through resetRetryCount or retryPreload(true).
     */
    public int retryCount = 0;
    public VoiceService voiceService;

    public AlbumVoicePlayer(VoiceService voiceService) {
        this.voiceService = voiceService;
        albumApi = mModelManager.createApi(AlbumApi2.class);
    }

    /**
     * 将章节id集合用逗号连接拼接成字符串
     *
     * @param chapterId
     * @return
     */
    public String joinChapterIds(String chapterId) {
        // Joins the preload window with commas, for example ids [a, b, c] give "a,b,c". It returns
        // "" when playback data is not ready or the chapter is not in the list.
        List<String> chapters = getPreloadChapterIds(chapterId);
        if (chapters == null || chapters.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String c : chapters) {
            sb.append(c).append(",");
        }
        // Drops the trailing comma that the loop leaves after the last id.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * 通知错误回调
     *
     * @param code 错误码
     */
    public void notifyError(int code) {
        // On the first attempt, an error triggers a retry instead of a report. Otherwise the
        // callback gets result type 17 carrying the given code.
        if (isFirstAttempt()) {//请求一次
            retryPreload(false);
        } else {
            if (playerCallback != null) {
                PlayResult.ResultInfo info = new PlayResult.ResultInfo(17);
                info.setErrorCode(code);
                playerCallback.onPrepareError(info);
            }
        }
    }

    /**
     * 获取当前章节的前1章至后3章的id集合
     *
     * @param chapterId 当前章节id
     * @return
     */
    public final List<String> getPreloadChapterIds(String chapterId) {
        // Returns null when playback data is not ready, and an empty list when the chapter id is
        // not found. Otherwise it returns ids from index-1 to index+3, clipped to the list bounds.
        if (!isPlaybackReady()) {
            return null;
        }
        List<String> albumChapterIds = new ArrayList<>(8);
        AudioBookInfo audioBookInfo = voiceService.getVoiceManager().getAudioBookInfo();
        int currentChapterIndex = voiceService.getVoiceManager().getChapterIndex(chapterId);
        if (currentChapterIndex >= 0) {
            int startIndex = Math.max(currentChapterIndex - 1, 0);
            // subList's end is exclusive, so +4 includes three chapters after the current one.
            // Example: index 8 of 10 chapters gives start 7 and end min(12, 10) = 10, which yields
            // ids 7, 8 and 9.
            int endIndex = Math.min(currentChapterIndex + 4, audioBookInfo.getChapterList().size());
            List<CommonChapter> subChapters = audioBookInfo.getChapterList().subList(startIndex, endIndex);
            for (CommonChapter item : subChapters) {
                albumChapterIds.add(item.getChapterId());
            }
        }
        return albumChapterIds;
    }

    /**
     * 获取xml配置
     *
     * @return
     */
    public final KeyValueStore getPreferences() {
        if (preferences == null) {
            preferences = KeyValueStore.getInstance();
        }
        return preferences;
    }

    /**
     * 获取播放速率，默认1.0
     *
     * @return
     */
    public float getPlaySpeed() {
        // Falls back to 1 when the stored value cannot be parsed. The default "1.0f" parses fine
        // because Float.valueOf accepts the trailing f.
        float playSpeed = 1;
        String defaultSpeed = "1.0f";
        String speedStr = getPreferences().getString("ALBUM_PLAY_SPEED", defaultSpeed);
        try {
            playSpeed = Float.valueOf(speedStr);
        } catch (Exception e) {
            //解析失败时使用默认速率
        }
        return playSpeed;
    }

    /**
     * 获取当前播放章节的资源并缓存
     */
    public void cacheCurrentMediaItem() {
        // Maps the current chapter's id to the book's voice URL. In debug builds a failure is
        // rethrown; otherwise it is swallowed.
        try {
            AudioBookInfo audioBookInfo = voiceService.getVoiceManager().getAudioBookInfo();
            mediaItems.put(audioBookInfo.getCurrentChapter().getChapterId(), MediaItem.fromUri(audioBookInfo
                    .getVoiceUrl()));
        } catch (Exception e) {
            if (debug) {
                throw e;
            }
        }
    }

    /**
     * 检测播放所属的播放资源已加载完成
     *
     * @return true，完成可以播放；false, 未完成不能播放
     */
    public final boolean isPlaybackReady() {
        // Guard used before the voice manager's book data is read. It requires the service, the
        // book info, its current chapter and its chapter list to be non-null.
        return voiceService != null && voiceService.getVoiceManager().getAudioBookInfo() != null && voiceService.getVoiceManager()
                .getAudioBookInfo().getCurrentChapter() != null && voiceService.getVoiceManager().getAudioBookInfo().getChapterList() != null;
    }

    /**
     * 请求有声图文资源信息
     *
     * @param bookId
     * @param chapterIds 逗号连接的章节id
     * @param chapterId  当前章节id
     * @param ids
     */
    public final void requestCaptionUrls(final String bookId, final String chapterIds,
                                    final String chapterId, final List<String> ids) {
        // The request names the album, the comma-joined chapter window, and the book version as a
        // string.
        HashMap<String, String> map = new HashMap<>(4, 1);
        map.put("album_id", bookId);
        map.put("chapter_ids", chapterIds);
        map.put("chp_ver", "" + voiceService.getVoiceManager().getAudioBookInfo().getBook().getBookVersion());
        mModelManager.wrap(albumApi.getCaptionUrls(map)).compose(RxSchedulers.ioToMain()).subscribe(new GlobalErrorObserver<BaseGenericResponse<CaptionsUrlEntity>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Clearing on failure makes the next prepareChapter see no entry and request
                // captions again.
                captionInfos.clear();
                playerCallback.onCaptionsError(bookId, chapterId);
            }

            @Override
            public void doOnNext(BaseGenericResponse<CaptionsUrlEntity> entity) {
                List<CaptionsUrlInfo> listData;

                if (entity != null && entity.getData() != null) {
                    listData = entity.getData().getCaption_list();
                    // Every requested id is first marked with null, and the server's entries then
                    // overwrite their own chapters. Ids the server skipped therefore stay present
                    // with null values.
                    captionInfos.clear();//清理已缓存的资源
                    for (String id : ids) {
                        captionInfos.put(id, null);
                    }
                    if (listData != null) {//返回有数据
                        for (CaptionsUrlInfo info : listData) {
                            captionInfos.put(info.getChapter_id(), info);
                        }
                    }
                    // May be null when the server sent nothing for this chapter. It is passed to
                    // onCaptionsReady as null.
                    final CaptionsUrlInfo audioBookInfo = captionInfos.get(chapterId);
                    playerCallback.onCaptionsReady(bookId, chapterId, audioBookInfo);
                } else {
                    captionInfos.clear();
                    playerCallback.onCaptionsError(bookId, chapterId);
                }

            }
        });
    }

    /**
     * 从缓存列表中获取MediaItem资源，如果列表中不存在，
     * 先请求播放资源缓存起来，然后返回
     *
     * @param chapterId
     * @param callback
     */
    public void prepareChapter(String chapterId, final PlayerCallback callback) {
        if (TextUtil.isEmpty(chapterId)) {
            return;
        }
        if (!isPlaybackReady()) {
            return;
        }
        // Stored for the asynchronous preload and caption handlers, which report to this callback
        // rather than to the argument.
        playerCallback = callback;
        String chapterIds = null;
        AudioBookInfo audioBookInfo = voiceService.getVoiceManager().getAudioBookInfo();
        MediaItem mediaItem = mediaItems.get(chapterId);
        // A cache hit is reported synchronously, and no network request is made for the media.
        if (mediaItem != null) { //存在缓存
            playerCallback.onMediaItemReady(mediaItem);
        } else {
            //请求网络
            chapterIds = joinChapterIds(chapterId);
            preloadChapterUrls(audioBookInfo.getBook().getBookId(), chapterIds);
        }
        // Captions are handled independently of the media path. A stored non-null entry is served
        // at once; an absent or null entry is fetched again for the whole window.
        if (audioBookInfo.hasCaptions()) { //是有声图文播放的情况
            if (captionInfos.containsKey(chapterId)) {
                final CaptionsUrlInfo captionInfo = captionInfos.get(chapterId);
                if (captionInfo != null) {
                    callback.onCaptionsReady(audioBookInfo.getBook().getBookId(), chapterId, captionInfo);
                } else {
                    //点播加载时候 直接读取服务端的内容
                    if (chapterIds == null) {
                        chapterIds = joinChapterIds(chapterId);
                    }
                    requestCaptionUrls(audioBookInfo.getBook().getBookId(), chapterIds, chapterId, getPreloadChapterIds(chapterId));
                }
            } else {
                if (chapterIds == null) {
                    chapterIds = joinChapterIds(chapterId);
                }
                requestCaptionUrls(audioBookInfo.getBook().getBookId(), chapterIds, chapterId, getPreloadChapterIds(chapterId));
            }
        }
    }

    /**
     * 请求书籍的播放资源
     *
     * @param chapterIds 逗号连接的章节id
     */
    public void preloadChapterUrls(String bookId, final String chapterIds) {
        // Assumes the book info and current chapter are non-null. Callers reach this after an
        // isPlaybackReady check.
        CommonChapter currentChapter = voiceService.getVoiceManager().getAudioBookInfo().getCurrentChapter();

        KMAdLogCat.d(tag, "AlbumPlayer preLoadUrls... " + chapterIds + ", 当前章：" + currentChapter.getChapterId());
        HashMap<String, String> map = new HashMap<>(5);
        map.put("album_id", bookId);
        map.put("chapter_ids", chapterIds);
        map.put("chp_ver", "" + voiceService.getVoiceManager().getAudioBookInfo().getBook().getBookVersion());

        mModelManager.wrap(albumApi.getChapterUrls(map)).compose(RxSchedulers.ioToMain()).subscribe(new GlobalErrorObserver<BaseGenericResponse<ChapterUrlEntity>>() {
            @Override
            public void doOnNext(BaseGenericResponse<ChapterUrlEntity> entity) {
                List<ChapterUrlInfo> listData;
                if (entity != null && entity.getData() != null) {
                    listData = entity.getData().getVoice_list();
                    // The cache is cleared before refilling, so chapters outside this response's
                    // window are forgotten. A null voice list leaves the cache empty.
                    mediaItems.clear();
                    // 更新缓存区
                    for (ChapterUrlInfo item : listData != null ? listData : new ArrayList<ChapterUrlInfo>()) {
                        mediaItems.put(item.getChapter_id(), MediaItem.fromUri(item.getVoice_url()));
                    }
                    VoiceService voiceService = AlbumVoicePlayer.this.voiceService;
                    // The book may have been closed while the request was in flight. In that case
                    // the result is cached but no callback is made.
                    if (voiceService.getVoiceManager().getAudioBookInfo() == null) {
                        return;
                    }
                    CommonChapter currentChapter = voiceService.getVoiceManager().getAudioBookInfo().getCurrentChapter();
                    KMAdLogCat.d(tag, "AlbumPlayer preLoadUrls 完成... " + chapterIds);
                    // Success is judged by the voice manager's current chapter, not by the chapter
                    // that started the request.
                    if (TextUtil.isNotEmpty(currentChapter.getChapterId())) {

                        MediaItem mediaItem = mediaItems.get(currentChapter.getChapterId());
                        if (mediaItem != null) {
                            playerCallback.onMediaItemReady(mediaItem);
                        } else {
                            //播放回调播放信息都为空
                            if (isFirstAttempt()) {
                                retryPreload(false);
                            } else {
                                playerCallback.onPrepareError(new PlayResult.ResultInfo(17));
                            }
                        }
                    }
                } else {
                    // A null response or null data reports type 17 at once, without a retry.
                    playerCallback.onPrepareError(new PlayResult.ResultInfo(17));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                KMAdLogCat.d(tag, "AlbumPlayer preLoadUrls 失败 " + chapterIds);
                mediaItems.clear();
                //有网络时先重试一次
                if (NetworkUtils2.isNetworkAvailable()) {
                    if (isFirstAttempt()) {
                        retryPreload(false);
                    } else {
                        playerCallback.onPrepareError(new PlayResult.ResultInfo(16));
                    }
                } else {
                    playerCallback.onPrepareError(new PlayResult.ResultInfo(16));
                }
            }
        });
    }

    /**
     * 判断当前的id是否是第一次加载
     *
     * @return
     */
    public final boolean isFirstAttempt() {
        return retryCount < MAX_RETRY_COUNT;
    }

    /**
     * 重试加载播放资源
     */
    public void retryPreload(boolean fromWeb) {
        // Always reloads the window around the current chapter. fromWeb resets the counter first:
        // for example, a count of 1 goes to 0 and then to 1, so this request gets no further
        // automatic retry.
        if (!isPlaybackReady()) {
            return;
        }
        if (fromWeb) {
            retryCount = 0;
        }
        retryCount++;
        CommonChapter chapter = voiceService.getVoiceManager().getAudioBookInfo().getCurrentChapter();
        preloadChapterUrls(chapter.getBookId(), joinChapterIds(chapter.getChapterId()));
    }

    /**
     * 更新有声图文的资源
     */
    public void fetchCaptionsForCurrent() {
        // Unlike prepareChapter, this does not check isPlaybackReady and reads the book info
        // directly.
        AudioBookInfo audioBookInfo = voiceService.getVoiceManager().getAudioBookInfo();
        if (audioBookInfo.hasCaptions()) {
            String chapterId = audioBookInfo.getCurrentChapterId();
            requestCaptionUrls(audioBookInfo.getBook().getBookId(), joinChapterIds(chapterId), chapterId, getPreloadChapterIds(chapterId));
        }
    }

    /**
     * 清除缓存的播放资源
     */
    public void clearMediaItems() {
        mediaItems.clear();
    }

    /**
     * 获取非wifi网络播放开关
     *
     * @return
     */
    public String get4GRoamingPlaySetting() {
        // Returns "0" when nothing is stored.
        return getPreferences().getString("ALBUM_4G_ROAMING_PLAY", "0");
    }
    /**
     * 此方法用来重置重试次数
     */
    public void resetRetryCount() {
        retryCount = 0;
    }
}

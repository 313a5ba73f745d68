/*
 * Keeps chapter-end data keyed by chapter id and hands out reusable AuthorSaidView instances
 * filled from it. updateChapterEnds fills the cache, pushes new data into views already showing
 * those chapters and reports the stored ids to the UpdateListener. getAuthorSaidView then takes a
 * free pooled view or creates one, and binds it through bindAuthorSaidView. Main-thread event
 * handlers copy like and follow changes into the cached entities and refresh the views that show
 * them. setWidth should run before views are bound, since binding measures against viewWidth;
 * onDestroy detaches every pooled view and empties both the pool and the cache.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.torlebex.qmbook.author_word.AuthorSaidView;
import com.torlebex.qmbook.author_word.entity.AuthorSaidEntity;
import com.torlebex.qmbook.bs_reader.model.response.ChapterEndDataResponse;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.torlebex.qmservice.bookstore.event.CommentServiceEvent;
import com.torlebex.qmservice.user.event.UserServiceEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Caches chapter-end data by chapter id and pools AuthorSaidView instances. It registers on
 * EventBus in the constructor, so onDestroy must run to unregister.
 */
public class AuthorSaidController implements AuthorSaidProvider {

    /**
     * Maps a chapter id to its chapter-end response; a chapter counts as having an author note
     * only when the entry's idea_detail is non-null.
     */
    public SimpleMap<String, ChapterEndDataResponse.ChapterEnd> chapterEndCache;

    /**
     * Every view that getAuthorSaidView creates stays here until onDestroy, so this list is also
     * what the notify methods walk to find views showing a chapter.
     */
    public List<AuthorSaidView> authorSaidViews = new ArrayList<>();

    /**
     * Exact width used when measuring bound views; it stays 0 until setWidth is called.
     */
    public int viewWidth;
    public UpdateListener updateListener;

    public BaseProjectActivity activity;

    /**
     * Like events are matched against this id; while it is null, every like event is ignored.
     */
    public String bookId;

    public AuthorSaidController(BaseProjectActivity activity) {
        this.activity = activity;
        chapterEndCache = MmkvFactory.createMap(15);
        // Registration comes after the cache is built, so an event handler never sees a null
        // cache.
        registerEventBus();
    }

    /**
     * Shows and fills the view when the chapter has author data, otherwise hides it. It measures
     * at once so the caller can read the view's height before any layout pass.
     */
    public void bindAuthorSaidView(AuthorSaidView view, String chapterId) {
        if (chapterEndCache == null) {
            return;
        }
        if (hasAuthorSaid(chapterId)) {
            view.setVisibility(View.VISIBLE);
            AuthorSaidEntity authorData;
            ChapterEndDataResponse.ChapterEnd chapterEnd = chapterEndCache.get(chapterId);
            if (chapterEnd != null) {
                authorData = chapterEnd.getIdea_detail();
                // Stamps the chapter id on the cached entity, which notifyEntityChanged later
                // compares with each view's chapter id.
                authorData.setChapterId(chapterId);
            } else {
                authorData = new AuthorSaidEntity();
            }

            view.setData(authorData);
            // 1073741823 is the largest size a MeasureSpec can hold, so with AT_MOST the height is
            // in effect unbounded and the view takes its content height.
            view.measure(View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1073741823, View.MeasureSpec.AT_MOST));
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Views are detached but stay in the pool; with no parent they become eligible for reuse in
     * getAuthorSaidView.
     */
    public void removeAuthorSaidViews() {
        for (AuthorSaidView view : authorSaidViews) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
    }

    /**
     * Entries without idea_detail are neither cached nor reported. For example, with three entries
     * where one lacks idea_detail, the listener receives two ids. If every entry is skipped, the
     * listener still runs with an empty list.
     */
    public void updateChapterEnds(List<ChapterEndDataResponse.ChapterEnd> chapterEnds) {

        if (chapterEnds == null || chapterEnds.isEmpty()) {
            return;
        }
        List<String> updateIds = new ArrayList<>(chapterEnds.size());
        for (ChapterEndDataResponse.ChapterEnd entity : chapterEnds) {
            if (entity == null || entity.getIdea_detail() == null) {
                continue;
            }
            // Views already showing this chapter are refreshed from the new entity itself, so this
            // step does not depend on the cache write that follows.
            notifyChapterEndChanged(entity);
            chapterEndCache.put(entity.getId(), entity);
            updateIds.add(entity.getId());
        }
        if (updateListener != null) {
            updateListener.onUpdate(updateIds);
        }
    }

    /**
     * Sets the same follow status on every cached entity, whatever its author uid, and refreshes
     * each matching view; the caller decides whether the status applies.
     */
    public void updateFollowStatus(String followStatus) {
        Set<Map.Entry<String, ChapterEndDataResponse.ChapterEnd>> entrySet = chapterEndCache.asMap().entrySet();
        for (Map.Entry<String, ChapterEndDataResponse.ChapterEnd> entry : entrySet) {
            if (entry == null) {
                continue;
            }
            ChapterEndDataResponse.ChapterEnd chapterEnd = entry.getValue();
            if (chapterEnd != null && chapterEnd.getIdea_detail() != null) {
                chapterEnd.getIdea_detail().setFollow_status(followStatus);
                notifyEntityChanged(chapterEnd.getIdea_detail());
            }
        }
    }

    @Override
    public View getAuthorSaidView(String chapterId) {
        // Returns null when the chapter has no author data, so the caller has nothing to insert.
        if (hasAuthorSaid(chapterId)) {
            AuthorSaidView resultView;
            if (authorSaidViews.size() > 0) {
                // A pooled view is free only when it has neither a tag nor a parent, and the first
                // free one is rebound. When none is free, a new view is created, bound and added,
                // so the pool grows by one.
                for (AuthorSaidView view : authorSaidViews) {
                    if (view.getTag() != null) {
                        continue;
                    }
                    if (view.getParent() != null) {
                        continue;
                    }
                    bindAuthorSaidView(view, chapterId);
                    return view;
                }
            }
            resultView = createAuthorSaidView();
            bindAuthorSaidView(resultView, chapterId);
            authorSaidViews.add(resultView);
            return resultView;
        } else {
            return null;
        }
    }

    /**
     * Matches views by the entity's chapter id, which must be non-null, then swaps in the entity
     * and redraws the follow state.
     */
    public void notifyEntityChanged(AuthorSaidEntity entity) {
        for (AuthorSaidView view : authorSaidViews) {
            if (entity.getChapter_id().equals(view.getChapterId())) {
                view.updateEntity(entity);
                view.refreshFollowState();
            }
        }
    }

    @Override
    public boolean hasAuthorSaid(String chapterId) {
        // When young mode is on, no chapter reports author data, whatever is in the cache.
        if (DeviceInfo.getInstance().isYoungModeOn()) {
            return false;
        }
        if (chapterEndCache != null) {
            ChapterEndDataResponse.ChapterEnd chapterEnd = chapterEndCache.get(chapterId);
            if (chapterEnd != null && chapterEnd.getIdea_detail() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches views by chapterEnd.getId() and replaces their data with the new idea_detail.
     */
    public void notifyChapterEndChanged(ChapterEndDataResponse.ChapterEnd chapterEnd) {
        if (chapterEnd == null || chapterEnd.getIdea_detail() == null) {
            return;
        }
        for (AuthorSaidView view : authorSaidViews) {
            if (chapterEnd.getId().equals(view.getChapterId())) {
                view.setData(chapterEnd.getIdea_detail());
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops events from arriving while the pool and the cache are being
        // emptied.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (authorSaidViews != null) {
            removeAuthorSaidViews();
            authorSaidViews.clear();
        }
        if (chapterEndCache != null) {
            chapterEndCache.clear();
        }
    }

    // 评论点赞回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommentServiceEvent commentServiceEvent) {
        // Only event type 135175 is handled; every other comment event is ignored.
        if (commentServiceEvent.getEventType() == 135175) {
            AuthorSaidEntity authorSaidEntity = null;
            try {
                Gson gson = GsonProvider.getInstance().getGson();
                // Serialises the payload and parses it back, so any payload shape that Gson can
                // map becomes an AuthorSaidEntity. A JsonSyntaxException leaves the entity null,
                // and the event is dropped.
                authorSaidEntity = gson.fromJson(gson.toJson(commentServiceEvent.getData()), AuthorSaidEntity.class);
            } catch (JsonSyntaxException ignored) {
            }
            // The like is applied only when the book matches bookId, the chapter is cached with
            // author data, and the comment ids match; then the like flag and count are copied.
            if (authorSaidEntity != null && bookId != null && bookId.equals(authorSaidEntity.getBook_id())) {
                String chapterId = authorSaidEntity.getChapter_id();
                ChapterEndDataResponse.ChapterEnd authorSaidData = chapterEndCache.get(chapterId);
                if (authorSaidData != null && authorSaidData.getIdea_detail() != null) {
                    if (authorSaidData.getIdea_detail().getComment_id().equals(authorSaidEntity.getComment_id())) {
                        authorSaidData.getIdea_detail().setIs_like(authorSaidEntity.getIs_like());
                        authorSaidData.getIdea_detail().setLike_count(authorSaidEntity.getLike_count());
                        notifyEntityChanged(authorSaidData.getIdea_detail());
                    }
                }
            }
        }
    }

    // 评论关注回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandlerUserEvent(UserServiceEvent userServiceEvent) {
        if (userServiceEvent == null) {
            return;
        }
        // Only event type 331793 is handled, with a HashMap payload from uid to follow status.
        if (userServiceEvent.getEventType() == 331793) {
            if (!(userServiceEvent.getData() instanceof HashMap)) {
                return;
            }

            HashMap<String, String> map = (HashMap<String, String>) userServiceEvent.getData();
            if (map.size() == 0) {
                return;
            }
            String followUid = "";
            String followStatus = "";
            Set<Map.Entry<String, String>> set = map.entrySet();
            // Only the first map entry is read; any others are ignored.
            for (Map.Entry<String, String> entry : set) {
                //只是拿key和value，没发生替换
                followUid = entry.getKey();
                followStatus = entry.getValue();
                break;
            }

            // Only the first cached entry that has author data is checked. If its uid equals
            // followUid, for example both are "42", the status reaches every cached entry through
            // updateFollowStatus.
            ChapterEndDataResponse.ChapterEnd authorSaidData = null;
            Set<Map.Entry<String, ChapterEndDataResponse.ChapterEnd>> entrySet = chapterEndCache.asMap().entrySet();
            for (Map.Entry<String, ChapterEndDataResponse.ChapterEnd> entry : entrySet) {
                if (entry == null) {
                    continue;
                }
                authorSaidData = entry.getValue();
                if (authorSaidData != null && authorSaidData.getIdea_detail() != null) {
                    break;
                }
            }
            if (authorSaidData != null && authorSaidData.getIdea_detail() != null
                    && followUid.equals(authorSaidData.getIdea_detail().getUid())) {
                updateFollowStatus(followStatus);
            }
        }
    }

    /**
     * The isRegistered guard keeps a second call from failing, since EventBus rejects registering
     * the same subscriber twice.
     */
    @Override
    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void setUpdateListener(UpdateListener authorSaidUpdateListener) {
        this.updateListener = authorSaidUpdateListener;
    }

    /**
     * New views use the activity as their context and are kept in the pool until onDestroy.
     */
    public AuthorSaidView createAuthorSaidView() {
        return new AuthorSaidView(activity);
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    /**
     * Only binds made after this call use the new width; views already measured keep their size.
     */
    @Override
    public void setWidth(int width) {
        viewWidth = width;
    }
}

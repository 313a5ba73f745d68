/*
 * Holds one short story's detail response together with a book name, chapter title and chapter
 * index set by callers, and exposes them for display. The author and story getters return an empty
 * string when the detail or its author info is missing, and the view type is fixed at 1.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.torlebex.qmreader.shortstory.net.StoryDetailResponse;
import com.torlebex.qmsdk.base.entity.Pair;
import com.torlebex.qmutil.TextUtil;

public class ShortStoryDetailInfo extends BaseStoryViewModel {

    private StoryDetailResponse.StoryDetail bean;
    private String bookName;
    private String chapterTitle;
    private int chapterIndex;

    @NonNull
    public String getAuthorName() {
        if (bean == null || bean.getAuthor_info() == null) return "";
        return TextUtil.replaceNullString(bean.getAuthor_info().getName());
    }


    /**
     * 获取作者头像
     */
    @NonNull
    public String getAuthorAvatarUrl() {
        if (bean == null || bean.getAuthor_info() == null) return "";
        return TextUtil.replaceNullString(bean.getAuthor_info().getImage_url());
    }

    public String getStoryTitle() {
        if (bean == null) return "";
        return TextUtil.replaceNullString(bean.getTitle());
    }

    /**
     * 获取作者id
     */
    @NonNull
    public String getAuthorUid() {
        if (bean == null || bean.getAuthor_info() == null) return "";
        return TextUtil.replaceNullString(bean.getAuthor_info().getAuthor_uid());
    }

    /**
     * 更新作者关注状态
     */
    public void updateFollowStatus(@NonNull Pair<String, String> updateTask) {
        // Only a pair whose first value equals the current author uid updates the follow status,
        // setting it to the pair's second value.
        if (updateTask.isNotNull() && updateTask.first.equals(getAuthorUid())) {
            bean.getAuthor_info().setFollowStatus(updateTask.second);
        }
    }

    public String getBookName() {
        return TextUtil.replaceNullString(bookName);
    }

    @NonNull
    public String getChapterTitle() {
        return TextUtil.replaceNullString(chapterTitle);
    }

    /**
     * This getter and isUnfollowed dereference bean and its author info without checks, so
     * setStoryDetail must first have been given data that includes author info.
     */
    public String getFollowStatus() {
        return bean.getAuthor_info().getFollowStatus();
    }

    public boolean isUnfollowed() {
        // Only the exact status "0" counts as unfollowed; null or any other value gives false.
        return "0".equals(bean.getAuthor_info().getFollowStatus());
    }

    public void setBookName(@NonNull String bookName) {
        this.bookName = bookName;
    }

    @Override
    public String getStoryId() {
        if (bean == null) return "";
        return TextUtil.replaceNullString(bean.getId());
    }

    @Override
    public int getChapterIndex() {
        return chapterIndex;
    }

    @Override
    public void setChapterIndex(int index) {
        chapterIndex = index;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public void setStoryDetail(StoryDetailResponse.StoryDetail data) {
        this.bean = data;
    }

    public Boolean hasVipImage() {
        // Never returns null despite the boxed type: it gives false when there is no detail or no
        // VIP image.
        return null != bean && null != bean.getStory_vip_img();
    }

    @NonNull
    @Override
    public int getViewType() {
        return 1;
    }
}

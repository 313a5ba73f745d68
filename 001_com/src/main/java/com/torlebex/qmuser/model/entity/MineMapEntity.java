/*
 * Holds the data for one entry of a list: titles, links, stat codes, a red-point value, button
 * settings, banner, discover and invite lists, function panels and a header user object. Most
 * members are plain get/set pairs. Some string getters route their value through
 * TextUtil.replaceNullString, while the rest return the raw field. Three list getters create an
 * empty list on first call and keep it, and the other list getters return whatever was set.
 * hasRedPoint and isButtonSolidStyle derive booleans from the stored strings.
 */
package com.torlebex.qmuser.model.entity;

import androidx.annotation.NonNull;

import com.torlebex.qmuser.model.entity.mine_v2.FuncPanelInfo;
import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class MineMapEntity {

    /**
     * Stored and returned as-is; nothing in this class reads or interprets the value.
     */
    private int itemType;
    /**
     * The getter and setter pass the same array reference, so a caller that writes into the
     * returned array changes this entity's margins.
     */
    private int[] otherMargin;
    private String banners_show_type;
    private String banners_statistical_code;
    private String divide;
    private String bottom;
    /**
     * Public, so these can be written directly without setters. Even then, getLink_url,
     * getStat_code, getSecond_title and getShow_type still apply replaceNullString when the value
     * is read.
     */
    public String first_title;
    public String icon_url;
    public String link_url;
    public String stat_code;
    public String second_title;
    private String second_title_of_red_point;
    private String second_title_url;
    private UserEntrances normalItem;
    /**
     * Read by hasRedPoint; only the exact string "0" or an empty value counts as no red point.
     */
    public String red_point;
    public String show_type;
    public String type;
    private String withdraw;
    /**
     * Public and possibly null until getUserEntrances runs, so direct field access must check for
     * null where the getter does not need to.
     */
    public List<UserEntrances> userEntrances;

    private UserEntrances invitation;
    private UserEntrances taskBar;
    /**
     * Public like userEntrances; getFuncViewEntities fills it in when it is null.
     */
    public List<MineCustomFunctionEntity> funcViewEntities;

    private List<BannerEntity> banners;
    private List<BannerEntity> torleBexBanners;
    private List<DiscoverEntity> discovers;
    private List<InviteAnswerEntity> inviteAnswer;
    /**
     * button_type decides isButtonSolidStyle. The link, stat code and type getters apply
     * replaceNullString, but the title and statistical code getters do not.
     */
    private String button_title, button_stat_code, button_link_url, button_type, button_statistical_code;
    /**
     * Unlike funcPanelList, this list has no lazy creation, so getList returns null until setList
     * is called.
     */
    private List<FuncPanelInfo> list;
    private List<FuncPanelInfo> funcPanelList;
    private MineHeaderEntity userInfo;

    /**
     * These three flags default to false until their setters are called.
     */
    private boolean isShowDivide;
    private boolean isHideBottomLine;
    private boolean isNetData;
    private String trace_id;

    /**
     * Creates and stores an empty list on the first call, so later calls return the same instance.
     * Items a caller adds to it therefore stay on the entity.
     */
    public List<FuncPanelInfo> getFuncPanelList() {
        if (funcPanelList == null) {
            funcPanelList = new ArrayList<>();
        }
        return funcPanelList;
    }

    @NonNull
    public List<MineCustomFunctionEntity> getFuncViewEntities() {
        // The 4 is only the starting capacity; the list still grows past four entries.
        if (funcViewEntities == null) {
            funcViewEntities = new ArrayList<>(4);
        }
        return funcViewEntities;
    }

    @NonNull
    public List<UserEntrances> getUserEntrances() {
        // Same lazy pattern as getFuncViewEntities. Passing null to setUserEntrances makes the
        // next call create a fresh empty list.
        if (userEntrances == null) {
            userEntrances = new ArrayList<>(4);
        }
        return userEntrances;

    }

    /**
     * Returns null when setBanners was never called; the other banner and discover lists behave
     * the same way.
     */
    public List<BannerEntity> getBanners() {
        return banners;
    }

    public String getBanners_show_type() {
        return banners_show_type;
    }

    public String getBanners_statistical_code() {
        return banners_statistical_code;
    }

    public String getBottom() {
        return bottom;
    }

    public String getButton_link_url() {
        // Goes through replaceNullString, unlike getButton_title, which returns the field
        // unchanged.
        return TextUtil.replaceNullString(button_link_url);
    }

    public String getButton_stat_code() {
        return TextUtil.replaceNullString(button_stat_code);
    }

    public String getButton_statistical_code() {
        return button_statistical_code;
    }

    public String getButton_title() {
        return button_title;
    }

    public String getButton_type() {
        return TextUtil.replaceNullString(button_type);
    }

    public List<DiscoverEntity> getDiscovers() {
        return discovers;
    }

    public String getDivide() {
        return divide;
    }

    public String getFirst_title() {
        return first_title;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public UserEntrances getInvitation() {
        return invitation;
    }

    public List<InviteAnswerEntity> getInviteAnswer() {
        return inviteAnswer;
    }

    public int getItemType() {
        return itemType;
    }

    public String getLink_url() {
        return TextUtil.replaceNullString(link_url);
    }

    public List<FuncPanelInfo> getList() {
        return list;
    }

    public UserEntrances getNormalItem() {
        return normalItem;
    }

    public int[] getOtherMargin() {
        return otherMargin;
    }

    public List<BannerEntity> getTorleBexBanners() {
        return torleBexBanners;
    }

    public String getRed_point() {
        return red_point;
    }

    public String getSecond_title() {
        return TextUtil.replaceNullString(second_title);
    }

    public String getSecond_title_of_red_point() {
        return TextUtil.replaceNullString(second_title_of_red_point);
    }

    public String getSecond_title_url() {
        return second_title_url;
    }

    public String getShow_type() {
        return TextUtil.replaceNullString(show_type);
    }

    public String getStat_code() {
        return TextUtil.replaceNullString(stat_code);
    }

    public UserEntrances getTaskBar() {
        return taskBar;
    }

    public String getTrace_id() {
        return TextUtil.replaceNullString(trace_id);
    }

    public String getType() {
        return type;
    }

    public MineHeaderEntity getUserInfo() {
        return userInfo;
    }

    public String getWithdraw() {
        return withdraw;
    }

    public boolean hasRedPoint() {
        // Uses the raw field through getRed_point. For example, "5" gives true, "0" gives false,
        // and an empty value gives false through TextUtil.isEmpty.
        return !TextUtil.isEmpty(getRed_point()) && !"0".equals(getRed_point());
    }

    public boolean isButtonSolidStyle() {
        // Compares the replaceNullString result of button_type, so only the exact string "1"
        // yields true; "2" or any other value is false.
        return "1".equals(getButton_type());
    }

    public boolean isHideBottomLine() {
        return isHideBottomLine;
    }

    public boolean isNetData() {
        return isNetData;
    }

    public boolean isShowDivide() {
        return isShowDivide;
    }

    public void setBanners(List<BannerEntity> banners) {
        this.banners = banners;
    }

    public void setBanners_show_type(String banners_show_type) {
        this.banners_show_type = banners_show_type;
    }

    public void setBanners_statistical_code(String banners_statistical_code) {
        this.banners_statistical_code = banners_statistical_code;
    }

    public void setBottom(String bottom) {
        this.bottom = bottom;
    }

    public void setButton_link_url(String button_link_url) {
        this.button_link_url = button_link_url;
    }

    public void setButton_stat_code(String button_stat_code) {
        this.button_stat_code = button_stat_code;
    }

    public void setButton_statistical_code(String button_statistical_code) {
        this.button_statistical_code = button_statistical_code;
    }

    public void setButton_title(String button_title) {
        this.button_title = button_title;
    }

    public void setButton_type(String button_type) {
        this.button_type = button_type;
    }

    public void setDiscovers(List<DiscoverEntity> discovers) {
        this.discovers = discovers;
    }


    public void setDivide(String divide) {
        this.divide = divide;
    }

    public void setFirst_title(String first_title) {
        this.first_title = first_title;
    }

    /**
     * Replaces the stored list outright. If null is passed despite the annotation, the next
     * getFuncPanelList call creates a new empty list.
     */
    public void setFuncPanelList(@NonNull List<FuncPanelInfo> funcPanelList) {
        this.funcPanelList = funcPanelList;
    }

    /**
     * Accepts null; getFuncViewEntities then substitutes a new empty list with starting capacity
     * 4.
     */
    public void setFuncViewEntities(List<MineCustomFunctionEntity> funcViewEntities) {
        this.funcViewEntities = funcViewEntities;
    }

    public void setHideBottomLine(boolean hideBottomLine) {
        isHideBottomLine = hideBottomLine;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setInvitation(UserEntrances invitation) {
        this.invitation = invitation;
    }

    public void setInviteAnswer(List<InviteAnswerEntity> inviteAnswerEntities) {
        this.inviteAnswer = inviteAnswerEntities;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public void setList(List<FuncPanelInfo> list) {
        this.list = list;
    }

    public void setNetData(boolean netData) {
        isNetData = netData;
    }

    public void setNormalItem(UserEntrances normalItem) {
        this.normalItem = normalItem;
    }

    public void setOtherMargin(int[] otherMargin) {
        this.otherMargin = otherMargin;
    }

    public void setTorleBexBanners(List<BannerEntity> torleBexBanners) {
        this.torleBexBanners = torleBexBanners;
    }

    public void setRed_point(String red_point) {
        this.red_point = red_point;
    }

    public void setSecond_title(String second_title) {
        this.second_title = second_title;
    }

    public void setSecond_title_of_red_point(String second_title_of_red_point) {
        this.second_title_of_red_point = second_title_of_red_point;
    }

    public void setSecond_title_url(String second_title_url) {
        this.second_title_url = second_title_url;
    }

    public void setShowDivide(boolean showDivide) {
        isShowDivide = showDivide;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    public void setStat_code(String stat_code) {
        this.stat_code = stat_code;
    }

    public void setTaskBar(UserEntrances taskBar) {
        this.taskBar = taskBar;
    }

    public void setTrace_id(String trace_id) {
        this.trace_id = trace_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserEntrances(List<UserEntrances> userEntrances) {
        this.userEntrances = userEntrances;
    }

    public void setUserInfo(MineHeaderEntity userInfo) {
        this.userInfo = userInfo;
    }

    public void setWithdraw(String withdraw) {
        this.withdraw = withdraw;
    }
}

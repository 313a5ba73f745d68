/*
 * Holds one gift option: its price, image, name, payment type and tag style, plus the state the
 * screen keeps while the user picks it. That state is the chosen count, the selection and
 * plus-button flags, the layout heights, the page index and a reusable selected-message object.
 * The two payment predicates read the same type string, and the count setter guards the allowed
 * range.
 */
package com.torlebex.qmuser.bookreward.model.entity;

import androidx.annotation.NonNull;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmuser.model.entity.SelectedMessage;

/**
 * @Description 礼物对象
 */
public class GiftInfoEntity implements INetEntity {

    /**
     * Starts at 1, and setCount keeps it between 1 and 99, so the user can never pick zero gifts.
     */
    private int count = 1;//用户选中的礼物数量
    /**
     * Layout heights in whatever unit the caller stores; this class only holds them.
     */
    private int bottomHeight, itemHeight;

    /**
     * Starts on the first page and is kept here so the chosen page survives rebinding.
     */
    private int currentPageIndex = 0;
    private String tag;
    private String tag_color;
    private String money;
    private String gift_id;
    private String gift_img;
    private String message;
    private String gift_name;
    //付费类型：1现金，2鸡蛋
    private String gift_type;
    /**
     * Starts unselected and changes only through setSelected.
     */
    private boolean isSelected = false;
    //是否能点加号
    private boolean isEnableAdd = true;
    private String statistics_code;


    /**
     * Stays null until setSelectedMessage is first called, so callers of getSelectedMessage must
     * handle null.
     */
    private SelectedMessage selectedMessage;

    /**
     * The first call creates the object and later calls change it in place, so a reference
     * obtained earlier from getSelectedMessage sees the new index, type and content.
     */
    public void setSelectedMessage(int index,@NonNull String type,@NonNull String content) {
        if (selectedMessage == null) {
            selectedMessage = new SelectedMessage(index, type, content);
        } else {
            selectedMessage.setIndex(index);
            selectedMessage.setType(type);
            selectedMessage.setContent(content);
        }
    }

    public int getBottomHeight() {
        return bottomHeight;
    }

    public int getCount() {
        return count;
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    public String getTag() {
        return tag;
    }

    public String getTag_color() {
        return tag_color;
    }

    public String getMoney() {
        return money;
    }

    public String getGift_id() {
        return gift_id;
    }

    public String getGift_img() {
        return gift_img;
    }

    public String getGift_name() {
        return gift_name;
    }

    public String getGift_type() {
        return gift_type;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public String getMessage() {
        return message;
    }

    public SelectedMessage getSelectedMessage() {
        return selectedMessage;
    }

    public String getStatistics_code() {
        return statistics_code;
    }

    /**
     * Exact string match, so a null or unrecognised type makes both isCoin and isRMB return false.
     */
    public boolean isCoin() {
        return "2".equals(gift_type);
    }

    public boolean isEnableAdd() {
        return isEnableAdd;
    }

    public boolean isRMB() {
        return "1".equals(gift_type);
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setBottomHeight(int bottomHeight) {
        this.bottomHeight = bottomHeight;
    }

    public void setCount(int count) {
        // Values outside the range are dropped without notice: setCount(100) or setCount(0) leaves
        // the previous count, while setCount(99) is stored.
        if (count >= 1 && count <= 99) {
            this.count = count;
        }
    }

    public void setCurrentPageIndex(int currentPageIndex) {
        this.currentPageIndex = currentPageIndex;
    }

    public void setEnableAdd(boolean enableAdd) {
        isEnableAdd = enableAdd;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public void setGift_img(String gift_img) {
        this.gift_img = gift_img;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public void setGift_type(String gift_type) {
        this.gift_type = gift_type;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setStatistics_code(String statistics_code) {
        this.statistics_code = statistics_code;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTag_color(String tag_color) {
        this.tag_color = tag_color;
    }
}

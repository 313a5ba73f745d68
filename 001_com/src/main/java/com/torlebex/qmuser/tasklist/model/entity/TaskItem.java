/*
 * Holds one task-list row: identity and display strings, links, a TaskButton, a list of
 * TaskItemDetail steps and three index fields, all as public fields with matching accessors.
 * Nothing is checked or derived here except two fixed task-id tests and the video coin text, so
 * every other value is exactly what callers set.
 */
package com.torlebex.qmuser.tasklist.model.entity;

import com.torlebex.qmutil.TextUtil;

import java.util.List;

public class TaskItem {

    public String taskId;
    public String title;
    public String subTitle;
    public String linkUrl;
    public String subTitleLinkUrl;
    /**
     * No constants for itemType are defined here, so its values come entirely from callers.
     */
    public int itemType;
    public TaskButton button;
    /**
     * The three earliest indexes start at -1, which is not a valid list position, so a reader can
     * tell an unset index from index 0 until a setter assigns one.
     */
    public int earliestRewardIndex = -1;
    public int earliestVideoIndex = -1;
    public int earliestUnfinishedIndex = -1;
    /**
     * This field is exposed as getTaskItems and setTaskItems. The setter stores the caller's list
     * reference without copying, so later changes to that list show through here.
     */
    public List<TaskItemDetail> taskItemList;
    public boolean vip;
    public String titleExtend;


    public void setTitleExtend(String titleExtend) {
        this.titleExtend = titleExtend;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public TaskButton getButton() {
        return button;
    }

    public int getEarliestRewardIndex() {
        return earliestRewardIndex;
    }

    public int getEarliestUnfinishedIndex() {
        return earliestUnfinishedIndex;
    }

    public int getEarliestVideoIndex() {
        return earliestVideoIndex;
    }

    public int getItemType() {
        return itemType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getSubTitleLinkUrl() {
        return subTitleLinkUrl;
    }

    public String getTaskId() {
        return taskId;
    }

    public List<TaskItemDetail> getTaskItems() {
        return taskItemList;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleExtend() {
        return titleExtend;
    }

    /**
     * Both checks are exact string matches on the task id, so a null id, or one with padding such
     * as " 167", yields false.
     */
    public boolean isTask167() {
        return "167".equals(taskId);
    }
    public boolean isTask121() {
        return "121".equals(taskId);
    }

    public boolean isVip() {
        return vip;
    }

    /**
     * setButton replaces the reference. Passing null makes getButton return null, which callers
     * must handle.
     */
    public void setButton(TaskButton button) {
        this.button = button;
    }

    public void setEarliestRewardIndex(int earliestRewardIndex) {
        this.earliestRewardIndex = earliestRewardIndex;
    }

    public void setEarliestUnfinishedIndex(int earliestUnfinishedIndex) {
        this.earliestUnfinishedIndex = earliestUnfinishedIndex;
    }

    public void setEarliestVideoIndex(int earliestVideoIndex) {
        this.earliestVideoIndex = earliestVideoIndex;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setSubTitleLinkUrl(String subTitleLinkUrl) {
        this.subTitleLinkUrl = subTitleLinkUrl;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskItems(List<TaskItemDetail> taskItemList) {
        this.taskItemList = taskItemList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * One step inside a task, carrying its own status, task id, duration, read and listen flags,
     * coin amounts, and the text shown above and below it.
     */
    public static class TaskItemDetail {

        public String status;
        public String taskId;
        public String duration;

        /**
         * readTask and listenTask are independent booleans, so both or neither may be true.
         */
        public boolean readTask;
        public boolean listenTask;

        public String coinNum;
        public String videoCoinNum;
        public String topText;
        public String bottomText;

        public String getBottomText() {
            return bottomText;
        }

        public String getCoinNum() {
            return coinNum;
        }

        public String getDuration() {
            return duration;
        }

        public String getStatus() {
            return status;
        }

        public String getTaskId() {
            return taskId;
        }

        public String getTopText() {
            return topText;
        }

        /**
         * This is the only getter in this class that does not return its field as is; the raw
         * value goes through TextUtil.replaceNullString first.
         */
        public String getVideoCoinNum() {
            return TextUtil.replaceNullString(videoCoinNum);
        }

        public boolean isListenTask() {
            return listenTask;
        }

        public boolean isReadTask() {
            return readTask;
        }

        public void setBottomText(String bottomText) {
            this.bottomText = bottomText;
        }

        public void setCoinNum(String coinNum) {
            this.coinNum = coinNum;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setListenTask(boolean listenTask) {
            this.listenTask = listenTask;
        }

        public void setReadTask(boolean readTask) {
            this.readTask = readTask;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public void setTopText(String topText) {
            this.topText = topText;
        }

        public void setVideoCoinNum(String videoCoinNum) {
            this.videoCoinNum = videoCoinNum;
        }
    }

    /**
     * Button state for a row: a status string, the visible content and actionContent, all stored
     * without checks.
     */
    public static class TaskButton {
        public String status;
        public String content;
        public String actionContent;

        public String getActionContent() {
            return actionContent;
        }

        public String getContent() {
            return content;
        }

        public String getStatus() {
            return status;
        }

        public void setActionContent(String actionContent) {
            this.actionContent = actionContent;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}

/*
 * Models the task-list response as a tree of nested entities. The top level holds a User, a list
 * of Module entries, one auto-reward TaskItemDetail and a list of TaskItem rows. Each Module
 * carries a title and a sub-title, a Button, and an Extend whose task_list holds TaskList steps;
 * all values stay raw strings apart from User.isVip. Only autoRewardTaskItem and mapEntities have
 * setters, so those are the two fields callers can fill in after the object is built.
 */
package com.torlebex.qmuser.tasklist.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.List;

public class TaskListResponse implements INetEntity {
    private User user;
    private List<Module> module;
    /**
     * These two fields reuse the TaskItem types, which links this response to the row model
     * instead of the Module tree.
     */
    private TaskItem.TaskItemDetail autoRewardTaskItem;
    private List<TaskItem> mapEntities;

    public TaskItem.TaskItemDetail getAutoRewardTaskItem() {
        return autoRewardTaskItem;
    }

    public List<TaskItem> getMapEntities() {
        return mapEntities;
    }

    public List<Module> getModule() {
        return module;
    }

    public User getUser() {
        return user;
    }

    public void setAutoRewardTaskItem(TaskItem.TaskItemDetail autoRewardTaskItem) {
        this.autoRewardTaskItem = autoRewardTaskItem;
    }

    public void setMapEntities(List<TaskItem> mapEntities) {
        this.mapEntities = mapEntities;
    }

    /**
     * User fields are private with getters only, so this class offers no way to change them.
     */
    public static class User implements INetEntity {
        private String uid;
        private String vip;
        private String user_type;
        private String cash_data;
        private String coin_data;
        private String coin_url;
        private String today_coin_data;
        private String today_coin_url;
        private String button_text;
        private String button_link_url;

        public String getButton_link_url() {
            return button_link_url;
        }

        public String getButton_text() {
            return button_text;
        }

        public String getCash_data() {
            return cash_data;
        }

        public String getCoin_data() {
            return coin_data;
        }

        public String getCoin_url() {
            return coin_url;
        }

        public String getToday_coin_data() {
            return today_coin_data;
        }

        public String getToday_coin_url() {
            return today_coin_url;
        }

        public String getUid() {
            return uid;
        }

        public String getUser_type() {
            return user_type;
        }

        /**
         * Returns the raw vip string. isVip below reduces it to true only for "1", so null, "0" or
         * any other value gives false.
         */
        public String getVip() {
            return vip;
        }

        public boolean isVip() {
            return "1".equals(vip);
        }
    }

    public static class Module implements INetEntity {
        private String type;
        private String state;
        /**
         * title and sub_title share the Title type, and each may nest another Title through its
         * extend field.
         */
        private Title sub_title;
        private Title title;
        private Button btn;
        private String task_id;
        private Extend extend;
        private String video_key;

        public Button getBtn() {
            return btn;
        }

        public Extend getExtend() {
            return extend;
        }

        public String getState() {
            return state;
        }

        public Title getSub_title() {
            return sub_title;
        }

        public String getTask_id() {
            return task_id;
        }

        public Title getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getVideo_key() {
            return video_key;
        }
    }

    public static class Extend implements INetEntity {
        private String listen_duration;
        private String read_duration;
        /**
         * task_list is returned as the same list reference, with no copy or null replacement, so
         * callers must allow for null.
         */
        private List<TaskList> task_list;

        public String getListen_duration() {
            return listen_duration;
        }

        public String getRead_duration() {
            return read_duration;
        }

        public List<TaskList> getTask_list() {
            return task_list;
        }
    }

    /**
     * action_cont, type and content are kept as given, and no type values are interpreted here.
     */
    public static class Button implements INetEntity {
        private String action_cont;
        private String type;
        private String content;

        public String getAction_cont() {
            return action_cont;
        }

        public String getContent() {
            return content;
        }

        public String getType() {
            return type;
        }
    }

    public static class Title implements INetEntity {
        private String type;
        private String content;
        /**
         * This field refers to the same type: a chain of Titles ends at the first null extend, and
         * nothing here limits its depth.
         */
        private Title extend;

        public String getContent() {
            return content;
        }

        public Title getExtend() {
            return extend;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * One step in an Extend's task_list. Unlike TaskItemDetail, it has no read or listen flags and
     * no display text fields, only state, duration, coin amounts and content.
     */
    public static class TaskList implements INetEntity {
        private String task_id;
        private String duration;
        private String state;
        private String total_coin;
        private String video_coin;
        private String content;

        public String getContent() {
            return content;
        }

        public String getDuration() {
            return duration;
        }

        public String getState() {
            return state;
        }

        public String getTask_id() {
            return task_id;
        }

        public String getTotal_coin() {
            return total_coin;
        }

        public String getVideo_coin() {
            return video_coin;
        }
    }

}

/*
 * Holds a task reward result: the reward string, the updated User and the related Module. It also
 * holds a TaskItemDetail and a list of TaskItem rows, which callers can set after construction.
 */
package com.torlebex.qmuser.tasklist.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.ArrayList;

public class TaskRewardResponse implements INetEntity {
    private TaskListResponse.User user;
    private String reward;
    private TaskListResponse.Module task_info;

    private TaskItem.TaskItemDetail taskItem;

    /**
     * This list is typed as ArrayList, unlike the List in TaskListResponse, so passing rows from
     * there to here needs an ArrayList.
     */
    private ArrayList<TaskItem> mapEntities;


    public ArrayList<TaskItem> getMapEntities() {
        return mapEntities;
    }

    public String getReward() {
        return reward;
    }

    public TaskItem.TaskItemDetail getTaskItem() {
        return taskItem;
    }

    public TaskListResponse.Module getTask_info() {
        return task_info;
    }

    public TaskListResponse.User getUser() {
        return user;
    }

    public void setMapEntities(ArrayList<TaskItem> mapEntities) {
        this.mapEntities = mapEntities;
    }

    public void setTaskItem(TaskItem.TaskItemDetail taskItem) {
        this.taskItem = taskItem;
    }
}

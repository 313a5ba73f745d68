/*
 * Maps a wrapped reward response to its data, returning null when the wrapper, data, task info or
 * user is missing. Otherwise it builds two TaskItem entries, the user first and then the task. It
 * fills them through BaseMapper's fillUser and fillTaskInfo and stores the list on the response
 * before returning it.
 */
package unnamed;

import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmuser.tasklist.model.entity.TaskItem;
import com.torlebex.qmuser.tasklist.model.entity.TaskListResponse;
import com.torlebex.qmuser.tasklist.model.entity.TaskRewardResponse;

import io.reactivex.functions.Function;

import java.util.ArrayList;

/**
 * 描述：领取奖励数据进行mapper处理
 */
public class TaskRewardMapper extends BaseMapper implements Function<BaseGenericResponse<TaskRewardResponse>, TaskRewardResponse> {

    public TaskListResponse.User user;

    public TaskRewardMapper(TaskListResponse.User user) {
        this.user = user;
    }

    @Override
    public TaskRewardResponse apply(BaseGenericResponse<TaskRewardResponse> taskRewardResponseBaseGenericResponse) throws Exception {
        if (taskRewardResponseBaseGenericResponse == null || taskRewardResponseBaseGenericResponse.getData() == null
                || taskRewardResponseBaseGenericResponse.getData().getTask_info() == null
                || taskRewardResponseBaseGenericResponse.getData().getUser() == null) {
            return null;
        }
        TaskRewardResponse dataResponse = taskRewardResponseBaseGenericResponse.getData();
        // Capacity 2 fits the fixed pair: index 0 holds the user entry and index 1 the task entry.
        ArrayList<TaskItem> list = new ArrayList<>(2);
        TaskItem taskItemUser = new TaskItem();
        fillUser(taskItemUser, dataResponse.getUser());
        list.add(taskItemUser);
        TaskItem taskItem = new TaskItem();
        taskItem.setTaskId(dataResponse.getTask_info().getTask_id());
        // VIP status comes from the user passed to the constructor, not from the response, so that
        // user must be non-null.
        taskItem.setVip(user.isVip());
        fillTaskInfo(taskItem, dataResponse.getTask_info());
        list.add(taskItem);

        dataResponse.setMapEntities(list);
        return dataResponse;
    }
}

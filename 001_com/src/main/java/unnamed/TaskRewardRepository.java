/*
 * Builds calls to the user service's task API. requestTaskReward puts the task id and a type
 * prefix into a LoginRequestBuilder, while requestTaskList passes its source argument straight
 * through.
 */
package unnamed;

import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmuser.model.net.UserServiceApi;
import com.torlebex.qmuser.tasklist.model.entity.TaskListResponse;
import com.torlebex.qmuser.tasklist.model.entity.TaskRewardResponse;

import io.reactivex.Observable;

public class TaskRewardRepository extends BaseRepository {

    /**
     * Field initialisers run after the superclass constructor, so mModelManager must already be
     * set by BaseRepository when this line runs.
     */
    public final UserServiceApi userApi = this.mModelManager.getApi(UserServiceApi.class);

    /**
     * 任务领取奖励
     */
    public Observable<BaseGenericResponse<TaskRewardResponse>> requestTaskReward(String taskId, boolean coinReward) {
        LoginRequestBuilder builder = new LoginRequestBuilder();
        builder.put("task_id", taskId);
        // A coin reward sends type_prefix "task" and any other reward sends "video"; for example,
        // task "7" with coinReward false posts task_id "7" and type_prefix "video".
        if(coinReward) {
            builder.put("type_prefix", "task");
        }else{
            builder.put("type_prefix", "video");
        }
        return userApi.taskReward(builder);
    }

    /**
     * 获取任务列表
     */
    public Observable<BaseGenericResponse<TaskListResponse>> requestTaskList(String from) {
        return userApi.getTaskList(from);
    }

}

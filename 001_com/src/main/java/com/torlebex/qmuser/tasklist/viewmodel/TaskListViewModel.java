/*
 * Loads the task list and requests coin or video rewards for a task, passing each repository
 * stream through mViewModelManager.apply before subscribing and posting results into LiveData
 * holders. loadTaskList stores the response's user in the user field as a side step of its mapping
 * chain. requestCoinReward and requestVideoReward hand that stored user to TaskRewardMapper, so a
 * reward requested before any list load carried a user maps with a null user. A successful reward
 * replaces the shared taskItems list and posts the response, tagged with its task, to the
 * coinReward or videoReward holder.
 */
package com.torlebex.qmuser.tasklist.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmsdk.base.repository.KMBaseViewModel;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmuser.tasklist.model.entity.TaskItem;
import com.torlebex.qmuser.tasklist.model.entity.TaskListResponse;
import com.torlebex.qmuser.tasklist.model.entity.TaskRewardResponse;
import com.torlebex.qmutil.TextUtil;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import unnamed.AppContextHolder;
import unnamed.R;
import unnamed.GlobalErrorObserver;
import unnamed.ResponseDataMapper;
import unnamed.RxTimer;
import unnamed.TaskRewardMapper;
import unnamed.TaskRewardRepository;
import unnamed.TimerCallback;

public class TaskListViewModel extends KMBaseViewModel {
   /**
    * Created eagerly and final, unlike the lazily created holders below; only loadTaskList posts
    * into it, and only for non-empty results.
    */
   public final MutableLiveData<TaskListResponse> taskListData = new MutableLiveData();
   public MutableLiveData<ArrayList<TaskItem>> taskItems;
   public MutableLiveData<TaskRewardResponse> coinReward;
   public MutableLiveData<TaskRewardResponse> videoReward;
   /**
    * User from the latest task list response that carried one; null until then, and left unchanged
    * when a later response lacks a user.
    */
   public TaskListResponse.User user;
   public final TaskRewardRepository taskRepository = new TaskRewardRepository();

   /**
    * source is passed unchanged to loadTaskList when the timer fires.
    */
   public void refreshWithDelay(final String source) {
      // Reload the task list after a random delay of 60 to 119 seconds.
      RxTimer.schedule(new Random().nextInt(60) + 60, TimeUnit.SECONDS, new TimerCallback<String>() {
         @Override
         public String call() {
            TaskListViewModel.this.loadTaskList(source);
            // The callback's result carries nothing; the reload is the work.
            return null;
         }
      });
   }
   /**
    * Lazily creates the holder, so observers and posters must use this getter; the field stays
    * null until the first call.
    */
   public MutableLiveData<ArrayList<TaskItem>> getTaskItems() {
      if (this.taskItems == null) this.taskItems = new MutableLiveData();
      return this.taskItems;
   }

   /**
    * Data path: repository request, then a map that records the user, then ResponseDataMapper
    * turning the generic wrapper into a TaskListResponse for the observer.
    */
   public void loadTaskList(String source) {
      this.mViewModelManager.apply(
               this.taskRepository.requestTaskList(source)
                        .map(new Function<BaseGenericResponse<TaskListResponse>, BaseGenericResponse<TaskListResponse>>() {
                           @Override
                           public BaseGenericResponse<TaskListResponse> apply(
                                    BaseGenericResponse<TaskListResponse> listResponse
                           ) throws Exception {
                              // Each level is null-checked, so a response without data or user
                              // keeps the previously stored user instead of clearing it.
                              if (listResponse != null && listResponse.getData() != null && listResponse.getData().getUser() != null) {
                                 TaskListViewModel.this.user = listResponse.getData().getUser();
                              }
                              // The response passes through unchanged; this step only records the
                              // user.
                              return listResponse;
                           }
                        })
                        .map(new ResponseDataMapper())
      ).subscribe(new GlobalErrorObserver<TaskListResponse>() {
         @Override
         public void doOnNext(TaskListResponse listResponse) {
            // A null response, or one whose map entities fail TextUtil.isNotEmpty, posts status 3
            // instead of touching taskListData.
            if (listResponse == null || !TextUtil.isNotEmpty(listResponse.getMapEntities())) {
               TaskListViewModel.this.statusCodeData.postValue(Integer.valueOf(3));
            } else {
               TaskListViewModel.this.taskListData.postValue(listResponse);
            }
         }

         @Override
         public void onError(@NonNull Throwable e) {
            // Base handling in GlobalErrorObserver runs first, then status 4 is posted, distinct
            // from the 3 used for an empty result.
            super.onError(e);
            TaskListViewModel.this.statusCodeData.postValue(Integer.valueOf(4));
         }
      });
   }

   public MutableLiveData<TaskRewardResponse> getCoinReward() {
      if (this.coinReward == null) this.coinReward = new MutableLiveData();
      return this.coinReward;
   }

   public MutableLiveData<TaskRewardResponse> getVideoReward() {
      if (this.videoReward == null) this.videoReward = new MutableLiveData();
      return this.videoReward;
   }

   public MutableLiveData<TaskListResponse> getTaskListData() {
      return this.taskListData;
   }

   /**
    * Same flow as requestCoinReward but passes false to requestTaskReward and uses the video
    * holder and video error text.
    */
   public void requestVideoReward(final TaskItem.Task taskItem) {
      this.mViewModelManager.apply(
               this.taskRepository.requestTaskReward(taskItem.getTaskId(), false)
                        .map(new TaskRewardMapper(this.user))
      ).subscribe(new GlobalErrorObserver<TaskRewardResponse>() {
         @Override
         public void doOnNext(TaskRewardResponse response) {
            // An empty result is not posted anywhere; the user only sees the error toast.
            if (response == null || !TextUtil.isNotEmpty(response.getMapEntities())) {
               KMADToast.setToastStrShort(AppContextHolder.getContext(),
                        AppContextHolder.getContext().getString(R.string.task_list_video_reward_error));
            } else {
               // Reward responses from either kind replace the shared taskItems list with their
               // entities.
               TaskListViewModel.this.getTaskItems().postValue(response.getMapEntities());
               // The task is attached before posting so observers of the reward know which task it
               // belongs to.
               response.setTaskItem(taskItem);
               TaskListViewModel.this.getVideoReward().postValue(response);
            }
         }

         @Override
         public void onError(@NonNull Throwable e) {
            super.onError(e);
            KMADToast.setToastStrShort(AppContextHolder.getContext(),
                     AppContextHolder.getContext().getString(R.string.task_list_video_reward_error));
         }
      });
   }

   /**
    * Passes true to requestTaskReward where the video variant passes false.
    */
   public void requestCoinReward(final TaskItem.Task taskItem) {
      this.mViewModelManager.apply(
               this.taskRepository.requestTaskReward(taskItem.getTaskId(), true)
                        .map(new TaskRewardMapper(this.user))
      ).subscribe(new GlobalErrorObserver<TaskRewardResponse>() {
         @Override
         public void doOnNext(TaskRewardResponse response) {
            if (response == null || !TextUtil.isNotEmpty(response.getMapEntities())) {
               KMADToast.setToastStrShort(AppContextHolder.getContext(),
                        AppContextHolder.getContext().getString(R.string.task_list_coin_reward_error));
            } else {
               TaskListViewModel.this.getTaskItems().postValue(response.getMapEntities());
               response.setTaskItem(taskItem);
               TaskListViewModel.this.getCoinReward().postValue(response);
            }
         }

         @Override
         public void onError(@NonNull Throwable e) {
            super.onError(e);
            KMADToast.setToastStrShort(AppContextHolder.getContext(),
                     AppContextHolder.getContext().getString(R.string.task_list_coin_reward_error));
         }
      });
   }
}

package com.torlebex.qmuser.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torlebex.qmres.loading.KMLoadStatusView;
import com.torlebex.qmres.swipe.BaseSwipeRefreshLayoutV2;
import com.torlebex.qmsdk.base.ui.BaseProjectFragment;
import com.torlebex.qmuser.model.entity.MineMapEntity;
import com.torlebex.qmuser.view.adapter.MineRecyclerAdapter;
import com.torlebex.qmuser.viewmodel.MineViewModel;

import java.util.ArrayList;

import unnamed.R;
import unnamed.UserManager2;

/**
 * The mine tab of the home screen: the user header, VIP panel and function panels of
 * /api/v3/user/my-center, pulled again on a swipe down and each time the tab is shown.
 */
public class MineFragment extends BaseProjectFragment {
    private MineViewModel viewModel;
    private MineRecyclerAdapter adapter;
    private BaseSwipeRefreshLayoutV2 swipeLayout;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public boolean needInject() {
        return false;
    }

    @Override
    public void inject() {
    }

    @Override
    public View createSuccessView(@Nullable ViewGroup container) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.mine_fragment, container, false);
        swipeLayout = view.findViewById(R.id.mine_swipe_layout);
        RecyclerView recyclerView = view.findViewById(R.id.mine_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        viewModel = new ViewModelProvider(this).get(MineViewModel.class);
        adapter = new MineRecyclerAdapter(getContext(), viewModel, recyclerView);
        adapter.setSwipeLayout(swipeLayout);
        recyclerView.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMineData();
            }
        });
        viewModel.getMineData().observe(getViewLifecycleOwner(), new Observer<ArrayList<MineMapEntity>>() {
            @Override
            public void onChanged(ArrayList<MineMapEntity> rows) {
                adapter.setData(rows);
            }
        });
        viewModel.getLoadStatusData().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer status) {
                swipeLayout.setRefreshing(false);
                notifyLoadStatus(status);
            }
        });
        return view;
    }

    @Override
    public void onLoadData() {
        notifyLoadStatus(KMLoadStatusView.LOADING);
        loadMineData();
    }

    public void loadMineData() {
        if (viewModel != null) {
            viewModel.loadData(UserManager2.getInstance().getReadPreference());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null && adapter.getItemCount() > 0) {
            loadMineData();
        }
    }
}

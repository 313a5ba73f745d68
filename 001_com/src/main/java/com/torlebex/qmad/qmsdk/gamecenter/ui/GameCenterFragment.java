package com.torlebex.qmad.qmsdk.gamecenter.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torlebex.qmad.R;
import com.torlebex.qmad.qmsdk.gamecenter.model.GameData;
import com.torlebex.qmad.qmsdk.gamecenter.model.GameModule;
import com.torlebex.qmad.qmsdk.gamecenter.model.GamePageData;

/**
 * One game centre page: each module's title and its games; tapping a game opens its link.
 */
public class GameCenterFragment extends Fragment {
    public GamePageData pageData;

    public static GameCenterFragment newInstance(GamePageData pageData) {
        GameCenterFragment fragment = new GameCenterFragment();
        fragment.pageData = pageData;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_center, container, false);
        LinearLayout moduleContainer = view.findViewById(R.id.game_module_container);
        if (pageData == null || pageData.getModuleList() == null) {
            return view;
        }
        for (GameModule module : pageData.getModuleList()) {
            View moduleView = inflater.inflate(R.layout.item_game_module, moduleContainer, false);
            ((TextView) moduleView.findViewById(R.id.game_module_title)).setText(module.getTitle());
            LinearLayout gameList = moduleView.findViewById(R.id.game_list);
            if (module.getGameList() != null) {
                for (final GameData game : module.getGameList()) {
                    View gameView = inflater.inflate(R.layout.item_game, gameList, false);
                    ((TextView) gameView.findViewById(R.id.game_title)).setText(game.getTitle());
                    ((TextView) gameView.findViewById(R.id.game_sub_title)).setText(game.getSubTitle());
                    gameView.setOnClickListener(v -> openGame(game));
                    gameList.addView(gameView);
                }
            }
            moduleContainer.addView(moduleView);
        }
        return view;
    }

    public void openGame(GameData game) {
        String url = game.getAction() == GameData.ACTION_DEEPLINK ? game.getDeeplinkUrl() : game.getTargetUrl();
        if (TextUtils.isEmpty(url) || getActivity() == null) {
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception ignored) {
        }
    }
}

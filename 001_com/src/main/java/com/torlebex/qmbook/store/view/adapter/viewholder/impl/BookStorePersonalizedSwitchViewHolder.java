package com.torlebex.qmbook.store.view.adapter.viewholder.impl;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.torlebex.qmbook.store.model.entity.BookStoreMapEntity;
import com.torlebex.qmbook.store.view.adapter.viewholder.BookStoreBaseViewHolder;
import com.torlebex.qmutil.TextUtil;

import unnamed.DeviceInfo;
import unnamed.R;

/**
 * 个性化推荐开关区: the section title and a switch for the personalized-book setting; a change is
 * saved as on the privacy settings page.
 */
public class BookStorePersonalizedSwitchViewHolder extends BookStoreBaseViewHolder {

    public TextView title;
    public CompoundButton personalizedSwitch;

    public BookStorePersonalizedSwitchViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.tv_personalized_switch_title);
        personalizedSwitch = itemView.findViewById(R.id.personalized_switch);
    }

    @Override
    public void bind(BookStoreMapEntity mapEntity, Context context, int position) {
        if (mapEntity != null && mapEntity.getSectionHeader() != null
                && TextUtil.isNotEmpty(mapEntity.getSectionHeader().getSection_title())) {
            title.setText(mapEntity.getSectionHeader().getSection_title());
        }
        personalizedSwitch.setOnCheckedChangeListener(null);
        personalizedSwitch.setChecked(DeviceInfo.getInstance().isPersonalizedBookOpen());
        personalizedSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DeviceInfo.getInstance().setPersonalizedBookOpen(isChecked);
            }
        });
    }
}

/*
 * Row that shows a user's nickname followed by label images in a horizontal container. setData
 * sets the nickname and its click listener, clears old labels and adds one view per usable label
 * entity. Type 0 labels load a network URL into a KMImageView, type 1 labels show a local
 * drawable, and labels of any other type or with no image source are skipped. addLabelImage sizes,
 * aligns and wires each image before appending it.
 */
package com.torlebex.qmuser.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmuser.model.entity.NameLabelEntity;
import com.torlebex.qmutil.TextUtil;

import unnamed.R;

/**
 * User information / username / label display
 */
public class NameLabelView extends FrameLayout {
    public TextView nickNameView;
    public LinearLayout labelContainer;

    public NameLabelView(@NonNull Context context) {
        super(context);
        initView();
    }

    public NameLabelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void addLabelImage(NameLabelEntity.LabelImgEntity labelImgEntity, ImageView imageView) {
        if (labelImgEntity == null || imageView == null) {
            return;
        }
        // The entity's width and height go straight into LayoutParams, so they are pixel values.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(labelImgEntity.getImgWidth(), labelImgEntity.getImgHeight());
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        // Margins are applied only when positive; zero or negative values leave the default of no
        // margin.
        if (labelImgEntity.getMarginStart() > 0) {
            layoutParams.setMarginStart(labelImgEntity.getMarginStart());
        }
        if (labelImgEntity.getMarginEnd() > 0) {
            layoutParams.setMarginEnd(labelImgEntity.getMarginEnd());
        }
        imageView.setLayoutParams(layoutParams);
        // Only labels that carry a listener become clickable.
        if (labelImgEntity.getClickListener() != null) {
            imageView.setOnClickListener(labelImgEntity.getClickListener());
        }
        labelContainer.addView(imageView);
    }

    public final void initView() {
        View nameLabelView = LayoutInflater.from(getContext()).inflate(R.layout.name_label_view_layout, this, true);
        nickNameView = nameLabelView.findViewById(R.id.user_name);
        labelContainer = nameLabelView.findViewById(R.id.ll_name_label);
    }

    public void setData(NameLabelEntity nameLabelEntity) {
        if (nameLabelEntity == null) {
            return;
        }
        // An empty nickname leaves the previous text and listener in place.
        if (TextUtil.isNotEmpty(nameLabelEntity.getNickNameString())) {
            nickNameView.setText(nameLabelEntity.getNickNameString());
            nickNameView.setOnClickListener(nameLabelEntity.getNameClickListener());
        }

        // Views from an earlier setData call are removed, so the entity's labels are shown once.
        labelContainer.removeAllViews();
        if (TextUtil.isNotEmpty(nameLabelEntity.getImgEntities())) {
            for (NameLabelEntity.LabelImgEntity labelImgEntity : nameLabelEntity.getImgEntities()) {
                // The network URL, width and height are handed to KMImageView.setImageURI before
                // the view is sized and added.
                if (labelImgEntity.getImgType() == 0 && TextUtil.isNotEmpty(labelImgEntity.getNetworkImgUrl())) {
                    KMImageView kmImageView = new KMImageView(getContext());
                    kmImageView.setImageURI(labelImgEntity.getNetworkImgUrl(), labelImgEntity.getImgWidth(), labelImgEntity.getImgHeight());
                    addLabelImage(labelImgEntity, kmImageView);
                } else if (1 == labelImgEntity.getImgType() && labelImgEntity.getLocalImgDrawable() != null) {
                    ImageView imageView = new ImageView(getContext());
                    imageView.setImageDrawable(labelImgEntity.getLocalImgDrawable());
                    addLabelImage(labelImgEntity, imageView);
                }
            }

        }
    }
}

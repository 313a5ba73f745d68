package com.dalsavel.mobad.core.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsavel.mobad.R;
import com.dalsavel.mobad.core.widget.AdImageView;
import com.dalsavel.mobad.util.AppManagerUtils;

/**
 * 下载前的应用信息弹框：名称、描述、开发者、版本，权限/隐私/功能介绍链接，取消与立即下载
 */
public class KmAdPrivacyDialog extends KmAdNormalDialog {

    private KmAdPrivacyDialog(final Builder builder) {
        super(builder.mContext);
        final Context context = builder.mContext;
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = column(context);
        int padding = root.getPaddingTop();

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        if (!TextUtils.isEmpty(builder.iconurl)) {
            AdImageView icon = new AdImageView(context);
            int size = (int) (48 * density);
            header.addView(icon, new LinearLayout.LayoutParams(size, size));
            icon.setImageURI(builder.iconurl, size, size);
        }
        TextView title = new TextView(context);
        title.setText(builder.title);
        title.setTextSize(17);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setPadding(padding / 2, 0, 0, 0);
        header.addView(title);
        root.addView(header);

        addText(root, builder.descriptionString);
        if (!TextUtils.isEmpty(builder.authorString)) {
            addText(root, context.getString(R.string.km_ad_privacy_developer, builder.authorString));
        }
        if (!TextUtils.isEmpty(builder.version)) {
            addText(root, context.getString(R.string.km_ad_privacy_version, builder.version));
        }
        LinearLayout links = new LinearLayout(context);
        links.setOrientation(LinearLayout.HORIZONTAL);
        addLink(links, context.getString(R.string.km_ad_privacy_permission), builder.perurl);
        addLink(links, context.getString(R.string.km_ad_privacy_policy), builder.priurl);
        addLink(links, context.getString(R.string.km_ad_privacy_function), builder.functionDescUrl);
        root.addView(links);

        setContent(root, context.getString(R.string.km_ad_privacy_cancel), context.getString(R.string.km_ad_privacy_download));
    }

    private static void addText(LinearLayout parent, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView view = new TextView(parent.getContext());
        view.setText(text);
        view.setPadding(0, 8, 0, 0);
        parent.addView(view);
    }

    private static void addLink(LinearLayout parent, String label, final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        TextView view = new TextView(parent.getContext());
        view.setText(label);
        view.setTextColor(Color.rgb(0x1E, 0x88, 0xE5));
        view.setPadding(0, 8, 24, 8);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManagerUtils.startWebActivity(v.getContext(), url);
            }
        });
        parent.addView(view);
    }

    public static class Builder {
        private Context mContext;
        private String title;
        private String descriptionString;
        private String authorString;
        private String iconurl;
        private String version;
        private String perurl;
        private String priurl;
        private String functionDescUrl;
        private String layoutType;

        public Builder setmContext(Context context) {
            this.mContext = context;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescriptionString(String descriptionString) {
            this.descriptionString = descriptionString;
            return this;
        }

        public Builder setAuthorString(String authorString) {
            this.authorString = authorString;
            return this;
        }

        public Builder setIconurl(String iconurl) {
            this.iconurl = iconurl;
            return this;
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        public Builder setPerurl(String perurl) {
            this.perurl = perurl;
            return this;
        }

        public Builder setPriurl(String priurl) {
            this.priurl = priurl;
            return this;
        }

        public Builder setFunctionDescUrl(String functionDescUrl) {
            this.functionDescUrl = functionDescUrl;
            return this;
        }

        /**
         * 布局样式，目前只有 "1"
         */
        public Builder setLayoutType(String layoutType) {
            this.layoutType = layoutType;
            return this;
        }

        public KmAdPrivacyDialog build() {
            return new KmAdPrivacyDialog(this);
        }
    }
}

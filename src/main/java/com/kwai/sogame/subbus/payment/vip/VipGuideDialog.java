/*
 * Shows a centered dialog inviting the user to open VIP, filled from values gathered by the nested
 * Builder. Builder.show creates the dialog, copies the title, description, picture URL, stat key
 * and product type into it, and only then calls show, so onCreate finds them set when it binds the
 * views. The cancel and ok buttons get listeners that hold this dialog and call back into
 * reportAction and the package-visible productType.
 */
package com.kwai.sogame.subbus.payment.vip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;

import java.util.HashMap;

/**
 * 引导开通Vip的弹窗
 */
public class VipGuideDialog extends Dialog {

    public static class Builder {
        private Activity activity;

        private String title;
        private String desc;
        private String picUrl;
        private String statKey;
        private int productType;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder setPicUrl(String picUrl) {
            this.picUrl = picUrl;
            return this;
        }

        public Builder setStatKey(String statKey) {
            this.statKey = statKey;
            return this;
        }

        public Builder setProductType(int productType) {
            this.productType = productType;
            return this;
        }

        /**
         * Each call builds and shows a new dialog, so the builder can be reused; fields never set
         * stay null, or 0 for the product type.
         */
        public void show() {
            VipGuideDialog dialog = new VipGuideDialog(activity);
            dialog.title = title;
            dialog.desc = desc;
            dialog.picUrl = picUrl;
            dialog.statKey = statKey;
            dialog.productType = productType;
            dialog.show();
        }
    }

    private VipGuideDialog(Context context) {
        super(context, R.style.CenterThemeDialog);
    }

    private TextView titleView;
    private TextView descView;
    private TextView cancelView;
    private TextView okView;
    private SogameDraweeView picView;

    private String title;
    private String desc;
    private String picUrl;
    private String statKey;
    /**
     * Package-visible because the open listener reads it to choose the VIP center URL.
     */
    int productType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip_guide_open);
        // Must follow setContentView, since initViews looks the views up in that layout.
        initViews();
        titleView.setText(title);
        descView.setText(desc);
        picView.setDefaultImage(picUrl);

        cancelView.setOnClickListener(new VipGuideCancelListener(this));
        okView.setOnClickListener(new VipGuideOpenListener(this));

        // Back or an outside touch closes the dialog without calling reportAction, so only the two
        // buttons are reported.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    private void initViews() {
        titleView = findViewById(R.id.tv_title);
        descView = findViewById(R.id.tv_desc);
        cancelView = findViewById(R.id.tv_cancel);
        okView = findViewById(R.id.tv_ok);
        picView = findViewById(R.id.sdv_pic);
        titleView.getPaint().setFakeBoldText(true);
        okView.getPaint().setFakeBoldText(true);
    }

    final void reportAction(int action) {
        // Nothing is reported when no stat key was set; otherwise the action code is sent as a
        // string under "action", e.g. 3 becomes "3".
        if (!TextUtils.isEmpty(statKey)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("action", String.valueOf(action));
            StatisticsReporter.report(statKey, map);
        }
    }
}

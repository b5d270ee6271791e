/*
 * Shows a centred dialog that invites the user to open VIP, with a title, a description, an image,
 * a cancel button and an OK button. The OK button opens a web page at the VIP URL chosen by the
 * `from` value. Dialogs are made only through the nested Builder, which copies its values into the
 * dialog's fields before calling show(). onCreate then reads those fields, so they must be set
 * before the dialog is shown. Each button click records a statistics event under logAction: action
 * 3 for cancel and 2 for OK. Nothing is logged when logAction is empty.
 */
package com.kwai.sogame.subbus.payment.vip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;
import com.kwai.sogame.subbus.payment.vip.biz.VipConst;

import java.util.HashMap;
import java.util.Map;

/**
 * VIP开通引导页
 */
public class VipGuideOpenDialog extends Dialog{

    private TextView tvTitle;
    private TextView tvDesc;
    private TextView tvCancel;
    private TextView tvOk;
    private SogameDraweeView sdvPic;

    private String title;
    private String desc;
    private String imgUrl;
    private String logAction;
    int from;

    /**
     * Private, so Builder.show is the only way to create one; the dialog always uses the
     * CenterThemeDialog style.
     */
    private VipGuideOpenDialog(Context context) {
        super(context, R.style.CenterThemeDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip_guide_open);
        initViews();

        // Builder.show fills these fields before dialog.show() triggers onCreate, so they are in
        // place here. A Builder setter that was never called leaves its field null.
        tvTitle.setText(title);
        tvDesc.setText(desc);
        sdvPic.setOriginImage(imgUrl);

        tvCancel.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                addActionPoint(3);
                dismiss();
            }
        });

        tvOk.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // VipConst.getVipUrl picks the page from `from`, which is 0 when Builder.setFrom
                // was never called.
                SogameWebViewActivity.start(
                        getContext(),
                        getContext().getString(R.string.vip_title),
                        VipConst.getVipUrl(from));
                dismiss();
                // Logging after dismiss still works, because addActionPoint reads only logAction
                // and not the views.
                addActionPoint(2);
            }
        });

        // Closing by the back key or by a touch outside goes through neither click listener, so no
        // event is logged for those closes.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }
    
    /**
     * Must run after setContentView, because findViewById only finds views in the layout that has
     * been set.
     */
    private void initViews() {
        tvTitle = (TextView)findViewById(R.id.tv_title);
        tvDesc = (TextView)findViewById(R.id.tv_desc);
        tvCancel = (TextView)findViewById(R.id.tv_cancel);
        tvOk = (TextView)findViewById(R.id.tv_ok);
        sdvPic = (SogameDraweeView)findViewById(R.id.sdv_pic);
        
        tvTitle.getPaint().setFakeBoldText(true);
        tvOk.getPaint().setFakeBoldText(true);
    }

    /**
     * Sends an event named by logAction with a one-entry map; for example, action 2 gives
     * {"action":"2"}. It does nothing when logAction is null or empty.
     */
    final void addActionPoint(int action) {
        if (!TextUtils.isEmpty(logAction)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("action", String.valueOf(action));
            Statistics.onEvent(logAction, map);
        }
    }


    /**
     * Collects the dialog's values. Each call to show() builds a new dialog from the stored
     * Activity, so calling it twice shows two dialogs.
     */
    public static class Builder {
        private Activity mActivity;

        private String title;
        private String desc;
        private String imgUrl;
        private String logAction;
        private int from;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder setImg(String imgUrl) {
            this.imgUrl = imgUrl;
            return this;
        }

        public Builder setLogAction(String logAction) {
            this.logAction = logAction;
            return this;
        }

        public Builder setFrom(int from) {
            this.from = from;
            return this;
        }

        public void show() {
            VipGuideOpenDialog dialog = new VipGuideOpenDialog(mActivity);
            dialog.title = title;
            dialog.desc = desc;
            dialog.imgUrl = imgUrl;
            dialog.logAction = logAction;
            dialog.from = from;
            dialog.show();
        }
    }
    
}

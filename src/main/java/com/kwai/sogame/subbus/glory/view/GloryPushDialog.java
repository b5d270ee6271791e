/*
 * A centered dialog that announces a newly earned glory. The constructor inflates the layout and
 * finds the views; bindData fills them from a GloryPushData and returns the dialog, so it can be
 * chained with setupButtons and show. The medal name and the medal icon each appear only when
 * non-empty, so an item without a medal hides both.
 */
package com.kwai.sogame.subbus.glory.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.kwai.chat.components.clogic.app.AppContextHolder;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.subbus.glory.data.GloryPushData;

public class GloryPushDialog extends Dialog {

    private SogameDraweeView gloryImage;
    private SogameDraweeView medalImage;
    private BaseTextView nameText;
    private BaseTextView tipText;
    private BaseTextView medalNameText;
    private BaseTextView okButton;

    public GloryPushDialog(@NonNull Context context) {
        super(context, R.style.CenterThemeDialog);
        setContentView(R.layout.dialog_new_glory);
        gloryImage = (SogameDraweeView) findViewById(R.id.img_dialog_newglory_glory);
        medalImage = (SogameDraweeView) findViewById(R.id.img_dialog_newglory_medal);
        nameText = (BaseTextView) findViewById(R.id.txt_dialog_newglory_name);
        tipText = (BaseTextView) findViewById(R.id.txt_dialog_newglory_tip);
        medalNameText = (BaseTextView) findViewById(R.id.txt_dialog_newglory_medalname);
        okButton = (BaseTextView) findViewById(R.id.txt_dialog_newglory_btnok);
    }

    public GloryPushDialog bindData(GloryPushData data){
        gloryImage.loadImage(data.getIcon());
        nameText.setText(data.getName());
        tipText.setText(data.getTip());

        if(!TextUtils.isEmpty(data.getMedalName())){
            medalNameText.setVisibility(View.VISIBLE);
            // The medal name is formatted into a resource string through the application context,
            // not through the dialog's own context.
            medalNameText.setText(
                    AppContextHolder.getContext().getResources().getString(R.string.glory_dialog_medal_tip, data.getMedalName()));
        }else{
            medalNameText.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(data.getMedalIcon())){
            medalImage.setVisibility(View.VISIBLE);
            medalImage.showImage(data.getMedalIcon());
        }else{
            medalImage.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Until this is called the OK button does nothing; after it, the OK button, the back key and a
     * touch outside each close the dialog.
     */
    public GloryPushDialog setupButtons(){
        okButton.setOnClickListener(onOkClickListener);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        return this;
    }

    private View.OnClickListener onOkClickListener = view -> {
        // The id check limits dismissal to the OK button, even if this listener is attached to
        // other views.
        if(view.getId() == R.id.txt_dialog_newglory_btnok){
            dismiss();
        }
    };
}

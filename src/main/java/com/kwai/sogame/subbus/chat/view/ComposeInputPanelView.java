/*
 * A chat compose bar, inflated from one layout, that binds its buttons, input field and send
 * button, then spaces the buttons evenly across the screen. The input field is capped at 2000
 * characters through ComposeInputMaxLengthListener and renders smileys through SmileyInputFilter
 * sized to the field's text size. This class sets no click listeners; the owner gets each view
 * through the getters and wires behaviour itself.
 */
package com.kwai.sogame.subbus.chat.view;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseEditText;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.ui.smiley.SmileyInputFilter;

public class ComposeInputPanelView extends FrameLayout {
    protected SogameDraweeView phoneButton;
    protected ImageView gameButton;
    protected ImageView giftButton;
    protected ImageView audioRecordButton;
    protected ImageView photoAlbumButton;
    protected ImageView smileyButton;
    protected BaseEditText inputEdit;
    protected TextView sendButton;
    protected View inputArea;
    protected View audioRecordArea;

    public ComposeInputPanelView(@NonNull Context context) {
        super(context);
        initView();
    }

    public ComposeInputPanelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ComposeInputPanelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Runs from every constructor. The inflate must come first, because every findViewById and
     * updateMargins depends on the inflated children.
     */
    public void initView() {
        inflate(getContext(), R.layout.view_compose_input_panel, this);
        phoneButton = (SogameDraweeView) findViewById(R.id.phone_btn);
        gameButton = (ImageView) findViewById(R.id.game_btn);
        giftButton = (ImageView) findViewById(R.id.gift_btn);
        audioRecordButton = (ImageView) findViewById(R.id.audio_record_btn);
        photoAlbumButton = (ImageView) findViewById(R.id.photo_album_btn);
        smileyButton = (ImageView) findViewById(R.id.smiley_btn);
        inputEdit = (BaseEditText) findViewById(R.id.input_edit);
        sendButton = (TextView) findViewById(R.id.send_btn);
        inputArea = findViewById(R.id.input_area);
        audioRecordArea = findViewById(R.id.audio_record_area);
        inputEdit.setMaxLength(2000, new ComposeInputMaxLengthListener(this));
        // setFilters replaces the field's whole filter array with this single smiley filter.
        inputEdit.setFilters(new InputFilter[]{new SmileyInputFilter(inputEdit.getTextSize())});
        updateMargins();
        phoneButton.setImageURI(Uri.parse("res://com.kwai.sogame/2131231957"));
    }

    /**
     * Subtracts 200 dp from the screen's short side and divides the rest by 7 to get each button's
     * left margin. For example, at 1080 px and density 3: (1080 - 600) / 7 = 68 px. Right margins
     * are zeroed, and a short side under 200 dp gives negative margins.
     */
    public void updateMargins() {
        int buttonWidth = DisplayUtils.dpToPx(AppContext.getContext(), 200);
        int padding = (ScreenMetrics.getShortSide() - buttonWidth) / 7;
        // The cast requires each button's parent in the layout to be a RelativeLayout; any other
        // parent throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) audioRecordButton.getLayoutParams();
        layoutParams.leftMargin = padding;
        layoutParams.rightMargin = 0;
        audioRecordButton.setLayoutParams(layoutParams);
        layoutParams = (RelativeLayout.LayoutParams) giftButton.getLayoutParams();
        layoutParams.leftMargin = padding;
        layoutParams.rightMargin = 0;
        giftButton.setLayoutParams(layoutParams);
        layoutParams = (RelativeLayout.LayoutParams) phoneButton.getLayoutParams();
        layoutParams.leftMargin = padding;
        layoutParams.rightMargin = 0;
        phoneButton.setLayoutParams(layoutParams);
        layoutParams = (RelativeLayout.LayoutParams) gameButton.getLayoutParams();
        layoutParams.leftMargin = padding;
        layoutParams.rightMargin = 0;
        gameButton.setLayoutParams(layoutParams);
        layoutParams = (RelativeLayout.LayoutParams) photoAlbumButton.getLayoutParams();
        layoutParams.leftMargin = padding;
        layoutParams.rightMargin = 0;
        photoAlbumButton.setLayoutParams(layoutParams);
        layoutParams = (RelativeLayout.LayoutParams) smileyButton.getLayoutParams();
        layoutParams.leftMargin = padding;
        layoutParams.rightMargin = 0;
        smileyButton.setLayoutParams(layoutParams);
    }

    public SogameDraweeView getPhoneButton() {
        return phoneButton;
    }

    public ImageView getGameButton() {
        return gameButton;
    }

    public ImageView getGiftButton() {
        return giftButton;
    }

    public ImageView getAudioRecordButton() {
        return audioRecordButton;
    }

    public ImageView getPhotoAlbumButton() {
        return photoAlbumButton;
    }

    public ImageView getSmileyButton() {
        return smileyButton;
    }

    public BaseEditText getInputEdit() {
        return inputEdit;
    }

    public TextView getSendButton() {
        return sendButton;
    }
}

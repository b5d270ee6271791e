/*
 * Screen for creating a chat room. onCreate builds the views and a ChatRoomCreatePresenter, starts
 * a CommonDialog, and asks the presenter for barrage data. Room settings arrive through
 * showRoomSettings. It fills in a random topic, shows the first background and starts a loop that
 * feeds marquee text into the texture view every ten seconds. switchCover, randomizeTopic,
 * submitTopic and togglePublic all work on the shared roomInfo, bgIndex, currentCover and isPublic
 * state. A created room comes back through showRoomInfo, which enters it and closes the screen.
 */
package com.kwai.sogame.subbus.chatroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.chat.components.commonview.baseview.BaseEditText;
import com.kwai.chat.commonview.textview.DrawableCenterTextView;
import com.kwai.chat.components.commonview.view.CommonDialog;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.view.AnimTextureView;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomDetailInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomTopicData;
import com.kwai.sogame.subbus.chatroom.presenter.ChatRoomCreatePresenter;
import com.kwai.sogame.subbus.chatroom.iview.ChatRoomInfoView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ChatRoomCreateActivity extends BaseFragmentActivity implements ChatRoomInfoView {
    /**
     * Holds the topic text: submitTopic reads it and randomizeTopic overwrites it.
     */
    BaseEditText inputEdit;
    private CommonDialog loadingDialog;

    private ChatRoomCreatePresenter presenter;
    private ChatRoomTopicData roomInfo;

    private SogameDraweeView coverView;
    private View randomButton;
    private TextView createButton;
    private DrawableCenterTextView changeBgButton;
    private DrawableCenterTextView roomTypeButton;
    private View closeView;

    private AnimTextureView textureView;
    /**
     * Background image last shown; it is sent with the create request and stays null if the
     * settings never supply backgrounds.
     */
    private String currentCover;

    /**
     * Index into roomInfo.backgroundImgs; it starts at 0 and switchCover keeps it below the list
     * size.
     */
    private int bgIndex = 0;
    /**
     * Set once settings arrive. Until then switchCover and randomizeTopic return early, so
     * roomInfo is non-null whenever they read it.
     */
    private boolean hasRoomInfo;
    private boolean isPublic;

    /**
     * One listener instance is attached to all five buttons in initViews.
     */
    private SafeClickListener clickListener = new CreateRoomClickListener(this);

    private View headView;

    private void adjustHeader() {
        // 沉浸式状态栏下, 顶部占位视图高度设为状态栏高度
        if (ActivityHelper.isImmersiveEnabled()) {
            headView.setVisibility(View.VISIBLE);
            // New RelativeLayout params: the width is the screen's short side and the height is
            // the status bar height.
            RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(ScreenMetrics.getShortSide(), AppUtils.getStatusBarHeight(this));
            headView.setLayoutParams(headerParams);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.enableImmersive(this);
        ActivityHelper.setStatusBarDarkText(this, false);
        setContentView(R.layout.activity_chatroom_create);
        parseIntent(getIntent());
        initViews(savedInstanceState);
        // Must come after initViews, which creates the presenter this call uses; in the other
        // order the presenter would still be null.
        dismissLoadingDialog();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // loadingDialog is created in initViews during onCreate, so it is already set when
        // onResume runs.
        loadingDialog.setActive(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        loadingDialog.setActive(false);
    }

    @Override
    protected void onDestroy() {
        if (null != loadingDialog) {
            // Released only if it was created.
            loadingDialog.release();
        }
        super.onDestroy();
    }

    private void dismissLoadingDialog() {
        presenter.loadBarrage();
    }

    private void initViews(Bundle savedInstanceState) {
        presenter = new ChatRoomCreatePresenter(this);

        headView = findViewById(R.id.top_head);
        adjustHeader();
        closeView = findViewById(R.id.img_chatroomcreate_close);
        coverView = (SogameDraweeView) findViewById(R.id.img_chatroomcreate_pic);
        textureView = (AnimTextureView) findViewById(R.id.texture_chatroomcreate);
        textureView.setBarrageListener(new RandomNameListener(this));
        inputEdit = (BaseEditText) findViewById(R.id.edit_chatroomcreate_input);
        randomButton = findViewById(R.id.txt_chatroomcreate_random_btn);
        changeBgButton = (DrawableCenterTextView) findViewById(R.id.txt_chatroomcreate_changebg_btn);
        roomTypeButton = (DrawableCenterTextView) findViewById(R.id.txt_chatroomcreate_roomtype_btn);
        createButton = (TextView) findViewById(R.id.txt_chatroomcreate_create_btn);
        // Creates and starts loadingDialog here, before onResume and onPause touch it.
        showLoading();

        randomButton.setOnClickListener(clickListener);
        createButton.setOnClickListener(clickListener);
        changeBgButton.setOnClickListener(clickListener);
        roomTypeButton.setOnClickListener(clickListener);
        closeView.setOnClickListener(clickListener);
    }

    private void showLoading() {
        loadingDialog = new CommonDialog(this);
        loadingDialog.start();
    }

    private void parseIntent(Intent intent) {
        // 默认公开房间
        isPublic = true;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ChatRoomCreateActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void showRoomSettings(ChatRoomTopicData info) {
        // Null settings are ignored and the screen stays as it was.
        if (null == info) {
            return;
        }
        roomInfo = info;
        hasRoomInfo = true;
        // randomizeTopic checks hasRoomInfo, so it must run after the two assignments above.
        randomizeTopic();
        if (null != roomInfo.backgroundImgs && roomInfo.backgroundImgs.size() > 0) {
            // Shows the background at bgIndex, which is 0 on the first load.
            currentCover = roomInfo.backgroundImgs.get(bgIndex);
            coverView.setOriginImage(currentCover);
        }
        startCoverCycle();
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        // Rx work bound through this transformer stops when the activity is destroyed.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void showRoomInfo(ChatRoomDetailInfo roomDetailInfo) {
        if (roomDetailInfo == null) {
            return;
        }
        // Hands the new room to ChatRoomManager and then closes this screen.
        ChatRoomManager.getInstance().enterRoom(roomDetailInfo);
        finish();
    }

    private void startCoverCycle() {
        // Copied so the padding below never changes roomInfo.playerMarquees.
        List<String> barrages = new ArrayList<>(roomInfo.playerMarquees);
        // Pads the list to ten entries with operation topics, taken from index 0. With 4 marquees
        // and 3 topics, the loop runs for i from 0 to 5, adds topics 0 to 2 and yields 7 items.
        // With 10 or more marquees nothing is added.
        int endBarragesSize = 10;
        int originBarrageSize = barrages.size();
        if (originBarrageSize < endBarragesSize) {
            for (int i = 0; i < endBarragesSize - originBarrageSize; i++) {
                if (i < roomInfo.operationTopics.size()) {
                    barrages.add(roomInfo.operationTopics.get(i));
                }
            }
        }
        textureView.addBarrages(5, 15, barrages);
        // Reschedules itself every 10 seconds, rebuilding the list and adding it again each time.
        postDelayedSafely(() -> startCoverCycle(), 10 * 1000L);
    }

    /**
     * 切换背景
     */
    final void switchCover() {
        if (!hasRoomInfo || null == roomInfo.backgroundImgs || roomInfo.backgroundImgs.isEmpty()) {
            return;
        }
        // Advances with wrap-around: with 3 images, index 2 goes to 3 and is then reduced to 0.
        bgIndex++;
        int size = roomInfo.backgroundImgs.size();
        if (bgIndex >= size) {
            bgIndex -= size;
        }
        currentCover = roomInfo.backgroundImgs.get(bgIndex);
        coverView.setOriginImage(currentCover);
    }

    /**
     * 随机选择话题
     */
    final void randomizeTopic() {
        // Returns before settings arrive or when there are no topics; nextInt needs a positive
        // bound.
        if (!hasRoomInfo || roomInfo.allTopics.size() <= 0) {
            return;
        }
        // Picks an index from 0 up to size minus 1, using a fresh Random on each call.
        String topic = roomInfo.allTopics.get(new Random().nextInt(roomInfo.allTopics.size()));
        inputEdit.setText(topic);
        if (inputEdit.getText() != null) {
            // Puts the cursor after the inserted topic.
            inputEdit.setSelection(inputEdit.getText().length());
        }
    }

    /**
     * 以输入的话题创建房间
     */
    final void submitTopic() {
        String topic = inputEdit.getEditableText().toString();
        // An empty input shows a tip and sends nothing.
        if (TextUtils.isEmpty(topic)) {
            showTip(R.string.chatroomcreate_submit_topic_empty);
            return;
        }
        // Topics longer than 15 characters are rejected: a 15-character topic passes and a
        // 16-character one shows the max-length tip.
        if (topic.length() > 15) {
            showTip(R.string.chatroomcreate_submit_topic_maxlength);
            return;
        }
        // currentCover may be null here when the settings had no background images.
        presenter.createChatRoom(topic, currentCover, isPublic);
    }

    /**
     * 修改房间是否公开
     */
    final void togglePublic() {
        isPublic = !isPublic;
        // The icon and label follow the new value: public uses chatroom_create_public and the
        // public-room text, otherwise the private drawable and text.
        roomTypeButton.setCompoundDrawablesWithIntrinsicBounds(isPublic ? getResources().getDrawable(R.drawable.chatroom_create_public) : getResources().getDrawable(R.drawable.chatroom_create_private), null, null, null);
        roomTypeButton.setText(isPublic ? R.string.chatroomcreate_publicroom : R.string.chatroomcreate_privateroom);
    }
}

/*
 * Hosts the feed composer: a text box plus at most one kind of attachment, chosen by mediaType (1
 * or 2 for images or one video in a grid, 3 for a recorded voice clip, 4 for a karaoke recording),
 * with an optional topic and city tag. Other screens and recorders report back through EventBus
 * events, activity results and the PublishCallback and LocationTopicView methods. Each of these
 * writes the shared fields selectedMedia, voicePath, ktvFilePath, topic or city, then refreshes
 * the grid height and the publish button colour. Voice recording moves through publishState:
 * ST_INPUT before recording, ST_PUBLISH while recording, ST_PREVIEW once a clip exists and
 * ST_UPLOAD after the clip is handed over for sending. publish() turns whichever attachment is
 * present into a numeric feed type and passes every field to PublishPresenter, while the static
 * start methods gate entry and put scene, topic or karaoke file into the intent that parseIntent
 * reads.
 */
package com.kwai.sogame.subbus.feed.publish;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.appbiz.media.LocalMediaItem;
import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.player.PlayObserver;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.baseview.BaseEditText;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshGridView;
import com.kwai.chat.components.location.core.LocationInfo;
import com.kwai.chat.components.location.core.LocationManager2;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.utils.TimeUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.audio.SoundManager;
import com.kwai.sogame.combus.config.MimeTypes;
import com.kwai.sogame.combus.device.DeviceManager;
import com.kwai.sogame.combus.event.ProfileEvent;
import com.kwai.sogame.combus.permission.PermissionActivity;
import com.kwai.sogame.combus.permission.PermissionChecker;
import com.kwai.sogame.combus.relation.profile.data.GeoLocation;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.subbus.liveanswer.ui.RingProgressBar;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.combus.util.KeyboardUtil;
import com.kwai.sogame.combus.videoprocess.VideoProcessManager;
import com.kwai.sogame.combus.videoprocess.model.EncodeParams;
import com.kwai.sogame.combus.videoprocess.event.AttachmentHolder;
import com.kwai.sogame.combus.videoprocess.event.AttachmentInfo;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.feed.FeedController;
import com.kwai.sogame.subbus.feed.data.FeedCity;
import com.kwai.sogame.subbus.feed.data.FeedTopic;
import com.kwai.sogame.subbus.feed.data.KtvAttachmentExtra;
import com.kwai.sogame.subbus.feed.enums.FeedSceneEnum;
import com.kwai.sogame.subbus.feed.event.KtvRecordFinishEvent;
import com.kwai.sogame.subbus.feed.ktv.KtvMusicActivity;
import com.kwai.sogame.subbus.feed.manager.FeedPublishManager;
import com.kwai.sogame.subbus.feed.publish.adapter.DragHelperCallback;
import com.kwai.sogame.subbus.feed.publish.adapter.FeedPublishAdapter;
import com.kwai.sogame.subbus.feed.publish.adapter.FeedPublishTagAdapter;
import com.kwai.sogame.subbus.feed.publish.data.IdCounter;
import com.kwai.sogame.subbus.feed.publish.data.SequenceLocalMediaItem;
import com.kwai.sogame.subbus.feed.publish.event.MediaItemEvent;
import com.kwai.sogame.subbus.feed.publish.event.SeqMediaChooseOkEvent;
import com.kwai.sogame.subbus.feed.publish.event.SeqMediaSelectedEvent;
import com.kwai.sogame.subbus.feed.publish.presenter.PublishPresenter;
import com.kwai.sogame.subbus.feed.publish.view.LocationTopicView;
import com.kwai.sogame.subbus.feed.publish.view.PublishCallback;
import com.kwai.sogame.subbus.feed.publish.voice.VoiceRecorder;
import com.kwai.sogame.subbus.feed.publish.widget.ForbidableScrollView;
import com.kwai.sogame.subbus.feed.ui.KtvElementView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发布界面
 */
public class FeedPublishActivity extends BaseFragmentActivity implements FeedPublishAdapter.PicsListener,
        FeedPublishTagAdapter.TagListener, PublishCallback, LocationTopicView {
    // view state
    static final int ST_INPUT = 0;
    /**
     * publishState holds one of these values; ST_PUBLISH is what startVoiceRecording sets while
     * audio is being captured, and onBackPressed ignores the back key in that state.
     */
    static final int ST_PUBLISH = 1;
    static final int ST_PREVIEW = 2;
    static final int ST_UPLOAD = 3;
    // from
    private static final String FROM = "FeedPublishActivity";

    /**
     * Intent extra keys written by the static start methods and read back in parseIntent; the
     * three karaoke keys after the file path are only read when BUNDLE_KEY_KTV_FILEPATH is
     * present.
     */
    private static final String BUNDLE_KEY_SCENE = "bundle_key_scene";

    private static final String BUNDLE_KEY_TOPIC = "bundle_key_topic";
    private static final String BUNDLE_KEY_KTV_FILEPATH = "bundle_key_ktv_filepath";
    private static final String BUNDLE_KEY_KTV_DURATION = "bundle_key_ktv_duration";
    private static final String BUNDLE_KEY_KTV_MIMETYPE = "bundle_key_ktv_mimetype";
    private static final String BUNDLE_KEY_KTV_EXTRA = "bundle_key_ktv_extra";
    // voice anim
    static final int[] voiceWaveIcons = {R.drawable.voice_left_w_03, R.drawable.voice_left_w_01, R.drawable.voice_left_w_02};
    // 话题选择请求码
    private static final int TOPIC_CHANGE_REQCODE = 0x00000101;

    //水平方向空隙：（上层屏幕宽度 - (媒体间隔*(每行最多个数-1)) - (内短线距离*2))/每行个数
    private static final int spaceItemHorizontal = DisplayUtils.dpToPx(AppContext.getContext(), 6);
    //最外层短线到屏幕的间隔
    private static final int innerBorder = DisplayUtils.dpToPx(AppContext.getContext(), 8);
    // 单个Item尺寸
    public static final int itemSize = (ScreenMetrics.getShortSide() - (spaceItemHorizontal * 4) - (innerBorder * 2)) / 3;

    /**
     * Created in initViews with this activity passed to it; publish, loadCity and loadTopics are
     * the requests sent to it.
     */
    private PublishPresenter presenter;

    // 媒体类型
    int mediaType = 1;
    private BaseTextView cancelText;
    private BaseTextView publishText;
    private MySwipeRefreshGridView mediaGrid;
    private ForbidableScrollView contentScroll;
    BaseEditText contentEdit;
    private BaseImageView albumButton;
    private BaseImageView cameraButton;
    private BaseImageView voiceButton;
    private BaseImageView ktvButton;
    //照片的adapter
    private FeedPublishAdapter mediaAdapter;
    //照片列表grid 标签栏recycler
    private GridLayoutManager gridLayoutManager;
    private RecyclerView tagRecycler;
    //adapter of 标签栏
    private FeedPublishTagAdapter tagAdapter;
    private ItemTouchHelper dragHelper;
    // voice
    private View voicePanel;
    private View voiceCoverView;
    private BaseImageView voiceOperationButton;
    private BaseTextView voiceBottomTip;
    private BaseTextView voiceTopTip;
    private BaseTextView voiceDurationText;
    private RingProgressBar voiceProgress;
    private View voiceContent;
    private View voicePlayBar;
    private BaseTextView voiceContentDuration;
    private BaseImageView voiceDeleteButton;
    BaseImageView voiceAnimView;
    //当前页面状态
    int publishState;
    //语音文件
    private String voicePath;
    //语音时长
    long voiceDuration;
    /**
     * Karaoke attachment state, filled from the intent in parseIntent or from a
     * KtvRecordFinishEvent; a non-null ktvFilePath counts as content in hasContent and blocks the
     * image and voice types in selectMediaType.
     */
    private View ktvContentView;
    private View ktvDeleteView;
    KtvElementView ktvElementView;
    String ktvFilePath;
    long ktvDuration;
    String ktvMimeType;
    KtvAttachmentExtra ktvExtra;
    /**
     * Whether the shared SoundManager player is playing the karaoke file; toggleKtvPlay flips it
     * and setKtvPanelVisible resets it to false.
     */
    boolean ktvPlaying;
    //语音录制file
    VoiceRecorder voiceRecorder;
    //话题
    private FeedTopic topic;
    /**
     * city and location are filled by the location flow (ProfileEvent, then showCity) and are sent
     * with the feed only while topicAttached is true.
     */
    private FeedCity city;
    private GeoLocation location;
    /**
     * True while the city tag is shown; toggleLocation reads it to choose between detaching the
     * tag and starting the location steps.
     */
    private boolean topicAttached;
    /**
     * Millisecond timestamp taken in parseIntent and kept as a string; submitVoice parses it back
     * with Long.parseLong and publish sends it unchanged, so it must stay a plain decimal number.
     */
    private String sessionId;
    long startTime;
    int pendingCount;
    // 场景值
    private int sceneType;
    /**
     * Encoding info for the selected video as JSON; overwritten by each attachment's extra in
     * addAttachment and by default EncodeParams when the gallery confirms a choice.
     */
    String videoInfoJson;
    //结果list
    ArrayList<SequenceLocalMediaItem> selectedMedia = new ArrayList<>(9);
    /**
     * Paths of images added through addAttachment; a video clears the set and removeMedia drops
     * entries, so its size, sent with publish, counts only those additions.
     */
    private Set<String> selectedPaths = new HashSet<>(9);
    /**
     * Per-path draft tags: the AttachmentInfo handler adds one, removeMedia drops one, a video
     * clears them all, and publish sends the whole set as JSON.
     */
    private IdCounter draftData;
    // 是否正在发送
    private boolean publishing;

    /**
     * One listener instance serves every clickable control wired in initViews; it is given this
     * activity so it can call back into it.
     */
    private View.OnClickListener clickListener = new PublishClickListener(FeedPublishActivity.this);
    private PhoneStateListener phoneStateListener = new CallStateListener(FeedPublishActivity.this);
    // 语音上传回调
    private PlayObserver voiceUploadCallback = new VoiceUploadCallback(this, null);


    /**
     * Order matters: parseIntent fills the karaoke and topic fields that initViews and setupPage
     * read, and initViews creates tagAdapter, contentEdit and the grid that setupPage uses.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.applyWindowStyle(this);
        ActivityHelper.setStatusBarStyle(FeedPublishActivity.this, R.color.white, true);
        setContentView(R.layout.activity_publish);

        parseIntent(getIntent());
        initViews(savedInstanceState);

        initVideoProcess();
        setupPage();

        // 检测设备指纹
        DeviceManager.getInstance().uploadFingerprintAsync(3);
    }

    private void initVideoProcess() {
        VideoProcessManager.getInstance().initEditorSdk(AppContext.getContext());
    }

    /**
     * Back is swallowed while recording (ST_PUBLISH); in ST_UPLOAD the clip is first moved back to
     * preview, then exitPage chooses between finishing at once and asking for confirmation.
     */
    @Override
    public void onBackPressed() {
        if(publishState == ST_PUBLISH) {
            return;
        }
        if(publishState == ST_UPLOAD) {
            finishVoiceRecording();
        }
        exitPage();
    }

    /**
     * Leaving the screen while recording calls handleVoiceStop, which in ST_PUBLISH stops the
     * recorder, but not when the activity is already finishing or destroyed; in ST_UPLOAD the page
     * returns to the preview state.
     */
    @Override
    protected void onStop() {
        if(publishState == ST_PUBLISH) {
            if(!isFinishing() && !isDestroyed()) {
                this.handleVoiceStop();
            }
        } else if(publishState == ST_UPLOAD) {
            finishVoiceRecording();
        }
        super.onStop();
    }

    /**
     * The phone listener is removed here too, so it is dropped even when the activity ends without
     * going through exitPage or dismissLoadingDialog.
     */
    @Override
    protected void onDestroy() {
        unregisterPhoneListener();
        super.onDestroy();
    }

    /**
     * parseIntent leaves topicAttached false, so toggleLocation here starts the location steps or
     * asks for permission. The focus request is posted rather than run directly, so it runs after
     * onCreate returns.
     */
    private void setupPage() {
        setInitialTopic(topic);
        postSafely(() -> contentEdit.requestFocus());

        toggleLocation();
        resizeMediaGrid();
        updatePublishButton();
        registerPhoneListener();
    }

    /**
     * Resets per-session state first, so every launch starts at ST_INPUT with a fresh sessionId,
     * empty draft tags and publishing false. A missing scene extra leaves sceneType at 0, and
     * karaoke duration, MIME type and extra are only read when a file path is present.
     */
    private void parseIntent(Intent intent) {
        topicAttached = false;
        publishState = ST_INPUT;
        sessionId = String.valueOf(System.currentTimeMillis());
        draftData = new IdCounter();
        publishing = false;
        if(intent != null) {
            if (intent.hasExtra(BUNDLE_KEY_SCENE)) {
                sceneType = intent.getIntExtra(BUNDLE_KEY_SCENE, 0);
            }
            if (intent.hasExtra(BUNDLE_KEY_TOPIC)) {
                topic = intent.getParcelableExtra(BUNDLE_KEY_TOPIC);
            }
            if (intent.hasExtra(BUNDLE_KEY_KTV_FILEPATH)) {
                ktvFilePath = intent.getStringExtra(BUNDLE_KEY_KTV_FILEPATH);
                if (intent.hasExtra(BUNDLE_KEY_KTV_DURATION)) {
                    ktvDuration = intent.getLongExtra(BUNDLE_KEY_KTV_DURATION, 0);
                }
                if (intent.hasExtra(BUNDLE_KEY_KTV_MIMETYPE)) {
                    ktvMimeType = intent.getStringExtra(BUNDLE_KEY_KTV_MIMETYPE);
                }
                if (intent.hasExtra(BUNDLE_KEY_KTV_EXTRA)) {
                    ktvExtra = intent.getParcelableExtra(BUNDLE_KEY_KTV_EXTRA);
                }
            }
        }
    }

    /**
     * Builds a three-column media grid with drag reordering (the ItemTouchHelper is attached to
     * the RecyclerView and handed to the adapter) and a wrapping flexbox tag row; every button
     * shares clickListener.
     */
    private void initViews(Bundle savedInstanceState) {
        presenter = new PublishPresenter(this);
        cancelText = findViewById(R.id.txt_publish_cancel);
        publishText = findViewById(R.id.txt_publish_publish);
        contentEdit = findViewById(R.id.edit_publish_content);
        mediaGrid = findViewById(R.id.grid_publish);
        albumButton = findViewById(R.id.img_publish_album);
        cameraButton = findViewById(R.id.img_publish_camera);
        voiceButton = findViewById(R.id.img_publish_voice);
        ktvButton = findViewById(R.id.img_publish_ktv);
        contentScroll = findViewById(R.id.scroll_publish_content);
        tagRecycler = findViewById(R.id.recycler_tags);
        voicePanel = findViewById(R.id.rl_publish_voice_panel);
        voiceCoverView = findViewById(R.id.view_publish_voice_recordcover);
        voiceOperationButton = findViewById(R.id.img_publish_voice_operation);
        voiceBottomTip = findViewById(R.id.txt_publish_voice_bottom_tip);
        voiceTopTip = findViewById(R.id.txt_publish_voice_top_tip);
        voiceDurationText = findViewById(R.id.txt_publish_voice_duration);
        voiceProgress = findViewById(R.id.pgbar_publish_voice);
        voiceContent = findViewById(R.id.ll_publish_voice_content);
        voicePlayBar = findViewById(R.id.fl_publish_voice_playbar);
        voiceContentDuration = findViewById(R.id.txt_publish_voice_content_duration);
        voiceDeleteButton = findViewById(R.id.img_publish_voice_delete);
        voiceAnimView = findViewById(R.id.img_publish_voice_anim);
        ktvContentView = findViewById(R.id.ll_publish_ktv_content);
        ktvDeleteView = findViewById(R.id.img_publish_ktv_delete);
        ktvElementView = findViewById(R.id.view_publish_ktv_element);
        mediaGrid.setRefreshEnabled(false);
        mediaAdapter = new FeedPublishAdapter(this, mediaGrid.getRecyclerView(), this);
        mediaGrid.setAdapter(mediaAdapter);
        gridLayoutManager = new GridLayoutManager(this, 3);
        mediaGrid.getRecyclerView().setLayoutManager(gridLayoutManager);
        mediaGrid.getRecyclerView().addItemDecoration(new FeedPublishActivity.SpaceItemDecoration());
        // 设置拖拽监听
        dragHelper = new ItemTouchHelper(new DragHelperCallback(mediaAdapter));
        dragHelper.attachToRecyclerView(mediaGrid.getRecyclerView());
        mediaAdapter.attachItemTouchHelper(dragHelper);
        //标签
        tagAdapter = new FeedPublishTagAdapter(this);
        tagAdapter.setTagListener(this);
        tagRecycler.setAdapter(tagAdapter);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        tagRecycler.setLayoutManager(flexboxLayoutManager);
        //按钮
        cancelText.setOnClickListener(clickListener);
        publishText.setOnClickListener(clickListener);
        albumButton.setOnClickListener(clickListener);
        cameraButton.setOnClickListener(clickListener);
        voiceButton.setOnClickListener(clickListener);
        voiceCoverView.setOnClickListener(clickListener);
        voiceOperationButton.setOnClickListener(clickListener);
        voicePlayBar.setOnClickListener(clickListener);
        voiceDeleteButton.setOnClickListener(clickListener);
        ktvDeleteView.setOnClickListener(clickListener);
        ktvButton.setOnClickListener(clickListener);

        contentScroll.setInterceptEnabled(false);
        contentScroll.setTouchListener(new ScrollTouchListener(FeedPublishActivity.this));
        contentEdit.setOnFocusChangeListener(new ContentFocusListener(FeedPublishActivity.this));
        contentEdit.addTextChangedListener(new ContentTextWatcher(FeedPublishActivity.this));
        ktvElementView.setListener(new KtvElementListener(FeedPublishActivity.this));

        // A ktv path from the intent switches to media type 4 and hides the grid.
        // setKtvPanelVisible reads ktvExtra.songName, so ktvExtra must be non-null here; startWithKtv
        // refuses a null extra.
        if(!TextUtils.isEmpty(ktvFilePath)) {
            mediaType = 4;
            setGridVisible(false);
            setKtvPanelVisible(true);
            updatePublishButton();
        }
    }

    /**
     * Drives the recorder from the voice state: ST_INPUT starts it, ST_PUBLISH stops it, and
     * ST_PREVIEW or ST_UPLOAD do nothing. voiceRecorder is created in selectMediaType(3), so that
     * call must come first.
     */
    final void handleVoiceStop() {
        switch (publishState) {
            case ST_INPUT:
                // 开始录制定时任务
                voiceRecorder.start();
                break;
            case ST_PUBLISH:
                // 停止录制定时任务
                voiceRecorder.stop();
                break;
            default:
                break;
        }
    }

    // 更新录音时间
    private void updateVoiceDuration(long ts) {
        // Ticks are shown only while recording, so a late tick after the state has moved on is
        // dropped; ts is cast to int for both the ring, whose maximum is 120000, and the text.
        if (publishState == ST_PUBLISH) {
            this.voiceProgress.setProgress((int) ts);
            this.voiceDurationText.setText(TimeUtils.formatDuration((int) ts));
        }
    }

    // 选择话题
    private void openTopicSelect() {
        // The chosen topic comes back in onActivityResult under TOPIC_CHANGE_REQCODE.
        TopicSelectActivity.start(this, TOPIC_CHANGE_REQCODE);
    }

    // 定位/城市
    private void toggleLocation() {
        // Works as a toggle. An attached city tag is removed; otherwise the flow resumes from the
        // furthest step already done: show a known city, fetch the city for a known location,
        // start locating, or first ask for location permission under request code 8006, whose
        // result onActivityResult handles.
        if(topicAttached) {
            tagAdapter.updateLocation((String)null, false);
            topicAttached = false;
        } else {
            if (PermissionChecker.hasLocationPermission(this)) {
                if(this.location != null) {
                    if(this.city != null) {
                        showCityTag();
                    } else {
                        requestCityByLocation();
                    }
                } else {
                    startLocating();
                }
            } else {
                PermissionActivity.start(this, Manifest.permission.ACCESS_FINE_LOCATION, 8006);
            }
        }
    }

    private void submitVoice() {
        // Sends only when both a recorder and a recorded path exist; the upload result goes to
        // voiceUploadCallback.
        if(voiceRecorder != null && !TextUtils.isEmpty(voicePath)) {
            this.voiceRecorder.send(voicePath, Long.parseLong(sessionId), voiceUploadCallback);
        }
    }

    private void cancelVoiceRecord() {
        if(voiceRecorder != null) {
            voiceRecorder.cancel();
        }
    }

    /**
     * Appends one attachment. sequence is the list size before insertion, so the first item gets
     * 0. A video clears every earlier item, path and draft tag, which keeps it alone at index 0
     * where isVideoSelected looks; images are appended and their path recorded. videoInfoJson
     * takes this attachment's extra in both cases.
     */
    private void addAttachment(Attachment attachment) {
        SequenceLocalMediaItem info = new SequenceLocalMediaItem();
        info.sequence = this.selectedMedia.size();
        info.mediaItem = new LocalMediaItem();
        info.mediaItem.mimeType = attachment.mimeType;
        info.mediaItem.duration = attachment.durationInMs;
        info.mediaItem.path = attachment.filePath;
        info.mediaItem.height = attachment.height;
        info.mediaItem.width = attachment.width;
        info.mediaItem.size = attachment.fileSize;
        this.videoInfoJson = attachment.extra;

        if(MimeTypes.isVideo(attachment.mimeType)) { //video
            selectedMedia.clear();
            selectedPaths.clear();
            draftData.clear();
        } else {
            this.selectedPaths.add(attachment.filePath);
        }
        this.selectedMedia.add(info);
        this.mediaAdapter.setItems(selectedMedia);
        resizeMediaGrid();
        updatePublishButton();
    }

    /**
     * Checks the requested attachment kind against what is already present before switching. Case
     * 1 has no break, so choosing the album also runs case 2's check: an existing video, voice
     * clip or karaoke file shows a tip and returns. Voice (3) is blocked by media or karaoke, and
     * karaoke (4) by media or voice; mediaType changes only after these checks pass.
     */
    void selectMediaType(int mediaType) {
        switch (mediaType) {
            case 1:
                if(isVideoSelected()) {
                    showTip(R.string.feed_publish_only_one_video_permitted);
                    return;
                }
            case 2:
                if(voicePath != null || ktvFilePath != null) {
                    showTip(R.string.feed_publish_type_limit);
                    return;
                }
                break;
            case 3:
                if(!selectedMedia.isEmpty() || ktvFilePath != null) {
                    showTip(R.string.feed_publish_type_limit);
                    return;
                }
                break;
            case 4:
                if(!selectedMedia.isEmpty() || voicePath != null) {
                    showTip(R.string.feed_publish_type_limit);
                    return;
                }
                break;
            default:
                break;
        }

        this.mediaType = mediaType;
        // 切换控件
        switch (this.mediaType) {
            case 1:
                setVoicePanelVisible(false);
                voiceContent.setVisibility(View.GONE);
                setGridVisible(true);
                // The gallery receives the current selection, this instance's hashCode as the key
                // the SeqMedia events must echo back, and a limit of 9 items.
                GalleryWallActivity.start(this, this.selectedMedia, String.valueOf(hashCode()),
                        9);
                break;
            case 3:
                if(voiceRecorder == null) {
                    voiceRecorder = new VoiceRecorder(this);
                }
                //权限检测
                KeyboardUtil.hideKeyboard(contentEdit);
                // The permission screen is only launched here; resetVoice still runs below, so the
                // record panel appears even before permission is granted.
                if (!PermissionChecker.hasRecordAudioPermission(this)) {
                    PermissionActivity.start(this,
                            Manifest.permission.RECORD_AUDIO,
                            8013);
                }
                // If a clip was already recorded, the page goes straight to its preview instead of
                // clearing it.
                if(voicePath == null) {
                    resetVoice();
                } else {
                    finishVoiceRecording();
                    showTip(R.string.feed_publish_only_one_voice_permitted);
                }
                break;
            case 4:
                setVoicePanelVisible(false);
                voiceContent.setVisibility(View.GONE);
                setGridVisible(false);
                // The music picker opens only when no karaoke file exists yet; the click is
                // reported in either case.
                if(ktvFilePath == null) {
                    KtvMusicActivity.start(FeedPublishActivity.this, FROM);
                } else {
                    showTip(R.string.feed_publish_only_one_ktv_permitted);
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("from", String.valueOf(FeedSceneEnum.convertScene(sceneType)));
                StatisticsReporter.report("FEED_PUBLISH_KTV_CLICK", map);
                break;
            default:
                break;
        }
    }

    // 更新发布按钮
    final void updatePublishButton() {
        // Only the colour changes; the button stays clickable, and publish() repeats the
        // hasContent check.
        if(this.hasContent()) {
            this.publishText.setTextColor(this.getResources().getColor(R.color.blue_987eff));
        } else {
            this.publishText.setTextColor(this.getResources().getColor(R.color.greycolor_03));
        }
    }

    // 发布
    final void publish() {
        // Returns quietly when there is nothing to send or a publish is already under way.
        if (!this.hasContent()) {
            return;
        }
        if(this.publishing) {
            return;
        }

        // Maps the attachment to a feed type, starting from 1 for text only. For example,
        // mediaType 1 with two images gives 2 and with a video gives 4; mediaType 3 with a clip
        // gives 6 when the recorder reports mode 2 and 3 otherwise; mediaType 4 gives 7 only when
        // both path and extra exist, otherwise it logs and stays 1.
        int type = 1;
        if(this.mediaType == 1 || this.mediaType == 2) {
            if(isVideoSelected()) {
                type = 4;
            } else if(selectedMedia.size() > 0) {
                type = 2;
            }
        } else if(this.mediaType == 3) {
            if(this.voicePath != null) {
                if(voiceRecorder != null) {
                    switch(voiceRecorder.getMode()) {
                        case 2:
                            type = 6;
                            break;
                        default:
                            type = 3;
                            break;
                    }
                } else {
                    type = 3;
                }
            }
        } else if(this.mediaType == 4) {
            if(this.ktvFilePath != null && this.ktvExtra != null) {
                type = 7;
            } else {
                Logger.error(FROM, "desire to publish a ktv feed, while ktv file not found");
            }
        }

        // Text that has 30 or more lines after trimming is refused before publishing is set, so
        // the user can edit and try again: 29 lines pass, 30 fail. The trimmed text is what gets
        // sent.
        String content = contentEdit.getEditableText().toString();
        if(!TextUtils.isEmpty(content)) {
            content = content.trim();
            if (!TextUtils.isEmpty(content)) {
                String[] lines = content.split("\n");
                if (lines.length >= 30) {
                    showTip(R.string.feed_publish_maxlines_limit);
                    return;
                }
            }
        }
        // Set before the hand-off, so further taps return at the check above.
        this.publishing = true;

        // City and location go out only while the city tag is attached; selectedPaths.size()
        // counts images added through addAttachment.
        presenter.publish(type, selectedMedia, voicePath, voiceDuration, ktvFilePath,
                ktvDuration, ktvMimeType, ktvExtra, topicAttached ? city : null,
                topicAttached ? location : null, topic, content, sceneType, sessionId, videoInfoJson,
                selectedPaths.size(), draftData.toJson());
    }

    // 退出页面
    final void exitPage() {
        // An empty draft closes at once after hiding the keyboard, pausing the recorder, removing
        // the phone listener and stopping the shared player; otherwise a dialog asks first.
        if (!hasContent()) {
            KeyboardUtil.hideKeyboard(contentEdit);
            if(voiceRecorder != null) {
                voiceRecorder.pause();
            }
            unregisterPhoneListener();
            SoundManager.getInstance().getPlayer().stop();
            finish();
        } else {
            new MyAlertDialog.Builder(this).setMessage(R.string.feed_publish_verify_quit_msg)
                    .setPositiveButton(R.string.feed_publish_verify_quit_ok, new ExitConfirmListener(FeedPublishActivity.this))
                    .setNegativeButton(R.string.feed_publish_verify_quit_cancel, new CancelDialogListener(FeedPublishActivity.this))
                    .create().show();
        }
    }

    // 定位
    private void startLocating() {
        // Shows a locating label in the tag row; the ProfileEvent handler later reads the fix from
        // LocationManager2.
        tagAdapter.updateLocation(this.getResources().getString(R.string.feed_publish_location_locating), false);
        LocationManager2.getInstance().startLocation();
    }

    // 获取城市信息
    private void requestCityByLocation() {
        // Does nothing without a location; showCity is the callback that receives a city.
        if(this.location != null) {
            presenter.loadCity(this.location);
        }
    }

    // 显示城市信息
    private void showCityTag() {
        // topicAttached becomes true only when a city is known, so a missing city never sends an
        // empty tag.
        if(this.city != null) {
            tagAdapter.updateLocation(this.city.cityName, true);
            this.topicAttached = true;
        }
    }

    /**
     * Sizes the grid by rows: size / 3 + 1 rows, capped at 3 when all 9 are chosen, each row
     * itemSize plus 12dp to match the 6dp top and bottom offsets of SpaceItemDecoration. For
     * example, 0 items give 1 row, 4 give 2, 6 give 3, and 9 give 3 instead of 4. itemSize is
     * (short side − 24dp − 16dp) / 3, so 320px for a 1080px side at density 3.
     */
    private void resizeMediaGrid() {
        int newRow = selectedMedia.size() == 9 ? 3 : selectedMedia.size() / 3 + 1;
        int newHeight = newRow * (DisplayUtils.dpToPx(this, 12) + itemSize);
        ViewGroup.LayoutParams params = this.mediaGrid.getLayoutParams();
        params.height = newHeight;
        this.mediaGrid.setLayoutParams(params);
    }

    void setGridVisible(boolean visible) {
        mediaGrid.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Showing the panel fills song name and duration from ktvExtra and ktvDuration and resets
     * playback to stopped, so ktvExtra must be non-null when visible is true; hiding only changes
     * visibility.
     */
    void setKtvPanelVisible(boolean visible) {
        if(visible) {
            ktvElementView.setElementInfo(ktvExtra.songName, ktvDuration);
            ktvPlaying = false;
            ktvElementView.setPlaying(false);
        }
        ktvContentView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Uses the app-wide SoundManager player, the same one that exitPage and dismissLoadingDialog
     * stop; the play listener is given this activity.
     */
    final void toggleKtvPlay(){
        if(ktvPlaying) {
            ktvElementView.setPlaying(false);
            SoundManager.getInstance().getPlayer().stop();
            ktvPlaying = false;
        } else {
            ktvElementView.setPlaying(true);
            SoundManager.getInstance().getPlayer().setPlayListener(new PublishDelayTask(FeedPublishActivity.this));
            SoundManager.getInstance().getPlayer().play(ktvFilePath);
            ktvPlaying = true;
        }
    }

    /**
     * Asks before dropping the karaoke clip; the removal itself is done by the positive button's
     * listener.
     */
    final void confirmDeleteKtv() {
        new MyAlertDialog.Builder(FeedPublishActivity.this).setMessage(R.string.feed_publish_verify_delete_ktv_msg)
                .setPositiveButton(R.string.feed_publish_verify_delete_ktv_ok, new ResetClickListener(FeedPublishActivity.this))
                .setNegativeButton(R.string.feed_publish_verify_delete_ktv_cancel, new DismissClickListener(FeedPublishActivity.this))
                .create().show();
    }

    /**
     * Opens or closes the panel by height (216dp or 0) instead of visibility; the cast requires
     * the panel's parent to be a RelativeLayout.
     */
    void setVoicePanelVisible(boolean visible) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) voicePanel.getLayoutParams();
        if(visible) {
            params.height = DisplayUtils.dpToPx(this, 216);
        } else {
            params.height = 0;
        }
        voicePanel.setLayoutParams(params);
    }

    private void setVoiceCoverVisible(boolean visible) {
        voiceCoverView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void registerPhoneListener() {
        TelephonyManager tm = (TelephonyManager) (AppContext.getContext().getSystemService(
                Context.TELEPHONY_SERVICE));
        if(tm != null) {
            // The listener is registered in setupPage and removed in exitPage,
            // dismissLoadingDialog and onDestroy.
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    final void unregisterPhoneListener() {
        TelephonyManager tm = (TelephonyManager) (AppContext.getContext().getSystemService(
                Context.TELEPHONY_SERVICE));
        if(tm != null) {
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    /**
     * Returns the voice section to its empty start: clears the clip, cancels recorder activity,
     * opens the panel with the record icon and the timer hidden, shows the grid again and sets
     * ST_INPUT. Used both when entering voice mode and after recorder errors.
     */
    final void resetVoice() {
        voicePath = null;
        voiceDuration = 0;
        cancelVoiceRecord();
        setVoicePanelVisible(true);
        voiceOperationButton.setImageResource(R.drawable.post_btn_record_normal);
        voiceTopTip.setVisibility(View.INVISIBLE);
        voiceDurationText.setVisibility(View.INVISIBLE);
        voiceBottomTip.setText(R.string.feed_publish_voice_start);
        voiceProgress.setVisibility(View.INVISIBLE);
        setVoiceCoverVisible(false);
        setGridVisible(true);
        voiceContent.setVisibility(View.GONE);
        publishState = ST_INPUT;
        updatePublishButton();
    }

    /**
     * Switches the panel to recording: stop icon, elapsed time shown as zero, and a ring with a
     * maximum of 120000 in the same units that showTimestamp delivers. Sets ST_PUBLISH, which
     * handleVoiceStop, onBackPressed and updateVoiceDuration all read.
     */
    private void startVoiceRecording() {
        voiceTopTip.setVisibility(View.VISIBLE);
        voiceDurationText.setVisibility(View.VISIBLE);
        voiceDurationText.setText(R.string.feed_publish_voice_duration_zero);
        voiceOperationButton.setImageResource(R.drawable.post_btn_stop_normal);
        voiceBottomTip.setText(R.string.feed_publish_voice_stop);
        voiceProgress.setVisibility(View.VISIBLE);
        voiceProgress.setMax(120000);
        voiceProgress.setProgress(0);
        setVoiceCoverVisible(true);
        publishState = ST_PUBLISH;
    }

    /**
     * Moves to the preview: hides panel, grid and cover, cancels the recorder and shows the clip
     * row. The label is only rewritten for clips of at least 1000 ms; for example, 75500 ms gives
     * 75 s, then 1 minute and 15 seconds, shown with prime and double-prime marks, while 42000 ms
     * shows only 42 with a double prime. Sets ST_PREVIEW.
     */
    final void finishVoiceRecording() {
        setVoicePanelVisible(false);
        setGridVisible(false);
        setVoiceCoverVisible(false);
        cancelVoiceRecord();
        voiceContent.setVisibility(View.VISIBLE);

        if(this.voiceDuration >= 1000) {
            long seconds = voiceDuration / 1000;
            long minutes = 0;
            if(seconds >= 60) {
                minutes = seconds / 60;
                seconds = seconds % 60;
            }
            StringBuilder sb = new StringBuilder();
            if(minutes > 0) {
                sb.append(minutes);
                sb.append("\u2032");
            }
            sb.append(seconds).append("\u2033");
            this.voiceContentDuration.setText(sb);
        }
        publishState = ST_PREVIEW;
        updatePublishButton();
    }

    /**
     * Hands the clip to the recorder for sending and sets ST_UPLOAD; leaving by back or onStop in
     * this state returns to the preview.
     */
    final void startVoiceUpload() {
        KeyboardUtil.hideKeyboard(this.contentEdit);
        submitVoice();
        publishState = ST_UPLOAD;
    }

    /**
     * A topic from the intent becomes the only entry in the tag row and is preselected; with none,
     * the row is left as the adapter built it.
     */
    private void setInitialTopic(FeedTopic topic) {
        if(topic != null) {
            List<FeedTopic> topics = new ArrayList<>();
            topics.add(topic);
            tagAdapter.setTopics(topics);
            tagAdapter.selectTopic(topic);
        }
    }

    /**
     * null clears both the field and the adapter's selection; a non-null topic is always stored
     * but only highlighted when it has a name.
     */
    private void applyTopic(FeedTopic newTopic, boolean fromSearch) {
        if(newTopic != null) {
            topic = newTopic;
            if(!TextUtils.isEmpty(topic.topicName)) {
                tagAdapter.selectTopic(newTopic);
            }
        } else {
            topic = null;
            tagAdapter.clearSelection();
        }
    }

    /**
     * Checks only the first item, which is where addAttachment leaves a video.
     */
    final boolean isVideoSelected() {
        if(selectedMedia.size() > 0) {
            return MimeTypes.isVideo(selectedMedia.get(0).mediaItem.mimeType);
        } else {
            return false;
        }
    }

    /**
     * Whitespace-only text does not count, so three spaces give false; any media item, voice path
     * or karaoke path does count.
     */
    private boolean hasContent() {
        String string = contentEdit.getEditableText().toString();
        boolean hasText = !TextUtils.isEmpty(string) && !TextUtils.isEmpty(string.trim());
        boolean hasMedia = !selectedMedia.isEmpty();
        boolean hasVoice = voicePath != null;
        boolean hasKtv = ktvFilePath != null;
        return hasText || hasMedia || hasVoice || hasKtv;
    }


    /**
     * Gives every cell 6dp on all four sides, so neighbouring cells sit 12dp apart and each row
     * takes itemSize plus 12dp, the figure resizeMediaGrid uses.
     */
    private static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            outRect.left = spaceItemHorizontal; // 左右间隔,竖单列
            outRect.bottom = spaceItemHorizontal; //底部
            outRect.right = spaceItemHorizontal;   //右边
            outRect.top = spaceItemHorizontal; // 上间隔
        }
    }

    /**
     * Adopts a list from the selection events: it is copied into selectedMedia, while the adapter
     * receives the event's list itself; selectedPaths and draftData are left as they are.
     */
    private void replaceMedia(List<SequenceLocalMediaItem> list) {
        selectedMedia.clear();
        selectedMedia.addAll(list);
        mediaAdapter.setItems(list);
        resizeMediaGrid();
        updatePublishButton();
    }
    // ======================================== external accessor =========================================

    public static void startFromScene(Context context, int sceneType) {
        // Entry is refused while in a chat room, or when FeedPublishManager says a new publish is
        // not allowed; feed audio is stopped between these checks. The entry click is reported
        // only after the activity has been started.
        if(ChatRoomManager.getInstance().isInRoom()) {
            AppUtils.showToast(R.string.chatroom_quit_before_action);
            return;
        }
        FeedController.getInstance().stopAudio();

        if(!FeedPublishManager.getInstance().shouldRepublish()) {
            AppUtils.showToast(R.string.feed_publish_entry_limited);
            return;
        }

        Intent intent = new Intent(context, FeedPublishActivity.class);
        intent.putExtra(BUNDLE_KEY_SCENE, sceneType);
        context.startActivity(intent);

        HashMap<String, String> map = new HashMap<>();
        map.put("from", String.valueOf(FeedSceneEnum.convertScene(sceneType)));
        StatisticsReporter.report("FEED_PUBLISH_ENTRY_CLICK", map);
    }


    public static void startWithTopic(Context context, int sceneType, FeedTopic topic) {
        if(ChatRoomManager.getInstance().isInRoom()) {
            AppUtils.showToast(R.string.chatroom_quit_before_action);
            return;
        }
        FeedController.getInstance().stopAudio();

        if(!FeedPublishManager.getInstance().shouldRepublish()) {
            AppUtils.showToast(R.string.feed_publish_entry_limited);
            return;
        }

        Intent intent = new Intent(context, FeedPublishActivity.class);
        intent.putExtra(BUNDLE_KEY_SCENE, sceneType);
        // Topics with topicType 2 are not passed on, so the page opens without a preselected
        // topic.
        if(topic != null && topic.topicType != 2) {
            intent.putExtra(BUNDLE_KEY_TOPIC, topic);
        }
        context.startActivity(intent);

        HashMap<String, String> map = new HashMap<>();
        map.put("from", String.valueOf(FeedSceneEnum.convertScene(sceneType)));
        StatisticsReporter.report("FEED_PUBLISH_ENTRY_CLICK", map);
    }

    public static void startWithKtv(Context context, int sceneType, String filePath,
                                    long duration, String mimeType, KtvAttachmentExtra extra) {
        if(ChatRoomManager.getInstance().isInRoom()) {
            AppUtils.showToast(R.string.chatroom_quit_before_action);
            return;
        }
        FeedController.getInstance().stopAudio();

        if(!FeedPublishManager.getInstance().shouldRepublish()) {
            AppUtils.showToast(R.string.feed_publish_entry_limited);
            return;
        }

        // All four karaoke values must be present; a zero or negative duration also refuses entry.
        if(TextUtils.isEmpty(filePath) || duration <= 0 || TextUtils.isEmpty(mimeType) || extra == null) {
            AppUtils.showToast(R.string.feed_publish_entry_ktv_errorfile);
            return;
        }
        Intent intent = new Intent(context, FeedPublishActivity.class);
        intent.putExtra(BUNDLE_KEY_SCENE, sceneType);
        intent.putExtra(BUNDLE_KEY_KTV_FILEPATH, filePath);
        intent.putExtra(BUNDLE_KEY_KTV_DURATION, duration);
        intent.putExtra(BUNDLE_KEY_KTV_MIMETYPE, mimeType);
        intent.putExtra(BUNDLE_KEY_KTV_EXTRA, extra);
        context.startActivity(intent);

        HashMap<String, String> map = new HashMap<>();
        map.put("from", String.valueOf(FeedSceneEnum.convertScene(sceneType)));
        StatisticsReporter.report("FEED_PUBLISH_ENTRY_CLICK", map);
    }

    // ==================================== activity result handling ==============================================

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. The topic screen either sets bundle_key_topic_clear
        // or returns a topic under BUNDLE_KEY_TOPIC, which is stored and marked in the tag row.
        // The permission screen reports under extra_permission_key: 0 starts locating, and
        // anything else, including a missing intent read as -2, shows a lasting denial tip.
        if (resultCode == Activity.RESULT_OK) {
            if(requestCode == TOPIC_CHANGE_REQCODE) {
                if(data.getBooleanExtra("bundle_key_topic_clear", false)) {
                    applyTopic(null, false);
                } else {
                    topic = data.getParcelableExtra(BUNDLE_KEY_TOPIC);
                    tagAdapter.updateTopicState(topic, true);
                }
            } else if(requestCode == 8006) {
                int result = data != null ? data.getIntExtra("extra_permission_key", -2) : -2;
                if (result == 0) {
                    startLocating();
                } else {
                    showPersistentTip(R.string.permission_location_denied_toast);
                }
            }
        }
    }

    // ================================== override functional group ==============================================
    @Override
    public void openGallery() {
        // Same gallery call as album mode, keyed by hashCode so that only this instance accepts
        // the returned events.
        GalleryWallActivity.start(this, this.selectedMedia, String.valueOf(hashCode()), 9);
    }

    @Override
    public void openLargeImage(SequenceLocalMediaItem clickPos) {
        // Previews the whole selection starting at the tapped item; the same hashCode key lets the
        // selection events match this instance.
        LargeImageSelectActivity.startPreviewList(this, selectedMedia, clickPos, String.valueOf(hashCode()));
    }

    @Override
    public void removeMedia(SequenceLocalMediaItem mediaItem) {
        // indexOf returns -1 for an item no longer in the list, so stale taps are ignored.
        // Removing a video first posts a MediaItemEvent with its path and the current video JSON;
        // then the item, its path and its draft tag are dropped and the grid and button refreshed.
        int pos = selectedMedia.indexOf(mediaItem);
        if(pos < 0 || pos >= selectedMedia.size()) {
            return;
        }
        if(MimeTypes.isVideo(mediaItem.mediaItem.mimeType)) {
            EventBusUtils.post(new MediaItemEvent(mediaItem.mediaItem.path, this.videoInfoJson));
        }
        selectedMedia.remove(pos);
        mediaAdapter.setItems(selectedMedia);
        if(selectedPaths.contains(mediaItem.mediaItem.path)) {
            selectedPaths.remove(mediaItem.mediaItem.path);
        }
        draftData.removeTag(mediaItem.mediaItem.path);
        resizeMediaGrid();
        updatePublishButton();
    }

    @Override
    public void updateMediaList(List<SequenceLocalMediaItem> list) {
        // Only mirrors the given list into selectedMedia; it does not push items to the adapter,
        // resize the grid or recolour the button.
        selectedMedia.clear();
        selectedMedia.addAll(list);
    }

    // =====================================ui callback functional group ======================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final SeqMediaChooseOkEvent event) {
        // Events carry the key given to the gallery, so other instances' events are ignored. A
        // confirmed choice replaces the selection and resets videoInfoJson to default album encode
        // parameters.
        if(event != null && String.valueOf(hashCode()).equals(event.uniqueKey)) {
            replaceMedia(event.choosedList);

            // 设置默认的编码参数
            EncodeParams encodeParams = new EncodeParams("video_from_album", false);
            videoInfoJson = new Gson().toJson(encodeParams);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final SeqMediaSelectedEvent event) {
        if(event != null && String.valueOf(hashCode()).equals(event.uniqueKey)) {
            replaceMedia(event.selectedList);
        }
    }

    // 本地定位
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ProfileEvent event) {
        // On success the last known location becomes a GeoLocation and its city is requested; a
        // null fix leaves the tag row as it was.
        if(event.success) {
            LocationInfo rawLocationInfo = LocationManager2.getInstance().getLastLocation();
            if(rawLocationInfo != null) {
                location = new GeoLocation();
                location.latitude = rawLocationInfo.getLatitude();
                location.longitude = rawLocationInfo.getLongitude();
                // 拿到定位后去请求城市信息
                requestCityByLocation();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AttachmentInfo attachmentInfo) {
        // Only attachments labelled with this screen's FROM are taken. The draft tag is added
        // after addAttachment, so a video's clearing of draftData does not erase its own tag.
        if(attachmentInfo.attachment != null && FROM.equals(attachmentInfo.label)) {
            addAttachment(attachmentInfo.attachment);
            draftData.addTag(attachmentInfo.attachment.filePath, attachmentInfo.value);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AttachmentHolder holder) {
        // Unlike the AttachmentInfo handler, any holder with an attachment is taken, with no label
        // check and no draft tag.
        if(holder.attachment != null) {
            addAttachment(holder.attachment);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KtvRecordFinishEvent event) {
        // Accepted only when valid and addressed to FROM, the same tag passed to KtvMusicActivity
        // in selectMediaType; it replaces any earlier karaoke values and shows the panel.
        if(event.checkValid() && FROM.equals(event.targetTag)) {
            ktvFilePath = event.filePath;
            ktvDuration = event.duration;
            ktvMimeType = event.mimeType;
            ktvExtra = event.extra;
            setGridVisible(false);
            setKtvPanelVisible(true);
            updatePublishButton();
        }
    }

    @Override
    public LifecycleTransformer getDestroyTransformer() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void dismissLoadingDialog() {
        // Closes the page without asking, with the same cleanup as the direct path of exitPage.
        KeyboardUtil.hideKeyboard(contentEdit);
        unregisterPhoneListener();
        if(voiceRecorder != null) {
            voiceRecorder.pause();
        }
        SoundManager.getInstance().getPlayer().stop();
        finish();
    }

    @Override
    public void showCity(FeedCity city) {
        // A null city clears the location label but leaves topicAttached unchanged.
        if(city != null) {
            this.city = city;
            showCityTag();
        } else {
            tagAdapter.updateLocation((String)null, false);
        }
    }

    @Override
    public void showTopics(List<FeedTopic> targetTopics) {
        // Replaces the topic list in the tag row, for example with results requested by
        // onTopicSearch.
        tagAdapter.setTopics(targetTopics);
    }

    // 录音回调
    @Override
    public void showLoading() {
        // Recorder start callback. These recorder callbacks may arrive off the main thread, so
        // each runs its view work directly on the main looper and posts it otherwise.
        if(Logger.isDebugEnabled()) {
            Logger.debug(FROM, "onRecordStart");
        }
        if(Looper.getMainLooper() == Looper.myLooper()) {
            startVoiceRecording();
        } else {
            postSafely(() -> startVoiceRecording());
        }
    }

    @Override
    public void hideLoading() {
        // Logged as a record error; the voice section is reset to ST_INPUT.
        if(Logger.isDebugEnabled()) {
            Logger.debug(FROM, "onRecordError");
        }
        if(Looper.getMainLooper() == Looper.myLooper()) {
            resetVoice();
        } else {
            postSafely(() -> resetVoice());
        }
    }

    @Override
    public void showError() {
        // Reached when the clip is too short: shows the tip, then resets the voice section.
        if(Looper.getMainLooper() == Looper.myLooper()) {
            showTip(R.string.audio_too_short);
            resetVoice();
        } else {
            postSafely(() -> {
                showTip(R.string.audio_too_short);
                resetVoice();
            });
        }
    }

    @Override
    public void showAttachment(String path, long time) {
        if (Logger.isDebugEnabled()) {
            Logger.debug(FROM, "onRecordVoiceSuccess --- path:" + path + "   time:" + time);
        }
        // Path and duration are stored before finishVoiceRecording, which divides that duration by
        // 1000 to build the label.
        if(Looper.getMainLooper() == Looper.myLooper()) {
            voicePath = path;
            voiceDuration = time;
            finishVoiceRecording();
        } else {
            postSafely(() -> {
                voicePath = path;
                voiceDuration = time;
                finishVoiceRecording();
            });
        }
    }

    @Override
    public void showTimestamp(long ts) {
        // Recording ticks go to updateVoiceDuration, which ignores them unless the state is
        // ST_PUBLISH.
        if(Looper.getMainLooper() == Looper.myLooper()){
            updateVoiceDuration(ts);
        } else {
            postSafely(() -> updateVoiceDuration(ts));
        }
    }

    @Override
    public void onLocationRefresh(boolean cancel) {
        // The cancel flag is not used; toggleLocation decides from topicAttached.
        toggleLocation();
    }

    @Override
    public void onTopicClicked(FeedTopic topic, boolean isCancel, boolean fromSearch) {
        // Cancelling clears the topic; choosing one reports type 4 when it came from search and 3
        // otherwise.
        if(isCancel) {
            applyTopic(null, false);
        } else {
            applyTopic(topic, fromSearch);
            HashMap<String, String> map = new HashMap<>();
            map.put("type", fromSearch ? "4" : "3");
            StatisticsReporter.report("FEED_TOPIC_CLICK", map);
        }
    }

    @Override
    public void onTopicSearch() {
        // Searches topics by the current text: empty text empties the topic list, otherwise the
        // presenter loads matching topics. The type 2 click is reported in both cases.
        String content = contentEdit.getEditableText().toString();
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "2");
        StatisticsReporter.report("FEED_TOPIC_CLICK", map);
        if(TextUtils.isEmpty(content)) {
            tagAdapter.setTopics(Collections.<FeedTopic>emptyList());
        } else {
            if(presenter != null) {
                StatisticsReporter.report("FEED_ADD_TOPIC_CLICK");
                presenter.loadTopics(content);
            }
        }
    }

    @Override
    public void onTopicCleared() {
        // Clears only the field, not the adapter's selection.
        topic = null;
    }

    @Override
    public void onTopicSelectRequest() {
        openTopicSelect();
    }

    /**
     * True for the first char of a UTF-16 surrogate pair, U+D800 to U+DBFF.
     */
    boolean isHighSurrogate(char ch) {
        return ch >= Character.MIN_HIGH_SURROGATE && ch <= Character.MAX_HIGH_SURROGATE;
    }

    @Override
    protected boolean shouldFinishOnBackPressed() {
        return false;
    }

}

/*
 * Full-screen viewer for one travel photo. start packs the photo, both players' avatars and names,
 * and two flags into the intent; onCreate then reads them, finds views, wires listeners and fills
 * the views, in that order. Download hands the content layout to TravelPosterHelper, whose result
 * PhotoPosterCallback turns into a toast. The share button slides up a strip of share targets that
 * TravelShareAdapter handles through this activity's callbacks. Delete asks for confirmation, then
 * goes through the presenter, and removeTravel posts the uid on the event bus and closes the page.
 */
package com.kwai.sogame.subbus.travel.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.baseview.BaseRecyclerView;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.ShareItem;
import com.kwai.sogame.combus.enums.ThirdPlatformTypeEnum;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.travel.TravelPosterHelper;
import com.kwai.sogame.subbus.travel.adapter.TravelShareAdapter;
import com.kwai.sogame.subbus.travel.callback.TravelDetailPresenter;
import com.kwai.sogame.subbus.travel.data.TravelPhotoData;
import com.kwai.sogame.subbus.travel.event.TravelUidEvent;
import com.kwai.sogame.subbus.travel.presenter.TravelPhotoPresenter;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the view for TravelPhotoPresenter through lifecycleProvider and removeTravel. It is
 * also the share adapter's callback, supplying getShareView, getShareText, getShareSource and
 * onShareStart.
 */
public class TravelPhotoDetailActivity extends BaseFragmentActivity implements View.OnClickListener,
        TravelDetailPresenter, TravelShareAdapter.ShareCallbacks {
    /**
     * contentLayout, photoData and presenter are read by the static nested listeners below, so
     * they are not private.
     */
    RelativeLayout contentLayout;
    TravelPhotoData photoData;
    TravelPhotoPresenter presenter;
    ImageView cameraView;
    private SogameDraweeView picView;
    private ImageView closeView;
    private SogameDraweeView myAvatarView;
    private SogameDraweeView friendAvatarView;
    private LinearLayout bottomBtns;
    private TextView nameView;
    private TextView descView;
    private TextView timeView;
    private TextView downloadView;
    private TextView shareView;
    private TextView deleteView;
    private View globalView;
    private String mateAvatar;
    private String localAvatar;
    private String mateName;
    private String localName;
    /**
     * Both flags default to true when their extras are absent. They stay false if readIntent bails
     * out early.
     */
    private boolean showDeleteBtn;
    private boolean fromAlbum;

    private List<ShareItem> shareItems;
    private TravelShareAdapter shareAdapter;
    private BaseRecyclerView shareRecycler;
    private View shareBackView;
    private View shareLayout;

    /**
     * A null context makes this a no-op. Both booleans are always stored, and null strings are
     * stored as null extras.
     */
    public static void start(Context context, String localAvatar, String localName, String mateAvatar, String mateName,
            TravelPhotoData photoData, boolean showDeleteBtn, boolean fromAlbum) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, TravelPhotoDetailActivity.class);
        intent.putExtra("bundle_key_travel_photo_delete_btn", showDeleteBtn);
        intent.putExtra("bundle_key_travel_photo_data", photoData);
        intent.putExtra("bundle_key_travel_photo_local_avatar", localAvatar);
        intent.putExtra("bundle_key_travel_photo_mate_avatar", mateAvatar);
        intent.putExtra("bundle_key_travel_photo_mate_name", mateName);
        intent.putExtra("bundle_key_travel_photo_local_name", localName);
        intent.putExtra("bundle_key_travel_photo_from_album", fromAlbum);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fades in on open, paired with the fade-out in finish.
        overridePendingTransition(R.anim.alpha_in, 0);
        setContentView(R.layout.activity_travel_photo_detail);
        // readIntent must come first, because initViews reads showDeleteBtn and bindData reads the
        // names, avatars and photo.
        readIntent(getIntent());
        initViews();
        bindData();
        // Type 1 marks an open. A share value of -1 keeps the share key out of the parameters.
        StatisticsReporter.report("TRAVEL_PHOTO", buildStatParams(1, -1));
    }

    private void readIntent(Intent intent) {
        // If the photo, the mate avatar or the mate name is missing, no extra is read. Every field
        // keeps its default (null, or false for both flags), so the page shows empty views instead
        // of closing.
        if (intent == null || !intent.hasExtra("bundle_key_travel_photo_data")
                || !intent.hasExtra("bundle_key_travel_photo_mate_avatar")
                || !intent.hasExtra("bundle_key_travel_photo_mate_name")) {

            Logger.error(TravelPhotoDetailActivity.class.getSimpleName(), "lack of data!");
            return;
        }
        photoData = intent.getParcelableExtra("bundle_key_travel_photo_data");
        mateAvatar = intent.getStringExtra("bundle_key_travel_photo_mate_avatar");
        mateName = intent.getStringExtra("bundle_key_travel_photo_mate_name");
        localAvatar = intent.getStringExtra("bundle_key_travel_photo_local_avatar");
        localName = intent.getStringExtra("bundle_key_travel_photo_local_name");
        showDeleteBtn = intent.getBooleanExtra("bundle_key_travel_photo_delete_btn", true);
        fromAlbum = intent.getBooleanExtra("bundle_key_travel_photo_from_album", true);
    }

    private void initViews() {
        cameraView = findViewById(R.id.iv_camera);
        contentLayout = findViewById(R.id.rl_content);
        picView = findViewById(R.id.sdv_pic);
        closeView = findViewById(R.id.iv_close);
        myAvatarView = findViewById(R.id.sdv_my_avatar);
        friendAvatarView = findViewById(R.id.sdv_friend_avatar);
        bottomBtns = findViewById(R.id.ll_bottom_btns);
        nameView = findViewById(R.id.tv_name);
        descView = findViewById(R.id.tv_desc);
        timeView = findViewById(R.id.tv_time);
        downloadView = findViewById(R.id.tv_download);
        shareView = findViewById(R.id.tv_share);
        deleteView = findViewById(R.id.tv_delete);
        shareLayout = findViewById(R.id.ll_travel_share);
        shareBackView = findViewById(R.id.iv_share_back);
        shareRecycler = findViewById(R.id.rv_share_content);
        globalView = findViewById(R.id.rl_global);
        initShareTargets();
        // The presenter is created before any click listener is set, so onClick never sees it null
        // in normal flow.
        presenter = new TravelPhotoPresenter(this);
        // Makes the photo square after the first layout pass that gives it a width.
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ContentLayoutListener(this));

        closeView.setOnClickListener(this);
        downloadView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        shareBackView.setOnClickListener(this);
        globalView.setOnClickListener(this);
        cameraView.setOnClickListener(this);
        contentLayout.setOnClickListener(this);
        // Runs after readIntent, so the delete button follows the caller's flag.
        deleteView.setVisibility(showDeleteBtn ? View.VISIBLE : View.GONE);
    }

    private void bindData() {
        if (!TextUtils.isEmpty(localAvatar)) {
            myAvatarView.setSmallImage(localAvatar);
        }
        if (!TextUtils.isEmpty(mateAvatar)) {
            friendAvatarView.setSmallImage(mateAvatar);
        }
        // If either name is empty, nameView keeps its layout text.
        if (!TextUtils.isEmpty(mateName) && !TextUtils.isEmpty(localName)) {
            // Example: names of 5 and 7 characters (12 in total) are shown whole. Names of 8 and 5
            // (13) take the else branch, where the 8-character name becomes its first six
            // characters plus "..." and the other stays as it is.
            if (mateName.length() + localName.length() <= 12) {
                String title = String.format(getResources().getString(R.string.travel_photo_name_compose), localName,
                        mateName);
                nameView.setText(title);
            } else {
                // names too long together: cut each one to six characters
                String maleNickname = null;
                // maleNickname holds the mate's name and feMale the local player's. The format
                // gets the local name first and the mate's second, as in the short branch.
                String feMale = null;
                if (mateName.length() > 6) {
                    maleNickname = mateName.substring(0, 6) + "...";
                } else {
                    maleNickname = mateName;
                }
                if (localName.length() > 6) {
                    feMale = localName.substring(0, 6) + "...";
                } else {
                    feMale = localName;
                }
                String title = String.format(getResources().getString(R.string.travel_photo_name_compose), feMale,
                        maleNickname);
                nameView.setText(title);
            }
        }
        if (photoData != null) {
            // The description is set only when both the province and the description are
            // non-empty; otherwise descView keeps its layout text.
            if (!TextUtils.isEmpty(photoData.province) && !TextUtils.isEmpty(photoData.photoDesc)) {
                descView.setText(photoData.photoDesc);
            }
            timeView.setText(AppUtils.formatSlashDate(photoData.photoTime));
            picView.setImageURI4(photoData.photoUrl);
        }
    }

    private void initShareTargets() {
        shareAdapter = new TravelShareAdapter(this);
        shareRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        shareAdapter.setListener(this);
        shareRecycler.setAdapter(shareAdapter);
        // Each of the two apps checked adds two share items when installed, so the list holds 0, 2
        // or 4 entries.
        boolean hasWeChat = com.kwai.chat.components.utils.AppUtils.isAppInstalled("com.tencent.mm", this);
        boolean hasQQ = com.kwai.chat.components.utils.AppUtils.isAppInstalled("com.tencent.mobileqq", this);

        shareItems = new ArrayList<>();
        if (hasWeChat) {
            shareItems.add(new ShareItem("wechat", getResources().getString(R
                    .string.share_wx_name), R.drawable.third_wechat));
            shareItems.add(new ShareItem("moments", getResources().getString(R
                    .string.share_coment_name), R.drawable.third_moment));
        }
        if (hasQQ) {
            shareItems.add(new ShareItem("qq", getResources().getString(R.string.qq),
                    R.drawable.third_qq));
            shareItems.add(new ShareItem("qzone", getResources().getString(R.string.share_qzone_name),
                    R.drawable.third_qqzone));
        }
        // With no items the adapter gets none and no spacing is added. The share button then shows
        // a tip instead of the menu.
        if (shareItems.size() > 0) {
            addShareSpacing(shareItems);
            shareAdapter.setShareItems(shareItems);
        }
    }

    private void addShareSpacing(List<ShareItem> shareItems) {
        // Example: with a 1080px short side at density 3, left is 240px and each item is 150px.
        // With 4 items the gap is (1080 - 240 - 600) / 5 = 48px.
        int left = DisplayUtils.dip2px(this, 80f);
        int shareItemWidth = DisplayUtils.dip2px(this, 50f);
        int itemCount = shareItems.size();
        // spread the share icons evenly over the remaining screen width
        int spacePx = (ScreenMetrics.getShortSide() - left - itemCount * shareItemWidth) / (itemCount + 1);
        shareRecycler.addItemDecoration(new TravelShareAdapter.SpaceItemDecoration(spacePx));
    }

    private void downloadPhoto(boolean forShare) {
        // Without photo data there is nothing to render, so the request is ignored.
        if (photoData == null) {
            return;
        }
        // forShare travels into PhotoPosterCallback, which uses it to choose between the system
        // share sheet and a save toast.
        TravelPosterHelper.showPoster(this, photoData.photoUrl, contentLayout, forShare,
                new PhotoPosterCallback(this, forShare));
    }

    @Override
    public void onShareComplete(String platform) {
    }

    @Override
    public void onClick(View v) {
        // A tap on the background rl_global closes the page. rl_content and iv_camera match no
        // case, but because they have a listener they consume their taps, which therefore don't
        // reach the background.
        switch (v.getId()) {
            case R.id.iv_close:
            case R.id.rl_global:
                finish();
                break;
            case R.id.iv_share_back:
                hideShareMenu();
                break;
            case R.id.tv_delete:
                if (presenter != null && photoData != null) {
                    // In this dialog the positive button cancels and the negative button deletes.
                    MyAlertDialog.Builder builder = new MyAlertDialog.Builder(TravelPhotoDetailActivity.this);
                    builder.setTitle(R.string.travel_delete_photo_dlg_title)
                            .setMessage(R.string.travel_delete_photo_dlg_msg)
                            .setPositiveButton(R.string.travel_delete_photo_dlg_btn_cancel, new CancelDeleteListener(this))
                            .setNegativeButton(R.string.travel_delete_photo_dlg_btn_del,
                                    new DeleteConfirmListener(this))
                            .show();
                }
                break;
            case R.id.tv_download:
                downloadPhoto(false);
                break;
            case R.id.tv_share:
                // The menu opens only if at least one share target was found at startup.
                if (shareItems != null && shareItems.size() > 0) {
                    showShareMenu();
                } else {
                    showTip(R.string.live_share_tip);
                }
                break;
            default:
                break;
        }

    }

    private void showShareMenu() {
        // Both views move up 90dp over 200 ms from their current translation. The equal downward
        // move in hideShareMenu returns them to where they started.
        ObjectAnimator anim = ObjectAnimator.ofFloat(bottomBtns, "translationY", bottomBtns
                .getTranslationY(), bottomBtns.getTranslationY() - DisplayUtils.dip2px
                (this, 90f));
        ObjectAnimator shareAnim = ObjectAnimator.ofFloat(shareLayout, "translationY", shareLayout
                .getTranslationY(), shareLayout.getTranslationY() - DisplayUtils.dip2px
                (this, 90f));
        anim.setDuration(200);
        anim.start();
        shareAnim.setDuration(200);
        shareAnim.start();
    }

    private void hideShareMenu() {
        ObjectAnimator anim = ObjectAnimator.ofFloat(shareLayout, "translationY", shareLayout
                .getTranslationY(), shareLayout.getTranslationY() + DisplayUtils.dip2px
                (this, 90f));
        ObjectAnimator shareAnim = ObjectAnimator.ofFloat(bottomBtns, "translationY", bottomBtns
                .getTranslationY(), bottomBtns.getTranslationY() + DisplayUtils.dip2px
                (this, 90f));
        anim.setDuration(200);
        anim.start();
        shareAnim.setDuration(200);
        shareAnim.start();
    }

    @Override
    public int getShareSource() {
        return 1;
    }

    @Override
    public void finish() {
        super.finish();
        // Fades out on close. Because this is an override, the finish calls in onClick and
        // removeTravel get the same animation.
        overridePendingTransition(0, R.anim.alpha_out);
    }

    /**
     * Example: buildStatParams(2, 3) with photo data and fromAlbum true gives type=2, photoId,
     * provinceName, url, from=2 and share=3. A negative share, as the open report passes, leaves
     * out the share key, and from is 1 when the page was not opened from the album.
     */
    private HashMap<String, String> buildStatParams(int type, int share) {
        HashMap<String, String> params = new HashMap();
        params.put("type", String.valueOf(type));
        if (photoData != null) {
            params.put("photoId", String.valueOf(photoData.photoId));
            params.put("provinceName", photoData.province);
            params.put("url", photoData.photoUrl);
        }
        params.put("from", fromAlbum ? "2" : "1");
        if (share >= 0) {
            params.put("share", String.valueOf(share));
        }
        return params;
    }

    @Override
    public LifecycleTransformer lifecycleProvider() {
        // Rx chains bound with this transformer stop when the activity is destroyed.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void removeTravel(long uid) {
        // Posts a TravelUidEvent for the uid, shows the delete toast, then closes the page.
        EventBusUtils.post(new TravelUidEvent(uid));
        AppUtils.showToast(R.string.travel_photo_del_succ);
        finish();
    }

    @Override
    public void onShareStart(String platform) {
        // Type 2 marks a share start, and the platform string is converted by
        // ThirdPlatformTypeEnum for the share key.
        StatisticsReporter.report("TRAVEL_PHOTO",
                buildStatParams(2, ThirdPlatformTypeEnum.parsePlatformType(platform)));
    }

    @Override
    public String getShareText() {
        // Returns null when there is no photo data.
        return photoData != null ? photoData.photoUrl : null;
    }

    @Override
    public View getShareView() {
        return contentLayout;
    }

    @Override
    public void onBackPressed() {
        // the back key is ignored on this page
    }

    /**
     * Once the content is laid out the photo is made as tall as it is wide; the listener then
     * removes itself.
     */
    static class ContentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * Held strongly, for as long as the listener stays registered on the view tree.
         */
        private final TravelPhotoDetailActivity activity;

        ContentLayoutListener(TravelPhotoDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onGlobalLayout() {
            // A width of zero means the photo is not sized yet, so the listener stays registered
            // and tries again on the next layout pass.
            int width = activity.picView.getWidth();
            if (width <= 0) {
                return;
            }
            // Removed before the height changes, because setLayoutParams starts another layout
            // pass. This way the resize runs once, with a real width.
            activity.contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            ViewGroup.LayoutParams params = activity.picView.getLayoutParams();
            // Example: a 1000px width sets the height to 1000px. If the height already matches, no
            // new layout is requested.
            if (params.height != width) {
                params.height = width;
                activity.picView.setLayoutParams(params);
            }
        }
    }

    /**
     * The poster file is ready: for a share it goes to the system share sheet, otherwise the
     * player is told it was saved.
     */
    static class PhotoPosterCallback implements TravelPosterHelper.PosterCallback {

        private final TravelPhotoDetailActivity activity;

        private final boolean forShare;

        PhotoPosterCallback(TravelPhotoDetailActivity activity, boolean forShare) {
            this.activity = activity;
            this.forShare = forShare;
        }

        @Override
        public void onSaved(String filePath) {
            // The poster can arrive after the page began closing, and then nothing is shown.
            if (activity.isFinishing()) {
                return;
            }
            if (forShare) {
                // Sends the saved file as a file Uri in an image share intent, through a chooser
                // that has no title.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
                activity.startActivity(Intent.createChooser(intent, null));
            } else {
                AppUtils.showToast(R.string.save_success);
            }
        }

        @Override
        public void onFailed() {
            // A failure is reported only while the page is not finishing.
            if (!activity.isFinishing()) {
                AppUtils.showToast(R.string.save_failed);
            }
        }
    }

    /**
     * Cancel button handler that only dismisses the dialog.
     */
    static class CancelDeleteListener implements DialogInterface.OnClickListener {

        private final TravelPhotoDetailActivity activity;

        CancelDeleteListener(TravelPhotoDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    /**
     * The player confirmed: the photo is deleted on the server.
     */
    static class DeleteConfirmListener implements DialogInterface.OnClickListener {

        private final TravelPhotoDetailActivity activity;

        DeleteConfirmListener(TravelPhotoDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // Checked again at confirm time, since onClick checked them only when it opened the
            // dialog.
            if (activity.presenter != null && activity.photoData != null) {
                activity.presenter.deletePhoto(activity.photoData.photoId);
            }
        }
    }
}

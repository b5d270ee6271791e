/*
 * Lets the user pick, add and delete a chat room background, then reports the final pick to a
 * StringListener when the page closes. initViews reads the entering background from the arguments
 * and passes the fragment itself to ChatRoomPresenter as its ChatRoomContentView before asking for
 * the background list. showRoomDetail fills the two-column grid; showAttachment appends an
 * uploaded URL; setRefreshing and setSendEnabled show update or delete toasts and reload on
 * success. New images come from the gallery screen, whose results arrive as bus events matched to
 * this instance by its hash code string. Bus registration spans onCreate to onDestroy.
 */
package com.kwai.sogame.subbus.chatroom.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.config.MimeTypes;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleC;
import com.kwai.sogame.combus.util.NotchUtil;
import com.kwai.sogame.combus.util.ToastUtils;
import com.kwai.sogame.combus.videoprocess.event.AttachmentInfo;
import com.kwai.sogame.subbus.chatroom.adapter.ChatRoomBackgroundAdapter;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomBackgroundItem;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomBackgroundList;
import com.kwai.sogame.subbus.chatroom.fragment.callback.StringListener;
import com.kwai.sogame.subbus.chatroom.presenter.ChatRoomPresenter;
import com.kwai.sogame.subbus.chatroom.iview.ChatRoomContentView;
import com.kwai.sogame.subbus.feed.publish.GalleryWallActivity;
import com.kwai.sogame.subbus.feed.publish.data.SequenceLocalMediaItem;
import com.kwai.sogame.subbus.feed.publish.event.SeqMediaChooseOkEvent;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatRoomBackgroundFragment extends BaseFragment implements ChatRoomContentView {

    private View topHeadView;
    private TitleBarStyleC titleBar;
    private RecyclerView backgroundRecyclerView;
    private TextView addButton;
    /**
     * Package-private, like backgroundData and currentBackground, so other classes in this package
     * can reach them.
     */
    ChatRoomBackgroundAdapter backgroundAdapter;

    private ChatRoomPresenter presenter;
    /**
     * Null until showRoomDetail first runs; showAttachment skips its work while it is null.
     */
    ChatRoomBackgroundList backgroundData;
    private StringListener callback;

    /**
     * Both dialogs are built lazily on first show, reused afterwards, and dismissed in onDestroy
     * if still showing.
     */
    private MyAlertDialog vipDialog;
    private MyAlertDialog albumDialog;
    private String originalBackground; // 进入此页时的房间背景
    String currentBackground; // 最后选中的房间背景

    private SafeClickListener addClickListener = new AddBackgroundClickListener(this);
    private ChatRoomBackgroundAdapter.BackgroundListener adapterListener = new BackgroundSelectListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any view exists, so gallery result events can reach the fragment from
        // here until onDestroy unregisters it.
        EventBusUtils.register(this);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chatroom_background, container, false);
    }

    @Override
    public void initViews() {
        topHeadView = findRootView(R.id.top_head);
        setupTopHead();

        titleBar = (TitleBarStyleC) findRootView(R.id.title_bar);
        titleBar.getTitle().setText(R.string.chatroom_setting_background);
        titleBar.getRightText().setVisibility(android.view.View.GONE);
        titleBar.getRightText().setVisibility(android.view.View.GONE);
        // The back arrow takes the same saveAndClose path as the system back key in
        // handleBackPress.
        titleBar.getLeftButton().setOnClickListener(new BackgroundClickListener(this));

        backgroundRecyclerView = (RecyclerView) findRootView(R.id.background_rv);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        backgroundRecyclerView.setLayoutManager(manager);
        // The adapter reports item actions through adapterListener, created once with the
        // fragment.
        backgroundAdapter = new ChatRoomBackgroundAdapter(adapterListener);
        backgroundRecyclerView.setAdapter(backgroundAdapter);

        addButton = (TextView) findRootView(R.id.add_background_btn);
        addButton.setOnClickListener(addClickListener);

        // Arguments are read before the presenter is asked for the list, so currentBackground is
        // already set by the time showRoomDetail passes it to the adapter.
        loadArguments();
        initPresenter();
    }

    private void setupTopHead() {
        if (canShowTopHead()) {
            topHeadView.setVisibility(View.VISIBLE);
            // Sizes the spacer to the screen's short side in width and the status bar height in
            // height; when canShowTopHead is false the view keeps its layout settings.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenMetrics.getShortSide(), AppUtils.getStatusBarHeight(getContext()));
            topHeadView.setLayoutParams(layoutParams);
        }
    }

    // Older systems and notched screens need the extra top spacing
    private boolean canShowTopHead() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.M || NotchUtil.getNotchHeight() != 0 || NotchUtil.hasNotch();
    }

    private void loadArguments() {
        Bundle bundle = getArguments();
        // Without arguments both values stay null, so saveAndClose later reports any non-empty
        // pick.
        if (bundle != null) {
            currentBackground = bundle.getString("extra_background");
            originalBackground = currentBackground;
        }
    }

    private void initPresenter() {
        presenter = new ChatRoomPresenter(this);
        presenter.loadRoomList();
    }

    public void setListener(StringListener callback) {
        this.callback = callback;
    }

    @Override
    public void showRoomDetail(ChatRoomBackgroundList data) {
        backgroundData = data;
        // Hands the adapter every image together with currentBackground; data is dereferenced
        // without a null check.
        backgroundAdapter.setBackgrounds(backgroundData.getAllBgImageList(), currentBackground);
    }

    @Override
    public void showAttachment(Attachment attachment) {
        // An attachment with an empty or null URL counts as a failed upload.
        if (TextUtils.isEmpty(attachment.url)) {
            ToastUtils.showToast(R.string.chatroom_background_upload_failure);
            return;
        }
        if (backgroundData == null) {
            return;
        }
        // Appends the new URL to the custom list and sends the whole list as an array; e.g. custom
        // list [a, b] plus upload c sends [a, b, c].
        List<String> bgList = backgroundData.getCustomList();
        bgList.add(attachment.url);
        presenter.loadMembers(bgList.toArray(new String[bgList.size()]));
    }

    @Override
    public void setRefreshing(boolean isLoading) {
        // true shows the wait-audit toast and reloads the list; false only shows the failure
        // toast.
        if (isLoading) {
            ToastUtils.showToast(R.string.chatroom_background_update_wait_audit);
            presenter.loadRoomList();
        } else {
            ToastUtils.showToast(R.string.chatroom_background_update_failure);
        }
    }

    @Override
    public void setSendEnabled(boolean enabled) {
        // true shows the delete-success toast and reloads the list; false only shows the failure
        // toast.
        if (enabled) {
            ToastUtils.showToast(R.string.chatroom_background_delete_success);
            presenter.loadRoomList();
        } else {
            ToastUtils.showToast(R.string.chatroom_background_delete_failure);
        }
    }

    @Override
    public void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();

        // Dialogs still showing are dismissed here so they do not outlive the fragment.
        if (albumDialog != null && albumDialog.isShowing()) {
            albumDialog.dismiss();
        }
        if (vipDialog != null && vipDialog.isShowing()) {
            vipDialog.dismiss();
        }
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Rx streams bound with this transformer end at DESTROY rather than at an earlier
        // lifecycle event.
        return bindUntilEvent(FragmentEvent.DESTROY);
    }

    // Reports the chosen background only when it differs from the one on entry
    final void saveAndClose() {
        if (callback != null) {
            // Example: original "a" and current "a" reports nothing; current "b" reports "b";
            // empty current reports nothing; null original with current "b" reports "b".
            if (!TextUtils.isEmpty(currentBackground) &&
                    (originalBackground == null || !originalBackground.equals(currentBackground))) {
                callback.onResult(currentBackground);
            }
        }
        // Removal happens whether or not anything was reported, by the tag showFragment used.
        getBaseActivity().removeFragment("ChatRoomBackgroundFragment");
    }

    @Override
    public boolean handleBackPress() {
        saveAndClose();
        return true;
    }

    final void showVipDialog() {
        // A call while the dialog is up returns early, so repeated taps never stack a second copy.
        if (vipDialog != null && vipDialog.isShowing()) {
            return;
        }
        if (vipDialog == null) {
            // The positive button goes to VipDialogClickListener; the negative button has no
            // listener.
            vipDialog = new MyAlertDialog.Builder(getContext())
                    .setTitle(R.string.chatroom_background_vip_title)
                    .setMessage(R.string.chatroom_background_vip_message)
                    .setPositiveButton(R.string.cat_vip_privilege, new VipDialogClickListener(this))
                    .setNegativeButton(R.string.chatroom_background_vip_cancel, null)
                    .create();
        }
        vipDialog.show();
    }
    final void showAlbumDialog() {
        if (albumDialog != null && albumDialog.isShowing()) {
            return;
        }
        if (albumDialog == null) {
            // A one-option list whose choice is handled by ConfirmDialogClickListener.
            CharSequence[] items = new CharSequence[]{getString(R.string.chatroom_background_photo_album)};
            albumDialog = new MyAlertDialog.Builder(getContext())
                    .setItems(items, new ConfirmDialogClickListener(this))
                    .create();
        }
        albumDialog.show();
    }

    final void showLimitDialog() {
        // Built fresh on each call and kept in no field, unlike the other two dialogs; the message
        // is formatted with 5.
        new MyAlertDialog.Builder(getContext())
                .setTitle(R.string.chatroom_background_limit_title)
                .setMessage(getString(R.string.chatroom_background_limit_message, 5))
                .setPositiveButton(R.string.known, null)
                .show();
    }

    final void openGallery() {
        // The hash code string is the key both onEvent methods compare against, tying gallery
        // results to this instance.
        GalleryWallActivity.startBlackStyle(getContext(), 1, false, String.valueOf(hashCode()));
    }

    private void uploadAttachment(Attachment attachment) {
        // Sends the attachment to the presenter; a URL for it comes back through showAttachment.
        presenter.sendAttachment(attachment);
    }

    void showDeleteDialog(ChatRoomBackgroundItem data) {
        // Confirming passes the item to DeleteBackgroundClickListener; cancel has no listener.
        new MyAlertDialog.Builder(getContext())
                .setTitle(R.string.chatroom_background_delete_title)
                .setPositiveButton(R.string.ok, new DeleteBackgroundClickListener(this, data))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
    void removeBackground(ChatRoomBackgroundItem data) {
        // Needs backgroundData from showRoomDetail. List.remove(Object) drops only the first equal
        // entry: [a, b, a] minus a sends [b, a]; with no match the unchanged list is still sent.
        List<String> bgList = backgroundData.getCustomList();
        bgList.remove(data.getBackgroundImage());
        presenter.loadMemberStatus(bgList.toArray(new String[bgList.size()]));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AttachmentInfo info) {
        // Only events labelled with this instance's hash code and carrying an attachment are
        // handled; other instances on the bus ignore them.
        if (info != null && String.valueOf(hashCode()).equals(info.label) && info.attachment != null) {
            Logger.debug("ChatRoomBackgroundFragment", "takePhoto return");
            uploadAttachment(info.attachment);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SeqMediaChooseOkEvent event) {
        if (event != null && String.valueOf(hashCode()).equals(event.uniqueKey) && event.choosedList != null) {
            Logger.debug("ChatRoomBackgroundFragment", "enterAlbum return");
            // Only the first chosen item is used; an empty list does nothing.
            if (event.choosedList.size() > 0) {
                SequenceLocalMediaItem item = event.choosedList.get(0);
                if (item != null && item.mediaItem != null) {
                    // Videos are refused with a toast; any other mime type is uploaded.
                    if (MimeTypes.isVideo(item.mediaItem.mimeType)) {
                        ToastUtils.showToast(R.string.chatroom_background_video_wrong_tip);
                    } else {
                        // The URL is left unset here; showAttachment treats an empty URL as a
                        // failed upload.
                        Attachment attachment = new Attachment();
                        attachment.mimeType = item.mediaItem.mimeType;
                        attachment.fileSize = item.mediaItem.size;
                        attachment.filePath = item.mediaItem.path;
                        attachment.width = item.mediaItem.width;
                        attachment.height = item.mediaItem.height;
                        uploadAttachment(attachment);
                    }
                }
            }
        }
    }


    public static ChatRoomBackgroundFragment newInstance(String background, StringListener callback) {
        ChatRoomBackgroundFragment fragment = new ChatRoomBackgroundFragment();
        // The background travels in the arguments bundle under extra_background, which
        // loadArguments reads back; the listener is held only in a field.
        Bundle bundle = new Bundle();
        bundle.putString("extra_background", background);
        fragment.setArguments(bundle);
        fragment.setListener(callback);
        return fragment;
    }

    public static ChatRoomBackgroundFragment showFragment(BaseFragmentActivity activity, int containerId, String background, StringListener callback) {
        ChatRoomBackgroundFragment fragment = newInstance(background, callback);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // left_in animates the fragment in, right_out animates it out.
        transaction.setCustomAnimations(R.anim.left_in, R.anim.right_out);
        transaction.add(containerId, fragment,"ChatRoomBackgroundFragment");
        // Back stack entry and fragment share one tag; commitAllowingStateLoss lets the commit
        // proceed even after the activity has saved its state.
        transaction.addToBackStack("ChatRoomBackgroundFragment");
        transaction.commitAllowingStateLoss();
        return fragment;
    }
}

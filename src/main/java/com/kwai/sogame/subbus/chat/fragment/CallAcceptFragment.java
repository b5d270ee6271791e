/*
 * Shows an incoming voice-call invitation with the inviter's name and avatar, rings until the page
 * closes, and lets the user accept or refuse. initViews reads the pushed invite from the
 * arguments, asks CallInvitePresenter for the inviter's profile (answered in showProfile) and
 * registers for EventBus events. Accepting needs the record-audio permission and goes through the
 * presenter's loadInvite, whose answer arrives in onDataLoaded. Each way of leaving the page runs
 * finishCall, which closes the host activity and stops the ringtone: refusing, the accept result,
 * and the room, user or mic events.
 */
package com.kwai.sogame.subbus.chat.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.click.ClickThrottle;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.Base64Utils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.audio.SoundManager;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.event.EnabledEvent;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.permission.PermissionActivity;
import com.kwai.sogame.combus.permission.PermissionChecker;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.util.ToastUtils;
import com.kwai.sogame.subbus.chat.ComposeMessageActivity;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.chat.presenter.CallInvitePresenter;
import com.kwai.sogame.subbus.chat.contract.ProfileView2;
import com.kwai.sogame.subbus.linkmic.event.OpenMicEvent;
import com.kwai.sogame.subbus.linkmic.event.QuitRoomEvent;
import com.kwai.sogame.subbus.linkmic.event.UserIdHolder;
import com.kwai.sogame.subbus.linkmic.linkmic.MicInviteManager;
import com.kwai.sogame.subbus.linkmic.data.MicInvitePushModel;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CallAcceptFragment extends BaseFragment implements View.OnClickListener,
                                                                ProfileView2 {

    /**
     * Set by loadInviteArgs; later methods read it without a null check, so they rely on initViews
     * having got past its early exit.
     */
    private MicInvitePushModel invitePushModel = null;
    private CallInvitePresenter callPresenter = null;

    // content view
    private SogameDraweeView avatarDraweeView;
    private ImageView       refuseButton;
    private ImageView       acceptButton;
    private TextView        nameView;
    private ImageView       avatarImage;

    /**
     * Stores the model under the same key that loadInviteArgs reads back.
     */
    public static CallAcceptFragment newInstance(MicInvitePushModel micInvitePushModel) {
        CallAcceptFragment callAcceptFragment = new CallAcceptFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("param_link_mic_model", micInvitePushModel);
        callAcceptFragment.setArguments(bundle);
        return callAcceptFragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_call_accept, container, false);
    }

    /**
     * Returns false when there are no arguments or no model under the key; otherwise keeps the
     * model and marks it handled before any view work.
     */
    private boolean loadInviteArgs() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            invitePushModel = bundle.getParcelable("param_link_mic_model");
            if (invitePushModel != null) {
                invitePushModel.setHandled(true);
                return true;
            }
        }
        return false;
    }

    @Override
    public void initViews() {
        // A missing invite or a busy mic room closes the page before any view, listener, presenter
        // or EventBus registration is set up.
        if(!loadInviteArgs() || isMicRoomBusy()){
            finishCall();
            return;
        }
        avatarImage = (ImageView) findRootView(R.id.iv_avatar);
        refuseButton = (ImageView) findRootView(R.id.iv_refuse);
        acceptButton = (ImageView) findRootView(R.id.iv_accept);
        avatarDraweeView = (SogameDraweeView) findRootView(R.id.sdv_avatar);
        nameView = (TextView) findRootView(R.id.tv_name);

        refuseButton.setOnClickListener(this);
        acceptButton.setOnClickListener(this);

        callPresenter = new CallInvitePresenter(this);

        // The profile loads off the main thread and lands in showProfile; the ringtone below
        // starts at once, before the profile arrives.
        callPresenter.loadProfile(invitePushModel.getInviterUid());
        EventBusUtils.register(this);
        // 声音播放
        SoundManager.getInstance().getPlayer().play("assets/sound/phone_inviting.mp3", true, 1.0F);
        // If MicInviteManager already reports an invite in progress, the invite response is sent
        // straight away without waiting for a tap.
        checkInvitingState();
    }

    private void checkInvitingState(){
        Logger.d("CallAcceptPage", "checkInviting :" + MicInviteManager.getInstance().isInviting());
        if(MicInviteManager.getInstance().isInviting() && callPresenter != null){
            callPresenter.loadInvite(invitePushModel);
            MicInviteManager.getInstance().setInviting(true);
        }
    }



    private boolean isMicRoomBusy(){
        // Busy while someone else is already linked in a call.
        return LinkMicManager.getInstance().getMicState().getSpeakingStates().size() > 0;
    }

    /**
     * Finishes the activity first and then stops the ringtone started in initViews.
     */
    private void finishCall(){
        getBaseActivity().finish();
        SoundManager.getInstance().getPlayer().stop();
    }

    @Override
    public void onClick(View v) {
        // Drops taps that ClickThrottle treats as too quick, so a fast double tap does not run the
        // handler twice.
        if(ClickThrottle.isRapidClick()){
            return;
        }

        if (v.getId() == R.id.iv_refuse) {
            refuseInvite();

        } else if (v.getId() == R.id.iv_accept) {
            // Without record-audio permission the accept is deferred: PermissionActivity runs with
            // request code 8005, and onActivityResult either completes the accept or refuses.
            if (PermissionChecker.hasRecordAudioPermission(AppContext.getContext())) {
                callPresenter.loadInvite(invitePushModel);
            } else {
                PermissionActivity.start(getActivity(), Manifest.permission.RECORD_AUDIO,
                        8005);
            }
        }
    }

    /**
     * Closes the page before telling MicInviteManager, sending the invite id Base64-encoded the
     * same way InviteSource does, plus the room id and the fixed value 10.
     */
    private void refuseInvite(){
        finishCall();
        MicInviteManager.getInstance().rejectInvite(
                Base64Utils.encode(invitePushModel.getInviteId()), invitePushModel.getRoomId(), 10);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result that arrives after the activity started finishing is ignored, as is any other
        // request code or a result other than RESULT_OK, which leaves the page ringing.
        if(getActivity() == null || getActivity().isFinishing()){
            return;
        }

        if (8005 == requestCode && Activity.RESULT_OK == resultCode) {
            // Defaults to -2 when no intent or no extra comes back. 0 continues the accept, 2
            // shows the permission tip and then refuses, and any other value refuses without a
            // message. Example: extra 2 gives a toast followed by refuseInvite.
            int result = -2;
            if (data != null) {
                result = data.getIntExtra("extra_permission_key", -2);
            }
            if (result == 0 && !isDetached()) {
                callPresenter.loadInvite(invitePushModel);
            } else {
                if (result == 2 && !isDetached()) {
                    ToastUtils.showToast(R.string.link_mic_permission_tip);
                }
                refuseInvite();
            }
        }
    }

    @Override
    public void onDestroyView() {
        EventBusUtils.unregister(this);
        super.onDestroyView();
    }

    // bindUntilEvent(FragmentEvent) of ProfileView2 is RxFragment's own (final) method: the
    // presenter ends its streams at this fragment's DESTROY_VIEW through it.


    private static void loadAvatar(String url, ImageView imageView){
        // An empty url or a missing view skips the load.
        if(TextUtils.isEmpty(url) || imageView == null){
            return;
        }

        // The bitmap is fetched on a worker, and the callback receives only a weak reference to
        // the view.
        WeakReference<ImageView> weakReference = new WeakReference<>(imageView);

        FrescoImageWorker.loadBitmapOnWorker(url,
                new BlurBitmapCallback(weakReference));
    }

    // ProfileView impl
    @Override
    public void showProfile(ProfileCore result) {
        // A null profile leaves the page untouched. The display name feeds both the drawee's
        // middle image and the avatar url, while the name view shows the nickname.
        if (result != null) {
            if(avatarDraweeView != null){
                avatarDraweeView.setMiddleImage(RelationUtils.getDisplayName(result));
            }
            if(nameView != null){
                nameView.setText(RelationUtils.getDisplayNickname(result));
            }
            String url = ImageUrlResolver.getUrl(RelationUtils.getDisplayName(result));
            loadAvatar(url, avatarImage);
        }
    }

    @Override
    public void onDataLoaded(PacketResult packetResult) {
        // Every branch ends in finishCall; only a successful result opens the chat first.
        if(packetResult != null){
            if (packetResult.isSuccess()) {
                // Members are the inviter and then the current user, as strings. Example: room id
                // 5 gives target 5 with type 2, while room id 0 or less gives the inviter uid with
                // type 0. The room type is 13 in both cases.
                ArrayList<String> uids = new ArrayList<>();
                uids.add(String.valueOf(invitePushModel.getInviterUid()));
                uids.add(String.valueOf(AccountHelper.getUserId()));
                ChatTargetInfo chatTargetInfo = new ChatTargetInfo();
                chatTargetInfo.setMemberIds(uids);
                if (invitePushModel.getRoomId() > 0) {
                    chatTargetInfo.setTargetId(invitePushModel.getRoomId());
                    chatTargetInfo.setTargetType(2);
                } else {
                    chatTargetInfo.setTargetId(invitePushModel.getInviterUid());
                    chatTargetInfo.setTargetType(0);
                }
                chatTargetInfo.setRoomType(13);
                // The chat starts from the application context, which is not tied to the activity
                // that finishCall closes next.
                ComposeMessageActivity.startComposeMessage(AppContext.getApplication(),
                        chatTargetInfo);
                finishCall();
            } else {
                Logger.e("CallAcceptPage", "onAcceptResult errorMsg:" + packetResult.getMessage());
                finishCall();
            }
        }else{
                finishCall();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuitRoomEvent event) {
        Logger.i("CallAcceptPage", "LinkMicTargetLeaveEvent");
        finishCall();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserIdHolder holder) {
        // Only an event carrying the inviter's uid closes the page; holders for other users are
        // ignored.
        if(holder != null && holder.getUserId() == invitePushModel.getInviterUid()){
            finishCall();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenMicEvent event) {
        // Any non-null OpenMicEvent closes the page.
        if(event == null){
            return;
        }

        finishCall();
    }

    @Override
    public boolean handleBackPress() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EnabledEvent event) {
        // Disabling stops only the ringtone. The page stays open, and this handler does not
        // restart the sound on an enable event.
        if (event != null && !event.getEnabled()) {
            SoundManager.getInstance().getPlayer().stop();
        }
    }
}

/*
 * Hosts the matching screen, swapping a matching fragment, which plays a loading animation, and a
 * card fragment inside one container, both found by their class names as tags. Card data and a
 * loading flag live in the DiandianManager singleton, and DiandianPresenter loads cards;
 * setRefreshing(true) switches to cards, while false shows the failure state. The activity
 * registers with PacketDataDispatcher for three push commands and hands each accepted packet to a
 * DiandianPushTask on its own ThreadHandler. dispatchMessage handles message kinds 0, 1 and 2:
 * match success, saving a match, and showing cards. The inner FragmentStack tracks overlays added
 * over the whole content view, and back presses are refused while any of them reports itself
 * available.
 */
package com.kwai.sogame.subbus.diandian;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.clogic.async.ThreadHandler;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.antispam.event.LockStatusEvent;
import com.kwai.sogame.combus.device.DeviceManager;
import com.kwai.sogame.combus.kwailink.PacketDataDispatcher;
import com.kwai.sogame.combus.kwailink.PacketDataHandler;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.subbus.diandian.data.AlbumFeedBackData;
import com.kwai.sogame.subbus.diandian.data.DianDianPromptData;
import com.kwai.sogame.subbus.diandian.data.MatchSuccessData;
import com.kwai.sogame.subbus.diandian.event.AlbumUpdateEvent;
import com.kwai.sogame.subbus.diandian.event.SummaryEvent;
import com.kwai.sogame.subbus.diandian.frag.DiandianCardFragment;
import com.kwai.sogame.subbus.diandian.frag.DiandianDialogFragment;
import com.kwai.sogame.subbus.diandian.frag.DiandianMatchSuccFragment;
import com.kwai.sogame.subbus.diandian.frag.DiandianMatchingFragment;
import com.kwai.sogame.subbus.diandian.frag.DiandianPopViewFragment;
import com.kwai.sogame.subbus.diandian.lifecycle.DianDianView;
import com.kwai.sogame.subbus.diandian.presenter.DiandianPresenter;
import com.kwai.sogame.subbus.diandian.provider.DiandianStatusProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 点点
 */
public class DiandianActivity extends BaseFragmentActivity implements View.OnClickListener,
        PacketDataHandler, DianDianView {

    /**
     * 28dp converted to pixels once, when the class loads, using the application context; used as
     * the title bar's right icon width and height.
     */
    private static final int iconSize = DisplayUtils.dpToPx(AppContext.getContext(), 28.0F);
    private DiandianMatchingFragment matchingFragment;
    private DiandianCardFragment cardFragment;
    private TitleBarStyleA titleBar;
    private DiandianPresenter presenter;
    private FragmentStack fragmentStack = new FragmentStack();

    /**
     * onPacket posts each accepted packet's DiandianPushTask here rather than handling it on the
     * calling thread.
     */
    private ThreadHandler logger = new ThreadHandler("DiandianActivity");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContentView(R.layout.activity_diandian);
        ActivityHelper.setStatusBarColor(this, R.color.white, true);
        titleBar = findViewById(R.id.title_bar);
        titleBar.getRightButton().setBackgroundResource(R.drawable.icon_contact_normal_grey);
        // Resizes the right button to an iconSize square after giving it the contact icon.
        RelativeLayout.LayoutParams rightParam = (RelativeLayout.LayoutParams) titleBar.getRightButton().getLayoutParams();
        rightParam.width = iconSize;
        rightParam.height = iconSize;
        titleBar.getRightButton().setLayoutParams(rightParam);
        titleBar.getRightButton().setOnClickListener(this);
        titleBar.getLeftButton().setOnClickListener(this);
        titleBar.getTitle().setText(R.string.diandian);
        titleBar.getLeftButton().setVisibility(View.GONE);

        presenter = new DiandianPresenter(this);


        // This activity's hashCode identifies it to the manager; the same value goes to
        // presenter.checkAndLoad.
        DiandianManager.getInstance().scheduleFilterRefresh(this.hashCode());

        initScreen();
        // Registration is paired with removeHandler in onDestroy.
        PacketDataDispatcher.getInstance().addHandler(this);

        refreshTitleBar();

        DeviceManager.getInstance().uploadFingerprintAsync(4);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // If a load was still flagged when the activity returns, the card fragment and cached
        // cards are dropped and matching restarts with a fresh load.
        if (DiandianManager.getInstance().isLoading()){
            DiandianManager.getInstance().setLoading(false);
            dismissLoadingDialog();
            DiandianManager.getInstance().clearCardCache();
            // the cards that initScreen queued (message 2) were those of the list cleared here
            removeMessagesWhat(2);
            restartMatching();
        }
    }


    @Override
    protected void onDestroy() {
        // Stops the animation, empties every manager cache and unregisters the packet handler, so
        // a later launch starts with no cards.
        super.onDestroy();
        if (matchingFragment != null) {
            matchingFragment.stopAnime();
        }
        DiandianManager.getInstance().clearAllCaches();
        PacketDataDispatcher.getInstance().removeHandler(this);
    }

    /**
     * With cached cards, the loading screen shows and message 2 is queued with zero delay, so
     * dispatchMessage switches to cards on a later pass. Without cards, the cache is cleared and
     * the presenter asked to load.
     */
    private void initScreen() {
        if (!DiandianManager.getInstance().hasNoMoreCards()) {
            showMatchingFragment();
            matchingFragment.showLoading();
            sendMessageDelayedSafely(obtainMessageWhat(2), 0L);
        } else {
            DiandianManager.getInstance().clearCardCache();
            showMatchingFragment();
            matchingFragment.showLoading();
            presenter.checkAndLoad(hashCode());
        }

    }

    /**
     * Hides the card fragment and creates the matching fragment only once, re-showing it after
     * that; the animation restarts on every call.
     */
    public void showMatchingFragment() {
        hideFragment(DiandianCardFragment.class.getName());
        if (matchingFragment == null) {
            matchingFragment = new DiandianMatchingFragment();
            addFragmentWithoutBackStack(matchingFragment, R.id.fragment_container, DiandianMatchingFragment.class
                    .getName(), true);
        } else {
            showFragment(DiandianMatchingFragment.class.getName());
        }
        matchingFragment.startAnime();
    }

    /**
     * Mirrors showMatchingFragment, and also stops the matching animation because that fragment is
     * now hidden.
     */
    public void showCardFragment() {
        hideFragment(DiandianMatchingFragment.class.getName());
        if (matchingFragment != null) {
            matchingFragment.stopAnime();
        }
        if (cardFragment == null) {
            cardFragment = new DiandianCardFragment();
            addFragmentWithoutBackStack(cardFragment, R.id.fragment_container, DiandianCardFragment.class.getName(), true);
        } else {
            showFragment(DiandianCardFragment.class.getName());
        }
    }

    /**
     * Removes the card fragment and nulls the field, so the next showCardFragment builds a new one
     * and message 1 is dropped meanwhile.
     */
    public void dismissLoadingDialog() {
        removeFragment(DiandianCardFragment.class.getName());
        cardFragment = null;
    }

    public void restartMatching() {
        showMatchingFragment();
        matchingFragment.showLoading();
        presenter.checkAndLoad(hashCode());
    }

    @Override
    public void onBackPressed() {
        // Any overlay in FragmentStack reporting isAvailable swallows the back press.
        if (getFragmentStack().hasBlockingFragment()) {
            return;
        }
        super.onBackPressed();

    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        // Subscriptions bound through this end when the activity is destroyed.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void setRefreshing(boolean ret) {
        if (ret) {
            showCardFragment();
        } else {
            if (matchingFragment != null) {
                matchingFragment.showFailed();
            }
        }
    }

    public void refreshTitleBar() {
        // The right button shows only while the manager reports an empty cache.
        titleBar.getRightButton().setVisibility(DiandianManager.getInstance().isCacheEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv_btn:
                finish();
                break;
            case R.id.right_iv_btn:
                MyCardActivity.start(this);
                break;
        }
    }

    /**
     * Both event handlers only refresh the title bar; a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SummaryEvent event) {
        if (event != null) {
            refreshTitleBar();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AlbumUpdateEvent event) {
        if (event != null) {
            refreshTitleBar();
        }
    }

    /**
     * Starting goes through StartDiandianActivityTask on the short-task thread pool, not directly
     * from the caller's thread.
     */
    public static void launch(Context context) {
        ThreadPools.executeShort(new StartDiandianActivityTask(context));
    }

    @Override
    public void onPacket(PacketData data) {
        // Null packets are dropped, and so are packets that arrive once the activity is finishing,
        // after the command is logged.
        if (data == null) {
            return;
        }
        Logger.debug("DiandianActivity", " processPacketData Command = " + data.getCommand());
        if (isFinishing()) {
            return;
        }
        logger.post(new DiandianPushTask(this, data));
    }

    @Override
    public boolean accepts(PacketData data) {
        // Only the three DianDian push commands below are accepted; a null packet or an empty
        // command returns false.
        if (data == null || TextUtils.isEmpty(data.getCommand())) {
            return false;
        }
        switch (data.getCommand()) {
            case "Push.DianDian.Match.Succ":
                return true;
            case "Push.DianDian.Match.Notice":
                return true;
            case "Push.DianDian.Refresh.Prompt.Event":
                return true;
        }
        return false;
    }

    @Override
    protected void dispatchMessage(Message msg) {
        // The message kind decides what msg.obj holds: AlbumFeedBackData for 0, MatchSuccessData
        // for 1, and nothing for 2.
        switch (msg.what) {
            case 0:
                getFragmentStack().showMatchSuccess((AlbumFeedBackData) msg.obj);
                break;
            case 1:
                // A match arriving while no card fragment exists, for example after
                // dismissLoadingDialog, is discarded.
                if (cardFragment != null) {
                    cardFragment.saveMatch((MatchSuccessData) msg.obj);
                }
                break;
            case 2:
                showCardFragment();
                break;
            default:
                break;
        }
    }

    @NonNull
    public FragmentStack getFragmentStack() {
        return fragmentStack;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LockStatusEvent event) {
        // Any lock-status event finishes the activity, whatever it contains.
        this.finish();
    }

    /**
     * Keeps overlay fragments in the order they were added, each placed over android.R.id.content
     * under its own key. popFragment removes the newest, last in first out.
     */
    public class FragmentStack {
        private List<DiandianStatusProvider> fragments = new ArrayList<>();

        /**
         * 弹出所收到的popup
         */
        public void showPopups(List<DianDianPromptData> popups) {
            if (popups == null || popups.isEmpty()) {
                return;
            }
            // Only the first popup is shown and the rest of the list is ignored. Type 1 opens a
            // dialog fragment, types 2 and 3 a pop-view fragment, and any other type adds nothing.
            DianDianPromptData popup = popups.get(0);
            switch (popup.getPromptWindowType()) {
                case 1:
                    DiandianDialogFragment dialogFragment = new DiandianDialogFragment();
                    dialogFragment.setPopInfo(popup);
                    fragments.add(dialogFragment);
                    addFragmentWithoutBackStack(dialogFragment,
                            android.R.id.content, dialogFragment.getKey(), true);
                    break;
                case 2:
                case 3:
                    DiandianPopViewFragment popViewFragment = new DiandianPopViewFragment();
                    popViewFragment.setPopData(popup);
                    fragments.add(popViewFragment);
                    addFragmentWithoutBackStack(popViewFragment,
                            android.R.id.content, popViewFragment.getKey(), true);
                    break;
                default:
                    break;
            }
        }

        /**
         * 弹出匹配成功
         */
        public void showMatchSuccess(AlbumFeedBackData data) {
            DiandianMatchSuccFragment matchSuccFragment = new DiandianMatchSuccFragment();
            matchSuccFragment.setMatchInfo(data);
            fragments.add(matchSuccFragment);
            addFragmentWithoutBackStack(matchSuccFragment,
                    android.R.id.content, matchSuccFragment.getKey(), true);
        }

        /**
         * 弹出对话框
         */
        public void showDialog(DiandianDialogFragment.DialogParams params) {
            DiandianDialogFragment dialogFragment = new DiandianDialogFragment();
            dialogFragment.setDialogParams(params);
            fragments.add(dialogFragment);
            addFragmentWithoutBackStack(dialogFragment, android.R.id.content, dialogFragment.getKey(), true);
        }


        /**
         * On an empty stack this does nothing; otherwise it removes the last entry and then its
         * fragment by key.
         */
        public void popFragment() {
            if (!fragments.isEmpty()) {
                DiandianStatusProvider removeItem = fragments.remove(fragments.size() - 1);
                if (removeItem != null) {
                    removeFragment(removeItem.getKey());
                }
            }
        }

        /**
         * 有阻拦返回键的Fragment返回true。反之，返回false
         */
        public boolean hasBlockingFragment() {
            // One available overlay is enough to return true; an empty list returns false.
            for (DiandianStatusProvider fragment : fragments) {
                if (fragment.isAvailable()) {
                    return true;
                }
            }
            return false;
        }
    }
}

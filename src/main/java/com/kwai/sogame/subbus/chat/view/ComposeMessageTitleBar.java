/*
 * Renders a chat screen's title bar: the conversation name, a status line under it, and a left
 * icon driven by a LinkMicManager's member count. bindChatTarget works out the name and a status
 * text from the chat target and profile data, stores the text in statusText, then calls
 * refreshTitle and updateConnectionState. setTemporaryTitle can lay a short-lived line over that
 * status text, and refreshTitle prefers it over statusText when choosing what the subtitle shows.
 * Listeners registered through the setters are told about online status extensions and title
 * changes.
 */
package com.kwai.sogame.subbus.chat.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatusExtension;
import com.kwai.sogame.combus.relation.profile.data.SimpleProfile;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.relation.profile.enums.AccountTypeEnum;
import com.kwai.sogame.combus.ui.view.NicknameTextView;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.chat.contract.ChatLoadingView;
import com.kwai.sogame.subbus.chat.presenter.LinkMicManager;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameInfo;

public class ComposeMessageTitleBar extends RelativeLayout {

    private Context context;

    protected ImageView leftIconView;
    protected NicknameTextView titleView;
    protected TextView subtitleView;
    protected ImageView titleLeftIcon;
    protected TextView unreadCountView;
    protected View notifyView;
    protected View dividerView;

    private String temporaryTitle, statusText;
    /**
     * Timestamp of the newest accepted temporary title; it starts at 0, so only positive
     * timestamps are accepted at first.
     */
    long lastUpdateTime;

    /**
     * Posted 30 seconds after a non-empty temporary title is set and removed whenever a newer one
     * arrives; what it runs is defined in TitleBarUpdater.
     */
    private Runnable clearTitleRunnable = new TitleBarUpdater(this);

    private StatusListener statusListener;
    private TitleListener titleListener;
    private LoadingListener loadingListener;

    /**
     * Only the XML constructor exists; it inflates the bar's own layout into this view and caches
     * its children for the getters.
     */
    public ComposeMessageTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate(context, R.layout.title_bar_style_compose_message, this);
        leftIconView = (ImageView) findViewById(R.id.left_iv_btn);
        titleView = (NicknameTextView) findViewById(R.id.title1);
        subtitleView = (TextView) findViewById(R.id.title2);
        titleLeftIcon = (ImageView) findViewById(R.id.icon_title_left);
        unreadCountView = (TextView) findViewById(R.id.right_unread_count);
        notifyView = findViewById(R.id.right_notify);
        dividerView = findViewById(R.id.v_divide_line);
    }

    public void setTitleListener(TitleListener titleListener) {
        this.titleListener = titleListener;
    }

    public void setLoadingListener(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public ImageView getLeftIcon() {
        return leftIconView;
    }

    public NicknameTextView getTitleView() {
        return titleView;
    }

    public ImageView getTitleLeftIcon() {
        return titleLeftIcon;
    }

    public TextView getSubtitleView() {
        return subtitleView;
    }

    /**
     * The same listener handles taps on the title container and on the subtitle.
     */
    public void setTitleClickListener(SafeClickListener titleClickListener) {
        findViewById(R.id.ll_title_container).setOnClickListener(titleClickListener);
        subtitleView.setOnClickListener(titleClickListener);
    }

    public void bindChatTarget(ChatTargetInfo target, LinkMicManager linkMicManager) {
        if (target == null) {
            return;
        }
        long uid = target.getTargetId();
        boolean showInRoom = false;
        String text = "";
        // The profile nickname wins over the target's own title; if the chosen name is empty the
        // title falls back to the numeric target id, e.g. 12345.
        SimpleProfile profile = RelationUtils.getUserProfile(uid, 0);
        String profileName;
        if (profile == null) {
            profileName = target.getTitle();
        } else {
            profileName = profile.getNickname();
        }
        getTitleView().setText(TextUtils.isEmpty(profileName) ? String.valueOf(target.getTargetId()) : profileName);
        // Style is reset to a base first, then the VIP style is applied only when hasBitTwo
        // reports true for the account type.
        getTitleView().setVipStyle(false, 3, false);
        if (AccountTypeEnum.hasBitTwo(target.getAccountType())) {
            getTitleView().applyVipStyle();
        } else {
            getTitleView().resetStyle();
        }
        // Official accounts get the tag look and the official text; relation type 2 gets the
        // interim conversation text; any other relation uses the online status, and a null status
        // leaves the text empty so the subtitle hides unless a temporary title shows. Background,
        // padding and color set in these branches stay on the subtitle view across later binds.
        if (AccountTypeEnum.hasBitOne(target.getAccountType())) {
            applyOfficialTag(getSubtitleView());
            text = context.getString(R.string.official);
        }else if (target.getRelationType() != 2) {
            OnlineStatus onlineStatus = target.getOnlineStatus();
            if (onlineStatus != null) {
                // A busy status with an empty game id is handled like an offline one below.
                if (onlineStatus.isBusy() && !TextUtils.isEmpty(onlineStatus.getGameId())) {
                    GameInfo info = GameManager.getInstance().getGameInfo(onlineStatus.getGameId());
                    getSubtitleView().setTextColor(getResources().getColor(R.color.online_time_color));
                    if (info != null) {
                        // Only the game whose id is the literal "87" gets the time_chatroom text
                        // and sets showInRoom; an unknown game id logs an error and uses the
                        // default game text.
                        if ("87".equals(info.getId())) {
                            text = context.getString(R.string.time_chatroom);
                            showInRoom = true;
                        } else {
                            text = context.getString(R.string.time_game, info.getName());
                        }
                    } else {
                        Logger.e("can find game info for title2");
                        text = context.getString(R.string.time_game_defalut);
                    }

                    // The listener gets the extension only in the showInRoom case; every other
                    // online-status path clears it, and the official and type 2 paths do not call
                    // it.
                    if (statusListener != null) {
                        if (showInRoom) {
                            statusListener.onStatusChanged(onlineStatus.getExtension());
                        } else {
                            statusListener.onStatusCleared();
                        }
                    }
                } else {
                    // An empty time text from AppUtils leaves text empty.
                    CharSequence timeString = AppUtils.getOnlineTimeText(context, onlineStatus.getLastOfflineTime());
                    if (!TextUtils.isEmpty(timeString)) {
                        text = timeString.toString();
                    }

                    if (statusListener != null) {
                        statusListener.onStatusCleared();
                    }
                }
            }
        } else {
            text = getResources().getString(R.string.interim_conversation);
        }

        // Stored rather than shown directly so refreshTitle can let a temporary title take
        // priority.
        statusText = text;
        refreshTitle();
        updateConnectionState(linkMicManager);
    }

    public void setTemporaryTitle(long timeStamp, String title) {
        // Strictly newer timestamps only: after one at 100, a call at 90 or 100 is ignored. An
        // empty title clears the temporary line at once and cancels the pending runnable without
        // posting a new one.
        if (lastUpdateTime < timeStamp) {
            lastUpdateTime = timeStamp;
            temporaryTitle = title;
            refreshTitle();
            removeCallbacks(clearTitleRunnable);
            if (!TextUtils.isEmpty(temporaryTitle)) {
                postDelayed(clearTitleRunnable, 30 * 1000);
            }
        }
    }

    /**
     * Shows a new title, and the subtitle as the status line (an empty subtitle hides it unless a
     * temporary title is shown).
     */
    public void updateTitle(String title, String subtitle) {
        getTitleView().setText(title);
        statusText = subtitle;
        refreshTitle();
        if (titleListener != null) {
            titleListener.onTitleChanged(title);
        }
    }

    private void refreshTitle() {
        String displayText = "";
        if (!TextUtils.isEmpty(temporaryTitle)) {
            displayText = temporaryTitle;
        } else if (!TextUtils.isEmpty(statusText)) {
            displayText = statusText;
        }

        if (TextUtils.isEmpty(displayText)) {
            getSubtitleView().setVisibility(GONE);
        } else {
            getSubtitleView().setVisibility(VISIBLE);
            getSubtitleView().setText(displayText);
        }
    }

    private void applyOfficialTag(TextView tagTextView) {
        tagTextView.setBackgroundResource(R.drawable.official_tag_bg);
        tagTextView.setPadding(DisplayUtils.dpToPx(getContext(), 6), DisplayUtils.dpToPx(getContext(), 1), DisplayUtils.dpToPx(getContext(), 6), DisplayUtils.dpToPx(getContext(), 1));
        tagTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        tagTextView.setTextColor(getContext().getResources().getColor(R.color.maincolor_01));
        tagTextView.setText(R.string.official);
        tagTextView.setGravity(Gravity.CENTER);
    }

    /**
     * With a null manager the icon is left as it is.
     */
    public void updateConnectionState(LinkMicManager manager) {
        if (manager == null) {
            return;
        }
        // Only member counts 2 and 4 can show the normal icon, and only while isInLinkMic is true;
        // 0, 1 and 3 show the disabled icon, and any other count leaves the current icon
        // unchanged.
        switch (manager.getMemberCount()) {
            case 0:
                getTitleLeftIcon().setImageResource(R.drawable.mes_connect_opposite_disable);
                break;
            case 1:
                getTitleLeftIcon().setImageResource(R.drawable.mes_connect_opposite_disable);
                break;
            case 2:
                if (manager.isInLinkMic()) {
                    getTitleLeftIcon().setImageResource(R.drawable.mes_connect_opposite_normal);
                } else {
                    getTitleLeftIcon().setImageResource(R.drawable.mes_connect_opposite_disable);
                }
                break;
            case 3:
                getTitleLeftIcon().setImageResource(R.drawable.mes_connect_opposite_disable);
                break;
            case 4:
                if (manager.isInLinkMic()) {
                    getTitleLeftIcon().setImageResource(R.drawable.mes_connect_opposite_normal);
                } else {
                    getTitleLeftIcon().setImageResource(R.drawable.mes_connect_opposite_disable);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Told by bindChatTarget whether the target's online status is the showInRoom case
     * (onStatusChanged with its extension) or not (onStatusCleared).
     */
    public interface StatusListener {
        void onStatusCleared();

        void onStatusChanged(OnlineStatusExtension extension);
    }

    /** Told the conversation title that updateTitle shows. */
    public interface TitleListener {
        void onTitleChanged(String title);
    }

    /** Takes a back action that runs with a loading view (cancel() when it is called off). */
    public interface LoadingListener {
        void onLoading(ChatLoadingView loadingView);
    }
}

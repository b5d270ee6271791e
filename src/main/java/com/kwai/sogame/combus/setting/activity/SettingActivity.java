/*
 * Shows the app's settings screen as one RecyclerView list of SettingItem rows, built once in
 * onCreate and then changed in place. buildItems fills the list with content rows, each keyed by a
 * string extra, and separator rows between them. The nested adapter picks a layout from each
 * item's int type and routes every click by the extra stored as the view tag. EventBus handlers on
 * the main thread and a background sync-state read find rows by their extra and refresh them, or
 * insert the sync switch row. One SyncSettingHelper instance is shared by the activity and the
 * adapter, so sync flags written by either land on the same object.
 */
package com.kwai.sogame.combus.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.appbiz.click.ClickThrottle;
import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.commonview.baseview.BaseRecyclerView;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.commonview.switchbutton.SwitchButton;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.account.event.BindPhoneNumResultEvent;
import com.kwai.sogame.combus.config.abtest.AbTestFlags;
import com.kwai.sogame.combus.config.abtest.ABConfigManager;
import com.kwai.sogame.combus.config.client.GlobalConfig;
import com.kwai.sogame.combus.debug.DebugServerEnvironment;
import com.kwai.sogame.combus.debug.XActivity;
import com.kwai.sogame.combus.kcard.KcardManager;
import com.kwai.sogame.combus.kcard.state.KcardStateEvent;
import com.kwai.sogame.combus.logoff.LogoffHelper;
import com.kwai.sogame.combus.relation.friend.activity.BlackListActivity;
import com.kwai.sogame.combus.setting.bind.SyncSettingHelper;
import com.kwai.sogame.combus.setting.model.SettingItem;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.combus.upgrade.UpgradeManager;
import com.kwai.sogame.combus.upgrade.event.DownloadUpgradeApkEvent;
import com.kwai.sogame.combus.util.CommonUtils;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomFloatWindowView;
import com.kwai.sogame.subbus.kssync.KsSyncManager;
import com.kwai.sogame.subbus.kssync.KsSyncSelectActivity;
import com.kwai.sogame.subbus.kssync.data.KsSyncState;
import com.kwai.sogame.subbus.kssync.event.SyncFlagsEvent;
import com.kwai.sogame.subbus.kssync.event.SyncStateEvent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置模块
 */
public class SettingActivity extends BaseActivity {

    protected TitleBarStyleA titleBar;
    protected BaseRecyclerView recyclerView;
    private View topHead;

    /**
     * Null until initViews runs; the event handlers and the posted sync refresh check it before
     * use.
     */
    private SettingListAdapter adapter = null;

    /**
     * Created in onCreate before initViews because the adapter is given this same instance.
     */
    private SyncSettingHelper settingConfig;

    /**
     * A null context is ignored instead of throwing.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ActivityHelper.setTranslucentStatus(this);
        ActivityHelper.setStatusBarDarkMode(this, true);
        // Must exist before initViews, which passes it to the adapter. The views must be found
        // before initTopHead and initTitleBar use them, and the sync refresh comes last so the
        // adapter is already set when its result is posted.
        settingConfig = new SyncSettingHelper();
        initViews();
        initTopHead();
        initTitleBar();
        refreshKsSyncState();
    }

    private void refreshKsSyncState() {
        // Reads the sync state off the main thread. With no state or no bound account it returns
        // and the sync row is never added. Otherwise it stores auto_sync as the helper's default
        // and hands the row update to postSafely, since adapter changes and notifyDataSetChanged
        // belong on the UI thread. The empty nickname makes updateSyncItem clear the row's note.
        ThreadPools.execute(() -> {
            KsSyncState state = KsSyncManager.getInstance().getSyncState();
            if (state == null || !state.isBindKs) {
                return;
            }
            boolean autoSync = state.auto_sync;
            settingConfig.setSyncDefault(autoSync);
            postSafely(() -> {
                if (adapter != null) {
                    adapter.updateSyncItem(autoSync, "");
                }
            });
        });
    }

    /**
     * Tap-counting state for getContext2: the time of the last tap in milliseconds, zero until the
     * first tap, and the run of quick taps so far.
     */
    protected long lastClickTime = 0;
    protected int clickCount = 0;

    // three quick taps on the title bar open the debug page
    protected void getContext2() {
        // A tap counts when it comes within 700 ms of the previous one or is the very first tap.
        // Taps at 0, 300 and 600 ms reach a count of 3, open XActivity and reset the count. A gap
        // of 800 ms resets the count to 0 without counting that tap, so three more quick taps are
        // needed after it.
        if (System.currentTimeMillis() - lastClickTime < 700 || lastClickTime == 0) {
            clickCount++;
            if (clickCount >= 3) {
                startActivity(new Intent(this, XActivity.class));
                clickCount = 0;
            }
        } else {
            clickCount = 0;
        }
        // Updated on every tap, counted or not, so the 700 ms window always runs from the latest
        // tap.
        lastClickTime = System.currentTimeMillis();
    }

    private void initTitleBar() {
        titleBar.getTitle().setText(getResources().getString(R.string.setting_title));
        titleBar.getLeftButton().setOnClickListener(new FinishClickListener(this));
        titleBar.setOnClickListener(new ShowCancelClickListener(this));
    }

    private void initViews() {
        topHead = findViewById(R.id.top_head);
        titleBar = findViewById(R.id.setting_title_bar);
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager seatLayoutManager = new LinearLayoutManager(this);
        seatLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(seatLayoutManager);
        List<SettingItem> items = buildItems();
        adapter = new SettingListAdapter(this, settingConfig);
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
    }

    private void initTopHead() {
        // Only with a translucent status bar is the placeholder shown and sized to the screen's
        // short side by the status bar height. Otherwise its visibility and size stay as the
        // layout defines them.
        if (ActivityHelper.isTranslucentStatusSupported()) {
            topHead.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenMetrics.getShortSide(), AppUtils.getStatusBarHeight(this));
            topHead.setLayoutParams(lp);
        }
    }

    /**
     * Builds the rows in display order. Type 2 is a normal row whose extra doubles as its click
     * tag, and type 3 is the centred logout row. Each content row is followed by a separator: type
     * 0 uses the line layout and type 1 the divider layout. The list starts with note at 0, line
     * at 1, bind at 2, line at 3, forbid at 4 and a divider at 5, the slot that updateSyncItem
     * later replaces.
     */
    private List<SettingItem> buildItems() {
        List<SettingItem> items = new ArrayList<>();
        SettingItem item = new SettingItem(2, "note");
        item.setTitle(getString(R.string.setting_message_note));
        items.add(item);
        items.add(new SettingItem(0));

        item = new SettingItem(2, "bind");
        item.setTitle(getString(R.string.account_bind));
        String phone = AccountManager.getInstance().getBindPhone();
        // When no phone is bound, the row shows a prompt with the red point. refreshBindStatus
        // later clears the text and the red point.
        if (TextUtils.isEmpty(phone)) {
            item.setVisible(true);
            item.setValue(getString(R.string.please_bind_phone));
        }
        items.add(item);
        items.add(new SettingItem(0));

        item = new SettingItem(2, "forbid");
        item.setTitle(getString(R.string.setting_forbid_list));
        items.add(item);
        items.add(new SettingItem(1));

        // The video record row and its line are added only when the A/B value for supportRecord,
        // defaulting to 0, passes isOneEpsilon.
        if (AbTestFlags.isOneEpsilon(ABConfigManager.getInstance().getConfigValue("supportRecord", 0))) {
            item = new SettingItem(2, "videoRecord");
            item.setTitle(getString(R.string.setting_video_record));
            items.add(item);
            items.add(new SettingItem(0));
        }

        item = new SettingItem(2, "kcard");
        item.setTitle(getString(R.string.setting_kcard));
        item.setValue(getKcardDesc());
        // The red point follows the manager's shouldShowRedPoint, and the description follows the
        // card's current state.
        item.setVisible(KcardManager.getInstance().shouldShowRedPoint());
        items.add(item);
        items.add(new SettingItem(0));

        // Built with a third argument of false, unlike the other rows. The size shown is summed
        // here during onCreate.
        item = new SettingItem(2, "cache", false);
        item.setTitle(getString(R.string.setting_clean_cache));
        item.setValue(getCacheSizeDesc());
        items.add(item);
        items.add(new SettingItem(0));

        item = new SettingItem(2, "gameManager");
        item.setTitle(getString(R.string.setting_game_manager));
        items.add(item);
        items.add(new SettingItem(0));

        item = new SettingItem(2, "agreement");
        item.setTitle(getString(R.string.setting_user_agreement));
        items.add(item);
        items.add(new SettingItem(0));

        item = new SettingItem(2, "privateAgreement");
        item.setTitle(getString(R.string.setting_private_agreement));
        items.add(item);
        items.add(new SettingItem(0));

        item = new SettingItem(2, "help");
        item.setTitle(getString(R.string.setting_help));
        items.add(item);
        items.add(new SettingItem(0));

        item = new SettingItem(2, "upgrade");
        item.setTitle(getString(R.string.setting_check_update));
        // Making the row not clickable only hides its forward arrow. onCreateViewHolder still sets
        // a click listener on every normal row, so tapping this row still checks for an update.
        item.setClickable(false);
        String version = AppUtils.getVersionName(this);

        // In dev and test server environments the version name gets a Development or Testing
        // suffix.
        if(DebugServerEnvironment.isDevEnvironment()){//开发环境
            version = version + " Development";
        }else if(DebugServerEnvironment.isTestEnvironment()){
            version = version + " Testing";
        }

        item.setValue(version);
        // The red point needs valid upgrade info, plus either a red point still marked as shown or
        // more time since dismissal than the check interval. Because the interval is compared with
        // a millisecond difference, an interval of 86,400,000 brings the dot back one day after it
        // was dismissed.
        if (UpgradeManager.getInstance().isUpgradeInfoValid(UpgradeManager.getInstance().getUpgradeInfo()) && (UpgradeManager.getInstance().isRedPointShown() || System.currentTimeMillis() - UpgradeManager.getInstance().getRedPointDismissTime() > GlobalConfig.getCheckAppVersionInterval())) {
            item.setVisible(true);
        }
        items.add(item);
        items.add(new SettingItem(1));

        // The logout row uses type 3, so it gets the centred layout, and it is the one row with no
        // separator after it.
        item = new SettingItem(3, "off");
        item.setTitle(getString(R.string.setting_logout));
        items.add(item);
        return items;
    }

    /**
     * Maps the card to one of three texts: not activated, activated but closed, or activated and
     * available.
     */
    private String getKcardDesc() {
        KcardManager kcardManager = KcardManager.getInstance();
        String desc;
        if (kcardManager.isActivated()) {
            if (kcardManager.isClosed()) {
                desc = AppContext.getContext().getString(R.string.setting_kcard_desc_closed);
            } else {
                desc = AppContext.getContext().getString(R.string.setting_kcard_desc_available);
            }
        } else {
            desc = AppContext.getContext().getString(R.string.setting_kcard_desc_not_activate);
        }
        return desc;
    }

    /**
     * Adds the byte sizes of the two Fresco disk caches and the three app cache directories, then
     * shows the total in megabytes with one decimal. For example 1,572,864 bytes gives 1.5. An
     * empty cache gives 0.0, since the pattern keeps one integer digit. The number is then placed
     * into the setting_cache_size string.
     */
    private String getCacheSizeDesc() {
        long size = 0L;
        size = Fresco.getImagePipelineFactory().getMainFileCache().getSize();
        size += Fresco.getImagePipelineFactory().getSmallImageFileCache().getSize();
        size += CommonUtils.getFileSize(CommonUtils.getCacheDir());
        size += CommonUtils.getFileSize(CommonUtils.getFileCacheDir());
        size += CommonUtils.getFileSize(CommonUtils.getMediaCacheDir());
        Logger.debug("setting fresco file cache=" + size);
        DecimalFormat df = new DecimalFormat("0.0");
        String desc = df.format((double) size / 1024 / 1024);
        return AppContext.getContext().getString(R.string.setting_cache_size, desc);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to UpgradeManager with the request code, result code and data
        // unchanged.
        UpgradeManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadUpgradeApkEvent event) {
        if (event == null) {
            return;
        }
        // When isStatusTwo holds for the status, only the upgrade row's red point is cleared. Any
        // other status is passed to UpgradeManager.handleUpgradeClick.
        if (DownloadUpgradeApkEvent.isStatusTwo(event.getStatus())) {
            if (adapter != null) {
                adapter.refreshUpgradeStatus();
            }
        } else {
            UpgradeManager.getInstance().handleUpgradeClick(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KcardStateEvent event) {
        if (event == null) {
            return;
        }
        // Inactive events are ignored, so the row keeps its previous description.
        if (event.isActive()) {
            if (adapter != null) {
                adapter.updateKcardDesc(getKcardDesc());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BindPhoneNumResultEvent event) {
        if (event == null) {
            return;
        }

        // A missing or unsuccessful response leaves the bind prompt and its red point in place.
        if (event.bindPhoneNumResponse != null
                && event.bindPhoneNumResponse.isSuccess()) {
            if (adapter != null) {
                adapter.refreshBindStatus();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SyncStateEvent event) {
        if (event == null) {
            return;
        }
        // The event's content is not read; the state is fetched again in the background.
        refreshKsSyncState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SyncFlagsEvent event) {
        // A selected event first stores its checked value as the default. When the account is
        // bound, the refresh that follows calls setSyncDefault again with state.auto_sync from the
        // background thread.
        if (event != null && event.selected) {
            settingConfig.setSyncDefault(event.checked);
        }
        refreshKsSyncState();
    }

    @Override
    protected int getBackgroundColor() {
        return getResources().getColor(R.color.greycolor_06);
    }

    @Override
    public String getPageName() {
        return "SYSTEM_SETTING";
    }


    /**
     * Holds the rows, creates one kind of view holder per item type, and acts as the single
     * OnClickListener for every row and switch. Row lookups search by extra and stop at the first
     * match, so each extra is expected to appear once in the list.
     */
    private static class SettingListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

        private BaseActivity activity;

        /**
         * setItems replaces this reference without copying, so it becomes the same list that
         * buildItems returned.
         */
        private List<SettingItem> items = new ArrayList<>();
        private SyncSettingHelper settingConfig;

        public SettingListAdapter(BaseActivity activity, SyncSettingHelper settingConfig) {
            this.activity = activity;
            this.settingConfig = settingConfig;
        }

        /**
         * A null list is ignored and the current rows stay.
         */
        public void setItems(List<SettingItem> items) {
            if (items != null) {
                this.items = items;
                notifyDataSetChanged();
            }
        }

        /**
         * Adds the sync switch row right after the black list row, or updates the existing one. On
         * first use the forbid row sits at 4, so the divider at 5 is removed and the sync row is
         * inserted at 5, keeping the rows after it in place. A non-empty nickname becomes the note
         * shown under an unchecked switch, and an empty one clears it. The whole list is redrawn
         * because positions may have shifted.
         */
        public void updateSyncItem(boolean isChecked, String nickname) {
            SettingItem uploadItem = null;
            int tabIndex = -1;
            for (int i = 0; i < items.size(); i++) {
                SettingItem item = items.get(i);
                if ("forbid".equals(item.getExtra())) {
                    tabIndex = i;
                } else if ("sync".equals(item.getExtra())) {
                    if (tabIndex != 1) {
                        uploadItem = item;
                    }
                }
            }

            // A sync row found by the loop is updated in place, so repeated refreshes don't add a
            // second row.
            if (uploadItem == null) {
                // the sync item takes the place of the divider after the black list
                items.remove(tabIndex + 1);
                SettingItem item = new SettingItem(4, "sync");
                item.setTitle(activity.getString(R.string.kwai_sync_set_title));
                item.setValue(activity.getString(R.string.kwai_sync_set_des));
                item.setChecked(isChecked);
                if (!TextUtils.isEmpty(nickname)) {
                    item.setNote(nickname);
                } else {
                    item.setNote(null);
                }
                item.setSummary(activity.getString(R.string.kwai_sync_set_title2));
                items.add(tabIndex + 1, item);
            } else {
                uploadItem.setChecked(isChecked);
                if (!TextUtils.isEmpty(nickname)) {
                    uploadItem.setNote(nickname);
                } else {
                    uploadItem.setNote(null);
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Clears the bind prompt and its red point once a phone is bound; only that row is
         * rebound.
         */
        public void refreshBindStatus() {
            if (items == null || items.isEmpty()) {
                return;
            }
            for (int i = 0; i < items.size(); i++) {
                SettingItem item = items.get(i);
                if ("bind".equals(item.getExtra())) {
                    item.setValue("");
                    item.setVisible(false);
                    notifyItemChanged(i);
                    break;
                }
            }
        }

        /**
         * Hides only the red point; the version text stays.
         */
        public void refreshUpgradeStatus() {
            if (items == null || items.isEmpty()) {
                return;
            }
            for (int i = 0; i < items.size(); i++) {
                SettingItem item = items.get(i);
                if ("upgrade".equals(item.getExtra())) {
                    item.setVisible(false);
                    notifyItemChanged(i);
                    break;
                }
            }
        }


        @Override
        public int getItemViewType(int position) {
            // The item's type is used directly as the view type, so onCreateViewHolder receives
            // the same 0 to 4 codes.
            return items.get(position).getType();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseRecyclerViewHolder viewHolder;
            // Normal and centred rows take the click on the whole row. The switch row takes it on
            // the switch and on its child row instead. Separators get no listener, so they never
            // reach onClick.
            if (isNormalType(viewType)) {
                View view = LayoutInflater.from(activity).inflate(R.layout.setting_list_item_normal, parent, false);
                viewHolder = new BaseRecyclerViewHolder(view);
                view.setOnClickListener(this);
            } else if (isTextCenterType(viewType)) {
                View view = LayoutInflater.from(activity).inflate(R.layout.setting_list_item_text_center, parent, false);
                viewHolder = new BaseRecyclerViewHolder(view);
                view.setOnClickListener(this);
            } else if (isSwitchType(viewType)) {
                View view = LayoutInflater.from(activity).inflate(R.layout.setting_list_item_switch, parent, false);
                viewHolder = new SwitchHolder(view);
                ((SwitchHolder) viewHolder).switchButton.setOnClickListener(this);
                ((SwitchHolder) viewHolder).childItem.setOnClickListener(this);
            } else if (isDividerType(viewType)) {
                View view = LayoutInflater.from(activity).inflate(R.layout.setting_list_item_divide, parent, false);
                viewHolder = new BaseRecyclerViewHolder(view);
            } else {
                // Type 0, and any type not matched above, falls through to the line layout.
                View view = LayoutInflater.from(activity).inflate(R.layout.setting_list_item_line, parent, false);
                viewHolder = new BaseRecyclerViewHolder(view);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SettingItem item = items.get(position);
            if (item != null) {
                // Every holder made by onCreateViewHolder is a BaseRecyclerViewHolder,
                // SwitchHolder included, so this cast holds.
                BaseRecyclerViewHolder viewHolder =  (BaseRecyclerViewHolder) holder;

                if (isNormalType(item.getType())) {
                    // The extra becomes the tag that onClick switches on.
                    viewHolder.itemView.setTag(item.getExtra());
                    viewHolder.getViewOfType(R.id.tv_title, TextView.class).setText(item.getTitle());
                    // The description is hidden only when there is neither text nor a red point. A
                    // red point with empty text still shows the view, so the dot can be drawn at
                    // its right.
                    if (TextUtils.isEmpty(item.getValue()) && !item.isVisible()) {
                        viewHolder.getView(R.id.tv_desc).setVisibility(View.GONE);
                    } else {
                        viewHolder.getView(R.id.tv_desc).setVisibility(View.VISIBLE);
                        viewHolder.getViewOfType(R.id.tv_desc, TextView.class).setText(item.getValue());
                        if (item.isVisible()) {
                            viewHolder.getViewOfType(R.id.tv_desc, TextView.class).setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources().getDrawable(R.drawable.little_red_point), null);
                        } else {
                            viewHolder.getViewOfType(R.id.tv_desc, TextView.class).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        }
                    }
                    // isClickable only decides the forward arrow; the click listener stays in
                    // place.
                    viewHolder.getView(R.id.tv_forward).setVisibility(item.isClickable() ? View.VISIBLE : View.GONE);
                } else if (isTextCenterType(item.getType())) {
                    viewHolder.itemView.setTag(item.getExtra());
                    viewHolder.getViewOfType(R.id.tv_title, TextView.class).setText(item.getTitle());
                } else if (isSwitchType(item.getType())) {
                    ((SwitchHolder) holder).bind(item, position);
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return items == null ? 0 : items.size();
        }

        @Override
        public void onClick(View v) {
            // Rapid repeat taps are dropped before anything else, switch taps included.
            if (ClickThrottle.isRapidClick()) {
                return;
            }
            // The switch carries its position as an Integer tag from SwitchHolder.bind, while
            // other views carry the String extra. Its checked state is copied into the item, the
            // row is rebound so the child row hides when on and shows when off, and the value is
            // saved through setSyncEnabled.
            if (v instanceof SwitchButton) {
                int index = (int) v.getTag();
                SettingItem item = items.get(index);
                boolean isChecked = ((SwitchButton) v).isChecked();
                item.setChecked(isChecked);
                notifyItemChanged(index);
                settingConfig.setSyncEnabled(isChecked);
                return;
            }

            // Every view given this listener is tagged during binding. The tag must not be null,
            // because switching on a null String throws NullPointerException.
            String tag = (String) v.getTag();

            switch (tag) {
                case "note":
                    MessageNoteActivity.start(activity);
                    break;
                case "bind":
                    AccountBindActivity.start(activity);
                    break;
                case "forbid":
                    BlackListActivity.start(activity);
                    break;
                case "gameManager":
                    GameResourceManagerActivity.start(activity);
                    break;
                case "kcard":
                    // The page address depends on whether the online server environment is in use.
                    // Opening it also clears the kcard red point and reports the click.
                    String url = DebugServerEnvironment.isOnlineEnvironment() ?
                            "https://games.example/freeflow/freeservice" :
                            "http://games-dev.example/freeflow/freeservice";
                    SogameWebViewActivity.start(activity, activity.getString(R.string.setting_kcard), url);
                    updateKcardItem();
                    StatisticsReporter.report("FREE_KCARD_SETTING_CLICK");
                    break;
                case "cache":
                    showClearCacheDialog();
                    break;
                case "agreement":
                    SogameWebViewActivity.start(activity, activity.getString(R.string.user_agreement), "https://games.example/about/policy");
                    break;
                case "privateAgreement":
                    SogameWebViewActivity.start(activity, activity.getString(R.string.user_privacy_policy),
                            "https://games.example/about/androidpolicy");
                    break;
                case "help":
                    SogameWebViewActivity.start(activity, activity.getString(R.string.setting_help),
                            "https://games.example/about/help");
                    break;
                case "videoRecord":
                    VideoRecordSettingActivity.start(activity);
                    break;
                case "upgrade":
                    checkUpgrade();
                    StatisticsReporter.report("CHECK_UPGRADE");
                    break;
                case "off":
                    // Logout is refused with a toast while the chat room float window is showing.
                    if (ChatRoomFloatWindowView.isShowing()) {
                        CommonUtils.showToast(R.string.chatroom_quit_before_action);
                        break;
                    }
                    showLogoutDialog();
                    break;
                case "voice":
                    AppVoiceSettingActivity.start(activity);
                    break;
                case "sync":
                    // Reached by tapping the child row under an unchecked switch, whose tag is
                    // also sync.
                    KsSyncSelectActivity.start(activity);
                    break;
                default:
                    break;
            }
        }

        private void updateKcardItem() {
            // The manager's red point is dismissed first, even when the list is empty, before the
            // row's dot is hidden.
            KcardManager.getInstance().dismissRedPoint();
            if (items == null || items.isEmpty()) {
                return;
            }
            for (int i = 0; i < items.size(); i++) {
                SettingItem item = items.get(i);
                if ("kcard".equals(item.getExtra())) {
                    item.setVisible(false);
                    notifyItemChanged(i);
                    break;
                }
            }
        }

        private void showClearCacheDialog() {
            new MyAlertDialog.Builder(activity).setTitle(R.string.setting_clean_cache_tip).setPositiveButton(R.string.ok,
                    (dialog, which) -> {
                        // Deletion runs on the thread pool while the row shows the no-cache text
                        // at once, without waiting for the files to be removed.
                        ThreadPools.execute(() -> {
                            Fresco.getImagePipeline().clearDiskCaches();
                            FileUtils.delete(CommonUtils.getCacheDir());
                            FileUtils.delete(CommonUtils.getFileCacheDir());
                            FileUtils.delete(CommonUtils.getMediaCacheDir());
                        });
                        updateCacheItem(activity.getString(R.string.setting_no_cache));
                        dialog.dismiss();
                    }).setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss()).show();
        }

        /**
         * Replaces only the cache row's value text; its title and arrow stay.
         */
        private void updateCacheItem(String size) {
            if (items == null || items.isEmpty()) {
                return;
            }
            for (int i = 0; i < items.size(); i++) {
                SettingItem item = items.get(i);
                if ("cache".equals(item.getExtra())) {
                    item.setValue(size);
                    notifyItemChanged(i);
                    break;
                }
            }
        }

        /**
         * Called from the KcardStateEvent handler with a freshly built description.
         */
        private void updateKcardDesc(String desc) {
            if (items == null || items.isEmpty()) {
                return;
            }

            for (int i = 0; i < items.size(); i++) {
                SettingItem item = items.get(i);
                if ("kcard".equals(item.getExtra())) {
                    item.setValue(desc);
                    notifyItemChanged(i);
                    break;
                }
            }
        }

        private void showLogoutDialog() {
            new MyAlertDialog.Builder(activity).setTitle(R.string.quit).setMessage(R.string.setting_make_sure_logout).setPositiveButton(R.string.setting_logout,
                    (dialog, which) -> {
                        // Logoff is left to LogoffHelper with the activity, and the dialog is
                        // dismissed after that call returns.
                        LogoffHelper.logoff(activity);
                        dialog.dismiss();
                    }).setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss()).show();
        }


        private void checkUpgrade() {
            // Without a network nothing happens and no message is shown. With no cached upgrade
            // info it asks for the latest info; otherwise it works from the info already held.
            if (CommonUtils.isNetworkAvailable()) {
                if (UpgradeManager.getInstance().getUpgradeInfo() == null) {
                    UpgradeManager.getInstance().checkUpdateWithLatestInfo(activity);
                } else {
                    UpgradeManager.getInstance().checkUpdateWithLocalInfo(activity);
                }
            }
        }

        /**
         * Type codes: 1 divider, 2 normal, 3 centred text, 4 switch. Type 0 matches none of these
         * helpers.
         */
        private boolean isDividerType(int itemType) {
            return 1 == itemType;
        }

        private boolean isSwitchType(int itemType) {
            return 4 == itemType;
        }

        private boolean isNormalType(int itemType) {
            return 2 == itemType;
        }

        private boolean isTextCenterType(int itemType) {
            return 3 == itemType;
        }
    }

    /**
     * Holds the switch row: a title, an optional description and the switch, plus a child row with
     * its own title, note and forward arrow that appears only while the switch is off.
     */
    public static class SwitchHolder extends BaseRecyclerViewHolder {
        private final TextView switchTitle;
        private final TextView switchDesc;
        public final SwitchButton switchButton;

        private View childItem;
        private TextView tvTitle;
        private TextView tvDesc;
        private View tvForward;

        public SwitchHolder(View itemView) {
            super(itemView);
            switchTitle = getViewOfType(R.id.switch_title, TextView.class);
            switchDesc = getViewOfType(R.id.switch_desc, TextView.class);
            switchButton = getViewOfType(R.id.switch_bt, SwitchButton.class);
            childItem = getView(R.id.child_item);
            tvTitle = getViewOfType(R.id.tv_title, TextView.class);
            tvDesc = getViewOfType(R.id.tv_desc, TextView.class);
            tvForward = getView(R.id.tv_forward);
        }

        /**
         * Tags the root and the child row with the extra for onClick, and tags the switch with the
         * position. When checked, the child row is hidden and its views are left as they were.
         * When unchecked, it shows the summary, the note if there is one, and the arrow by
         * clickability. A null note hides the description and removes any compound drawables.
         */
        public void bind(SettingItem item, int index) {
            itemView.setTag(item.getExtra());
            switchTitle.setText(item.getTitle());
            childItem.setTag(item.getExtra());
            if (TextUtils.isEmpty(item.getValue())) {
                switchDesc.setVisibility(View.GONE);
            } else {
                switchDesc.setVisibility(View.VISIBLE);
                switchDesc.setText(item.getValue());
            }
            switchButton.setTag(index);
            switchButton.setChecked(item.isChecked());
            if (item.isChecked()) {
                childItem.setVisibility(View.GONE);
            } else {
                childItem.setVisibility(View.VISIBLE);
                tvTitle.setText(item.getSummary());
                if (item.getNote() != null) {
                    tvDesc.setVisibility(View.VISIBLE);
                    tvDesc.setText(item.getNote());
                } else {
                    tvDesc.setVisibility(View.GONE);
                    tvDesc.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                tvForward.setVisibility(item.isClickable() ? View.VISIBLE : View.GONE);
            }
        }
    }
}

/*
 * Hosts the mall screen: a sliding tab strip over a view pager of MallFragment pages, a coin
 * balance, and back and rules buttons. On create it reads the launch extras, wires the views, then
 * asks MallActivityPresenter for the tab list, and also for one product's detail when a type and
 * an id were passed. The presenter answers through the MallActivityView callbacks, which build the
 * tabs, open purchase or use dialogs and show results. Buy and use outcomes are posted on the
 * event bus and pushed into every fragment of the matching product type so the pages update their
 * cached items. Coin changes arrive as MallCoinUpdateEvent on the main thread.
 */
package com.kwai.sogame.subbus.mall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.baseview.BaseViewPager;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.dialog.AbsMallDialog;
import com.kwai.sogame.combus.ui.dialog.CommonMallDialog;
import com.kwai.sogame.combus.ui.dialog.LoadingImageDialog;
import com.kwai.sogame.combus.ui.slidingtab.SlidingTabLayout;
import com.kwai.sogame.combus.ui.view.BaseWebpAnimView;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.mall.data.LuckyBoxReward;
import com.kwai.sogame.subbus.mall.data.ProductInfo;
import com.kwai.sogame.subbus.mall.data.TabInfo;
import com.kwai.sogame.subbus.mall.data.TabSummary;
import com.kwai.sogame.subbus.mall.enums.MallProductStatusEnum;
import com.kwai.sogame.subbus.mall.enums.MallProductTypeEnum;
import com.kwai.sogame.subbus.mall.event.ExtensionRef;
import com.kwai.sogame.subbus.mall.event.MallUpdateEvent;
import com.kwai.sogame.subbus.mall.events.MallCoinUpdateEvent;
import com.kwai.sogame.subbus.mall.presenter.MallActivityPresenter;
import com.kwai.sogame.subbus.mall.view.MallActivityView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 游戏商城
 */
public class MallActivity extends BaseFragmentActivity
        implements MallFragment.OnProductsLoadedListener, MallActivityView {
    private BaseImageView backButton;
    private BaseImageView rulesButton;
    private BaseTextView coinText;

    private SlidingTabLayout tabLayout;
    BaseViewPager viewPager;

    private FragmentPagerAdapter pagerAdapter;
    /**
     * Pages in tab order; rebuilt by updateTabs whenever the tab count changes, and walked by
     * dispatchOperation.
     */
    List<MallFragment> fragments;

    /**
     * Last tab list applied; it stays null until updateTabs first gets a non-null list, and
     * isSameProductList treats null as different from any list.
     */
    List<TabSummary> products;
    /**
     * Tab to select first, found by matching the requested product type; it stays 0 when nothing
     * matches.
     */
    int currentIndex;

    /**
     * Last detail dialog opened; showBuyResult refreshes its action caption after a purchase.
     */
    AbsMallDialog dialog;

    // 上次点击时间,防止连点2次
    private long lastClickTime;

    // 启动参数
    private int defaultType;
    private String targetProductId;
    /**
     * Sent as the "from" value in every product button report.
     */
    private int fromSource;

    private View.OnClickListener clickListener = new MallBackRulesClickListener(this);

    MallActivityPresenter presenter;

    /**
     * Order matters: parseIntent must fill the launch fields and create the fragments list before
     * initViews creates the presenter, and dismissLoadingDialog needs that presenter to start
     * loading.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.setTranslucentStatusBar(MallActivity.this);
        ActivityHelper.setStatusBarLightMode(this, true);
        setContentView(R.layout.activity_game_mall);

        parseIntent(getIntent());
        initViews(savedInstanceState);

        dismissLoadingDialog();
    }

    /**
     * With missing extras, type and source default to 0 and the product id to null; the fragments
     * list is created even without an intent, because updateTabs and dispatchOperation read it.
     */
    private void parseIntent(Intent intent) {
        if (intent != null) {
            defaultType = intent.getIntExtra("key_default_type", 0);
            targetProductId = intent.getStringExtra("key_target_product_id");
            fromSource = intent.getIntExtra("key_from", 0);
        }

        currentIndex = 0;
        // 6 is only the initial capacity; the list grows with the tab count.
        fragments = new ArrayList<>(6);
    }

    private void initViews(Bundle savedInstanceState) {
        presenter = new MallActivityPresenter(this);

        backButton = (BaseImageView) findViewById(R.id.img_gamemall_back);
        rulesButton = (BaseImageView) findViewById(R.id.img_gamemall_rules);
        coinText = (BaseTextView) findViewById(R.id.txt_gamemall_coin);


        tabLayout = (SlidingTabLayout) findViewById(R.id.tab_indicator_gamemall);
        viewPager = (BaseViewPager) findViewById(R.id.view_pager_gamemall);

        // Page changes and tab clicks are handled by small listener classes that hold this
        // activity.
        tabLayout.setOnPageChangeListener(new MallPageChangeListener(this));
        tabLayout.setSelectedIndicatorColors(new int[]{getResources().getColor(R.color.color_0E0D14)});
        tabLayout.setIndicatorGravity(Gravity.BOTTOM);
        tabLayout.setIndicatorWidth(DisplayUtils.dip2px(MallActivity.this, 10.0f));
        tabLayout.setIndicatorThickness(DisplayUtils.dip2px(MallActivity.this, 2.5f));
        tabLayout.setIndicatorStyle(1);
        tabLayout.setIndicatorCornerRadius(DisplayUtils.dip2px(MallActivity.this, 0.0f));
        tabLayout.setCustomTabView(R.layout.layout_mall_tab, R.id.tv_title);
        tabLayout.setOnTabClickListener(new MallTabSelectListener(this));

        backButton.setOnClickListener(clickListener);
        rulesButton.setOnClickListener(clickListener);
    }

    /**
     * Requests the tab list for the default type with an empty cursor, shows the stored coin
     * balance, and opens a target product's detail only when the intent carried both a nonzero
     * type and a non-empty id.
     */
    private void dismissLoadingDialog() {
        presenter.loadProductList(defaultType, "");

        long coin = MallCoinManager.getInstance().getCoinBalance();
        // Negative balances are not shown; the text keeps what it had until a MallCoinUpdateEvent
        // sets it.
        if (coin >= 0) {
            coinText.setText(String.valueOf(coin));
        }

        if (defaultType != 0 && !TextUtils.isEmpty(targetProductId)) {
            presenter.loadProductDetail(defaultType, targetProductId);
        }
    }

    /**
     * Callers compose this transformer so their streams end when the activity is destroyed.
     */
    @Override
    public LifecycleTransformer getLifecycleProvider() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    /**
     * Called by a fragment after its own page loads. Tabs are rebuilt only when the list differs,
     * and read is false, so no page is seeded with this data.
     */
    @Override
    public void onProductsLoaded(List<TabSummary> products, TabInfo info) {
        // 判断products是否变更,是则刷新tab
        if (!isSameProductList(products)) {
            updateTabs(products, info, false);
        }
    }

    /**
     * Shows a cancelable prompt: the positive button goes to MallDailyRulesClickListener and the
     * negative button to MallDismissClickListener. The product is then reported with button code
     * 5.
     */
    @Override
    public void showLackOfCoin(ProductInfo info, boolean dismiss) {
        new MyAlertDialog.Builder(this)
                .setMessage(R.string.gamemall_dlg_lackofcoin_title)
                .setCancelable(true)
                .setPositiveButton(R.string.gamemall_dlg_lackofcoin_btn_fetch, new MallDailyRulesClickListener(this))
                .setNegativeButton(R.string.gamemall_dlg_lackofcoin_btn_abandon, new MallDismissClickListener(this))
                .create()
                .show();

        reportButtonClick(info, 5);
    }

    /**
     * Only reports button code 5 for the product, the same code showLackOfCoin uses.
     */
    @Override
    public void showProductDetail(ProductInfo info) {
        reportButtonClick(info, 5);
    }

    /**
     * A null product does nothing. Otherwise the method shows a toast, posts a MallUpdateEvent
     * with operation 1, refreshes the open dialog's caption, refreshes the user's own profile in
     * the background for type-2 products, reports button code 4, and pushes operation 1 into
     * matching pages.
     */
    @Override
    public void showBuyResult(ProductInfo info, String result, String newid) {
        if (info != null) {
            showTip(R.string.gamemall_toast_buy_succ);
            EventBusUtils.post(new MallUpdateEvent(1, info.productType, info.productId, info.extension));

            if (dialog != null) {
                dialog.updateAction(
                        MallUtils.getDialogActionCaption(info));
            }

            // Only type-2 products trigger a profile refresh, and it runs on the thread pool
            // rather than the main thread.
            if (MallProductTypeEnum.isType2(info.productType)) {
                // 刷新个人资料
                ThreadPools.execute(RelationUtils::getSelfProfileData);
            }

            reportButtonClick(info, 4);
            // Pushes operation code 1 into every page of this product type so its cached item and
            // adapter follow.
            dispatchOperation(info.productType, info.productId, 1);
        }
    }

    /**
     * The game starts whenever one came back, and the report is sent independently whenever the
     * product is non-null, so either step can happen without the other.
     */
    @Override
    public void showGameInfoResult(ProductInfo info, GameInfo game) {
        // 启动游戏
        if (game != null) {
            GameManager.getInstance().startGame(MallActivity.this, game, 1);
        }
        if (info != null) {
            reportButtonClick(info, 1);
        }
    }

    /**
     * Same flow as showLoadingImageUsed: a toast, an event with operation 2, operation 2 pushed
     * into matching pages, and report code 1.
     */
    @Override
    public void showAvatarFrameUsed(ProductInfo info, String extension) {
        if (info != null) {
            showTip(R.string.gamemall_toast_use_succ);
            EventBusUtils.post(new MallUpdateEvent(2, info.productType, info.productId, info.extension));
            dispatchOperation(info.productType, info.productId, 2);
            reportButtonClick(info, 1);
        }
    }

    @Override
    public void showLoadingImageUsed(ProductInfo info, String extension) {
        if (info != null) {
            showTip(R.string.gamemall_toast_use_succ);
            EventBusUtils.post(new MallUpdateEvent(2, info.productType, info.productId, info.extension));
            dispatchOperation(info.productType, info.productId, 2);
            reportButtonClick(info, 1);
        }
    }

    /**
     * Operation 1 is applied to the box product first, even when opening failed. On success, each
     * reward not yet obtained is announced through an ExtensionRef event. Then either an animation
     * from url plays over the content view and MallAnimationEndListener takes over with the
     * results, or the rewards dialog opens at once. On failure, a single-button alert is shown
     * instead.
     */
    @Override
    public void showLuckyBoxResult(ProductInfo info, long rid, List<LuckyBoxReward> rewards, String url, boolean suc) {
        if (null != info) {
            dispatchOperation(info.productType, info.productId, 1);
        }

        if (suc) {
            if (rewards != null && rewards.size() > 0) {
                for (LuckyBoxReward item : rewards) {
                    if (item != null && !item.obtained) {
                        // 未获得过的奖品才更新
                        EventBusUtils.post(new ExtensionRef(item.productId, item.productType));
                    }
                }
            }

            if (!TextUtils.isEmpty(url)) {
                FrameLayout container = (FrameLayout) findViewById(android.R.id.content);
                if (container != null) {
                    // attachToRoot is true, so the animation view is added on top of the whole
                    // activity content; the container itself is handed to the end listener along
                    // with the results.
                    LayoutInflater.from(this).inflate(R.layout.view_webp_anim, container, true);

                    BaseWebpAnimView animView = (BaseWebpAnimView) container.findViewById(R.id.img_webp_anim_view);
                    // The raw url goes through ImageUrlResolver before parsing.
                    animView.playAnimation2(Uri.parse(ImageUrlResolver.getUrl(url)),
                            new MallAnimationEndListener(this, container, info, rid, rewards));
                }
            } else {
                // 直接显示结果
                showLuckyBoxRewards(info, rid, rewards);
            }
        } else {
            new MyAlertDialog.Builder(this)
                    .setMessage(R.string.gamemall_dlg_luckybox_open_fail_title)
                    .setNeutralButton(R.string.gamemall_dlg_luckybox_open_fail_btn, (dialog, which) -> dialog.dismiss())
                    .create().show();
        }
    }

    /**
     * Builds a new rewards dialog on each call; MallObtainCallback receives the reward picked with
     * the view button, together with the box product.
     */
    void showLuckyBoxRewards(ProductInfo info, long id, List<LuckyBoxReward> rewards) {
        LuckyBoxRewardDialog dialog = new LuckyBoxRewardDialog(this);
        dialog.setRewards(id, rewards);
        dialog.setRewardListener(new MallObtainCallback(MallActivity.this, info));
        dialog.show();
    }

    /**
     * Debounced: a call within 800 ms of the last accepted one is dropped. For example, calls at
     * 1000 and 1500 ms open one dialog, while calls at 1000 and 1900 ms open two. The time is
     * stored before the null check, so a null product still starts a new window.
     */
    @Override
    public void showProductDetailLoaded(ProductInfo info) {
        long current = SystemClock.elapsedRealtime();
        if (current - lastClickTime < 800) {
            return;
        }
        lastClickTime = current;

        if (info != null) {
            // Type-5 products get a loading-image dialog with a preview button; its action is
            // enabled only while the product is not sold out.
            if (MallProductTypeEnum.isType5(info.productType)) {
                dialog = new LoadingImageDialog.Builder(MallActivity.this)
                        .setTitle(info.productName)
                        .setImg(info.productImage)
                        .setDesc(!TextUtils.isEmpty(info.productDescription) ? info.productDescription : null)
                        .setDescExtra(MallUtils.convertPrice(
                                getResources().getString(R.string.gamemall_dlg_price, info.coinPrice)))
                        .setExtraRightDrawableResId(R.drawable.goldcoin_middle)
                        .setPreview(
                                getResources().getString(R.string.gamemall_dlg_preview),
                                R.drawable.btn_avatar_frame_use_bg,
                                new MallMatchPreviewClickListener(this, info))
                        .setAction(
                                MallUtils.getDialogActionCaption(info),
                                R.drawable.loading_image_btn_selector,
                                !MallProductStatusEnum.isSoldOut(info.productStatus),
                                new MallSkinDialogCallback(MallActivity.this, info))
                        .build();

                ((LoadingImageDialog) dialog).setOnCancelListener(new MallDialogCancelListener(this));
                ((LoadingImageDialog) dialog).show();
            } else {
                // For other types, the action is enabled when the product is not sold out, and
                // always for type-3 products.
                dialog = new CommonMallDialog.Builder(MallActivity.this)
                        .setTitle(info.productName)
                        .setImg(info.productImage)
                        .setDesc(!TextUtils.isEmpty(info.productDescription) ? info.productDescription : null)
                        .setDescExtra(MallUtils.convertPrice(
                                getResources().getString(R.string.gamemall_dlg_price, info.coinPrice)))
                        .setExtraRightDrawableResId(R.drawable.goldcoin_middle)
                        .setAction(
                                MallUtils.getDialogActionCaption(info),
                                R.drawable.loading_image_btn_selector,
                                (!MallProductStatusEnum.isSoldOut(info.productStatus) || MallProductTypeEnum.isType3(info.productType)),
                                new MallBuyDialogCallback(MallActivity.this, info))
                        .build();

                ((CommonMallDialog) dialog).setOnCancelListener(new MallPurchaseCancelListener(this));
                ((CommonMallDialog) dialog).show();
            }
        }
    }

    /**
     * Sends the product type, id, button code and launch source as one
     * PLATFORM_MALL_PRODUCT_BTN_CLICK event.
     */
    private void reportButtonClick(final ProductInfo info, final int btn) {
        HashMap<String, String> params = new HashMap<>();
        params.put("product_type", String.valueOf(info.productType));
        params.put("id", info.productId);
        params.put("btn", String.valueOf(btn));
        params.put("from", String.valueOf(fromSource));
        StatisticsReporter.report("PLATFORM_MALL_PRODUCT_BTN_CLICK", params);
    }

    /**
     * A null list is ignored. The pager adapter, the page listener and the first selection are set
     * up only once, on the first non-null list; later calls rebuild pages only when the count
     * changes. select is -1 when info is null, so no tab matches and index 0 is kept.
     */
    private void updateTabs(List<TabSummary> products, TabInfo info, boolean read) {
        int select = (info != null ? info.productType : -1);

        if (products != null) {
            this.products = products;

            if (pagerAdapter == null) {
                // 创建pagerAdapter
                pagerAdapter = new MallPagerAdapter(MallActivity.this, getSupportFragmentManager());

                // 设置VP,选中index
                viewPager.setAdapter(pagerAdapter);
                viewPager.addOnPageChangeListener(new MallPageSelectedListener(this));

                currentIndex = 0;
                // Picks the first tab whose type equals select; for example, types [1, 3, 5] with
                // info type 5 give currentIndex 2.
                for (int i = 0; i < this.products.size(); ++i) {
                    if (this.products.get(i) != null && this.products.get(i).productType == select) {
                        currentIndex = i;
                        break;
                    }
                }

                // The selection and its tab report run 150 ms later, not at once.
                postDelayedSafely(() -> {
                    viewPager.setCurrentItem(currentIndex);

                    // 上报
                    reportTabClick(currentIndex);
                }, 150);

                // 设置tablayout与viewPager
                tabLayout.setViewPager(viewPager);
            }

            // size变更时重建fragment
            if (this.products.size() != fragments.size()) {
                // Only the count is compared, so a same-size list of different types keeps the
                // existing pages.
                fragments.clear();
                for (int i = 0; i < this.products.size(); ++i) {
                    TabSummary item = this.products.get(i);
                    // Null entries get no page, so the fragment list can be shorter than products
                    // and their indexes then stop lining up.
                    if (item != null) {
                        MallFragment fragment = MallFragment.newInstance(item.productType);

                        // Only the first selected page is seeded, and only for lists coming from
                        // showProductList (read true) with info present; other pages load on their
                        // own.
                        if (i == currentIndex && read && info != null) {
                            // 当前页直接使用已获取的数据
                            fragment.setCachedInfo(info);
                        }

                        // 设置回调
                        fragment.setListener(this);

                        fragments.add(fragment);
                    }
                }

                pagerAdapter.notifyDataSetChanged();
            }

            // Runs for every non-null list, even when the pages were kept.
            tabLayout.refreshTabs();
        }
    }

    /**
     * Presenter result for the first load: unlike onProductsLoaded it is always applied, and
     * read=true lets the selected page reuse info without another request.
     */
    @Override
    public void showProductList(TabInfo info, List<TabSummary> all) {
        updateTabs(all, info, true);
    }

    /**
     * Out-of-range indexes and null entries send nothing.
     */
    void reportTabClick(int index) {
        if (index >= 0 && index < products.size()) {
            TabSummary info = products.get(index);
            if (info != null) {
                HashMap<String, String> params = new HashMap<>();
                params.put("product_type", String.valueOf(info.productType));
                StatisticsReporter.report("PLATFORM_MALL_TAB_CLICK", params);
            }
        }
    }

    /**
     * The lists count as the same only when both exist, their sizes match, and each pair of
     * entries is non-null and equal by equals. Any null entry counts as a difference, so a list
     * containing nulls always triggers a refresh.
     */
    private boolean isSameProductList(List<TabSummary> shadow) {
        boolean same = products != null && shadow != null && products.size() == shadow.size();
        if (same) {
            final int size = shadow.size();
            for (int i = 0; i < size; ++i) {
                TabSummary s1 = products.get(i);
                TabSummary s2 = shadow.get(i);
                if (s1 != null && s2 != null) {
                    if (!s1.equals(s2)) {
                        same = false;
                        break;
                    }
                } else {
                    same = false;
                    break;
                }
            }
        }
        return same;
    }

    /**
     * Every page whose type matches receives the update, not just the first one.
     */
    private void dispatchOperation(int type, String id, int op) {
        List<MallFragment> shadow = fragments;
        for (int i = 0; shadow != null && i < shadow.size(); ++i) {
            MallFragment item = shadow.get(i);
            if (item != null && item.getProductType() == type) {
                item.updateProductOperation(id, op);
            }
        }
    }

    /**
     * Overwrites the balance with the event's value as is; unlike dismissLoadingDialog, negatives
     * are not filtered out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MallCoinUpdateEvent event) {
        if (event != null) {
            if (Logger.isEnabled()) {
                Logger.debug("MallActivity", "recv MallCoinUpdateEvent -- type = " + event.type + "  balance = " + event.balance);
            }

            coinText.setText(String.valueOf(event.balance));
        }
    }

    /**
     * Launches with only a source; type 0 and no id mean no product detail is requested.
     */
    public static void start(Context context, int from) {
        Intent intent = new Intent(context, MallActivity.class);
        intent.putExtra("key_from", from);
        context.startActivity(intent);
    }

    /**
     * A nonzero type and a non-empty id make onCreate also request that product's detail; the type
     * is also passed to the first tab-list request.
     */
    public static void startWithProduct(Context context, int type, String id, int from) {
        Intent intent = new Intent(context, MallActivity.class);
        intent.putExtra("key_default_type", type);
        intent.putExtra("key_target_product_id", id);
        intent.putExtra("key_from", from);
        context.startActivity(intent);
    }

}

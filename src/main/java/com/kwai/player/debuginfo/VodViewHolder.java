/*
 * Holds the views of the video-on-demand debug panel, bound with ButterKnife from a root view the
 * caller has already inflated. The constructor binds the views, disables two panels and wires the
 * five tab buttons, each to a listener holding this holder, then reopens the tab stored in the
 * static selectedTab. selectTab keeps button selection and panel visibility in step, setVisible
 * shows or hides the whole panel, and refresh resets every field to placeholder values.
 */
package com.kwai.player.debuginfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beiing.leafchart.LeafLineChart;

import tv.danmaku.ijk.media.player.R;

/**
 * 点播的viewholder
 */
class VodViewHolder extends BaseViewHolder {
    @BindView(R.id.debug_info_vod_basic)
    View mDebugInfoVodBasic;
    @BindView(R.id.debug_info_vod_debugger)
    View mDebugInfoVodDebugger;
    @BindView(R.id.debug_info_vod_config_detail)
    View mDebugInfoVodConfigDetail;
    @BindView(R.id.debug_info_vod_net)
    View mDebugInfoVodNet;
    @BindView(R.id.root_debug_info)
    View mRootDebugInfo;
    @BindView(R.id.cache_speed_chart)
    LeafLineChart mCacheSpeedChart;

    @BindView(R.id.debug_info_vod_adaptive)
    View mDebugInfoVodAdaptive;

    /**
     * 点播的基础信息的选项
     */
    @BindView(R.id.tab_btn_basic)
    View mTabBtnBasic;
    @BindView(R.id.tab_btn_net)
    View mTabBtnNet;
    @BindView(R.id.tab_btn_debugger)
    View mTabBtnDebugger;
    @BindView(R.id.tab_btn_config_detail)
    View mTabBtnConfigDetail;
    @BindView(R.id.tab_btn_vod_adaptive)
    View mTabBtnVodAdaptive;

    @BindView(R.id.tv_dcc_status)
    TextView mTvDccStatus;
    @BindView(R.id.tv_block_info)
    TextView mTvBlockInfo;
    @BindView(R.id.av_queue_status)
    TextView mAVQueueStatus;
    @BindView(R.id.tv_download_status)
    TextView mTvDownloadStatus;
    @BindView(R.id.tv_cache_total_space)
    TextView mTvCacheTotalSpace;
    @BindView(R.id.stand_play_block_status)
    TextView mTvStartPlayBlockStatus;
    @BindView(R.id.tv_section_native_cache)
    TextView mSectionNativeCache;
    @BindView(R.id.tv_caching_info)
    TextView mTvCachingInfo;
    @BindView(R.id.tv_playing_uri)
    TextView mTvPlayingUri;
    @BindView(R.id.tv_meta_comment)
    TextView mTvMetaComment;
    @BindView(R.id.tv_audio_codec)
    TextView mTvAudioCodec;
    @BindView(R.id.tv_input_url)
    TextView mInputUrl;
    @BindView(R.id.tv_media_type)
    TextView mMediaType;
    @BindView(R.id.tv_preload)
    TextView mTvPreLoad;
    @BindView(R.id.tv_video_codec)
    TextView mTvVideoCodec;
    @BindView(R.id.tv_host_ip)
    TextView mTvHostIp;
    @BindView(R.id.tv_first_render)
    TextView mTvFirstRender;
    @BindView(R.id.tv_player_status)
    TextView mTvPlayerStatus;
    @BindView(R.id.tv_demension_fps_kbs)
    TextView mTvDimenFpsKps;
    @BindView(R.id.pb_play_progress)
    ProgressBar mPbPlayProgress;
    @BindView(R.id.pb_current_download_progress)
    ProgressBar mPbCurrentDownloadProgress;
    @BindView(R.id.tv_position_duration)
    TextView mTvPosiotionDuration;

    /**
     * Kept for refresh, which needs its resources to build a new CacheSpeedChartAdapter.
     */
    private final Context context;

    public VodViewHolder(Context context, View supperView, AttributeSet attrs) {
        this.context = context;
        // This must come first: initDisabledViews and bindTabListeners dereference the bound
        // fields and would throw NullPointerException if binding had not filled them.
        ButterKnife.bind(this, supperView);

        initDisabledViews();
        bindTabListeners();
    }

    /**
     * 禁用基础信息和配置详情区域
     */
    private void initDisabledViews() {
        // setEnabled on a container affects only that view, not its children, so its child views
        // keep their own enabled state.
        mDebugInfoVodConfigDetail.setEnabled(false);
        mDebugInfoVodBasic.setEnabled(false);
    }

    private void bindTabListeners() {
        mTabBtnBasic.setOnClickListener(new BasicTabClickListener(this));

        mTabBtnDebugger.setOnClickListener(new DebuggerTabClickListener(this));

        mTabBtnNet.setOnClickListener(new NetTabClickListener(this));

        mTabBtnConfigDetail.setOnClickListener(new ConfigDetailTabClickListener(this));

        mTabBtnVodAdaptive.setOnClickListener(new VodAdaptiveTabClickListener(this));

        // 默认选中
        selectTab(selectedTab);
    }

    /**
     * Set by setVisible along with the root's visibility; it stays false until setVisible is first
     * called.
     */
    private boolean visible = false;

    @Override
    void setVisible(boolean visible) {
        this.visible = visible;
        // GONE rather than INVISIBLE, so the hidden panel also gives up its layout space.
        mRootDebugInfo.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 展示界面
     */
    @Override
    public void refresh() {
        // Every text field is reset to the default_na_value string and both progress bars to 0, so
        // a refresh clears whatever was shown before.
        mMediaType.setText(R.string.default_na_value);
        mInputUrl.setText(R.string.default_na_value);
        mTvHostIp.setText(R.string.default_na_value);
        mTvDimenFpsKps.setText(R.string.default_na_value);
        mTvPreLoad.setText(R.string.default_na_value);
        mTvVideoCodec.setText(R.string.default_na_value);
        mTvAudioCodec.setText(R.string.default_na_value);
        mTvFirstRender.setText(R.string.default_na_value);
        mTvPlayerStatus.setText(R.string.default_na_value);
        mTvBlockInfo.setText(R.string.default_na_value);
        mTvPosiotionDuration.setText(R.string.default_na_value);
        mAVQueueStatus.setText(R.string.default_na_value);

        mTvDccStatus.setText(R.string.default_na_value);
        mTvStartPlayBlockStatus.setText(R.string.default_na_value);


        mTvCacheTotalSpace.setText(R.string.default_na_value);
        mTvCachingInfo.setText(R.string.default_na_value);

        mTvPlayingUri.setText(R.string.default_na_value);
        mTvMetaComment.setText(R.string.default_na_value);
        mPbPlayProgress.setProgress(0);
        mPbCurrentDownloadProgress.setProgress(0);
        // Unlike the other fields, this one gets the section_cache_used label rather than the
        // placeholder.
        mSectionNativeCache.setText(R.string.section_cache_used);

        // A new adapter is created on every refresh, replacing any earlier one held in
        // cacheSpeedAdapter.
        cacheSpeedAdapter = new CacheSpeedChartAdapter(context.getResources(), mCacheSpeedChart);
        // The chart, the download status and the caching info start hidden after each refresh.
        mCacheSpeedChart.setVisibility(View.GONE);
        mTvDownloadStatus.setVisibility(View.GONE);
        mTvCachingInfo.setVisibility(View.GONE);
    }

    /**
     * Static, so the last tab chosen survives across holder instances, and a new holder reopens it
     * in bindTabListeners.
     */
    static int selectedTab = 0;
    private CacheSpeedChartAdapter cacheSpeedAdapter;

    /**
     * 切换tab，并记录当前选中的tab
     *
     * @param tab tab的id。
     *            0 基本信息 tab_btn_basic
     *            1 调试信息 tab_btn_debugger
     *            2 网络信息 tab_btn_net
     *            3 配置详情 tab_btn_config_detail
     *            4 自适应 tab_btn_vod_adaptive
     */
    @Override
    public void selectTab(int tab) {
        // Example: selectTab(2) selects only mTabBtnNet and leaves only mDebugInfoVodNet visible;
        // an index outside 0 to 4, such as 5, deselects every button and hides every panel.
        mTabBtnBasic.setSelected(tab == 0);
        mTabBtnNet.setSelected(tab == 2);
        mTabBtnDebugger.setSelected(tab == 1);
        mTabBtnConfigDetail.setSelected(tab == 3);
        mTabBtnVodAdaptive.setSelected(tab == 4);

        mDebugInfoVodBasic.setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
        mDebugInfoVodNet.setVisibility(tab == 2 ? View.VISIBLE : View.GONE);
        mDebugInfoVodDebugger.setVisibility(tab == 1 ? View.VISIBLE : View.GONE);
        mDebugInfoVodConfigDetail.setVisibility(tab == 3 ? View.VISIBLE : View.GONE);
        mDebugInfoVodAdaptive.setVisibility(tab == 4 ? View.VISIBLE : View.GONE);

        // Stored even when out of range, so that value is what the next holder restores.
        selectedTab = tab;
    }
}

/*
 * Connects a VodViewHolder to the views of an already inflated debug-info layout, and later
 * releases them. The constructor looks up each view beneath the given source view by its id and
 * stores it straight into the holder's fields. It fails at once if a required view is absent or of
 * the wrong class. unbind undoes this by setting the same fields to null, and it can run only once
 * per binding, so the holder's fields are usable only between construction and unbind.
 */
package com.kwai.video.kwaiplayer_debug_tools.debuginfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beiing.leafchart.LeafLineChart;
import com.kwai.video.kwaiplayer_debug_tools.R;

/**
 * Implements the ButterKnife Unbinder contract: callers keep this object and call unbind when the
 * view tree is torn down.
 */
public class VodViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind runs; a null value marks this binding as already released,
   * which unbind checks before doing anything else.
   */
  private VodViewHolder target;

  /**
   * Must run on the UI thread because it reads the view hierarchy. source must be the root or an
   * ancestor of every view listed below, since each lookup searches beneath it. A wrong root makes
   * the first missing id throw, leaving the earlier fields assigned and the later ones untouched.
   */
  @UiThread
  public VodViewHolder_ViewBinding(VodViewHolder target, View source) {
    this.target = target;

    // The first eleven lookups keep the plain View type: one root, five section panels and five
    // tab buttons. The quoted string only names the field in the IllegalStateException raised when
    // the id is not found under source.
    target.mRootDebugInfo = Utils.findRequiredView(source, R.id.kwai_player_debug_info_vod_root, "field 'mRootDebugInfo'");
    target.mDebugInfoVodBasic = Utils.findRequiredView(source, R.id.kwai_player_debug_info_vod_basic, "field 'mDebugInfoVodBasic'");
    target.mDebugInfoVodDebugger = Utils.findRequiredView(source, R.id.kwai_player_debug_info_vod_debugger, "field 'mDebugInfoVodDebugger'");
    target.mDebugInfoVodNet = Utils.findRequiredView(source, R.id.kwai_player_debug_info_vod_net, "field 'mDebugInfoVodNet'");
    target.mDebugInfoVodConfigDetail = Utils.findRequiredView(source, R.id.kwai_player_debug_info_vod_config_detail, "field 'mDebugInfoVodConfigDetail'");
    target.mDebugInfoVodAdaptive = Utils.findRequiredView(source, R.id.kwai_player_debug_info_vod_adaptive, "field 'mDebugInfoVodAdaptive'");
    target.mTabBtnBasic = Utils.findRequiredView(source, R.id.tab_btn_basic, "field 'mTabBtnBasic'");
    target.mTabBtnDebugger = Utils.findRequiredView(source, R.id.tab_btn_debugger, "field 'mTabBtnDebugger'");
    target.mTabBtnNet = Utils.findRequiredView(source, R.id.tab_btn_net, "field 'mTabBtnNet'");
    target.mTabBtnConfigDetail = Utils.findRequiredView(source, R.id.tab_btn_config_detail, "field 'mTabBtnConfigDetail'");
    target.mTabBtnVodAdaptive = Utils.findRequiredView(source, R.id.tab_btn_vod_adaptive, "field 'mTabBtnVodAdaptive'");
    // From here on, findRequiredViewAsType also casts the view to the given class. A layout that
    // uses a different widget for an id therefore fails here during binding, rather than with a
    // ClassCastException later inside the holder.
    target.mMediaType = Utils.findRequiredViewAsType(source, R.id.tv_val_media_type, "field 'mMediaType'", TextView.class);
    target.mInputUrl = Utils.findRequiredViewAsType(source, R.id.tv_val_input_url, "field 'mInputUrl'", TextView.class);
    target.mTvExtraAppInfo = Utils.findRequiredViewAsType(source, R.id.tv_val_extra_info_of_app, "field 'mTvExtraAppInfo'", TextView.class);
    target.mTvSdkVer = Utils.findRequiredViewAsType(source, R.id.tv_val_sdk_version, "field 'mTvSdkVer'", TextView.class);
    target.mTvDimenFpsKps = Utils.findRequiredViewAsType(source, R.id.tv_val_meta_dimen_fps_kps, "field 'mTvDimenFpsKps'", TextView.class);
    target.mTvVideoCodec = Utils.findRequiredViewAsType(source, R.id.tv_val_meta_video_codec, "field 'mTvVideoCodec'", TextView.class);
    target.mTvAudioCodec = Utils.findRequiredViewAsType(source, R.id.tv_val_meta_audio_codec, "field 'mTvAudioCodec'", TextView.class);
    target.mTvMetaComment = Utils.findRequiredViewAsType(source, R.id.tv_val_meta_comment, "field 'mTvMetaComment'", TextView.class);
    target.mTvPlayerStatus = Utils.findRequiredViewAsType(source, R.id.tv_val_player_status, "field 'mTvPlayerStatus'", TextView.class);
    target.mTvBlockInfo = Utils.findRequiredViewAsType(source, R.id.tv_val_block_info, "field 'mTvBlockInfo'", TextView.class);
    target.mTvDropFrame = Utils.findRequiredViewAsType(source, R.id.tv_val_drop_frame, "field 'mTvDropFrame'", TextView.class);
    target.mTvFirstRender = Utils.findRequiredViewAsType(source, R.id.tv_val_first_render, "field 'mTvFirstRender'", TextView.class);
    // Bound as ProgressBar so the holder can set progress without casting; the same applies to the
    // total cache ratio and current download bars further down.
    target.mPbPlayProgress = Utils.findRequiredViewAsType(source, R.id.pb_play_progress, "field 'mPbPlayProgress'", ProgressBar.class);
    target.mTvPosiotionDuration = Utils.findRequiredViewAsType(source, R.id.tv_val_position_duration, "field 'mTvPosiotionDuration'", TextView.class);
    target.mTvAutoTestTags = Utils.findRequiredViewAsType(source, R.id.tv_val_auto_test_tags, "field 'mTvAutoTestTags'", TextView.class);
    target.mAVQueueStatus = Utils.findRequiredViewAsType(source, R.id.tv_val_av_queue_status, "field 'mAVQueueStatus'", TextView.class);
    target.mTvMemoryInfo = Utils.findRequiredViewAsType(source, R.id.tv_val_memory_info, "field 'mTvMemoryInfo'", TextView.class);
    target.mTvCpuInfo = Utils.findRequiredViewAsType(source, R.id.tv_val_cpu_info, "field 'mTvCpuInfo'", TextView.class);
    target.mTvDccStatus = Utils.findRequiredViewAsType(source, R.id.tv_val_dcc_status, "field 'mTvDccStatus'", TextView.class);
    target.mTvFirstScreen = Utils.findRequiredViewAsType(source, R.id.tv_val_first_screen, "field 'mTvFirstScreen'", TextView.class);
    target.mTvFirstScreenDetail = Utils.findRequiredViewAsType(source, R.id.tv_val_first_screen_detail, "field 'mTvFirstScreenDetail'", TextView.class);
    target.mTvPreLoad = Utils.findRequiredViewAsType(source, R.id.tv_val_preload, "field 'mTvPreLoad'", TextView.class);
    target.mTvStartPlayBlockStatus = Utils.findRequiredViewAsType(source, R.id.tv_val_start_play_block_status, "field 'mTvStartPlayBlockStatus'", TextView.class);
    target.mTvDccAlgStatus = Utils.findRequiredViewAsType(source, R.id.tv_val_dcc_alg_status, "field 'mTvDccAlgStatus'", TextView.class);
    target.mTvNetworkSpeedStatus = Utils.findRequiredViewAsType(source, R.id.tv_network_speed_status, "field 'mTvNetworkSpeedStatus'", TextView.class);
    target.mTvNetworkCurrentNetStatus = Utils.findRequiredViewAsType(source, R.id.tv_network_current_net_status, "field 'mTvNetworkCurrentNetStatus'", TextView.class);
    target.mSectionNativeCache = Utils.findRequiredViewAsType(source, R.id.tv_section_native_cache, "field 'mSectionNativeCache'", TextView.class);
    target.mTvHostIp = Utils.findRequiredViewAsType(source, R.id.tv_val_host_ip, "field 'mTvHostIp'", TextView.class);
    target.mPbTotalCacheRatio = Utils.findRequiredViewAsType(source, R.id.pb_total_cache_ratio, "field 'mPbTotalCacheRatio'", ProgressBar.class);
    target.mTvCacheTotalSpace = Utils.findRequiredViewAsType(source, R.id.tv_val_cache_total_space_info, "field 'mTvCacheTotalSpace'", TextView.class);
    target.mTvCachingInfo = Utils.findRequiredViewAsType(source, R.id.tv_val_caching_info, "field 'mTvCachingInfo'", TextView.class);
    target.mPbCurrentDownloadProgress = Utils.findRequiredViewAsType(source, R.id.pb_cur_dl_progress, "field 'mPbCurrentDownloadProgress'", ProgressBar.class);
    target.mTvPlayingUri = Utils.findRequiredViewAsType(source, R.id.tv_val_playing_uri, "field 'mTvPlayingUri'", TextView.class);
    target.mTvVodP2spStatus = Utils.findRequiredViewAsType(source, R.id.tv_val_vod_p2sp_status, "field 'mTvVodP2spStatus'", TextView.class);
    target.mTvRetryInfo = Utils.findRequiredViewAsType(source, R.id.tv_val_retry_info, "field 'mTvRetryInfo'", TextView.class);
    target.mTvDownloadStatus = Utils.findRequiredViewAsType(source, R.id.tv_val_download_status, "field 'mTvDownloadStatus'", TextView.class);
    // The cache speed chart must be a LeafLineChart in the layout, or binding fails here with the
    // field name in the message.
    target.mCacheSpeedChart = Utils.findRequiredViewAsType(source, R.id.leaf_chart_cache_speed, "field 'mCacheSpeedChart'", LeafLineChart.class);
    target.mTvVodAdaptiveInfo = Utils.findRequiredViewAsType(source, R.id.tv_val_vod_adaptive_info, "field 'mTvVodAdaptiveInfo'", TextView.class);
    target.mTvPlayerConfigs = Utils.findRequiredViewAsType(source, R.id.tv_val_player_configs, "field 'mTvPlayerConfigs'", TextView.class);
    // Last lookup; if every lookup above succeeded, all fields listed here are non-null when the
    // constructor returns.
    target.mTvCacheV2Info = Utils.findRequiredViewAsType(source, R.id.tv_cache_v2_info, "field 'mTvCacheV2Info'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VodViewHolder target = this.target;
    // A second call throws instead of silently passing, so a double release shows up as an error.
    // For example, calling unbind twice on the same binding fails on the second call, with no
    // fields touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared so that this binding no longer keeps the holder
    // reachable and any further unbind call is rejected.
    this.target = null;

    // Every field assigned in the constructor is set to null here, in the same order, so the
    // holder stops referencing the views and the old view tree can be collected while the holder
    // lives on. Any later use of these fields in the holder sees null. A field added to the
    // constructor must be added here as well, or it keeps its view alive after unbind.
    target.mRootDebugInfo = null;
    target.mDebugInfoVodBasic = null;
    target.mDebugInfoVodDebugger = null;
    target.mDebugInfoVodNet = null;
    target.mDebugInfoVodConfigDetail = null;
    target.mDebugInfoVodAdaptive = null;
    target.mTabBtnBasic = null;
    target.mTabBtnDebugger = null;
    target.mTabBtnNet = null;
    target.mTabBtnConfigDetail = null;
    target.mTabBtnVodAdaptive = null;
    target.mMediaType = null;
    target.mInputUrl = null;
    target.mTvExtraAppInfo = null;
    target.mTvSdkVer = null;
    target.mTvDimenFpsKps = null;
    target.mTvVideoCodec = null;
    target.mTvAudioCodec = null;
    target.mTvMetaComment = null;
    target.mTvPlayerStatus = null;
    target.mTvBlockInfo = null;
    target.mTvDropFrame = null;
    target.mTvFirstRender = null;
    target.mPbPlayProgress = null;
    target.mTvPosiotionDuration = null;
    target.mTvAutoTestTags = null;
    target.mAVQueueStatus = null;
    target.mTvMemoryInfo = null;
    target.mTvCpuInfo = null;
    target.mTvDccStatus = null;
    target.mTvFirstScreen = null;
    target.mTvFirstScreenDetail = null;
    target.mTvPreLoad = null;
    target.mTvStartPlayBlockStatus = null;
    target.mTvDccAlgStatus = null;
    target.mTvNetworkSpeedStatus = null;
    target.mTvNetworkCurrentNetStatus = null;
    target.mSectionNativeCache = null;
    target.mTvHostIp = null;
    target.mPbTotalCacheRatio = null;
    target.mTvCacheTotalSpace = null;
    target.mTvCachingInfo = null;
    target.mPbCurrentDownloadProgress = null;
    target.mTvPlayingUri = null;
    target.mTvVodP2spStatus = null;
    // The network-section fields end here; the remaining lines release the chart, the adaptive and
    // config text views, and the cache info view, which were the last four bound above.
    target.mTvRetryInfo = null;
    target.mTvDownloadStatus = null;
    target.mCacheSpeedChart = null;
    target.mTvVodAdaptiveInfo = null;
    target.mTvPlayerConfigs = null;
    target.mTvCacheV2Info = null;
  }
}

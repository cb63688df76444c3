/*
 * Binds each VodViewHolder view field to its view in a layout, and clears those fields again. The
 * constructor looks up every id under source and assigns the result straight into the holder's
 * public fields. ButterKnife.bind in the VodViewHolder constructor reaches this class, so the
 * holder can use its fields right after that call. unbind nulls the same fields and the stored
 * target; a second unbind throws. The field lists in the constructor and in unbind must be kept in
 * step whenever a view is added or removed.
 */
package com.kwai.player.debuginfo;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.beiing.leafchart.LeafLineChart;

import tv.danmaku.ijk.media.player.R;

import butterknife.internal.Utils;

public class VodViewHolder_ViewBinding implements Unbinder {
  /**
   * The bound holder; it is null after unbind, which is what lets a repeated unbind be detected.
   */
  private VodViewHolder target;

  /**
   * Every lookup is required: if an id is absent under source, binding fails here with an
   * exception naming the field from the description string, so the layout must contain all of
   * these ids.
   */
  public VodViewHolder_ViewBinding(VodViewHolder target, View source) {
    this.target = target;
    // Plain View lookups serve the root, the five panels and the five tab buttons, which the
    // holder only shows, hides, enables or selects.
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
    // The AsType lookups also check the view's class, so a layout view of another type fails at
    // bind time rather than at first use.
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
    // The ProgressBar lookups for play progress, total cache ratio and current download progress
    // go through the same typed check.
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
    // The speed chart must be a LeafLineChart, because the holder passes it to
    // PlayerChartController and calls h() on it.
    target.mCacheSpeedChart = Utils.findRequiredViewAsType(source, R.id.leaf_chart_cache_speed, "field 'mCacheSpeedChart'", LeafLineChart.class);
    target.mTvVodAdaptiveInfo = Utils.findRequiredViewAsType(source, R.id.tv_val_vod_adaptive_info, "field 'mTvVodAdaptiveInfo'", TextView.class);
    target.mTvPlayerConfigs = Utils.findRequiredViewAsType(source, R.id.tv_val_player_configs, "field 'mTvPlayerConfigs'", TextView.class);
    target.mTvCacheV2Info = Utils.findRequiredViewAsType(source, R.id.tv_cache_v2_info, "field 'mTvCacheV2Info'", TextView.class);
  }

  /** Clears the bound views; a second call is an error, as in ButterKnife. */
  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared first while the views are still reached
    // through the copy.
    VodViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so the null check above catches any later call.
    this.target = null;
    // Dropping the view references lets the layout be garbage-collected while the holder lives on;
    // any holder method called after this meets null fields.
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
    // The fields are cleared in the same order they were bound, which keeps the two lists easy to
    // compare.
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
    target.mSectionNativeCache = null;
    target.mTvHostIp = null;
    target.mPbTotalCacheRatio = null;
    target.mTvCacheTotalSpace = null;
    target.mTvCachingInfo = null;
    target.mPbCurrentDownloadProgress = null;
    target.mTvPlayingUri = null;
    target.mTvVodP2spStatus = null;
    target.mTvRetryInfo = null;
    target.mTvDownloadStatus = null;
    target.mCacheSpeedChart = null;
    target.mTvVodAdaptiveInfo = null;
    target.mTvPlayerConfigs = null;
    target.mTvCacheV2Info = null;
  }
}

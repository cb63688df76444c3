/*
 * ButterKnife binding that sets each view field of a LiveViewHodler from a source view by id and
 * clears all of them on unbind. It runs inside the holder's ButterKnife.bind call, so every field
 * is set before the holder's constructor disables the panes, attaches listeners and selects a tab.
 */
package com.kwai.player.debuginfo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import tv.danmaku.ijk.media.player.R;

import butterknife.internal.Utils;

public class LiveViewHodler_ViewBinding implements Unbinder {
  private LiveViewHodler target;

  /**
   * Each lookup is required: if an id is missing, the lookup throws and the whole holder fails to
   * bind, so the layout must contain all of these views.
   */
  public LiveViewHodler_ViewBinding(LiveViewHodler target, View source) {
    this.target = target;
    // onModeSwitched shows or hides this root view as a whole.
    target.mRootDebugInfo = Utils.findRequiredView(source, R.id.kwai_player_debug_info_live_root, "field 'mRootDebugInfo'");
    // selectTab toggles these two panes: position 0 shows the basic pane and position 1 the
    // debugger pane.
    target.mDebugInfoBasicLive = Utils.findRequiredView(source, R.id.kwai_player_debug_info_live_basic, "field 'mDebugInfoBasicLive'");
    target.mDebugInfoLiveDebugger = Utils.findRequiredView(source, R.id.kwai_player_debug_info_live_debugger, "field 'mDebugInfoLiveDebugger'");
    // The tab buttons are kept as plain views, because the holder only calls setSelected and
    // setOnClickListener on them.
    target.mTabBtnBasic = Utils.findRequiredView(source, R.id.tab_btn_basic_live, "field 'mTabBtnBasic'");
    target.mTabBtnDebugger = Utils.findRequiredView(source, R.id.tab_btn_debugger_live, "field 'mTabBtnDebugger'");
    // From here on every field is fetched as a TextView, and a lookup also fails if the view with
    // that id is of another type.
    target.mMediaType = Utils.findRequiredViewAsType(source, R.id.tv_val_media_type_live, "field 'mMediaType'", TextView.class);
    target.mDeviceType = Utils.findRequiredViewAsType(source, R.id.tv_val_device_type_live, "field 'mDeviceType'", TextView.class);
    target.mInputUrl = Utils.findRequiredViewAsType(source, R.id.tv_val_input_url_live, "field 'mInputUrl'", TextView.class);
    // Shows the text passed to onLog; reset puts it back to the default value.
    target.mTvExtraAppInfo = Utils.findRequiredViewAsType(source, R.id.tv_val_extra_info_of_app_live, "field 'mTvExtraAppInfo'", TextView.class);
    target.mTvSdkVer = Utils.findRequiredViewAsType(source, R.id.tv_val_sdk_version_live, "field 'mTvSdkVer'", TextView.class);
    // Receives the multi-line resolution, frame rate, network speed and bit rate text built in
    // onDebugInfo.
    target.mTvBasic = Utils.findRequiredViewAsType(source, R.id.tv_val_basic_live, "field 'mTvBasic'", TextView.class);
    target.mTvVideoCodec = Utils.findRequiredViewAsType(source, R.id.tv_val_meta_video_codec_live, "field 'mTvVideoCodec'", TextView.class);
    target.mTvAudioCodec = Utils.findRequiredViewAsType(source, R.id.tv_val_meta_audio_codec_live, "field 'mTvAudioCodec'", TextView.class);
    target.mTvFirstRender = Utils.findRequiredViewAsType(source, R.id.tv_val_first_render_live, "field 'mTvFirstRender'", TextView.class);
    target.mTvBlockInfo = Utils.findRequiredViewAsType(source, R.id.tv_val_block_info_live, "field 'mTvBlockInfo'", TextView.class);
    target.mTvFirstScreenDrop = Utils.findRequiredViewAsType(source, R.id.tv_val_first_screen_drop_live, "field 'mTvFirstScreenDrop'", TextView.class);
    target.mTvTotalDrop = Utils.findRequiredViewAsType(source, R.id.tv_val_total_drop_live, "field 'mTvTotalDrop'", TextView.class);
    // Shows the audio delay and four video delay stages, each formatted by formatDuration.
    target.mTvDelay = Utils.findRequiredViewAsType(source, R.id.tv_delay_live, "field 'mTvDelay'", TextView.class);
    target.mTvHostInfo = Utils.findRequiredViewAsType(source, R.id.tv_host_info_live, "field 'mTvHostInfo'", TextView.class);
    target.mTvVencInit = Utils.findRequiredViewAsType(source, R.id.tv_venc_init_live, "field 'mTvVencInit'", TextView.class);
    target.mTvaencInit = Utils.findRequiredViewAsType(source, R.id.tv_aenc_init_live, "field 'mTvaencInit'", TextView.class);
    target.mTvVencDynamic = Utils.findRequiredViewAsType(source, R.id.tv_venc_dynamic_live, "field 'mTvVencDynamic'", TextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment_live, "field 'mTvComment'", TextView.class);
    // Together with the next field, shows the queued audio and video buffers and the total data
    // received for each.
    target.mAvQueueStatus = Utils.findRequiredViewAsType(source, R.id.tv_val_av_queue_status_live, "field 'mAvQueueStatus'", TextView.class);
    target.mTotalDataStatus = Utils.findRequiredViewAsType(source, R.id.tv_total_data_status_live, "field 'mTotalDataStatus'", TextView.class);
    target.mTvFirstScreen = Utils.findRequiredViewAsType(source, R.id.tv_val_first_screen_live, "field 'mTvFirstScreen'", TextView.class);
    target.mTvFirstScreenDetail = Utils.findRequiredViewAsType(source, R.id.tv_val_first_screen_detail_live, "field 'mTvFirstScreenDetail'", TextView.class);
    target.mTvMemoryInfo = Utils.findRequiredViewAsType(source, R.id.tv_val_memory_info_live, "field 'mTvMemoryInfo'", TextView.class);
    target.mTvCpuInfo = Utils.findRequiredViewAsType(source, R.id.tv_val_cpu_info_live, "field 'mTvCpuInfo'", TextView.class);
    target.mTvSpeedupThreshold = Utils.findRequiredViewAsType(source, R.id.tv_val_speedup_threshold_live, "field 'mTvSpeedupThreshold'", TextView.class);
    // The holder only rewrites this when p2spEnabled is 1.
    target.mTvp2sp = Utils.findRequiredViewAsType(source, R.id.tv_val_p2sp_live, "field 'mTvp2sp'", TextView.class);
  }

  /** Clears the bound views; a second call is an error, as in ButterKnife. */
  @Override
  public void unbind() {
    // Copied into a local so the fields can still be cleared after this.target is set to null.
    LiveViewHodler target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    // Every field set in the constructor is nulled here, so the holder no longer refers to the
    // views; calling its update methods after unbind would hit these nulls.
    target.mRootDebugInfo = null;
    target.mDebugInfoBasicLive = null;
    target.mDebugInfoLiveDebugger = null;
    target.mTabBtnBasic = null;
    target.mTabBtnDebugger = null;
    target.mMediaType = null;
    target.mDeviceType = null;
    target.mInputUrl = null;
    target.mTvExtraAppInfo = null;
    target.mTvSdkVer = null;
    target.mTvBasic = null;
    target.mTvVideoCodec = null;
    target.mTvAudioCodec = null;
    target.mTvFirstRender = null;
    target.mTvBlockInfo = null;
    target.mTvFirstScreenDrop = null;
    target.mTvTotalDrop = null;
    target.mTvDelay = null;
    target.mTvHostInfo = null;
    target.mTvVencInit = null;
    target.mTvaencInit = null;
    target.mTvVencDynamic = null;
    target.mTvComment = null;
    target.mAvQueueStatus = null;
    target.mTotalDataStatus = null;
    target.mTvFirstScreen = null;
    target.mTvFirstScreenDetail = null;
    target.mTvMemoryInfo = null;
    target.mTvCpuInfo = null;
    target.mTvSpeedupThreshold = null;
    target.mTvp2sp = null;
  }
}

/*
 * Drives the video-on-demand debug overlay. As a DebugInfoListener it receives player callbacks
 * and writes their values into the text views, progress bars and speed chart bound in its
 * constructor. The constructor binds the views, wires five tab buttons to selectTab and reopens
 * the last chosen tab, which is kept in a static field shared by every holder. reset puts the
 * fields back to placeholders and creates the speed-chart controller, so it must run before
 * onTimeChanged, or before an onDebugInfo call with caching enabled, uses that controller.
 * onDebugInfo is the main refresh path: it repaints each panel from one DebugInfo snapshot plus
 * global cache totals.
 */
package com.kwai.player.debuginfo;

import app.player.debuginfo.DebugInfoListener;
import app.player.debuginfo.PlayerChartController;
import app.player.debuginfo.model.DebugInfo;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.beiing.leafchart.LeafLineChart;
import com.kwai.cache.AwesomeCache;
import com.kwai.player.debuginfo.model.AppVodQosDebugInfoNew;

import java.util.Locale;

import tv.danmaku.ijk.media.player.R;

public class VodViewHolder extends DebugInfoListener {
  /**
   * Cache size limit in bytes, fetched lazily in onDebugInfo and kept for every holder once it is
   * positive; zero means it is not yet known.
   */
  public static long cacheBytesLimit = 0;
  /**
   * Index of the open tab (0 basic, 1 debugger, 2 net, 3 config detail, 4 adaptive); static, so a
   * new holder reopens the same tab.
   */
  public static int selectedTab = 0;
  public final Context context;
  public View mRootDebugInfo;
  public View mDebugInfoVodBasic;
  public View mDebugInfoVodDebugger;
  public View mDebugInfoVodNet;
  public View mDebugInfoVodConfigDetail;
  public View mDebugInfoVodAdaptive;
  public View mTabBtnBasic;
  public View mTabBtnDebugger;
  public View mTabBtnNet;
  public View mTabBtnConfigDetail;
  public View mTabBtnVodAdaptive;
  public TextView mMediaType;
  public TextView mInputUrl;
  public TextView mTvExtraAppInfo;
  public TextView mTvSdkVer;
  public TextView mTvDimenFpsKps;
  public TextView mTvVideoCodec;
  public TextView mTvAudioCodec;
  public TextView mTvMetaComment;
  public TextView mTvPlayerStatus;
  public TextView mTvBlockInfo;
  public TextView mTvDropFrame;
  public TextView mTvFirstRender;
  public ProgressBar mPbPlayProgress;
  public TextView mTvPosiotionDuration;
  public TextView mTvAutoTestTags;
  public TextView mAVQueueStatus;
  public TextView mTvMemoryInfo;
  public TextView mTvCpuInfo;
  public TextView mTvDccStatus;
  public TextView mTvFirstScreen;
  public TextView mTvFirstScreenDetail;
  public TextView mTvPreLoad;
  public TextView mTvStartPlayBlockStatus;
  public TextView mTvDccAlgStatus;
  public TextView mSectionNativeCache;
  public TextView mTvHostIp;
  public ProgressBar mPbTotalCacheRatio;
  public TextView mTvCacheTotalSpace;
  public TextView mTvCachingInfo;
  public ProgressBar mPbCurrentDownloadProgress;
  public TextView mTvPlayingUri;
  public TextView mTvVodP2spStatus;
  public TextView mTvRetryInfo;
  public TextView mTvDownloadStatus;
  public LeafLineChart mCacheSpeedChart;
  public TextView mTvVodAdaptiveInfo;
  public TextView mTvPlayerConfigs;
  public TextView mTvCacheV2Info;
  /**
   * Null until the first reset and replaced on each later one; onTimeChanged and onDebugInfo feed
   * it the sample interval and download speeds.
   */
  public PlayerChartController cacheSpeedMonitor;
  public boolean debugInfoVisible = false;

  public VodViewHolder(Context context, View root) {
    this.context = context;
    // Fills every view field from root through the generated binding; the lines below dereference
    // those fields, so they must come after this call.
    ButterKnife.bind(this, root);
    mDebugInfoVodConfigDetail.setEnabled(false);
    mDebugInfoVodBasic.setEnabled(false);

    mTabBtnBasic.setOnClickListener(v -> selectTab(0));
    mTabBtnDebugger.setOnClickListener(v -> selectTab(1));
    mTabBtnNet.setOnClickListener(v -> selectTab(2));
    mTabBtnConfigDetail.setOnClickListener(v -> selectTab(3));
    mTabBtnVodAdaptive.setOnClickListener(v -> selectTab(4));

    // Restores the tab from the static selectedTab, so the very first holder opens on tab 0.
    selectTab(selectedTab);
  }

  @Override
  public void onModeSwitched(boolean debugInfoVisible) {
    this.debugInfoVisible = debugInfoVisible;
    mRootDebugInfo.setVisibility(debugInfoVisible ? View.VISIBLE : View.GONE);
  }

  @Override
  public void reset() {
    mMediaType.setText(R.string.default_na_value);
    mInputUrl.setText(R.string.default_na_value);
    mTvHostIp.setText(R.string.default_na_value);
    mTvPreLoad.setText(R.string.default_na_value);
    mTvDimenFpsKps.setText(R.string.default_na_value);
    mTvVideoCodec.setText(R.string.default_na_value);
    mTvAudioCodec.setText(R.string.default_na_value);
    mTvFirstRender.setText(R.string.default_na_value);
    mTvPlayerStatus.setText(R.string.default_na_value);
    mTvBlockInfo.setText(R.string.default_na_value);
    mTvDropFrame.setText(R.string.default_na_value);
    mTvPosiotionDuration.setText(R.string.default_na_value);
    mAVQueueStatus.setText(R.string.default_na_value);
    mTvDccStatus.setText(R.string.default_na_value);
    mTvStartPlayBlockStatus.setText(R.string.default_na_value);
    mTvFirstScreen.setText(R.string.default_na_value);
    mTvFirstScreenDetail.setText(R.string.default_na_value);
    mTvCacheTotalSpace.setText(R.string.default_na_value);
    mTvCachingInfo.setText(R.string.default_na_value);
    mTvPlayingUri.setText(R.string.default_na_value);
    mTvMetaComment.setText(R.string.default_na_value);
    mPbPlayProgress.setProgress(0);
    mPbCurrentDownloadProgress.setProgress(0);
    // onDebugInfo switches this header to the not-used text when caching is off and never switches
    // it back, so only reset restores it.
    mSectionNativeCache.setText(R.string.section_cache_used);
    // A fresh controller drops the samples of the previous playback; this is the only place the
    // field is assigned.
    cacheSpeedMonitor = new PlayerChartController(context.getResources(), mCacheSpeedChart);
    // Hidden here so that the next onDebugInfo with caching enabled sees the chart as not visible
    // and runs its one-time show step again.
    mCacheSpeedChart.setVisibility(View.GONE);
    mTvDownloadStatus.setVisibility(View.GONE);
    mTvCachingInfo.setVisibility(View.GONE);
  }

  @Override
  public boolean isEnabled() {
    return debugInfoVisible;
  }

  /**
   * Marks only the button and shows only the panel whose index equals id; an id outside 0 to 4
   * deselects and hides them all, yet is still stored.
   */
  public void selectTab(int id) {
    mTabBtnBasic.setSelected(id == 0);
    mTabBtnNet.setSelected(id == 2);
    mTabBtnDebugger.setSelected(id == 1);
    mTabBtnConfigDetail.setSelected(id == 3);
    mTabBtnVodAdaptive.setSelected(id == 4);
    mDebugInfoVodBasic.setVisibility(id == 0 ? View.VISIBLE : View.GONE);
    mDebugInfoVodNet.setVisibility(id == 2 ? View.VISIBLE : View.GONE);
    mDebugInfoVodDebugger.setVisibility(id == 1 ? View.VISIBLE : View.GONE);
    mDebugInfoVodConfigDetail.setVisibility(id == 3 ? View.VISIBLE : View.GONE);
    mDebugInfoVodAdaptive.setVisibility(id == 4 ? View.VISIBLE : View.GONE);
    selectedTab = id;
  }

  @Override
  public void onTimeChanged(long interval) {
    // Needs reset to have run first, since the controller is null until then.
    cacheSpeedMonitor.sampleIntervalMs = interval;
  }

  @Override
  public void onUrlChanged(String url) {
    mTvRetryInfo.setText(url);
  }

  @Override
  public void onDebugInfo(DebugInfo debugInfo) {
    // Set before the null check, so a snapshot without qos still leaves this first label on
    // screen; the formatted label below overwrites it otherwise.
    mMediaType.setText("普通直播");
    AppVodQosDebugInfoNew qos = debugInfo.qos;
    if (qos == null) {
      return;
    }

    mMediaType.setText(String.format(Locale.US, "短视频 | 转码类型 : %s | 协议：%s",  qos.transcodeType, qos.httpVersion));

    mInputUrl.setText(debugInfo.config.inputUrl);

    mTvSdkVer.setText(debugInfo.sdkVersion);
    // Bitrate arrives in bits per second and is shown in kbps, so 2,500,000 becomes 2500.
    mTvDimenFpsKps.setText(String.format(Locale.US, "%dx%d | fps:%4.1f | 总码率:%d kbps", qos.metaWidth, qos.metaHeight, qos.metaFps, qos.bitrate / 1000L));
    mTvVideoCodec.setText(qos.metaVideoDecoderInfo);
    mTvAudioCodec.setText(qos.metaAudioDecoderInfo);
    mTvMetaComment.setText(qos.metaComment);
    mTvFirstRender.setText(String.format(Locale.US, "%dms", (qos.firstScreenWithoutAppCost)));
    mTvPlayerStatus.setText(String.format(Locale.US,
        "%s | Loop:%s | %s",
        qos.currentState,
        qos.ffpLoopCnt == 0 ? "无限" : String.valueOf(qos.ffpLoopCnt),
        qos.fullErrorMsg));
    mTvBlockInfo.setText(qos.blockStatus);
    mTvDropFrame.setText(qos.dropFrame);
    // Percent played, guarded against a zero or negative duration: a position of 30000 ms in
    // 120000 ms gives 25.
    mPbPlayProgress.setProgress(qos.metaDurationMs <= 0 ? 0 : (int) (qos.currentPositionMs * 100L / qos.metaDurationMs));
    // Secondary progress puts the playable duration on the same percent scale, and is 0 when
    // either duration is not positive.
    mPbPlayProgress.setSecondaryProgress(qos.playableDurationMs <= 0 || qos.metaDurationMs <= 0 ? 0 : (int) (qos.playableDurationMs * 100 / qos.metaDurationMs));
    // Milliseconds shown as seconds with two decimals, so 30000 shows as 30.00s.
    mTvPosiotionDuration.setText(String.format(Locale.US, "%3.2fs/%3.2fs", qos.currentPositionMs / 1000.f, qos.metaDurationMs / 1000.f));
    if (qos.usePreLoad) {
      mTvPreLoad.setText(String.format(Locale.US, "%dms/%dms | %s | 运行中Player个数:%d",
          qos.preLoadedMsWhenAbort,
          qos.preLoadMs,
          qos.preLoadFinish ? "完成" : "未完成",
          qos.alivePlayerCnt));
      mTvPreLoad.setTextColor(qos.preLoadFinish ? context.getResources().getColor(R.color.status_finished) : context.getResources().getColor(R.color.status_fail));
    } else {
      mTvPreLoad.setText(String.format(Locale.US, "未开启 | 运行中Player个数:%d",
          qos.alivePlayerCnt));
    }

    mTvStartPlayBlockStatus.setTextColor(context.getResources().getColor(qos.startPlayBlockUsed ? R.color.debug_info_download_status_finish : R.color.status_disabled));
    mTvStartPlayBlockStatus.setText(qos.startPlayBlockStatus);

    // The colour reflects the outcome only when the algorithm is configured, finished or fail
    // according to dccAlgUsed; otherwise the text is plain white.
    if (qos.dccAlgConfigEnabled) {
      mTvDccAlgStatus.setTextColor(context.getResources().getColor(qos.dccAlgUsed ? R.color.status_finished : R.color.status_fail));
    } else {
      mTvDccAlgStatus.setTextColor(context.getResources().getColor(R.color.text_white));
    }
    mTvDccAlgStatus.setText(qos.dccAlgStatus);

    mTvAutoTestTags.setText(qos.autoTestTags);
    mAVQueueStatus.setText(qos.avQueueStatus);
    mTvMemoryInfo.setText(qos.memoryInfo);
    mTvCpuInfo.setText(qos.cpuInfo);

    mTvFirstScreen.setText(String.format(Locale.US, "%dms", (qos.firstScreenWithoutAppCost)));
    mTvFirstScreenDetail.setText(qos.firstScreenStepCostInfo);
    mTvDccStatus.setText(qos.dccStatus);

    // A null host is taken as HttpDns not in use, and a null server IP prints as empty instead of
    // the word null.
    mTvHostIp.setText(String.format(Locale.US, "HttpDns:%s | %s | %s",
        qos.host == null ? "未使用" : "使用", qos.domain, qos.serverIp == null ? "" : qos.serverIp));

    // AwesomeCache is queried only while no positive limit is stored, so after the first positive
    // answer the static value is reused.
    if (cacheBytesLimit <= 0) {
      cacheBytesLimit = AwesomeCache.getCacheBytesLimit();
    }

    long cachedBytes = AwesomeCache.getCachedBytes();
    // Share of the limit used: 52,428,800 cached bytes of a 209,715,200-byte limit gives 25, and
    // the label shows 50.00MB/200MB; the limit part uses integer division, so it drops any
    // fraction of a megabyte.
    mPbTotalCacheRatio.setProgress(cacheBytesLimit <= 0 ? 0 : (int) (cachedBytes * 100 / cacheBytesLimit));
    mTvCacheTotalSpace.setText(String.format(Locale.US, "%.2fMB/%dMB", cachedBytes * 1.f / (1 << 20), cacheBytesLimit / (1 << 20)));
    // Progress of the current resource download in percent; it is 0 when the total size is zero or
    // negative.
    mPbCurrentDownloadProgress.setProgress(qos.cacheTotalBytes <= 0 ? 0 : (int) (qos.cacheDownloadedBytes * 100L / qos.cacheTotalBytes));
    mTvCachingInfo.setText(String.format(Locale.US, "%4.2fMB/%4.2fMB", qos.cacheDownloadedBytes * 1.f / (1 << 20), qos.cacheTotalBytes * 1.f / (1 << 20)));

    if (qos.cacheEnabled) {
      // Runs only on the hidden-to-visible transition, so h() and the companion views are touched
      // once after each reset rather than on every snapshot.
      if (mCacheSpeedChart.getVisibility() != View.VISIBLE) {
        mCacheSpeedChart.setVisibility(View.VISIBLE);
        mCacheSpeedChart.h();
        mTvDownloadStatus.setVisibility(View.VISIBLE);
        mTvCachingInfo.setVisibility(View.VISIBLE);
      }

      // Speed samples are taken only while data is being downloaded, not while it is read from the
      // cached file.
      if (!qos.cacheIsReadingCachedFile) {
        cacheSpeedMonitor.addSample(qos.downloadCurrentSpeedKbps);
      }

      // an error with stop reason 1 is not shown as a failure
      if (qos.cacheErrorCode != 0 && qos.cacheStopReason != 1) {
        mTvDownloadStatus.setTextColor(context.getResources().getColor(R.color.debug_info_download_status_fail));
      } else if (qos.cacheIsReadingCachedFile) {
        mTvDownloadStatus.setTextColor(context.getResources().getColor(R.color.debug_info_download_status_finish));
      } else {
        mTvDownloadStatus.setTextColor(context.getResources().getColor(R.color.debug_info_download_status_downloading));
      }

      mTvDownloadStatus.setText(qos.getPrettyDownloadSpeedInfo());
      mTvCacheV2Info.setText(qos.cacheV2Info);
    } else {
      mSectionNativeCache.setText(R.string.section_cache_not_used);
    }

    mTvPlayingUri.setText(qos.cacheCurrentReadingUri);

    // When P2SP is off, the status text is replaced by a fixed label in the disabled colour.
    if (qos.vodP2spEnabled) {
      mTvVodP2spStatus.setTextColor(context.getResources().getColor(R.color.text_white));
      mTvVodP2spStatus.setText(qos.vodP2spStatus);
    } else {
      mTvVodP2spStatus.setTextColor(context.getResources().getColor(R.color.status_disabled));
      mTvVodP2spStatus.setText("Not enabled");
    }

    mTvVodAdaptiveInfo.setText(qos.vodAdaptiveInfo);
    mTvPlayerConfigs.setText(debugInfo.config.getPrettySingleText());
  }

  @Override
  public void onLog(String log) {
    mTvExtraAppInfo.setText(log);
  }

}

/*
 * Fills the live-stream debug panel from each sample's liveQosInfo and manages the panel's
 * visibility and tabs. KwaiPlayerDebugInfoView drives it through reset, onLog, onModeSwitched and
 * onDebugInfo. onDebugInfo writes the text fields and works out network and decode rates from the
 * change in byte counts since the previous sample, which is kept in lastUpdateTime and the two
 * last size fields. Two tab buttons switch between a basic pane and a debugger pane, and the
 * chosen tab is kept in a static field.
 */
package com.kwai.player.debuginfo;

import app.player.debuginfo.DebugInfoListener;
import app.player.debuginfo.StartClickListener;
import app.player.debuginfo.StopClickListener;
import app.player.debuginfo.model.DebugInfo;

import app.util6.CommonUtils;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kwai.player.debuginfo.model.AppLiveQosDebugInfoNew;

import java.io.StringWriter;
import java.util.Locale;

import tv.danmaku.ijk.media.player.R;

public class LiveViewHodler extends DebugInfoListener {
  /**
   * Holds the last onModeSwitched value; it starts false, so the owning view switches the panel on
   * when debugInfoEnabled is true.
   */
  public boolean visible = false;
  public View mRootDebugInfo;
  public View mDebugInfoBasicLive;
  public View mDebugInfoLiveDebugger;

  public View mTabBtnBasic;
  public View mTabBtnDebugger;

  public TextView mMediaType;
  public TextView mDeviceType;
  public TextView mInputUrl;
  public TextView mTvExtraAppInfo;
  public TextView mTvSdkVer;
  public TextView mTvBasic;
  public TextView mTvVideoCodec;
  public TextView mTvAudioCodec;
  public TextView mTvFirstRender;
  public TextView mTvBlockInfo;
  public TextView mTvFirstScreenDrop;
  public TextView mTvTotalDrop;
  public TextView mTvDelay;
  public TextView mTvHostInfo;
  public TextView mTvVencInit;
  public TextView mTvaencInit;
  public TextView mTvVencDynamic;
  public TextView mTvComment;
  public TextView mAvQueueStatus;
  public TextView mTotalDataStatus;

  public TextView mTvFirstScreen;
  public TextView mTvFirstScreenDetail;
  public TextView mTvMemoryInfo;
  public TextView mTvCpuInfo;
  public TextView mTvSpeedupThreshold;

  public TextView mTvp2sp;

  /**
   * elapsedRealtime of the previous sample; 0 means there has been no sample yet.
   */
  public long lastUpdateTime;
  /**
   * Decoded byte count at the previous sample, in bytes.
   */
  public long lastDecodedDataSize;
  /**
   * Total data at the previous sample, already divided by 1024.
   */
  public long lastTotalDataSize;


  /**
   * Binding comes first, because every view used below is set by it. Both panes start disabled,
   * and the shared selectedTab decides which one is shown.
   */
  public LiveViewHodler(Context context, View rootView) {
    ButterKnife.bind(this, rootView);
    mDebugInfoBasicLive.setEnabled(false);
    mDebugInfoLiveDebugger.setEnabled(false);
    mTabBtnBasic.setOnClickListener(new StartClickListener(this));
    mTabBtnDebugger.setOnClickListener(new StopClickListener(this));
    selectTab(selectedTab);
  }

  @Override
  public void onDebugInfo(DebugInfo debugInfo) {
    AppLiveQosDebugInfoNew liveQosInfo = debugInfo.liveQosInfo;
    if (liveQosInfo == null) {
      return;
    }

    if (liveQosInfo.isLiveManifest) {
      mMediaType.setText("直播多码率");
    } else {
      mMediaType.setText("普通直播");
    }

    String sourceDeviceType = "";
    // Codes outside 0 to 4 leave the device type blank.
    switch (liveQosInfo.sourceDeviceType) {
      case 0:
        sourceDeviceType = "Unknown";
        break;
      case 1:
        sourceDeviceType = "Camera";
        break;
      case 2:
        sourceDeviceType = "FrontCamera";
        break;
      case 3:
        sourceDeviceType = "BackCamera";
        break;
      case 4:
        sourceDeviceType = "Glass";
        break;
    }

    mDeviceType.setText(sourceDeviceType);
    mInputUrl.setText(liveQosInfo.playUrl);

    mTvSdkVer.setText(debugInfo.sdkVersion);

    StringWriter sw = new StringWriter();
    sw.append(String.format(Locale.US, "分辨率 : %dx%d\n", liveQosInfo.width, liveQosInfo.height));
    sw.append(String.format(Locale.US, "实时帧率 : %.2f/%.2f/%.2f\n", liveQosInfo.videoReadFramesPerSecond, liveQosInfo.videoDecodeFramesPerSecond, liveQosInfo.videoDisplayFramesPerSecond));
    long currentTime = SystemClock.elapsedRealtime();
    // ms since the previous sample. On the first call lastUpdateTime is 0, so this is the whole
    // time since boot.
    float interval = (float) (currentTime - lastUpdateTime);

    // Multi-rate streams report bandwidth directly, so no previous sample is needed for them.
    if (liveQosInfo.isLiveManifest) {
      StringBuilder sb = CommonUtils.createBuilder("实时网速 : ");
      sb.append(liveQosInfo.kflvBandwidthCurrent);
      sb.append("/");
      sb.append(liveQosInfo.kflvBandwidthFragment);
      sb.append(" kb/s\n");
      sw.append(sb.toString());
    } else {
      // The rate needs a previous sample, so it is skipped on the first update
      if (lastUpdateTime > 0) {
        StringBuilder sb = CommonUtils.createBuilder("实时网速 : ");

        // The KB change times 8000 (8 bits per byte, 1000 ms per second) divided by the elapsed ms
        // gives kb/s. Example: 150 KB more in 300 ms gives 150*8000/300 = 4000 kb/s.
        float transferRate = (float) (liveQosInfo.totalDataSize / 1024 - lastTotalDataSize) * 8000 / interval;
        sb.append(String.format(Locale.US, "%.2f ", transferRate));

        sb.append("kb/s\n");
        sw.append(sb.toString());
      }
      // Updated on every non-manifest sample, including the first, so the next sample has a
      // baseline.
      lastTotalDataSize = liveQosInfo.totalDataSize / 1024;
    }
    lastUpdateTime = SystemClock.elapsedRealtime();

    // Decoded bytes since the last update, in kbps
    StringBuilder sb = CommonUtils.createBuilder("码率 : ");
    // The byte change times 8000, divided by interval*1024, gives kbps. Example: 51200 bytes in
    // 400 ms gives 51200*8000/(400*1024) = 1000. On the first sample the baseline is 0, so the
    // whole count is spread over the time since boot.
    sb.append(((float) (liveQosInfo.decodedDataSize - lastDecodedDataSize) * 8000.0f / (interval * 1024.0f)));

    sb.append(" kbps");
    lastDecodedDataSize = liveQosInfo.decodedDataSize;
    sw.append(sb.toString());
    mTvBasic.setText(sw.toString());

    mTvVideoCodec.setText(liveQosInfo.videoDecoder);
    mTvAudioCodec.setText(liveQosInfo.audioDecoder);
    mTvFirstRender.setText(String.format(Locale.US, "%dms", liveQosInfo.firstScreenTimeTotal));
    mTvBlockInfo.setText(String.format(Locale.US, "%d次 | %dms", liveQosInfo.blockCnt, liveQosInfo.blockDuration));
    mTvFirstScreenDrop.setText(String.format(Locale.US, "%dms", liveQosInfo.firstScreenTimeDroppedDuration));
    mTvTotalDrop.setText(String.format(Locale.US, "%dms", liveQosInfo.totalDroppedDuration));

    sw = new StringWriter();
    sw.append(String.format(Locale.US, "Audio=%s\n", formatDuration(liveQosInfo.audioDelay)));
    sw.append(String.format(Locale.US, "Video=[%s, %s, %s, %s]", formatDuration(liveQosInfo.videoDelayRecv), formatDuration(liveQosInfo.videoDelayBefDec), formatDuration(liveQosInfo.videoDelayAftDec), formatDuration(liveQosInfo.videoDelayRender)));
    mTvDelay.setText(sw.toString());

    mTvHostInfo.setText(liveQosInfo.hostInfo);
    mTvVencInit.setText(liveQosInfo.vencInit);
    mTvaencInit.setText(liveQosInfo.aencInit);
    mTvVencDynamic.setText(liveQosInfo.vencDynamic);
    mTvComment.setText(liveQosInfo.comment);

    sw = new StringWriter();
    // Buffer times in ms are shown as seconds, and byte lengths are divided by 1000 and labelled
    // KB, so 2500 ms reads 2.50s.
    sw.append(String.format(Locale.US, "%s : %.2fs | %.2fKB\n", "a-packet", liveQosInfo.audioBufferTimeLength / 1000f, liveQosInfo.audioBufferByteLength / 1000f));
    if (liveQosInfo.isLiveManifest) {
      sw.append(String.format(Locale.US, "%s : %.2f/%.2f/%.2fs | %.2fKB", "v-packet", liveQosInfo.kflvCurrentBufferMs / 1000f, liveQosInfo.kflvEstimateBufferMs / 1000f, liveQosInfo.kflvPredictedBufferMs / 1000f, liveQosInfo.videoBufferByteLength / 1000f));
    } else {
      sw.append(String.format(Locale.US, "%s : %.2fs | %.2fKB", "v-packet", liveQosInfo.videoBufferTimeLength / 1000f, liveQosInfo.videoBufferByteLength / 1000f));
    }

    mAvQueueStatus.setText(sw.toString());

    mTotalDataStatus.setText(String.format(Locale.US, "audio : %dKB | video : %dKB", liveQosInfo.audioTotalDataSize / 1000, liveQosInfo.videoTotalDataSize / 1000));


    mTvFirstScreen.setText(String.format(Locale.US, "%dms", liveQosInfo.firstScreenTimeTotal));
    mTvFirstScreenDetail.setText(liveQosInfo.firstScreenStepCostInfo);
    mTvMemoryInfo.setText(liveQosInfo.memoryInfo);
    mTvCpuInfo.setText(liveQosInfo.cpuInfo);

    mTvSpeedupThreshold.setText(String.format(Locale.US, "%dms", liveQosInfo.speedupThresholdMs));
    // The P2SP text is only rewritten when p2spEnabled is 1; otherwise mTvp2sp keeps its previous
    // text.
    if (liveQosInfo.p2spEnabled == 1) {
      sw = new StringWriter();
      sw.append(String.format(Locale.US, "P2SP Bytes used/downloaded: %d/%d\n", liveQosInfo.p2spUsedBytes, liveQosInfo.p2spDownloadBytes));
      sw.append(String.format(Locale.US, "CDN Bytes used/downloaded: %d/%d\n", liveQosInfo.cdnUsedBytes, liveQosInfo.cdnDownloadBytes));
      sw.append(String.format(Locale.US, "P2SP Switch success/attempts: %d/%d, dur: %d\n", liveQosInfo.p2spSwitchSuccessAttempts, liveQosInfo.p2spSwitchAttempts, liveQosInfo.p2spSwitchDurationMs));
      sw.append(String.format(Locale.US, "CDN Switch success/attempts: %d/%d, dur: %d\n", liveQosInfo.cdnSwitchSuccessAttempts, liveQosInfo.cdnSwitchAttempts, liveQosInfo.cdnSwitchDurationMs));

      mTvp2sp.setText(sw.toString());
    }

  }

  @Override
  public void onLog(String log) {
    mTvExtraAppInfo.setText(log);
  }

  @Override
  public void reset() {
    mMediaType.setText(R.string.default_na_value);
    mInputUrl.setText(R.string.default_na_value);
    mTvExtraAppInfo.setText(R.string.default_na_value);
  }

  /**
   * Values under one second print as whole ms and larger ones as seconds with two decimals: 999
   * gives 999ms, 1500 gives 1.50s. Negative values take the ms branch.
   */
  public static String formatDuration(long ms) {
    if (ms >= 1000) {
      return String.format(Locale.US, "%.2fs", ms / 1000f);
    } else {
      return String.format(Locale.US, "%dms", ms);
    }
  }

  @Override
  public void onModeSwitched(boolean isEnabled) {
    visible = isEnabled;
    mRootDebugInfo.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
  }

  @Override
  public boolean isEnabled() {
    return visible;
  }

  // Shared across instances so the chosen tab is kept when the view is recreated
  public static int selectedTab = 0;

  /**
   * Position 0 shows the basic pane and 1 the debugger pane. Any other value hides both panes and
   * selects neither button, but is still saved.
   */
  public void selectTab(int position) {
    boolean isBasic = position == 0;
    mTabBtnBasic.setSelected(isBasic);
    mTabBtnDebugger.setSelected(position == 1);
    mDebugInfoBasicLive.setVisibility(isBasic ? View.VISIBLE : View.GONE);
    mDebugInfoLiveDebugger.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
    selectedTab = position;
  }
}

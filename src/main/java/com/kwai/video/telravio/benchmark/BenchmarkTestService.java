/*
 * Runs a codec benchmark when a client binds and sends the results back over Messenger IPC. onBind
 * starts a worker thread that reads a JSON BenchmarkConfig from the intent, builds BenchmarkParams
 * from its flags, runs the blocking Benchmark.runBenchmark, and turns the per-size results into a
 * BenchmarkResult2 through fillSizeResult and fillDecodeResult. The main-thread ServiceHandler
 * stores the client's reply Messenger when MSG_REGISTER arrives. The worker sends the MSG_RESULT
 * bundle only if that registration came before the run finished. Destroying the service kills the
 * whole process.
 */
package com.kwai.video.telravio.benchmark;

import com.google.gson.Gson;
import app.profile.album.MiscUtils;
import app.editor.preview2.EditorLog;
import benchmarkresult.BenchmarkConfig;
import benchmarkresult.BenchmarkResult2;
import benchmarkresult.CodecBenchmark;
import benchmarkresult.DecoderBenchmark;
import benchmarkresult.EncoderBenchmark;
import benchmarkresult.ResolutionResult;
import app.render2.LibraryLoaderHolder;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Process;
import android.os.RemoteException;
import android.os.SystemClock;

import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.benchmark.Benchmark;
import com.kwai.video.editorsdk2.benchmark.BenchmarkDecodeResult;
import com.kwai.video.editorsdk2.benchmark.BenchmarkDecodeType;
import com.kwai.video.editorsdk2.benchmark.BenchmarkParams;
import com.kwai.video.editorsdk2.benchmark.BenchmarkResult;
import com.kwai.video.editorsdk2.benchmark.BenchmarkSizeResult;
import com.kwai.video.editorsdk2.benchmark.BenchmarkTestMode;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import support.nativeloader.core.LibraryLoadHelper;

public class BenchmarkTestService extends Service {

  /**
   * Wraps ServiceHandler. Its binder is what onBind returns to the client.
   */
  public Messenger messenger;
  /**
   * Written on the main thread by ServiceHandler and read by the worker thread in runTest. It
   * stays null until the client sends MSG_REGISTER, and it is cleared again in onDestroy.
   */
  public Messenger replyMessenger = null;
  /**
   * Parsed in runTest. fillSizeResult and fillDecodeResult read it, so they must only run after
   * the parse has succeeded.
   */
  public BenchmarkConfig testConfig;

  /**
   * Decides which hardware item, MCS or MCBB, records the maximum decoder count. runTest
   * overwrites the SW default whenever any hardware decode flag is set.
   */
  public BenchmarkDecodeType decodeType = BenchmarkDecodeType.SW;

  public BenchmarkTestService() {
    messenger = new Messenger(new ServiceHandler());
  }

  @Override
  public IBinder onBind(final Intent intent) {
    try {
      new Thread("BenchmarkTestService") {
        public void run() {
          runTest(intent);
        }
      }.start();
    } catch (Exception e) {
      EditorLog.logError(TAG, "start thread failed", e);
    }
    return messenger.getBinder();
  }

  @Override
  public void onDestroy() {
    EditorLog.logVerbose(TAG, "onDestroy called");
    replyMessenger = null;
    super.onDestroy();
    try {
      // Ends the whole process after the normal teardown, so no state from a benchmark run carries
      // over into a later bind.
      Process.killProcess(Process.myPid());
      System.exit(0);
    } catch (Exception ignored) {
    }
  }

  @Override
  public boolean onUnbind(Intent intent) {
    EditorLog.logVerbose(TAG, "onUnbind called");
    return super.onUnbind(intent);
  }

  /**
   * Handles only MSG_REGISTER and ignores any other message code. Its replyTo becomes the channel
   * for the final MSG_RESULT.
   */
  public class ServiceHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
      EditorLog.logInfo(TAG, "ServiceHandler -> handleMessage");
      switch (msg.what) {
        case MSG_REGISTER:
          replyMessenger = msg.replyTo;
          break;
        default:
          break;
      }
    }
  }

  /**
   * Runs on the worker thread and blocks until the benchmark finishes. Any Throwable, including a
   * missing or invalid config, is caught and turned into benchmarkCrash=true with the error
   * message. The result is still sent if a client has registered.
   */
  public final void runTest(Intent intent) {
    boolean encodeFailed = false;

    BenchmarkResult2 benchmarkResult2 = new BenchmarkResult2();
    try {
      // The native editor SDK must be initialised before the Benchmark calls below. Libraries are
      // loaded through LibraryLoadHelper with the application context.
      EditorSdk2Utils.initJni(getApplicationContext(), new LibraryLoaderHolder.LibraryLoader() {
        @Override
        public void loadLibrary(String libraryName) {
          LibraryLoadHelper.loadLibrary(BenchmarkTestService.this.getApplicationContext(), libraryName);
        }
      }, new EditorSdk2.ResourcePathConfig());

      String configStr = intent.getStringExtra("benchmarkConfigs");
      Gson gson = new Gson();
      testConfig = gson.fromJson(configStr, BenchmarkConfig.class);
      // A configured value of zero or less falls back to three hardware decoders.
      int maxDecodeNum = testConfig.getMaxDecodeNum() > 0 ? testConfig.getMaxDecodeNum() : 3;

      // 初始化测速设置
      BenchmarkParams.Builder builder = new BenchmarkParams.Builder()
          .setContext(this.getApplicationContext())
          .setTestSizeMask(7)
          .setTestMode(BenchmarkTestMode.NORMAL);

      //设置硬解参数
      // mime掩码：1为AVC，2为HEVC；解码类型掩码：2为MCS，4为MCBB
      int decodeMimeMask = 0;
      // Example: AVC MCS plus HEVC MCBB gives mime mask 1|2=3 and type mask 2|4=6.
      int decodeTypeMask = 0;
      if (testConfig.isAvcDecodeMcsEnabled()) {
        decodeMimeMask |= 1;
        decodeTypeMask |= 2;
      }
      if (testConfig.isAvcDecodeMcbbEnabled()) {
        decodeMimeMask |= 1;
        decodeTypeMask |= 4;
      }
      if (testConfig.isHevcDecodeMcsEnabled()) {
        decodeMimeMask |= 2;
        decodeTypeMask |= 2;
      }
      if (testConfig.isHevcDecodeMcbbEnabled()) {
        decodeMimeMask |= 2;
        decodeTypeMask |= 4;
      }
      if (decodeMimeMask != 0) {
        builder.setTestDecodeMimeMask(decodeMimeMask).setTestDecodeTypeMask(decodeTypeMask);
        // When both MCS and MCBB are requested, MCS wins the decoder-count test. So type mask 6
        // gives MCS.
        if ((decodeTypeMask & 2) != 0) {
          decodeType = BenchmarkDecodeType.MCS;
        } else {
          decodeType = BenchmarkDecodeType.MCBB;
        }
        builder.setTestMaxHWDecodeCount(maxDecodeNum, decodeType);
      }
      // Only the AVC encode flag turns on encode testing here. The HEVC encode flag is read later,
      // when encodeFailed is worked out.
      if (testConfig.isAvcEncodeEnabled()) {
        builder.setTestEncodeTypeMask(2);
      }

      BenchmarkParams params = builder.build();
      long startTime = SystemClock.elapsedRealtime();
      Benchmark.OnProgressListener onProgressListener = new Benchmark.OnProgressListener() {
        @Override
        public void onProgress(float progress) {
          EditorLog.logVerbose(TAG, "runBenchmark progress:" + progress);
        }
      };

      // 阻塞执行
      EditorLog.logInfo(TAG, "runBenchmark start");
      // Blocks this worker thread for the whole run. Progress is only logged.
      BenchmarkResult benchmarkResult = Benchmark.runBenchmark(params, onProgressListener);
      long finishTime = SystemClock.elapsedRealtime();
      EditorLog.logInfo(TAG, "runBenchmark finish,cost:" + (double) (finishTime - startTime) / 1000.0);
      EditorLog.logDebug(TAG, "benchmarkResult:" + new Gson().toJson(benchmarkResult));

      // 按长边填充1080p/720p/540p的结果
      fillSizeResult(benchmarkResult2, benchmarkResult, 1920);
      // All three sizes are filled from largest to smallest. fillDecodeResult depends on this
      // order when it sets maxLongEdge.
      fillSizeResult(benchmarkResult2, benchmarkResult, 1280);
      fillSizeResult(benchmarkResult2, benchmarkResult, 960);
      benchmarkResult2.benchmarkCrash = false;

      if (this.testConfig.isEnabled()) {
        // Timestamps are Unix seconds, not milliseconds.
        benchmarkResult2.timestamp = System.currentTimeMillis() / 1000;
      }
      if (this.testConfig.isEncodeEnabled() && benchmarkResult2.benchmarkEncoder != null) {
        benchmarkResult2.benchmarkEncoder.updatedTime = System.currentTimeMillis() / 1000;
      }
    } catch (Throwable e) {
      // Whatever the sections already filled before the failure stays in the report next to the
      // crash flag.
      benchmarkResult2.benchmarkCrash = true;
      benchmarkResult2.errorMsg = e.getMessage();
      EditorLog.logError(TAG, "runBenchmark Exception", e);
    }

    // testConfig is null when parsing failed. In that case no encode check runs and encodeFailed
    // stays false.
    if (this.testConfig != null) {
      if (this.testConfig.isAvcEncodeEnabled()) {
        // Only the 960 result decides success. A requested codec counts as failed if its encoder
        // block or its 960 entry is missing, or if that entry does not report supportEncode.
        encodeFailed |= !(benchmarkResult2.benchmarkEncoder != null && benchmarkResult2.benchmarkEncoder.avc960 != null
            && benchmarkResult2.benchmarkEncoder.avc960.supportEncode);
      }
      if (this.testConfig.isHevcEncodeEnabled()) {
        encodeFailed |= !(benchmarkResult2.benchmarkEncoder != null && benchmarkResult2.benchmarkEncoder.hevc960 != null
        && benchmarkResult2.benchmarkEncoder.hevc960.supportEncode);
      }
    }
    benchmarkResult2.boardPlatform = MiscUtils.getBoardPlatform();
    if (benchmarkResult2.benchmarkEncoder != null) {
      // The encoder block is marked enabled only when every requested encode check passed.
      benchmarkResult2.benchmarkEncoder.enabled = !encodeFailed;
    }
    // If the client has not registered yet, the result is silently dropped.
    if (replyMessenger != null) {
      Message msg = Message.obtain();
      msg.what = MSG_RESULT;
      Bundle bundle = new Bundle();
      // The result goes out as JSON, together with the encode verdict as a separate boolean, so
      // the client can read either one.
      bundle.putString("benchmarkResult_2", new Gson().toJson(benchmarkResult2));
      bundle.putBoolean("isEncodeFailed", encodeFailed);
      msg.setData(bundle);
      try {
        replyMessenger.send(msg);
      } catch (RemoteException e) {
        EditorLog.logError(TAG, "send msg failed", e);
      }
    }
  }

  /**
   * Maps a long-edge size (1920, 1280 or 960) to the 1080p, 720p or 540p result. Any other value,
   * or a missing result, leaves result2 unchanged. Decoder and encoder containers are created
   * lazily, so repeated calls add to the same objects.
   */
  public final void fillSizeResult(BenchmarkResult2 result2, BenchmarkResult result, int sizeType) {
    BenchmarkSizeResult sizeResult = null;
    if (sizeType == 1920) {
      sizeResult = result.getTest1080Result();
    } else if (sizeType == 1280) {
      sizeResult = result.getTest720Result();
    } else if (sizeType == 960) {
      sizeResult = result.getTest540Result();
    }
    if (sizeResult == null) {
      return;
    }

    // AVC MCS and MCBB share one avcDecoder. Each call adds that size's values to it.
    if (testConfig.isAvcDecodeMcsEnabled() || testConfig.isAvcDecodeMcbbEnabled()) {
      if (result2.benchmarkDecoder == null) {
        result2.benchmarkDecoder = new CodecBenchmark();
      }
      if (result2.benchmarkDecoder.avcDecoder == null) {
        result2.benchmarkDecoder.avcDecoder = new DecoderBenchmark();
      }
      fillDecodeResult(result2.benchmarkDecoder.avcDecoder, sizeResult.getH264DecodeResult(), sizeType);
    }

    if (testConfig.isHevcDecodeMcsEnabled() || testConfig.isHevcDecodeMcbbEnabled()) {
      if (result2.benchmarkDecoder == null) {
        result2.benchmarkDecoder = new CodecBenchmark();
      }
      if (result2.benchmarkDecoder.hevcDecoder == null) {
        result2.benchmarkDecoder.hevcDecoder = new DecoderBenchmark();
      }
      fillDecodeResult(result2.benchmarkDecoder.hevcDecoder, sizeResult.getH265DecodeResult(), sizeType);
    }

    if (testConfig.isAvcEncodeEnabled()) {
      if (result2.benchmarkEncoder == null) {
        result2.benchmarkEncoder = new EncoderBenchmark();
      }
      // A fresh ResolutionResult is stored in the slot for this size. Only the MCS encode result
      // of H.264 is read.
      ResolutionResult resolutionResult = new ResolutionResult();
      if (sizeType == 1920) {
        result2.benchmarkEncoder.avc1920 = resolutionResult;
      } else if (sizeType == 1280) {
        result2.benchmarkEncoder.avc1280 = resolutionResult;
      } else if (sizeType == 960) {
        result2.benchmarkEncoder.avc960 = resolutionResult;
      }
      // The encode alignment comes from the whole run, not from this size, so every resolution
      // gets the same value.
      resolutionResult.encodeAlignment = result.getEncodeAlignment();
      resolutionResult.encodeProfile = sizeResult.getH264EncodeResult().getMcsEncodeResult().getEncodeProfile().getValue();
      // Rounds to three decimals, for example 12.34567 gives 12346 and then 12.346.
      resolutionResult.encodeSpeed = (double) Math.round(sizeResult.getH264EncodeResult().getMcsEncodeResult().getEncodeSpeed() * 1000.0) / 1000.0;
      resolutionResult.supportEncode = sizeResult.getH264EncodeResult().getMcsEncodeResult().isSupportEncode();
    }
  }

  /**
   * Fills the MCS and MCBB items of one codec for one size. Items are created on first use and
   * then updated per size. Either item is filled when its decode type is enabled for either codec,
   * so an HEVC-only MCS flag also fills AVC's mcsItem when AVC MCBB is on.
   */
  public final void fillDecodeResult(DecoderBenchmark codecBm, BenchmarkDecodeResult sizeResult, int sizeType) {
    if (testConfig.isAvcDecodeMcsEnabled() || testConfig.isHevcDecodeMcsEnabled()) {
      if (codecBm.mcsItem == null) {
        codecBm.mcsItem = new DecoderBenchmark.BenchmarkItem();
      }
      codecBm.mcsItem.speed.setEdgeSpeed((double) Math.round(sizeResult.getMcsDecodeResult().getDecodeSpeed() * 1000.0) / 1000.0, sizeType);
      // Only the item matching decodeType gets maxDecoderNum, because setTestMaxHWDecodeCount in
      // runTest was given just that one type.
      if (this.decodeType == BenchmarkDecodeType.MCS) {
        codecBm.mcsItem.maxDecoderNum.setEdgeSpeed(sizeResult.getMaxDecoderNumber(), sizeType);
      }
      // maxLongEdge is set only while it is still zero or less. With the calls coming in 1920,
      // 1280, 960 order, it ends up as the largest supported size. For example, if 1920 fails and
      // 1280 is supported, it becomes 1280.
      if (codecBm.mcsItem.maxLongEdge <= 0 && sizeResult.getMcsDecodeResult().isSupportDecode()) {
        codecBm.mcsItem.maxLongEdge = sizeType;
      }
      // Error code and first-frame cost are recorded for every size, whether or not decoding was
      // supported.
      codecBm.mcsItem.errorCode.setEdgeCode(sizeResult.getMcsDecodeResult().getDecodeErrorCode(), sizeType);
      codecBm.mcsItem.firstFrameCost.setEdgeCost(sizeResult.getMcsDecodeResult().getFirstFrameCost(), sizeType);
    }
    if (testConfig.isAvcDecodeMcbbEnabled() || testConfig.isHevcDecodeMcbbEnabled()) {
      if (codecBm.mcbbItem == null) {
        codecBm.mcbbItem = new DecoderBenchmark.BenchmarkItem();
      }
      codecBm.mcbbItem.speed.setEdgeSpeed((double) Math.round(sizeResult.getMcbbDecodeResult().getDecodeSpeed() * 1000.0) / 1000.0, sizeType);
      if (this.decodeType == BenchmarkDecodeType.MCBB) {
        codecBm.mcbbItem.maxDecoderNum.setEdgeSpeed(sizeResult.getMaxDecoderNumber(), sizeType);
      }
      if (codecBm.mcbbItem.maxLongEdge <= 0 && sizeResult.getMcbbDecodeResult().isSupportDecode()) {
        codecBm.mcbbItem.maxLongEdge = sizeType;
      }
      codecBm.mcbbItem.errorCode.setEdgeCode(sizeResult.getMcbbDecodeResult().getDecodeErrorCode(), sizeType);
      codecBm.mcbbItem.firstFrameCost.setEdgeCost(sizeResult.getMcbbDecodeResult().getFirstFrameCost(), sizeType);
    }
  }

  private static final String TAG = "BenchmarkTestService";
  /**
   * The client and this service must use the same two message codes: registration goes in and the
   * result goes out.
   */
  private static final int MSG_REGISTER = 10000;
  private static final int MSG_RESULT = 10001;
}

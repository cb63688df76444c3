/*
 * Runs a one-off codec benchmark in a bound Android service and keeps its outcome in shared
 * preferences. initialize must run first, because loadResult, incrBenchmarkEncodeFailedCount and
 * stop return early until it has. startAsync reads the config from the ProviderRegistry provider,
 * compares it with the stored result and, if a test is due, binds BenchmarkTestService with the
 * config as JSON. onServiceConnected hands the service the reply Messenger, and ResultHandler
 * stores and reports the answer through updateBenchmarkResult, then unbinds through stop(false).
 */
package benchmarkresult;

import app.main.v2.editor.EditorLogBridge;
import app.logging.LogService;
import azeroth.sdk.middleware.core.logger.LogCommonParams;
import azeroth.sdk.middleware.core.logger.TaskLog;
import azeroth.sdk.middleware.core.logger.TaskLogImpl;
import app.editor.preview2.EditorLog;
import app.editor.preview2.EditorLogSink;
import app.core.video.clip.config.ConfigProvider;
import app.core.video.clip.config.ProviderRegistry;

import com.google.gson.Gson;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.video.telravio.benchmark.BenchmarkTestService;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.annotation.NonNull;

public class BenchmarkManager {
  public Context appContext;
  //是否被初始化
  public AtomicBoolean initialized = new AtomicBoolean(false);

  public AtomicBoolean connected = new AtomicBoolean(false);

  private final AtomicBoolean bound = new AtomicBoolean(false);

  public Messenger serviceMessenger = null;
  /**
   * ResultHandler uses Handler's no-argument constructor, so it binds to the Looper of the thread
   * that first calls getInstance; that thread needs a Looper, and service replies run on it.
   */
  public Messenger replyMessenger = new Messenger(new ResultHandler());
  /**
   * Set by stop; while it is true, startAsync skips binding until a later stop(false) clears it.
   */
  public boolean forceStopped = false;

  private BenchmarkManager() {}

  /**
   * The holder defers creating the single instance until getInstance first touches it.
   */
  public static class InstanceHolder {
    public static BenchmarkManager instance = new BenchmarkManager();
  }

  public static BenchmarkManager getInstance() {
    return InstanceHolder.instance;
  }

  public void initialize(@NonNull Context context) {
    //防止重复初始化
    if (initialized.get()) {
      return;
    }

    // Keeps the application context, not the caller's, so the long-lived singleton holds no
    // Activity.
    appContext = context.getApplicationContext();
    //访问ProviderRegistry单例，触发其初始化
    ProviderRegistry providerRegistry = ProviderRegistry.InstanceHolder.instance;

    //标记初始化成功
    initialized.set(true);
  }

  public ServiceConnection serviceConnection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
      EditorLog.logVerbose("TelraVioBenchmark",
          "BenchmarkTestService has been connected");
      serviceMessenger = new Messenger(service);
      // Message 10000 carries replyTo, which gives the service a Messenger that reaches
      // ResultHandler.
      Message msg = Message.obtain();
      msg.what = 10000;
      msg.replyTo = replyMessenger;
      try {
        serviceMessenger.send(msg);
      } catch (RemoteException e) {
        EditorLog.logError("TelraVioBenchmark",
            "onServiceConnected error", e);
      }
      // Set even when the send fails.
      connected.set(true);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
      EditorLog.logVerbose("TelraVioBenchmark",
          "BenchmarkTestService has been disconnected");
      serviceMessenger = null;
      connected.set(false);
    }
  };

  public boolean startAsync() {
    boolean start = false;
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      EditorLog.logInfo("TelraVioBenchmark", "startAsync:false,api version lower than 21");
      return false;
    }
    BenchmarkConfig benchmarkConfigs = null;
    ConfigProvider configProvider = ProviderRegistry.InstanceHolder.instance.getProvider();
    if (configProvider != null) {
      benchmarkConfigs = configProvider.getConfig();
      if (benchmarkConfigs != null) {
        EditorLog.logVerbose("TelraVioBenchmark",
            "benchmarkConfigs:" + new Gson().toJson(benchmarkConfigs));
      }
    }
    // A missing provider, a missing config or a config with no enabled test leaves start false and
    // binds nothing.
    if (benchmarkConfigs != null && benchmarkConfigs.isAnyBenchmarkEnabled()) {
      BenchmarkResult2 currentBenchmarkResult = loadResult();
      boolean shouldTest = false;
      // With nothing stored yet, every enabled test is due.
      if (currentBenchmarkResult == null) {
        shouldTest = true;
      } else {
        //需要进行avc mcs测试
        if (benchmarkConfigs.isAvcDecodeMcsEnabled() &&
            (currentBenchmarkResult.benchmarkDecoder == null ||
                currentBenchmarkResult.benchmarkDecoder.avcDecoder == null ||
                currentBenchmarkResult.benchmarkDecoder.avcDecoder.mcsItem == null)
        ) {
          shouldTest = true;
        }
        //需要进行avc mcbb测试
        if (benchmarkConfigs.isAvcDecodeMcbbEnabled() &&
            (currentBenchmarkResult.benchmarkDecoder == null ||
                currentBenchmarkResult.benchmarkDecoder.avcDecoder == null ||
                currentBenchmarkResult.benchmarkDecoder.avcDecoder.mcbbItem == null)
        ) {
          shouldTest = true;
        }
        //需要进行hevc mcs测试
        if (benchmarkConfigs.isHevcDecodeMcsEnabled() &&
            (currentBenchmarkResult.benchmarkDecoder == null ||
                currentBenchmarkResult.benchmarkDecoder.hevcDecoder == null ||
                currentBenchmarkResult.benchmarkDecoder.hevcDecoder.mcsItem == null)
        ) {
          shouldTest = true;
        }
        //需要进行hevc mcbb测试
        if (benchmarkConfigs.isHevcDecodeMcbbEnabled() &&
            (currentBenchmarkResult.benchmarkDecoder == null ||
                currentBenchmarkResult.benchmarkDecoder.hevcDecoder == null ||
                currentBenchmarkResult.benchmarkDecoder.hevcDecoder.mcbbItem == null)
        ) {
          shouldTest = true;
        }
        //需要进行avc 编码测试
        if (benchmarkConfigs.isAvcEncodeEnabled() && (currentBenchmarkResult.benchmarkEncoder == null || !currentBenchmarkResult.benchmarkEncoder.enabled)) {
          shouldTest = true;
        }
        //判断是否过期
        if (currentBenchmarkResult.timestamp == 0) {
          currentBenchmarkResult.timestamp = System.currentTimeMillis() / 1000;
        }
        //超过7天视为过期
        if ((System.currentTimeMillis() / 1000 - currentBenchmarkResult.timestamp) > 3600 * 24 * 7) {
          shouldTest = true;
        }
      }
      // The checks above are only OR-ed together, so one missing item or an expired result starts
      // a run with the whole config.
      if (shouldTest && !forceStopped) {
        EditorLog.logInfo("TelraVioBenchmark", "startBenchmarkTest");
        try {
          Intent starter = new Intent(appContext, BenchmarkTestService.class);
          //传递配置
          starter.putExtra("benchmarkConfigs", new Gson().toJson(benchmarkConfigs));
          appContext.bindService(starter, serviceConnection, Context.BIND_AUTO_CREATE);
          // bound lets stop unbind once; if bindService throws, neither flag is set and start
          // stays false.
          bound.set(true);
          start = true;
        } catch (Exception e) {
          EditorLog.logError("TelraVioBenchmark", "start Service failed", e);
        }
      }
    }
    EditorLog.logInfo("TelraVioBenchmark", "startAsync" + ":" + start);
    return start;
  }


  public class ResultHandler extends Handler {
    private ResultHandler() {}

    @Override
    public void handleMessage(Message msg) {
      // Only what == 10001 is handled; other messages neither store anything nor unbind.
      if (msg.what == 10001) {
        Bundle bundle = msg.getData();
        //检查返回值参数中是否有结果
        EditorLog.logVerbose("TelraVioBenchmark",
            "receive benchmark result");
        if (bundle != null) {
          String benchmarkResultStr = bundle.getString("benchmarkResult_2");
          // A boolean despite its name; it is acted on only when a result string arrived with it.
          boolean encodeFailedCount = bundle.getBoolean("benchmarkEncodeFailedCount_2");
          if (!TextUtils.isEmpty(benchmarkResultStr)) {
            updateBenchmarkResult(appContext, new Gson().fromJson(benchmarkResultStr, BenchmarkResult2.class));
            if (encodeFailedCount) {
              incrBenchmarkEncodeFailedCount();
            }
          }
        }
        //断开连接
        stop(false);

      }
    }
  }

  /**
   * 保存检测结果并上报
   */
  public void updateBenchmarkResult(Context context, BenchmarkResult2 tempResult) {
    // On null only an error is logged, and the stored result stays as it was.
    if (tempResult == null) {
      // 按每段2000字符输出错误日志
      int end;
      // The message has 36 characters, so the loop runs once: start 0, end 2000, substring(0, 36),
      // then start becomes 2000 and the loop ends.
      for (int start = 0; start < 36; start = end) {
        end = start + 2000;
        String chunk = "updateBenchmarkResult result is null".substring(start, Math.min(36, end));
        EditorLogSink sink = EditorLog.logger;
        if (sink != null) {
          ((EditorLogBridge.Sink) sink).error("TelraVioBenchmark", chunk, null);
        } else {
          Log.e("TelraVioBenchmark", chunk);
        }
      }
      return;
    }

    // A normal run with no encoder data takes the encoder block of the last stored non-crashed
    // result; before initialize, loadResult gives null and nothing is carried over.
    if (tempResult.benchmarkEncoder == null && !tempResult.benchmarkCrash) {
      // 本次结果没有encoder数据且正常结束，则把上一次正常结束的encoder结果回填
      BenchmarkResult2 lastResult = loadResult();
      if (lastResult != null && !lastResult.benchmarkCrash) {
        tempResult.benchmarkEncoder = lastResult.benchmarkEncoder;
      }
    }
    String result = new Gson().toJson(tempResult);
    SharedPreferences preferences = getPrefs(context.getApplicationContext());
    // commit writes synchronously, so a later loadResult in this process sees the new value.
    preferences.edit().putString("benchmarkResult_2", result).commit();

    // Each saved result is also reported as a background task event carrying the same JSON as
    // params.
    TaskLogImpl.Builder builder = TaskLog.builder();
    builder.action("VP_CLIP_BENCHMARK");
    String params = new Gson().toJson(tempResult);
    TaskLogImpl.Builder eventBuilder = builder;
    eventBuilder.params = params;
    eventBuilder.type = "BACKGROUND_TASK_EVENT";
    LogCommonParams.Builder commonParamsBuilder = LogCommonParams.builder();
    commonParamsBuilder.sdkName("KSTelraVio");
    eventBuilder.commonParams(commonParamsBuilder.build());
    TaskLog userOperationEvent = eventBuilder.build();
    LogService.INSTANCE.getReporter().addTaskEvent(userOperationEvent);
    EditorLog.logVerbose("TelraVioBenchmark", "reportBenchMark:" + new Gson().toJson(tempResult));
  }

  public final SharedPreferences getPrefs(Context context) {
    // The stored result and the encode-failure counter both live in this one preferences file.
    return context.getSharedPreferences("benchmark_config", Context.MODE_MULTI_PROCESS);
  }

  public BenchmarkResult2 loadResult() {
    if (!initialized.get()) {
      return null;
    }
    SharedPreferences preferences = getPrefs(appContext);
    String result = preferences.getString("benchmarkResult_2", null);
    // A missing or empty string gives null, which startAsync treats as no result yet.
    if (!TextUtils.isEmpty(result)) {
      return new Gson().fromJson(result, BenchmarkResult2.class);
    }
    return null;
  }


  private void incrBenchmarkEncodeFailedCount() {
    if (!initialized.get()) {
      return;
    }
    SharedPreferences preferences = getPrefs(appContext);
    // Starts from 0 when the key is absent, so the first failure stores 1.
    preferences.edit().putInt("benchmarkEncodeFailedCount_2", preferences.getInt("benchmarkEncodeFailedCount_2", 0) + 1).commit();
  }

  /**
   * Unbinds only while bound. unbindService errors are logged, not thrown.
   */
  public final void stop(boolean force) {
    if (!initialized.get()) {
      return;
    }
    EditorLog.logInfo("TelraVioBenchmark", "stopCalled," + "connected:" + connected.get() + ",force:" + force);
    // forceStopped changes even when nothing is bound, so stop(true) on its own blocks the next
    // startAsync.
    this.forceStopped = force;
    try {
      // getAndSet clears the flag before unbinding, so a repeated stop does not unbind twice.
      if (bound.getAndSet(false)) {
        appContext.unbindService(serviceConnection);
      }
    } catch (Throwable throwable) {
      EditorLog.logError("TelraVioBenchmark", "stopCalled error", throwable);
    }

  }
}

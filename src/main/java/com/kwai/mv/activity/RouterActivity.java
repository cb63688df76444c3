/*
 * Takes a deep link URI, finds an activity class for its exact path in a fixed route table, and
 * forwards the incoming extras and URI to that activity. In non-intl builds it first checks
 * whether the main activity is the base of a running task. When it is not, the main screen is
 * started below the target, or alone when the link has no data or an unknown path. Intl builds
 * skip that check, so they always treat the app as not running. Each path through onCreate ends
 * with finish(), so this activity never stays on screen.
 */
package com.kwai.mv.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.mv.message.MessageActivity;

import app.AppConfig;
import core.kit.mv.common.api.ApiManager;
import core.kit.mv.env.RequestEnv;
import core.kit.mv.helper.TemplateInsertConsumer;
import app.dimens.HomeNavigator;
import app.dimens.DefaultHomeNavigator;
import core.kit.mv.log.PushLogger;
import core.kit.mv.message.MessagePlugin;
import core.kit.mv.message.MessagePluginImpl;
import app.service.ServiceLocator;
import d.d.c.a.b.e;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Description：deeplink path 跳转入口
 */

public class RouterActivity extends AppCompatActivity {

    /**
     * Builds an explicit intent to this activity with the URI as its data. Any exception while
     * starting it is printed and turned into false; true means only that startActivity returned
     * normally.
     */
    public static boolean launch(@NonNull Context base, @NonNull String uri) {
        Intent intent = new Intent();
        try {
            intent.setClass(base, RouterActivity.class);
            intent.setData(Uri.parse(uri));
            base.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 检查主任务栈是否已经在运行
        boolean isAppRuning = false;
        // Only non-intl builds look at running tasks. In intl builds isAppRuning stays false, so
        // every route other than "/main" also launches the main intent first.
        if (!AppConfig.isIntl) {
            try {
                ComponentName mainActivityName = createMainIntent().resolveActivity(getPackageManager());
                boolean hasMainTask = false;
                if (mainActivityName != null) {
                    // At most 10 tasks are inspected. The match is on baseActivity, so the main
                    // activity must be the root of a task, not just somewhere inside one.
                    List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(10);
                    for (ActivityManager.RunningTaskInfo taskInfo : runningTasks) {
                        if (taskInfo.baseActivity.equals(mainActivityName)) {
                            hasMainTask = true;
                            break;
                        }
                    }
                }
                // If the lookup throws, this line is skipped and isAppRuning stays false, which
                // makes the code start the main screen as well.
                isAppRuning = hasMainTask;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Intent intent = getIntent();
        // Push opens are logged before routing, so they are counted even when the path later fails
        // to match. Intl builds also pass the extras to e.b.a.a.
        if (intent.getBooleanExtra("is_from_push", false)) {
            PushLogger.logPushOpen();
            if (AppConfig.isIntl) {
                e.b.a.a(intent.getExtras());
            }
        }
        Uri data = intent.getData();
        if (data == null) {
            // app 没有在运行(MainActivity不在可被回退的任务栈中) 那么启动主任务
            if (!isAppRuning) {
                startActivity(createMainIntent());
            }
            finish();
            return;
        }

        String path = data.getPath();
        // Matching compares getPath() exactly, and the query is not part of it.
        // "…/main?templateId=7" matches "/main", but "…/main/" matches nothing and falls back to
        // the main screen.
        List<RouteEntry> mapList = new ArrayList<>();
        if (AppConfig.isIntl) {
            Class<? extends Activity> mainActivityClass = ((DefaultHomeNavigator) ServiceLocator.get(HomeNavigator.class)).getHomeActivityClass();
            mapList.add(new RouteEntry("/main", mainActivityClass));
            mapList.add(new RouteEntry("/library", mainActivityClass));
            mapList.add(new RouteEntry("/myprofile", mainActivityClass));
            mapList.add(new RouteEntry("/feed", mainActivityClass));
        } else {
            mapList.add(new RouteEntry("/main", MainActivity.class));
            mapList.add(new RouteEntry("/library", LibraryTabHostActivityV2.class));
            mapList.add(new RouteEntry("/myprofile", ProfileActivity.class));
            mapList.add(new RouteEntry("/feed", FeedActivity.class));
        }
        Class<MessageActivity> messageActivityClass = ((MessagePluginImpl) ServiceLocator.get(MessagePlugin.class)).getMessageActivityClass();
        mapList.add(new RouteEntry("/notice", messageActivityClass));
        mapList.add(new RouteEntry("/briledex", BrileDexPreStartActivity.class));
        mapList.add(new RouteEntry("/videodetail", VideoDetailPreStartActivity.class));

        // The first entry whose path equals the link path wins. With the paths listed here no path
        // appears twice, so order does not change the result.
        Class<? extends Activity> targetClass = null;
        for (RouteEntry entry : mapList) {
            if (TextUtils.equals(path, entry.path)) {
                targetClass = entry.activityClass;
                break;
            }
        }

        if (targetClass == null) {
            // App没有在运行，那么启动主任务
            if (!isAppRuning) {
                startActivity(createMainIntent());
            }
            finish();
            return;
        }
        PushLogger.logDeepLink(data);

        // Template import runs only for "/library" or "/main" in intl builds with a non-empty
        // templateId. For example "/main?templateId=42" sends insertTemplate(DEFAULT, "42"). The
        // request is only subscribed, not awaited, so routing continues at once.
        if (TextUtils.equals(data.getPath(), "/library") || TextUtils.equals(data.getPath(), "/main")) {
            String templateId = data.getQueryParameter("templateId");
            // 模板导入
            if (!TextUtils.isEmpty(templateId) && AppConfig.isIntl) {
                String message = "insertTemplateData() called with: templateId = [ " + templateId + " ]";
                if (templateId == null || templateId.length() == 0) {
                    Log.e("RouterHelper", "insertTemplateData: templateId is null");
                } else {
                    ApiManager.get().insertTemplate(RequestEnv.DEFAULT, templateId).subscribe(TemplateInsertConsumer.INSTANCE);
                }
            }
        }

        Intent targetIntent = new Intent(this, targetClass);
        // All extras of the incoming intent are copied, including is_from_push, and the URI is set
        // as data so the target can read its own query parameters.
        targetIntent.putExtras(intent);
        targetIntent.setData(data);
        // When the main task is absent, both intents are started together with the main screen
        // first, so back from the target lands on it. For "/main" the target already is the main
        // screen, and starting it once avoids two copies.
        if (!isAppRuning && !TextUtils.equals(path, "/main")) {
            // 启动主任务栈再启动Target
            startActivities(new Intent[]{createMainIntent(), targetIntent}, null);
        } else {
            startActivity(targetIntent);
        }
        finish();
    }

    // MainActivity intent
    public final Intent createMainIntent() {
        if (AppConfig.isIntl) {
            return ((DefaultHomeNavigator) ServiceLocator.get(HomeNavigator.class)).createHomeIntent(this);
        } else {
            return new Intent(this, MainActivity.class);
        }
    }

    /**
     * One route: the exact URI path and the activity class started for it.
     */
    public static class RouteEntry {
        public String path;
        public Class<? extends Activity> activityClass;

        public RouteEntry(String path, Class<? extends Activity> activityClass) {
            this.path = path;
            this.activityClass = activityClass;
        }
    }
}

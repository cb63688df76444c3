/*
 * Receives Firebase data messages and new registration tokens. onMessageReceived turns the data
 * map into a PushConfig through a JSON round trip and loads it. It then drops ids already marked
 * in the "pushid" preferences and drops expired pushes. Interaction pushes are filtered, handled
 * inside the app, or passed on. Anything left is built into a notification, posted on the main
 * thread and reported with status 1. Every drop that is reported uses status 3 with a reason
 * string. onNewToken stores the token in "sp_mv", reports it together with the stored device id
 * and user id, and posts a FirebaseTokenEvent.
 */
package com.braderia.drabelia.push;

import app.analytics.log.EventLogger;
import app.core.base.AppState;
import app.core.base.JsonUtils;
import app.core.base.event.FirebaseTokenEvent;
import app.core.base.interaction.InteractionPlugin;
import app.core.base.interaction.impl.InteractionTemplateManager;
import app.net.client.RxSchedulers;
import app.core.push.PushHelper;
import app.core.storage.PreferenceStore;
import app.framework.plugin.core.Plugin;
import app.framework.plugin.core.PluginManager;
import app.module.main.push.PushConfig;
import app.module.main.push.PushConfigLoader;
import app.module.main.push.PushNotificationBuilder;
import app.module.main.push.PushType;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

public class MVFirebaseMessagingService extends FirebaseMessagingService {
    @SuppressLint({"CheckResult"})
    public static void reportFirebaseToken(Context context) {
        // Sends nothing unless a token is stored. A missing device id is sent as an empty string
        // and a missing user id as -1.
        if (!TextUtils.isEmpty(PreferenceStore.INSTANCE.get("sp_mv").getString("FirebaseToken", ""))) {
            PushHelper.getService().reportToken(PreferenceStore.INSTANCE.get("sp_mv").getString("DeviceId", ""), PreferenceStore.INSTANCE.get("sp_mv").getLong("userId", -1L), PreferenceStore.INSTANCE.get("sp_mv").getString("FirebaseToken", "")).subscribe();
        }
    }

    @Override
    @SuppressLint({"CheckResult"})
    public void onMessageReceived(RemoteMessage remoteMessage) {
        PushConfig pushConfig;
        super.onMessageReceived(remoteMessage);
        try {
            Map<String, String> data = remoteMessage.getData();
            // Turns the string map into JSON and back, so Gson fills PushConfig fields by matching
            // key. Any parse error leaves the config null and the message is ignored.
            String json = JsonUtils.GSON.toJson(data);
            pushConfig = JsonUtils.GSON.fromJson(json, PushConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
            pushConfig = null;
        }
        // A message is processed only if it has a non-empty pushId.
        if (pushConfig != null && !TextUtils.isEmpty(pushConfig.pushId)) {
            // The config as first parsed is kept for the final status report, not the one the
            // loader emits.
            final PushConfig receivedConfig = pushConfig;
            new PushConfigLoader(pushConfig, this).load().flatMap(new Function() {
                @Override
                public Object apply(Object obj) {
                    PushConfig config = (PushConfig) obj;
                    MVFirebaseMessagingService service = MVFirebaseMessagingService.this;
                    Observable result;
                    // Checked again because the config emitted by the loader is the one the later
                    // steps use.
                    if (config != null && service != null && !TextUtils.isEmpty(config.pushId)) {
                        // A push id that was already handled is dropped
                        if (PreferenceStore.INSTANCE.get("pushid").getBoolean(config.pushId, false)) {
                            // A failure while reporting is caught, so the push is still dropped.
                            try {
                                PushHelper.getService().reportPushStatus(config.pushId, 3, "idFilter").subscribe();
                                PushHelper.logPushFiltered("idFilter");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            result = Observable.empty();
                        } else {
                            result = Observable.just(config);
                        }
                    } else {
                        result = Observable.empty();
                    }
                    return result;
                }
            }).flatMap(new Function() {
                @Override
                public Object apply(Object obj) {
                    PushConfig config = (PushConfig) obj;
                    Observable result;
                    if (config == null) {
                        result = Observable.empty();
                    } else {
                        long expireTime;
                        // An expireTime that is missing or not numeric becomes 0, which means it
                        // never expires. For example, with expireTime 1000 and a current time of
                        // 5000 the push is dropped, while 0 or a negative value always passes.
                        try {
                            expireTime = Long.parseLong(config.expireTime);
                        } catch (Exception e) {
                            e.printStackTrace();
                            expireTime = 0;
                        }
                        // A positive expire time in the past drops the push
                        if (System.currentTimeMillis() > expireTime && expireTime > 0) {
                            PushHelper.getService().reportPushStatus(config.pushId, 3, "expire").subscribe();
                            PushHelper.logPushFiltered("expire");
                            result = Observable.empty();
                        } else {
                            result = Observable.just(config);
                        }
                    }
                    return result;
                }
            }).flatMap(new Function() {
                @Override
                public Object apply(Object obj) {
                    PushConfig config = (PushConfig) obj;
                    Observable result;
                    // Pushes that are not interaction pushes pass through unchanged.
                    if (config.type != PushType.INTERACTION_PUSH) {
                        result = Observable.just(config);
                    } else {
                        Uri parse = Uri.parse(config.url);
                        // Missing query parameters default to 0. If either id is 0 the push is
                        // dropped without any status report; for example, a url that has only
                        // taskId=5 is dropped.
                        long taskId = PushHelper.getLongQueryParameter(parse, "taskId", 0L);
                        long videoId = PushHelper.getLongQueryParameter(parse, "videoId", 0L);
                        if (taskId != 0 && videoId != 0) {
                            Plugin plugin = PluginManager.get(InteractionPlugin.class);
                            int pushType = config.type.getValue();
                            // The interaction plugin decides from the task, video and push type
                            // whether to suppress the push, and a suppressed push is reported with
                            // the reason "InteractiveTemplate".
                            if (((InteractionTemplateManager) plugin).shouldFilterPush(taskId, videoId, pushType)) {
                                PushHelper.getService().reportPushStatus(config.pushId, 3, "InteractiveTemplate").subscribe();
                                result = Observable.empty();
                            } else if (AppState.isForeground()) {
                                // In the foreground the task is handled in the app instead of a notification
                                ((InteractionTemplateManager) PluginManager.get(InteractionPlugin.class)).handleTaskPush(taskId);
                                // Marks the id as handled, so a later copy of the same push is
                                // dropped by the first filter.
                                PreferenceStore.INSTANCE.get("pushid").edit().putBoolean(config.pushId, true).apply();
                                result = Observable.empty();
                            } else {
                                result = Observable.just(config);
                            }
                        } else {
                            result = Observable.empty();
                        }
                    }
                    return result;
                }
            }).flatMap(new Function() {
                @Override
                public Object apply(Object obj) {
                    PushConfig config = (PushConfig) obj;
                    // Each built Notification that the builder emits reaches the consumer below.
                    return new PushNotificationBuilder(config, MVFirebaseMessagingService.this, true).build();
                }
            }).subscribeOn(RxSchedulers.io).observeOn(RxSchedulers.main).subscribe(new Consumer() {
                @Override
                public void accept(Object obj) {
                    Notification notification = (Notification) obj;
                    ((NotificationManager) MVFirebaseMessagingService.this.getSystemService("notification")).notify(0, notification);
                    PushHelper.getService().reportPushStatus(receivedConfig.pushId, 1, null).subscribe();
                    EventLogger.log("State", "PushReceived", (String) null, (String) null);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    // Errors are only printed. No status is reported for a push that fails here.
                    throwable.printStackTrace();
                }
            });
        }
    }

    @Override
    @SuppressLint({"CheckResult"})
    public void onNewToken(String str) {
        super.onNewToken(str);
        // An empty token is neither stored nor reported, but the event below is posted in every
        // case.
        if (!TextUtils.isEmpty(str)) {
            PreferenceStore.INSTANCE.get("sp_mv").edit().putString("FirebaseToken", str).apply();
            reportFirebaseToken(this);
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(new FirebaseTokenEvent(str));
    }
}

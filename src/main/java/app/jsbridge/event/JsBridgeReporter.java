/*
 * Turns JSON strings from a JavaScript bridge into typed analytics events and hands them to the
 * tracker from ReporterHolder. dispatch reads an envelope with "type" and "data" and routes the
 * re-serialized data to one report method, though each report method can also be called directly.
 * Each report method parses its JSON and builds an event plus a CommonParams2 from the shared
 * serviceName, subBiz, needEncrypt and realtime keys, then passes the built event on. Failures are
 * logged only in debug mode and rethrown only when rethrowOnError is set, so by default bad input
 * is dropped without any error reaching the caller.
 */
package app.jsbridge.event;

import app.jsbridge.core.runtime.ReporterHolder;
import app.util3.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import android.util.Base64;
import android.util.Log;

public class JsBridgeReporter {
    // When set, exceptions are rethrown after being logged.
    public boolean rethrowOnError;

    /**
     * The field is public and mutable, and each catch block reads it at failure time, so changing
     * it later affects only the reports that fail afterwards.
     */
    public JsBridgeReporter(boolean rethrowOnError) {
        this.rethrowOnError = rethrowOnError;
    }

    /**
     * Expects an object with "type", a Base64 "payload" and the common keys; for example
     * {"type":"t","payload":"AQI="} produces a two-byte payload {1, 2}.
     */
    public void reportCustomProto(String json) {
        try {
            JsonObject data = JsonUtils.PARSER.parse(json).getAsJsonObject();
            ReporterProxy tracker = ReporterHolder.getEventTracker();
            AutoValue_CustomProtoEvent.Builder event = new AutoValue_CustomProtoEvent.Builder();
            String type = JsonUtils.getStringOrDefault(data, "type", "");
            if (type == null) {
                throw new NullPointerException("Null type");
            }
            event.type = type;
            // Malformed Base64 makes decode throw IllegalArgumentException, which the catch below
            // handles like any other failure.
            byte[] payload = Base64.decode(JsonUtils.getStringOrDefault(data, "payload", ""), Base64.DEFAULT);
            if (payload == null) {
                throw new NullPointerException("Null payload");
            }
            event.payload = payload;
            CommonParams2.Builder paramsBuilder = CommonParams2.builder();
            paramsBuilder.setServiceName(JsonUtils.getStringOrDefault(data, "serviceName", ""));
            String subBiz = JsonUtils.getStringOrDefault(data, "subBiz", "");
            // Only serviceName goes through a setter. The cast to the generated builder is needed
            // to assign subBiz directly, and it fails with ClassCastException if
            // CommonParams2.builder() returns a different builder type.
            AutoValue_CommonParams2.Builder commonParams = (AutoValue_CommonParams2.Builder) paramsBuilder;
            commonParams.subBiz = subBiz;
            // false is passed as the fallback for both flags, so a message that omits them sends
            // an unencrypted, non-realtime event.
            commonParams.setNeedEncrypt(JsonUtils.getBooleanOrDefault(data, "needEncrypt", false));
            commonParams.setRealtime(JsonUtils.getBooleanOrDefault(data, "realtime", false));
            event.commonParams = commonParams.build();
            tracker.addCustomProtoEvent(event.build());
        } catch (Exception e) {
            if (ReporterHolder.isDebug()) {
                Log.e("JsBridgeLogger", "", e);
            }
            if (rethrowOnError) {
                throw e;
            }
        }
    }

    /**
     * Fills the event only through builder setters; "value" is read with getText, the same reader
     * the other methods use for params and contentPackage.
     */
    public void reportCustomStat(String json) {
        try {
            JsonObject data = JsonUtils.PARSER.parse(json).getAsJsonObject();
            ReporterProxy tracker = ReporterHolder.getEventTracker();
            CustomStatEvent.Builder event = new AutoValue_CustomStatEvent.Builder();
            event.setKey(JsonUtils.getStringOrDefault(data, "key", ""));
            event.setValue(JsonUtils.getText(data, "value", ""));
            CommonParams2.Builder paramsBuilder = CommonParams2.builder();
            paramsBuilder.setServiceName(JsonUtils.getStringOrDefault(data, "serviceName", ""));
            String subBiz = JsonUtils.getStringOrDefault(data, "subBiz", "");
            AutoValue_CommonParams2.Builder commonParams = (AutoValue_CommonParams2.Builder) paramsBuilder;
            commonParams.subBiz = subBiz;
            commonParams.setNeedEncrypt(JsonUtils.getBooleanOrDefault(data, "needEncrypt", false));
            commonParams.setRealtime(JsonUtils.getBooleanOrDefault(data, "realtime", false));
            event.setBase(commonParams.build());
            tracker.addCustomStatEvent(event.build());
        } catch (Exception e) {
            if (ReporterHolder.isDebug()) {
                Log.e("JsBridgeLogger", "", e);
            }
            if (rethrowOnError) {
                throw e;
            }
        }
    }

    /**
     * Builds an element-show event from "action", "params" and "contentPackage" plus the common
     * keys, and passes it to addElementShowEvent.
     */
    public void reportElementShow(String json) {
        try {
            JsonObject data = JsonUtils.PARSER.parse(json).getAsJsonObject();
            ReporterProxy tracker = ReporterHolder.getEventTracker();
            AutoValue_ElementShowEvent.Builder event = new AutoValue_ElementShowEvent.Builder();
            String action = JsonUtils.getStringOrDefault(data, "action", "");
            if (action == null) {
                throw new NullPointerException("Null action");
            }
            event.action = action;
            event.params = JsonUtils.getText(data, "params", "");
            event.contentPackage = JsonUtils.getText(data, "contentPackage", "");
            CommonParams2.Builder paramsBuilder = CommonParams2.builder();
            paramsBuilder.setServiceName(JsonUtils.getStringOrDefault(data, "serviceName", ""));
            String subBiz = JsonUtils.getStringOrDefault(data, "subBiz", "");
            AutoValue_CommonParams2.Builder commonParams = (AutoValue_CommonParams2.Builder) paramsBuilder;
            commonParams.subBiz = subBiz;
            commonParams.setNeedEncrypt(JsonUtils.getBooleanOrDefault(data, "needEncrypt", false));
            commonParams.setRealtime(JsonUtils.getBooleanOrDefault(data, "realtime", false));
            event.commonParams = commonParams.build();
            tracker.addElementShowEvent(event.build());
        } catch (Exception e) {
            if (ReporterHolder.isDebug()) {
                Log.e("JsBridgeLogger", "", e);
            }
            if (rethrowOnError) {
                throw e;
            }
        }
    }

    public void reportException(String json) {
        try {
            JsonObject data = JsonUtils.PARSER.parse(json).getAsJsonObject();
            ReporterProxy tracker = ReporterHolder.getEventTracker();
            AutoValue_ExceptionEvent.Builder event = new AutoValue_ExceptionEvent.Builder();
            // The level is fixed at 2 for every exception reported through the bridge; no JSON key
            // can change it.
            event.setLevel(2);
            String message = JsonUtils.getStringOrDefault(data, "message", "");
            if (message == null) {
                throw new NullPointerException("Null message");
            }
            event.message = message;
            String type = JsonUtils.getStringOrDefault(data, "type", "");
            if (type == null) {
                throw new NullPointerException("Null type");
            }
            event.type = type;
            CommonParams2.Builder paramsBuilder = CommonParams2.builder();
            paramsBuilder.setServiceName(JsonUtils.getStringOrDefault(data, "serviceName", ""));
            String subBiz = JsonUtils.getStringOrDefault(data, "subBiz", "");
            AutoValue_CommonParams2.Builder commonParams = (AutoValue_CommonParams2.Builder) paramsBuilder;
            commonParams.subBiz = subBiz;
            commonParams.setNeedEncrypt(JsonUtils.getBooleanOrDefault(data, "needEncrypt", false));
            commonParams.setRealtime(JsonUtils.getBooleanOrDefault(data, "realtime", false));
            event.commonParams = commonParams.build();
            tracker.addExceptionEvent(event.build());
        } catch (Exception e) {
            if (ReporterHolder.isDebug()) {
                Log.e("JsBridgeLogger", "", e);
            }
            if (rethrowOnError) {
                throw e;
            }
        }
    }

    /**
     * Starts from UserOperationEvent.newBuilder(), so type, status, operationType and
     * operationDirection begin with its preset values before the JSON strings are assigned over
     * them.
     */
    public void reportTask(String json) {
        try {
            JsonObject data = JsonUtils.PARSER.parse(json).getAsJsonObject();
            ReporterProxy tracker = ReporterHolder.getEventTracker();
            UserOperationEvent.Builder operationBuilder = UserOperationEvent.newBuilder();
            operationBuilder.setAction(JsonUtils.getStringOrDefault(data, "action", ""));
            String type = JsonUtils.getStringOrDefault(data, "type", "");
            // The cast exposes the generated builder's fields for direct assignment; only action
            // and commonParams go through setters.
            AutoValue_UserOperationEvent.Builder event = (AutoValue_UserOperationEvent.Builder) operationBuilder;
            event.type = type;
            event.status = JsonUtils.getStringOrDefault(data, "status", "");
            event.operationType = JsonUtils.getStringOrDefault(data, "operationType", "");
            event.operationDirection = JsonUtils.getStringOrDefault(data, "operationDirection", "");
            event.sessionId = JsonUtils.getStringOrDefault(data, "sessionId", "");
            event.params = JsonUtils.getText(data, "params", "");
            event.contentPackage = JsonUtils.getText(data, "contentPackage", "");
            CommonParams2.Builder paramsBuilder = CommonParams2.builder();
            paramsBuilder.setServiceName(JsonUtils.getStringOrDefault(data, "serviceName", ""));
            String subBiz = JsonUtils.getStringOrDefault(data, "subBiz", "");
            AutoValue_CommonParams2.Builder commonParams = (AutoValue_CommonParams2.Builder) paramsBuilder;
            commonParams.subBiz = subBiz;
            commonParams.setNeedEncrypt(JsonUtils.getBooleanOrDefault(data, "needEncrypt", false));
            commonParams.setRealtime(JsonUtils.getBooleanOrDefault(data, "realtime", false));
            event.setCommonParams(commonParams.build());
            tracker.addTaskEvent(event.build());
        } catch (Exception e) {
            if (ReporterHolder.isDebug()) {
                Log.e("JsBridgeLogger", "", e);
            }
            if (rethrowOnError) {
                throw e;
            }
        }
    }

    /**
     * For example {"type":"addTaskEvent","data":{"action":"tap"}} calls reportTask with the text
     * {"action":"tap"}.
     */
    public void dispatch(String json) {
        try {
            JsonObject data = JsonUtils.PARSER.parse(json).getAsJsonObject();
            String type = JsonUtils.getStringOrDefault(data, "type", "");
            // toString turns the data element back into JSON text because each report method takes
            // a string and parses it again.
            String eventData = JsonUtils.getElement(data, "data").toString();
            switch (type) {
                case "setCurrentPage":
                    reportPage(eventData);
                    break;
                case "addElementShowEvent":
                    reportElementShow(eventData);
                    break;
                case "addTaskEvent":
                    reportTask(eventData);
                    break;
                case "addCustomStatEvent":
                    reportCustomStat(eventData);
                    break;
                case "addExceptionEvent":
                    reportException(eventData);
                    break;
                case "addCustomProtoEvent":
                    reportCustomProto(eventData);
                    break;
                // An unrecognized type throws here and is handled by the catch below like a parse
                // failure.
                default:
                    throw new IllegalArgumentException("type don't exist mapping");
            }
        } catch (Exception e) {
            // With rethrowOnError set, a failure inside a report method is logged and rethrown
            // there, then caught here, logged again in debug mode and rethrown once more.
            if (ReporterHolder.isDebug()) {
                Log.e("JsBridgeLogger", "", e);
            }
            if (rethrowOnError) {
                throw e;
            }
        }
    }

    /**
     * The JSON key "page" supplies the event name and "actionType" supplies the action.
     */
    public void reportPage(String json) {
        try {
            JsonObject data = JsonUtils.PARSER.parse(json).getAsJsonObject();
            ReporterProxy tracker = ReporterHolder.getEventTracker();
            AutoValue_PageEvent.Builder event = new AutoValue_PageEvent.Builder();
            // The preset identity, action, status and pageType are all assigned again from the
            // JSON below. If the identity read there is empty text, the build step replaces it
            // with the page name.
            event.setIdentity("");
            event.action = "CLICK";
            event.status = "SUCCESS";
            event.pageType = "NATIVE";
            String name = JsonUtils.getStringOrDefault(data, "page", "");
            if (name == null) {
                throw new NullPointerException("Null name");
            }
            event.name = name;
            event.setIdentity(JsonUtils.getStringOrDefault(data, "identity", ""));
            event.action = JsonUtils.getStringOrDefault(data, "actionType", "");
            event.status = JsonUtils.getStringOrDefault(data, "status", "");
            event.pageType = JsonUtils.getStringOrDefault(data, "pageType", "");
            JsonElement timeCost = data.get("timeCost");
            // Only a numeric JSON primitive is used, so "timeCost": 120 gives 120L, while
            // "timeCost": "120", an object or a missing key gives 0L.
            event.timeCost = timeCost != null && timeCost instanceof JsonPrimitive && ((JsonPrimitive) timeCost).isNumber() ? timeCost.getAsLong() : 0L;
            event.params = JsonUtils.getText(data, "params", "");
            event.contentPackage = JsonUtils.getText(data, "contentPackage", "");
            CommonParams2.Builder paramsBuilder = CommonParams2.builder();
            paramsBuilder.setServiceName(JsonUtils.getStringOrDefault(data, "serviceName", ""));
            String subBiz = JsonUtils.getStringOrDefault(data, "subBiz", "");
            AutoValue_CommonParams2.Builder commonParams = (AutoValue_CommonParams2.Builder) paramsBuilder;
            commonParams.subBiz = subBiz;
            commonParams.setNeedEncrypt(JsonUtils.getBooleanOrDefault(data, "needEncrypt", false));
            commonParams.setRealtime(JsonUtils.getBooleanOrDefault(data, "realtime", false));
            event.commonParams = commonParams.build();
            tracker.setCurrentPage(event.build());
        } catch (Exception e) {
            if (ReporterHolder.isDebug()) {
                Log.e("JsBridgeLogger", "", e);
            }
            if (rethrowOnError) {
                throw e;
            }
        }
    }
}

/*
 * Queries and toggles vendor OMedia camera features through the OMediaHelper singleton; the two
 * known features have ids 1 and 2. The constructor picks an app key from the host package name,
 * and both operations first need getVersion to return non-null for that key. getSupportedFeatures
 * narrows step by step: the supported camera id string, that camera's capability JSON, then a
 * per-feature check against the preview size. enableFeatures builds one JSON object mapping
 * feature names to 1 or 0 and passes it to updateParams. Failures are logged and become an empty
 * list or false.
 */
package app.camera.compat;

import app.camera.support.CameraSize;
import sdk.vendor.OMediaHelper;

import android.content.Context;
import android.os.Build;
import android.util.Size;

import com.kwai.camerasdk.log.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OppoFeatureSupport implements FeatureSupport {
    public OMediaHelper oMedia;
    /**
     * featureNames and featureIds are inverse maps, so a new feature needs an entry in both.
     */
    public HashMap<Integer, String> featureNames = new HashMap<Integer, String>() {{
        put(1, "OIS-Movie");
        put(2, "EIS");
    }};
    public HashMap<String, Integer> featureIds = new HashMap<String, Integer>() {{
        put("OIS-Movie", 1);
        put("EIS", 2);
    }};

    /**
     * Stays null when the context or package name is null or the package is not listed; it is then
     * passed to getVersion as is.
     */
    public String appKey;

    public OppoFeatureSupport(Context context) {
        if (context == null) {
            return;
        }
        String packageName = context.getPackageName();
        if (packageName == null) {
            return;
        }
        if (packageName.equals("com.kwai.camerademo")) {
            appKey = "YOUR_OMEDIA_APP_KEY_1";
        } else if (packageName.equals("com.kwai.video.westero")) {
            appKey = "YOUR_OMEDIA_APP_KEY_2";
        } else if (packageName.equals("com.smile.gifmaker")) {
            appKey = "YOUR_OMEDIA_APP_KEY_3";
        } else {
            appKey = null;
        }
    }

    @Override
    public ArrayList<Integer> getSupportedFeatures(String cameraId, CameraSize previewSize) {
        Log.i("OppoCamera2Extend", "getSupportFeaturesBeforeCreateCaptureSession cameraId = " + cameraId + " previewSize = " + previewSize);
        ArrayList<Integer> list = new ArrayList<>();
        // Looked up again on every call and stored in the field; a null instance gives an empty
        // list.
        oMedia = OMediaHelper.getInstance();
        if (oMedia == null) {
            return list;
        }
        try {
            //Version
            String OMediaVersion = oMedia.getVersion(appKey);
            if (OMediaVersion == null) {
                Log.i("OppoCamera2Extend", "OMediaVersion == null");
                return list;
            }
            Log.i("OppoCamera2Extend", "OMediaVersion = " + OMediaVersion);
            //supportedList
            String OMediaCamera = oMedia.getSupportedCameraIds();
            // contains is a substring test, so a camera id counts if its text appears anywhere in
            // the returned string. A null cameraId throws inside contains and ends in the outer
            // catch, giving an empty list.
            if (OMediaCamera == null || !OMediaCamera.contains(cameraId)) {
                return list;
            }
            //Capability
            String capabilty = oMedia.getCameraCapability(cameraId);
            Log.i("OppoCamera2Extend", "capabilty = " + capabilty);
            if (capabilty == null || capabilty.isEmpty()) {
                return list;
            }
            try {
                JSONObject jsonObject = new JSONObject(capabilty);
                // Features are visited in HashMap order, so the returned ids need not be sorted.
                for (Map.Entry<String, Integer> entry : featureIds.entrySet()) {
                    // A missing or non-integer entry reads as 0; only a value of exactly 1 goes on
                    // to the size check.
                    int capability = jsonObject.optInt(entry.getKey(), 0);
                    if (capability == 1) {
                        String featureName = entry.getKey();
                        boolean isSupported;
                        // android.util.Size needs Lollipop, so on older releases the JSON flag
                        // alone decides.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // previewSize must be non-null here. A null throws a RuntimeException,
                            // and the outer catch returns the ids gathered so far.
                            isSupported = OMediaHelper.isFeatureSupported(capabilty, featureName, new Size(previewSize.width, previewSize.height));
                        } else {
                            isSupported = true;
                        }
                        if (isSupported) {
                            list.add(entry.getValue());
                        }
                    }
                }
            } catch (JSONException e) {
                // A capability string that is not valid JSON is logged, and the empty list is
                // returned.
                Log.e("OppoCamera2Extend", "getOMediaCameraCapability jsonObject error : " + e.toString());
            }
        } catch (RuntimeException e) {
            Log.e("OppoCamera2Extend", "getSupportFeaturesBeforeCreateCaptureSession : " + e.toString());
        }

        return list;
    }

    @Override
    public boolean enableFeatures(ArrayList<Integer> features, boolean enable) {
        oMedia = OMediaHelper.getInstance();
        boolean result = false;
        if (oMedia == null) {
            return false;
        }
        try {
            //Version
            String OMediaVersion = oMedia.getVersion(appKey);
            if (OMediaVersion == null) {
                Log.i("OppoCamera2Extend", "OMediaVersion == null");
                return false;
            }
            Log.i("OppoCamera2Extend", "OMediaVersion = " + OMediaVersion);
            JSONObject jsonObject = new JSONObject();
            // A null features list throws here and, through the outer catch, yields false.
            for (Integer feature : features) {
                int featureId = feature;
                String name = featureNames.get(featureId);
                // Unknown ids are skipped, and a repeated id just rewrites the same key. For
                // example, [2, 5] with enable true gives {"EIS":1}.
                if (name != null) {
                    int capability = enable ? 1 : 0;
                    try {
                        jsonObject.put(name, capability);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            Log.d("OppoCamera2Extend", "updateOMediaParams jsonObject : " + jsonObject.toString());
            // When no id was known the object is empty, so updateParams is not called and false is
            // returned.
            if (jsonObject.length() > 0) {
                result = oMedia.updateParams(jsonObject.toString());
            }
            Log.d("OppoCamera2Extend", "updateOMediaParams return : " + result);
        } catch (RuntimeException e) {
            Log.e("OppoCamera2Extend", "enableFeatureBeforeCreateCaptureSession : " + e.toString());
        }

        return result;
    }
}

/*
 * Java-side object for the demo model. Each method hands this object to the demo entry points of
 * KSJNILib, and its public fields are the state shared with that native side. Create, run and
 * release work in CPU/GPU pairs: createCPUModel with releaseCPU, createGPUModel with releaseGPU,
 * and release for the whole object.
 */
package com.kwai.kscnnrenderlib;

import android.util.Log;

public class KSRenderDemoObj {

    public static final String TAG = "KSRenderDemoObj";
    public KSJNILib mKSJNILib;
    public long mKSJNIRenderObj = 0;
    public String mJNIRenderInfo = "none";//处理信息

    public YCNNModelInfo.YCNNModelConfig mModelConfig;

    public YCNNModelInfo.YCNNModelIn mModelIn;
    public YCNNModelInfo.YCNNModelPostIn mModelPostIn;

    public volatile long mModelParamIndex = 0;

    /**
     * Only this factory sets mModelConfig; the plain constructor leaves it null.
     */
    public static KSRenderDemoObj createDemoRender(YCNNModelInfo.YCNNModelConfig modleConfig) {
        KSRenderDemoObj obj = new KSRenderDemoObj();
        obj.mModelConfig = modleConfig;
        return obj;
    }

    public Object mObjSync = new Object();

    public KSRenderDemoObj() {
        mModelIn = new YCNNModelInfo.YCNNModelIn();
        mModelPostIn = new YCNNModelInfo.YCNNModelPostIn();
        mKSJNILib = new KSJNILib();
    }

    /**
     * Returns true whatever createDemoModel returns.
     */
    public boolean createCPUModel() {
        Log.i("ycnn2", "version is " + YCNNComm.YCNNGetMainVersion());
        mKSJNILib.createDemoModel(this);
        return true;
    }

    public boolean createGPUModel() {
        mKSJNILib.createDemoModelPost(this);
        return true;
    }

    /**
     * The caller's input object replaces mModelPostIn by reference, and the native status is
     * returned.
     */
    public int runModelPostGL(YCNNModelInfo.YCNNModelPostIn modelIn) {
        mModelPostIn = modelIn;
        return mKSJNILib.renderDemoModelPost(this);
    }

    /**
     * Renders with the input's data_0 buffer, then refreshes the output while holding this
     * object's monitor. Returns 0 whatever the native calls report.
     */
    public int runModelBuffer(YCNNModelInfo.YCNNModelIn modelIn) {
        mModelIn = modelIn;
        mKSJNILib.renderDemoModel(this, mModelIn.data_0);
        synchronized (this) {
            mKSJNILib.updateDemoModelOut(this);
        }
        return 0;
    }

    public void devFun(int funtag) {
        mKSJNILib.devDemoFun(this, funtag);
    }

    public String getInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append(mJNIRenderInfo).append("\n");
        return sb.toString();
    }

    public void release() {
        mKSJNILib.releaseDemoObj(this);
    }

    public void releaseCPU() {
        mKSJNILib.releaseDemoModel(this);
    }

    public void releaseGPU() {
        mKSJNILib.releaseDemoModelPost(this);
    }
}

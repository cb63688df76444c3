/*
 * Binds the Java side to the native ycnn2 library. The static block loads c++_shared and then
 * ycnn2 when the class is first initialized. Every method is native and takes the calling Java
 * object as objRef, with a separate "Demo" set for the demo render object.
 */
package com.kwai.kscnnrenderlib;

import android.util.Log;

public class KSJNILib {

    public static String TAG = "ycnn2";

    static {
        try {
            Log.e(TAG, "KSJNILib load ycnn2 library version 2.5.3B");
            // If either load throws, the error is only logged and the class still initializes. The
            // native methods then throw UnsatisfiedLinkError when called.
            System.loadLibrary("c++_shared");
            System.loadLibrary("ycnn2");
            Log.e(TAG, "KSJNILib load ycnn2 finish");
        } catch (Throwable t) {
            Log.e(TAG, "System.loadLibrary(ycnn2) error: " + t.getMessage());
        }
    }


    public native int devFun(Object objRef, int devTag);

    //获取model数据
    public native int updateModelOut(Object objRef);
    public native int renderModel(Object objRef, byte[] propertyKeyBuffer);

    //GPU model
    public native int renderModelPost(Object objRef);

    public native int createModel(Object objRef);
    public native int releaseModel(Object objRef);
    public native int createModelPost(Object objRef);
    public native int releaseModelPost(Object objRef);
    public native int releaseObj(Object objRef);

    /**
     * outData must hold four ints. KSRenderObj reads them as left, top, width and height.
     */
    public native int getImageValidRange(Object objRef, Object inData, int inWidth, int inHeight, int[] outData);

    /**
     * outData is the list that receives the resulting images; KSRenderObj passes a
     * LinkedList<KSImage>.
     */
    public native int getImageConnectedRange(Object objRef, Object inData, Object outData, int imgWidth, int imgHeight, int alpha, int minArea);

    public native int updateDemoModelOut(Object objRef);

    public native int renderDemoModel(Object objRef, byte[] propertyKeyBuffer);

    public native int releaseDemoModel(Object objRef);

    public native int createDemoModel(Object objRef);

    public native int renderDemoModelPost(Object objRef);

    public native int releaseDemoModelPost(Object objRef);

    public native int createDemoModelPost(Object objRef);

    public native int releaseDemoObj(Object objRef);

    public native int devDemoFun(Object objRef, int devTag);
}

// Stand-in for the uCrop library's crop-fragment host callback (see UCrop.java).
package com.yalantis.ucrop;

public interface UCropFragmentCallback {
    /** Shows or hides the host's progress while the crop is written. */
    void loadingProgress(boolean showLoader);

    /** The crop ended: RESULT_OK with the output, or UCrop.RESULT_ERROR with the error. */
    void onCropFinish(UCropFragment.UCropResult result);
}

// Stand-in for the uCrop library's fragment callback (com.yalantis:ucrop, not on Maven Central):
// the host of a UCropFragment is told when work starts or ends and receives the result.
package com.yalantis.ucrop;

public interface UCropFragmentCallback {

    void loadingProgress(boolean showLoader);

    void onCropFinish(UCropFragment.UCropResult result);
}

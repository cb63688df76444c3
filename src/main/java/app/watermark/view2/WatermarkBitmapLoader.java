/*
 * Produces the watermark's main bitmap on the calling thread. When the model names the default
 * main image and the test config hides it, the result is a blank ARGB_8888 bitmap at the model's
 * width and height. Otherwise Glide loads either the bundled default drawable or the view's model
 * image source, and the call waits for that load to finish.
 */
package app.watermark.view2;

import app.AppContext;
import app.DrawableRes;
import app.misc.ApiTestConfig;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import android.graphics.Bitmap;

import com.braderia.drabelia.bean.WatermarkInfoModel;

import java.util.concurrent.Callable;

public class WatermarkBitmapLoader implements Callable {

    public final WatermarkView view;

    public final WatermarkInfoModel watermarkInfo;

    public WatermarkBitmapLoader(
            WatermarkView view,
            WatermarkInfoModel watermarkInfo
    ) {
        this.view = view;

        this.watermarkInfo = watermarkInfo;
    }

    @Override
    public Object call() throws Exception {

        if (watermarkInfo.mMainImage.equals("R.drawable.watermark_default_main")) {

            if (!ApiTestConfig.showDefaultWatermarkImage()) {
                // Bitmap.createBitmap throws if mWidth or mHeight is zero or negative.
                return Bitmap.createBitmap(watermarkInfo.mWidth, watermarkInfo.mHeight, Bitmap.Config.ARGB_8888);
            }
        }

        var context = AppContext.get();

        RequestBuilder<Bitmap> bitmapRequestBuilder = Glide.with(context).asBitmap();

        var image = watermarkInfo.mMainImage;

        // The default marker string selects the bundled drawable resource id, and any other value
        // is handed to Glide as the load model.
        if (image.equals("R.drawable.watermark_default_main")) {

            bitmapRequestBuilder.load((Object) Integer.valueOf(DrawableRes.watermark_default_main));

        } else {

            // This source is read from the view's current model, not from the model passed to the
            // constructor.
            var watermarkInfo2 = view.watermarkInfo;

            bitmapRequestBuilder.load((Object) watermarkInfo2.mMainImage);
        }

        // This blocks the calling thread until Glide has decoded the image, and a failed load
        // surfaces as an exception from get().
        return bitmapRequestBuilder.submit().get();
    }
}

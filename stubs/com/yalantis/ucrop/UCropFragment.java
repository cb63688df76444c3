// Stand-in for the uCrop library's crop fragment (com.yalantis:ucrop, not on Maven Central). It
// shows the picture and, on cropAndSaveImage, cuts the largest centred area of the requested
// aspect ratio with android.graphics, scales it down to the max result size and writes it as JPEG
// to the output Uri; the host (a UCropFragmentCallback) receives the result.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.io.FileOutputStream;
import java.io.OutputStream;

public class UCropFragment extends Fragment {

    private UCropFragmentCallback callback;

    public static UCropFragment newInstance(Bundle args) {
        UCropFragment fragment = new UCropFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof UCropFragmentCallback) {
            callback = (UCropFragmentCallback) context;
        } else if (getParentFragment() instanceof UCropFragmentCallback) {
            callback = (UCropFragmentCallback) getParentFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Uri input = getArguments() == null ? null : getArguments().getParcelable(UCrop.EXTRA_INPUT_URI);
        if (input != null && input.getPath() != null) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(input.getPath()));
        }
        return imageView;
    }

    /** Crops, saves and reports the result to the host. */
    public void cropAndSaveImage() {
        if (callback != null) {
            callback.loadingProgress(true);
        }
        UCropResult result;
        try {
            Uri output = crop(getArguments());
            // Only the output Uri is set on success, while uCrop's result also carries the crop's
            // aspect ratio, size and offsets.
            result = new UCropResult(Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            // A failure comes back as RESULT_CANCELED in this stub, unlike uCrop, which reports
            // UCrop.RESULT_ERROR.
            result = new UCropResult(Activity.RESULT_CANCELED, new Intent().putExtra("com.yalantis.ucrop.Error", e));
        }
        if (callback != null) {
            callback.loadingProgress(false);
            callback.onCropFinish(result);
        }
    }

    /** The crop itself; returns the output Uri. */
    static Uri crop(Bundle args) throws Exception {
        Uri input = args.getParcelable(UCrop.EXTRA_INPUT_URI);
        Uri output = args.getParcelable(UCrop.EXTRA_OUTPUT_URI);
        if (input == null || output == null || input.getPath() == null || output.getPath() == null) {
            throw new IllegalArgumentException("input and output Uri are required");
        }
        // Only a file path is decoded, and the crop runs on the calling thread, unlike uCrop,
        // which also loads content and http Uris and crops in a background task.
        Bitmap source = BitmapFactory.decodeFile(input.getPath());
        if (source == null) {
            throw new IllegalArgumentException("cannot decode " + input);
        }
        int width = source.getWidth();
        int height = source.getHeight();
        float ratioX = args.getFloat(UCrop.EXTRA_ASPECT_RATIO_X, 0f);
        float ratioY = args.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 0f);
        int cropWidth = width;
        int cropHeight = height;
        if (ratioX > 0 && ratioY > 0) {
            float ratio = ratioX / ratioY;
            if (width / (float) height > ratio) {
                cropWidth = Math.max(1, Math.round(height * ratio));
            } else {
                cropHeight = Math.max(1, Math.round(width / ratio));
            }
        }
        // The crop is always the centred area, unlike uCrop, where the user's pan, zoom and
        // rotation choose it.
        Bitmap cropped = Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2,
                cropWidth, cropHeight);
        int maxWidth = args.getInt(UCrop.EXTRA_MAX_SIZE_X, 0);
        int maxHeight = args.getInt(UCrop.EXTRA_MAX_SIZE_Y, 0);
        if (maxWidth > 0 && maxHeight > 0 && (cropWidth > maxWidth || cropHeight > maxHeight)) {
            float scale = Math.min(maxWidth / (float) cropWidth, maxHeight / (float) cropHeight);
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropWidth * scale)),
                    Math.max(1, Math.round(cropHeight * scale)), true);
        }
        try (OutputStream out = new FileOutputStream(output.getPath())) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return output;
    }

    /** A result code and the data intent for the caller. */
    public static class UCropResult {
        public int mResultCode;
        public Intent mResultData;

        public UCropResult(int resultCode, Intent data) {
            mResultCode = resultCode;
            mResultData = data;
        }
    }
}

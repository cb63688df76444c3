// Stand-in for the uCrop library's crop fragment (see UCrop.java). It shows the source image and,
// on cropAndSaveImage, cuts the largest centred area of the requested aspect ratio out of it,
// scales it down to the maximum size and writes it as JPEG to the output file, then tells the
// host (a UCropFragmentCallback) the result. It has no gesture editing: the crop is always centred.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class UCropFragment extends Fragment {

    /** The result handed to the host: an Activity result code and its data. */
    public static class UCropResult {
        public int mResultCode;
        public Intent mResultData;

        public UCropResult(int resultCode, Intent data) {
            mResultCode = resultCode;
            mResultData = data;
        }
    }

    public static UCropFragment newInstance(Bundle request) {
        UCropFragment fragment = new UCropFragment();
        fragment.setArguments(new Bundle(request));
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        ImageView image = new ImageView(inflater.getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Uri input = requireArguments().getParcelable(UCrop.EXTRA_INPUT_URI);
        if (input != null && input.getPath() != null) {
            image.setImageBitmap(BitmapFactory.decodeFile(input.getPath()));
        }
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    /** Crops off the main thread, then reports on it. */
    public void cropAndSaveImage() {
        final UCropFragmentCallback callback = callback();
        final Bundle request = new Bundle(requireArguments());
        final Handler main = new Handler(Looper.getMainLooper());
        if (callback != null) {
            callback.loadingProgress(true);
        }
        new Thread(() -> {
            UCropResult result;
            try {
                result = crop(request);
            } catch (Exception e) {
                result = new UCropResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
            }
            final UCropResult done = result;
            main.post(() -> {
                if (callback != null) {
                    callback.loadingProgress(false);
                    callback.onCropFinish(done);
                }
            });
        }, "ucrop").start();
    }

    private UCropFragmentCallback callback() {
        Activity activity = getActivity();
        if (activity instanceof UCropFragmentCallback) {
            return (UCropFragmentCallback) activity;
        }
        return getParentFragment() instanceof UCropFragmentCallback ? (UCropFragmentCallback) getParentFragment() : null;
    }

    static UCropResult crop(Bundle request) throws IOException {
        Uri input = request.getParcelable(UCrop.EXTRA_INPUT_URI);
        Uri output = request.getParcelable(UCrop.EXTRA_OUTPUT_URI);
        if (input == null || output == null || input.getPath() == null || output.getPath() == null) {
            throw new IOException("crop needs an input and an output file");
        }
        Bitmap source = BitmapFactory.decodeFile(input.getPath());
        if (source == null) {
            throw new IOException("cannot decode " + input.getPath());
        }
        float ratioX = request.getFloat(UCrop.EXTRA_ASPECT_RATIO_X, 0f);
        float ratioY = request.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 0f);
        Rect area = new Rect(0, 0, source.getWidth(), source.getHeight());
        if (ratioX > 0 && ratioY > 0) {
            float ratio = ratioX / ratioY;
            if ((float) source.getWidth() / source.getHeight() > ratio) {
                int width = Math.round(source.getHeight() * ratio);
                area.left = (source.getWidth() - width) / 2;
                area.right = area.left + width;
            } else {
                int height = Math.round(source.getWidth() / ratio);
                area.top = (source.getHeight() - height) / 2;
                area.bottom = area.top + height;
            }
        }
        Bitmap cropped = Bitmap.createBitmap(source, area.left, area.top, area.width(), area.height());
        int maxX = request.getInt(UCrop.EXTRA_MAX_SIZE_X, 0);
        int maxY = request.getInt(UCrop.EXTRA_MAX_SIZE_Y, 0);
        if (maxX > 0 && maxY > 0 && (cropped.getWidth() > maxX || cropped.getHeight() > maxY)) {
            float scale = Math.min((float) maxX / cropped.getWidth(), (float) maxY / cropped.getHeight());
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropped.getWidth() * scale)),
                    Math.max(1, Math.round(cropped.getHeight() * scale)), true);
        }
        try (OutputStream out = new FileOutputStream(output.getPath())) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent data = new Intent()
                .putExtra(UCrop.EXTRA_OUTPUT_URI, output)
                .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, cropped.getWidth())
                .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, cropped.getHeight());
        return new UCropResult(Activity.RESULT_OK, data);
    }
}

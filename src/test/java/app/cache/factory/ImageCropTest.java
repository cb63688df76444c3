/*
 * Drives UCropImageCropper, taken from ServiceLocator, through a full crop. startCrop must launch
 * ImageCropActivity for a result, carrying the source uri and the size limit. Pressing the next
 * view must then finish that activity with RESULT_OK, and getCropOutputPath must read the
 * destination path back from the result. A second test fills a two-slot LruWeakCache and watches
 * keys move between its lruMap and weakMap.
 */
package app.cache.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import app.cache.lru.LruWeakCache;
import app.crop.ImageCropper;
import app.crop.ViewIds;
import app.service.ServiceLocator;

import com.kwai.mv.edit.image.crop.ImageCropActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The app's image cropper opens its crop screen with the crop request and reads the cropped file
 * from the result; the LRU cache of the IM senders moves pushed-out entries to its weak map.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageCropTest {

    @Test
    public void cropScreenReturnsTheCroppedFile() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File source = new File(dir, "crop_source.jpg");
        try (FileOutputStream out = new FileOutputStream(source)) {
            // A real 400x300 JPEG is written so the crop screen has an image to decode.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        File dest = new File(dir, "crop_result.png");
        // A started caller activity is needed because the crop request is read back from it
        // through getNextStartedActivityForResult.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        UCropImageCropper cropper = (UCropImageCropper) ServiceLocator.get(ImageCropper.class);
        // One of the 100 values reaches the intent as EXTRA_MAX_SIZE_X, which is checked below.
        cropper.startCrop(caller, source.getPath(), dest.getPath(), 1, 1, 100, 100);

        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, started.requestCode);
        assertEquals(ImageCropActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(Uri.fromFile(source), started.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        assertEquals(100, started.intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0));

        // The crop screen is built from the very intent that was started, so it sees the same
        // input uri and options.
        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, started.intent).setup().get();
        crop.findViewById(ViewIds.next_view).performClick();
        // Idling the main looper runs the work posted by the click, so the result is set before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertEquals(dest.getPath(), cropper.getCropOutputPath(shadowOf(crop).getResultIntent()));
        assertTrue(dest.length() > 0);
    }

    @Test
    public void entriesPushedOutOfTheLruStayInTheWeakMapUntilReadAgain() {
        // With capacity 2, the order is put a, put b, then read a, which leaves b least recent, so
        // putting c pushes b out of lruMap into weakMap.
        LruWeakCache<String, Object> cache = new LruWeakCache<>(2);
        Object a = new Object();
        Object b = new Object();
        cache.put("a", a);
        cache.put("b", b);
        cache.get("a");
        cache.put("c", new Object());

        // lruMap keys are in access order, oldest first, as the expected list shows.
        assertEquals(List.of("a", "c"), List.copyOf(cache.lruMap.keySet()));
        assertSame(b, cache.weakMap.get("b"));

        // Reading b from the weak map moves it back into lruMap. lruMap again holds more than two
        // entries, so a, now the oldest, is pushed into weakMap.
        assertSame(b, cache.get("b"));
        assertEquals(List.of("c", "b"), List.copyOf(cache.lruMap.keySet()));
        assertSame(a, cache.weakMap.get("a"));
    }
}

/*
 * Renders a TextStyle's text into a PNG in the temp cache folder template_text and emits that
 * file. Inside Observable.fromCallable, so on the subscribing scheduler, an off-screen TextView is
 * styled, measured to exactly the box size, drawn into an ARGB bitmap and rotated for vertical
 * text. The bitmap is then compressed to a uniquely named file. Each call writes a new file, and
 * nothing here removes older ones.
 */
package app.lyric;

import app.AppContext;
import app.model.sticker.TextStyle;
import app.tempcache.TempCacheDir;
import app.template.font.FontPathResolver;
import app.base.slot.Slot;
import app.prefs2.HashUtils;
import app.util6.CommonUtils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

public class TextImageGenerator implements Slot<File> {
    public TextStyle params;
    /**
     * Created on first write by the mkdirs call in render.
     */
    public File cacheDir = new File(TempCacheDir.getTempCacheDir(), "template_text");

    public TextImageGenerator(TextStyle textStyle) {
        this.params = textStyle;
    }

    public Observable<File> render() {
        return Observable.fromCallable(() -> {
            TextView textView = new TextView(AppContext.getApp());
            textView.setText(this.params.text);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) this.params.fontSize);
            textView.setVisibility(View.VISIBLE);
            int color = Color.WHITE;
            try {
                // A missing or unparseable color falls back to white.
                color = Color.parseColor(this.params.color);
            } catch (Exception ignore) { }
            textView.setTextColor(color);
            // At most three lines, with any overflow cut off by an ellipsis at the end.
            textView.setMaxLines(3);
            textView.setIncludeFontPadding(false);
            textView.setGravity(Gravity.CENTER);
            if (!TextUtils.isEmpty(this.params.fontUrl)) {
                String fontPath = FontPathResolver.getFontPath(this.params.fontUrl);
                // A bad font file only logs the error and reports it to Bugly; the text keeps the
                // typeface it already had.
                try {
                    Typeface typeface = Typeface.createFromFile(fontPath);
                    if (typeface != null) {
                        textView.setTypeface(typeface);
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    try {
                        CrashReport.postCatchedException(e);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            }
            // Width and height are bitmap pixels, matching fontSize, which is also set in pixels.
            int textWidth = this.params.textWidth;
            int textHeight = this.params.textHeight;
            // Vertical text is drawn horizontally and rotated afterwards
            if (this.params.textOrientation == 1) {
                // Example: a 200x600 box with orientation 1 is laid out 600 wide and 200 tall, and
                // the rotation below turns it back to 200x600.
                int temp = textWidth;
                textWidth = textHeight;
                textHeight = temp;
            }
            textView.setMaxWidth(textWidth);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setLayoutParams(new ViewGroup.LayoutParams(textWidth, textHeight));
            // Each gravity name maps to a corner, an edge or the center; null or any other value
            // centers the text.
            if (TextUtils.equals(this.params.gravity, "left_top")) {
                textView.setGravity(Gravity.TOP | Gravity.LEFT);
            } else if (TextUtils.equals(this.params.gravity, "top")) {
                textView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            } else if (TextUtils.equals(this.params.gravity, "right_top")) {
                textView.setGravity(Gravity.TOP | Gravity.RIGHT);
            } else if (TextUtils.equals(this.params.gravity, "left")) {
                textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            } else if (TextUtils.equals(this.params.gravity, "center")) {
                textView.setGravity(Gravity.CENTER);
            } else if (TextUtils.equals(this.params.gravity, "right")) {
                textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            } else if (TextUtils.equals(this.params.gravity, "left_bottom")) {
                textView.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            } else if (TextUtils.equals(this.params.gravity, "bottom")) {
                textView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            } else if (TextUtils.equals(this.params.gravity, "right_bottom")) {
                textView.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
            } else {
                textView.setGravity(Gravity.CENTER);
            }
            if (this.params.isBold && this.params.isItalic) {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
            } else if (this.params.isBold) {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else if (this.params.isItalic) {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
            }
            // Exact specs make the view fill the whole bitmap, so gravity places the text within
            // the box instead of the view shrinking to fit the text.
            textView.measure(View.MeasureSpec.makeMeasureSpec(textWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(textHeight, View.MeasureSpec.EXACTLY));
            textView.layout(0, 0, textWidth, textHeight);
            Bitmap drawnBitmap = Bitmap.createBitmap(textWidth, textHeight, Bitmap.Config.ARGB_8888);
            textView.draw(new Canvas(drawnBitmap));
            Bitmap bitmap = drawnBitmap;
            if (this.params.textOrientation == 1) {
                Matrix matrix = new Matrix();
                // A negative angle turns the image a quarter turn counter-clockwise, so vertical
                // text reads bottom to top; the filter flag smooths the result.
                matrix.postRotate(-90.0f);
                bitmap = Bitmap.createBitmap(drawnBitmap, 0, 0, drawnBitmap.getWidth(), drawnBitmap.getHeight(), matrix, true);
                // The rotated copy is a separate bitmap, so the unrotated one is freed at once.
                drawnBitmap.recycle();
            }
            // The file name is the md5 of the current time in milliseconds and a random UUID.
            File file = new File(this.cacheDir, CommonUtils.concatValues(HashUtils.md5Hex(String.valueOf(System.currentTimeMillis()) + UUID.randomUUID()), ".png"));
            try {
                File parentFile = file.getParentFile();
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                file.createNewFile();
                try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    // PNG is lossless, so the quality argument 90 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
                    fileOutputStream.flush();
                }
                bitmap.recycle();
            } catch (Exception e) {
                e.printStackTrace();
                // No partial image is left; users of the file check that it exists.
                file.delete();
            }
            bitmap.recycle();
            return file;
        });
    }
}

/*
 * Shared helpers for album rows: placeholder drawables chosen by item count, the styled date
 * label, and conversion of compact date strings into dotted display form. The placeholder and
 * label helpers branch on AppConfig.PROFILE_V2_PUBLIC. When it is set they use palette colors and
 * the dark clock-icon style; otherwise they use resource drawables and the plain white style.
 */
package app.profile.album.util;

import app.AppConfig;
import app.mv.core.color.ColorPalette;
import app.locale.LocaleHelper;
import app.profile.DrawableIds;
import app.profile.StringRes;
import app.profile.album.MiscUtils;
import app.util2.ResourceUtils;

import app.util.LayoutDirectionUtils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AlbumViewUtil {
    /**
     * Parsed once in the static block and used for the V2 date text.
     */
    public static final int DARK_COLOR;

    static {
        DARK_COLOR = Color.parseColor("#FF121212");
    }

    /**
     * In V2 the color cycles through the palette by count, so a palette of 8 and a count of 10
     * give index 2; otherwise a fixed cover-color drawable is returned.
     */
    public static Drawable getCoverPlaceholder(int currentCount) {
        if (AppConfig.PROFILE_V2_PUBLIC) {
            int[] palette = ColorPalette.PALETTE;
            return new ColorDrawable(palette[currentCount % palette.length]);
        }
        return ResourceUtils.getDrawable(StringRes.no_pic_showed_with_cover_color);
    }

    /**
     * Cycles through the palette the same way as getCoverPlaceholder; only the non-V2 fallback
     * resource differs.
     */
    public static Drawable getPlaceholderDrawable(int currentCount) {
        if (AppConfig.PROFILE_V2_PUBLIC) {
            int[] palette = ColorPalette.PALETTE;
            return new ColorDrawable(palette[currentCount % palette.length]);
        }
        return ResourceUtils.getDrawable(StringRes.no_pic_showed_color);
    }

    /**
     * Two styles. V2 gets dark 14 sp text with the clock icon on the leading side. The other gets
     * white 19 sp text with no icon.
     */
    public static void bindDateText(TextView dateTv, String date) {
        if (AppConfig.PROFILE_V2_PUBLIC) {
            dateTv.setText(formatDate(date));
            dateTv.setTextColor(DARK_COLOR);
            dateTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            dateTv.setCompoundDrawablePadding(MiscUtils.dpToPx(4.0f));
            // In right-to-left layouts the icon goes on the right so it stays at the start of the
            // text.
            if (LayoutDirectionUtils.isRtl()) {
                dateTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.profile_album_time_black_circle, 0);
                return;
            } else {
                dateTv.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.profile_album_time_black_circle, 0, 0, 0);
                return;
            }
        }
        dateTv.setText(formatDate(date));
        dateTv.setTextColor(Color.WHITE);
        dateTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19.0f);
    }

    /**
     * Returns an empty string for null or empty input, and also for unparsable input after
     * printing the exception.
     */
    public static String formatDate(String modelDate) {
        if (TextUtils.isEmpty(modelDate)) {
            return "";
        }
        String newFormatTime = "";
        // Exactly 8 characters are read as yyyyMMdd and shown as dd.MM.yyyy; any other length is
        // read as yyyyMM and shown as MM.yyyy.
        if (modelDate.length() != 8) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM", LocaleHelper.loadLocale());
            Date date;
            try {
                date = sdf.parse(modelDate);
            } catch (ParseException e) {
                e.printStackTrace();
                return newFormatTime;
            }
            return new SimpleDateFormat("MM.yyyy", LocaleHelper.loadLocale()).format(date);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", LocaleHelper.loadLocale());
        Date date;
        try {
            date = sdf.parse(modelDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return newFormatTime;
        }
        return new SimpleDateFormat("dd.MM.yyyy", LocaleHelper.loadLocale()).format(date);
    }
}

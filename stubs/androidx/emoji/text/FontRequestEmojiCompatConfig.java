// Stands in for androidx.emoji's FontRequestEmojiCompatConfig (see EmojiCompat here): fetches the
// requested downloadable font from its provider through FontsContractCompat.
package androidx.emoji.text;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

/**
 * Fetches the font and only checks its status and result codes; the library also builds emoji
 * metadata from the fetched font file.
 */
public class FontRequestEmojiCompatConfig extends EmojiCompat.Config {
    private final Context context;
    private final FontRequest request;

    public FontRequestEmojiCompatConfig(@NonNull Context context, @NonNull FontRequest request) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.request = request;
    }

    @Override
    void load() throws Exception {
        FontsContractCompat.FontFamilyResult result = FontsContractCompat.fetchFonts(context, null, request);
        if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            throw new IllegalStateException("fetchFonts failed (" + result.getStatusCode() + ")");
        }
        FontsContractCompat.FontInfo[] fonts = result.getFonts();
        if (fonts == null || fonts.length == 0) {
            throw new IllegalStateException("fetchFonts failed (empty result)");
        }
        if (fonts[0].getResultCode() != FontsContractCompat.Columns.RESULT_CODE_OK) {
            throw new IllegalStateException("fetchFonts result is not OK. (" + fonts[0].getResultCode() + ")");
        }
    }
}

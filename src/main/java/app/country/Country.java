/*
 * Gson-mapped country record: the English name is its display name, and the locale picks a flag
 * resource.
 */
package app.country;

import app.util6.CommonUtils;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;

import java.util.Locale;

public class Country implements NamedItem {

    @SerializedName("code")
    public int mCode;

    @SerializedName("locale")
    public String mLocale;

    @SerializedName("en")
    public String mEn;

    @Override
    @NonNull
    public String getName() {
        return mEn;
    }

    /**
     * Builds the key "flag_" plus the lowercased locale (locale "DE" gives "flag_de"). Locale.ROOT
     * keeps the result the same on any device locale.
     */
    public Integer getFlagResId() {
        String flagResource = CommonUtils.createBuilder("flag_")
                .append(mLocale.toLowerCase(Locale.ROOT))
                .toString();
        return FlagRegistry.flagResources.get(flagResource);
    }
}

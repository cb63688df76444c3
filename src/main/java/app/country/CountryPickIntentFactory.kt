/*
 * Builds an explicit Intent for CountryPickActivity from the given Context, with no extras or
 * flags; starting it is left to the caller.
 */
package app.country

import android.content.Context
import android.content.Intent
import app.list.ListItemBase
import com.drabelia.countrypicker.CountryPickActivity

/**
 * Create an [Intent] to launch the [CountryPickActivity].
 */
class CountryPickIntentFactory : ListItemBase {
    fun createIntent(context: Context): Intent {
        return Intent(context, CountryPickActivity::class.java)
    }
}

/*
 * Builds the Intent that opens BrileDexV2Activity with the given EditParams as an extra, which the
 * editor fragment later reads from its arguments.
 */
package app.mv.edit

import android.content.Context
import android.content.Intent
import com.kwai.mv.edit.EditParams
import com.kwai.mv.edit.BrileDexV2Activity

class BrileDexIntentFactory : BrileDexNavigator {
    fun createIntent(context: Context, params: EditParams): Intent{
        val result = Intent(context, BrileDexV2Activity::class.java)
        // BrileDexFragment reads this key from its arguments.
        result.putExtra("key_edit_params", params)
        return result
    }

}

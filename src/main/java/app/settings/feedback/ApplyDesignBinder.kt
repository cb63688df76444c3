/*
 * A settings row labelled with the apply-to-designer string. Binding attaches a
 * DesignerClickListener for the holder.
 */
package app.settings.feedback

import app.factory.x2.StringIds
import app.settings.items.SettingsItem

class ApplyDesignBinder : SettingsItem<FeedbackChannelHolder>(
  StringIds.apply_to_designer
){
    override fun onBind(model: Any, holder: FeedbackChannelHolder) {
        container.setOnClickListener(DesignerClickListener(holder))
    }
}

/*
 * A settings row labelled with the join-WhatsApp string. Binding attaches a WhatsAppClickListener
 * for the holder.
 */
package app.settings.feedback

import app.factory.x2.StringIds
import app.settings.items.SettingsItem

class JoinWhatsAppBinder : SettingsItem<FeedbackChannelHolder>(
  StringIds.join_whatsapp_group
){
    override fun onBind(model: Any, holder: FeedbackChannelHolder) {
        container.setOnClickListener(WhatsAppClickListener(holder))
    }
}

/*
 * Attaches the feedback, WhatsApp and designer rows as children, and gives each one its own
 * container view id.
 */
package app.settings.feedback

import app.factory.x2.ViewIds
import app.mvp.presenter.Presenter

class FeedbackChannelPresenter : Presenter<Any,FeedbackChannelHolder>() {

    init{
        addChild(ViewIds.feed_back_container,FeedbackBinder())
        addChild(ViewIds.join_whatsapp_container,JoinWhatsAppBinder())
        addChild(ViewIds.apply_to_designer_container,ApplyDesignBinder())
    }
}

package app.magic.event

import app.model.VideoCardModel

/**
 * @desc: 用户选中某模板的事件
 */
class TemplateSelectEvent(val template: VideoCardModel)

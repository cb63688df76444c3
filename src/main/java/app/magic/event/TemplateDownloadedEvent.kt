package app.magic.event

import app.model.VideoCardModel

/**
 * @desc: 模板下载完成的事件
 */
class TemplateDownloadedEvent(val template: VideoCardModel)

package app.music.event

import app.music.model.StatefulMusic

/**
 * 选中某个具体的音乐事件。
 */
class ItemPositionEvent(@JvmField val statefulMusic: StatefulMusic, @JvmField val position: Long)

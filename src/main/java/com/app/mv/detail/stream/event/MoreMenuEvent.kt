package com.app.mv.detail.stream.event

/** Posted when the detail stream's "more" button is tapped; the current item's menu opens. */
class MoreMenuEvent

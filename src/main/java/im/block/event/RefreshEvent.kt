package im.block.event

/**
 * KeyboardPresenter handles this by calling w_2.a on the panel layout.
 */
class RefreshEvent

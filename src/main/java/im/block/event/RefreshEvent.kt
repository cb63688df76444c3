package im.block.event

/**
 * KeyboardPresenter handles this by calling KPSwitchConflictUtil.hidePanelAndKeyboard on the panel layout.
 */
class RefreshEvent

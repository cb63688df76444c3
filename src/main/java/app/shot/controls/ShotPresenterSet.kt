package app.shot.controls

import app.analytics.PhotoUtils
import app.misc.ApiTestConfig
import app.mvp.presenter.Presenter
import app.shot.R
import app.music.panel.LyricPanel
import app.music.panel.LyricTitlePanel
import app.music.panel.MusicEntryPresenter
import app.music.panel.MusicPlayPresenter
import app.shot.controls2.DeleteButtonPresenter
import app.shot.controls2.RecordProgressFragment
import app.shot.controls2.ShotContainerPresenter
import app.shot.controls2.ShotLoadingFragment as PicTextLoadingFragment
import com.kwai.mv.shot.presenter.ShotPermissionPresenter

/**
 * The effect-loading overlay loads the template's effect on every shot screen; the
 * showLoadingImage flag picks the controls2 presenters. Next step, the progress text and music
 * entry are added only when it is false.
 */
class ShotPresenterSet(showLoadingImage: Boolean) : Presenter<ShotHolder, PanelContext>() {

    init {
        // 渲染控制
        addChild(R.id.surface_view, PreviewPresenter())
        // 返回按钮
        addChild(R.id.prev_button, ShotBackFragment())
        addChild(R.id.camera_switch_view, CameraSwitchPresenter()) //前后摄切换按钮
        addChild(R.id.filter_view, FilterPresenter()) // 滤镜按钮
        addChild(R.id.beauty_view, BeautyFragment()) //美颜按钮
        addChild(R.id.flash_view, FlashPresenter()) // 闪光灯按钮
        addChild(0, MusicPlayPresenter()) // 播放音乐
        addChild(0, LyricPanel()) // 字幕
        addChild(R.id.lyric_title_view, LyricTitlePanel()) // 标题
        addChild(0, MagicEmotionPresenter()) // 表情魔法
        addChild(0, ElreRixTipsPresenter()) // 表情魔法
        addChild(0, ShotLoadingFragment()) // 特效加载
        if (showLoadingImage) {
            addChild(0, PicTextLoadingFragment())
            // 删除录制片段按钮
            addChild(R.id.delete_view, DeleteButtonPresenter())
            // 录制进度指示
            addChild(R.id.record_progress_view, RecordProgressFragment())
            addChild(R.id.include_shot_container, ShotContainerPresenter())
        } else {
            addChild(R.id.next_view, NextStepPresenter()) // 下一步按钮
            // 删除录制片段按钮
            addChild(R.id.delete_view, DeletePresenter())
            // 录制进度指示
            addChild(R.id.progress_text_view, RecordProgressPresenter2())
            addChild(R.id.record_progress_view, RecordProgressPresenter())
            addChild(R.id.include_shot_container, ShotLayoutPresenter())
            addChild(0, MusicEntryPresenter())
        }
        addChild(0, TipsView()) // 各种提示
        // 操作区
        addChild(R.id.control_panel_layout, ControlPanelPresenter())
        // 调试信息
        if (ApiTestConfig.prefs.getBoolean("show_shoot_debug_info", false)) {
            addChild(0, DebugPresenter())
        }
        addChild(0, ShotSystemPresenter())
        // 权限处理
        addChild(0, ShotPermissionPresenter())
    }

    /**
     * Both recordManager.maxDurationMs and lastUpdateTime start from the template's magic face
     * duration, so they hold the same value after bind.
     */
    override fun onBind2(model: ShotHolder, context: PanelContext) {
        // If the magic face duration is zero, RecordProgressPresenter divides by a zero
        // duration (lastUpdateTime).
        val duration = PhotoUtils.getMagicFaceDuration(model.template)
        context.shotManager.recordManager.maxDurationMs = duration
        context.shotManager.lastUpdateTime = duration
    }
}

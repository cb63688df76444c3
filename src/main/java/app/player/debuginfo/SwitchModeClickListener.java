/*
 * Click handler that flips the debug-info switch and relabels the button with the action a press
 * would take: off while enabled, on while disabled. It then tells the current holder, if there is
 * one.
 */
package app.player.debuginfo;

import android.view.View;

import com.kwai.player.debuginfo.KwaiPlayerDebugInfoView;

public class SwitchModeClickListener implements View.OnClickListener {

    private final KwaiPlayerDebugInfoView debugView;

    public SwitchModeClickListener(KwaiPlayerDebugInfoView debugView) {
        this.debugView = debugView;
    }

    @Override
    public void onClick(View v) {


        // The flag is static, so the toggle applies to every debug view at once.
        KwaiPlayerDebugInfoView.debugInfoEnabled = !KwaiPlayerDebugInfoView.debugInfoEnabled;

        //更新 开关按钮显示
        debugView.mBtnSwitchMode.setText(KwaiPlayerDebugInfoView.debugInfoEnabled ? "关" : "开" );

        if(debugView.currentHolder != null){
            debugView.currentHolder.onModeSwitched(KwaiPlayerDebugInfoView.debugInfoEnabled);
        }
    }

}

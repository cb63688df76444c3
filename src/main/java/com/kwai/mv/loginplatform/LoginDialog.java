/*
 * Dismisses the dialog and then unregisters it from the default EventBus if registered; any
 * exception is caught and its stack trace printed.
 */
package com.kwai.mv.loginplatform;

import android.app.Dialog;

import org.greenrobot.eventbus.EventBus;

public class LoginDialog extends Dialog {
    @Override
    public void dismiss() {
        try {
            super.dismiss();
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    protected LoginDialog() {
        super(null);
    }
}

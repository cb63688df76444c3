/*
 * Dialog that fills its phoneText view with a country found in the background and with strings
 * posted on the default EventBus. show starts a CountryDetector on the IO scheduler and registers
 * for events, and dismiss unregisters. Both catch and print any exception rather than throwing it.
 */
package com.kwai.mv.dialog;

import app.net.client.RxSchedulers;
import app.util2.CountryDetector;
import app.holder.StringHolder;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnterPhoneDialog extends Dialog {
    
    /**
     * Not assigned within this class.
     */
    public TextView phoneText;

    protected EnterPhoneDialog(Context context) {
        super(context);
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void show() {
        try {
            super.show();
            RxSchedulers.ioScheduler.scheduleDirect(new CountryDetector(getContext(), new CountryDetector.CountryCallback() {
                @Override
                public void onCountry(String country) {
                    // Ignores the result if the dialog was dismissed before detection finished.
                    if (!isShowing()) {
                        return;
                    }
                    phoneText.setText(country);
                }
            }));
            // The isRegistered check avoids EventBus's error on registering the same subscriber
            // twice when show is called again.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread whatever thread posts the StringHolder, and ignored while
     * phoneText or the event is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StringHolder event) {
        if (phoneText != null && event != null) {
            phoneText.setText(event.value);
        }
    }
}

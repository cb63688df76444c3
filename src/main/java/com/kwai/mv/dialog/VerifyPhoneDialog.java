/*
 * Shows a dialog where the user enters an SMS verification code for the given country code and
 * phone number. Showing the dialog registers a receiver for the Play services SMS retriever and
 * starts a countdown on the resend button. A received message that matches the expected format
 * fills in the code and submits it through the OK button's listener. Dismissing the dialog
 * unregisters the receiver and stops the countdown. The button and input listeners are separate
 * classes that take this dialog, and they reach its state through the public fields and the static
 * helpers.
 */
package com.kwai.mv.dialog;

import app.AppConfig;
import app.LayoutRes;
import app.StringResources;
import app.StyleRes;
import app.ViewIds;
import app.analytics.Analytics;
import app.dialog.ResendVerifyCodeClickListener;
import app.dialog.VerifyCodeInputWatcher;
import app.dialog.VerifyCodeSubmitClickListener;
import app.dialog.VerifyPhoneCancelClickListener;
import app.dialog.VerifyPhoneDismissListener;
import app.login.callback.LoginListener;
import app.net.client.RxSchedulers;
import app.profile.album.MiscUtils;


import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VerifyPhoneDialog extends Dialog {
    /**
     * Submitting starts out allowed. setSubmitEnabled changes this flag from outside the class.
     */
    public boolean submitEnabled = true;
    public boolean verified;

    public String countryCode;
    public TextView phoneNumberText;
    public EditText codeInput;
    public TextView okButton;
    public TextView resendButton;
    public ImageView closeButton;

    public Activity activity;
    public String phoneNumber;
    public LoginListener callback;
    public String sourceTag;
    public Disposable countdownSubscription;

    /**
     * The receiver is registered in show and unregistered in dismiss. It is a field so that the
     * same instance can be passed to both calls.
     */
    public BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive after the activity has started finishing, or while the dialog
            // is hidden, are ignored, so the views are not touched in those states.
            if (VerifyPhoneDialog.this.activity != null && !VerifyPhoneDialog.this.activity.isFinishing() && VerifyPhoneDialog.this.isShowing()) {
                try {
                    if ("com.google.android.gms.auth.api.phone.SMS_RETRIEVED".equals(intent.getAction())) {
                        Bundle data = intent.getExtras();
                        Status smsRetrieverStatus = (Status) data.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS");
                        // A status code of 0 means success. Any other status, such as a timeout,
                        // is dropped without changing the views.
                        if (smsRetrieverStatus.getStatusCode() == 0) {
                            String message = (String) data.get("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
                            // The message must start with a marker made of '<' or '[', then '#',
                            // then '>' or ']'. The lazy gap makes group 1 the first four digits
                            // that follow the marker. For example, "<#> Your code is 4821" yields
                            // "4821", and "[#] 123456" yields "1234".
                            Matcher matcher = Pattern.compile("^[<\\[]#[>\\]].*?(\\d{4})").matcher(message);
                            if (matcher.find()) {
                                String otp = matcher.group(1);
                                VerifyPhoneDialog.this.codeInput.setText(otp);
                                // The click runs the OK button's listener, exactly as if the user
                                // had tapped OK after typing the code.
                                VerifyPhoneDialog.this.okButton.performClick();
                            }
                        }
                    }
                } catch (Exception ex) {
                    // A failure while reading the extras or the message is only logged, so the
                    // user can still type the code by hand.
                    ex.printStackTrace();
                }
            }
        }
    };

    public VerifyPhoneDialog(Activity activity, String countryCode, String phoneNumber, LoginListener callback, String sourceTag) {
        super(activity, StyleRes.MusicClipDialog);
        this.activity = activity;
        this.phoneNumber = phoneNumber;
        this.countryCode = countryCode;
        this.callback = callback;
        this.sourceTag = sourceTag;
        // Views are bound and listeners attached only when the dialog has a window. bindViews must
        // run after setContentView, or findViewById finds nothing.
        if (getWindow() != null) {

            setContentView(LayoutRes.dialog_verify_phone);
            bindViews();
            Window window = VerifyPhoneDialog.this.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                // For example, a 1080px-wide screen with 90dp at 3.0 density gives 1080 - 270 =
                // 810px.
                lp.width = MiscUtils.getScreenWidth() - MiscUtils.dpToPx(90.0f);
                lp.gravity = Gravity.CENTER;
            }
            setCancelable(true);
            // Back can still cancel the dialog, but a tap outside it does not.
            setCanceledOnTouchOutside(false);
            phoneNumberText.setText(this.countryCode + " " + this.phoneNumber);
            closeButton.setOnClickListener(new VerifyPhoneCancelClickListener(this));
            setOnDismissListener(new VerifyPhoneDismissListener(this));
            okButton.setOnClickListener(new VerifyCodeSubmitClickListener(this));
            resendButton.setOnClickListener(new ResendVerifyCodeClickListener(this));
            codeInput.addTextChangedListener(new VerifyCodeInputWatcher(this));
        }
    }

    /**
     * Sets the flag and returns the same value, so the call can be used inside an expression.
     */
    public static boolean setSubmitEnabled(VerifyPhoneDialog dialog, boolean enabled) {
        dialog.submitEnabled = enabled;
        return enabled;
    }

    /**
     * Returns true only when the Play Store and Play services packages are installed and the major
     * version of Play services is above 11.
     */
    public final boolean isGmsSupported() {
        try {
            if (!MiscUtils.isPackageInstalled("com.android.vending")) {
                return false;
            }
            if (!MiscUtils.isPackageInstalled("com.google.android.gms")) {
                return false;
            }
            boolean gmsInstalled = false;
            PackageInfo pi = this.activity.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            if (pi != null && !TextUtils.isEmpty(pi.versionName)) {
                // The major version is the part of versionName before the first dot. For "12.8.74"
                // this is 12, which passes. For "11.5.0" it is 11, which fails. A non-numeric
                // major part makes parseInt throw, and the catch then returns false.
                if (Integer.parseInt(pi.versionName.split("\\.")[0]) > 11) {
                    gmsInstalled = true;
                }
            }
            return gmsInstalled;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public final void startCountdown() {
        // intervalRange emits 1 through 60, the first value at once and the rest one second apart.
        // The results are observed on the main scheduler because they update the view.
        this.countdownSubscription = Observable.intervalRange(1L, 60L, 0L, 1L, TimeUnit.SECONDS)
                .observeOn(RxSchedulers.mainScheduler).subscribe(new Consumer() {
                    @Override
                    public void accept(Object counter) throws Exception {
                        // A counter of 1 shows "59s" on the disabled button. A counter of 60 gives
                        // 0, which stops the timer and restores the resend label.
                        long countdown = 60L - (Long) counter;
                        if (countdown > 0L) {
                            VerifyPhoneDialog.this.resendButton.setEnabled(false);
                            VerifyPhoneDialog.this.resendButton.setText(countdown + "s");
                            return;
                        }
                        if (VerifyPhoneDialog.this.countdownSubscription != null && !VerifyPhoneDialog.this.countdownSubscription.isDisposed()) {
                            VerifyPhoneDialog.this.countdownSubscription.dispose();
                        }
                        VerifyPhoneDialog.this.resendButton.setEnabled(true);
                        VerifyPhoneDialog.this.resendButton.setText(VerifyPhoneDialog.this.resendButton.getResources().getString(StringResources.resend));
                    }
                });
    }

    @Override
    public void dismiss() {
        try {
            // The dialog closes first. A later failure, such as unregistering a receiver, is
            // caught and logged without keeping the dialog on screen.
            super.dismiss();
            this.activity.unregisterReceiver(this.smsReceiver);
            if (this.countdownSubscription != null && !this.countdownSubscription.isDisposed()) {
                this.countdownSubscription.dispose();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void show() {
        try {
            super.show();
            Analytics.logClick("VerifyPhoneDialogShow", (Map) null);
            // Because of the broadcast permission, only senders that hold that permission can
            // deliver to the receiver. The null handler delivers onReceive on the main thread.
            this.activity.registerReceiver(this.smsReceiver, new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"),
                    "com.google.android.gms.auth.api.phone.permission.SEND", null);
            // The receiver is registered even when Play services is unsupported. In that case no
            // retriever is started, and the user types the code.
            if (isGmsSupported()) {
                // Starts the SMS retriever so the code can be filled in from the incoming message.
                Activity activity = this.activity;
                Task<Void> task = SmsRetriever.getClient(activity).startSmsRetriever();
                task.addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                    }
                });
                OnFailureListener failureListener = new OnFailureListener() {
                    @Override
                    public void onFailure(Exception ex) {
                    }
                };
                task.addOnFailureListener(failureListener);
            }
            // The countdown starts on each show, so resending stays disabled for the first 59
            // seconds.
            startCountdown();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * A static entry point that lets other classes restart the countdown, for example after a
     * resend.
     */
    public static void startCountdownFor(VerifyPhoneDialog dialog) {
        dialog.startCountdown();
    }

    public void bindViews() {
        this.closeButton = (ImageView) findViewById(ViewIds.close);
        this.phoneNumberText = (TextView) findViewById(ViewIds.phone_number);
        this.codeInput = (EditText) findViewById(ViewIds.enter_verification_code);
        this.resendButton = (TextView) findViewById(ViewIds.resend_btn);
        this.okButton = (TextView) findViewById(ViewIds.ok_btn);
        // The cancel view is wired only when the config flag is on. Otherwise taps on it do
        // nothing in this class.
        if (AppConfig.cancelViewEnabled) {
            findViewById(ViewIds.cancel_view).setOnClickListener(view -> dismiss());
        }
    }
}

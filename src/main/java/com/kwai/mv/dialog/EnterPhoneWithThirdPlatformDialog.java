/*
 * Builds a centered phone-number entry dialog that also offers Google and Facebook login and shows
 * a privacy sentence whose policy name is coloured and clickable. The constructor inflates the
 * layout, finds the views, then hands this dialog to listener classes for each control, so those
 * listeners act on its public fields. The send-code button and the dismiss handler share one
 * EnterPhoneCallbackAdapter. While the dialog is shown it is registered on the default EventBus
 * and takes country codes from StringHolder events, and a CountryDetector may also fill in the
 * code. Dismissing it unregisters it again.
 */
package com.kwai.mv.dialog;

import app.ColorIds;
import app.AppConfig;
import app.LayoutRes;
import app.StringResources;
import app.StyleRes;
import app.ViewIds;
import app.dialog.EnterPhoneCallbackAdapter;
import app.dialog.EnterPhoneCancelClickListener;
import app.dialog.EnterPhoneDismissListener;
import app.dialog.EnterPhoneTextWatcher;
import app.dialog.FacebookLoginClickListener;
import app.dialog.GoogleLoginClickListener;
import app.dialog.SendPhoneCodeClickListener;
import app.dialog.ThirdPlatformIntentClickListener;
import app.dialog.ThirdPlatformIntentLaunchClickListener;
import app.dialog.ThirdPlatformLoginClickListener;
import app.holder.StringHolder;
import app.login.callback.LoginListener;
import app.misc.ColorClickableSpan;
import app.net.client.RxSchedulers;
import app.profile.album.MiscUtils;
import app.util2.CountryDetector;
import app.util2.MvPrefs;
import app.util2.ResourceUtils;
import a.a.a.webbridge.WebActivityLauncher;
import a.a.a.webbridge.WebLauncher;
import app.service.ServiceLocator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import androidx.annotation.NonNull;

public class EnterPhoneWithThirdPlatformDialog extends Dialog {

    public ImageView closeButton;
    public TextView countryCode;
    public ImageView countryCodeArrow;
    public EditText phoneInput;
    public TextView okButton;
    public View facebookLoginLayout;
    public View googleLoginLayout;
    public TextView privacyText;
    public TextView titleView;

    public Activity activity;
    public String source;
    public int titleResId;

    public boolean cancelable = true;
    public boolean loginEnabled;
    public LoginListener callback;

    public EnterPhoneWithThirdPlatformDialog(@NonNull final Activity activity,
                                             LoginListener callback, int titleResId, String source) {
        super(activity, StyleRes.MusicClipDialog);
        MvPrefs.getUserId();
        this.activity = activity;
        this.callback = callback;
        this.source = source;
        this.titleResId = titleResId;

        // Without a window the constructor stops here, so every view field stays null and no
        // listener is attached.
        if(getWindow() == null) return;

        setContentView(LayoutRes.dialog_enter_phone_with_thirdplatform);

        // initViews reads titleResId, which is why the fields above are assigned first, and the
        // wiring below needs the view fields it fills.
        initViews();

        final Window window = getWindow();
        if (window != null) {
            final WindowManager.LayoutParams params = window.getAttributes();
            // The dialog is the screen width minus MiscUtils.dpToPx(90), so a 1080 px screen where
            // that call returns 270 gives an 810 px wide dialog.
            params.width = MiscUtils.getScreenWidth() - MiscUtils.dpToPx(90.0F);
            params.gravity = Gravity.CENTER;
        }

        this.setCancelable(true);
        // The back key can still cancel the dialog, but a tap outside it does nothing.
        this.setCanceledOnTouchOutside(false);

        String PRIVACY_REGEX = getContext().getString(StringResources.privacy_policy);
        String privacyText = getContext().getString(StringResources.privacy_all);
        // The policy name is put into the full sentence at the "${0}" placeholder, and replace
        // substitutes every occurrence of it.
        privacyText = privacyText.replace("${0}", PRIVACY_REGEX);
        final int PRIVACY_COLOR = AppConfig.overseas ? Color.parseColor("#6d48fb") : ResourceUtils.getColor(ColorIds.color_5c9bff);

        // This one listener instance is shared by every clickable span created below.
        ThirdPlatformLoginClickListener clickListener = new ThirdPlatformLoginClickListener(this);

        // Colour the policy name and make it clickable wherever it appears
        SpannableString privacySpan = new SpannableString(privacyText);
        // Pattern.quote makes the policy name match literally, even if a translation of it
        // contains regex metacharacters.
        Pattern pattern = Pattern.compile(Pattern.quote(PRIVACY_REGEX));
        Matcher matcher = pattern.matcher(privacySpan);
        // Each match gets both a colour span and a clickable span over the same start and end, so
        // every occurrence is styled and tappable.
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();

            privacySpan.setSpan(new ForegroundColorSpan(PRIVACY_COLOR), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            privacySpan.setSpan(new ColorClickableSpan(clickListener, PRIVACY_COLOR), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        this.privacyText.setText(privacySpan);
        // A transparent highlight hides the press highlight that LinkMovementMethod would
        // otherwise draw on the span.
        this.privacyText.setHighlightColor(Color.TRANSPARENT);
        // ClickableSpan only receives taps when the TextView has a LinkMovementMethod.
        this.privacyText.setMovementMethod(LinkMovementMethod.getInstance());

        countryCodeArrow.setOnClickListener(new ThirdPlatformIntentClickListener(this));

        countryCode.setOnClickListener(new ThirdPlatformIntentLaunchClickListener(this));

        // One adapter instance goes to both the send-code listener and the dismiss listener, so
        // both work on the same object.
        EnterPhoneCallbackAdapter doGet = new EnterPhoneCallbackAdapter(this);

        okButton.setOnClickListener(new SendPhoneCodeClickListener(this, doGet));

        closeButton.setOnClickListener(new EnterPhoneCancelClickListener(this));

        setOnDismissListener(new EnterPhoneDismissListener(this, doGet));

        phoneInput.addTextChangedListener(new EnterPhoneTextWatcher(this));

        googleLoginLayout.setOnClickListener(new GoogleLoginClickListener(this));

        facebookLoginLayout.setOnClickListener(new FacebookLoginClickListener(this));
    }

    /**
     * Fills the view fields from the inflated layout and sets the title, so it must run after
     * setContentView and after titleResId is assigned.
     */
    public void initViews() {
        closeButton = findViewById(ViewIds.close);
        countryCode = findViewById(ViewIds.country_code);
        countryCodeArrow = findViewById(ViewIds.country_code_arrow);
        phoneInput = findViewById(ViewIds.enter_phone_number);
        okButton = findViewById(ViewIds.ok_btn);
        facebookLoginLayout = findViewById(ViewIds.facebook_login_layout);
        googleLoginLayout = findViewById(ViewIds.google_login_layout);
        privacyText = findViewById(ViewIds.login_privacy_text);
        titleView = findViewById(ViewIds.title_view);

        titleView.setText(titleResId);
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StringHolder holder) {
        if (countryCode != null && holder != null) {
            countryCode.setText(holder.value);
        }
    }

    @Override
    public void show() {
        try {
            super.show();

            // Fill in the detected country code while the dialog is still showing
            CountryDetector detector = new CountryDetector(getContext(), new CountryDetector.CountryCallback() {
                @Override
                public void onCountry(String countryCodeStr) {
                    // The detector may report after the dialog is dismissed; its result is dropped
                    // then.
                    if (!isShowing()) return;
                    countryCode.setText(countryCodeStr);
                }
            });

            // The detector is handed to the app scheduler, so detection does not run inside the
            // show call itself.
            RxSchedulers.AppSchedulers.scheduleDirect(detector);
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the privacy policy page through the WebLauncher from ServiceLocator, cast to
     * WebActivityLauncher. When AppConfig.overseas is set it passes a fixed link and an empty last
     * argument. Otherwise it passes an empty link and "privacy_entrance". Both branches use the
     * privacy_policy string as the page title.
     */
    public static void openPrivacyPolicy(EnterPhoneWithThirdPlatformDialog dialog) {
        Context context = dialog.getContext();

        if (AppConfig.overseas) {
            String linkPart = "http://api.app.example/privacy.html";
            String titlePart = ResourceUtils.Companion.getString2(StringResources.privacy_policy, new Object[0]);
            context.startActivity(((WebActivityLauncher) ServiceLocator.get(WebLauncher.class)).createIntent(context, linkPart,  titlePart, ""));
        } else {
            String linkPart = "";
            String titlePart = ResourceUtils.Companion.getString2(StringResources.privacy_policy, new Object[0]);
            context.startActivity(((WebActivityLauncher) ServiceLocator.get(WebLauncher.class)).createIntent(context, linkPart,  titlePart, "privacy_entrance"));
        }
    }
}

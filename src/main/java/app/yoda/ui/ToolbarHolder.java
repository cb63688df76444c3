package app.yoda.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.PushUtils;
import app.yoda.config.TopBarButtonConfig;
import app.yoda.manager.TitleBarManager;

import com.kwai.yoda.YodaBridge;
import com.kwai.yoda.bridge.YodaBaseWebView;

/**
 * The web activity's title bar manager. It builds the title bar inside the page's title layout
 * (toolbar, and a bottom border line) and puts buttons and the title into it; a tap on a button
 * runs its page action and tells the page.
 */
public class ToolbarHolder implements TitleBarManager {
    public final View toolbarContainer;
    public final TitleBar toolbar;
    public final View borderLine;
    /** The page content below the bar (the web view's container). */
    public final View contentView;
    public final YodaBaseWebView webView;

    public ToolbarHolder(View titleLayout, YodaBaseWebView webView) {
        this.toolbarContainer = titleLayout;
        this.webView = webView;
        this.contentView = webView == null ? null : (View) webView.getParent();
        this.toolbar = new TitleBar(titleLayout.getContext());
        this.borderLine = new View(titleLayout.getContext());
        borderLine.setBackgroundColor(Color.LTGRAY);
        if (titleLayout instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) titleLayout;
            container.addView(toolbar, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(borderLine, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
        }
    }

    /**
     * Shows the config's title and text colour (six-digit hex only) on the view and makes a tap
     * run the config.
     */
    public void applyButtonConfig(TextView view, TopBarButtonConfig config) {
        if (config == null) return;
        if (config.mTitle != null) {
            view.setText(config.mTitle);
        }
        if (PushUtils.isHexColor(config.mTextColor)) {
            view.setTextColor(Color.parseColor(config.mTextColor));
        }
        if (config.mButtonId != null) {
            view.setOnClickListener(new TopBarButtonClickListener(this, config));
        }
    }

    /**
     * Puts a button into its slot: an image for viewType "imageView" (the back, close, share or
     * custom drawable of the bridge config), a text otherwise.
     */
    public void addButton(TopBarButtonConfig config) {
        if (config == null || config.mButtonId == null) return;
        View button;
        if ("imageView".equals(config.mViewType)) {
            ImageView image = new ImageView(toolbar.getContext());
            int drawable = buttonDrawable(config.mImage);
            if (drawable != 0) {
                image.setImageResource(drawable);
            }
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            image.setOnClickListener(new TopBarButtonClickListener(this, config));
            button = image;
        } else {
            TextView text = new TextView(toolbar.getContext());
            text.setGravity(Gravity.CENTER);
            applyButtonConfig(text, config);
            button = text;
        }
        toolbar.putInSlot(TopBarButtonConfig.Position.valueOf(config.mButtonId.name()), button);
    }

    private int buttonDrawable(String image) {
        if (TextUtils.isEmpty(image) || YodaBridge.get().getConfig() == null) {
            return TextUtils.equals(image, TopBarButtonConfig.ButtonImage.BACK.mValue)
                    ? TopBarButtonConfig.Icon.BACK.mIconId : 0;
        }
        if (image.equals(TopBarButtonConfig.ButtonImage.BACK.mValue)) {
            return YodaBridge.get().getConfig().getBackButtonDrawable();
        } else if (image.equals(TopBarButtonConfig.ButtonImage.CLOSE.mValue)) {
            return YodaBridge.get().getConfig().getCloseButtonDrawable();
        } else if (image.equals(TopBarButtonConfig.ButtonImage.SHARE.mValue)) {
            return YodaBridge.get().getConfig().getShareButtonDrawable();
        }
        return YodaBridge.get().getConfig().getCustomButtonDrawable();
    }
}

/*
 * Wires the error screen inside the given root view. The retry button shows the web view again,
 * hides the error layout and reloads the page. The root view must contain error_layout holding
 * retry_btn, or the constructor throws.
 */
package app.yoda.ui;

import app.yoda.ResourceIds;

import android.app.ProgressDialog;
import android.view.View;

import app.yoda.manager.ViewComponentManager;

import com.kwai.yoda.bridge.YodaBaseWebView;

public class ErrorViewComponent implements ViewComponentManager {

    public final View rootView;

    public ProgressDialog progressDialog;

    public YodaBaseWebView webView;

    public View errorLayout;

    public ErrorViewComponent(View rootView) {
        this.rootView = rootView;
        errorLayout = rootView.findViewById(ResourceIds.error_layout);
        webView = rootView.findViewById(ResourceIds.yoda_web_view);
        errorLayout.findViewById(ResourceIds.retry_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visibility is switched before reload, so the reloaded page is not left hidden
                // behind the error layout.
                if (webView != null) {
                    webView.setVisibility(View.VISIBLE);
                }
                if (errorLayout != null) {
                    errorLayout.setVisibility(View.GONE);
                }
                if (webView != null) {
                    webView.reload();
                }
            }
        });
    }
}

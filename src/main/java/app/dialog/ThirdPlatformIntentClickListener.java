package app.dialog;

import app.country.CountryPickIntentFactory;
import app.list.ListItemBase;
import app.service.ServiceLocator;

import android.content.Intent;
import android.view.View;

import com.kwai.mv.dialog.EnterPhoneWithThirdPlatformDialog;

public class ThirdPlatformIntentClickListener implements View.OnClickListener {
    public final EnterPhoneWithThirdPlatformDialog dialog;

    public ThirdPlatformIntentClickListener(final EnterPhoneWithThirdPlatformDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        // The service is looked up under ListItemBase.class and cast to CountryPickIntentFactory.
        // The intent is started from the dialog's activity, not from the clicked view's context.
        final Intent intent = ((CountryPickIntentFactory) ServiceLocator.get(ListItemBase.class))
                .createIntent(this.dialog.activity);
        this.dialog.activity.startActivity(intent);
    }
}

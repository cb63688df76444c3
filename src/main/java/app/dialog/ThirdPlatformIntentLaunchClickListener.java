package app.dialog;

import app.country.CountryPickIntentFactory;
import app.list.ListItemBase;
import app.service.ServiceLocator;

import android.content.Intent;
import android.view.View;

import com.kwai.mv.dialog.EnterPhoneWithThirdPlatformDialog;

public class ThirdPlatformIntentLaunchClickListener implements View.OnClickListener {
    public final EnterPhoneWithThirdPlatformDialog dialog;

    public ThirdPlatformIntentLaunchClickListener(final EnterPhoneWithThirdPlatformDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        // The factory is fetched from ServiceLocator under the ListItemBase.class key and cast to
        // CountryPickIntentFactory, and the dialog's activity both builds and starts the intent.
        final Intent intent = ((CountryPickIntentFactory) ServiceLocator.get(ListItemBase.class))
                .createIntent(this.dialog.activity);
        this.dialog.activity.startActivity(intent);
    }
}

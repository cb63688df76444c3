/*
 * Submits the feature request typed into the dialog. It fires two API calls for the dialog's
 * sourceId, reports the description, dismisses the dialog and notifies its listener. The only
 * visible result of a request comes from a successful submitFeature, which posts a
 * VideoStatusEvent on the default EventBus.
 */
package app.dialog;

import android.view.View;

import app.mv.api2.ApiServices;
import app.net.client.RxSchedulers;
import app.net.response.StringResponse;
import app.social.like.VideoStatusEvent;
import app.watermark.view.WatermarkHelper2;

import com.kwai.mv.dialog.FeatureMeDialog;

import io.reactivex.functions.Consumer;

public class FeatureMeConfirmClickListener implements View.OnClickListener {

    public final FeatureMeDialog dialog;

    public FeatureMeConfirmClickListener(FeatureMeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The description is read once and used for both the submit call and the report.
        String description = dialog.descriptionInput.getText().toString();
        // The result of requestFeature is ignored. Its empty error consumer stops a failure from
        // reaching RxJava's global error handler.
        ApiServices.getMasterApiService2().requestFeature(dialog.sourceId).subscribe(new Consumer<Object>() {

            @Override
            public void accept(Object o) throws Exception {
            }
        }, new Consumer<Throwable>() {

            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
        // The response moves to the main scheduler before the event is posted, so the post happens
        // on that thread.
        ApiServices.getMasterApiService2().submitFeature(dialog.sourceId, description)
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe(new Consumer<StringResponse>() {

                @Override
                public void accept(StringResponse stringResponse) throws Exception {
                    VideoStatusEvent event = new VideoStatusEvent(dialog.sourceId, true);
                    org.greenrobot.eventbus.EventBus.getDefault().post(event);
                }
            }, new Consumer<Throwable>() {

                @Override
                public void accept(Throwable throwable) throws Exception {
                }
            });
        // Dismissal and onConfirm happen right away, without waiting for either request to finish
        // or to fail.
        WatermarkHelper2.reportDescriptionSubmit("Detail", description);
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onConfirm();
        }
    }
}

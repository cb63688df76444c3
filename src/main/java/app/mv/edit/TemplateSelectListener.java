/*
 * Handles text element clicks in the template element list. A non-empty selection pauses the
 * presenter's playback and hands the chosen sticker configs to the result navigator, which opens
 * them on the presenter's activity.
 */
package app.mv.edit;

import app.album.callback.ResultCallback;
import app.analytics.Analytics;
import app.model.sticker.StickerConfig;
import app.profile.album.MiscUtils;
import app.quote.recorder.adapter.TemplateElementAdapter;
import app.resource.id.GarmeDorNavigator;
import app.service.ServiceLocator;

import java.util.ArrayList;
import java.util.Map;

public class TemplateSelectListener implements TemplateElementAdapter.ElementClickListener {

  public final MvPhotoPresenter presenter;

  public TemplateSelectListener(MvPhotoPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onItemsSelected(ArrayList<StickerConfig> sts) {
    // An empty or null selection opens nothing, but the click is still logged.
    if (!MiscUtils.isEmptyObject(sts)) {
      presenter.callback.pausePlayback();
      GarmeDorNavigator resultHandler = (GarmeDorNavigator) ServiceLocator.get(ResultCallback.class);
      resultHandler.launch(presenter.activity, sts);
    }
    Analytics.logEvent("TemplateTextClick", (Map) null);
  }

}

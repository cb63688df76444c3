/*
 * Binds a recycler item that offers an AI-made music video. onBind2 takes the record from the
 * AiHost rather than from its model argument. It loads up to three images into the card, may start
 * a pulsing guide icon, sets the title pair, and sends every tap on the card to onAiClick.
 * onCreate must run before onBind2 because it fills the view fields. onAiClick either starts the
 * make flow or posts AiRefreshEvent and reports a caught exception, then stops the pulse;
 * onDestroy also cancels it.
 */
package app.diary.album.layout;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ai.AiManager;
import app.ai.event.AiEvent;
import app.ai.event.AiRefreshEvent;
import app.ai.model2.AiRecord;
import app.ai.data.AiPreferences;
import app.analytics.Analytics;
import app.analytics.PhotoUtils;
import app.profile.ResourceIds;
import app.profile.ViewIds;
import app.profile.album.util.AlbumViewUtil;
import app.recycler.ItemViewHolder;
import app.recycler.RecyclerPresenter;

import app.factory.BrileDexHelper;

import com.kwai.mv.export.log.EditContext;
import com.tencent.bugly.crashreport.CrashReport;
import com.braderia.drabelia.state.view.StateTextView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.Map;

import androidx.annotation.NonNull;

public class AiMvPresenter<MODEL> extends RecyclerPresenter {
    /**
     * Supplies the record to show and the enabled flag; both are read on each bind.
     */
    public AiHost host;
    public View coverView;
    public TextView titleView;
    public TextView descView;
    public ImageView closeView;
    public ImageView guideView;
    public StateTextView clickView;
    /**
     * Non-null only while the guide pulse exists; onAiClick and onDestroy cancel it and set it
     * back to null.
     */
    public AnimatorSet animatorSet;
    public ImageView imageOne;
    public ImageView imageTwo;
    public ImageView imageThree;

    public AiMvPresenter(AiHost host) {
        this.host = host;
    }

    @Override
    public void onCreate() {
        imageOne = view.findViewById(ViewIds.ai_image_1);
        imageTwo = view.findViewById(ViewIds.ai_image_2);
        imageThree = view.findViewById(ViewIds.ai_image_3);
        coverView = view.findViewById(ViewIds.ai_cover);
        titleView = view.findViewById(ViewIds.ai_cover_title);
        descView = view.findViewById(ViewIds.ai_cover_desc);
        // These three are looked up inside the cover view, so the layout must nest them under it.
        closeView = coverView.findViewById(ViewIds.ai_close_image);
        guideView = coverView.findViewById(ViewIds.ai_guide);
        clickView = coverView.findViewById(ViewIds.ai_cover_click);

        descView.setClickable(true);
    }

    @Override
    public void onDestroy() {
        // The set is null when the guide was hidden at bind or a click already stopped it, so
        // there is then nothing to cancel.
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    @Override
    public void onBind2(@NonNull Object model, @NonNull Object context) {
        ItemViewHolder.HolderContext holderContext = (ItemViewHolder.HolderContext) context;

        // The model argument is not used here; the card reflects the host's current record.
        AiRecord aiModel = host.getAiModel();

        // The path list must hold at least one entry, or get(0) throws.
        loadImage((String) aiModel.getImagePaths().get(0), imageOne);
        // The second slot reuses path 0 when only one path exists: size 1 gives index 0, size 3
        // gives index 1.
        loadImage((String) aiModel.getImagePaths().get(aiModel.getImagePaths().size() > 1 ? 1 : 0), imageTwo);
        // With fewer than three paths the third slot shows the template's cover URL instead, with
        // a placeholder chosen from getItemCount().
        if (aiModel.getImagePaths().size() > 2) {
            loadImage((String) aiModel.getImagePaths().get(2), imageThree);
        } else {
            ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(imageThree.getContext())
                    .load(aiModel.getMvTemplate().coverUrl)
                    .placeholder(AlbumViewUtil.getPlaceholderDrawable(getItemCount())))
                    .centerCrop())
                    .into(imageThree);
        }

        // Both conditions are needed: an enabled host and a preference flag that is still set.
        if (host.isAiEnabled() && AiPreferences.instance.getShowAiGuide()) {
            guideView.setVisibility(View.VISIBLE);
            ImageView guide = guideView;
            // endless pulse on the guide icon
            animatorSet = new AnimatorSet();
            // Scaling both axes together shrinks the icon evenly rather than squashing it.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(guide, View.SCALE_X, new float[]{1.0f, 0.7f, 1.0f});
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(guide, View.SCALE_Y, new float[]{1.0f, 0.7f, 1.0f});
            // Each pulse runs 1.0 → 0.7 → 1.0 over the set's 500 ms duration.
            scaleX.setRepeatCount(ValueAnimator.INFINITE);
            scaleY.setRepeatCount(ValueAnimator.INFINITE);
            animatorSet.setDuration(500L);
            animatorSet.play(scaleX).with(scaleY);
            animatorSet.start();
        } else {
            guideView.setVisibility(View.GONE);
        }
        // Cleared on every bind, whichever branch ran, so later binds hide the guide unless
        // something else sets the flag again.
        AiPreferences.instance.setShowAiGuide(false);

        titleView.setText(aiModel.getTitle());
        // Type 2 selects the new-photo title and description; any other type selects the
        // recommendation pair.
        if (aiModel.getType() == 2) {
            titleView.setText(ResourceIds.new_photo_title);
            descView.setText(ResourceIds.new_photo_desc);
        } else {
            titleView.setText(ResourceIds.today_recommend);
            descView.setText(ResourceIds.guess_like_mv);
        }

        // Closing does not change this item directly; it only posts a refresh on the default
        // EventBus.
        closeView.setOnClickListener(v -> EventBus.getDefault().post(new AiRefreshEvent()));
        // The card, its button, the title and the description all open the same flow, with the
        // record captured at this bind.
        view.setOnClickListener(v -> onAiClick(v.getContext(), aiModel));
        clickView.setOnClickListener(v -> onAiClick(v.getContext(), aiModel));
        titleView.setOnClickListener(v -> onAiClick(v.getContext(), aiModel));
        descView.setOnClickListener(v -> onAiClick(v.getContext(), aiModel));

    }

    public final void loadImage(String path, ImageView view) {
        com.bumptech.glide.RequestManager manager = com.bumptech.glide.Glide.with(view.getContext());
        // The path must be non-null, since new File throws on null; it is read as a local file.
        Uri uri = Uri.fromFile(new File(path));
        com.bumptech.glide.RequestBuilder request = manager.asDrawable();
        // the local file uri is set as the request's model directly
        request.load(uri);
        ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) request.priority(com.bumptech.glide.Priority.IMMEDIATE)).centerCrop()).into(view);
    }

    public final void onAiClick(Context context, AiRecord aiModel) {
        // The edit context tags the export as coming from AI and later supplies the making key for
        // the click log.
        EditContext editContext = new EditContext();
        editContext.setExportFrom("AI");

        AiRecord record;
        // The make flow starts if the record has a today record per PhotoUtils or AiManager
        // returns a valid model for 4; otherwise a refresh is posted and record stays null.
        if (!PhotoUtils.hasTodayRecord(aiModel) && null == AiManager.INSTANCE.getValidModel(4)) {
            EventBus.getDefault().post(new AiRefreshEvent());
            record = null;
        } else {
            BrileDexHelper.startMakeWithParams(context,
                    aiModel.getMvTemplate(),
                    editContext,
                    aiModel.getImagePaths(), null, null, 48);
            record = aiModel;
        }

        // A null record is reported as a caught exception; the inner try keeps a failing report
        // from escaping the click handler.
        if (record == null) {
            Throwable tr = new NullPointerException("AiModel is null in AiPresenter.onClick");
            try {
                CrashReport.postCatchedException(tr);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } else {

            // Builds the click props; for example three paths, template 10 and type 2 give
            // PhotoNum=3, templateId=10, type=2, plus the edit context's making key.
            long templateId = record.getMvTemplate().id;
            int size = record.getImagePaths().size();
            int type = record.getType();
            String makingKey = editContext.getMakingKey();

            Map<String, Object> props = new androidx.collection.ArrayMap<>();
            props.put("PhotoNum", size);
            props.put("templateId", templateId);
            props.put("type", type);
            props.put("makingKey", makingKey);

            Analytics.logClick("ProfileClickAiMv", props);

            if (record != aiModel) {
                EventBus.getDefault().post(new AiEvent());
            }
        }

        // Every click, in either branch, ends the pulse and hides the guide.
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        guideView.setVisibility(View.GONE);
    }

    /**
     * getAiModel is read once per bind, and isAiEnabled decides whether the guide may show.
     */
    public interface AiHost {
        boolean isAiEnabled();

        AiRecord getAiModel();
    }
}

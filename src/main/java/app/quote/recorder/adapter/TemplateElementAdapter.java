/*
 * Lists a template's replaceable elements, built from StickerConfig entries, as photo tiles with
 * at most one text tile in front. setElementModelList rebuilds the element rows from the muted
 * configs, carries over the reversed flag of same-named old rows, and keeps a copy of every config
 * in elementModels. getItemViewType picks the text layout (type 1) for rows with enabled set and
 * the photo layout (type 0) otherwise, and bindItem fills either layout. Clicks go through the
 * listener, cast to TemplateSelectListener: the text tile hands over all configs for editing,
 * while a photo tile pauses playback, logs an event and opens photo options or a photo change for
 * that element's index.
 */
package app.quote.recorder.adapter;

import app.DrawableRes;
import app.LayoutRes;
import app.ViewIds;
import app.ColorIds;
import app.analytics.Analytics;
import app.profile.album.MiscUtils;
import app.mv.edit.MvPhotoPresenter;
import app.mv.edit.TemplateSelectListener;
import app.watermark.view.WatermarkHelper2;
import app.model2.MvTemplate;
import app.model.sticker.ModelFiles;
import app.model.sticker.StickerConfig;
import app.util6.CommonUtils;
import app.list2.BaseListAdapter;
import app.list2.ItemViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.tencent.bugly.crashreport.BuglyLog;
import com.braderia.drabelia.widget.RoundAngleImageView;

import java.util.ArrayList;
import java.util.Map;

public class TemplateElementAdapter extends BaseListAdapter<ModelFiles> {
    /**
     * Every muted config marked as text, rebuilt on each call with a non-null list; only its first
     * entry becomes a row.
     */
    public ArrayList<ModelFiles> textElements;

    /**
     * The click handler casts the listener to TemplateSelectListener, so a listener set here must
     * be one.
     */
    public static interface ElementClickListener {
        /** The stickers chosen in the list, to be edited together. */
        void onItemsSelected(ArrayList<StickerConfig> sts);
    }

    /**
     * Rows shown, in order; the item count, the view types and the click index are all derived
     * from it.
     */
    public final ArrayList<ModelFiles> elements = new ArrayList<>();
    public ElementClickListener listener;
    /**
     * Copy of every config last passed in, muted or not, handed over whole when the text row is
     * clicked.
     */
    public ArrayList<StickerConfig> elementModels = new ArrayList<>();

    public void setElementModelList(ArrayList<StickerConfig> elementModels) {
        if (elementModels != null) {
            BuglyLog.i("BUG51036",
                    CommonUtils.createBuilder("MvTemplateElementAdapter setElementModelList called with: list size = ")
                            .append(elementModels.size())
                            .append(", mElementModelList size = ")
                            .append(elements.size())
                            .toString());
        } else {
            BuglyLog.i("BUG51036", "MvTemplateElementAdapter setElementModelList called with: list is null");
        }
        // Snapshot taken before clearing, so the reversed flags can be carried over below.
        ArrayList<ModelFiles> oldList = new ArrayList<>(elements);
        elements.clear();
        this.elementModels.clear();
        // A null list leaves both lists empty, while textElements keeps its previous contents.
        if (elementModels == null) {
            return;
        }
        this.elementModels.addAll(elementModels);
        textElements = new ArrayList<>();
        for (StickerConfig elementModel : elementModels) {
            // Only muted configs become rows; the others live only in elementModels.
            if (elementModel.muted) {
                boolean element = false;
                // A config whose maskId already names a row in elements is skipped. Only photo
                // rows sit in elements at this point, so duplicate photo masks yield one row.
                for (ModelFiles modelFile : elements) {
                    if (TextUtils.equals(modelFile.name, elementModel.maskId)) {
                        element = true;
                        break;
                    }
                }
                if (!element) {
                    ModelFiles modelFile = new ModelFiles();
                    // startFrame becomes index, which picks the scene icon. hasMedia becomes
                    // flipped, which decides between cover image and icon and between options
                    // dialog and direct change.
                    modelFile.index = elementModel.startFrame;
                    modelFile.mattingFlag = elementModel.endFrame; // use end frame as mattingFlag
                    modelFile.flipped = elementModel.hasMedia;
                    modelFile.resultFile = elementModel.maskFile;
                    modelFile.cacheFile = elementModel.alphaFile;
                    modelFile.width = elementModel.maskWidth;
                    modelFile.height = elementModel.maskHeight;
                    modelFile.name = elementModel.maskId;
                    // A text element needs a present textStyle with isText set.
                    modelFile.enabled = elementModel.textStyle != null && elementModel.textStyle.isText;
                    if (modelFile.enabled) {
                        String text = elementModel.textStyle.text;
                    }
                    // keep the state of an element with the same name from the previous list
                    for (ModelFiles oldModelFile : oldList) {
                        if (TextUtils.equals(oldModelFile.name, modelFile.name)) {
                            // When several old rows share the name, the flag of the last one wins.
                            modelFile.reversed = oldModelFile.reversed;
                        }
                    }
                    if (modelFile.enabled) {
                        textElements.add(modelFile);
                    } else {
                        elements.add(modelFile);
                    }
                }
            }
        }
        // Only the first text element becomes a row, placed at index 0 ahead of every photo row.
        if (!textElements.isEmpty()) {
            ModelFiles textElement = textElements.get(0);
            elements.add(0, textElement);
        }
        BuglyLog.i("BUG51036",
                CommonUtils.createBuilder("MvTemplateElementAdapter setElementModelList called end with: mElementModelList size = ")
                        .append(elements.size())
                        .toString());
    }

    @Override
    public View createItemView(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_mv_template_text_element, parent, false);
        } else {
            return LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_mv_template_element, parent, false);
        }
    }

    public ArrayList<ModelFiles> getElements() {
        return elements;
    }

    public int getTextElementCount() {
        // Null or empty gives 0.
        if (MiscUtils.isEmptyObject(textElements)) {
            return 0;
        }
        return textElements.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks exactly the text row, which setElementModelList places first.
        if (elements.get(position).enabled) {
            return 1;
        }
        return 0;
    }

    @Override
    public void bindItem(@NonNull ItemViewHolder holder, final int position) {
        final ModelFiles element = elements.get(position);
        if (getItemViewType(position) == 0) {
            RoundAngleImageView coverView = (RoundAngleImageView) holder.findView(ViewIds.iv_cover);
            ImageView sceneView = (ImageView) holder.findView(ViewIds.scene_view);
            coverView.setCoverColor(Integer.MAX_VALUE);
            // An element with media and a mask file shows that file as cover at 200x200. Otherwise
            // the pending cover request is cleared, so a recycled tile shows no older image, and a
            // scene icon shows instead.
            if (element.flipped && element.resultFile != null) {
                RequestBuilder<Drawable> builder = Glide.with(coverView).asDrawable();
                WatermarkHelper2.loadResizedImageOrDefault(builder, element.resultFile.getAbsolutePath(), 200, 200, 0, 8);
                builder.into(coverView);
                sceneView.setVisibility(View.GONE);
                coverView.invalidate();
            } else {
                Glide.with(coverView).clear(coverView);
                sceneView.setVisibility(View.VISIBLE);
                int iconRes;
                // index holds the config's startFrame: values 1 to 9 pick a scene icon, and any
                // other value falls back to the default.
                switch (element.index) {
                    case 1:
                        iconRes = DrawableRes.ic_scene_man;
                        break;
                    case 2:
                        iconRes = DrawableRes.ic_scene_baby;
                        break;
                    case 3:
                        iconRes = DrawableRes.ic_scene_group_photo;
                        break;
                    case 4:
                        iconRes = DrawableRes.ic_scene_scenery;
                        break;
                    case 5:
                        iconRes = DrawableRes.ic_scene_building;
                        break;
                    case 6:
                        iconRes = DrawableRes.ic_scene_food;
                        break;
                    case 7:
                        iconRes = DrawableRes.ic_scene_room;
                        break;
                    case 8:
                        iconRes = DrawableRes.ic_scene_animal;
                        break;
                    case 9:
                        iconRes = DrawableRes.ic_scene_video;
                        break;
                    default:
                        iconRes = DrawableRes.ic_scene_default;
                }
                sceneView.setImageResource(iconRes);
                coverView.invalidate();
            }
        } else {
            // loaded enables the edit icon and chooses full white or half-transparent white text.
            holder.findView(ViewIds.iv_edit_word).setEnabled(element.loaded);
            TextView textView = (TextView) holder.findView(ViewIds.tv_text);
            if (!element.loaded) {
                textView.setTextColor(textView.getResources().getColor(ColorIds.color_ffffff_alpha_50));
            } else {
                textView.setTextColor(textView.getResources().getColor(ColorIds.white));
            }
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                if (element.enabled) {
                    // The text row ignores clicks until its cacheFile is set and loaded is true.
                    if (element.cacheFile == null || !element.loaded) {
                        return;
                    }
                    ((TemplateSelectListener) listener).onItemsSelected(elementModels);
                } else {
                    // Maps the row to a template photo index: position unchanged with no text
                    // elements, else position + k - 1 for k text elements. With 3 text elements,
                    // the photo at position 2 gives 4; with one, the first photo at position 1
                    // gives 1.
                    int elementIndex = position + (getTextElementCount() == 0 ? getTextElementCount() : getTextElementCount() - 1);
                    TemplateSelectListener selectListener = (TemplateSelectListener) listener;
                    MvPhotoPresenter.getCallback(selectListener.presenter).pausePlayback();
                    MvTemplate template = selectListener.presenter.editConfig.templateInfo;
                    Map<String, Object> params = new ArrayMap<>();
                    params.put("templateId", template.id);
                    params.put("position", elementIndex);
                    Analytics.logEvent("ClickPhoto", params);
                    // Elements with media open the options dialog; the others go straight to
                    // changing the photo.
                    if (element.flipped) {
                        selectListener.presenter.showPhotoOptionsDialog(element, elementIndex);
                    } else {
                        MvPhotoPresenter.changePhoto(selectListener.presenter, elementIndex);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return elements.size();
    }
}

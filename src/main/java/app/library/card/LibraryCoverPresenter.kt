/*
 * Binds a template card's cover image and opens the making flow when the cover is tapped. onBind
 * sizes the view to a fixed column width with the template's aspect ratio and points the exposure
 * listener at the current model. It then loads the cover through Glide, cropped with rounded top
 * corners, using a default background as both placeholder and error image. A tap goes through
 * CoverClickListener to openLibrary. That method builds an EditContext from the hosting fragment's
 * tab id and the activity intent's bizId, then starts making with the reward library ad placement
 * and the item's position.
 */
package app.library.card

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import android.util.ArrayMap
import android.widget.ImageView
import androidx.fragment.app.Fragment
import a.a.a.exposure.ExposureListener
import a.a.a.exposure.ExposureTracker
import app.dimens.DrawableRes
import app.dimens.ViewIds
import app.favorites.list.FavoritesFragment
import app.model2.MvTemplate
import app.ad.AdPlacement
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import app.image.ScaleType
import app.watermark.view.WatermarkHelper2
import com.bumptech.glide.Glide
import com.kwai.mv.export.log.EditContext
import app.factory.BrileDexHelper
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class LibraryCoverPresenter : RecyclerPresenter<MvTemplate>() {

    val coverView by MiscUtils.lazyView<ImageView>(this, ViewIds.cover_view)

    companion object CoverSize {
        // Two columns share the screen width minus twice the horizontal spacing and one vertical
        // spacing, so a 1080 px screen with spacings of 16 and 12 gives (1080 - 32 - 12) / 2 =
        // 518.
        val coverWidth = (MiscUtils.getScreenWidth() - FavoritesFragment.horizontalSpacing * 2 - FavoritesFragment.verticalSpacing) / 2

        fun onCoverClicked(presenter: LibraryCoverPresenter) {
            presenter.openLibrary()
        }
    }

    // 666 is the extra key under which the real-show tracker is passed in
    val requestListener by MiscUtils.lazy {
        // The listener is built once per presenter, and onBind only swaps the item it reports.
        ExposureListener<MvTemplate>(getExtra<ExposureTracker<MvTemplate>>(666))
    }

    fun openLibrary() {
        val editContext = EditContext().apply {
            setExportFrom("Library")
            val fragment = callerContext!!.getFragment<Fragment>()
            // This throws if the fragment has no arguments, and a missing key_tab_id reads as 0.
            setLibraryCategoryId(fragment.arguments!!.getLong("key_tab_id"))
            // bizId falls back to an empty string when the activity, intent, data or query
            // parameter is absent.
            setBizId(callerContext!!.getFragment<Fragment>().activity?.intent?.data?.getQueryParameter("bizId") ?: "")
        }
        val activity = callerContext!!.getFragment<Fragment>().activity!!
        val template = model!!
        val params = ArrayMap<String, Any>()
        params["position"] = callerContext!!.position
        BrileDexHelper.startMakeWithParams(activity, template, editContext,
                adPlacement = AdPlacement.REWARD_LIBRARY_START_MAKING, params = params)
    }

    override fun onBind(model: MvTemplate, holder: ItemViewHolder.HolderContext) {
        coverView.layoutParams.apply {
            width = coverWidth
            // Height keeps the template's aspect ratio with integer division; width 518 and a
            // 720x1280 template give 518 * 1280 / 720 = 920, while a zero or negative size gives a
            // square.
            height = if (model.width > 0 && model.height > 0) coverWidth * model.height / model.width else width
            // Assigning layoutParams back makes the view lay itself out again with the new size.
            coverView.layoutParams = this
        }

        requestListener.item = model

        // cover with rounded top corners
        val request = Glide.with(androidContext).asDrawable()
                .transform(CenterCrop(), RoundedCornersTransformation(MiscUtils.dpToPx(4f), 0, RoundedCornersTransformation.CornerType.TOP))
                .placeholder(DrawableRes.item_library_default_background)
                .error(DrawableRes.item_library_default_background)
                .listener(requestListener)
        WatermarkHelper2.loadTemplateCover(request, model, ScaleType.MIDDLE)
        request.into(coverView)
        coverView.setOnClickListener(CoverClickListener(this))

    }

}

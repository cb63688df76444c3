/*
 * Binds a library card's cover image and opens the template editor when the cover is tapped. Each
 * bind points the shared exposure listener at the current template, then loads the cover with
 * Glide in one of two styles chosen by AppConfig.enableTemplateAvatar. A CoverClickListener is
 * attached only in the non-avatar style. Its openEditor builds an EditContext from the hosting
 * fragment and its activity's intent, then passes it, with the card position, to
 * BrileDexHelper.startMakeWithParams.
 */
package app.library.card2

import android.util.ArrayMap
import android.widget.ImageView
import app.AppConfig
import app.AvatarColors
import app.ad.AdPlacement
import app.dimens.DrawableRes
import app.dimens.ViewIds
import app.factory.BrileDexHelper
import app.home.recommend.feed.item.RecommendTagCard
import app.model2.MvTemplate
import app.profile.album.dpToPx
import app.profile.album.lazyInit
import app.profile.album.lazyView
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import app.image.ScaleType
import app.watermark.view.WatermarkHelper2
import com.kwai.mv.export.log.EditContext
import app.ui.common.fragment.base.BaseFragment
import a.a.a.exposure.ExposureTracker
import a.a.a.exposure.ExposureListener

class CoverPresenter : RecyclerPresenter<MvTemplate>() {

    /**
     * Created on first use and then reused for every bind, so its item must be reset before each
     * load.
     */
    private val mRequestListener: ExposureListener<MvTemplate> by lazyInit {
        // 666 is the real-show extra key
        ExposureListener(getExtra(666) as ExposureTracker<MvTemplate>)
    }

    private val mCoverView: ImageView by lazyView(ViewIds.cover_view)

    override fun onBind2(model: MvTemplate, callerContext: ItemViewHolder.HolderContext) {
        mRequestListener.item = model

        // Non-avatar style: the cover is center-cropped with 4dp rounded top corners, and a fixed
        // default background serves as both placeholder and error image.
        if (!AppConfig.enableTemplateAvatar) {
            val request = com.bumptech.glide.Glide.with(androidContext)
                .asDrawable()
                .transform(
                    com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                    jp.wasabeef.glide.transformations.RoundedCornersTransformation(
                        dpToPx(4f),
                        0,
                        jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.TOP
                    )
                )
                .placeholder(DrawableRes.item_library_default_background)
                .error(DrawableRes.item_library_default_background)
                .listener(mRequestListener)
            WatermarkHelper2.loadTemplateCover(request, model, ScaleType.MIDDLE)
            request.into(mCoverView)
        } else {
            // Avatar style: the cover is fitted with CenterInside, and an avatar drawable keyed by
            // dataCount stands in while loading or on failure.
            val fallback = AvatarColors.createDrawable(dataCount)
            val request = com.bumptech.glide.Glide.with(androidContext)
                .asDrawable()
                .transform(com.bumptech.glide.load.resource.bitmap.CenterInside())
                .placeholder(fallback)
                .error(fallback)
                .listener(mRequestListener)
            WatermarkHelper2.loadTemplateCover(request, model, ScaleType.MIDDLE)
            request.into(mCoverView)
        }

        if (!AppConfig.enableTemplateAvatar) {
            mCoverView.setOnClickListener(CoverClickListener(this))
        }

    }

    fun openEditor() {
        val context = EditContext()
        context.exportFrom = "Library"
        context.libraryCategoryId = -1L
        // tagId and tagName come from the hosting fragment only when it is a RecommendTagCard;
        // otherwise they default to -1 and an empty string.
        context.tagId =
            (callerContext!!.getFragment<BaseFragment>() as? RecommendTagCard)?.item?.category?.id?.toLong()
                ?: -1L
        context.tagName =
            (callerContext!!.getFragment<BaseFragment>() as? RecommendTagCard)?.item?.category?.name
                ?: ""
        // Read from the bizId query parameter of the activity's launch intent URI; it is empty
        // when any part is absent.
        context.bizId =
            callerContext!!.getFragment<BaseFragment>().activity?.intent?.data?.getQueryParameter("bizId") ?: ""
        val activity = callerContext!!.getFragment<BaseFragment>().activity!!
        val template = model!!
        val params = ArrayMap<String, Any>()
        params["position"] = callerContext!!.position
        BrileDexHelper.startMakeWithParams(
            activity,
            template,
            context,
            adPlacement = AdPlacement.REWARD_LIBRARY_START_MAKING,
            params = params
        )
    }

    companion object {
        fun handleClick(presenter: CoverPresenter) {
            presenter.openEditor()
        }
    }

}

/*
 * Binds a loaded native ad to caller-supplied views inside a layout whose inner delegate layout is
 * replaced by an ad view from the mediation layer. Callers collect optional views on a
 * NativeAdBinder.Builder, either from newBindBuilder or through the lambda overload. Building the
 * binder also fixes the ad and the required media view. The binder overload creates the mediation
 * ad view and installs it, binds the media and ad-choices views against the ad, and then hands
 * every view to the mediation ad in one bindAdViews call.
 */
package xyz.fenverio.ad

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.annotation.Keep
import xyz.fenverio.ad.core.view.DelegateViewLayout

/**
 * 信息流广告的布局，负责把广告视图交给中介广告进行绑定
 */
@Keep
class NativeAdViewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DelegateViewLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the set of views for one bind. The private constructor means instances come only from
     * Builder.build, so the ad and media view are always present while every other view may be
     * null.
     */
    @Keep
    class NativeAdBinder private constructor(
        internal val nativeAd: NativeAd,
        internal val headlineView: View?,
        internal val callToActionView: View?,
        internal val iconView: ImageView?,
        internal val bodyView: View?,
        internal val advertiserView: View?,
        internal val clickConfirmingView: View?,
        internal val priceView: View?,
        internal val imageView: View?,
        internal val mediaView: MediaView,
        internal val adChoicesView: AdChoicesView?,
    ) {
        @Keep
        @Suppress("unused")
        class Builder {
            /**
             * Each slot starts as null, so any view that is never set reaches bindAdViews as null.
             */
            private var headlineView: View? = null
            private var callToActionView: View? = null
            private var iconView: AdIconView? = null
            private var bodyView: View? = null
            private var advertiserView: View? = null
            private var clickConfirmingView: View? = null
            private var adChoicesView: AdChoicesView? = null
            private var priceView: View? = null
            private var imageView: View? = null

            @Keep
            fun setHeadlineView(headlineView: View?): Builder {
                this.headlineView = headlineView
                return this
            }

            /**
             * 设置广告 CallToAction 文案 View。
             */
            @Keep
            fun setCallToActionView(callToActionView: View?): Builder {
                this.callToActionView = callToActionView
                return this
            }

            /**
             * Set the icon [AdIconView]
             */
            @Keep
            fun setIconView(iconView: AdIconView?): Builder {
                this.iconView = iconView
                return this
            }

            /**
             * 设置广告 Body 文案 View。
             */
            @Keep
            fun setBodyView(bodyView: View?): Builder {
                this.bodyView = bodyView
                return this
            }

            @Keep
            fun setAdvertiserView(advertiserView: View?): Builder {
                this.advertiserView = advertiserView
                return this
            }

            @Keep
            fun setClickConfirmingView(clickConfirmingView: View?): Builder {
                this.clickConfirmingView = clickConfirmingView
                return this
            }

            @Keep
            fun setAdChoicesView(adChoicesView: AdChoicesView?): Builder {
                this.adChoicesView = adChoicesView
                return this
            }

            @Keep
            fun setPriceView(priceView: View?): Builder {
                this.priceView = priceView
                return this
            }

            @Keep
            fun setImageView(imageView: View?): Builder {
                this.imageView = imageView
                return this
            }


            /**
             * The ad and media view are taken here rather than through setters, so a binder cannot
             * be built without them. Calling setters again after build does not change a binder
             * that was already built.
             */
            @Keep
            fun build(nativeAd: NativeAd, mediaView: MediaView): NativeAdBinder {
                return NativeAdBinder(
                    nativeAd,
                    headlineView,
                    callToActionView,
                    iconView,
                    bodyView,
                    advertiserView,
                    clickConfirmingView,
                priceView,imageView,
                    mediaView,
                    adChoicesView
                )
            }
        }
    }

    /**
     * 创建一个新的 [NativeAdBinder.Builder]
     */
    @Keep
    fun newBindBuilder(): NativeAdBinder.Builder {
        return NativeAdBinder.Builder()
    }

    /**
     * @param nativeAd 要绑定的信息流广告
     * @param mediaView 封面的ViewGroup [MediaView]
     * @param builder 配置 [NativeAdBinder.Builder]，通过构建出的对象进行视图绑定
     *
     */
    @Keep
    fun bindNativeAd(
        nativeAd: NativeAd,
        mediaView: MediaView,
        builder: (NativeAdBinder.Builder.() -> Unit)
    ) {
        // Runs the caller's lambda on a fresh builder, so each call starts from empty slots and no
        // views carry over from an earlier bind.
        bindNativeAd(
            newBindBuilder().apply(builder).build(nativeAd, mediaView)
        )
    }

    /**
     * 绑定广告视图：广告未加载时直接返回；否则由中介广告创建广告布局并替换 delegateLayout，
     * 再把各视图传递到中介里面进行视图绑定
     *
     * @param bind 要绑定的视图集合
     */
    @Keep
    fun bindNativeAd(bind: NativeAdBinder) {

        val nativeAd = bind.nativeAd
        // An ad that is not loaded leaves the current delegate layout and views untouched.
        if (!nativeAd.isLoaded()) {
            return
        }
        val mediationNativeAd = nativeAd.requireMediationNativeAd()
        // The mediation ad builds its ad view from the layout currently installed as the delegate,
        // and that layout is then replaced by the new ad view.
        val adView = mediationNativeAd.obtainAdView(context, getDelegateLayout())
        setDelegateLayout(adView)/* assign to ViewLayout */
        // The media view's own bind returns the view that is passed on to bindAdViews, rather than
        // bind.mediaView itself.
        val mediaView = bind.mediaView.bindNativeAd(nativeAd)
        // Ad-choices binding needs the new ad view, so it must come after obtainAdView. When no
        // ad-choices view was set, null is passed on.
        val adChoicesView = bind.adChoicesView?.bindNativeAd(nativeAd, adView)
        nativeAd.requireMediationNativeAd().bindAdViews(
            nativeAdView = adView,
            mediaView = mediaView,
            headlineView = bind.headlineView,
            adChoicesView = adChoicesView,
            advertiseView = bind.advertiserView,
            callToActionView = bind.callToActionView,
            iconView = bind.iconView,
            bodyTextView = bind.bodyView,
            clickButtonView = bind.clickConfirmingView,
            priceTextView = bind.priceView,
            storeTextView = bind.imageView,
        )
    }
}

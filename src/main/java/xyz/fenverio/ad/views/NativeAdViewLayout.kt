/*
 * Binds a loaded native ad into a platform UnifiedNativeAdView that this layout holds as its
 * delegate. Callers gather asset views in a NativeAdBinder, through its Builder or the lambda
 * overload. bindNativeAd then swaps the media and AdChoices wrappers' children for platform views,
 * registers each asset view on the unified view, and hands over the ad last. The unified view is
 * kept between calls, so binding again reuses it, and an ad that failed to load leaves the layout
 * untouched.
 */
package xyz.fenverio.ad.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.annotation.Keep
import adkit.sdk.ads.mediation.nativead.MediationNativeAd
import app.ad.api.core.log.AdLogger
import xyz.fenverio.ad.ads.NativeAd
import xyz.fenverio.ad.common.view.DelegateViewLayout

@Keep
class NativeAdViewLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : DelegateViewLayout(context, attrs, defStyleAttr) {

  @Keep
  fun bindNativeAd(binder: NativeAdBinder) {
    val ad = binder.nativeAd
    // When the ad did not load, nothing happens: the delegate layout and its views stay as they
    // were.
    if (ad.isLoadSuccess) {
      // The cast rejects a missing or foreign mediation ad before the layout is replaced
      val mediationNativeAd = ad.requireMediationNativeAd() as MediationNativeAd
      val context = this.context
      // The delegate layout is kept across calls when it is already a platform UnifiedNativeAdView, so rebinding reuses it.
      var delegateLayout = this.delegateLayout
      if (delegateLayout !is com.google.android.gms.ads.formats.UnifiedNativeAdView) {
        delegateLayout = com.google.android.gms.ads.formats.UnifiedNativeAdView(context)
      }
      // Assigned back even when unchanged, so a newly built unified view becomes the delegate
      // before any asset view is registered on it.
      this.delegateLayout = delegateLayout
      // Each wrapper puts a platform view in place and returns it; a missing wrapper yields null
      // here.
      val mediaView = binder.mediaView?.bindNativeAd(ad)
      val adChoicesView = binder.adChoicesView?.bindNativeAd(ad, delegateLayout)
      (ad.requireMediationNativeAd() as MediationNativeAd).apply {
        val unifiedAdView = delegateLayout as com.google.android.gms.ads.formats.UnifiedNativeAdView
        unifiedAdView.setHeadlineView(binder.headlineView)
        unifiedAdView.setAdChoicesView(adChoicesView as com.google.android.gms.ads.formats.AdChoicesView?)
        unifiedAdView.setAdvertiserView(binder.advertiserView)
        unifiedAdView.setCallToActionView(binder.callToActionView)
        unifiedAdView.setIconView(binder.iconView)
        unifiedAdView.setBodyView(binder.bodyView)
        // A null click-confirming view skips the setter entirely, unlike most slots, which receive
        // null as given.
        binder.clickConfirmingView?.let { confirmingView ->
          unifiedAdView.setClickConfirmingView(confirmingView)
        }
        unifiedAdView.setPriceView(binder.priceView)
        unifiedAdView.setImageView(binder.imageView)
        mediaView?.let { mediaView ->
          unifiedAdView.setMediaView(mediaView as com.google.android.gms.ads.formats.MediaView)
        }
        // The ad is handed over only after every asset view is registered; an
        // IllegalStateException is logged and swallowed, so the caller gets no failure signal.
        try {
          unifiedAdView.setNativeAd(nativeAd)
        } catch (exception: IllegalStateException) {
          AdLogger.error("bind ad failed", exception)
        }
      }
    }
  }

  @Keep
  fun newBindBuilder() = NativeAdBinder.Builder()

  /**
   * The given view is set as the media view after the block runs, so it overrides any setMediaView
   * call inside the block.
   */
  @Keep
  fun bindNativeAd(
    ad: NativeAd,
    view: MediaView,
    block: NativeAdBinder.Builder.() -> Unit
  ) {
    val builder = newBindBuilder()
    block(builder)
    val binder = builder.build(ad = ad, view = view)
    bindNativeAd(binder)
  }

  @Keep
  class NativeAdBinder(
    internal val nativeAd: NativeAd,
    internal val headlineView: View?,
    internal val callToActionView: View?,
    internal val iconView: ImageView?,
    internal val bodyView: View?,
    internal val advertiserView: View?,
    internal val clickConfirmingView: View?,
    internal val priceView: View?,
    internal val imageView: View?,
    internal val mediaView: MediaView?,
    internal val adChoicesView: AdChoicesView?,
  ) {

    /**
     * Setters chain by returning the same builder; calling one twice keeps the last value, and
     * unset slots stay null.
     */
    @Keep
    class Builder {

      private var headlineView: View? = null
      private var callToActionView: View? = null
      /**
       * Held as AdIconView, so only that subclass can be set as the icon, though the binder stores
       * it as a plain ImageView.
       */
      private var iconView: AdIconView? = null
      private var bodyView: View? = null
      private var advertiserView: View? = null
      private var clickConfirmingView: View? = null
      private var priceView: View? = null
      private var imageView: View? = null
      private var mediaView: MediaView? = null
      private var adChoicesView: AdChoicesView? = null

      @Keep
      fun setHeadlineView(headlineView: View?): Builder {
        this.headlineView = headlineView
        return this
      }

      @Keep
      fun setCallToActionView(callToActionView: View?): Builder {
        this.callToActionView = callToActionView
        return this
      }

      @Keep
      fun setIconView(iconView: AdIconView?): Builder {
        this.iconView = iconView
        return this
      }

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
      fun setPriceView(priceView: View?): Builder {
        this.priceView = priceView
        return this
      }

      @Keep
      fun setImageView(imageView: View?): Builder {
        this.imageView = imageView
        return this
      }

      @Keep
      fun setMediaView(mediaView: MediaView?): Builder {
        this.mediaView = mediaView
        return this
      }

      @Keep
      fun setAdChoicesView(adChoicesView: AdChoicesView?): Builder {
        this.adChoicesView = adChoicesView
        return this
      }

      /**
       * Current values are copied into a new binder, so later setter calls do not change a binder
       * already built.
       */
      @Keep
      fun build(ad: NativeAd): NativeAdBinder {
        return NativeAdBinder(
          nativeAd = ad,
          headlineView = headlineView,
          callToActionView = callToActionView,
          iconView = iconView,
          bodyView = bodyView,
          clickConfirmingView = clickConfirmingView,
          advertiserView = advertiserView,
          priceView = priceView,
          imageView = imageView,
          mediaView = mediaView,
          adChoicesView = adChoicesView
        )
      }

      @Keep
      fun build(
        ad: NativeAd,
        view: MediaView
      ): NativeAdBinder {
        // The media view is set on this builder itself, so it stays for any later build.
        return setMediaView(view).build(ad)
      }
    }
  }
}

/*
 * Hint UI callbacks; each one is called by one Runnable class in this package.
 */
package app.ui.state

interface HintListener {
    fun onTitleChanged(text:String)
    fun onFaceDetectedChanged(visible:Boolean)
    fun onSubtitleChanged(text:String)
    fun onVisibilityChanged(visible:Boolean)
    fun onTipChanged(text:String)
    fun onLoadingChanged(visible: Boolean)
}

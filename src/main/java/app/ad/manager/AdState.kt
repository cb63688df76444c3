/*
 * A process-wide flag that InterstitialAdListener sets to 1 when an ad opens.
 */
package app.ad.manager

object AdState {
    var adShown = 0
}

/*
 * Posted on EventBus; BannerCarouselPresenter starts auto-scroll when playing is true and stops it
 * otherwise.
 */
package home.tab.event

class BannerPlayEvent(val playing: Boolean)

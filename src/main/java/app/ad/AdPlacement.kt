/*
 * Lists the ad slots, each pairing a placement id string with the resource type it is reported
 * under, and builds the parameter map sent with ad logs. Most slots report under "template"; the
 * mask, beats and music rewards use their own types.
 */
package app.ad

import android.util.ArrayMap

enum class AdPlacement(val id: String,
                       val resourceType: String) {

  BANNER_PHOTO_SELECTOR(
    "mv_select_pictures_banner",
    "template"),

  INTERSTITIAL_EXPORT(
    "mv_editor_export_interstitials",
    "template"),

  INTERSTITIAL_SAVE_LOCAL(
    "mv_save_share_interstitials",
    "template"),

  INTERSTITIAL_SAVE_PUBLISH_CLOUD(
    "mv_save_publish_cloud_interstitials",
    "template"),

  NATIVE(
    "mv_library_trending_native",
    "template"),

  NATIVE_EXPLORE(
    "mv_explore_native",
    "template"),

  REWARD_HOME_START_MAKING(
    "mv_start_making_home_reward",
    "template"),

  REWARD_LIBRARY_START_MAKING(
    "mv_start_making_library_trending_reward",
    "template"),

  REWARD_FAVORITE_START_MAKING(
    "mv_start_making_favorite_reward",
    "template"),

  REWARD_SEARCH_START_MAKING(
    "mv_start_making_search_reward",
    "template"),

  REWARD_SAVE_PUBLISH_CLOUD(
    "mv_save_publish_cloud_reward",
    "template"),

  REWARD_SAVE_LOCAL(
    "mv_save_local_reward",
    "template"),

  REWARD_WATERMARK(
    "mv_remove_watermark_reward",
    "template"),

  REWARD_MASK(
    "mv_mask_reward",
    "mask"),

  REWARD_BEATS(
    "mv_beats_reward",
    "beats"),

  REWARD_MUSIC(
    "mv_music_reward",
    "music");

  /**
   * Builds a new map with resourceType and resourceId first, then copies params over it, so caller
   * keys of the same name win; e.g. params holding resourceId "x" replace the default "". The type
   * comes from the placement argument, not from the constant this is called on.
   */
  fun buildLogParams(params: ArrayMap<String, Any>,
                     placement: AdPlacement,
                     resourceId: String = ""): ArrayMap<String, Any> {
    return ArrayMap<String, Any>().apply {
      put("resourceType", placement.resourceType)
      put("resourceId", resourceId)
      putAll(params)
    }
  }
}

/*
 * Names the sources an entry can come from, starting with UNKNOWN.
 */
package app.analytics

enum class EntrySource {
  UNKNOWN,
  BLACKLIST,
  FEED,
  FANS,
  FOLLOW,
  FIND_FRIENDS,
  HOME,
  IM,
  LIBRARY,
  NOTICE,
  PROFILE,
  PROFILE_PUBLIC,
  PROFILE_LIKE,
  PROFILE_LIKE_MINE,
  PUSH,
  SERVER_MV,
  SERVER_MV_FINISH,
  VIDEO_DETAIL
}

package app.storage

/**
 * Where StorageProvider keeps the app's named preference files.
 */
enum class StorageType {
  /** Android's own SharedPreferences files. */
  SHARED_PREFERENCES,

  /** MMKV key-value files under the directory MvApplication hands to MMKV. */
  MMKV
}

package app.storage

/** Where StorageProvider keeps named preference files. */
enum class StorageType {
    /** Android's SharedPreferences files. */
    SHARED_PREFERENCES,

    /** MMKV files (set up by the application before first use). */
    MMKV
}

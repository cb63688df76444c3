package app.framework.core.ui.recycler

/**
 * The model class of each presenter class, found once by reflection from the presenter's type
 * argument and shared by every adapter of the process.
 */
class PresenterModelCache private constructor() {
    val modelClasses = HashMap<Class<*>, Class<*>?>()

    companion object {
        private val instance = PresenterModelCache()

        @JvmStatic
        fun getInstance(): PresenterModelCache = instance
    }
}

package sdk.ads.kit.jvm

/**
 * Java-friendly mapping from a loaded ad to the list item that shows it.
 */
fun interface AdTransform<A, T> {
    fun transform(ad: A): T
}

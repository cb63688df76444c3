/*
 * Empty marker type. The tracker and scanner cast a non-null reporter to TemplateGalleryAdapter to
 * map positions.
 */
package a.a.a.exposure

interface ExposureReporter {

}

/*
 * Empty model type shared by the preview presenters.
 */
package app.editor.preview

class PreviewContract

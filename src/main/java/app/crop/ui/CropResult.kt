/*
 * Empty model type; crop presenters are bound with a new instance of it.
 */
package app.crop.ui

class CropResult

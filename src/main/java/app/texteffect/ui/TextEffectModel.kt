/*
 * An empty class used as the model type parameter of the panel presenters.
 */
package app.texteffect.ui

class TextEffectModel

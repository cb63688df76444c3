/*
 * Holds a blend mode name as a mutable string, empty by default.
 */
package app.filter.mask

class BlendState {
    var blendMode: String = ""
}

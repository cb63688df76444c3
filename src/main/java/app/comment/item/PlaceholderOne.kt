/*
 * Declares an empty class with no fields, state or methods.
 */
package app.comment.item

class PlaceholderOne

/*
 * Holds a single tip string; no other behaviour is defined here.
 */
package app.select.page.model

class SelectTip(val tip: String)

/*
 * Singleton ObservableDecoration that overrides none of the interface's members.
 */
package app.network.rx

import app.mv.util.ObservableDecoration

object DefaultObservableDecoration : ObservableDecoration

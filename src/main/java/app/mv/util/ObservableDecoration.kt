/*
 * Memberless marker interface used as the type of NetworkConfig.retrofitObservableDecoration.
 */
package app.mv.util

interface ObservableDecoration

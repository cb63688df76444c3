/*
 * The outcome of business interception; PushLogger reports only the two intercepting values.
 */
package app.push.model

enum class InterceptResult {
    DO_NOT_INTERCEPT, INTERCEPT_AND_STOP, INTERCEPT_AND_SHOW_BY_BUSINESS
}

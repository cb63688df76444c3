/*
 * Abstract base with no members, used as the supertype of response models.
 */
package app.home.api

abstract class BaseResponse

/*
 * Empty abstract base type with no members, for model classes to extend.
 */
package app.im;

public abstract class BaseModel {
}

/*
 * Empty public class that declares no fields, constructors or methods.
 */
package app.placeholder;

public class WatermarkPlaceholder {
}

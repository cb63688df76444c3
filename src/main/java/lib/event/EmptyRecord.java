/*
 * An empty record type with no fields.
 */
package lib.event;

public class EmptyRecord {
}

/*
 * Declares an empty class with no fields or methods.
 */
package app.chart.model;

public class ChartPlaceholder {
}

package chart.options;

/**
 * The style a ChartOptions is built with. The builder has one style only, and ChartOptions reads
 * nothing from it.
 */
public final class ChartStyle {
}

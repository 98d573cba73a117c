// Stand-in for the GraphView 3.x library (only 4.x, another API, is served): formats axis labels.
package com.jjoe64.graphview;

public interface CustomLabelFormatter {
    /**
     * Returns the label for value, or null for the default label.
     */
    String formatLabel(double value, boolean isValueX);
}

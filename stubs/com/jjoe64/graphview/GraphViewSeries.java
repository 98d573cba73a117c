// Stand-in for the GraphView 3.x library (only 4.x, another API, is served): a named series of
// points with its style.
package com.jjoe64.graphview;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GraphViewSeries {

    public static class GraphViewSeriesStyle {
        public int color = Color.BLUE;
        public int thickness = 3;
        private ValueDependentColor valueDependentColor;

        public GraphViewSeriesStyle() {
        }

        public GraphViewSeriesStyle(int color, int thickness) {
            this.color = color;
            this.thickness = thickness;
        }

        public ValueDependentColor getValueDependentColor() {
            return valueDependentColor;
        }

        public void setValueDependentColor(ValueDependentColor valueDependentColor) {
            this.valueDependentColor = valueDependentColor;
        }
    }

    final String description;
    final GraphViewSeriesStyle style;
    final List<GraphViewDataInterface> values;
    private final List<GraphView> graphViews = new ArrayList<>();

    public GraphViewSeries(String description, GraphViewSeriesStyle style, GraphViewDataInterface[] values) {
        this.description = description;
        this.style = style != null ? style : new GraphViewSeriesStyle();
        this.values = new ArrayList<>(Arrays.asList(values));
    }

    void addGraphView(GraphView graphView) {
        graphViews.add(graphView);
    }

    /**
     * Adds a point at the end, drops the oldest past maxDataCount and, with scrollToEnd, moves the
     * graphs that show this series to it.
     */
    public void appendData(GraphViewDataInterface value, boolean scrollToEnd, int maxDataCount) {
        values.add(value);
        while (values.size() > maxDataCount) {
            values.remove(0);
        }
        for (GraphView graphView : graphViews) {
            if (scrollToEnd) {
                graphView.scrollToEnd();
            } else {
                graphView.invalidate();
            }
        }
    }

    public GraphViewDataInterface[] getValues() {
        return values.toArray(new GraphViewDataInterface[0]);
    }
}

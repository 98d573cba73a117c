// Stand-in for the GraphView 3.x library (only 4.x, another API, is served): how a graph draws its
// grid and legend.
package com.jjoe64.graphview;

public class GraphViewStyle {

    public enum GridStyle {
        HORIZONTAL
    }

    private GridStyle gridStyle;
    private int legendWidth = 120;

    public GridStyle getGridStyle() {
        return gridStyle;
    }

    public void setGridStyle(GridStyle gridStyle) {
        this.gridStyle = gridStyle;
    }

    public int getLegendWidth() {
        return legendWidth;
    }

    public void setLegendWidth(int legendWidth) {
        this.legendWidth = legendWidth;
    }
}

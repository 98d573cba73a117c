// Stand-in for the GraphView 3.x library (only 4.x, another API, is served): draws each series as
// a line through its points.
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;

import com.jjoe64.graphview.GraphViewSeries.GraphViewSeriesStyle;

/**
 * Joins consecutive points with straight segments in the series colour and thickness. The
 * library's LineGraphView can also fill the area below the line, but this one offers no way to do
 * so.
 */
public class LineGraphView extends GraphView {

    public LineGraphView(Context context, String title) {
        super(context, title);
    }

    @Override
    protected void drawSeries(Canvas canvas, GraphViewDataInterface[] values, float left, float top, float width,
                              float height, double minX, double minY, double diffX, double diffY,
                              GraphViewSeriesStyle style) {
        paint.setColor(style.color);
        paint.setStrokeWidth(style.thickness);
        for (int i = 1; i < values.length; i++) {
            canvas.drawLine(
                    (float) (left + width * (values[i - 1].getX() - minX) / diffX),
                    (float) (top + height - height * (values[i - 1].getY() - minY) / diffY),
                    (float) (left + width * (values[i].getX() - minX) / diffX),
                    (float) (top + height - height * (values[i].getY() - minY) / diffY), paint);
        }
    }
}

// Stand-in for the GraphView 3.x library (only 4.x, another API, is served): draws each point as a
// bar from the bottom, coloured by the style's ValueDependentColor where it has one.
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;

import com.jjoe64.graphview.GraphViewSeries.GraphViewSeriesStyle;

public class BarGraphView extends GraphView {

    public BarGraphView(Context context, String title) {
        super(context, title);
    }

    @Override
    protected void drawSeries(Canvas canvas, GraphViewDataInterface[] values, float left, float top, float width,
                              float height, double minX, double minY, double diffX, double diffY,
                              GraphViewSeriesStyle style) {
        float barWidth = width / Math.max(1, values.length);
        for (int i = 0; i < values.length; i++) {
            ValueDependentColor color = style.getValueDependentColor();
            paint.setColor(color != null ? color.get(values[i]) : style.color);
            float barTop = (float) (top + height - height * (values[i].getY() - minY) / diffY);
            canvas.drawRect(left + i * barWidth + 1, barTop, left + (i + 1) * barWidth - 1, top + height, paint);
        }
    }
}

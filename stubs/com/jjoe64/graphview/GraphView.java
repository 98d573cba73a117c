// Stand-in for the GraphView 3.x library (only 4.x, another API, is served): a View that keeps the
// series, bounds and labels it is given and draws them plainly, with a grid, labels and a legend.
// Touch, scrolling by hand and zooming are not rebuilt.
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import com.jjoe64.graphview.GraphViewSeries.GraphViewSeriesStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain View that works out the bounds and labels on every draw and passes each series to
 * drawSeries inside a clipped area. The library's GraphView is a LinearLayout that holds separate
 * label and content views, but this one has no child views.
 */
public abstract class GraphView extends View {

    public static class GraphViewData implements GraphViewDataInterface {
        public final double valueX;
        public final double valueY;

        public GraphViewData(double valueX, double valueY) {
            this.valueX = valueX;
            this.valueY = valueY;
        }

        @Override
        public double getX() {
            return valueX;
        }

        @Override
        public double getY() {
            return valueY;
        }
    }

    public enum LegendAlign {
        TOP, MIDDLE, BOTTOM
    }

    private static final float BORDER = 40f;

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String title;
    private final List<GraphViewSeries> series = new ArrayList<>();
    private final GraphViewStyle graphViewStyle = new GraphViewStyle();
    private String[] horizontalLabels;
    private String[] verticalLabels;
    private CustomLabelFormatter customLabelFormatter;
    private boolean showLegend;
    private LegendAlign legendAlign = LegendAlign.MIDDLE;
    private boolean showHorizontalLabels = true;
    private boolean scrollable;
    private double viewportStart;
    private double viewportSize;
    private Double manualMinY;
    private Double manualMaxY;

    public GraphView(Context context, String title) {
        super(context);
        this.title = title;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (200 * context.getResources().getDisplayMetrics().density)));
    }

    /**
     * Draws the points of one series inside the graph area that starts at left, top.
     */
    protected abstract void drawSeries(Canvas canvas, GraphViewDataInterface[] values, float left, float top,
                                       float width, float height, double minX, double minY, double diffX,
                                       double diffY, GraphViewSeriesStyle style);

    public void addSeries(GraphViewSeries newSeries) {
        newSeries.addGraphView(this);
        series.add(newSeries);
        invalidate();
    }

    public void removeAllSeries() {
        series.clear();
        invalidate();
    }

    public GraphViewStyle getGraphViewStyle() {
        return graphViewStyle;
    }

    public void setHorizontalLabels(String[] horizontalLabels) {
        this.horizontalLabels = horizontalLabels;
    }

    public void setVerticalLabels(String[] verticalLabels) {
        this.verticalLabels = verticalLabels;
    }

    public void setCustomLabelFormatter(CustomLabelFormatter customLabelFormatter) {
        this.customLabelFormatter = customLabelFormatter;
    }

    public void setShowLegend(boolean showLegend) {
        this.showLegend = showLegend;
    }

    public void setLegendAlign(LegendAlign legendAlign) {
        this.legendAlign = legendAlign;
    }

    public void setShowHorizontalLabels(boolean showHorizontalLabels) {
        this.showHorizontalLabels = showHorizontalLabels;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    /**
     * The stand-in takes no touches, so there is nothing to disable.
     */
    public void setDisableTouch(boolean disableTouch) {
    }

    /**
     * The stand-in does not zoom.
     */
    public void setScalable(boolean scalable) {
    }

    /**
     * Shows x from start to start + size.
     */
    public void setViewPort(double start, double size) {
        viewportStart = start;
        viewportSize = size;
        invalidate();
    }

    public void setManualYAxisBounds(double max, double min) {
        manualMaxY = max;
        manualMinY = min;
        invalidate();
    }

    public void setManualYMinBound(double min) {
        manualMinY = min;
        invalidate();
    }

    public void setManualYMaxBound(double max) {
        manualMaxY = max;
        invalidate();
    }

    /**
     * Moves a scrollable viewport so that it ends at the last point.
     */
    void scrollToEnd() {
        if (scrollable && viewportSize > 0) {
            viewportStart = bound(true, false) - viewportSize;
        }
        invalidate();
    }

    /**
     * The smallest or largest x or y of all points, 0 when there are none.
     */
    private double bound(boolean x, boolean min) {
        Double result = null;
        for (GraphViewSeries s : series) {
            for (GraphViewDataInterface value : s.values) {
                double v = x ? value.getX() : value.getY();
                if (result == null || (min ? v < result : v > result)) {
                    result = v;
                }
            }
        }
        return result == null ? 0 : result;
    }

    private String label(double value, boolean isValueX) {
        String label = customLabelFormatter == null ? null : customLabelFormatter.formatLabel(value, isValueX);
        return label != null ? label : String.format("%.1f", value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        double minX = viewportSize > 0 ? viewportStart : bound(true, true);
        double maxX = viewportSize > 0 ? viewportStart + viewportSize : bound(true, false);
        double minY = manualMinY != null ? manualMinY : bound(false, true);
        double maxY = manualMaxY != null ? manualMaxY : bound(false, false);
        float left = BORDER * 2, top = BORDER;
        float width = getWidth() - left - BORDER / 2, height = getHeight() - 2 * BORDER;

        paint.setTextSize(BORDER / 2);
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(0); // a line series leaves its thickness on the shared paint
        canvas.drawText(title, left, top - 8, paint);

        String[] vLabels = verticalLabels;
        if (vLabels == null) {
            vLabels = new String[5];
            for (int i = 0; i < vLabels.length; i++) {
                vLabels[i] = label(maxY - (maxY - minY) * i / (vLabels.length - 1), false);
            }
        }
        for (int i = 0; i < vLabels.length; i++) {
            float y = top + height * i / Math.max(1, vLabels.length - 1);
            canvas.drawText(vLabels[i], 0, y, paint);
            if (graphViewStyle.getGridStyle() == GraphViewStyle.GridStyle.HORIZONTAL) {
                canvas.drawLine(left, y, left + width, y, paint);
            }
        }
        if (showHorizontalLabels) {
            String[] hLabels = horizontalLabels;
            if (hLabels == null) {
                hLabels = new String[]{label(minX, true), label(maxX, true)};
            }
            for (int i = 0; i < hLabels.length; i++) {
                canvas.drawText(hLabels[i], left + width * i / Math.max(1, hLabels.length - 1),
                        getHeight() - 4, paint);
            }
        }

        canvas.save();
        canvas.clipRect(left, top, left + width, top + height);
        for (GraphViewSeries s : series) {
            drawSeries(canvas, s.getValues(), left, top, width, height, minX, minY, maxX - minX, maxY - minY, s.style);
        }
        canvas.restore();

        if (showLegend) {
            int legendWidth = graphViewStyle.getLegendWidth();
            float rowHeight = BORDER / 2 + 6;
            float legendHeight = rowHeight * series.size();
            float y = legendAlign == LegendAlign.TOP ? top
                    : legendAlign == LegendAlign.BOTTOM ? top + height - legendHeight
                    : top + (height - legendHeight) / 2;
            for (GraphViewSeries s : series) {
                paint.setColor(s.style.color);
                canvas.drawRect(left + width - legendWidth, y, left + width - legendWidth + 10, y + 10, paint);
                paint.setColor(Color.DKGRAY);
                canvas.drawText(s.description, left + width - legendWidth + 16, y + 12, paint);
                y += rowHeight;
            }
        }
    }
}

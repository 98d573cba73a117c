// Stand-in for the GraphView 3.x library (only 4.x, another API, is served): a point of a series.
package com.jjoe64.graphview;

public interface GraphViewDataInterface {
    double getX();

    double getY();
}

// Stand-in for the GraphView 3.x library (only 4.x, another API, is served): the colour of a bar
// by its value.
package com.jjoe64.graphview;

public interface ValueDependentColor {
    int get(GraphViewDataInterface data);
}

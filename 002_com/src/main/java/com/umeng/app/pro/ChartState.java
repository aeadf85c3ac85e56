/*
 * Holds drawing state for a chart of up to three series, each with its own color, label color,
 * values and length, plus bounds, counts and selection.
 */
package com.umeng.app.pro;

class ChartState {

    int[] colors = new int[3];

    int[] labelColors = new int[3];

    float[][] seriesValues = new float[3][];

    int[] seriesLengths = new int[3];

    int width;

    int height;

    int bottom;

    int top;

    int left;

    int right;

    int seriesCount;

    int columnCount;

    int rowCount;

    int valueCount;

    int pointCount;

    float[] values;

    int selectedIndex;

    int minValue;

    int maxValue;
}

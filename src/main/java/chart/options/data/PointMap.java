package chart.options.data;

import java.util.Map;
import java.util.TreeMap;

/**
 * Values by x position (a day index for the expense graph), kept in x order, with the largest
 * value set so far.
 */
public class PointMap {
    public final Map<Integer, Integer> pointMap = new TreeMap<>();
    public int maxValue = 0;

    public void setPoint(int x, int value) {
        pointMap.put(x, value);
        if (value > maxValue) {
            maxValue = value;
        }
    }

    /**
     * An x with no point gives a point of value 0.
     */
    public Point pointAt(int x) {
        Integer value = pointMap.get(x);
        return new Point(value == null ? 0 : value);
    }

    public static final class Point {
        public final int value;

        public Point(int value) {
            this.value = value;
        }
    }
}

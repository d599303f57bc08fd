/*
 * Holds the bounds and step size for a numeric parameter as plain values, with no validation. The
 * min and max are Comparable so a candidate value can be compared against them, and nothing here
 * checks that min does not exceed max.
 */
package de.seldelia.client.configuration.api.parameter;

/**
 * This class contains information in which range numeric parameters can be.
 *
 * @param <N> The type for the range
 */
public class Range<N extends Number> {
    protected Class<N> type;
    protected Comparable<N> min;
    protected Comparable<N> max;
    protected N stepSize;

    public Range(Class<N> type, Comparable<N> min, Comparable<N> max, N stepSize) {
        this.type = type;
        this.min = min;
        this.max = max;
        this.stepSize = stepSize;
    }

    public Comparable<N> getMax() {
        return max;
    }

    public Comparable<N> getMin() {
        return min;
    }

    public N getStepSize() {
        return stepSize;
    }

    public Class<N> getType() {
        return type;
    }
}

/*
 * Shared comparator results: -1 sorts the left item first, +1 after, 0 ties.
 */
package com.taldavel.nl.whereabouts.android.core;

import java.util.Comparator;

public abstract class ComparatorBase <T> implements Comparator<T>
{
    protected static final int OrderedSame = 0;
    protected static final int OrderedDescending = +1;
    protected static final int OrderedAscending = -1;
}

package com.lanlaren.dataview.time;

/**
 * Adds no methods to TimeIndexing; it only marks an indexing as a type.
 */
public interface UniformTimeIndexing extends TimeIndexing
{
}

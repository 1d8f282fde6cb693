package com.lanlaren.dataview.dataset;

/*
 *	Represents trend data family which belongs to the data set
 */

public interface TrendFamily extends Dataset {
}

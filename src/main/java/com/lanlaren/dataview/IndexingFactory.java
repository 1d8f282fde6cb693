package com.lanlaren.dataview;

import com.lanlaren.dataview.time.DefaultUniformTimeIndexing;
import com.lanlaren.dataview.time.TableTimeIndexing;
import com.lanlaren.dataview.time.TimeIndexing;
import com.lanlaren.dataview.time.TimeRange;
import com.lanlaren.dataview.time.UniformTimeIndexing;

import javax.swing.table.TableModel;

/**
 *  Something that creates indexings.
 *
 */
public class IndexingFactory
{
	/**
	 *  Obtains a new timeindexing from a table model.
	 *  The indexing is associated with the table (and will change accordingly).
	 */
	public static TimeIndexing getTimeIndexing(TableModel tableModel, int column)
	{ return new TableTimeIndexing(tableModel, column); }

	/**
	 *  Obtains a new timeindexing from a table model.
	 *  The indexing is associated with the table (and will change accordingly).
	 *  It is bounded with some partial time range.
	 */
	public static TimeIndexing getTimeIndexing(TableModel tableModel,
		int column, int from, int to)
	{ return new TableTimeIndexing(tableModel, column, from, to); }

	/**
	 *  Obtains a new uniform timeindexing.
	 *  It is bounded with some partial time range.
	 */
	public static UniformTimeIndexing getUniformTimeIndexing(long from, long to)
	{ return new DefaultUniformTimeIndexing(from, to); }

	/**
	 *  Obtains a new uniform timeindexing.
	 *  It is bounded with some partial time range.
	 */
	public static UniformTimeIndexing getUniformTimeIndexing(TimeRange range)
	{ return new DefaultUniformTimeIndexing(range); }
}

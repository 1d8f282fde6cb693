/*
 * Reads comma-separated text into the multi-column graph model: the file constructors pass ',' as
 * separator to TextMultiGraphModel, while the others build tables without reading a file.
 */
package com.lanlaren.pleasure.data;

import java.io.File;
import java.io.IOException;

public class CSVMultiGraphModel extends TextMultiGraphModel
{
	public CSVMultiGraphModel()
	{
		super();
	}
	public CSVMultiGraphModel(int row, int column)
	{
		super(row, column);
	}
	public CSVMultiGraphModel(String fileName)
	  throws IOException
	{
		super(fileName, ',');
	}
	public CSVMultiGraphModel(File file)
	  throws IOException
	{
		super(file.getPath(), ',');
	}
}

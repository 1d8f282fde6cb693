/*
 * Builds one channel per CSV item, in CSV order, using its name and description, and links each to
 * the given database so its trend data can be read.
 */
package com.lanlaren.pleasure.pldb;

public class PleasureChannelBuilder {
	public static PleasureChannel[] create(DefaultCSV csv, PleasureDatabase pldb) {
		int		csvcnt = csv.getItemCount();

		PleasureChannel[]	pdbch;

		pdbch = new PleasureChannel[csvcnt];

		String name, description;

		for (int i = 0; i < csvcnt; i++) {
			name = csv.getNameAt(i);
			description = csv.getDescriptionAt(i);

			pdbch[i] = new PleasureChannel(name, description);
			pdbch[i].setParent(pldb);
		}
		return pdbch;
	}
}

package agc.tool.channelController;

import agc.pleasure.TrendGraph.DBInfo.InfoJTable;

/**
 * The channel table of the Channel manager: the InfoJTable of the database information window,
 * whose cells can be edited here except the row number in column 0.
 */
public class ChannelTable extends InfoJTable {

	public ChannelTable(String[] columnNames) {
		super(columnNames);
	}

	public boolean isCellEditable(int row, int column) {
		return column != 0;
	}

	/**
	 * Selects the cell and scrolls it into view, so the user sees the value that was refused.
	 */
	public void updateSlection(int row, int column) {
		changeSelection(row, column, false, false);
		requestFocus();
	}
}

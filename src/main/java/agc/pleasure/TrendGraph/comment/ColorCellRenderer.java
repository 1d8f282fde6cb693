/*
 * Renders a table cell whose value is an "rrggbb" hex string: it paints the background with that
 * color via CommentListTable.getColor and shows the string as text and tooltip.
 */
package agc.pleasure.TrendGraph.comment;

import javax.swing.table.DefaultTableCellRenderer;

class ColorCellRenderer extends DefaultTableCellRenderer{
    private final CommentListTable commentListTable;

    ColorCellRenderer( CommentListTable paramTable ){
        super();
        commentListTable = paramTable;
    }

    public void setValue(Object value){
        setBackground(commentListTable.getColor(value.toString()));
        setText(value.toString());
        setToolTipText(value.toString());
    }
}

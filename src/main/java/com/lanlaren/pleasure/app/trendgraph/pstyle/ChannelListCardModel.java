/*
 * Shows one channel as a card: a visibility checkbox, name and description labels, Yx and Set
 * buttons, a current-value label, and min/max number fields. fromPlotModel fills these from one
 * PlotModel column and enables the card, or blanks and disables the card when the column is out of
 * range or not plottable. setDimension picks a number format from the larger magnitude of min and
 * max. toString then uses that format for the value, min and max text, so setDimension has to run
 * before those calls. The channel index given to the constructor is built into action commands, so
 * one shared listener can tell the channels apart.
 */
package com.lanlaren.pleasure.app.trendgraph.pstyle;

import com.lanlaren.apputil.Str;
import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.layouts.ProportionalGridLayout;
import com.lanlaren.apputil.panels.IconCardModel;
import com.lanlaren.apputil.panels.NumericalTextField;
import com.lanlaren.dataview.FloatValueAccessing;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.ValueAccessing;
import com.lanlaren.dataview.dataset.Dataset;
import com.lanlaren.dataview.dataset.TrendDataPlotModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JToggleButton;

/**
 * Implements <code>IconCardModel</code> interface. Used in <code>ChannelList</code>.
 **/
public class ChannelListCardModel
		extends IconCardModel {
	
	// Custom components
	JToggleButton visibilityCheck;
	JLabel nameLabel;
	JLabel descriptionLabel;
	JButton yAxisButton;
	JButton setButton;
	JLabel valueLabel;
	NumericalTextField minText;
	NumericalTextField maxText;
	
	// Range to string converter fields
	static final String NONE = "";  // N/A
	/**
	 * Holds 0 to 4, set only by setDimension, and chooses the toString branch.
	 */
	int numberFormat;
	
	// Data model
	PlotModel dataModel;
	/**
	 * The column last passed to fromPlotModel, used later by getURLRepresentation.
	 */
	int column;
	
	static final Insets zeroInsets = new Insets(0,0,0,0);
	
	public ChannelListCardModel() {
		// Channel -1 yields the commands "-1", "min:-1" and "max:-1".
		this( -1, Color.gray );
	}
	/**
	 * Constructs a <code>ChannelListCardModel</code> component with the given color code.
	 */
	public ChannelListCardModel(int channel, Color color) {
		
		setBackground( PStyleLF.frameBG );
		setSelectColor(color.darker());
		
		Color bg = color;
		Color fg = Color.black;
		
		//+++++
		addContent( visibilityCheck = new JCheckBox("", false), fg, bg);
		addContent( nameLabel = new JLabel(NONE), bg, fg );
		addContent( descriptionLabel = new JLabel(NONE), bg, fg );
		addContent( yAxisButton = new JButton("Yx"), fg, bg );
		addContent( setButton = new JButton("Set"), fg, bg );
		addContent( valueLabel = new JLabel(NONE), bg, fg );
		addContent( minText = new NumericalTextField(NONE), bg, fg );
		addContent( maxText = new NumericalTextField(NONE), bg, fg );
		
		//+++++
		visibilityCheck.setActionCommand(String.valueOf(channel));
		visibilityCheck.setMargin(zeroInsets);
		minText.setActionCommand("min:" + channel);
		maxText.setActionCommand("max:" + channel);
		minText.setSelectionColor(bg);
		maxText.setSelectionColor(bg);
		minText.setSelectedTextColor(fg);
		maxText.setSelectedTextColor(fg);
		yAxisButton.setMargin(zeroInsets);
		setButton.setMargin(zeroInsets);
		
		//+++++
		setLayout( new ProportionalGridLayout(
						new float[] {
								0, 0, 6, 14,		// Checkbox
								7, 0, 37, 14,		// Name
								45, 0, 39, 14,		// Desc
								0, 16, 11, 14,		// YAx
								13, 16, 11, 14,		// Set
								25, 16, 19, 14,		// Val
								45, 16, 19, 14,		// Min
								65, 16, 19, 14,		// Max
								},
						-3, -4, 90, 36
				) );
		setCardSize( new Dimension(220, 34) );
		setBorderType( 1 );
		// The card stays disabled until fromPlotModel finds a plottable column.
		setEnabled(false);
	}
	
	/*****************************************
	*		Property Inquiry Methods
	******************************************/
	public boolean isVisible() {
		// Reports the checkbox state, not whether the card itself is on screen.
		return visibilityCheck.isSelected();
	}
	
	/*****************************************
	*		Property Update Methods
	******************************************/
	public void setVisible( boolean visible ) {
		visibilityCheck.setSelected(visible);
	}
	
	/*****************************************
	*		Synchronization Methods
	******************************************/
	public void addActionListener(ActionListener l) {
		visibilityCheck.addActionListener(l);
		minText.addActionListener(l);
		maxText.addActionListener(l);
	}
	/** Implementation */
	public void fromPlotModel(PlotModel m, int col) {
		// A null model leaves every field, dataModel and column unchanged.
		if( m==null )
			return;
		
		this.dataModel = m;
		this.column = col;
		
		// The range test runs first, so isColumnPlottable is asked only for existing columns. With
		// 4 columns, cards 4 to 99 are blanked.
		if( col >= m.getColumnCount() || !m.isColumnPlottable(col) ) {
			nameLabel.setText( NONE );
			descriptionLabel.setText( NONE );
			// Dimension 1 resets the format to 1 for the blank card.
			setDimension( 0, 1 );
			valueLabel.setText( NONE );
			minText.setText( NONE );
			maxText.setText( NONE );
			visibilityCheck.setSelected( false );
			setEnabled(false);
		}
		else {
			nameLabel.setText( m.getColumnName(col) );
			descriptionLabel.setText( m.getColumnDescription(col) );
			double min = m.getCurrentColumnMin(col);
			double max = m.getCurrentColumnMax(col);
			// This must come before the toString calls below so that value, min and max share one
			// format.
			setDimension( min, max );
			ValueAccessing va = m.getValueAccessing();
			if(va==null) {
				valueLabel.setText( NONE );
			} else if( va instanceof FloatValueAccessing ) {
				float v = ((FloatValueAccessing)va).getFloatValueAt(col);
				valueLabel.setText( toString(v) );
			} else {
				Object o = va.getValueAt(col);
				if(o==null) {
					valueLabel.setText( NONE );
				} else {
					valueLabel.setText( o.toString() );
				}
			}
			minText.setText( toString(min) );
			maxText.setText( toString(max) );
			visibilityCheck.setSelected( m.isColumnVisible(col) );
			
			setEnabled(true);
		}
	}
	
	/** Implementation */
	public URLRepresentation getURLRepresentation() {
		// A URL exists only for trend-data models that have a dataset at this column. Every other
		// case returns null.
		if( dataModel instanceof TrendDataPlotModel ) {
			Dataset d = ((TrendDataPlotModel)dataModel).getTrendDataAt(column);
			if(d!=null)
				return d.getURLRepresentation();
		}
		return null;
	}
	
	/*****************************************
	*		Range and String Conversion
	******************************************/
	
	/** Sets the number format based on the dimension. */
	public void setDimension(double min, double max) {
		// With min -250 and max 40 the dimension is 250, which gives format 3. With 0.5 it gives
		// format 0, and NaN fails every comparison and also gives 0.
		double dimension = Math.max( Math.abs(min), Math.abs(max) );
		if( dimension >= 1e3 )
			numberFormat = 4;
		else if( dimension >= 1e2 )
			numberFormat = 3;
		else if( dimension >= 1e1 )
			numberFormat = 2;
		else if( dimension >= 1e0 )
			numberFormat = 1;
		else
			numberFormat = 0;
	}
	/** Converts the specified value to a string associating the current number format setting. */
	public String toString( double d ) {
		switch(numberFormat) {
		// Format 4 drops the fraction, so 1234.6 becomes "1235", while format 0 keeps full double
		// precision.
		case 4: return String.valueOf( Math.round(d) );
		case 3: return Str.toFixedString(d,0,1);
		case 2: return Str.toFixedString(d,0,2);
		case 1: return Str.toFixedString(d,0,3);
		case 0: return String.valueOf(d);
		}
		
		return String.valueOf(d);
	}
}

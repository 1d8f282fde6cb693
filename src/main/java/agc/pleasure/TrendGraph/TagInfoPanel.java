/*
 * One row of a trend-graph legend: a display checkbox, a tag field, a description field (Koumoku),
 * a current-value field, Y-axis min and max fields and two buttons, arranged by Layout,
 * SimpleLayout or TitleLayout. The numbered constructor builds an editable data row tinted with
 * its color. It also makes the tag field both a drag source and a drop target, so a tag string
 * dragged from one panel to another moves there, and each side fires a text-changed event on its
 * tag field. The no-argument constructor builds a read-only header row with PanelNo -1, which
 * defaultLayout uses to choose the header layout again. For a row with a tag, getToolTipText reads
 * the parent graph and the draw-filter object, so setParentTrendGraph and
 * setDrawFilterParameterClass must be called before its tooltip appears.
 */
package agc.pleasure.TrendGraph;

import agc.pleasure.TrendGraph.drawFilter.DrawFilterParameter;

import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

public class TagInfoPanel extends JPanel{
	public JCheckBox Disp= new JCheckBox();
	public MyJTextField Tag= new MyJTextField(8);
	public JTextField NowValue= new JTextField(6);
	public JTextField MinValue= new JTextField(6);
	public JTextField MaxValue= new JTextField(6);
	public JTextField Koumoku= new JTextField(18);

	/**
	 * Holds -1 for the header row built by the no-argument constructor; defaultLayout tests its
	 * sign to choose between TitleLayout and Layout.
	 */
	public int PanelNo;
        public static int PanelNoFlag=0;
	public JButton SetButton = new JButton(PropertyList.TagSetButtonTitle);
        public JButton ScaleSet   = new JButton(PropertyList.YaxisDisplayButtonTitle);
	public JPanel NorthP = new JPanel();
	public JPanel SouthP = new JPanel();

	/**
	 * Layout and setItemColor apply this to the button backgrounds and the text foregrounds; the
	 * header constructor never assigns it, so it stays null there.
	 */
	public Color color ;
	/**
	 * Read once when the panel is created, so later changes to PropertyList.TagInfoPanelFontSize
	 * do not affect existing panels.
	 */
	int fontsize = PropertyList.TagInfoPanelFontSize;

    /**
     * Stays null until setDrawFilterParameterClass runs; getToolTipText dereferences it whenever
     * the tag is non-blank.
     */
    DrawFilterParameter drawfilter=null;
    /**
     * Created after the gesture recognizer is registered, which works because it is only read when
     * a drag actually starts.
     */
    protected DragSourceListener sourceListener;
	public TagInfoPanel(int PanelNo,Color color)
	{
		this.color = color;
		this.PanelNo = PanelNo;
                // color is assigned first because Layout copies it onto the buttons and fields.
                Layout();
		setBorder(new BevelBorder(BevelBorder.RAISED));
		Disp.setSelected(true);

		// The tag field accepts only move drops; MyDropListener additionally turns away anything
		// that is not a string.
		new DropTarget(Tag, DnDConstants.ACTION_MOVE, new MyDropListener());
		// Uses the same tag field as the drag source, so a tag can be carried out of one panel and
		// dropped into another.
		DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(
					Tag, DnDConstants.ACTION_MOVE, new MyGestrueListener());
		sourceListener = new MySourceListener();

    }
    public TagInfoPanel()
    {
        // Marks this as the header row; no drag-and-drop listeners are installed for it.
        PanelNo=-1;
        TitleLayout();
    }

    /**
     * Stores the filter and stamps its TIP_ID with the owning graph's id; drawfilter must be
     * non-null or the second line throws.
     */
    public void setDrawFilterParameterClass(int trendgraphID,DrawFilterParameter drawfilter){
       this.drawfilter=drawfilter;
       this.drawfilter.TIP_ID=trendgraphID;
    }

    public DrawFilterParameter getDrawFilterParameterClass( ){
       return this.drawfilter;
    }

    public void setSimpleLayout()
    {
        // The panel and both sub-panels are emptied first, because the layout methods only add and
        // would otherwise add components a second time.
        removeAll();
        NorthP.removeAll();
        SouthP.removeAll();
        SimpleLayout();
    }
    public void defaultLayout()
    {
        removeAll();
        NorthP.removeAll();
        SouthP.removeAll();
        // A negative PanelNo means the header row, so the header labels are rebuilt rather than
        // the editable data row.
        if (PanelNo<0)
         TitleLayout();
        else
         Layout();
    }
	/**
	 * Covers only the fields Layout makes editable: Min, Max and Tag.
	 */
	public void setAllEditableTextFiledBackground(Color color)
	{
		MinValue.setBackground(color);
		MaxValue.setBackground(color);
		Tag.setBackground(color);
	}

	/**
	 * Covers only the read-only fields in Layout: current value and description.
	 */
	public void setAllUnEditableTextFiledBackground(Color color)
	{
		NowValue.setBackground(color);
		Koumoku.setBackground(color);
	}

	public void setAllTextFieldBackground(Color color)
	{
		MinValue.setBackground(color);
		MaxValue.setBackground(color);
		Tag.setBackground(color);
		NowValue.setBackground(color);
		Koumoku.setBackground(color);
	}


       public void setAllTextFieldForeground(Color color)
	{
		MinValue.setForeground(color);
		MaxValue.setForeground(color);
		Tag.setForeground(color);
		NowValue.setForeground(color);
		Koumoku.setForeground(color);
	}

       public void setAllBackground(Color color)
	{

	  	   NorthP.setBackground(color);
	  	   SouthP.setBackground(color);
                   this.setBackground(color);
	  	   Disp.setBackground(color);
	}

       public void setAllTextAreaBackground(Color color)
	{
	  	   Tag.setBackground(color);
	  	   Koumoku.setBackground(color);
	  	   NowValue.setBackground(color);
	  	   MinValue.setBackground(color);
	  	   MaxValue.setBackground(color);
	}

	/**
	 * Scratch fields that each getFormattedValue call overwrites, plus the string getToolTipText
	 * builds up.
	 */
	StringTokenizer tokenizer;
	String firstPart;
	String endSuffix;
	float roundedValue;
	String toolTipText;
	/**
	 * Set by setParentTrendGraph; getToolTipText reads the fixed-range and display-cut settings
	 * through it.
	 */
	TrendGraph parenttg;
	/**
	 * Rounds to PropertyList.nowValueUnderPointDisplay decimals while keeping any exponent. With 2
	 * decimals, 1.2345E-5 becomes mantissa 1.2345, then 123.45, which rounds to 123 and divides
	 * back to 1.23, giving "1.23E-5".
	 */
	public  String getFormattedValue(float value){
		try {
			String stringvalue;
			endSuffix="";
			// Float's text form uses E notation for magnitudes below 1e-3 or at least 1e7;
			// splitting on E, e, D and d separates the mantissa from the exponent.
			tokenizer = new StringTokenizer( ""+value, "EeDd" );
		    firstPart = tokenizer.nextToken();
		    // After the mantissa is consumed, exactly one remaining token means an exponent was
		    // present, and it is re-attached with an "E".
		    if( tokenizer.countTokens() == 1 )
		      endSuffix = "E" + tokenizer.nextToken();
			roundedValue = Float.valueOf(firstPart).floatValue();
			// Scaling by 10^n, rounding, then dividing by 10^n keeps n decimal places; the power
			// is cast to int before it is used.
			roundedValue *= (int)java.lang.Math.pow( 10, PropertyList.nowValueUnderPointDisplay );
			roundedValue = java.lang.Math.round( roundedValue ) * 1.0f /(int) java.lang.Math.pow( 10, PropertyList.nowValueUnderPointDisplay );
			stringvalue =roundedValue+ endSuffix;

		    return stringvalue;
		} catch( NumberFormatException x ) {

			// If the mantissa cannot be parsed, the unrounded text of the value is shown instead.
			return value + "" ;
		}
	}

	public void  SetNowValue(String NowValue)
	{
		this.NowValue.setText(NowValue);
	}

	public void  SetNowValue(float NowValue)
	{

		// Values at or below -9998 display as "-". For example, -9999 shows "-", while -9997.5 is
		// formatted normally.
		if (NowValue > -9998)
		this.NowValue.setText(getFormattedValue(NowValue));
		else
		this.NowValue.setText("-");

	}
        public void SetNowValue()
        {
          this.NowValue.setText("");
        }
	public void  SetTag(String Tag)
        {
	  this.Tag.setText(Tag);
        }
	public void  SetTag()
	  {
          this.Tag.setText("");
        }
	/**
	 * Keeps the tag up to its first underscore and appends "*" and the given number, so ("ABC_01",
	 * "3") shows "ABC*3" and ("ABC", "3") shows "ABC*3".
	 */
	public void  SetTag(String Tag,String PanelNo)
	{
	  String temp="";
	  int ispointed=Tag.indexOf("_");
          if (ispointed<0)
          this.Tag.setText(Tag+"*"+PanelNo);
	  else
          {
            temp=Tag.substring(0,ispointed);
            this.Tag.setText(temp+"*"+PanelNo);
          }
	}

	/**
	 * Uses the same rounding as the current-value field.
	 */
	public void  SetMin(float Min)
	{
		this.MinValue.setText(getFormattedValue(Min));
	}

	public void  SetMin(String Min)
	{
		this.MinValue.setText(Min);
	}
        public void SetMin()
        {
                this.MinValue.setText("");
        }

	public void  SetMax(float Max)
	{
		this.MaxValue.setText(getFormattedValue(Max));
	}
	public void  SetMax(String Max)
	{
		this.MaxValue.setText(Max);
	}
        public void SetMax()
        {
                    this.MaxValue.setText("");
        }
	public void  SetKoumoku(String Koumoku)
	{
		this.Koumoku.setText(Koumoku);
	}

        public void SetKoumoku()
        {
                    this.Koumoku.setText("");
        }
	/**
	 * Blank or non-numeric text yields -1e10 instead of throwing; getMax returns the same value,
	 * so callers can detect an unset bound.
	 */
	public  float getMin(){
		float min;
		try{
			min = Float.valueOf(MinValue.getText()).floatValue();
		}catch(NumberFormatException  x) {

			return -10000000000.0f;
		}
		return min;
	}
	public  String getMinString(){
		return MinValue.getText();
	}
	public  float getMax(){
		float max;
		try{
			max= Float.valueOf(MaxValue.getText()).floatValue();
		}catch(NumberFormatException x) {
			return -10000000000.0f ;
		}
		return max;
	}
	public  String getMaxString(){
		return MaxValue.getText();
	}
	/**
	 * Returns the text after the first "*" when one is present, so "ABC*3" reads back as "3"; text
	 * without "*" is returned whole.
	 */
	public  String getTag(){
			int ispointed=Tag.getText().indexOf("*");
		if(ispointed < 0)
		return 	 Tag.getText();
		else
		return 	 Tag.getText().substring(ispointed+1);

	}
	public String getKoumoku(){
		return 	Koumoku.getText();
	}
	public String getNowValue(){
		return NowValue.getText();
	}

	/**
	 * Demo window holding one header row above one red data row.
	 */
	public static void main(String args[])
	{
		JFrame frame = new JFrame("Htm117");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		Container contentP = frame.getContentPane();

		contentP.setLayout(new GridLayout(2,1));
		contentP.add(new TagInfoPanel());
		contentP.add(new TagInfoPanel(1,Color.red));
		frame.pack();
		frame.setVisible(true);
	}
 /**
  * Recolors the same components that Layout colors, leaving fonts and arrangement untouched.
  */
 public void setItemColor(Color color)
      {
        ScaleSet.setBackground(color);//スケール設定  ボタン用
        SetButton.setBackground(color);//設定ボタン
        Tag.setForeground(color);//タg名
        Koumoku.setForeground(color);//項目名
        NowValue.setForeground(color);//現在値
        MinValue.setForeground(color);//スケール下限値
        MaxValue.setForeground(color);//スケール上限値
      }
	/**
	 * Two rows: the north row is centered (checkbox, tag, description) and the south row is
	 * right-aligned (the two buttons, current value, min, max). It also resets editability, which
	 * TitleLayout had turned off.
	 */
	void Layout()
	{


		setLayout(new GridLayout(2,1));
		NorthP.setLayout(new FlowLayout(FlowLayout.CENTER,0,0));
		SouthP.setLayout(new FlowLayout(FlowLayout.RIGHT,0,0));


                NorthP.add(Disp);
		NorthP.add(Tag);
		NorthP.add(Koumoku);

		SouthP.add(ScaleSet);//スケール設定  ボタン用
		SouthP.add(SetButton);//設定ボタン
		SouthP.add(NowValue);//現在値
		SouthP.add(MinValue);//スケール下限値
		SouthP.add(MaxValue);//スケール上限値

                ScaleSet.setMargin( new Insets(0,5,0,5) );
                SetButton.setMargin( new Insets(0,5,0,5) );
		ScaleSet.setFont(new Font("SansSerif", Font.PLAIN, fontsize));
		SetButton.setFont(new Font("SansSerif", Font.PLAIN, fontsize));

                ScaleSet.setBackground(color);//スケール設定  ボタン用
		SetButton.setBackground(color);//設定ボタン
                Tag.setForeground(color);//タg名
		Tag.setFont(new Font("SansSerif", Font.PLAIN, fontsize));
		Koumoku.setForeground(color);//項目名
		Koumoku.setFont(new Font("SansSerif", Font.PLAIN, fontsize));
		NowValue.setForeground(color);//現在値
		NowValue.setFont(new Font("SansSerif", Font.PLAIN, fontsize));
		MinValue.setForeground(color);//スケール下限値
		MinValue.setFont(new Font("SansSerif", Font.PLAIN, fontsize));
		MaxValue.setForeground(color);//スケール上限値
		MaxValue.setFont(new Font("SansSerif", Font.PLAIN, fontsize));
		Tag.setEditable(true);//タg名
		Koumoku.setEditable(false);//項目名
		NowValue.setEditable(false);//現在値
		MinValue.setEditable(true);//スケール下限値
		MaxValue.setEditable(true);//スケール上限値
		Disp.setEnabled(true);
		add(NorthP);
		add(SouthP);
	}

        /**
         * One row with the checkbox, scale button and description; it sets no colors or
         * editability, so those keep their previous values.
         */
        void SimpleLayout()
	{
		setLayout(new GridLayout(1,1));
		NorthP.setLayout(new FlowLayout(FlowLayout.CENTER,0,0));
		NorthP.add(Disp);
		NorthP.add(ScaleSet);
		NorthP.add(Koumoku);
		ScaleSet.setFont(new Font("SansSerif", Font.PLAIN, fontsize));
		Koumoku.setFont(new Font("SansSerif", Font.PLAIN, fontsize));
		add(NorthP);
	}

        /**
         * Unlike setAllBackground, this leaves the outer panel's own background unchanged.
         */
        public void setTitleAllBackground(Color color)
	{
		NorthP.setBackground(color);
	  	SouthP.setBackground(color);
	  	Disp.setBackground(color);
	}
       /**
        * Fills the value fields with PropertyList header captions, white on light gray and
        * read-only, and disables the checkbox. SetButton is not added to this row.
        */
       public void   TitleLayout()
	{

		NorthP.setLayout(new FlowLayout(FlowLayout.CENTER,0,0));
		SouthP.setLayout(new FlowLayout(FlowLayout.RIGHT,0,0));


		NowValue.setFont(new Font("SansSerif", Font.PLAIN, fontsize));
		NowValue.setForeground(Color.white);
		NowValue.setBackground(Color.lightGray);
		NowValue.setText(PropertyList.CenterLineValueTitle);
		NowValue.setEditable(false);

		MinValue.setFont(new Font("SansSerif", Font.PLAIN, fontsize));
		MinValue.setForeground(Color.white);
		MinValue.setBackground(Color.lightGray);
		MinValue.setText(PropertyList.Zero_PercentValueTitle);
		MinValue.setEditable(false);

		MaxValue.setFont(new Font("SansSerif", Font.PLAIN, fontsize));
		MaxValue.setForeground(Color.white);
		MaxValue.setBackground(Color.lightGray);
		MaxValue.setText(PropertyList.OneHundred_PercentValueTitle);
		MaxValue.setEditable(false);

		Tag.setFont(new Font("SansSerif", Font.PLAIN, fontsize));
		Tag.setForeground(Color.white);
		Tag.setBackground(Color.lightGray);
		Tag.setText(PropertyList.TagNameTitle);
		Tag.setEditable(false);

		Koumoku.setFont(new Font("SansSerif", Font.PLAIN, fontsize));
		Koumoku.setForeground(Color.white);
		Koumoku.setBackground(Color.lightGray);
		Koumoku.setText(PropertyList.KoumokuNameTitle);
		Koumoku.setEditable(false);

		Disp.setEnabled(false);

		ScaleSet.setFont(new Font("SansSerif", Font.PLAIN, fontsize));
		ScaleSet.setBackground(color);
                ScaleSet.setMargin(new Insets(0,5,0,5));
		NorthP.add(Disp);
		NorthP.add(Tag);
		NorthP.add(Koumoku);

		SouthP.add(ScaleSet);
		SouthP.add(NowValue);
		SouthP.add(MinValue);
		SouthP.add(MaxValue);
		setLayout(new GridLayout(2,1));
		add(NorthP);
		add(SouthP);

	}

        /**
         * Builds an HTML tooltip from the field contents and the parent graph's settings for this
         * tag.
         */
        public String getToolTipText(MouseEvent user) {

            toolTipText=("<html><font size=3>");
            // A blank tag shows only the no-data message and touches neither parenttg nor
            // drawfilter.
            if(this.getTag().trim().equals("")) //check whether TIP with tag or not
            toolTipText+=PropertyList.nodataSetMesseage;
            else
            {
                //display value part
                toolTipText+=("<b>"+PropertyList.TIPToolTipTitle1+"</b>"+"<p>");

                toolTipText+=(this.getTag()+" : "+this.getKoumoku()+"<p>"); //tag name and description
                //center
                toolTipText+=(PropertyList.centerLineValueTitle+"  : "+this.getNowValue() +"<p>");
                //lower Y-axis limit
                toolTipText+=(PropertyList.yax0PercentValueTitle+"   : "+this.getMinString() +"<p>");
                //upper Y-axis limit
                toolTipText+=(PropertyList.yax100PercentValueTitle+" : "+this.getMaxString() +"<p>");
                //display filter part
                toolTipText+="<b>"+PropertyList.TIPToolTipTitle2+"</b>"+"<p>";

                //Y-axis range: fixed or auto
                if(parenttg.SD.RMF.getIsFixedMinMax(this.getTag())){
                   // A fixed range lists its min and max; otherwise the axis is labeled automatic.
                   toolTipText=toolTipText+(PropertyList.yaxRangeString+"<i>"+PropertyList.fix+"</i> : "+parenttg.SD.RMF.getFixedMin(this.getTag())+" , "
                   +parenttg.SD.RMF.getFixedMax(this.getTag())+"<p>");
                }
                else{
                   toolTipText=toolTipText+(PropertyList.yaxRangeString+"<i>"+PropertyList.auto+"</i><p>");
                }


                //display cut
                if(parenttg.SD.RMF.getIsDisplayCut(this.getTag()))
                  toolTipText=toolTipText+(PropertyList.rangeFilterString+" <i>ON</i> "+PropertyList.lowerLimitString+parenttg.SD.RMF.getDisplayCutMin(this.getTag())+"  "+PropertyList.upperLimitString+
                parenttg.SD.RMF.getDisplayCutMax(this.getTag())+"<p>");
                else
                  toolTipText=toolTipText+(PropertyList.rangeFilterString+" <i>OFF</i><p>");

              //drawing filter on / off
                   toolTipText=toolTipText+(	"<b>[" +PropertyList.drawFilterString+"]</b>"+"<p>");
                   // The filter shows ON only when it is enabled and its type is 2; an enabled
                   // filter of any other type shows OFF.
                   if(this.getDrawFilterParameterClass().isDrawFilterOn&&
                      this.getDrawFilterParameterClass().drawFilterType==2){
                      toolTipText=toolTipText+(PropertyList.drawFilterString+" <i>ON</i><p>");
                      toolTipText=toolTipText+(  "  "+PropertyList.lowerLimitString+getDrawFilterParameterClass().minThreashhold
                      +"  "+  PropertyList.upperLimitString +getDrawFilterParameterClass().maxThreashhold
                      +"<p>");

                   }
                   else{
                     toolTipText=toolTipText+(PropertyList.drawFilterString+" <i>OFF</i>");
                   }
            }
            toolTipText=toolTipText+("</font></html>");
	    return toolTipText;
          }

        public void setParentTrendGraph(TrendGraph trendgraph)
        {
          parenttg=trendgraph;
        }
	/**
	 * Rejects drags that carry no string data; string drags proceed to drop.
	 */
	class MyDropListener implements DropTargetListener{
		public void dragEnter(DropTargetDragEvent e) {
			if (e.isDataFlavorSupported(DataFlavor.stringFlavor) ){
				// string drops are accepted as they are
			}
			else {
				e.rejectDrag();
			}
		}
		public void dragExit(DropTargetEvent e) {
		}
		public void dragOver(DropTargetDragEvent e) {
		}
		public void dropActionChanged(DropTargetDragEvent e) {
		}
		/**
		 * The current, min and max fields are cleared because they belonged to the previous tag.
		 * The new text is then set and fireTextChangedEvent is called, so code reacting to tag
		 * edits also runs after a drop.
		 */
		public void drop(DropTargetDropEvent e) {
			if (e.isDataFlavorSupported(DataFlavor.stringFlavor) ){
				try {
					e.acceptDrop(DnDConstants.ACTION_MOVE);
					Transferable t = e.getTransferable();
					String droppedText = (String)t.getTransferData(DataFlavor.stringFlavor);
					e.dropComplete(true);
					NowValue.setText("");
					MinValue.setText("");
					MaxValue.setText("");
					Tag.setText(droppedText);
					Tag.fireTextChangedEvent(new java.awt.event.ActionEvent(Tag,0,null));
				} catch (Exception exception) {
					exception.printStackTrace();
					e.dropComplete(false);
				}
			}
		}
	}

	/**
	 * Starts a move drag carrying MyTransferable, with sourceListener reporting the outcome.
	 */
	class MyGestrueListener implements DragGestureListener {
		public void dragGestureRecognized(DragGestureEvent e) {
			int action = e.getDragAction();
			if( (action|DnDConstants.ACTION_MOVE) != 0) {
					e.startDrag(
				DragSource.DefaultMoveDrop,
				new MyTransferable(),
				sourceListener);
			}
		}
	}
	/**
	 * Reads the tag text when getTransferData is called and returns it for whatever flavor is
	 * requested.
	 */
	class MyTransferable implements Transferable {

		public MyTransferable() {
		}
		public Object getTransferData(DataFlavor fl) {
			return Tag.getText();

		}
		public DataFlavor [] getTransferDataFlavors() {
			return new DataFlavor[] {
				DataFlavor.stringFlavor

			};
		}
		public boolean isDataFlavorSupported(DataFlavor fl) {
			if (fl.equals(DataFlavor.stringFlavor) ) {
					return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * After a successful move drop the source tag is cleared. For example, dragging "T1" from
	 * panel 1 to panel 2 leaves panel 2 showing "T1" and panel 1 empty.
	 */
	class MySourceListener implements DragSourceListener {

		public void dragDropEnd(DragSourceDropEvent e) {
			if(e.getDropSuccess() && (e.getDropAction() == DnDConstants.ACTION_MOVE)) {
				Tag.setText("");
				Tag.fireTextChangedEvent(new java.awt.event.ActionEvent(Tag,0,null));
			}
		}
		public void dragEnter(DragSourceDragEvent e) {}
		public void dragExit(DragSourceEvent e) {}
		public void dragOver(DragSourceDragEvent e) {}
		public void dropActionChanged(DragSourceDragEvent e) {}
	}
}

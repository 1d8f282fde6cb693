/*
 * Lays out the trend window: the graph canvas in the center, a header and one TagInfoPanel per
 * data set on the right, a time scrollbar at the bottom, and scale and Save/Load buttons with
 * menus on top. It holds the state its subclass shares: the draw buffer data, its size, the start
 * index Initial, and the time base InitialDate and SamplingTime. SetData, ReSetData and EraseData
 * keep the canvas flags, the canvas line and the side panel in step for one data set.
 */
package agc.pleasure.TrendGraphApplet;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.util.Date;

public class TrendGraphFrame extends Frame{
	Panel toppanel  = new Panel();
	Panel rightpanel = new Panel();
	Panel btmpanel   = new Panel();
	Scrollbar scrollbar  = new Scrollbar(Scrollbar.HORIZONTAL);


//set max trend data set number (default:6)
	int NumOfMaxDataSet  = 6;

	/**
	 * Relies on NumOfMaxDataSet already being set, which holds because field initializers run in
	 * declaration order.
	 */
	GraphCanvas gcanvas   = new GraphCanvas(NumOfMaxDataSet);
	Color [] TrendLineColor;
	MenuBar menubar       = new MenuBar();


//Information of Data
  Date InitialDate  = new Date();
  /**
   * Reused by every CalcDate call.
   */
  Date tmpDate      = new Date();
	int  SamplingTime = 1;
	long t1, t2;    //time variable for Date calculation
	/**
	 * Index in the source array of the window's first sample, set by SetData and ReSetData.
	 */
	int Initial;

//TagInfoPanel等
	TagInfoPanel[] TIP = new TagInfoPanel[NumOfMaxDataSet];
	TagInfoPanel TitleLabel = new TagInfoPanel();

//Data value and Length of DataArray
	int  DrawDataSize ;  //Size of Data array used in drawing on Canvas.
	int  DataBufferSize;  //Size of Data in one Data Array

	double[] data;

//コンストラクタ
public TrendGraphFrame(){
	super("Trend Graph Viewer");

	setLayout(new BorderLayout());

	add("East",rightpanel);

	Menu File = new Menu("     File     ");
	menubar.add(File);
	File.add(new MenuItem("Open"));
	File.add(new MenuItem("Save"));
	File.add(new MenuItem("Print"));
	File.add(new MenuItem("Exit"));

	Menu Data = new Menu("     Data     ");
	menubar.add(Data);
	Data.add(new MenuItem("SetTiming"));
	Data.add(new MenuItem("ValueCapture"));

	Menu Window = new Menu("     Window     ");
	menubar.add(Window);
	Window.add(new MenuItem("CopyWindow"));
	Window.add(new MenuItem("DispMode"));

	Menu Channel = new Menu("     Channel     ");
	menubar.add(Channel);
	Channel.add(new MenuItem("AllData Clear"));
	Channel.add(new MenuItem("TagWindow"));


//.......[start]Panel TagInfo.......
	setMenuBar(menubar);

	SetTrendLineColor();
	gcanvas.SetTrendLineColor(TrendLineColor);
	add("Center",gcanvas);


	rightpanel.setBackground(new Color(0,100,200));
	// One grid row for the header plus one per data set.
	rightpanel.setLayout(new GridLayout(NumOfMaxDataSet+1,1,0,5));
	rightpanel.add(TitleLabel);
	for(int i=0;i<NumOfMaxDataSet;i++){
		TIP[i] = new TagInfoPanel(i,TrendLineColor[i]);
		TIP[i].setBackground(new Color(0,100,200));
		rightpanel.add(TIP[i]);
	}
//::Panel btmpanel::
	btmpanel.setLayout(new BorderLayout());
	btmpanel.setBackground(new Color(0,100,200));
	btmpanel.add("Center",scrollbar);
	add("South",btmpanel);


	toppanel.setBackground(new Color(0,100,200));
	Container row1 = new Panel();
	Container row2 = new Panel();
	row1.setLayout(new FlowLayout());

	row1.add(new Button("Scale1"));
	row1.add(new Button("Scale2"));
	row1.add(new Button("Scale3"));
	row1.add(new Button("Scale4"));
	row1.add(new Button("Scale5"));
	row1.add(new Button("Scale6"));
	row1.add(new Button("Scale7"));
	row1.add(new Button("Scale8"));
	row1.add(new Button("Scale9"));
	row1.add(new Button("Scale10"));


	row2.setLayout(new FlowLayout());
	row2.add(new Button("Save"));
	row2.add(new Button("Load"));

	toppanel.add(row1);
	toppanel.add(row2);

	add("North",toppanel);


	// Shown from inside the constructor, so a subclass's own fields are still uninitialized when
	// the window first appears.
	resize(700,500);
	show();
//.......[end]Panel TagInfo.......


}//end of Constructor

//:::::::::::::::::::::::::::::::::::::::::::::::::
//(1) TrendGraph Size set
//	：LengthとScrollbarを設定
public void SetBufferSize(int LengthArray,int DrawLengthArray){
	DataBufferSize = LengthArray;
	DrawDataSize   = DrawLengthArray;

	data = new double[DrawLengthArray];
	gcanvas.setArraySize(DrawLengthArray);
	// The reachable scrollbar values run from 0 to LengthArray minus DrawLengthArray; e.g. 2970
	// and 500 give 0 to 2470, so a window starting at any value stays inside the source array.
	scrollbar.setValues(0,DrawLengthArray,0,LengthArray);
}


//(2) Trend Line Color Setting
//	：Canvas関連の設定
public void SetTrendLineColor(){

	// Writes indices 0 to 5, so it relies on NumOfMaxDataSet being 6; panel i and canvas line i
	// share color i.
	TrendLineColor = new Color[NumOfMaxDataSet];
	TrendLineColor[0] = Color.red;
	TrendLineColor[1] = Color.green;
	TrendLineColor[2] = Color.orange;
	TrendLineColor[3] = Color.magenta;
	TrendLineColor[4] = Color.yellow;
	TrendLineColor[5] = Color.cyan;

}

//(4) Data View Canvas Setting
//	：Canvasの状態をセットする
public void SetData(final int PanelNo,final double data[],final double max,final double min,final int index){
		// Copies DrawDataSize samples starting at index into the shared buffer, then marks the set
		// as read and shown before passing it to the canvas.
		Initial = index;
		for(int j=0;j<DrawDataSize;j++){
			this.data[j]=data[index+j];
		}
		gcanvas.DispFlag[PanelNo] = 1;
		gcanvas.DataReadFlag[PanelNo] = 1;
		gcanvas.SetTrendData(PanelNo,this.data,max,min);
		TIP[PanelNo].SetMin((float)max);
		TIP[PanelNo].SetMax((float)min);

	}
//::::::::::::::::::::::::::::
//Reset Data
//::::::::::::::::::::::::::::
public void ReSetData(final int PanelNo,final double data[],final double max,final double min,final int index){
		// Only redraws the canvas line and leaves the flags and panel fields as they are, which
		// suits scrolling and rescaling.
		Initial = index;

		for(int j=0;j<DrawDataSize;j++){
			this.data[j]=data[index+j];
		}
		gcanvas.SetTrendData(PanelNo,this.data,max,min);

	}

//(5) Data Erase Canvas Setting
//	：Canvasの状態をセットする
public void EraseData(final int No){
	// Clearing DataReadFlag makes the reload loops skip this set, whose blank minimum and maximum
	// fields would not parse.
	gcanvas.DispFlag[No] = 0;
	gcanvas.DataReadFlag[No] = 0;

	TIP[No].SetMin();
	TIP[No].SetMax();
	TIP[No].SetKoumoku();
	TIP[No].SetTag();
	TIP[No].SetNowValue();

}



//:::::::::::::::::::::::::::::::::::::::
//:::
//:::Test Main function
//:::
//:::::::::::::::::::::::::::::::::::::::
public static  void main(String[] args){

	(new TrendGraphFrame()).SetBufferSize(5000,300);
	
}

//sec秒後の日時を返す
public Date CalcDate(final Date date,final long sec){
	// Converts sec to milliseconds and adds it, e.g. 120 adds 120000 ms. The result is the shared
	// tmpDate, so a later call changes a Date returned earlier.
	t1 = date.getTime();
	t2 = sec * 1000;
	tmpDate.setTime(t1+t2);
	return tmpDate;
	

}



} //End of Class

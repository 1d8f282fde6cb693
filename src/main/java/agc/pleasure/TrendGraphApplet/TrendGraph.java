/*
 * Adds the data source and all user interaction to the trend window. handleEvent dispatches menu,
 * button, checkbox, scrollbar and text-field events. Most paths end in SetData or ReSetData, which
 * copy DrawDataSize samples from SD, starting at the scrollbar position, into the shared draw
 * buffer and hand them to the canvas. Each panel's tag is looked up with SD.SearchData, and a
 * result of 99999 is treated as no match. OldTag holds the tags as of the last Enter, so
 * PushEnterInTextField can tell a changed tag from an unchanged one; saveDialog and loadDialog
 * write and restore tag, minimum and maximum per panel.
 */
package agc.pleasure.TrendGraphApplet;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Event;
import java.awt.MenuItem;
import java.awt.Scrollbar;
import java.awt.TextField;

public class TrendGraph extends TrendGraphFrame{
//★DataBufferSizeを変える時はScale1の値を変えること!!

	int DataBufferSize = 2970;  //Size of Data in one Data Array
	int DrawDataSize   = 500;    //Size of Data array used in drawing on Canvas.

	int DataBufferSet  = 6;      //number of DataBuffer

	int no;

	/**
	 * Created only after the superclass constructor has already built and shown the window,
	 * because subclass field initializers run after super().
	 */
	DataReaderBuffer SD = new DataReaderBuffer(DataBufferSize,DataBufferSet);
	int buttonNo;


setFileDialog sFD = new setFileDialog();

Integer offsetTime;

/**
 * One entry per panel; OldTag is refreshed by GetTagName after each Enter, and the Sel arrays are
 * refreshed by saveDialog.
 */
String[] OldTag;
String[] SelTag;
String[] SelMin;
String[] SelMax;
String   TagInfoDirectory;

int x1Capture;
int x2Capture;

Integer offset;



public TrendGraph(){
	// Sizes the draw buffer and the scrollbar range before any data is set.
	SetBufferSize(DataBufferSize,DrawDataSize);
	OldTag = new String[NumOfMaxDataSet];
	SelTag = new String[NumOfMaxDataSet];
	SelMin = new String[NumOfMaxDataSet];
	SelMax = new String[NumOfMaxDataSet];

	InitialDate  = SD.InitialDate;
	SamplingTime = SD.SamplingTime;
	TagInfoDirectory = SD.TagInfoDirectory;
	System.out.println("**Initial Date(TrendGraph.java)-- :" + InitialDate);
	System.out.println("**Sampling Time(TrendGraph.java)- :" + SamplingTime);

	gcanvas.setInitialDate(InitialDate);
	gcanvas.setSamplingTime(SamplingTime);



//setFileDialogへの引渡し
	System.out.println("----" + TagInfoDirectory);
	sFD.setTagInfoDirectory(TagInfoDirectory);


} //end of constructor!!



public boolean handleEvent(Event evt){




//::::::::::::::::::::::::::::
//::: Menu [Start]
//::::::::::::::::::::::::::::

	if(evt.target instanceof MenuItem){
		if(evt.arg.equals("AllData Clear")){
			for(int i=0;i<NumOfMaxDataSet;i++){
				EraseData(i);
			}
		}
		if(evt.arg.equals("SetTiming")){
			System.out.println("SetTiming");
			gcanvas.ValueCaptureOn = 1;
		}

		if(evt.arg.equals("ValueCapture")){
			// A capture needs its start before its end; equal or reversed positions are only
			// reported.
			if(gcanvas.x1Capture >= gcanvas.x2Capture){
				System.out.println("SetTiming is incorrected.");
			}
			else{
				// Scales the canvas capture positions by DrawDataSize to get sample offsets in the
				// visible window, e.g. 0.2 and 0.6 of a 500-sample window give 100 and 300.
				x1Capture = (int)(DrawDataSize*gcanvas.x1Capture);
				x2Capture = (int)(DrawDataSize*gcanvas.x2Capture);
				System.out.println(""+x1Capture+"---"+x2Capture);
				ArrayValueCapture(x1Capture,x2Capture);
			}
		}
		if(evt.arg.equals("Exit")){
			hide();
		}
	}




//::::::::::::::::::::::::::::
//::: Button [Start]
//::::::::::::::::::::::::::::

	if(evt.target instanceof Button){
		if(evt.arg != null){
			System.out.println("Button Pushed " + evt.arg);
			if(evt.arg.equals("Scale1")){
				DrawDataSize=2900;
			}
			if(evt.arg.equals("Scale2")){
				DrawDataSize=2000;
			}
			if(evt.arg.equals("Scale3")){
				DrawDataSize=1500;
			}
			if(evt.arg.equals("Scale4")){
				DrawDataSize=1000;
			}
			if(evt.arg.equals("Scale5")){
				DrawDataSize=500;
			}
			if(evt.arg.equals("Scale6")){
				DrawDataSize=250;
			}
			if(evt.arg.equals("Scale7")){
				DrawDataSize=100;
			}
			if(evt.arg.equals("Scale8")){
				DrawDataSize=50;
			}
			if(evt.arg.equals("Scale9")){
				DrawDataSize=25;
			}
			if(evt.arg.equals("Scale10")){
				DrawDataSize=10;
			}

			if(evt.arg.equals("Save")){
				saveDialog();
			}

			if(evt.arg.equals("Load")){
				loadDialog();
			}
		}


		// Runs for every button, not only the scale ones. Each press rebuilds the draw buffer,
		// resets the scrollbar to 0 with range DataBufferSize minus DrawDataSize (e.g. 2970 − 500
		// = 2470), and redraws every loaded line.
		SetBufferSize(DataBufferSize,DrawDataSize);

		for(int i=0;i<NumOfMaxDataSet;i++){
			if(gcanvas.DataReadFlag[i] == 1){
				no = SD.SearchData(TIP[i].getTag());
				if(no != 99999){
					// Keeps the typed minimum and maximum; getMin and getMax throw if either field
					// is not a number.
					ReSetData(i,SD.data[no],TIP[i].getMin(),TIP[i].getMax(),
											scrollbar.getValue());
					// Shows the sample at the middle of the window, e.g. Initial 100 with 500
					// samples reads index 350.
					TIP[i].SetNowValue((float)SD.data[no][Initial+(int)(DrawDataSize*0.5)]);
				}
			}
		}

	}

//::::::::::::::::::::::::::::
//::: Checkbox checking [start]
//::::::::::::::::::::::::::::
	if(evt.target instanceof Checkbox){
		// The checkbox state arrives as a Boolean and is compared through its text; PanelNoFlag
		// was set by TagInfoPanel.action while the event passed up.
		if(String.valueOf(evt.arg).equals("true")){
			gcanvas.SetDisp(TagInfoPanel.PanelNoFlag);
		}
		if(String.valueOf(evt.arg).equals("false")){
			gcanvas.SetNonDisp(TagInfoPanel.PanelNoFlag);
		}
		return true;
	}

//::::::::::::::::::::::::::::
//::: Scrollbar :::
//::::::::::::::::::::::::::::

	if(evt.target instanceof Scrollbar){

		// The scroll value counts samples, so multiplying by SamplingTime gives the seconds to
		// shift from InitialDate, e.g. value 60 at SamplingTime 1 gives 60.
		offsetTime = new Integer(scrollbar.getValue()*SamplingTime);
		gcanvas.setInitialDate(CalcDate(InitialDate,offsetTime.longValue()));

		for(int i=0;i<NumOfMaxDataSet;i++){
			if(gcanvas.DataReadFlag[i] == 1){
				no = SD.SearchData(TIP[i].getTag());
				if(no != 99999){
					ReSetData(i,SD.data[no],TIP[i].getMin(),TIP[i].getMax(),
												scrollbar.getValue());
					TIP[i].SetNowValue((float)SD.data[no][Initial+(int)(DrawDataSize*0.5)]);
				}
			}
		}
		return true;
	}

//::::::::::::::::::::::::::::
//::: TextField [Start]
//::::::::::::::::::::::::::::

	if(evt.target instanceof TextField){
		if(evt.arg != null){
            // Applies the edited panels first and only then records their tags, so the next Enter
            // compares against what was just applied.
            PushEnterInTextField();
			GetTagName();
		}
		else{
			return super.handleEvent(evt);
		}
	}

	return true;

}

//ArrayCapture
public static String allCapture = new String("");
/**
 * Builds a tab-separated block: three header lines, a row of loaded tag names, then one row per
 * sample from startIndex up to but not including endIndex, each value read at Initial plus that
 * offset. The block is kept in allCapture and printed.
 */
public void ArrayValueCapture(int startIndex,int endIndex){
	allCapture="";
	offset = new Integer(Initial*startIndex*SamplingTime);
	allCapture = "InitialDate   :" + CalcDate(InitialDate,offset.longValue())+"\n";
	allCapture = allCapture + "DataNumber    :" + (endIndex-startIndex) + "\n";
	allCapture = allCapture + "SamplingTime  :" + SamplingTime + "\n";

//★Tagの処理
	for(int a=0;a<DataBufferSet;a++){
		if(gcanvas.DataReadFlag[a] == 1){
			no = SD.SearchData(TIP[a].getTag());
			if(no != 99999){
				allCapture = allCapture + TIP[a].getTag() + "\t";
			}
		}
	}
	allCapture = allCapture + "\n";

//★Valueの処理
	for(int j=startIndex;j<endIndex;j++){
		for(int k=0;k<DataBufferSet;k++){
			if(gcanvas.DataReadFlag[k] == 1){
				no = SD.SearchData(TIP[k].getTag());
				if(no != 99999){
					allCapture = allCapture + Float.toString((float)SD.data[no][Initial+j]) + "\t";
				}
			}
		}
		allCapture = allCapture +"\n";
	}

	System.out.println(allCapture);
}


/**
 * Snapshots the current tags into OldTag for the change test in PushEnterInTextField.
 */
public void GetTagName(){
	for(int i=0;i<NumOfMaxDataSet;i++){
		OldTag[i]=TIP[i].getTag();
	}
}

public void GetTagNameforSel(){
	for(int i=0;i<NumOfMaxDataSet;i++){
		SelTag[i]=TIP[i].getTag();
	}
}
public void GetMinforSel(){
	for(int i=0;i<NumOfMaxDataSet;i++){
		SelMin[i]=TIP[i].getMinString();
	}
}
public void GetMaxforSel(){
	for(int i=0;i<NumOfMaxDataSet;i++){
		SelMax[i]=TIP[i].getMaxString();
	}
}


//・機能1 タグ名が"" の場合、or該当データがない場合、Eraseする
//・機能2 タグ名が変化していない場合、入力された最小・最大値でデータを再設定する
//・機能3 タグ名が変化した場合、データの最小・最大値でデータを設定する
//・機能4 未読込のパネルにタグ名が入力された場合、データを設定する

	public void PushEnterInTextField(){
			// Within one pass, a newly loaded panel also enters the DataReadFlag != 0 branch,
			// because SetData has just set that flag, so its data is set a second time by the
			// unchanged- or changed-tag step.
			for(int i=0;i<NumOfMaxDataSet;i++){
//機能1: Eraseする
			if(TIP[i].getTag().equals("")){
				EraseData(i);
			}
			if(!TIP[i].getTag().equals("")){

//★機能4
			if(gcanvas.DataReadFlag[i] == 0){
				no = SD.SearchData(TIP[i].getTag());
				if(no != 99999){
					SetData(i,SD.data[no],SD.Min[no],SD.Max[no],
								scrollbar.getValue(),SD.Koumoku[no]);
				}//end of SearchData(): if
				else{
					System.out.println("TagName is mistaked!");
					// Erasing also blanks the tag field, so an unknown name does not stay in the
					// panel.
					EraseData(i);
				}
			}//end of DataReadFlag: if

//機能2：TagNameに変化がない場合、入力された最小・最大値で再設定する
		if(gcanvas.DataReadFlag[i] != 0){
			if(TIP[i].getTag().equals(OldTag[i])){
				no = SD.SearchData(TIP[i].getTag());
				if(no != 99999){
					System.out.println(no+" "+i);
					// Uses the minimum and maximum typed in the panel instead of the data's own
					// range.
					SetData(i,SD.data[no],TIP[i].getMin(),TIP[i].getMax(),
								scrollbar.getValue(),SD.Koumoku[no]);
				}//end of SearchData(): if
				else{
					System.out.println("TagName is mistaked!");
					EraseData(i);
				} //end of if doesn't have same TagName in DataReader Array
			} //end of TagName(equal)
//機能3：TagNameに変化があり、最大・最小を変える場合
			if(!TIP[i].getTag().equals(OldTag[i])){
				no = SD.SearchData(TIP[i].getTag());
				if(no != 99999){
					SetData(i,SD.data[no],SD.Min[no],SD.Max[no],
								scrollbar.getValue(),SD.Koumoku[no]);
				}//end of SearchData(): if
				else{
					System.out.println("TagName is mistaked!");
					EraseData(i);
				} //end of if doesn't have same TagName in DataReader Array
			} //end of TagName(non equal)

			}//end of DataReadFlag: if

		}
		}//end of TIP Panel for Loop
	} //end of PushEnterInTextField()


/**
 * Requires index plus DrawDataSize to stay within the source array; the scrollbar range set by
 * SetBufferSize keeps the scroll value inside that limit.
 */
public void SetData(int PanelNo,double data[],double max,double min,int index,String Koumoku){
		Initial = index;

		// this.data is one buffer shared by all panels and refilled on each call.
		for(int j=0;j<DrawDataSize;j++){
			this.data[j]=data[index+j];
		}
		gcanvas.DispFlag[PanelNo] = 1;
		gcanvas.DataReadFlag[PanelNo] = 1;
		gcanvas.SetTrendData(PanelNo,this.data,max,min);
		TIP[PanelNo].SetMin((float)max);
		TIP[PanelNo].SetMax((float)min);
		TIP[PanelNo].SetKoumoku(Koumoku);
	}

	String all = new String("");
	String filename;
	StringToFile STF;
	ReadTagInfoFile RTIF;


public void saveDialog(){

		// OpenSaveDialog returns null when no file is chosen.
		filename = sFD.OpenSaveDialog(this);

		GetTagNameforSel();
		GetMinforSel();
		GetMaxforSel();

		for(int i=0;i<NumOfMaxDataSet;i++){
			// One line per panel: tag, minimum and maximum separated by tabs.
			all = all+SelTag[i]+"\t"+SelMin[i]+"\t"+SelMax[i]+"\n";
		}

//ファイルに書き込み

		STF = new StringToFile(filename,all);


//Debug
		System.out.println(all);
		// Cleared so the next save starts from empty text instead of appending.
		all = "";

}

public void loadDialog(){

	filename = sFD.OpenLoadDialog(this);
	RTIF = new ReadTagInfoFile(filename);

//★ここでTagName/Min/Maxをセットする
	for(int i=0;i<DataBufferSet;i++){
		TIP[i].SetTag(RTIF.Tag[i]);
		System.out.println(RTIF.Tag[i]);
	}

	PushEnterInTextField();
	GetTagName();

	for(int i=0;i<DataBufferSet;i++){
		TIP[i].SetMin(RTIF.Min[i]);
		TIP[i].SetMax(RTIF.Max[i]);
	}

	PushEnterInTextField();
}

	public static  void main(String[] args){

		// Constructing the object is enough: the superclass constructor shows the window, and AWT
		// events drive the rest.
		new TrendGraph();

	}


}

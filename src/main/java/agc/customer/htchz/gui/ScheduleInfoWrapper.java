/*
 * Drives a panel that schedules when data is pulled from a time-series database: once over a
 * start–end range, at a fixed interval, or daily, weekly or monthly at a set hour and minute.
 * setDB reads the database's first and latest times and derives baseScale. setLayer then picks a
 * layer's sampling period and aligns the latest time to it; the rounding, step and count methods
 * depend on that period, which only setLayer assigns. The start and end dates live only as text in
 * two fields and are reparsed on every read. The BAction listener steps or rounds them,
 * dataCountDisplay clamps them and shows the sample count, and checkInformation leaves validated
 * values, or warningmsg, in fields for the caller.
 */
package agc.customer.htchz.gui;

import agc.tool.accessdatabase.dBProp;
import agc.tool.accessdatabase.dataNumberCounter;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScheduleInfoWrapper extends ScheduleInfo{

    /**
     * Earliest and latest database times; start and end dates are clamped into this range, and
     * lastDate is replaced by a layer-aligned time in setLayer and refresh.
     */
    Date initDate;
    Date lastDate;

    /**
     * Chosen by isMsec; the millisecond pattern appends :SSS, so field text must match the current
     * mode's pattern or getStartDate and getEndDate return null.
     */
    SimpleDateFormat secFormat;
    SimpleDateFormat msecFormat;
    dBProp dbprop = null;
    boolean isMsec = false;
    dataNumberCounter dnc;

    // Action Event管理クラス
    BAction baction;

    // 取り込みタイミングのベースとなる倍数（ミリ秒ベースの時計のためこれを元に取り込み開始時点を時報基準にする）
    int baseScale;

    // サンプリングタイム
    int samplingTime;

    // 取り込みタイミングを設定している層番号
    int selectedLayerNumber = 0;

    // デフォルトでは10,000個前の時点からスタートとする
    int defaultBufferSize = 10000;

    static final boolean debug = false;

    // 変数郡
    Date startDate;
    Date endDate;
    int constVal;
    int transferD;
    int transferH;
    int transferM;
    /**
     * Set to the message of the first failing check in checkInformation, checkTime or
     * checkMaxInterval; it is never cleared on success, so read it only after a false result.
     */
    String warningmsg;
    /**
     * Upper limit on sampling periods in one instant range; with a 1-second period, 10,000,000
     * samples is about 115.7 days.
     */
    int maxBufferSize = 10000000;

    /**
     * Fills the widgets first and only then registers listeners; no database is attached yet, so
     * the date methods must wait for setDB and setLayer.
     */
    public ScheduleInfoWrapper(){

	setup();

	setupActions();

    }

    public void setup(){

	hourTextField.setText("0");
	minTextField.setText("00");
	currentLabel.setText("");

	secFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	msecFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss:SSS");

	// Adds 32 entries, 1日 to 31日 followed by 月末 (month end) at index 31, so checkInformation's
	// transferD = index + 1 gives 1–31 for a day and 32 for month end.
	for(int i=0; i<32; i++){

	    if(i != 31)dateCombo.addItem((i+1) + "日");
	    else dateCombo.addItem("月末");

	}

	dnc = new dataNumberCounter();

    }

    public void setupActions(){

	baction = new BAction();

	instRB.addActionListener(baction);
	constRB.addActionListener(baction);
	everydayRB.addActionListener(baction);
	everyweekRB.addActionListener(baction);
	everymonthRB.addActionListener(baction);
	
	startBackButton.addActionListener(baction);
	startForwardButton.addActionListener(baction);
	endBackButton.addActionListener(baction);
	endForwardButton.addActionListener(baction);


	startTextField.addActionListener(baction);
	endTextField.addActionListener(baction);

    }

    /**
     * One listener for every radio button, step button and date field, matched by comparing the
     * event source; the null checks skip date actions when field text fails to parse, since the
     * ParsePosition form of parse returns null instead of throwing.
     */
    class BAction implements ActionListener{

	public void actionPerformed(ActionEvent e){

	    Object source = e.getSource();

	    // ラジオボタンと選択でインターフェースが変化する
	    if(source == instRB)setMode(0);
	    if(source == constRB)setMode(1);
	    if(source == everydayRB)setMode(2);
	    if(source == everyweekRB)setMode(3);
	    if(source == everymonthRB)setMode(4);

	    // 開始日時の変更
	    if(source == startBackButton && getStartDate() != null){

		setStartDateInText(backwardButtonActionPerformed(getStartDate()));
		dataCountDisplay();

	    }
	    if(source == startForwardButton && getStartDate() != null){

		setStartDateInText(forewardButtonActionPerformed(getStartDate()));
		dataCountDisplay();

	    }

	    // 終了日時の変更
	    if(source == endBackButton && getEndDate() != null){

		setEndDateInText(backwardButtonActionPerformed(getEndDate()));
		dataCountDisplay();

	    }
	    if(source == endForwardButton && getEndDate() != null){

		setEndDateInText(forewardButtonActionPerformed(getEndDate()));
		dataCountDisplay();

	    }


	    // 直接入力による変化

	    if(source == startTextField && getStartDate() != null){

		startTextFieldActionPerformed();

	    }
	    if(source == endTextField && getEndDate() != null){

		endTextFieldActionPerformed();

	    }

	}

    }

    /**
     * Index 0 is instant, 1 fixed interval, 2 daily, 3 weekly, 4 monthly; each case enables only
     * the widgets checkInformation reads for that mode, and other values change nothing.
     */
    public void setMode(int index){

	switch(index){

	case 0: isInstInfoSetting(true);
	    isAllCheckBoxSelected(false);
	    dateCombo.setEnabled(false);
	    isConstValSelected(false);
	    isTimeInfoSetting(false);
	    break;

	case 1: isInstInfoSetting(false);
 	    isAllCheckBoxSelected(false);
 	    dateCombo.setEnabled(false);
 	    isConstValSelected(true);
 	    isTimeInfoSetting(false);

	    break;
	case 2: isInstInfoSetting(false);
	    isAllCheckBoxSelected(false);
	    dateCombo.setEnabled(false);
	    isConstValSelected(false);
	    isTimeInfoSetting(true);
	    break;
	case 3: isInstInfoSetting(false);
	    isAllCheckBoxSelected(true);
	    dateCombo.setEnabled(false);
	    isConstValSelected(false);
	    isTimeInfoSetting(true);
	    break;
	case 4: isInstInfoSetting(false);
	    isAllCheckBoxSelected(false);
	    dateCombo.setEnabled(true);
	    isConstValSelected(false);
	    isTimeInfoSetting(true);
	    break;
	default:
	    break;
	
	}
	
    }

    // 即時データ取得関連の設定
    public void isInstInfoSetting(boolean b){

	// 取り込み開始日時の設定
	startTextField.setEnabled(b);
	startTextField.setEditable(b);
	endTextField.setEnabled(b);
	endTextField.setEditable(b);
	if(b)startTextField.setBackground(Color.white);
	else startTextField.setBackground(Color.lightGray);
	if(b)endTextField.setBackground(Color.white);
	else endTextField.setBackground(Color.lightGray);

	// ボタンの設定
	startForwardButton.setEnabled(b);
	startBackButton.setEnabled(b);

	endForwardButton.setEnabled(b);
	endBackButton.setEnabled(b);
	
    }

    public void isConstValSelected(boolean b){

	// 取り込みタイミングの設定
	constValTextField.setEnabled(b);
	constValTextField.setEditable(b);
	if(b)constValTextField.setBackground(Color.white);
	else constValTextField.setBackground(Color.lightGray);

    }

    public void isAllCheckBoxSelected(boolean b){
	
	// 取り込み曜日の設定
	mondayCB.setEnabled(b);
	tuesdayCB.setEnabled(b);
	wednesdayCB.setEnabled(b);
	thursdayCB.setEnabled(b);
	fridayCB.setEnabled(b);
	saturdayCB.setEnabled(b);
	sundayCB.setEnabled(b);

    }

    // 通過操作時刻の設定

    public void isTimeInfoSetting(boolean b){

	hourTextField.setEnabled(b);
	minTextField.setEnabled(b);

	if(b){

	    hourTextField.setBackground(Color.white);
	    minTextField.setBackground(Color.white);

	}
	else {

	    hourTextField.setBackground(Color.lightGray);
	    minTextField.setBackground(Color.lightGray);

	}

    }

    /**
     * Must precede setLayer and any date method: it supplies the database range and isMsec, which
     * picks the text format for both date fields.
     */
    public void setDB(dBProp dbp){

	dbprop = dbp;
	isMsec = dbp.isMsec;
	initDate = dbprop.startDateOfDataBase;
	lastDate = dbprop.latestDateOfDataBase;

	setBaseScale();

    }

    /**
     * Derives baseScale from layer 0's sampling period as the place value of its lowest nonzero
     * decimal digit, in milliseconds. For 60 the loop takes 10 and leaves 0, giving 10,000 ms; for
     * 15 it takes 10, leaves 5, then takes 1, giving 1,000 ms.
     */
    public void setBaseScale(){

	int sampleT = dbprop.getSamplingTime()[0];

	do{

	    // Digit count of sampleT, e.g. 2 for 60, so baseScale becomes 10 to the power (digits -
	    // 1), the place value of the leading digit.
	    int l = (int)Math.floor(Math.log(sampleT)/Math.log(10) + 1);
	    baseScale = (int)(Math.pow(10, l) / 10);

	    sampleT = sampleT - (sampleT / baseScale)*baseScale;

	}while(sampleT > 0);

	// Converts to milliseconds, because Date times and every truncation by baseScale are in
	// milliseconds.
	baseScale *= 1000;

    }

    /**
     * Proposes a range ending at lastDate and starting defaultBufferSize layer-0 periods earlier,
     * or at initDate if that is later; with a 1-second period the start is 10,000 s, about 2.8
     * hours, back.
     */
    public void initInstantDate(){

	Date d = new Date();
	// The long cast comes first so the whole product is computed in long and cannot overflow int.
	d.setTime(lastDate.getTime() - (long)dbprop.samplingTimeOfLayer[0]*1000*defaultBufferSize);

	if(isMsec){

	    if(d.getTime() > initDate.getTime())  setStartDateInText(dbprop.checkNormalToMsec(d));
	    else setStartDateInText(dbprop.checkNormalToMsec(initDate));
	    setEndDateInText(dbprop.checkNormalToMsec(lastDate));

	}
	else{

	    if(d.getTime() > initDate.getTime())  setStartDateInText(d);
	    else setStartDateInText(initDate);
	    setEndDateInText(lastDate);
	    
	}

	dataCountDisplay();

    }

    /**
     * Rewrites both fields with rounded dates clamped into initDate..lastDate, then in instant
     * mode shows (end - start) / period + 1 samples; 10:00:00 to 10:10:00 at 60 s gives 600 / 60 +
     * 1 = 11. In other modes, or with a missing date, the count is blanked by passing -1.
     */
    public void dataCountDisplay(){

	/* 開始、終了日時を設定 */

 	if(getStartDate() != null){

	    if(isMsec){
	    	Date d = getRoundedDate(dbprop.checkMsecToNormal(getStartDate()));
	    	if(d.getTime() > lastDate.getTime())setStartDateInText(dbprop.checkNormalToMsec(lastDate));
	    	else if(d.getTime() < initDate.getTime())setStartDateInText(dbprop.checkNormalToMsec(initDate));
		else setStartDateInText(dbprop.checkNormalToMsec(d));

	    }else{
	    	Date d = getRoundedDate(getStartDate());
	    	if(d.getTime() > lastDate.getTime())setStartDateInText(lastDate);
	    	else if(d.getTime() < initDate.getTime())setStartDateInText(initDate);
	    	else setStartDateInText(d);
	    }

	}
	else { startTextField.setText(""); }

	if(getEndDate() != null){

	    if(isMsec){

		Date d = getRoundedDate(dbprop.checkMsecToNormal(getEndDate()));
		if(d.getTime() > lastDate.getTime())setEndDateInText(dbprop.checkNormalToMsec(lastDate));
		else if(d.getTime() < initDate.getTime())setEndDateInText(dbprop.checkNormalToMsec(initDate));
		else setEndDateInText(dbprop.checkNormalToMsec(d));
		
	    }
	    else{

		Date d = getRoundedDate(getEndDate());	    
		if(d.getTime() > lastDate.getTime())setEndDateInText(lastDate);
		else if(d.getTime() < initDate.getTime())setEndDateInText(initDate);
		else setEndDateInText(d);

	    }
	    
	}
	else { endTextField.setText(""); }

	/* サンプリング回数の表示　*/
	
	if(getStartDate() != null && getEndDate() != null && instRB.isSelected()){

	    
	    if(isMsec){

		Date s = dbprop.checkMsecToNormal(getStartDate());
		Date e = dbprop.checkMsecToNormal(getEndDate());

		if(s.getTime() > e.getTime())setStartDateInText(dbprop.checkMsecToNormal(e));

	    }else{

		Date s = getStartDate();
		Date e = getEndDate();

		// A start after the end is pulled back to the end, so the count below is never negative.
		if(s.getTime() > e.getTime())setStartDateInText(e);

	    }
	    
	    Date d2 = dbprop.checkMsecToNormal(getEndDate());
	    Date d1 = dbprop.checkMsecToNormal(getStartDate());
	    int num = 0;

	    if(d2 != null && d1 != null){
		
		// Whole seconds; any sub-second remainder is dropped before dividing by the period.
		int diff = (int)((d2.getTime() - d1.getTime())/1000);

		// A negative layer number falls back to layer 0's period; otherwise the period chosen in
		// setLayer is used.
		if(selectedLayerNumber < 0)num = diff / dbprop.getSamplingTime()[0];
		else num = diff / samplingTime;

		// The +1 counts both endpoints, so equal start and end show one sample.
		setDataNumberInText(num+1);

	    }

	}
	else setDataNumberInText(-1);

    }

    /**
     * Adds one sampling period and snaps the result with getRoundedDate; when isMsec the date
     * passes through checkMsecToNormal before the step and checkNormalToMsec after.
     */
    private Date forewardButtonActionPerformed(Date orgdate){

	Date date = orgdate;
	Date d;

	if(dbprop.isMsec)date = dbprop.checkMsecToNormal(date);

	date.setTime(date.getTime()+samplingTime*1000);
	d = getRoundedDate(date);

	if(dbprop.isMsec)return dbprop.checkNormalToMsec(d);

	return d;

    }

    /**
     * Mirror of the forward step, subtracting one period before rounding.
     */
    private Date backwardButtonActionPerformed(Date orgdate){

	Date date = orgdate;
	Date d;

	if(dbprop.isMsec)date = dbprop.checkMsecToNormal(date);
	date.setTime(date.getTime()-samplingTime*1000);
	d = getRoundedDate(date);

	if(dbprop.isMsec)return dbprop.checkNormalToMsec(d);

	return d;

    }

    /**
     * Enter in the start field snaps the typed date to the nearest sampling instant before the
     * range is rechecked.
     */
    private void startTextFieldActionPerformed(){

	if(dbprop.isMsec){

	    Date d =getRoundedDate(dbprop.checkMsecToNormal(getStartDate()));
	    setStartDateInText(dbprop.checkNormalToMsec(d));

	}else{

	    setStartDateInText(getRoundedDate(getStartDate()));

	}

	dataCountDisplay();

    }

    private void endTextFieldActionPerformed(){

	if(dbprop.isMsec){

	    Date d =getRoundedDate(dbprop.checkMsecToNormal(getEndDate()));
	    setEndDateInText(dbprop.checkNormalToMsec(d));

	}else{

	    setEndDateInText(getRoundedDate(getEndDate()));

	}

	dataCountDisplay();

    }


    /**
     * A negative value shows the label with no number, which is how dataCountDisplay and
     * removeAllInfo blank the count.
     */
    public void setDataNumberInText(int i){

	if(i<0)numberOfDataLabel.setText("サンプリング個数　=");
	else numberOfDataLabel.setText("サンプリング個数　=　" + i);

    }

    public void setStartDateInText(Date d){

	if(isMsec)startTextField.setText(msecFormat.format(d));
	else startTextField.setText(secFormat.format(d));

    }
    public void setEndDateInText(Date d){

	if(isMsec)endTextField.setText(msecFormat.format(d));
	else endTextField.setText(secFormat.format(d));

    }

    /**
     * Reparses the field on every call with the current mode's pattern, returning a new Date;
     * non-matching text yields null, which callers treat as no date.
     */
    public Date getStartDate(){

	if(isMsec)return msecFormat.parse(startTextField.getText(), new ParsePosition(0));
	else return secFormat.parse(startTextField.getText(), new ParsePosition(0));

    }

    public Date getEndDate(){

	if(isMsec)return msecFormat.parse(endTextField.getText(), new ParsePosition(0));
	else return secFormat.parse(endTextField.getText(), new ParsePosition(0));

    }

    /**
     * Resets the panel to its empty state and detaches the database, so refresh does nothing until
     * setDB is called again.
     */
    public void removeAllInfo(){

	setDataNumberInText(-1);
	startTextField.setText("");
	endTextField.setText("");
	constValTextField.setText("");
	hourTextField.setText("0");
	minTextField.setText("00");

	dbprop = null;
	selectedLayerNumber = 0;

    }

    /**
     * Requires setDB first; stores the layer's period for the rounding, step and count methods,
     * and aligns lastDate from its current value, which refresh reloads from the database before
     * aligning.
     */
    public void setLayer(int i){

	selectedLayerNumber = i;
	samplingTime = dbprop.samplingTimeOfLayer[selectedLayerNumber];

	lastDate = getLastDateAtEachLayer(initDate, lastDate, samplingTime);

    }

    /**
     * Finds the latest sampling instant of period sampleT counted from init, for the given latest
     * time; layer 0 returns the nearest instant, other layers test one period past it. With init
     * 00:00:00, last 00:02:05, sampleT 60 and baseScale 10,000: round(125 / 60) = 2, 00:03:00 is
     * after last, so the result is 00:01:00.
     */
    public Date getLastDateAtEachLayer(Date init, Date last, int sampleT){

	Date date = null;
	// Drops milliseconds so both times are compared at whole seconds.
	long lastTime = last.getTime()/1000*1000;

	long time = Math.round(((lastTime-((init.getTime()/1000)*1000))/1000.0)/sampleT);

	if(selectedLayerNumber == 0){

	    date = new Date(init.getTime()+time*sampleT*1000);

	}
	else{

	    date = new Date(init.getTime()+(time+1)*sampleT*1000);

	    // If the candidate, cut to a multiple of baseScale, is not after last, the nearest instant
	    // itself is used instead of the one before it.
	    if(lastTime < (date.getTime()/baseScale)*baseScale){
		
		date.setTime(init.getTime()+(time-1)*sampleT*1000);

	    }else{

		date.setTime(init.getTime()+time*sampleT*1000);

	    }

	}

	return date;

    }

    /**
     * Same search for layer i using the initDate field; layer 0 returns last unchanged.
     */
    public Date getLastDateAtEachLayer(Date last, int i){

	if(i== 0)return last;

	long lastTime = last.getTime()/1000*1000;

	long time = Math.round(((lastTime-((initDate.getTime()/1000)*1000))/1000.0)/dbprop.samplingTimeOfLayer[i]);

	// 階層iの時間を最も近いlast判定からiの時間だけ引いた時点にまでさかのぼり、さらにそれをlastよりも未来かどうかを判定している
	Date d = new Date(initDate.getTime()+(time+1)*dbprop.samplingTimeOfLayer[i]*1000);
	
	if(lastTime < (d.getTime()/baseScale)*baseScale){
	    
	    d.setTime(initDate.getTime()+(time-1)*dbprop.samplingTimeOfLayer[i]*1000);

	}else{

	    d.setTime(initDate.getTime()+time*dbprop.samplingTimeOfLayer[i]*1000);

	}

	// Falls back to initDate when time - 1 lands before it, as happens when last lies within about
	// one period of initDate; both sides are cut to baseScale first.
	if((d.getTime()/baseScale) * baseScale < (initDate.getTime()/baseScale) * baseScale)d = initDate;

	return d;
	
    }

    // 開始日時を最大層の周期に合わせる
    public void setProperDateAtMaxLayer(){

	// The top layer is the last index of dataDirectoryOfLayer; the start date is aligned to its
	// period by the same step-back rule as getLastDateAtEachLayer.
	int maxLayerTime = dbprop.samplingTimeOfLayer[dbprop.dataDirectoryOfLayer.length-1];

	long startTime = getStartDate().getTime()/1000*1000;

	long time = Math.round(((startTime-((initDate.getTime()/1000)*1000))/1000.0)/maxLayerTime);

	Date date = new Date(initDate.getTime()+(time+1)*maxLayerTime*1000);

	if(startTime < (date.getTime()/baseScale)*baseScale){

	    date.setTime(initDate.getTime()+(time-1)*maxLayerTime*1000);

	}
	else{

	    date.setTime(initDate.getTime()+time*maxLayerTime*1000);

	}

	if((date.getTime()/baseScale) * baseScale < (initDate.getTime()/baseScale) * baseScale)date = initDate;

	// Prints the chosen date to standard output on every call.
	System.out.println("poper date at max layer:\t"+date);

	setStartDateInText(date);

	Date d = null;
	
    }

    /**
     * Snaps a date to the nearest sampling instant counted from initDate, after cutting both times
     * to multiples of baseScale. With initDate 00:00:00, samplingTime 60 and baseScale 10,000,
     * 00:02:37 becomes 00:02:30, and 150 / 60 = 2.5 rounds to 3, giving 00:03:00.
     */
    public Date getRoundedDate(Date date){

	Date init = initDate;
	long init2 = (init.getTime()/baseScale)*baseScale;
	long date2 = (date.getTime()/baseScale)*baseScale;
	int time = (int)Math.round(((date2 - init2)/1000.0)/samplingTime);

	// The offset is added to the uncut initDate, and the long cast keeps the millisecond product
	// from overflowing int.
	return new Date(initDate.getTime()+(long)samplingTime*time*1000);

    }

    /**
     * Index 1 is Sunday through 7 Saturday, the numbering of java.util.Calendar's DAY_OF_WEEK
     * constants; index 0 is never written and stays false.
     */
    boolean[] weekjudge = new boolean[8];

    /**
     * Checks only the selected mode and stores its values in fields; the first failure sets
     * warningmsg and returns false. startDate and endDate are read from the fields whatever the
     * mode.
     */
    public boolean checkInformation(){

	// 基本設定

	startDate = getStartDate();
	endDate = getEndDate();

	// 即時データの取得指定がある場合

	if(instRB.isSelected()){

	    // 開始日時、終了日時の確認
	    if(startDate == null){

		warningmsg = "取込み開始日時が指定されていません";
		return false;
		
	    }

	    if(endDate == null){
		
		warningmsg = "取込み終了日時が指定されていません";
		return false;
		
	    }

	    // Converted before comparing with initDate and lastDate.
	    if(isMsec){

		startDate = dbprop.checkMsecToNormal(startDate);
		endDate = dbprop.checkMsecToNormal(endDate);

	    }

	    if(startDate.getTime() < initDate.getTime()){

		warningmsg = "データベース先頭日時以前は指定できません";
		return false;
		
	    }

	    if(endDate.getTime() > lastDate.getTime()){

		warningmsg = "データベース最終日時以降は指定できません";
		return false;
		
	    }

	    if(startDate.getTime() > endDate.getTime()){

		warningmsg = "取込み開始日時が終了日時より後です";
		return false;
		
	    }

	    // 取り込み最大設定値

	    int sampleSize = (int)((endDate.getTime()-startDate.getTime())/1000) / samplingTime;

	    if(sampleSize > maxBufferSize){

		warningmsg = "１度に取り出せるデータは "+maxBufferSize+" 個までです";
		return false;

	    }

	}

	// 反復取り込みの指定がある場合

	else if(constRB.isSelected()){

	    try{constVal = Integer.parseInt(constValTextField.getText());}
	    catch(NumberFormatException ex){

		warningmsg = "数値を入力してください";
		return false;
		
	    }

	    // In millisecond mode the entered interval is multiplied by 1000 before comparing with the
	    // sampling period.
	    if(isMsec){

		if( constVal * 1000 < samplingTime){

		    warningmsg = "変換のタイミングを収録周期より短く指定しています";
		    return false;

		}

	    }
	    else{

		if( constVal < samplingTime){

		    warningmsg = "変換のタイミングを収録周期より短く指定しています";
		    return false;

		}
		
	    }
	    

	}

	else if(everydayRB.isSelected()){

	    if(!checkTime())return false;

	}

	else if(everyweekRB.isSelected()){

	    // Each weekly check overwrites indexes 1 to 7, so no selection from an earlier call
	    // survives.
	    weekjudge[1] = sundayCB.isSelected();
	    weekjudge[2] = mondayCB.isSelected();
	    weekjudge[3] = tuesdayCB.isSelected();
	    weekjudge[4] = wednesdayCB.isSelected();
	    weekjudge[5] = thursdayCB.isSelected();
	    weekjudge[6] = fridayCB.isSelected();
	    weekjudge[7] = saturdayCB.isSelected();


	    boolean judge = false;

	    for(int i=0; i<weekjudge.length; i++)
		if(weekjudge[i])judge = true;
	    
	    if(judge == false){

		warningmsg = "曜日が選択されていません";
		return false;
	    }

	    if(!checkTime())return false;

	}

	else if(everymonthRB.isSelected()){

	    // Index 0 to 30 maps to days 1 to 31, and index 31, the month-end entry, to 32.
	    transferD = dateCombo.getSelectedIndex()+1;

	    if(!checkTime())return false;

	}

	return true;

    }

    /**
     * Accepts hour 0–23 and minute 0–59, leaving them in transferH and transferM; empty or
     * non-numeric text fails the parse and sets the number prompt.
     */
    public boolean checkTime(){

	try{

	    transferH = Integer.parseInt(hourTextField.getText());

	}catch(NumberFormatException ex){

	    warningmsg = "数値を入力してください";
	    return false;

	}

	try{

	    transferM = Integer.parseInt(minTextField.getText());

	}catch(NumberFormatException ex){

	    warningmsg = "数値を入力してください";
	    return false;

	}

	if(transferH < 0 || transferM < 0){

	    warningmsg = "時間が不適切です";

	    return false; 

	}

	if(transferH > 23){

	    warningmsg = "時間が不適切です";

	    return false; 

	}
	
	if(transferM > 59){

	    warningmsg = "時間が不適切です";

	    return false; 

	}

	return true;

    }

    /**
     * Reads constVal stored by checkInformation, so it is meaningful only after that returned true
     * in fixed-interval mode; the interval must be at least the top layer's period.
     */
    public boolean checkMaxInterval(){

	if(constRB.isSelected()){

	    if(isMsec){

		if( constVal * 1000 < dbprop.samplingTimeOfLayer[dbprop.dataDirectoryOfLayer.length-1]){

		    warningmsg = "書込みの間隔を最上位階層の周期 "+dbprop.samplingTimeOfLayer[dbprop.dataDirectoryOfLayer.length-1]+" ミリ秒より短く指定しています";
		    return false;

		}

	    }else{

		if( constVal < dbprop.samplingTimeOfLayer[dbprop.dataDirectoryOfLayer.length-1]){

		    warningmsg = "書込みの間隔を最上位階層の周期 "+dbprop.samplingTimeOfLayer[dbprop.dataDirectoryOfLayer.length-1]+" 秒より短く指定しています";
		    return false;

		}

	    }

	}

	return true;

    }

    /**
     * Always uses the seconds pattern, whatever isMsec is.
     */
    public void setCurrentTime(Date d){
	
	currentLabel.setText(secFormat.format(d));

    }

    /**
     * True when the range spans at least one sampling period; the 1000L keeps the product in long.
     */
    public boolean checkDate(){

	Date s = getStartDate();
	Date e = getEndDate();

	if(e.getTime() - s.getTime() < samplingTime*1000L)return false;

	return true;

    }

    /**
     * Reloads the database times, realigns lastDate to the current layer's period and reclamps
     * both fields; exceptions from loadTimeInfo propagate to the caller.
     */
    public void refresh()throws Exception{

	if(dbprop != null && dbprop.isDBSelected){

	    dbprop.loadTimeInfo();

	    initDate = dbprop.startDateOfDataBase;
	    lastDate = dbprop.latestDateOfDataBase;

	    lastDate = getLastDateAtEachLayer(initDate, lastDate, samplingTime);

 	    dataCountDisplay();

	}

    }

}

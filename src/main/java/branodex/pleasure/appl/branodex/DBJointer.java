/*
 * Merges two databases read from folders into one output database made of ordered parts: a header
 * that carries both tag sets and the combined period, followed by time slices cut from the two
 * inputs. Callers load slots 0 and 1 with openDB, which also computes the output period once both
 * are present, may then set the output folder and name, and finally call execute. execute checks
 * that the sampling periods match, builds the parts according to how the two periods overlap, asks
 * the user to confirm the period and size, and passes the list to DBVecWriter. The parts list and
 * the output dates are shared state that is rebuilt on each run.
 */
package branodex.pleasure.appl.branodex;

import branodex.common.DBCommand;
import branodex.common.StaticMethod;
import branodex.pleasure.database.DBException;
import branodex.pleasure.database.EXPleasureDB;
import branodex.pleasure.database.LayerDataInfoItem;
import branodex.pleasure.database.PleasureDB;
import branodex.pleasure.database.ScaleButtonInfoItem;
import branodex.pleasure.dboperator.DBReader;
import branodex.pleasure.dboperator.DBVecWriter;

import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JOptionPane;

public class DBJointer extends DBCommand{

    /**
     * Input slots 0 and 1. A slot stays null until openDB reads it successfully, and every joint
     * step assumes both slots are set.
     */
    private EXPleasureDB[] sourceDB;

    /**
     * Header part built by makeHeaderDB. Its adjusted end date closes the last slice in each split
     * method.
     */
    EXPleasureDB headerDB;

    /**
     * Parts in write order. Index 0 is always the header, which lastConfirm relies on.
     */
    private Vector partsDB;

    /**
     * Combined output period. It is set only when both slots are loaded and cleared to null
     * otherwise.
     */
    private Date outputStartDate,outputEndDate;

    private String outDBFolder,outDBName;

    private String applicationTitle;

    StaticMethod SM;

    public DBJointer(){
	sourceDB = new EXPleasureDB[2];
	// Both slots start empty, so the loaded checks in openDB and in the setters fail until two
	// reads succeed.
	sourceDB[0] = sourceDB[1] = null;

	partsDB = new Vector();

    }

    public void setApplicationTitile(String val) {
	this.applicationTitle = val;
    }

    /**
     * Reads the folder into slot sourceNo, which must be 0 or 1, and returns true on success. A
     * read error is shown in a dialog and leaves the slot null, so a failed reload also drops a
     * database that was loaded earlier.
     */
    public boolean openDB(String dbFolderPath,int sourceNo){
	if(!(( 0 <= sourceNo) && (sourceNo <= 1))) return false;
	if(dbFolderPath == null) return false;

	boolean res = false;

	DBReader dbReader = new DBReader();
	sourceDB[sourceNo] = new EXPleasureDB();

	boolean readResult = true;
	try{
	    dbReader.read(dbFolderPath,sourceDB[sourceNo]);
	}catch(DBException e){
	    JOptionPane.showMessageDialog(null,e.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);
	    readResult = false;
	}
	if(readResult){

	    // The output period needs both inputs. Loading only one clears any earlier period.
	    if((sourceDB[0] != null) && (sourceDB[1] != null)){
		setOutputTerm();
	    }else{
		outputStartDate = outputEndDate = null;
	    }

	    SM.setDateParseType(sourceDB[sourceNo].getTimeUnitType());	    
	    res = true;
	}else{
	    sourceDB[sourceNo] = null;
	}

	return res;
    }

    public void setOutDBFolder(String dbfolder){
	if(dbfolder == null) return;
	// Ignored until both slots are loaded. The folder is set on both sources before makePartsDB
	// clones parts from them.
	if((sourceDB[0] == null) || (sourceDB[1] == null)) return;

	outDBFolder = dbfolder;
	sourceDB[0].setDBFolder(dbfolder);
	sourceDB[1].setDBFolder(dbfolder);
    }

    public void setOutDBName(String dbName){
	if(dbName == null) return;
	// Same rule as setOutDBFolder: it is ignored until both slots are loaded, then applied to both
	// sources.
	if((sourceDB[0] == null) || (sourceDB[1] == null)) return;

	outDBName = dbName;
	sourceDB[0].setName(dbName);
	sourceDB[1].setName(dbName);

    }

    public void execute() throws DBException{
	// The order matters: checks, then parts, then confirmation. Cancelling after makePartsDB
	// leaves the built parts in partsDB without writing them.
	if(!enableJoint()) return;

	sourceDB[1].getInputDataFolder();
	sourceDB[1].getSourceConfigFolder();

	makePartsDB();

	if(!lastConfirm()) return;

	execute(partsDB);
    }

    /**
     * Rebuilds partsDB from scratch, header first. The slices come from clones db_a (slot 0) and
     * db_c (slot 1), and the split method is chosen by comparing range a of slot 0 with range b of
     * slot 1, each as [start, adjusted end] in milliseconds.
     */
    public void makePartsDB() throws DBException{
	partsDB.clear();

	headerDB = makeHeaderDB();
	partsDB.add(headerDB);

	long[] a = new long[2];
	long[] b = new long[2];

	a[0] = sourceDB[0].layerDataInfo.getStartDate().getTime();
	a[1] = sourceDB[0].layerDataInfo.getAdjustEndDate().getTime();

	b[0] = sourceDB[1].layerDataInfo.getStartDate().getTime();
	b[1] = sourceDB[1].layerDataInfo.getAdjustEndDate().getTime();

	EXPleasureDB db_a = (EXPleasureDB)sourceDB[0].createClone();
	EXPleasureDB db_c = (EXPleasureDB)sourceDB[1].createClone();

	sourceDB[0].pleasureDat.getLayerDataCount(1);
	db_a.pleasureDat.getLayerDataCount(1);

	SM.chDate2Str(sourceDB[0].layerDataInfo.getStartDate());
	SM.chDate2Str(sourceDB[0].layerDataInfo.getEndDate());
	SM.chDate2Str(db_a.layerDataInfo.getStartDate());
	db_a.layerDataInfo.getEndDate();
	SM.chDate2Str(db_a.layerDataInfo.getEndDate());
	SM.chDate2Str(db_c.layerDataInfo.getStartDate());
	SM.chDate2Str(db_c.layerDataInfo.getEndDate());

	// 二つの入力期間の前後・重なり方に応じて分割方法を選ぶ
	if(a[0] < b[0]){
	    // a starts first. Example: a=[0,100], b=[50,200]. 100 is not below 50 but is below 200, so
	    // a overlaps the start of c and c ends later, which gives ab_ac_cb(db_a, db_c).
	    if(a[1] < b[0]){
		ab_b_cb(db_a,db_c);
	    }else if(a[1] < b[1]){
		ab_ac_cb(db_a,db_c);
	    }else{
		// a ends at or after b, so c lies within a.
		ab_ac_ab(db_a,db_c);
	    }
	}else if(a[0] < b[1]){
	    if(a[1] < b[1]){
		ab_ac_ab(db_c,db_a);
	    }else{
		ab_ac_cb(db_c,db_a);
	    }
	}else{
	    // a starts at or after the adjusted end of b, so c comes entirely first.
	    ab_b_cb(db_c,db_a);
	}


    }

    /**
     * Handles db_c lying inside db_a. Four parts are added: a before c, the own tags of a during
     * the range of c, c over its own range appended into the same period, and a after c up to the
     * end of the header.
     */
    private void ab_ac_ab(EXPleasureDB db_a,EXPleasureDB db_c)
	throws DBException{

	Date a_start = db_a.layerDataInfo.getStartDate();
	db_a.layerDataInfo.getEndDate();
	Date c_start = db_c.layerDataInfo.getStartDate();
	Date c_end = db_c.layerDataInfo.getEndDate();

	long samplingTime = db_a.getSampleingTimeMsec();


	// db_a_only : 入力db_aのうちdb_cに無いタグのみを扱う複製
	EXPleasureDB db_a_only = (EXPleasureDB)db_a.createClone();


	// partsDB.add(2) : 入力db_aのaからcの直前まで
	EXPleasureDB db_a0 = (EXPleasureDB)db_a.createClone();
	// db_a0 gets the tags of c as added data, so its slice has the full tag set. It ends one
	// sampling period before c_start: with c_start at 60000 ms and 1000 ms sampling, it ends at
	// 59000, so no sample time repeats.
	addBlankTag(db_a0,db_c,false);
	db_a0.layerDataInfo.setStartDate(a_start);
	Date db_a0End = new Date(c_start.getTime() - samplingTime);
	db_a0.layerDataInfo.setEndDate(db_a0End);
	partsDB.add(db_a0);


	// partsDB.add(3) : 入力db_aのうちcからc_endまでをab_onlyから切り出し
	destOnlyBlock(db_a_only,db_c,true);
	// db_a_only was cloned before any tag change, so destOnlyBlock trims it to the tags absent
	// from db_c. Both this part and db_c_ac span the range of c with append set.
	db_a_only.layerDataInfo.setStartDate(c_start);
	db_a_only.layerDataInfo.setEndDate(c_end);
	partsDB.add(db_a_only);



	// partsDB.add(4) : 入力db_cのうちcからc_endまでを追記
	EXPleasureDB db_c_ac = (EXPleasureDB)db_c.createClone();
	db_c_ac.layerDataInfo.setStartDate(c_start);
	db_c_ac.layerDataInfo.setEndDate(c_end);
	db_c_ac.layerStructFactory.setAppendAllFiles(true);
	partsDB.add(db_c_ac);



	// partsDB.add(5) : 入力db_aのうちc_endから後半
	addBlankTag(db_a,db_c,true);
	// The last slice resumes one sampling period after c_end and runs to the adjusted end of the
	// header rather than to the own end of db_a.
	db_a.layerDataInfo.setStartDate(new Date(c_end.getTime() + samplingTime));
	db_a.layerDataInfo.setEndDate(headerDB.layerDataInfo.getAdjustEndDate());
	partsDB.add(db_a);

    }

    /**
     * Handles db_a starting first and db_c ending later. The parts are db_a before c_start, the
     * own tags of db_a and then db_c appended over c_start to a_end, and finally db_c from after
     * a_end to the end of the header.
     */
    private void ab_ac_cb(EXPleasureDB db_a,EXPleasureDB db_c)
	throws DBException{
	Date a_start = db_a.layerDataInfo.getStartDate();
	Date a_end = db_a.layerDataInfo.getEndDate();
	Date c_start = db_c.layerDataInfo.getStartDate();
	db_c.layerDataInfo.getEndDate();
	long samplingTime = db_a.getSampleingTimeMsec();

	SM.chDate2Str(db_a.layerDataInfo.getStartDate());
	SM.chDate2Str(db_a.layerDataInfo.getEndDate());
	SM.chDate2Str(db_c.layerDataInfo.getStartDate());
	SM.chDate2Str(db_c.layerDataInfo.getEndDate());

	// db_a_only : 入力db_aのうちdb_cに無いタグのみを扱う複製
	EXPleasureDB db_a_only = (EXPleasureDB)db_a.createClone();


	// partsDB.add(2) : 入力db_aのaからcの直前まで
	addBlankTag(db_a,db_c,false);
	// db_a_only was cloned before addBlankTag gave db_a the tags of db_c, so destOnlyBlock later
	// keeps only tags that db_a had originally.
	db_a.layerDataInfo.setStartDate(a_start);
	db_a.layerDataInfo.setEndDate(new Date(c_start.getTime() - samplingTime));
	partsDB.add(db_a);

	SM.chDate2Str(db_a.layerDataInfo.getStartDate());
	SM.chDate2Str(db_a.layerDataInfo.getEndDate());

	// partsDB.add(3) : 入力db_aのうちcからa_endまでをab_onlyから切り出し
	destOnlyBlock(db_a_only,db_c,true);
	db_a_only.layerDataInfo.setStartDate(c_start);
	db_a_only.layerDataInfo.setEndDate(a_end);
	partsDB.add(db_a_only);

	SM.chDate2Str(db_a_only.layerDataInfo.getStartDate());
	SM.chDate2Str(db_a_only.layerDataInfo.getEndDate());


	// partsDB.add(4) : 入力db_cのうちcからa_endまでを追記
	EXPleasureDB db_c_ac = (EXPleasureDB)db_c.createClone();
	db_c_ac.layerDataInfo.setStartDate(c_start);
	db_c_ac.layerDataInfo.setEndDate(a_end);
	db_c_ac.layerStructFactory.setAppendAllFiles(true);
	partsDB.add(db_c_ac);


	SM.chDate2Str(db_c_ac.layerDataInfo.getStartDate());
	SM.chDate2Str(db_c_ac.layerDataInfo.getEndDate());


	// partsDB.add(5) : 入力db_cのうちa_endから後半
	addBlankTag(db_c,db_a,true);
	// From here on, db_c carries the tags of db_a as well, matching the header, which lists both
	// tag sets.
	db_c.layerDataInfo.setStartDate(new Date(a_end.getTime() + samplingTime));
	db_c.layerDataInfo.setEndDate(headerDB.layerDataInfo.getAdjustEndDate());
	partsDB.add(db_c);

	SM.chDate2Str(db_c.layerDataInfo.getStartDate());
	SM.chDate2Str(db_c.layerDataInfo.getEndDate());


	db_a.layerDataInfo.getLayerDataCountFromDate(1);

	db_c_ac.layerDataInfo.getLayerDataCountFromDate(1);

	db_c.layerDataInfo.getLayerDataCountFromDate(1);
    }

    /**
     * Handles disjoint ranges with db_a first: db_a whole, then a blank gap part, then db_c up to
     * the end of the header. Example with 1000 ms sampling, a_end 10000 and c_start 20000: the gap
     * spans 11000 to 19000.
     */
    private void ab_b_cb(EXPleasureDB db_a,EXPleasureDB db_c){

	Date a_start = db_a.layerDataInfo.getStartDate();
	Date a_end = db_a.layerDataInfo.getEndDate();
	Date c_start = db_c.layerDataInfo.getStartDate();
	db_c.layerDataInfo.getEndDate();

	long samplingTime = db_a.getSampleingTimeMsec();

	addBlankTag(db_a,db_c,false);
	db_a.layerDataInfo.setStartDate(a_start);
	db_a.layerDataInfo.setEndDate(a_end);
	partsDB.add(db_a);

	// 二つの期間の間を空データで埋める
	EXPleasureDB db_n = createBlankDB(
					  db_a,
					  new Date(a_end.getTime() + samplingTime),
					  new Date(c_start.getTime() - samplingTime)
					  );

	partsDB.add(db_n);


	addBlankTag(db_c,db_a,true);
	db_c.layerDataInfo.setStartDate(c_start);
	db_c.layerDataInfo.setEndDate(headerDB.layerDataInfo.getAdjustEndDate());
	partsDB.add(db_c);

    }

    /**
     * Clone of sourceDB over [start, end] with every data file flagged as both appended and blank.
     * It is used to fill the gap between input periods.
     */
    public EXPleasureDB createBlankDB(EXPleasureDB sourceDB,Date start,Date end){
	EXPleasureDB db_n = (EXPleasureDB)sourceDB.createClone();
	db_n.layerDataInfo.setStartDate(start);
	db_n.layerDataInfo.setEndDate(end);
	db_n.layerStructFactory.setAppendAllFiles(true);
	db_n.layerStructFactory.setBlankAllFiles(true);

	return db_n;
    }

    /**
     * Replaces the tag list of destinDB with the tags it has that sourceDB lacks, rebuilds it with
     * build(false), then sets the append flag on all its files.
     */
    public void destOnlyBlock(EXPleasureDB destinDB,EXPleasureDB sourceDB,boolean append)throws DBException{

	// destinDBをsourceDBに無いタグのみで作り直す
	Vector destOnlyHasTag = destinDB.tagMinMax.onlyHasTagItem(sourceDB.tagMinMax);

	// destOnlyHasTagを元にdestinDBを作成

	destinDB.tagMinMax.clearItem();

	destinDB.tagMinMax.addItem(destOnlyHasTag);


	destinDB.build(false);


	destinDB.layerStructFactory.setAppendAllFiles(append);
    }

    /**
     * Adds to destinDB the tags that only sourceDB has, both in its tag list and through
     * appendDataFile, so every part carries the union of tags. append is passed through and also
     * set on all files.
     */
    public void addBlankTag(EXPleasureDB destinDB,EXPleasureDB sourceDB,boolean append){
	// destにsourceのみにあるtagがあるなら新たにtagを作成、記録

	Vector destNohasTag = sourceDB.tagMinMax.onlyHasTagItem(destinDB.tagMinMax);


	destNohasTag.size();

	destinDB.tagMinMax.addItem(destNohasTag);
	destinDB.layerStructFactory.appendDataFile(destNohasTag,true,append);

	destinDB.layerStructFactory.setAppendAllFiles(append);

    }

    /**
     * Builds part 0 from a clone of slot 0 plus the tags of slot 1, with its data files cleared.
     * Its period runs from outputStartDate to the right-adjusted outputEndDate, and its last date
     * is the later of the two inputs' last dates. It relies on setOutputTerm having run, which
     * openDB does once both slots load.
     */
    public EXPleasureDB makeHeaderDB(){

	EXPleasureDB headerDB = (EXPleasureDB)sourceDB[0].createClone();
	headerDB.layerStructFactory.getDataFileIter();
	headerDB.tagMinMax.addItem(sourceDB[1].tagMinMax);
	headerDB.layerStructFactory.clearDataFile();

	SM.chDate2Str(outputEndDate);
	headerDB.layerDataInfo.setStartDate(outputStartDate);
	headerDB.layerDataInfo.setEndDate(headerDB.layerDataInfo.getAdjustRightDate(outputEndDate));

	Date lastDate0 = sourceDB[0].layerDataInfo.getLastDate();
	Date lastDate1 = sourceDB[1].layerDataInfo.getLastDate();

	// When the last dates are equal, the value from slot 0 is used.
	if(lastDate0.getTime() < lastDate1.getTime()){
	    headerDB.layerDataInfo.setLastDate(lastDate1);
	}else{
	    headerDB.layerDataInfo.setLastDate(lastDate0);
	}

	headerDB.makeScaleButton();

	for(Iterator ii=headerDB.scaleButtonInfo.getIterator(); ii.hasNext();){
	    ((ScaleButtonInfoItem)ii.next()).getName();
	}

	headerDB.makePleasureDatFile();

	return headerDB;
    }

    /**
     * There is no range check: an index other than 0 or 1 throws ArrayIndexOutOfBoundsException,
     * and an unloaded slot returns null.
     */
    public EXPleasureDB getSourceDB(int sourceNo){
	return sourceDB[sourceNo];
    }

    /**
     * Writes the partsDB field, with the main frame as modal parent and the application title as
     * the dialog title.
     */
    private void execute(Vector partsdb){
	DBVecWriter writer = new DBVecWriter();
	writer.setModalFrame(FMMain.getFMmain());
	writer.setDlgTitle(applicationTitle);
	writer.write(partsDB);
    }

    /**
     * Requires every layer of slot 0 to exist in slot 1 with a positive, equal sampling period,
     * then limits the joined sample count in millisecond mode. Example: 1 ms sampling over 30 days
     * gives 2,592,000,000 samples, which is above Integer.MAX_VALUE (2,147,483,647), so the joint
     * is refused.
     */
    private boolean enableJoint(){

	for(Iterator i=sourceDB[0].layerDataInfo.getIterator(); i.hasNext(); ){
	    LayerDataInfoItem ldii = (LayerDataInfoItem) i.next();
	    long sam0 = sourceDB[0].layerDataInfo.getSamplingTimeMsec(ldii.getLayerName());
	    long sam1 = sourceDB[1].layerDataInfo.getSamplingTimeMsec(ldii.getLayerName());

	    // A non-positive period for this layer name in slot 1 is treated as a layer mismatch.
	    if(sam1 <= 0){
		JOptionPane.showMessageDialog(null,"階層情報が一致しないため、結合できません。","Error",JOptionPane.ERROR_MESSAGE);
		return false;
	    }
	    if(sam0 != sam1){
		JOptionPane.showMessageDialog(null,"サンプリング周期が一致しないため、結合できません。","Error",JOptionPane.ERROR_MESSAGE);
		return false;
	    }
	}
	// Counts samples from the start of slot 0 to the adjusted end of slot 1, using the sampling
	// period of slot 0.
	long dataCount = (sourceDB[1].layerDataInfo.getAdjustEndDate().getTime()
			  - sourceDB[0].layerDataInfo.getStartDate().getTime()
			  )/sourceDB[0].getSampleingTimeMsec();


	if(sourceDB[0].layerDataInfo.isMsec() && dataCount > Integer.MAX_VALUE){
	    JOptionPane.showMessageDialog(null,"出力データベースのデータ個数が"+
					  Integer.toString(Integer.MAX_VALUE)+"より大きくなるものは結合できません",
					  "Error",JOptionPane.ERROR_MESSAGE);
	    return false;
	}

	return true;
    }


    private long getDBSize(){
	long size = 0;
	// The sum includes every part, header included.
	for(Iterator i=partsDB.iterator(); i.hasNext(); ){
	    PleasureDB db = (PleasureDB) i.next();
	    size = size + db.getDBSize();
	}
	return size;
    }

    /**
     * Shows the period and total size of the header (bytes divided by 1E06, labelled MByte). It
     * returns true only when OK, option index 0, is chosen; Cansel, which is the default button,
     * or closing the dialog returns false.
     */
    private boolean lastConfirm(){
	boolean res = false;

	PleasureDB headerDB = (PleasureDB)partsDB.get(0);

	String startDate = SM.chDate2Str(headerDB.layerDataInfo.getStartDate());
	String endDate = SM.chDate2Str(headerDB.layerDataInfo.getEndDate());
	SM.chDate2Str(headerDB.layerDataInfo.getEndDate());
	String dbSize = SM.chDouble2Str((float )getDBSize() / 1E06,1);


	// A period that cannot be formatted aborts the joint without asking the user.
	if((startDate == null) || (endDate == null)) return false;

	Object[] options = { "OK", "Cansel" } ;
	JOptionPane jop = new JOptionPane ();
	int a=jop.showOptionDialog(null,"入力されたデータベースを結合し、次に示す内容のデータベースを出力します。\n"+
				   "\n"+
				   "抽出期間 : "+startDate+" - "+endDate+"\n"+
				   "出力ＤＢサイズ : "+dbSize+" MByte"+"\n"+
				   "\n"+
				   "注意 : \n"+
				   "出力先ハードディスクの空き容量をご確認ください。\n"+
				   "上記の期間は指定された開始日時、終了日時を含み、データベースの整合性を\n"+
				   "保ちつつ抽出が可能な期間を自動設定しています。\n"
				   ,
				   "Information",JOptionPane.DEFAULT_OPTION,
				   JOptionPane.INFORMATION_MESSAGE,null,options,options[1]);
	// a==0にて、OKボタンの入力を確認
	if (a==0) {
	    res = true;
	}


	return res;
    }


    public String getOutputTerm(){
	// Returns an empty string until both inputs are loaded.
	if((outputStartDate == null) || (outputEndDate == null)) return "";

	return SM.chDate2Str(outputStartDate)+
	    " - "+
	    SM.chDate2Str(outputEndDate);
    }

    private void setOutputTerm(){

	SM.chDate2Str(sourceDB[1].layerDataInfo.getEndDate());

	// Element 0 of the returned pair becomes the output start and element 1 the output end,
	// derived from the two raw [start, end] ranges.
	long[] l = SM.getOutside(getDatesLongValue(sourceDB[0]),getDatesLongValue(sourceDB[1]));


	outputStartDate = new Date(l[0]);
	outputEndDate = new Date(l[1]);

	SM.chDate2Str(outputEndDate);
	Date o2 = sourceDB[1].layerDataInfo.getAdjustRightDate(outputEndDate);

	SM.chDate2Str(o2);
	Date o3 = sourceDB[1].layerDataInfo.getAdjustRightDate(o2);

	SM.chDate2Str(o3);

	SM.chDate2Str(sourceDB[1].layerDataInfo.getAdjustEndDate());
    }

    private long[] getDatesLongValue(EXPleasureDB db){
	long[] res = new long[2];

	res[0] = db.layerDataInfo.getStartDate().getTime();
	res[1] = db.layerDataInfo.getEndDate().getTime();

	return res;
    }


    public String getDBName(int dbNo){
	// Returns "" for an index outside 0..1 or for an unloaded slot. getDBLastDate and getDBAllTerm
	// follow the same rule.
	if (!(( 0 <= dbNo) && (dbNo <= 1))) return "";
	if(sourceDB[dbNo] == null) return "";

	return sourceDB[dbNo].getName();
    }

    public String getDBLastDate(int dbNo){
	if (!(( 0 <= dbNo) && (dbNo <= 1))) return "";

	if(sourceDB[dbNo] == null) return "";
	return SM.chDate2Str(sourceDB[dbNo].layerDataInfo.getLastDate());
    }

    public String getDBAllTerm(int dbNo){
	if (!(( 0 <= dbNo) && (dbNo <= 1))) return "";

	if(sourceDB[dbNo] == null) return "";

	// Formats the raw start and end of the slot, not the adjusted end that the joint uses.
	return SM.chDate2Str(sourceDB[dbNo].layerDataInfo.getStartDate())+
	    " - "+
	    SM.chDate2Str(sourceDB[dbNo].layerDataInfo.getEndDate());
    }



}

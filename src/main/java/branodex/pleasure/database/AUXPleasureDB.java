/*
 * Creates and updates a time-series database on top of EXPleasureDB. A caller sets the path,
 * sampling time, time unit and storage term (kept in seconds), optionally the layer count and
 * per-layer magnifications, then calls create(). create works out how many layers are needed and
 * how many samples each holds, records relative file names and layer data in Config, layerDataInfo
 * and scaleButtonInfo, builds and saves the database under path, and deletes the time files.
 * update() instead hands a loaded database to an AUXWriter, and the check methods test sampling
 * time, term and magnification ranges before creation.
 */
package branodex.pleasure.database;

import branodex.common.FileWriterX;
import branodex.pleasure.dboperator.AUXWriter;

import java.io.File;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.TimeZone;

/**
 * 
 *   データベースを自動作成するときに呼ばれるクラス
 *      create() 作成するデータベースの情報を与えるメソッド 
 *  
 *   データベースを更新するときに呼ばれるクラス
 *      update() 追記用
 */

public class AUXPleasureDB extends EXPleasureDB
{
    /**
     * These names are relative to the database folder; putTrendGraphInf and putGuiInf store them
     * in Config, and removeTimeInf joins the time file entries onto getDBFolder().
     */
    public static final String strTrendGraphInfName = "trendgraph.inf";//トレンドグラフ情報ファイル名
    public static final String strLayerDataItem = "layerdata" + File.separator;   //階層化したデータの保存場所
    public static final String strDefaultCSVItem = "tagminmax" + File.separator + "default.csv";//最大最小値を指定しておくファイル   
    public static final String strTimeInfItem = "layerdata" + File.separator + "time.inf";//時間情報ファイルの場所
    public static final String strLastTimeInfItem = "layerdata" + File.separator + "lasttime.inf";//時間情報ファイルの場所
    public static final String strTagInfoItem = "taginfo" + File.separator;       //タグ情報ファイルが格納されているディレクトリ
    public static final String strScaleButtonInfoItem = "scalebuttoninfo.inf";//TG用スケールボタン表示情報ファイル名
    public static final String strLayerDataInfItem = "layerdata.inf";//レイヤーデータ情報ファイル名
    public static final String strEventInfoItem = "eventinfo" + File.separator;   //内蔵縦軸情報ファイル用ディレクトリ

    /*-- setup.inf用キー名 --*/
    public static final String strGuiInfName = "gui.inf";//TG用GUI情報ファイル名
    public static final String strGuiCSVItem = "gui" + File.separator + "gui.csv";//画面GUI情報ファイル

    public static final String strScaleButtonInfoTitle = "title";   //タイトルのキー
    public static final String strScaleButtonInfoNumberPerView = "n";//1画面当たりの表示数
    public static final String strScaleButtonInfoLayerNumber = "layernumber";//何番目の階層か

    public static final String strLayerDataInfSamplingTime = "samplingtime";//サンプリング周期
    public static final String strLayerDataInfSizeOfData = "sizeofdata";//１ファイルの大きさ

    //convey時のバッファサイズ
    public static final int bufferSize = 20000;

    //plsloc用定数
    public static final String strLocation = "location";
    /**
     * writePlsloc writes the location file to strLocation, a separator, the database name and this
     * suffix.
     */
    public static final String strLocationSuffix = ".plsloc";

    //data置き場（ボリュームまで）＜plsfileの置き場所＞
    String path;

    /**
     * Drive separator used by setDBPath to keep only the drive part of a directory.
     */
    String dirSeparator = ":";
    //サンプリング時間
    long samplingTime;
    
    //保存期間
    long term=0;

    //１ファイルの大きさ
    int lowerLimit=6000;

    //階層数
    int layerCount=0;

    //limitより前は倍単位
    int limit=6;

    //倍率
    int mag[];

    //ファイルサイズ
    long sizeOfData[];

    /**
     * Per-layer flags, all set true by setLayerCount and passed to each LayerDataInfoItem.
     */
    boolean exist[];

    String userDir;
    StringTokenizer st;

    //時間の単位
    public static final int SEC = 0;
    public static final int MILLI_SEC = 1;
    public static final int MICRO_SEC = 2;

    //ミリ秒でやる場合
    boolean msec=false;

    static final boolean debug=false;

    public AUXPleasureDB()
    {
    }
    /**
     * Loads the named database through the inherited load before any setter is used; a failing
     * load is reported as DBException.
     */
    public AUXPleasureDB(String dbName) throws DBException
    {
        //setXXXを呼ぶ前に呼び出すこと。
        load(dbName);
    }
    public void setSamplingTime(int time)
    {
        //サンプリング時間をセットする
        samplingTime = (long)time;
    }
    public void setBaseTime(int baseTime)
    {
        // Only MILLI_SEC switches on millisecond mode; SEC, MICRO_SEC and any other value all
        // leave it off.
        switch(baseTime)
        {
        case SEC:
            msec = false;
            break;
        case MILLI_SEC:
            msec = true;
            break;
        case MICRO_SEC:
            msec = false;                
            break;
        default:
            msec = false;
            break;
        }
    }
    /**
     * Each setTermIn method stores the term in seconds, multiplying in int before widening, so
     * days above 24855 wrap around to a wrong or negative value.
     */
    public void setTermInDay(int days)
    {
        //サンプリング期間をセットする（日単位）
        term = days*24*60*60;
    }
    public void setTermInHour(int hours)
    {
        //サンプリング期間をセットする（時間単位）
        term = hours*60*60;
    }
    public void setTermInMin( int minutes)
    {
        //サンプリング期間をセットする（分単位）
        term = minutes*60;
    }
    public void setTermInSec(int seconds)
    {
        //サンプリング期間をセットする（秒単位）
        term = seconds;
    }
    public void setDBPath(String dbName)
    {
	// The database goes under the drive of the working directory (the directory itself when it has no drive).
	this.userDir = System.getProperty("user.dir");
	setDBPath(userDir,dbName);
    }
    public void setDBPath(String dir, String dbName)
    {
        if (!dir.equals("") && !dbName.equals(""))
        {
	    st = new StringTokenizer(dir, dirSeparator);
	    // Only the text before the first ":" of the directory is kept, e.g. "C:\work" becomes "C:"
	    // + separator + dbName + separator; a directory without a drive (no ":") is kept whole.
	    // path stays unset if either argument is empty.
	    path =  (dir.indexOf(dirSeparator) < 0 ? dir : st.nextToken() + dirSeparator) + File.separator + dbName + File.separator;
        }
    }
    
    //階層的構造を決定する
    public void createLayerInfo()
    {
        // The layer count is computed only when none was set; after setLayerCount the chosen
        // magnifications are kept and only the file sizes below are filled in.
        if (this.layerCount==0)
        {
            //layerCount
            int layerCount=0;
            int multiple=1;
            // samplingTime must be above zero or this divides by zero; requiredSize is the sample
            // count the term needs at the finest layer.
            long requiredSize=((term/samplingTime)+1);
            // Layers are added while the coarsest layer would still need more than lowerLimit
            // samples. Below limit the multiplier grows by 10 to the power of the new count,
            // running 10, 1000, 1000000; from limit on it is multiplied by layerCount-4. E.g. term
            // 86400 at sampling 1: 86401 > 6000 gives multiple 10 and 8641, still too many, then
            // 1000 and 87, so the loop stops at two.
            while(requiredSize>lowerLimit)
            {
                layerCount++;
                if (layerCount<limit)
                {
                    for (int i=0;i<layerCount;i++)
                    {
                        multiple*=10;
                    }
                }
                else
                {
                    multiple*=(layerCount-(limit-2));
                }
                requiredSize=((term/(samplingTime*multiple))+1);
            }
            // One more than the loop count because layer zero is the finest layer with
            // magnification 1; the magnifications themselves come from setLayerCount, not from
            // multiple.
            setLayerCount(layerCount+1);
        }
        for (int i=0;i<layerCount;i++)
        {
            // Samples per file for each layer; for the example above with magnifications 1, 10 and
            // 100 this gives 86401, 8641 and 865.
            sizeOfData[i]=(term/(samplingTime*mag[i]))+1;
        }
    }
    public void setLayerCount(int layerCount)
    {
        // Replaces all three arrays and discards earlier magnifications, so setMagnification has
        // to be called after this.
        this.layerCount=layerCount;
        mag=new int[layerCount];
        sizeOfData=new long[layerCount];
        exist=new boolean[layerCount];
        for (int i=0;i<layerCount;i++)
        {
            mag[i]=1;
            // The first limit layers get 1, 10, 100 up to 100000; later ones multiply the last of
            // those by i-4, giving 200000, 300000 and so on.
            if (i<limit)
            {
                for (int j=0;j<i;j++)
                {
                    mag[i]=mag[i]*10;
                }
            }
            else
            {
		mag[i]= mag[limit-1]*(i-(limit-2));
            }
            exist[i]=true;
        }
    }
    public boolean setMagnification(int index,int value)
    {
        boolean bool=false;
        // Index 0 accepts only the value 1 and a higher index only a value above the previous
        // layer's; a negative or too large index or a rejected value returns false and leaves mag
        // unchanged. With magnifications 1, 2 and 3 as in main, a 1-day term at 1 second yields
        // 86401, 43201 and 28801 samples per file.
        if (index<layerCount)
        {   
            if (index==0 && value==1)
            {
                mag[index]=value;
                bool=true;
            }    
            else if (index>0 && value>mag[index-1])
            {
                mag[index]=value;
                bool=true;
            }
        }
        return bool;
    }
    //データベースを作成するメソッド
    public void create() throws DBException
    {
        //レイヤーからサイズを出す
        createLayerInfo();

        // createLayerInfo must run first because putLayerDataInf reads mag and sizeOfData; path
        // must already be set by setDBPath, since the folder calls below use it.
        putSetupInf();                   //全体情報の設定（時間で共通）
        putTrendGraphInf();              //setup. infにかかれる情報（プロパティで共通）
        putScaleButtonInf();
        putLayerDataInf();
        putGuiInf();                     //gui.infにかかれる情報
        putLayerData();

        /***以下は全て共通****/
        this.setSourceConfigFolder(path);
        this.setDBFolder(path);
        this.setInputDataFolder(path);
        // Goes through the build override below, which lets a NullPointerException from a database
        // with no data pass.
        this.build(true);
        // The scale button info is made from the layer data only after build has run.
        this.scaleButtonInfo.make(this.layerDataInfo);
        // The local save overload sets the DB folder again and drops dbWriter; removeTimeInf then
        // deletes the two time files that the Config keys put above point to.
        this.save(path);
        //自動生成のときのみ必要
        this.removeTimeInf();           //タイムインフォの削除
    }
    private void putSetupInf()
    {
        Config.put("trendinfofile",strTrendGraphInfName);
        Config.put("guiinfofile",strGuiInfName);
    }
    private void putTrendGraphInf()
    {
        
        Config.put("directoryofdata",strLayerDataItem);
        Config.put("filenameofminmaxdata",strDefaultCSVItem);

        Config.put("timeinfofilename",strTimeInfItem);
        Config.put("lasttimeinfofilename",strLastTimeInfItem);
        Config.put("taginfodirectory",strTagInfoItem);
        Config.put("scalebuttoninfoFile",strScaleButtonInfoItem);
        Config.put("layerdatainfofile",strLayerDataInfItem);
        Config.put("eventinfo",strEventInfoItem);
        
    }
    private void putScaleButtonInf()
    {   
        int count=0;
        // count is 0, so the header is written with no items and the loop body never runs.
        scaleButtonInfo.setHeader(count,strScaleButtonInfoTitle,strScaleButtonInfoNumberPerView,strScaleButtonInfoLayerNumber);
        for (int i=0;i<count;i++)
        {
            scaleButtonInfo.addItem(new ScaleButtonInfoItem("1day",1,1));
        }
    }    

    private void putLayerDataInf()
    {
        layerDataInfo.setHeader(layerCount,strLayerDataInfSamplingTime,strLayerDataInfSizeOfData,msec);
        for (int i=0;i<layerCount;i++)
        {
            // Layers are named 1l, 2l and so on, each sampled at samplingTime times its
            // magnification, e.g. 1 second times 10 gives 10.
            String layerName=(i+1)+"l";
            layerDataInfo.addItem(new LayerDataInfoItem(layerName,samplingTime*mag[i],sizeOfData[i],exist[i]));   
        }
    }

    private void putGuiInf()
    {
        Config.put("tagkoumokufile",strGuiCSVItem);
    }
    private void putLayerData()
    {
        TimeZone timezone=TimeZone.getDefault();

        // The start date is 1 January 1900 at midnight in the default time zone (month 0 is
        // January); the last date starts equal to it.
        GregorianCalendar gregorian=new GregorianCalendar(1900,0,1,0,0,0);
        java.util.Date date=gregorian.getTime();
        layerDataInfo.setStartDate(date);
        layerDataInfo.setbufferSize(bufferSize);
        java.util.Date lastDate=gregorian.getTime();
        if (layerDataInfo.isMsec())
        {
            // In millisecond mode the last date is moved to getStartDate() plus a thousandth of
            // its distance from that date.
            long newTime=getStartDate().getTime()+(lastDate.getTime()-getStartDate().getTime())/1000;//mil sec
            lastDate=new java.util.Date(newTime);
        }
        layerDataInfo.setLastDate(lastDate);
    }
    /********************プロトタイプ********************************/
    private void createTag() throws DBException
    {
        //タグを一気に入れるメソッド
        int counter=1;
        for (int i=0;i<counter;i++)
        {
            createTag(String.valueOf(i),"TEST   TAG"+i+"   [L/H]");
        }
    }
    
    //ロケーションファイル(location\<DB名>.plsloc)を出力する
    public void writePlsloc() throws DBException
    {
        boolean exitence=false;
        FileWriterX writer=new FileWriterX();
        // If the file cannot be opened nothing is written and the DBException below is thrown.
        if (writer.open(strLocation+File.separator+getName()+strLocationSuffix)==true)
        {
            // Up to four key,value lines are written in a fixed order; a key whose Config value is
            // null is skipped.
            String item="";
            String separator=",";
            item=(String)Config.get("locationname");
            if (item!=null)
            {
                writer.println("locationname"+separator+item);
            }
            item=(String)Config.get("pleasureroutepath");
            if (item!=null)
            {
                writer.println("pleasureroutepath"+separator+item);
            }
            item=(String)Config.get("trendinfofile");
            if (item!=null)
            {
                writer.println("trendinfofile"+separator+item);
            }
            item=(String)Config.get("guiinfofile");
            if (item!=null)
            {
                writer.println("guiinfofile"+separator+item);
            }
            writer.close();
            exitence=true;
        }
        if (exitence==false)
        {
            throw new DBException("設定ファイルの書き込みに失敗しました。("+this.getName()+strLocationSuffix+")");
        }
    }
    //update function
    public synchronized void update() throws DBException
    {
        //prameter
        AUXWriter auxWriter=new AUXWriter(this);
        // Settings are written before the layer data; because the method is synchronized, two
        // updates on one object do not overlap.
        auxWriter.writeConfig();
        //data
        auxWriter.updateLayers();
    }   
    /**
     * Clears Config and the four in-memory lists but leaves the path, term and layer arrays as
     * they are.
     */
    public void clearAllItems()
    {
        //Configの内容を消す
        Config.clear();
        
        //メモリにもっている内容を消す
        scaleButtonInfo.clearItem();
        
        layerDataInfo.clearItem();
        
        tagMinMax.clearItem();
        
        pleasureDat.clearItem();
    }

    public void build(boolean beBusy) throws DBException
    {
        try
        {
            // A NullPointerException from the inherited build is taken as a new, still empty
            // database: a message is printed and creation continues, while other exceptions pass
            // through.
            super.build(beBusy);
        }
        catch(NullPointerException npe)
        {
            System.out.println(this.getDBFolder()+" is newly created database...");
        }
    }
    
    
    public void removeTimeInf()
    {
        //timeinf deletion
        //２種類を削除しにいく
    	File timeInf=new File(this.getDBFolder()+Config.get("timeinfofilename"));
    	// The result of delete is ignored, so an absent file does not stop anything.
    	timeInf.delete();
    	File lastTimeInf=new File(this.getDBFolder()+Config.get("lasttimeinfofilename"));
    	lastTimeInf.delete();
    	timeInf=null;
    }
    public String getDBPath()
    {
        return this.path;    
    }
    
    public boolean checkTermBounds()
    {
        // チェック内容
        // １、必ず、Termのほうが大きいはず
        boolean result=false;
        // In millisecond mode the bracket of samplingTime sets the term's upper limit, from 518400
        // below 10 up to 259200000 below 1000; only upper limits are tested, so zero or a negative
        // sampling time uses the first bracket, and 1000 or more always gives false.
        if (msec)
        {
            if (samplingTime<10)
            {
                if (term>0 && term<=60*60*24*6)
                {
                    result=true;
                }
            }
            else if (samplingTime<100)
            {
                if (term>0 && term<=60*60*24*6*10)
                {
                    result=true;
                }
            }
            else if (samplingTime<500)
            {
                if (term>0 && term<=60*60*24*6*10*10)
                {
                    result=true;
                }
            }
            else if (samplingTime<1000)
            {
                if (term>0 && term<=60*60*24*3*10*10*10)
                {
                    result=true;
                }
            }
        }
        else
        {
            //seconds
            //samplingTimeの増やし率によって算出
            
            if (samplingTime==1)
            {
                //sec##1sec
                if (term>0 && term<=60*60*24*6*10*10*10)
                {
                    // With 1-second sampling the term may reach 518400000 seconds; 2, 3 and 4 or
                    // more seconds allow 2, 3 and 4 times that, all inside int range, and a
                    // sampling time below 1 matches no branch.
                    result=true;
                }    
            }
            else if (samplingTime==2)
            {
                //sec##2sec
                if (term>0 && term<=60*60*24*12*10*10*10)
                {
                    result=true;
                }    
            }
            else if (samplingTime==3)
            {
                //sec##3sec
                if (term>0 && term<=60*60*24*18*10*10*10)
                {
                    result=true;
                }    
            }
            else if (samplingTime>=4)
            {
                //sec~##4sec~
                if (term>0 && term<=60*60*24*24*10*10*10)
                {
                    result=true;
                }    
            }
        }
        return result;
    }

    public boolean checkTimeBounds()
    {
        boolean result=false;
        // 1sec \leq 1hour
        // 1ms \leq 1sec
        if (msec)
        {
            // Accepted sampling times are 1 to 999 in millisecond mode and 1 to 3599 in seconds
            // mode.
            if (samplingTime>=1 && samplingTime<1000)
            {
                result=true;
            }
        }
        else
        {
            if (samplingTime>=1 && samplingTime<3600)
            {
                result=true;
            }   
        }
        return result;
    }
    public boolean checkMagnification(int value)
    {
        // 1以上、intの最大値未満
        boolean result=false;
        // Integer.MAX_VALUE itself is rejected, as is anything below 1.
        if (value>=1 && value<Integer.MAX_VALUE)
        {
            result=true;
        }
        return result;
    }
    ///////////////////////////////////
    //コマンドバッチ用メソッド
    /////////////////////////////////////
    public synchronized boolean save(String path)
    {
    	// Sets the folder the inherited save() writes to, then drops the dbWriter reference once
    	// saving ends.
    	this.setDBFolder(path);
    	boolean result=save();
    	dbWriter=null;
    	return result;
    }
    /*
     * テスト
     */
    public static void main(String args[]) throws DBException
    {
        // Builds a test database named TEST under the working directory's drive with 1-second
        // sampling, a 1-day term and three layers at magnifications 1, 2 and 3.
        AUXPleasureDB auxpleasuredb=new AUXPleasureDB();
        auxpleasuredb.setDBPath("TEST");
        auxpleasuredb.setSamplingTime(1);
        auxpleasuredb.setBaseTime(AUXPleasureDB.SEC);
        auxpleasuredb.setTermInDay(1);
        auxpleasuredb.setLayerCount(3);
        auxpleasuredb.setMagnification(0,1);
        auxpleasuredb.setMagnification(1,2);
        auxpleasuredb.setMagnification(2,3);
        auxpleasuredb.create();
        System.exit(0);
    }
}

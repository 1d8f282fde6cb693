/*
 * Reads GS-MAC Fortran unformatted binary output into an Ary holding velocity and Tpv values per
 * node, and main saves each result under a derived name. loadFile makes a fresh Ary, readHeader
 * takes the node and element counts from the first record, and arrays sized by the node count are
 * allocated. readBody then reads one record per node, and each record's length marker (24 or 28)
 * selects the air-only or heat-flow layout. Options parsed in main go into static fields, so they
 * govern every instance. checkMode prints the header count and the raw record values and skips
 * saving.
 */
package agc.datatype.cfd;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import std.basic.Cmdline;
import std.basic.Msg;
import std.basic.Vector3;
import std.geo.Ary;
import std.geo.GeneralGeo;
import std.geo.Tpv;
import std.io.Filename;
import std.io.FortDataInputStream;

/*
	GS-MAC計算結果ファイル(Fortranバイナリ)の読み込み

	使用法
java agc.datatype.cfd.GSMACResultFile -suffix .ply offsets*.gsmac
	or
java agc.datatype.cfd.GSMACResultFile -suffix .ply -check -vcoef 1 -tcoef 273.15 test2t4.gsmac
*/

public class GSMACResultFile {

	/**
	 * Replaced by every loadFile call, and getAry throws until one has run.
	 */
	Ary ary;	//読み込み先

	static String suffix=".ary";	//出力ファイル名の拡張子
	static boolean checkMode=false;	//チェックモード
	static String outfile=null;	//出力ファイル名
	/**
	 * Multiplies raw U, V and W in readBody. For example, raw 0.3 with the default 10 gives 3.
	 */
	static float veloCoef=10.f;	//速度単位係数
	/**
	 * Multiplies raw temperature in the heat layout only. For example, raw 0.2 with the default
	 * 100 gives 20.
	 */
	static float tempCoef=100.f;	//温度単位係数

	/**
	 * Built at class initialisation, so the text shows the default coefficients, not the values
	 * given by -vcoef or -tcoef.
	 */
	static String [] ds=	//説明
	{
	"Convert binary data from RS-6000/GS-MAC standard output file",
	"into UDS ARY format(" + " <Velo.x> <Velo.y> <Velo.z> <Temp> <K> <Velo> )",
	"(DEC fortran binary data format has not been studied.)",
	"  By default, velocities are scaled by " + veloCoef + " while",
	"temperatures are scaled by " + tempCoef + " .",
	"  [Heat air flow simulation]",
	"     [8] [Nodes] [Elems] [8]",
	"     [28] [U] [V] [W] [K] [E] [T] [28]",
	"     [28] [U] [V] [W] [K] [E] [T] [28]",
	"               .......  ",
	"     [28] [U] [V] [W] [K] [E] [T] [28]",
	"",
	"  [Air flow simulation]",
	"     [8] [Nodes] [Elems] [8]",
	"     [24] [U] [V] [W] [K] [E] [24]",
	"     [24] [U] [V] [W] [K] [E] [24]",
	"               .......  ",
	"     [24] [U] [V] [W] [K] [E] [24]",
	};

	public static void main(String argv[]) throws java.io.IOException {

		//コマンド解析
		Cmdline cmdline=new Cmdline("gsmac2ary",argv,ds,"1.1(98/9)");
		outfile=cmdline.gs("-o",outfile,"output ary file name");
		suffix=cmdline.gs("-suffix",suffix,"suffix string");
		checkMode=cmdline.gb("-check","check mode");
		veloCoef=cmdline.gf("-vcoef",veloCoef,"Velosity coefficient");
		tempCoef=cmdline.gf("-tcoef",tempCoef,"Temperature coefficient");
		// Every remaining argument is taken as an input file, up to 999.
		String argnames[]=cmdline.getArgs("GS-Result",999);
		cmdline.check();

		//データ変換
		GSMACResultFile gsdio=new GSMACResultFile();
		for (int i=0;i<argnames.length;i++) {
			String inName=argnames[i];
			// The name comes from Filename.getOutputName, which is given the input name, the
			// .gsmac extension, the suffix, the -o value, the input index and the input count.
			String outName=Filename.getOutputName(
				inName,".gsmac",suffix,outfile,i,argnames.length);
			Msg.infoln("Reading "+inName);
			// One instance is reused, and each call reloads and replaces ary.
			gsdio.convToAry(inName,outName);
		}
	}

	public GSMACResultFile(){
	}

	public GSMACResultFile(String pathname)throws java.io.IOException{
		loadFile(pathname);
	}
	
	public void convToAry(String inName,String outName) throws java.io.IOException {
		//ロード
		loadFile(inName);

		//出力準備
		GeneralGeo dst=getAry();

		//アスキー出力
		if (!checkMode)
			dst.save(new File(outName));
	}

	public Ary getAry(){
		if (ary==null) throw new RuntimeException("data has not been setup!");
		return ary;
	}

	//データ読み込み
	public void loadFile(String pathname) throws java.io.IOException {
		//準備
		FortDataInputStream fs;
		fs=new FortDataInputStream(new BufferedInputStream(new FileInputStream(pathname)),8);

		//読み込み先確保
		ary=new Ary();
		ary.pathname=pathname;

		//ヘッダ読み込み
		readHeader(fs,ary);

		//配列確保
		if (!checkMode) {
			// The sizes come from nnd, so readHeader must have run first.
			ary.vn.velo=new Vector3[ary.nnd];
			ary.vn.tpv=new Tpv[ary.nnd];
			for (int i=0;i<ary.nnd;i++) {
				ary.vn.velo[i]=new Vector3();
				ary.vn.tpv[i]=new Tpv();
			}
		}

		//データ読み込み
		readBody(fs,ary);

		//クローズ
		fs.close();
	}

	/**
	 * The first record holds two ints, and the element count is only logged.
	 */
	static void readHeader(FortDataInputStream fs,Ary ary) throws java.io.IOException {
		fs.readSOL();
		ary.nnd=fs.readInt();
		int nelm=fs.readInt();
		fs.readEOL();
		Msg.infoln("nnd="+ary.nnd+" nelm"+nelm);	//デバッグ

		if (checkMode) System.out.println(ary.nnd);
	}
	
	static void readBody(FortDataInputStream fs,Ary ary) throws java.io.IOException {
		// Six slots fit the larger record, and the 24-byte layout fills five.
		float [] fa=new float[6];	//回転テンポラリ
		for (int i=0;i<ary.nnd;i++) {
			//節点毎の接頭データ
			fs.readSOL();
			// The marker is the record's byte length: 24 is the index plus five 4-byte floats, and
			// 28 is the index plus six.
			int sol=fs.getCurrentSOL();

			//節点インデクス
			int index=fs.readInt();
			// Records must be in order with 1-based indices, so the third must carry 3.
			if (index!=i+1) throw new IOException("Index "+index+" is not "+(i+1));
			if (checkMode) System.out.print(index);
			
			//節点毎の残りデータ
			switch (sol) {
			case 24:
				//非熱流体
				for (int j=0;j<5;j++) {
					fa[j]=fs.readFloat();
					if (checkMode) System.out.print(" "+fa[j]);
				}
				ary.vn.velo[i].x=fa[0]*veloCoef;
				ary.vn.velo[i].y=fa[1]*veloCoef;
				ary.vn.velo[i].z=fa[2]*veloCoef;
				// Speed is taken after scaling: raw (0.3, 0.4, 0) with coefficient 10 gives velo
				// (3, 4, 0) and v = 5.
				ary.vn.tpv[i].v=ary.vn.velo[i].length();
				// p takes the fifth value, and the fourth value is read but not stored.
				ary.vn.tpv[i].p=fa[4];
				// This layout has no temperature, so t copies the speed.
				ary.vn.tpv[i].t=ary.vn.tpv[i].v;
				//データタイプ表示
				if (i==0) Msg.infoln("Data type is identified as Non-Heat GSMAC");
				break;
			case 28:
				//熱流体
				for (int j=0;j<6;j++) {
					fa[j]=fs.readFloat();
					if (checkMode) System.out.print(" "+fa[j]);
				}
				ary.vn.velo[i].x=fa[0]*veloCoef;
				ary.vn.velo[i].y=fa[1]*veloCoef;
				ary.vn.velo[i].z=fa[2]*veloCoef;
				// Temperature is the sixth value, scaled by tempCoef.
				ary.vn.tpv[i].t=fa[5]*tempCoef;
				ary.vn.tpv[i].p=fa[4];
				ary.vn.tpv[i].v=ary.vn.velo[i].length();
				//データタイプ表示
				if (i==0) Msg.infoln("Data type is identified as Heat GSMAC");
				break;
			default:
				// Any other record length is reported in hex.
				throw new java.io.IOException(
					"Data header error! "+(i+1)
					+"th data header(0x"+Integer.toHexString(sol)+") is not correct!");
			}

			// Consumes the trailing length marker so that the next readSOL starts on the next
			// record.
			fs.readEOL();
			if (checkMode) System.out.println();
		}
	}
};

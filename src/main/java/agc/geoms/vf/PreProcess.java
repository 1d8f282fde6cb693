/*
 * Standalone command-line version of the grouping steps of pre-processing; it also holds the
 * link-table writers that Main uses. main loads a Surf, groups its elements into segments, saves
 * that grouped mesh, splits segments, and converts to Pol. It then divides non-convex elements,
 * saves the result, and writes forward and reverse link tables. Each table lists, for every target
 * element, how many source elements share its segment and each one's fraction of their total area.
 * makeSegList supplies the per-segment element lists and rejects segment numbering that isn't
 * exactly 0..nGrp-1 with no gaps.
 */
package agc.geoms.vf;

import agc.geoms.mesh.InconvexElemDivider;
import agc.geoms.segment.SegnumCnctDivider;
import agc.geoms.segment.SurfSuperCell;

import java.io.IOException;
import java.io.PrintWriter;

import std.basic.Cmdline;
import std.basic.D;
import std.basic.IntVector;
import std.geo.Geogroup;
import std.geo.Pol;
import std.geo.Surf;
import std.geo.Xchg;
import std.io.Fopen;

public class PreProcess{
	static String outFile = "out.pol";
	static String linkFile = "out.lnk";
	static String rlinkFile = "out.rlnk";
	static String groupedTmpFile = "tmp.mus";
	/**
	 * Added to every written element index, so the tables are 1-based.
	 */
	static int indexBase = 1;

	public static void main(String[]args)throws IOException{
		Cmdline co = new Cmdline(args);
		outFile = co.gout(outFile);

		linkFile = co.gs("-link",linkFile,"Link file");
		rlinkFile = co.gs("-rlink",rlinkFile,"Reverse Link file");
		groupedTmpFile = co.gs("-grpout",groupedTmpFile,"Grouped temporary file");

		String fileNameSurf = co.gs("SRC-Surf");

		co.check();

//Surf型データを読み込む		
		Surf surf = Geogroup.loadSurf(fileNameSurf);

//グループ作成をする		
		int nGrp = new SurfSuperCell().apply(surf);
		D.b(new StringBuffer()
            .append(fileNameSurf)
            .append(" divided into ")
            .append(nGrp)
            .append(" segments.")
            .toString());

//グループを切り出した後のSurfを保存する		
		if(groupedTmpFile!=null)
			surf.save(groupedTmpFile);

//セグメントを分割する		
		new SegnumCnctDivider().apply(surf);
//pol型に変更
		Pol pol = Xchg.surfToPol(surf);
//非凸要素分割をする		
		final Pol pp = pol;
		final InconvexElemDivider divider = new InconvexElemDivider();
		Object exported = divider.apply(pp);
//保存
		Surf inconvexDivSurf = (Surf)exported;
		inconvexDivSurf.save(outFile);
//リンク情報を保存
//元データをグループ化データと接続されたファイルを保存		
		if(linkFile!=null)
			saveLink(linkFile,surf,inconvexDivSurf,nGrp);

		if(rlinkFile!=null)
			saveLink(rlinkFile,inconvexDivSurf,surf,nGrp);
	}


		//inputdata.agc出力用メソッド(リンク情報が1対1のとき)
	public static void save1to1Link(PrintWriter pw,Surf surf1)throws IOException{
		// Each element links only to itself with ratio 1: element 0 gives "1 1" and then " 1 1.0".
		int nn = surf1.nelm;
		
		int uvSize = 1;//groupごとに個数が変わる
		float sumExpSurf = 1;//areaベクターの要素数は１しかないからこれでよい
			
		for(int i=0;i<nn;i++){
			pw.println((i+indexBase)+" "+uvSize);
			int expAry = i;
			for(int j=0;j<uvSize;j++){
				pw.println(" "+(expAry+indexBase)+" "+(1f/sumExpSurf));
			}
		}
	}
		//普通のとき
	public static void saveLink(String fileName,Surf fromSurf,Surf toSurf,int nGrp)throws IOException{
		// Wraps the PrintWriter version around a file opened for writing, closing it afterwards.
		Fopen fo = new Fopen(fileName,"w");
		saveLink(fo.getPrintWriter(),fromSurf,toSurf,nGrp);
		fo.close();
	
	}

	public static void saveLink(PrintWriter pw,Surf fromSurf,Surf toSurf,int nGrp)throws IOException{
		// Source elements are grouped by segment; the second call's result is discarded, so only
		// its checks on toSurf's numbering take effect.
		IntVector[] segList = makeSegList(fromSurf,nGrp);
		makeSegList(toSurf,nGrp);//Debug only
//各要素の面積が入れられたベクター		
			float[] area = fromSurf.getArea();
			for(int i=0;i<toSurf.nelm;i++){
				// Each target element takes its segment's source elements. Example: if segment 2
				// holds source elements 4 and 7 with areas 1 and 3, the sum is 4. Target element 0
				// then gives "1 2", " 5 0.25", " 8 0.75".
				int nSeg = toSurf.ve.seg[i];
				int uvSize = segList[nSeg].size();
				float sumExpSurf = 0;//エキスパンドサーフェースの面積の和
//toSurfのグループ番号に対応するfromSurfの要素の面積を合計する
				for(int j=0;j<uvSize;j++){
					sumExpSurf += area[segList[nSeg].elementAt(j)];
				}
//要素番号と関係するelementの数			
				pw.println((i+indexBase)+" "+uvSize);
//全面積（uvsize個のエレメントの面積の和）に対しexculsiveSurf面積はどれだけか的な。。
				for(int j=0;j<uvSize;j++){
					int exculsiveSurf = segList[nSeg].elementAt(j);
					float rratio = area[exculsiveSurf]/sumExpSurf;
					pw.println(" "+(exculsiveSurf+indexBase)+" "+rratio);
				}
			}
	}
	//セグメントごとの要素番号リストを作る
	public static IntVector[] makeSegList(Surf surf,int nGrp){
		if(surf.ve.seg==null)
			throw new RuntimeException("ve.seg not set!");
		// Despite the names, max tracks the smallest segment number and min the largest.
		int max=Integer.MAX_VALUE;
		int min=-Integer.MAX_VALUE;
//セグメント番号が0からnGrp-1の範囲にあるか調べる		
		for(int i=0;i<surf.nelm;i++){
			int seg = surf.ve.seg[i];
			if(seg<max)max=seg;
			if(seg>min)min=seg;
		}
		// Rejects numbering that doesn't start at 0 or end at nGrp-1; an empty mesh also fails
		// here, since max stays Integer.MAX_VALUE.
		if(max!=0)throw new RuntimeException("Bug!");
		if(min!=nGrp-1)throw new RuntimeException("Bug!");
//ベクター
		IntVector[] segList = new IntVector[nGrp];
//セグメントごとに要素番号を集める		
		for(int i=0;i<surf.nelm;i++){
			int grpN = surf.ve.seg[i];
			if(segList[grpN]==null)
				segList[grpN]=new IntVector();
//要素番号を追加		
			segList[grpN].addElement(i);
		}
		// A segment number inside the range that no element uses leaves a null slot, which is
		// rejected here.
		for(int i=0;i<segList.length;i++){
			if(segList[i]==null)
				throw new RuntimeException("seg="+i+" item count is zero!");
		}
		return segList;
	}
}

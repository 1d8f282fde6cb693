/*
 * Builds geometry objects from a parsed UDS container. Each public load method wraps a file,
 * stream, name or URL in a UDS with a fixed integer. It checks the container's data type, creates
 * the matching array, mesh, polygon or point class, and hands it to setup. setup copies the name
 * and attributes, then fills node values, coordinates, element values and element lists according
 * to the object's runtime type. Every block reader relies on uds.datablocks listing id blocks,
 * then node blocks, then element blocks, with the counts in uds.extention marking each range.
 */
package std.io.uds;

import com.lanlaren.pub.geom.ags.AAry;
import com.lanlaren.pub.geom.ags.AEdg;
import com.lanlaren.pub.geom.ags.AMh3;
import com.lanlaren.pub.geom.ags.AMq2;
import com.lanlaren.pub.geom.ags.AMt2;
import com.lanlaren.pub.geom.ags.AMt3;
import com.lanlaren.pub.geom.ags.AMus;
import com.lanlaren.pub.geom.ags.ANdelm;
import com.lanlaren.pub.geom.ags.APnd;
import com.lanlaren.pub.geom.ags.APol;
import com.lanlaren.pub.geom.ags.ASolid;
import com.lanlaren.pub.geom.ags.ASpt;
import com.lanlaren.pub.geom.ags.ASurf;
import com.lanlaren.pub.geom.ags.AValues;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

public class AGSLoader{
	/**
	 * Attaches extension data blocks to val under names. The information block's "V" body maps
	 * each name to a block number as text, which is trimmed, parsed and looked up in blocks. Names
	 * whose number has no data are skipped, and a non-numeric entry throws NumberFormatException.
	 */
	static void createNamedValues(AValues val, InformationBlock info, ExtValues blocks){
		Hashtable table = info.getBodyFor("V");
		if(table == null) return;

		for(Enumeration e = table.keys(); e.hasMoreElements();){
			String key = (String) e.nextElement();

			String i = (String) table.get(key);
			if(i != null){
				int datanumber = Integer.parseInt(i.trim());

				Object data = blocks.getData(datanumber);
				if(data != null){
					val.put(key, data);
				}
			}
		}
	}

	//接続情報ブロック(0x3040)のデータをそのまま返す。
	public static int[] fixedMuscnctFromUDS(UDS uds){
		// Element blocks follow all id and node blocks, so with 1 id block and 2 node blocks the
		// first element block sits at index 3.
		int elmoff = uds.extention.numIdBlocks+uds.extention.numNdBlocks;
		int elmnum = uds.extention.numElmBlocks;

		for(int j = 0; j<elmnum; j++){
			Datablock blk = (Datablock)uds.datablocks.elementAt(j+elmoff);
			// Only the first block with exactly this recognition counts; its array is returned as
			// the same reference, and null means no such block exists.
			if(blk.recognition == 0x3040){
				return blk.idata;
			}
		}
		return null;
	}

	//エレメントブロック(0x3030)のデータをそのまま返す。
	public static int[] fixedMuselmFromUDS(UDS uds){
		int elmoff = uds.extention.numIdBlocks+uds.extention.numNdBlocks;
		int elmnum = uds.extention.numElmBlocks;

		for(int j = 0; j<elmnum; j++){
			Datablock blk = (Datablock)uds.datablocks.elementAt(j+elmoff);
			if(blk.recognition == 0x3030){
				return blk.idata;
			}
		}
		return null;
	}

	/**
	 * Each overload wraps its source in a UDS with the same integer and defers to the UDS
	 * overload; the other load families below follow this pattern with their own integers.
	 */
	public static AAry loadAry(File file) throws IOException{
		return loadAry(new UDS(file, 25181982));
	}

	public static AAry loadAry(InputStream is) throws IOException{
		return loadAry(new UDS(is, 25181982));
	}

	public static AAry loadAry(String filename) throws IOException{
		return loadAry(new UDS(filename, 25181982));
	}

	public static AAry loadAry(URL url) throws IOException{
		return loadAry(new UDS(url, 25181982));
	}

	/**
	 * Picks the concrete class from the container's data type. Type 2 yields a plain AAry and type
	 * 16 is not accepted here. Any unlisted type throws RuntimeException rather than IOException.
	 */
	public static AAry loadAry(UDS uds) throws IOException{
		AAry ary = null;

		int mytype = uds.common.dataType;
		switch(mytype){
			case 4:
				ary = new APnd();
				break;
			case 256:
				ary = new AEdg();
				break;
			case 512:
				ary = new AMt2();
				break;
			case 1024:
				ary = new AMq2();
				break;
			case 2048:
				ary = new AMt3();
				break;
			case 4096:
				ary = new AMh3();
				break;
			case 8388608:
				ary = new APol();
				break;
			case 2:
				ary = new AAry();
				break;
			default:
				throw new RuntimeException("Bad date type!"+UDSNames.dataTypeName(mytype));
		}

		setup(ary, uds);

		return ary;
	}

	public static AEdg loadEdg(File file) throws IOException{
		return loadEdg(new UDS(file, 256));
	}
	public static AEdg loadEdg(InputStream is) throws IOException{
		return loadEdg(new UDS(is, 256));
	}
	public static AEdg loadEdg(String filename) throws IOException{
		return loadEdg(new UDS(filename, 256));
	}
	public static AEdg loadEdg(URL url) throws IOException{
		return loadEdg(new UDS(url, 256));
	}
	public static AEdg loadEdg(UDS uds) throws IOException{
		int mytype = uds.common.dataType;
		switch(mytype){
			case 256:{
				AEdg edg = new AEdg();
				setup(edg, uds);
				return edg;
			}
			default:
				throw new RuntimeException("Bad mus type!"+UDSNames.dataTypeName(mytype));
		}
	}
	public static AMus loadMus(File file) throws IOException{
		return loadMus(new UDS(file, 8404736));
	}

	public static AMus loadMus(InputStream is) throws IOException{
		return loadMus(new UDS(is, 8404736));
	}

	public static AMus loadMus(String filename) throws IOException{
		return loadMus(new UDS(filename, 8404736));
	}

	public static AMus loadMus(URL url) throws IOException{
		return loadMus(new UDS(url, 8404736));
	}

	/**
	 * Accepts the six mesh and polygon types but neither 4 nor 16, so plain node sets and ASpt
	 * data are rejected with RuntimeException.
	 */
	public static AMus loadMus(UDS uds) throws IOException{
		AMus mus = null;

		int mytype = uds.common.dataType;
		switch(mytype){
			case 256:
				mus = new AEdg();
				break;
			case 512:
				mus = new AMt2();
				break;
			case 1024:
				mus = new AMq2();
				break;
			case 2048:
				mus = new AMt3();
				break;
			case 4096:
				mus = new AMh3();
				break;
			case 8388608:
				mus = new APol();
				break;
			default:
				throw new RuntimeException("Bad mus type!"+UDSNames.dataTypeName(mytype));
		}
		setup(mus, uds);
		return mus;
	}

	public static ANdelm loadNdelm(File file) throws IOException{
		return loadNdelm(new UDS(file, 25181976));
	}

	public static ANdelm loadNdelm(InputStream is) throws IOException{
		return loadNdelm(new UDS(is, 25181976));
	}

	public static ANdelm loadNdelm(String filename) throws IOException{
		return loadNdelm(new UDS(filename, 25181976));
	}

	public static ANdelm loadNdelm(URL url) throws IOException{
		return loadNdelm(new UDS(url, 25181976));
	}

	/**
	 * Same types as loadMus plus type 16, which becomes an ASpt.
	 */
	public static ANdelm loadNdelm(UDS uds) throws IOException{
		ANdelm mus = null;

		int mytype = uds.common.dataType;
		switch(mytype){
			case 256:
				mus = new AEdg();
				break;
			case 512:
				mus = new AMt2();
				break;
			case 1024:
				mus = new AMq2();
				break;
			case 2048:
				mus = new AMt3();
				break;
			case 4096:
				mus = new AMh3();
				break;
			case 8388608:
				mus = new APol();
				break;
			case 16:
				mus = new ASpt();
				break;
			default:
				throw new RuntimeException("Bad mus type!"+UDSNames.dataTypeName(mytype));
		}
		setup(mus, uds);
		return mus;
	}

	public static APnd loadPnd(File file) throws IOException{
		return loadPnd(new UDS(file, 25181980));
	}

	public static APnd loadPnd(InputStream is) throws IOException{
		return loadPnd(new UDS(is, 25181980));
	}

	public static APnd loadPnd(String filename) throws IOException{
		return loadPnd(new UDS(filename, 25181980));
	}

	public static APnd loadPnd(URL url) throws IOException{
		return loadPnd(new UDS(url, 25181980));
	}

	/**
	 * Accepts every listed type that carries node coordinates, including plain type 4. Each result
	 * is an APnd, so setup always reads coordinates for it.
	 */
	public static APnd loadPnd(UDS uds) throws IOException{
		APnd pnd = null;

		int mytype = uds.common.dataType;
		switch(mytype){
			case 4:
				pnd = new APnd();
				break;
			case 256:
				pnd = new AEdg();
				break;
			case 1024:
				pnd = new AMq2();
				break;
			case 2048:
				pnd = new AMt3();
				break;
			case 4096:
				pnd = new AMh3();
				break;
			case 8388608:
				pnd = new APol();
				break;
			case 512:
				pnd = new AMt2();
				break;
			case 16:
				pnd = new ASpt();
				break;
			default:
				throw new RuntimeException("Bad date type!"+UDSNames.dataTypeName(mytype));
		}
		setup(pnd, uds);
		return pnd;
	}

	/**
	 * 6144 is 2048 + 4096, the same two data types that loadSolid(UDS) accepts below.
	 */
	public static ASolid loadSolid(File file) throws IOException{
		return loadSolid(new UDS(file, 6144));
	}
	public static ASolid loadSolid(InputStream is) throws IOException{
		return loadSolid(new UDS(is, 6144));
	}
	public static ASolid loadSolid(String filename) throws IOException{
		return loadSolid(new UDS(filename, 6144));
	}
	public static ASolid loadSolid(URL url) throws IOException{
		return loadSolid(new UDS(url, 6144));
	}

	public static ASolid loadSolid(UDS uds) throws IOException{
		ASolid mus = null;

		int mytype = uds.common.dataType;
		switch(mytype){
			case 2048:
				mus = new AMt3();
				break;
			case 4096:
				mus = new AMh3();
				break;
			default:
				throw new RuntimeException("Bad mus type!"+UDSNames.dataTypeName(mytype));
		}
		setup(mus, uds);
		return mus;
	}

	public static ASpt loadSpt(File file) throws IOException{
		return loadSpt(new UDS(file, 25181976));
	}

	public static ASpt loadSpt(InputStream is) throws IOException{
		return loadSpt(new UDS(is, 25181976));
	}

	public static ASpt loadSpt(String filename) throws IOException{
		return loadSpt(new UDS(filename, 25181976));
	}

	public static ASpt loadSpt(URL url) throws IOException{
		return loadSpt(new UDS(url, 25181976));
	}

	public static ASpt loadSpt(UDS uds) throws IOException{
		int mytype = uds.common.dataType;
		switch(mytype){
			case 16:{
				ASpt edg = new ASpt();
				setup(edg, uds);
				return edg;
			}
			default:
				throw new RuntimeException("Bad mus type!"+UDSNames.dataTypeName(mytype));
		}
	}

	public static ASurf loadSurf(File file) throws IOException{
		return loadSurf(new UDS(file, 8398336));
	}

	public static ASurf loadSurf(InputStream is) throws IOException{
		return loadSurf(new UDS(is, 8398336));
	}

	public static ASurf loadSurf(String filename) throws IOException{
		return loadSurf(new UDS(filename, 8398336));
	}

	public static ASurf loadSurf(URL url) throws IOException{
		return loadSurf(new UDS(url, 8398336));
	}

	/**
	 * Only 512, 1024 and 8388608 are accepted; the volume meshes 2048 and 4096 throw
	 * RuntimeException.
	 */
	public static ASurf loadSurf(UDS uds) throws IOException{
		ASurf mus = null;

		int mytype = uds.common.dataType;
		switch(mytype){
			case 512:
				mus = new AMt2();
				break;
			case 8388608:
				mus = new APol();
				break;
			case 1024:
				mus = new AMq2();
				break;
			default:
				throw new RuntimeException("Bad mus type!"+UDSNames.dataTypeName(mytype));
		}
		setup(mus, uds);

		return mus;
	}

	/**
	 * Loads the file named by the first argument through loadMus; with no argument this throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static void main(String[] s) throws IOException{
		AMus mus = AGSLoader.loadMus(s[0]);
	}

	/**
	 * Fills ary in place. The nested instanceof tests give deeper types every field of their
	 * supertypes, so an APol receives its name, attributes, node values, coordinates, element
	 * values and element list.
	 */
	public static void setup(AAry ary, UDS uds){
		//名前
		ary.name = uds.name;

		//属性
		InformationBlock.attrFromUDS(uds, ary.attr);

		//配列本体の値(頂点または格子点座標値)
		ary.nnd = uds.extention.nnd;
		// Node values come from the node range, where the 0x2030 coordinate block is skipped; toNd
		// reads it below.
		ary.vn = AGSLoader.toAValues(uds, "nd");

		if(ary instanceof APnd){
			((APnd)ary).nd = AGSLoader.toNd(uds);

			if(ary instanceof ANdelm){
				((ANdelm)ary).nelm = uds.extention.nelm;
				((ANdelm)ary).ve = AGSLoader.toAValues(uds, "elm");

				if(ary instanceof AMus){
					// APol is tested before the general AMus branch because its element block
					// holds per-element vertex counts that must become running totals. Other
					// meshes take their elm and cnct blocks as stored.
					if(ary instanceof APol){
						((APol)ary).elm = AGSLoader.variableMuselmFromUDS(uds);
					}
					else{
						((AMus)ary).elm = AGSLoader.fixedMuselmFromUDS(uds);
						((AMus)ary).cnct = AGSLoader.fixedMuscnctFromUDS(uds);
					}
				}
				else if(ary instanceof ASpt){
					((ASpt)ary).elm = AGSLoader.sptelmFromUDS(uds);
				}
			}

		}

	}

	/**
	 * Runs the same search as fixedMuselmFromUDS: the first element block with recognition 0x3030,
	 * returned as stored, or null.
	 */
	public static int[] sptelmFromUDS(UDS uds){
		int elmoff = uds.extention.numIdBlocks+uds.extention.numNdBlocks;
		int elmnum = uds.extention.numElmBlocks;

		for(int j = 0; j < elmnum; j++){
			Datablock blk = (Datablock) uds.datablocks.elementAt(j + elmoff);
			if(blk.recognition == 0x3030){
				return blk.idata;
			}
		}
		return null;
	}

	/**
	 * Collects one category's blocks into an AValues. type picks the id, node or element range,
	 * ignoring case, and any other name throws. Each block goes by its masked recognition into a
	 * field. Extension blocks are gathered with their absolute index and are named only if the
	 * range also holds an information block.
	 */
	public static AValues toAValues(UDS uds, String type){
		AValues val = new AValues();
		int off, num;

		if(type.equalsIgnoreCase("id")){
			off = 0;
			num = uds.extention.numIdBlocks;
		}
		else if(type.equalsIgnoreCase("nd")){
			off = uds.extention.numIdBlocks;
			num = uds.extention.numNdBlocks;
		}
		else if(type.equalsIgnoreCase("elm")){
			off = uds.extention.numIdBlocks+uds.extention.numNdBlocks;
			num = uds.extention.numElmBlocks;
		}
		else{
			throw new RuntimeException("Bad category name: "+type);
		}

		//これはとりあえずのベタ作り
		InformationBlock info = null;
		ExtValues extvals = null;

		for(int j = 0; j<num; j++){
			Datablock blk = (Datablock)uds.datablocks.elementAt(j+off);
			// The mask keeps bits 4 to 10 and drops the low nibble and the category digit, e.g.
			// 0x2050 and 0x3050 both give 0x050.
			int recog = blk.recognition & 0x7f0;

			switch (recog){
				// 0x030 and 0x040 cover blocks 0x2030, 0x3030 and 0x3040, which toNd and the
				// element readers fetch directly. They are passed over here instead of throwing as
				// bad recognitions.
				case 0x0030 :{
					//nothing.
				}
				break;
				case 0x0040 :
					break;
				case 0x0050 :{
					// If a range holds two blocks of one kind, the later one overwrites the
					// earlier; the same holds for every field below.
					val.v = blk.fdata;
				}
				break;

				case 0x0060 :{
					val.col = blk.idata;
				}
				break;

				case 0x0070 :{
					val.seg = blk.idata;
				}
				break;

				case 0x0080 :{
					val.nrm = blk.fdata;
				}
				break;
				case 0x0090 :{
					val.idx = blk.idata;
				}
				break;

				case 0x00a0 :{
					val.flag = blk.idata;
				}
				break;

				case 0x00b0 :{
					val.bflag = blk.bdata;
				}
				break;

				case 0xc0 :{
					val.vcol = blk.fdata;
				}
				break;
				case 0xd0 :{
					val.velo = blk.fdata;
				}
				break;
				case 0xe0 :{
					val.tpv = blk.fdata;
				}
				break;
				case 0x400 :{
					info = new InformationBlock(blk.bdata);
				}
				break;
				default :{

					// recog is already masked to 0x7f0, so this matches 0x100 to 0x1f0. For
					// example, recognition 0x2150 becomes extension data, while 0x2200 throws.
					if((recog & 0xff00) == 0x100){
						if(extvals == null) extvals = new ExtValues();
						extvals.addData(blk, j+off);
					}
					else{
						throw new RuntimeException("Bad recog! 0x"+Integer.toHexString(recog));
					}
				}
			}
		}
		// Named values need both the name table and the extension data; if either is missing, the
		// extension blocks are dropped.
		if(info != null && extvals != null){
			createNamedValues(val, info, extvals);
		}
		return val;
	}

	/**
	 * Returns the float array of the first block with recognition exactly 0x2030, or null.
	 */
	public static float[] toNd(UDS uds){
		int off = uds.extention.numIdBlocks;
		int num = off + uds.extention.numNdBlocks;

		for(int j = 0; j<num; j++){
			Datablock blk = (Datablock)uds.datablocks.elementAt(j+off);

			if(blk.recognition == 0x2030) return blk.fdata;
		}
		return null;
	}

	//先頭nelm個のエレメントごとの頂点数を累積値に置き換え、残りはそのままコピーする。
	public static int[] variableMuselmFromUDS(UDS uds){
		int elmoff = uds.extention.numIdBlocks+uds.extention.numNdBlocks;
		int elmnum = uds.extention.numElmBlocks;

		for(int j = 0; j<elmnum; j++){
			Datablock blk = (Datablock)uds.datablocks.elementAt(j+elmoff);

			// For example, nelm 2 and data [3,4,a,b,c,d,e,f,g] give [3,7,a,b,c,d,e,f,g]. The first
			// two counts become running totals and the 7 vertex entries after them are copied
			// unchanged.
			if(blk.recognition == 0x3030){
				int[] i = blk.idata;
				int[] m = new int[i.length];
				int pv;
				int icnt = uds.extention.nelm;
				// nelm must fit inside the array, or the running-total loop would index past its
				// end.
				if(icnt < 0 || icnt > i.length){
					throw new RuntimeException("Bad element count: "+icnt);
				}

				for(int k = pv = 0; k < icnt; k++){
					pv = pv + i[k];
					m[k] = pv;
				}

				// The total vertex count must fit in the entries after the counts; any entries
				// past icnt+pv stay zero in the result.
				if(pv < 0 || pv > i.length - icnt){
					throw new RuntimeException("Bad vertex count: "+pv);
				}
				System.arraycopy(i, icnt, m, icnt, pv);
				return m;
			}
		}
		return null;
	}
}

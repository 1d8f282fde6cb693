/*
 * Keeps the primitive arrays of Datablocks in a table keyed by an int id, and turns such arrays
 * back into Datablocks whose type and size come from the array class and length.
 */
package std.io.uds;

import java.util.Hashtable;

public class ExtValues{
	/**
	 * Maps an Integer id to a byte[], short[], int[], float[] or double[].
	 */
	Hashtable dataList;
	
	public ExtValues(){
		dataList=new Hashtable();
	}
	
	/**
	 * Stores the array that matches md.type and replaces any earlier entry for the same id; vector
	 * types are rejected, and a null array makes Hashtable.put throw NullPointerException.
	 */
	public void addData(final Datablock md,final int id){
		Object data=null;
		Integer i=new Integer(id);
		
		switch(md.type){
		case Datablock.ValInt8:
			data=md.bdata;
			break;
		case Datablock.ValInt16:
			data=md.sdata;
			break;
		case Datablock.ValInt32:
			data=md.idata;
			break;
		case Datablock.ValUInt8:
			data=md.bdata;
			break;
		case Datablock.ValUInt16:
			data=md.sdata;
			break;
		case Datablock.ValUInt32:
			data=md.idata;
			break;
		case Datablock.ValF:
			data=md.fdata;
			break;
		case Datablock.ValD:
			data=md.ddata;
			break;
		case Datablock.ValV2:
		case Datablock.ValV3:
			throw new RuntimeException("Forbitten data type!");
		default:throw new RuntimeException("Illegal data type!");
		}
		dataList.put(i,data);
	}
	
	/**
	 * Returns null when nothing is stored for id.
	 */
	public Object getData(final int id){
		Integer i=new Integer(id);
		return dataList.get(i);
	}
	
	/**
	 * Sets dataSize to length times width, e.g. 10 floats give 40 bytes. Recognition is RCG_EXTVAL
	 * ORed with id and a type digit; when id sets no bits in 0x7F0, 0x0070 gives 0x170, "EXTVAL
	 * F". Unsigned source types come back as their signed ValInt codes.
	 */
	public static Datablock toDatablock(final int id,final Object o){
		final int recogId=id; 
		Datablock md;
		if(o instanceof byte[]){
			byte[] data=(byte[])o;
			md=new Datablock(Datablock.ValInt8,(Datablock.RCG_EXTVAL|recogId|0x0040), data.length);
			md.bdata=data;
			return md;
		}
		if(o instanceof short[]){
			short[] data=(short[])o;
			md=new Datablock(Datablock.ValInt16, (Datablock.RCG_EXTVAL|recogId|0x0020),data.length*2);
			md.sdata=data;
			return md;
		}
		if(o instanceof int[]){
			int[] data=(int[])o;
			md=new Datablock(Datablock.ValInt32, (Datablock.RCG_EXTVAL|recogId|0x0030), data.length*4);
			md.idata=data;
			return md;
		}
	
		if(o instanceof float[]){
				float[] data=(float[])o;
				md=new Datablock(Datablock.ValF, Datablock.RCG_EXTVAL|recogId|0x0070, data.length*4);
				md.fdata=data;
				return md;
		}
		if(o instanceof double[]){
			double[] data=(double[])o;
			md=new Datablock(Datablock.ValD, Datablock.RCG_EXTVAL|recogId|0x0080, data.length*8);
			md.ddata=data;
			return md;
	}
		
		throw new RuntimeException("Bad data type "+o);
	}
}

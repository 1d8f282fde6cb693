/*
 * Stores typed arrays under integer ids and converts them to and from Datablock. addData picks the
 * array field that matches the block's type code and stores it under the id, replacing any earlier
 * entry; getData returns it, or null for an unknown id. toDatablock goes the other way, choosing
 * the type code and byte size from the array's runtime class.
 */
package std.geo;

import java.util.Hashtable;

import std.io.uds.Datablock;

public class ExtValues {
    Hashtable dataList=new Hashtable();
    /**
     * Type codes 1 and 4 both read bdata, 2 and 5 sdata, 3 and 6 idata, 7 fdata and 8 ddata. Code
     * 9, code 10 and any other code throw a RuntimeException before anything is stored.
     */
    public void addData(Datablock p,int id) {
        Integer i=new Integer(id);
        Object dt;
        switch(p.type) {
        case 1:
            dt=p.bdata;
            break;
        case 2:
            dt=p.sdata;
            break;
        case 3:
            dt=p.idata;
            break;
        case 4:
            dt=p.bdata;
            break;
        case 5:
            dt=p.sdata;
            break;
        case 6:
            dt=p.idata;
            break;
        case 7:
            dt=p.fdata;
            break;
        case 8:
            dt=p.ddata;
            break;
        case 9:
            throw new RuntimeException("Forbitten data type!");
        case 10:
            throw new RuntimeException("Forbitten data type!");
        default:
            throw new RuntimeException("Illegal data type!");
        }
        dataList.put(i,dt);
    }
    public Object getData(int id) {
        Integer i=new Integer(id);
        return dataList.get(i);
    }

      /**
       *  convert to datablock.
       *  @param id  identifier of IDBLK
       *  @param dt  data[]
       *  @exception RuntimeException at bad data
       */
    public static Datablock toDatablock(int id,Object dt) {
        // Size is the element count times the element width; an int[] of 10 gives type 3 and 40.
        // The id is ORed with 0x100 and a mask fixed per array type. Only codes 1, 2, 3, 7 and 8
        // are produced, so data added under codes 4, 5 or 6 comes back as 1, 2 or 3.
        int dataid=id;
        if (dt instanceof byte[]) {
            byte[] d=(byte[])dt;
            Datablock ret=new Datablock(
                    1,0x100|dataid|0x40,
                    d.length);
            ret.bdata=d;
            return ret;
        }
        if (dt instanceof short[]) {
            short[] d=(short[])dt;
            Datablock ret=new Datablock(
                    2,0x100|dataid|0x20,
                    d.length*2);
            ret.sdata=d;
            return ret;
        }
        if (dt instanceof int[]) {
            int[] d=(int[])dt;
            Datablock ret=new Datablock(
                    3,0x100|dataid|0x30,
                    d.length*4);
            ret.idata=d;
            return ret;
        }
        if (dt instanceof float[]) {
            float[] d=(float[])dt;
            Datablock ret=new Datablock(
                    7,0x100|dataid|0x70,
                    d.length*4);
            ret.fdata=d;
            return ret;
        }
        if (dt instanceof double[]) {
            double[] d=(double[])dt;
            Datablock ret=new Datablock(
                    8,0x100|dataid|0x80,
                    d.length*8);
            ret.ddata=d;
            return ret;
        }
        // Any other object, including null, ends here.
        throw new RuntimeException("Bad data type "+dt);
    }
}

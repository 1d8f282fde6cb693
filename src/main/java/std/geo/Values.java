/*
 * Holds per-item attribute arrays plus a keyed table of extra named data, and converts both to and
 * from UDS datablocks and AValues objects. Reading goes through the category constructor, which
 * scans one slice of a UDS's datablocks and assigns each block to a field by its recognition code.
 * Extension blocks are gathered and later bound to names through an information block; setupOnUDS
 * writes the same layout back. The remaining methods copy, attach, remove, grow, merge, renumber
 * and subset the arrays, and they pass array references along rather than copying elements.
 * Because the constructor finds each category by counting the blocks before it, setupOnUDS has to
 * be run for id, then nd, then elm on the same UDS.
 */
package std.geo;

import com.lanlaren.pub.geom.ags.AValues;

import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import std.basic.Cmdline;
import std.basic.NamedValues;
import std.basic.Vcolor;
import std.basic.Vect;
import std.basic.Vector3;
import std.io.uds.Datablock;
import std.io.uds.InformationBlock;
import std.io.uds.UDS;

/**
 * Cloneable is needed so clone can call Object.clone, which subset depends on for its result.
 */
public class Values implements Cloneable, Serializable
{
   /**
    * A fixed serialVersionUID keeps Java serialization from deriving one from the class shape, so
    * streams written earlier still read after members change.
    */
   final static long serialVersionUID = 2527118467935640024L;

   /**
    * Each non-null array holds one entry per item, with every array using the same item index, so
    * merge, renumber and subset move them in step; null means the attribute is absent, and
    * getFlags, getNumBlocks and setupOnUDS skip it.
    */
   public byte[] bflag;
   public int[] col;
   public int[] flag;
   public int[] idx;
   public Vector3[] nrm;
   public int[] seg;
   public Tpv[] tpv;
   public float[] v;
   public Vcolor[] vcol;
   public Vector3[] velo;
   /**
    * Extra data keyed by name; it goes to UDS as extension blocks named through an information
    * block, not as fixed fields.
    */
   protected NamedValues named = new NamedValues();

   public Values()
   {
   }

   public Values(UDS uds, String category)
   {
      int i;
      int dbIdx0;
      int nDatablock;

      // The category picks a contiguous slice of datablocks, with id blocks first, nd next and elm
      // last. For example, with 3 id blocks and 2 nd blocks, nd reads indices 3 and 4 and elm
      // starts at index 5.
      if(category.equalsIgnoreCase("id"))
      {
         dbIdx0 = 0;
         nDatablock = uds.extention.numIdBlocks;
      }
      else if(category.equalsIgnoreCase("nd"))
      {
         dbIdx0 = uds.extention.numIdBlocks;
         nDatablock = uds.extention.numNdBlocks;
      }
      else if(category.equalsIgnoreCase("elm"))
      {
         dbIdx0 = uds.extention.numIdBlocks + uds.extention.numNdBlocks;
         nDatablock = uds.extention.numElmBlocks;
      }
      else
      {
         throw new RuntimeException("Bad category name: " + category);
      }

      InformationBlock information = null;
      ExtValues extValues = null;

      for(i = 0;i < nDatablock;i++)
      {
         Datablock datablock = uds.getDatablockAt(i + dbIdx0);
         // The mask drops the category bits that setupOnUDS ORs in, so a block written as 0x2050
         // dispatches as 0x50 and lands in v.
         int datablockType = (datablock.recognition & 0x7f0);

         switch(datablockType)
         {
            // accepted, but not stored in this object
            case 0x30:
            case 0x40:
               break;
            case 0x50:
               // The block's array is stored as is, so the Datablock and this object now refer to
               // the same array.
               v = datablock.fdata;
               break;
            case 0x60:
               col = datablock.idata;
               break;
            case 0x70:
               seg = datablock.idata;
               break;
            case 0x80:
               // The length passed is the full float count, so each three floats become one entry
               // and any remainder is dropped.
               nrm = getVector3(datablock.fdata, datablock.fdata.length);
               break;
            case 0x90:
               idx = datablock.idata;
               break;
            case 0xa0:
               flag = datablock.idata;
               break;
            case 0xb0:
               bflag = datablock.bdata;
               break;
            case 0xc0:
               vcol = getVcolor(datablock.fdata, datablock.fdata.length);
               break;
            case 0xd0:
               velo = getVector3(datablock.fdata, datablock.fdata.length);
               break;
            case 0xe0:
               tpv = getTpv(datablock.fdata, datablock.fdata.length);
               break;
            case 0x400:
               // If a slice holds more than one information block, each one replaces the one
               // before it.
               information = new InformationBlock(datablock.bdata);
               break;
            default:
               // After the earlier mask only bits 0x100 to 0x400 can survive, and 0x400 is caught
               // above, so the codes that reach ExtValues are those with 0x100 set and 0x200
               // clear, such as 0x150.
               if((datablockType & 0xff00) == 0x100)
               {
                  if(extValues == null)
                  {
                     extValues = new ExtValues();
                  }
                  // The absolute block index is passed rather than i, so that it can match the
                  // indices setupOnUDS writes into the information block.
                  extValues.addData(datablock, i + dbIdx0);
               }
               else
               {
                  // Any other type stops the whole read with an exception, and the fields already
                  // set on the partly built object are never returned.
                  throw new RuntimeException("Bad recog! 0x" + Integer.toHexString(datablockType));
               }
               break;
         }
      }

      // Names are bound only when both an information block and at least one extension block were
      // found; otherwise named keeps its initial empty table.
      if((information != null) && (extValues != null))
      {
         createNamedValues(information, extValues);
      }
   }

   /**
    * Rebuilds named from the information block's "V" table, which maps each name to a block index
    * written as a string, looking each index up in the collected extension data.
    */
   void createNamedValues(InformationBlock information, ExtValues extValues)
   {
      // Clearing first means the result holds only names found in this information block.
      named.clear();

      Hashtable t = information.getBodyFor("V");

      if(t != null)
      {
         for(Enumeration e = t.keys();e.hasMoreElements();)
         {
            String key = (String)e.nextElement();
            String index = (String)t.get(key);

            if(index != null)
            {
               // Whitespace is trimmed before parsing; a non-numeric index throws
               // NumberFormatException and ends construction.
               int i = Integer.parseInt(index.trim());
               Object obj = extValues.getData(i);

               // A name whose index matches no extension data is skipped rather than stored as
               // null.
               if(obj != null)
               {
                  put(key, obj);
               }
            }
         }
      }
   }

   /**
    * Null fields of aval leave the matching field null. The int, byte and float arrays are shared
    * by reference, while the flat float arrays for nrm, tpv, vcol and velo are regrouped into one
    * object per three floats.
    */
   public Values(AValues aval)
   {
      if(aval.bflag != null)
      {
         bflag = aval.bflag;
      }
      if(aval.col != null)
      {
         col = aval.col;
      }
      if(aval.flag != null)
      {
         flag = aval.flag;
      }
      if(aval.idx != null)
      {
         idx = aval.idx;
      }
      if(aval.nrm != null)
      {
         nrm = getVector3(aval.nrm, aval.nrm.length);
      }
      if(aval.seg != null)
      {
         seg = aval.seg;
      }
      if(aval.tpv != null)
      {
         tpv = getTpv(aval.tpv, aval.tpv.length);
      }
      if(aval.v != null)
      {
         v = aval.v;
      }
      if(aval.vcol != null)
      {
         vcol = getVcolor(aval.vcol, aval.vcol.length);
      }
      if(aval.velo != null)
      {
         velo = getVector3(aval.velo, aval.velo.length);
      }

      // Only entries whose key is a String are carried over, and their data is stored without any
      // conversion.
      for(int i = 0;i < aval.size();i++)
      {
         Object obj = aval.keyAt(i);

         if(obj instanceof String)
         {
            Object data = aval.get((String)obj);
            addNamedData((String)obj, data);
         }
      }
   }

   public AValues toAValues()
   {
      return toAValues(this);
   }

   /**
    * Reverses the AValues constructor: primitive arrays are shared, and object arrays are
    * flattened to float arrays through the Vect, Tpv and Vcolor helpers, so the result holds no
    * Vector3, Vcolor or Tpv objects from the fixed fields.
    */
   public static AValues toAValues(Values src)
   {
      AValues aval = new AValues();

      if(src.bflag != null)
      {
         aval.bflag = src.bflag;
      }
      if(src.col != null)
      {
         aval.col = src.col;
      }
      if(src.flag != null)
      {
         aval.flag = src.flag;
      }
      if(src.idx != null)
      {
         aval.idx = src.idx;
      }
      if(src.nrm != null)
      {
         aval.nrm = Vect.toFloatArray(src.nrm, src.nrm.length);
      }
      if(src.seg != null)
      {
         aval.seg = src.seg;
      }
      if(src.tpv != null)
      {
         aval.tpv = Tpv.toSingleFloatArray(src.tpv, src.tpv.length);
      }
      if(src.v != null)
      {
         aval.v = src.v;
      }
      if(src.vcol != null)
      {
         aval.vcol = Vcolor.toFloatArray(src.vcol, src.vcol.length);
      }
      if(src.velo != null)
      {
         aval.velo = Vect.toFloatArray(src.velo, src.velo.length);
      }

      // Named entries go through the same flattening, so a Vector3[] stored under a name reaches
      // aval as a float array.
      for(int i = 0;i < src.named.size();i++)
      {
         Object obj = src.named.keyAt(i);
         Object data = src.named.get(obj);

         if(obj instanceof String)
         {
            if(data instanceof Vector3[])
            {
               data = Vect.toFloatArray((Vector3[])data, ((Vector3[])data).length);
            }
            else if(data instanceof Vcolor[])
            {
               data = Vcolor.toFloatArray((Vcolor[])data, ((Vcolor[])data).length);
            }
            else if(data instanceof Tpv[])
            {
               data = Tpv.toSingleFloatArray((Tpv[])data, ((Tpv[])data).length);
            }
            // Data of any other type, including primitive arrays, is passed on unchanged; entries
            // with non-String keys are skipped.
            aval.addNamedData((String)obj, data);
         }
      }

      return aval;
   }

   public Object get(String key)
   {
      return getNamedData(key);
   }

   public void put(String key, Object obj)
   {
      addNamedData(key, obj);
   }

   public void remove(String key)
   {
      named.remove(key);
   }

   public void addNamedData(String key, Object obj)
   {
      named.add(key, obj);
   }

   public Object getNamedData(String key)
   {
      return named.get(key);
   }

   public void removeAllNamedData()
   {
      named.clear();
   }

   public Hashtable getNamedDataTable()
   {
      return named.getHashtable();
   }

   public NamedValues getNamedValues()
   {
      return named;
   }

   public void setNamedValues(NamedValues news)
   {
      named = news;
   }

   /**
    * A null array means every name is selected, which is how the one-argument copy and attach
    * methods act on all fields.
    */
   private static boolean contains(String s, String[] array)
   {
      if(array == null)
      {
         return true;
      }

      for(int i = 0;i < array.length;i++)
      {
         if(array[i].equals(s))
            return true;
      }

      return false;
   }

   /**
    * Sets each listed fixed field to null, or every fixed field when keys is null, and then hands
    * the same keys to removeNamedValues.
    */
   public void removeValues(String[] keys)
   {
      if(contains("bflag", keys))
      {
         bflag = null;
      }
      if(contains("col", keys))
      {
         col = null;
      }
      if(contains("flag", keys))
      {
         flag = null;
      }
      if(contains("idx", keys))
      {
         idx = null;
      }
      if(contains("nrm", keys))
      {
         nrm = null;
      }
      if(contains("seg", keys))
      {
         seg = null;
      }
      if(contains("tpv", keys))
      {
         tpv = null;
      }
      if(contains("v", keys))
      {
         v = null;
      }
      if(contains("vcol", keys))
      {
         vcol = null;
      }
      if(contains("velo", keys))
      {
         velo = null;
      }

      removeNamedValues(keys);
   }

   /**
    * With null keys, contains selects every field, so all ten fixed fields are taken from src,
    * nulls included, and the named table is cleared and refilled from src.
    */
   public void copyFrom(Values src)
   {
      copyFrom(src, (String[])null);
   }

   /**
    * Unlike attachFrom, this also copies null, so a listed field that src lacks becomes null here;
    * arrays are shared with src, not duplicated.
    */
   public void copyFrom(Values src, String[] copyKeys)
   {
      if(contains("bflag", copyKeys))
      {
         bflag = src.bflag;
      }
      if(contains("col", copyKeys))
      {
         col = src.col;
      }
      if(contains("flag", copyKeys))
      {
         flag = src.flag;
      }
      if(contains("idx", copyKeys))
      {
         idx = src.idx;
      }
      if(contains("nrm", copyKeys))
      {
         nrm = src.nrm;
      }
      if(contains("seg", copyKeys))
      {
         seg = src.seg;
      }
      if(contains("tpv", copyKeys))
      {
         tpv = src.tpv;
      }
      if(contains("v", copyKeys))
      {
         v = src.v;
      }
      if(contains("vcol", copyKeys))
      {
         vcol = src.vcol;
      }
      if(contains("velo", copyKeys))
      {
         velo = src.velo;
      }

      // The three-argument form is called with clearOthers true, so listed names that src lacks
      // are removed here.
      copyNamedValuesFrom(src, copyKeys);
   }

   public void attachAll(Values src)
   {
      attachFrom(src, (String[])null);
   }

   /**
    * Only fields that src actually has are taken, so fields absent in src keep their current
    * arrays; named entries are added or overwritten without removing any.
    */
   public void attachFrom(Values src, String[] copyKeys)
   {
      if(contains("bflag", copyKeys) && (src.bflag != null))
      {
         bflag = src.bflag;
      }
      if(contains("col", copyKeys) && (src.col != null))
      {
         col = src.col;
      }
      if(contains("flag", copyKeys) && (src.flag != null))
      {
         flag = src.flag;
      }
      if(contains("idx", copyKeys) && (src.idx != null))
      {
         idx = src.idx;
      }
      if(contains("nrm", copyKeys) && (src.nrm != null))
      {
         nrm = src.nrm;
      }
      if(contains("seg", copyKeys) && (src.seg != null))
      {
         seg = src.seg;
      }
      if(contains("tpv", copyKeys) && (src.tpv != null))
      {
         tpv = src.tpv;
      }
      if(contains("v", copyKeys) && (src.v != null))
      {
         v = src.v;
      }
      if(contains("vcol", copyKeys) && (src.vcol != null))
      {
         vcol = src.vcol;
      }
      if(contains("velo", copyKeys) && (src.velo != null))
      {
         velo = src.velo;
      }

      attachNamedValuesFrom(src, copyKeys);
   }

   public void attachNamedValuesFrom(Values src, String[] copyKeys)
   {
      copyNamedValuesFrom(src, copyKeys, false);
   }

   public void removeNamedValues(String[] removeKeys)
   {
      copyNamedValuesFrom(null, removeKeys, false);
   }

   public void copyNamedValuesFrom(Values src)
   {
      copyNamedValuesFrom(src, null);
   }

   public void copyNamedValuesFrom(Values src, String[] copyKeys)
   {
      copyNamedValuesFrom(src, copyKeys, true);
   }

   /**
    * With a key list, each listed key found in src is put here, and a missing one is removed only
    * when clearOthers is true. For example, keys {"a","b"} where src has only "a" store "a" and,
    * with clearOthers, drop "b". With null keys, the table is cleared first if clearOthers is
    * true, and then every entry of src is copied.
    */
   public void copyNamedValuesFrom(Values src, String[] copyKeys, boolean clearOthers)
   {
      if(copyKeys != null)
      {
         for(int i = 0;i < copyKeys.length;i++)
         {
            String keyName = copyKeys[i];
            Object obj = null;

            if(src != null)
            {
               obj = src.get(keyName);
            }

            // A null value in src is treated as missing, so it can never overwrite an existing
            // entry.
            if(obj != null)
            {
               put(keyName, obj);
            }
            else
            {
               if(clearOthers)
               {
                  remove(keyName);
               }
            }
         }
      }
      else
      {
         if(clearOthers)
         {
            removeAllNamedData();
         }

         if(src != null)
         {
            // The table of src is read entry by entry through put, so both objects end up pointing
            // at the same stored data objects.
            Hashtable table = src.getNamedDataTable();
            Enumeration enm = table.keys();

            while(enm.hasMoreElements())
            {
               String key = (String)enm.nextElement();
               Object object = table.get(key);

               put(key, object);
            }
         }
      }
   }

   /**
    * Each typed getter casts whatever is stored under key; an absent key gives null, and a stored
    * value of another type throws ClassCastException.
    */
   public byte[] getByte(String key)
   {
      return (byte [])getNamedData(key);
   }

   public short[] getShort(String key)
   {
      return (short [])getNamedData(key);
   }

   public int[] getInt(String key)
   {
      return (int [])getNamedData(key);
   }

   public long[] getLong(String key)
   {
      return (long [])getNamedData(key);
   }

   public float[] getFloat(String key)
   {
      return (float [])getNamedData(key);
   }

   public double[] getDouble(String key)
   {
      return (double [])getNamedData(key);
   }

   public Vector3[] getVector3(String key)
   {
      return (Vector3[])getNamedData(key);
   }

   /**
    * Groups three floats into one colour per entry. For example, length 7 gives 7 / 3 = 2 entries
    * from floats 0 to 5, and float 6 is ignored. getVector3 and getTpv below follow the same rule.
    */
   private Vcolor[] getVcolor(float[] fdata, int length)
   {
      int i;
      int pos;
      int length2 = (length / 3);
      Vcolor[] vcol = new Vcolor[length2];

      for(i = 0,pos = 0;i < length2;i++)
      {
         vcol[i] = new Vcolor(fdata[pos++], fdata[pos++], fdata[pos++]);
      }

      return vcol;
   }

   private Vector3[] getVector3(float[] fdata, int length)
   {
      int i;
      int pos;
      int length2 = (length / 3);
      Vector3[] nrm = new Vector3[length2];

      for(i = 0,pos = 0;i < length2;i++)
      {
         nrm[i] = new Vector3(fdata[pos++], fdata[pos++], fdata[pos++]);
      }

      return nrm;
   }

   private Tpv[] getTpv(float[] fdata, int length)
   {
      int i;
      int pos;
      int length2 = (length / 3);
      Tpv[] tpv = new Tpv[length2];

      for(i = 0,pos = 0;i < length2;i++)
      {
         tpv[i] = new Tpv(fdata[pos++], fdata[pos++], fdata[pos++]);
      }

      return tpv;
   }

   // ----------------------------------------------------------------------
   // Category(id,nd,elm)
   // 0 : id
   // 1 : nd
   // 2 : elm
   // ----------------------------------------------------------------------

   void setupOnUDS(UDS uds, String extCategory, int n)
   {
      // Appends this object's blocks to the end of uds for one category and records that
      // category's flag mask and block count in uds.extention. Named data comes first, as an
      // information block followed by one extension block per value, and the fixed fields come
      // after; n is the item count that sets each fixed block's byte size.
      int flags = 0;
      int dbCategoryID = 0;
      int i;
      int dbStartIndex;
      Datablock datablock;
      InformationBlock infoBlock = null;

      // The category value is ORed into every recognition code written below, and the category
      // constructor masks it off again when reading.
      if(extCategory.equalsIgnoreCase("id"))
      {
         flags = 0x1000;
         dbCategoryID = 0;
         uds.extention.idFlag = getFlags();
      }
      else if(extCategory.equalsIgnoreCase("nd"))
      {
         flags = 0x2000;
         dbCategoryID = 1;
         uds.extention.ndFlag = getFlags();
      }
      else if(extCategory.equalsIgnoreCase("elm"))
      {
         flags = 0x3000;
         dbCategoryID = 2;
         uds.extention.elmFlag = getFlags();
      }
      else
      {
         throw new RuntimeException("Bad category name: " + extCategory);
      }

      // Blocks are appended, so this index is where this category's first new block will sit.
      dbStartIndex = uds.getDatablockCount();

      Hashtable t = new Hashtable();
      Vector newDataVect = new Vector();

      // Hashtable enumeration order is unspecified, so the order of the extension blocks can vary;
      // the information table records each block's index, so reading does not rely on that order.
      for(Enumeration e = named.keys();e.hasMoreElements();)
      {
         String key = (String)e.nextElement();
         Object value = named.get(key);

         if(value != null)
         {
            // +1 : Start index from 1, not 0
            t.put(key, String.valueOf(dbStartIndex + newDataVect.size() + 1));
            newDataVect.addElement(value);
         }
      }

      // The information block is written at dbStartIndex, so the data blocks follow it. For
      // example, with dbStartIndex 5, the first value is recorded as "6" and written at index 6.
      if(newDataVect.size() > 0)
      {
         infoBlock = new InformationBlock();
         infoBlock.putBodyFor("V", t);

         byte[] bytes = infoBlock.toByteArray();

         datablock = new Datablock(1, (flags | 0x400), bytes.length);
         datablock.bdata = bytes;

         uds.addDatablock(datablock);

         for(i = 0;i < newDataVect.size();i++)
         {
            Object obj = newDataVect.elementAt(i);
            uds.addDatablock(ExtValues.toDatablock(flags, obj));
         }
      }

      // The fixed fields are sized from n rather than from each array's length. For example, n =
      // 10 gives a col block of 10 * 4 = 40 bytes and an nrm block of 10 * 4 * 3 = 120 bytes.
      if(bflag != null)
      {
         uds.addDatablock(getDatablock(bflag, 4, (flags | 0xb0), n));
      }
      if(col != null)
      {
         uds.addDatablock(getDatablock(col, 6, (flags | 0x60), n));
      }
      if(seg != null)
      {
         uds.addDatablock(getDatablock(seg, 3, (flags | 0x70), n));
      }
      if(nrm != null)
      {
         uds.addDatablock(getDatablock(nrm, 10, (flags | 0x80), n));
      }
      if(idx != null)
      {
         uds.addDatablock(getDatablock(idx, 3, (flags | 0x90), n));
      }
      if(flag != null)
      {
         uds.addDatablock(getDatablock(flag, 6, (flags | 0xa0), n));
      }
      if(tpv != null)
      {
         uds.addDatablock(getDatablock(tpv, 10, (flags | 0xe0), n));
      }
      if(v != null)
      {
         uds.addDatablock(getDatablock(v, 7, (flags | 0x50), n));
      }
      if(vcol != null)
      {
         uds.addDatablock(getDatablock(vcol, 10, (flags | 0xc0), n));
      }
      if(velo != null)
      {
         uds.addDatablock(getDatablock(velo, 10, (flags | 0xd0), n));
      }

      // The count is the growth in blocks since dbStartIndex, so nothing else may add blocks to
      // uds while this method runs, or the reader's slice would shift.
      switch(dbCategoryID)
      {
         case 0:
            uds.extention.numIdBlocks = uds.getDatablockCount() - dbStartIndex;
            break;
         case 1:
            uds.extention.numNdBlocks = uds.getDatablockCount() - dbStartIndex;
            break;
         case 2:
            uds.extention.numElmBlocks = uds.getDatablockCount() - dbStartIndex;
            break;
         default:
            throw new RuntimeException("Bug!");
      }
   }

   /**
    * Flattens rows of ints into one int block, optionally preceded by one length per row. For
    * example, val {{1,2},{3}} with setLength gives n = 2 + 3 = 5, 20 bytes and idata {2,1,1,2,3};
    * without it the result is {1,2,3} in 12 bytes. Only the first nValues rows are read.
    */
   static Datablock getDatablock(int val[][], boolean setLength, int recognition, int flag, int nValues)
   {
      Datablock datablock;
      int n = 0;
      int size;

      if(setLength)
      {
         n = nValues;
      }

      for(int i = 0;i < nValues;i++)
      {
         n += val[i].length;
      }

      // Integer.SIZE / Byte.SIZE is 4, so the byte size is four times the int count.
      size = n * Integer.SIZE / Byte.SIZE;

      datablock = new Datablock(recognition, flag, size);

      int[] idata = new int[n];

      // n is reused as the write cursor after serving as the total count.
      n = 0;

      if(setLength)
      {
         for(int i = 0;i < nValues;i++)
         {
            idata[n++] = val[i].length;
         }
      }

      for(int i = 0;i < nValues;i++)
      {
         for(int j = 0;j < val[i].length;j++)
         {
            idata[n++] = val[i][j];
         }
      }

      datablock.idata = idata;

      return datablock;
   }

   /**
    * For byte data the byte size is just dataCount; the other overloads scale it by 4 bytes per
    * int or float.
    */
   static Datablock getDatablock(byte[] bdata, int type, int recognition, int dataCount)
   {
      Datablock datablock = new Datablock(type, recognition, dataCount);
      datablock.bdata = bdata;

      return datablock;
   }

   static Datablock getDatablock(int[] idata, int type, int recognition, int dataCount)
   {
      Datablock datablock = new Datablock(type, recognition, dataCount * (Integer.SIZE / Byte.SIZE));
      datablock.idata = idata;

      return datablock;
   }

   static Datablock getDatablock(float[] fdata, int type, int recognition, int dataCount)
   {
      Datablock datablock = new Datablock(type, recognition, dataCount * (Float.SIZE / Byte.SIZE));
      datablock.fdata = fdata;

      return datablock;
   }

   /**
    * Three floats per entry, so dataCount 10 gives 120 bytes; the flattening of the first
    * dataCount entries is left to Vcolor.getFloatArray.
    */
   static Datablock getDatablock(Vcolor[] val, int type, int recognition, int dataCount)
   {
      Datablock datablock = new Datablock(type, recognition, dataCount * (Float.SIZE / Byte.SIZE) * 3);
      datablock.fdata = Vcolor.getFloatArray(val, dataCount);

      return datablock;
   }

   static Datablock getDatablock(Vector3[] val, int type, int recognition, int dataCount)
   {
      Datablock datablock = new Datablock(type, recognition, dataCount * (Float.SIZE / Byte.SIZE) * 3);
      datablock.fdata = Vector3.getFloatArray(val, dataCount);

      return datablock;
   }

   static Datablock getDatablock(Tpv[] val, int type, int recognition, int dataCount)
   {
      Datablock datablock = new Datablock(type, recognition, dataCount * (Float.SIZE / Byte.SIZE) * 3);
      datablock.fdata = Tpv.getFloatArray(val, dataCount);

      return datablock;
   }

   /**
    * Counts the non-null fixed fields plus the entries reported by named; subset uses a zero
    * result to skip renumbering.
    */
   int getNumBlocks()
   {
      int n = 0;

      if(bflag != null)
      {
         n++;
      }
      if(col != null)
      {
         n++;
      }
      if(flag != null)
      {
         n++;
      }
      if(idx != null)
      {
         n++;
      }
      if(nrm != null)
      {
         n++;
      }
      if(seg != null)
      {
         n++;
      }
      if(tpv != null)
      {
         n++;
      }
      if(v != null)
      {
         n++;
      }
      if(vcol != null)
      {
         n++;
      }
      if(velo != null)
      {
         n++;
      }

      return (n + named.size());
   }

   /**
    * Builds a bit mask with one Flags bit for each non-null fixed field; setupOnUDS stores it in
    * uds.extention, and alloc accepts the same bits.
    */
   int getFlags()
   {
      int flags = 0;

      if(bflag != null)
      {
         flags |= Flags.FLAG_BFLAG;
      }
      if(col != null)
      {
         flags |= Flags.FLAG_COL;
      }
      if(flag != null)
      {
         flags |= Flags.FLAG_FLAG;
      }
      if(idx != null)
      {
         flags |= Flags.FLAG_IDX;
      }
      if(nrm != null)
      {
         flags |= Flags.FLAG_NRM;
      }
      if(seg != null)
      {
         flags |= Flags.FLAG_SEG;
      }
      if(tpv != null)
      {
         flags |= Flags.FLAG_TPV;
      }
      if(v != null)
      {
         flags |= Flags.FLAG_V;
      }
      if(vcol != null)
      {
         flags |= Flags.FLAG_VCOL;
      }
      if(velo != null)
      {
         flags |= Flags.FLAG_VELO;
      }

      return flags;
   }

   /**
    * Allocates a fresh array of nValue entries for every field whose bit is set, replacing any
    * existing one. Object arrays start with null slots and number arrays start with zeros, while
    * fields without a bit keep their current value.
    */
   void alloc(int nValue, int flags)
   {
      if((flags & Flags.FLAG_V) != 0)
      {
         v = new float[nValue];
      }
      if((flags & Flags.FLAG_COL) != 0)
      {
         col = new int[nValue];
      }
      if((flags & Flags.FLAG_SEG) != 0)
      {
         seg = new int[nValue];
      }
      if((flags & Flags.FLAG_NRM) != 0)
      {
         nrm = new Vector3[nValue];
      }
      if((flags & Flags.FLAG_IDX) != 0)
      {
         idx = new int[nValue];
      }
      if((flags & Flags.FLAG_FLAG) != 0)
      {
         flag = new int[nValue];
      }
      if((flags & Flags.FLAG_BFLAG) != 0)
      {
         bflag = new byte[nValue];
      }
      if((flags & Flags.FLAG_VCOL) != 0)
      {
         vcol = new Vcolor[nValue];
      }
      if((flags & Flags.FLAG_VELO) != 0)
      {
         velo = new Vector3[nValue];
      }
      if((flags & Flags.FLAG_TPV) != 0)
      {
         tpv = new Tpv[nValue];
      }
   }

   /**
    * Grows only those fields that are selected, already exist and are shorter than newSize; the
    * old contents go to the front and new slots are zero or null. Arrays are never shrunk, and
    * null fields stay null.
    */
   public void realloc(int newSize, int flag)
   {
      if(((flag & Flags.FLAG_V) != 0) && (v != null) && (newSize > v.length))
      {
         v = reallocFloat(v, newSize);
      }
      if(((flag & Flags.FLAG_COL) != 0) && (col != null) && (newSize > col.length))
      {
         col = reallocInt(col, newSize);
      }
      if(((flag & Flags.FLAG_SEG) != 0) && (seg != null) && (newSize > seg.length))
      {
         seg = reallocInt(seg, newSize);
      }
      if(((flag & Flags.FLAG_NRM) != 0) && (nrm != null) && (newSize > nrm.length))
      {
         nrm = reallocVector3(nrm, newSize);
      }
      if(((flag & Flags.FLAG_IDX) != 0) && (idx != null) && (newSize > idx.length))
      {
         idx = reallocInt(idx, newSize);
      }
      // The parameter named flag hides the field of the same name, so the field is reached through
      // this.
      if(((flag & Flags.FLAG_FLAG) != 0) && (this.flag != null) && (newSize > this.flag.length))
      {
         this.flag = reallocInt(this.flag, newSize);
      }
      if((flag & Flags.FLAG_BFLAG) != 0 && (bflag != null) && (newSize > bflag.length))
      {
         bflag = reallocByte(bflag, newSize);
      }
      if((flag & Flags.FLAG_VCOL) != 0 && (vcol != null) && (newSize > vcol.length))
      {
         vcol = reallocVcolor(vcol, newSize);
      }
      if((flag & Flags.FLAG_VELO) != 0 && (velo != null) && (newSize > velo.length))
      {
         velo = reallocVector3(velo, newSize);
      }
      if(((flag & Flags.FLAG_TPV) != 0) && (tpv != null) && (newSize > tpv.length))
      {
         tpv = reallocTpv(tpv, newSize);
      }
   }

   /**
    * Copies org into the front of a new array of the given size, so size must be at least
    * org.length or System.arraycopy throws IndexOutOfBoundsException; realloc only calls it when
    * growing.
    */
   final static int[] reallocInt(int[] org, int size)
   {
      int[] dst = new int[size];
      System.arraycopy(org, 0, dst, 0, org.length);

      return dst;
   }

   final static float[] reallocFloat(float[] org, int size)
   {
      float[] dst = new float[size];
      System.arraycopy(org, 0, dst, 0, org.length);

      return dst;
   }

   final static byte[] reallocByte(byte[] org, int size)
   {
      byte[] dst = new byte[size];
      System.arraycopy(org, 0, dst, 0, org.length);

      return dst;
   }

   final static Vector3[] reallocVector3(Vector3[] org, int size)
   {
      Vector3[] dst = new Vector3[size];
      System.arraycopy(org, 0, dst, 0, org.length);

      return dst;
   }

   final static Vcolor[] reallocVcolor(Vcolor[] orgValue, int size)
   {
      Vcolor[] dst = new Vcolor[size];
      System.arraycopy(orgValue, 0, dst, 0, orgValue.length);

      return dst;
   }

   final static Tpv[] reallocTpv(Tpv[] orgValue, int size)
   {
      Tpv[] dst = new Tpv[size];
      System.arraycopy(orgValue, 0, dst, 0, orgValue.length);

      return dst;
   }

   /**
    * Appends the first n2 entries of add after the first n1 entries of this object. A field
    * missing on either side becomes null, because each merge helper returns null in that case, and
    * named data is left untouched.
    */
   public final void merge(int n1, int n2, Values add)
   {
      bflag = mergeByte(bflag, n1, add.bflag, n2);
      col = mergeInt(col, n1, add.col, n2);
      flag = mergeInt(flag, n1, add.flag, n2);
      idx = mergeInt(idx, n1, add.idx, n2);
      nrm = mergeVector3(nrm, n1, add.nrm, n2);
      seg = mergeInt(seg, n1, add.seg, n2);
      tpv = mergeTpv(tpv, n1, add.tpv, n2);
      v = mergeFloat(v, n1, add.v, n2);
      vcol = mergeVcolor(vcol, n1, add.vcol, n2);
      velo = mergeVector3(velo, n1, add.velo, n2);
   }

   /**
    * Rows are copied by reference, so the merged result and both inputs share row arrays. n1 and
    * n2 must not exceed the lengths of their arrays.
    */
   public final static int[][] mergeIntArray(int[][] orgValue, int n1, int[][] addValue, int n2)
   {
      if((orgValue == null) || (addValue == null))
      {
         return null;
      }

      int merged[][] = new int[n1 + n2][];

      for(int i = 0;i < n1;i++)
      {
         merged[i] = orgValue[i];
      }
      for(int i = 0;i < n2;i++)
      {
         merged[i + n1] = addValue[i];
      }

      return merged;
   }

   public final static byte[] mergeByte(byte[] orgValue, int n1, byte[] addValue, int n2)
   {
      if((orgValue == null) || (addValue == null))
      {
         return null;
      }

      byte merged[] = new byte[n1 + n2];

      for(int i = 0;i < n1;i++)
      {
         merged[i] = orgValue[i];
      }
      for(int i = 0;i < n2;i++)
      {
         merged[i + n1] = addValue[i];
      }

      return merged;
   }

   public final static int[] mergeInt(int[] orgValue, int n1, int[] addValue, int n2)
   {
      if((orgValue == null) || (addValue == null))
      {
         return null;
      }

      int merged[] = new int[n1 + n2];

      for(int i = 0;i < n1;i++)
      {
         merged[i] = orgValue[i];
      }
      for(int i = 0;i < n2;i++)
      {
         merged[i + n1] = addValue[i];
      }

      return merged;
   }

   public final static float[] mergeFloat(float[] orgValue, int n1, float[] addValue, int n2)
   {
      if((orgValue == null) || (addValue == null))
      {
         return null;
      }

      float merged[] = new float[n1 + n2];

      for(int i = 0;i < n1;i++)
      {
         merged[i] = orgValue[i];
      }
      for(int i = 0;i < n2;i++)
      {
         merged[i + n1] = addValue[i];
      }

      return merged;
   }

   public final static Tpv[] mergeTpv(Tpv[] orgValue, int n1, Tpv[] addValue, int n2)
   {
      if((orgValue == null) || (addValue == null))
      {
         return null;
      }

      Tpv merged[] = new Tpv[n1 + n2];

      for(int i = 0;i < n1;i++)
      {
         merged[i] = orgValue[i];
      }
      for(int i = 0;i < n2;i++)
      {
         merged[i + n1] = addValue[i];
      }

      return merged;
   }

   public final static Vcolor[] mergeVcolor(Vcolor[] orgValue, int n1, Vcolor[] addValue, int n2)
   {
      if((orgValue == null) || (addValue == null))
      {
         return null;
      }

      Vcolor merged[] = new Vcolor[n1 + n2];

      for(int i = 0;i < n1;i++)
      {
         merged[i] = orgValue[i];
      }
      for(int i = 0;i < n2;i++)
      {
         merged[i + n1] = addValue[i];
      }

      return merged;
   }

   public final static Vector3[] mergeVector3(Vector3[] orgValue, int n1, Vector3[] addValue, int n2)
   {
      if((orgValue == null) || (addValue == null))
      {
         return null;
      }

      Vector3[] merged = new Vector3[n1 + n2];

      for(int i = 0;i < n1;i++)
      {
         merged[i] = orgValue[i];
      }
      for(int i = 0;i < n2;i++)
      {
         merged[i + n1] = addValue[i];
      }

      return merged;
   }

   /**
    * Moves each entry from old index i to new index nodeMap[i] for i below preCount, in arrays of
    * length nodeCount; entries mapped to -1 are dropped, and slots that nothing maps to stay zero
    * or null.
    */
   public void renumber(int preCount, int nodeCount, int[] nodeMap)
   {
      bflag = renumberByte(bflag, preCount, nodeCount, nodeMap);
      col = renumberInt(col, preCount, nodeCount, nodeMap);
      flag = renumberInt(flag, preCount, nodeCount, nodeMap);
      idx = renumberInt(idx, preCount, nodeCount, nodeMap);
      nrm = renumberVector3(nrm, preCount, nodeCount, nodeMap);
      seg = renumberInt(seg, preCount, nodeCount, nodeMap);
      tpv = renumberTpv(tpv, preCount, nodeCount, nodeMap);
      v = renumberFloat(v, preCount, nodeCount, nodeMap);
      vcol = renumberVcolor(vcol, preCount, nodeCount, nodeMap);
      velo = renumberVector3(velo, preCount, nodeCount, nodeMap);
   }

   /**
    * Every nodeMap target must lie below nodeCount. Only entries that are kept are read, so org
    * needs to be longer than the largest index that is kept.
    */
   private final static byte[] renumberByte(byte[] org, int preCount, int nodeCount, int[] nodeMap)
   {
      if(org == null)
      {
         return null;
      }

      byte[] dst = new byte[nodeCount];

      for(int i = 0;i < preCount;i++)
      {
         if(nodeMap[i] != -1)
         {
            dst[nodeMap[i]] = org[i];
         }
      }

      return dst;
   }

   private final static int[] renumberInt(int[] org, int preCount, int nodeCount, int[] nodeMap)
   {
      if(org == null)
      {
         return null;
      }

      int[] dst = new int[nodeCount];

      for(int i = 0;i < preCount;i++)
      {
         if(nodeMap[i] != -1)
         {
            dst[nodeMap[i]] = org[i];
         }
      }

      return dst;
   }

   private final static Vector3[] renumberVector3(Vector3[] org, int preCount, int nodeCount, int[] nodeMap)
   {
      if(org == null)
      {
         return null;
      }

      Vector3[] dst = new Vector3[nodeCount];

      for(int i = 0;i < preCount;i++)
      {
         if(nodeMap[i] != -1)
         {
            dst[nodeMap[i]] = org[i];
         }
      }

      return dst;
   }

   private final static Tpv[] renumberTpv(Tpv[] org, int preCount, int nodeCount, int[] nodeMap)
   {
      if(org == null)
      {
         return null;
      }

      Tpv[] dst = new Tpv[nodeCount];

      for(int i = 0;i < preCount;i++)
      {
         if(nodeMap[i] != -1)
         {
            dst[nodeMap[i]] = org[i];
         }
      }

      return dst;
   }

   private final static float[] renumberFloat(float[] org, int preCount, int nodeCount, int[] nodeMap)
   {
      if(org == null)
      {
         return null;
      }

      float[] dst = new float[nodeCount];

      for(int i = 0;i < preCount;i++)
      {
         if(nodeMap[i] != -1)
         {
            dst[nodeMap[i]] = org[i];
         }
      }

      return dst;
   }

   private final static Vcolor[] renumberVcolor(Vcolor[] org, int preCount, int nodeCount, int[] nodeMap)
   {
      if(org == null)
      {
         return null;
      }

      Vcolor[] dst = new Vcolor[nodeCount];

      for(int i = 0;i < preCount;i++)
      {
         if(nodeMap[i] != -1)
         {
            dst[nodeMap[i]] = org[i];
         }
      }

      return dst;
   }

   public Values subset(int[] usedId)
   {
      return subset(usedId, usedId.length);
   }

   /**
    * Returns a copy that keeps only the items whose ids appear in the first n entries of usedId,
    * renumbered densely in ascending id order rather than in the order of usedId.
    */
   public Values subset(int[] usedId, int n)
   {
      // The copy is shallow, so retval starts out sharing every array and the named table with
      // this object. renumber then gives retval new arrays for the fixed fields, so this object's
      // arrays are left unchanged.
      Values retval = (Values)clone();

      if(getNumBlocks() > 0)
      {
         int i;
         int maxId = 0;

         for(i = 0;i < n;i++)
         {
            if(usedId[i] > maxId)
            {
               maxId = usedId[i];
            }
         }

         // ids start at 0
         maxId++;

         // Sized so the largest used id is a valid index. For example, usedId {4,1} gives maxId 4,
         // incremented to 5.
         int[] indexMap = new int[maxId];

         // used id ---> -2
         for(i = 0;i < n;i++)
         {
            // A repeated id marks the same slot again, so it is kept once.
            indexMap[usedId[i]] = -2;
         }

         int index = 0;

         // Untouched slots become -1 and marked slots take the next new index. For usedId {4,1}
         // the map becomes {-1,0,-1,-1,1}, so old item 1 moves to 0 and old item 4 to 1.
         for(i = 0;i < maxId;i++)
         {
            if(indexMap[i] == 0)
            {
               indexMap[i] = -1;
            }
            else
            {
               indexMap[i] = index++;
            }
         }

         // n is used as the new length, which equals the number of kept ids when usedId has no
         // repeats.
         retval.renumber(maxId, n, indexMap);
      }

      return retval;
   }

   /**
    * Because the class implements Cloneable, super.clone cannot throw here; the InternalError only
    * satisfies the checked exception.
    */
   public Object clone()
   {
      try
      {
         return super.clone();
      }
      catch(CloneNotSupportedException e)
      {
         throw new InternalError();
      }
   }

   /**
    * Lists the present fields in a fixed order, followed by named's own text. For example, an
    * object with v and col gives "Values,col,v".
    */
   public String toString()
   {
      String s = "Values";

      if(bflag != null)
         s += (",bflag");
      if(col != null)
         s += (",col");
      if(flag != null)
         s += (",flag");
      if(idx != null)
         s += (",idx");
      if(nrm != null)
         s += (",nrm");
      if(seg != null)
         s += (",seg");
      if(tpv != null)
         s += (",tpv");
      if(v != null)
         s += (",v");
      if(vcol != null)
         s += (",vcol");
      if(velo != null)
         s += (",velo");
      if(named.size() > 0)
         s += ("," + named.toString());

      return s;
   }

   public static void main(String[] args) throws IOException
   {
      // The arguments are handed to Cmdline and checked before anything is written.
      Cmdline cmdline = new Cmdline(args);
      cmdline.check();

      Ary ary = new Ary();
      ary.nnd = 1;

      // Stores a one-element int array under the name "ABC" in the vn table of an Ary whose nnd is
      // set to 1.
      ary.vn.put("ABC", new int[]

      {

      11

      });

      // Writes the result to "tmp.ary" relative to the working directory; an IOException is passed
      // on out of main.
      ary.save("tmp.ary");

   }
}

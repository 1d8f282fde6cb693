package std.basic;

import java.awt.Color;
import java.io.IOException;
import java.io.PrintWriter;

import std.io.Fopen;

/**
 * A general storage of named values to a Hashtable.
 * An extended unformated database record. BEWARE: Objects fetched from DBRecord
 * must be considered as unmodifyable (read only) since they might refer to a
 * shared data set and modification may destroy the shared data consistency!
 */

public class NamedValues extends OrderedHashtable {
    static final long serialVersionUID = 5434821004109610037L;
    
    /**
     * When set, this record holds no data itself and reads through svindex into the shared set.
     */
    NamedValues sharedNamedValues; // in case of shared data storage: link to shared data set
    int[] svindex;
    int[] intBuf;
    float[] floatBuf;
    Color[] colorBuf;

    /**
     * stores a float array under the given key
     */
    public void addValue(String keyId, float value[]) {
        put(keyId, value);
    }

    public void addValue(String keyId, int value[]) {
        put(keyId, value);
    }
    /**
     * semantics: the result depends on sharedNamedValues:
     *  if null, do the standard/super action
     *  else fetch from NamedValues record and cut and pack it
     */

    /**
     * WARNING: null is returned if the requested key doesn't exist
     */
    public Object get(Object key) {
      Object obj;
      int[] ibuf;
      float[] fbuf;
      Color[] cbuf;

      // Non-shared records answer straight from the table.
      if (sharedNamedValues == null) return super.get(key);

      obj =  sharedNamedValues.get(key);
      if (obj== null) return obj;

      // this is to repack the requested data subset

     int len = svindex.length;
      /**
       * cut and pack the requested integer data subset
       */
      if (obj instanceof int[]) {
          ibuf = (int[])obj;
          // The pack buffer is reused, so every int[] key returns the same array and a later get
          // overwrites earlier results; copy it to keep it.
          if (intBuf == null) intBuf = new int[len];
          for (int i=0;i<len;i++) {
                intBuf[i] = ibuf[svindex[i]];
          }
          return intBuf;
      }
      /**
       * cut and pack the requested float data subset
       */
      if (obj instanceof float[]) {
          fbuf = (float[])obj;
          // Same reuse rule as the int buffer: one float buffer serves all float[] keys.
          if (floatBuf == null) floatBuf = new float[len];
          for (int i=0;i<len;i++) {
                floatBuf[i] = fbuf[svindex[i]];
          }
          return floatBuf;
      }
      /**
       * cut and pack the requested Color[] data subset
       */
      if (obj instanceof Color[]) {
          cbuf = (Color[])obj;
          // Same reuse rule: the Color objects themselves stay shared with the source.
          if (colorBuf == null) colorBuf = new Color[len];
          for (int i=0;i<len;i++) {
                colorBuf[i] = cbuf[svindex[i]];
          }
          return (Color[])colorBuf;
      }
      // Only int[], float[] and Color[] values can be cut; any other type fails at fetch time.
      throw new RuntimeException(obj + ": shared subset does not support for this data type!");
    }

    public String[] getNameList() {
        String[] ret = new String[keyBuffer.size()];
        keyBuffer.copyInto(ret);
        return ret;
    }

     /**
     * Creates a subset of the consecutive items starting at offs.
     */
    public NamedValues getSubset(int offs, int len, boolean shared) {
        int[] svind = new int[len];
        // e.g. offs 3, len 2 gives indices {3, 4}.
        for (int i=0; i<len; i++) svind[i] = i+offs;
        
        return getSubset(svind,len, shared);
    }

    public NamedValues getSubset(int[] svind) {
        return getSubset(svind, svind.length);
    }
	
    public NamedValues getSubset(int[] svind, int len) {
        return getSubset(svind, len, false);
    }
    
    /**
     * Creates a subset of data contained in the actual
     * NamedValues Hashtable. Depending on the shared parameter this is either done
     * by copies or by linkage.
     */
    public NamedValues getSubset(int[] svind, int len, boolean shared) {
     String[] names = getNameList();
     NamedValues subset = new NamedValues();
     Object obj;
     
     /**
      * if shared, then just link and put the indices but not the data (!) records
      * to the returned link
      */
     if (shared == true) {
        // A subset of a shared subset links to the root set, composing indices so reads never
        // chain through several links.
        if (sharedNamedValues != null) {
           subset.sharedNamedValues =  sharedNamedValues;
           subset.svindex = new int[len];
           // svind indexes this subset's positions, so it must stay below svindex.length.
           for (int i=0;i<len;i++) subset.svindex[i] = svindex[svind[i]];
        } else {
           subset.sharedNamedValues =  this;
           subset.svindex = new int[len];
           // Indices are kept as given; they are checked only when values are read.
           for (int i=0;i<len;i++) subset.svindex[i] = svind[i];
        }
        return subset;
     }

     /**
      * NOT shared, so put NEW item with each of the requested data component
      */

     for (int i=0; i<names.length; i++) {
        String name = names[i];
        // In a shared record this get already packs via svindex, so svind applies on top of that
        // subset.
        obj = get(name);
        /**
         * cut and pack the requested integer data subset
         */
        if (obj instanceof int[]) {
              int[] arr =(int[])(int[])obj;
              int[] itemArray = new int[len];
              for (int j=0;j<len;j++) itemArray[j] = arr[svind[j]];
              subset.add(name, itemArray);
        } else
        /**
         * cut and pack the requested float data subset
         */
        if (obj instanceof float[]) {
              float[] arr = (float[])(float[])obj;
              float[] itemArray = new float[len];
              for (int j=0;j<len;j++) itemArray[j] = arr[svind[j]];
              subset.add(name, itemArray);
        } else
        /**
         * cut and pack the requested Color[] data subset (the Color objects are shared)
         */
        if (obj instanceof Color[]) {
              Color[] arr =(Color[])(Color[])obj;
              Color[] itemArray = new Color[len];
              for (int j=0;j<len;j++) itemArray[j] = arr[svind[j]];
              subset.add(name, itemArray);
        }  else throw new RuntimeException(obj + ": subset does not support for this data type!");
     }
     
     return subset;
    }

	public void save(String fname) throws IOException {
		Fopen fp;
		PrintWriter stream;
		fp = new Fopen(fname,"w");
		stream =  fp.getPrintWriter();
	
		// Only a shared record writes anything; the file lists its index mapping, one line per
		// index.
		if (sharedNamedValues != null)
		for (int i=0;i<svindex.length;i++) {
			stream.println("i=" + i + " svindex=" + svindex[i]);
		}

		fp.close();
	}
	
    public void testsave(String fname) {
      try {
        save(fname);
      } catch (IOException e) {
		e.printStackTrace();
      }
	}
	
    public String toString() {
      if (sharedNamedValues != null) return "Shared: refers to " + sharedNamedValues;
      return super.toString() + ":" + "(Non-Shared)";
    }
}

/*
 * Reads a binary result file of fixed 28-byte node records and presents it as a flat sequence of
 * floats, four per node (u, v, w, temperature), each multiplied by a per-field coefficient. open
 * detects the byte order from the first word, and toFloat uses that order to decode every value. A
 * single value is read by seeking to its field. copyInto reads whole nodes in bulk through the
 * shared byte buffer and uses a one-node cache for partial nodes at either end. The file also
 * supplies a fixed display range as a MinmaxSupplier.
 */
package agc.datatype.saito;

import agc.datatype.cfd.LESResultImageFile;

import com.lanlaren.apputil.D;
import com.lanlaren.dataview.MinmaxSupplier;

import java.io.EOFException;
import java.io.IOException;

public class SimpleLESResult extends LESResultImageFile implements MinmaxSupplier {
  boolean littleEndian;
  float t_unit_min = 0.f;
  float t_unit_max = 100.f;

  /**
   * Each node record is seven 4-byte words; the four values sit at byte offsets 8, 12, 16 and 20
   * of the record.
   */
  static final int BYTE_PER_NODE = 7 * 4;
  static final int NVAL_PER_NODE = 4;
  // ^^^ u->v->w->t

  int valueCount;

  /**
   * Bulk reads handle at most 1024 nodes per pass, so the shared buffer holds 1024 * 28 = 28672
   * bytes.
   */
  static final int F_BLK_SIZE = 1024;
  static final int B_BLK_SIZE = F_BLK_SIZE * BYTE_PER_NODE;
  byte[]   byteBuffer = new byte[B_BLK_SIZE];

  /**
   * Multipliers for u, v, w and t applied to the raw floats, so a raw temperature of 0.25 is
   * returned as 25.0.
   */
  float[] valueCoeff = {10.0F, 10.0F, 10.0F, 100.0F};

  public String toString() {
    String s = super.toString();
    return s + ",valueCount=" + valueCount;
  }

  public SimpleLESResult(String fileName) throws IOException {
    super(fileName);
    initParams();

    setValueName("Temperature");
    // The parent gets a 15 to 30 range, while getMin and getMax report the t_unit fields (0 to
    // 100).
    setMin(15.); setMax(30.);
  }

  // -- minmax-supplier interface for graphics-- //

  public double getMin() {
    return t_unit_min;
  }

  public double getMax() {
    return t_unit_max;
  }

  // -- imaged-file specific methods -- //

  void initParams() {
    try {
      long flen = file.length();
      // The file must hold whole records: 2800 bytes gives 100 nodes and so a valueCount of 400. A
      // trailing partial record is rejected.
      valueCount = (int) (flen / BYTE_PER_NODE);
      if (valueCount * BYTE_PER_NODE != flen) {
        throw new RuntimeException("Invalid file size" + flen);
      }
      valueCount *= NVAL_PER_NODE;
    } catch (IOException e) {
      e.printStackTrace();
      throw new RuntimeException("IOError!");
    }
  }

  public void open(String fileName) throws IOException {
    super.open(fileName);
    determinEndian();
  }

  void determinEndian() throws IOException {
    file.seek(0);
    // A first word that readInt reads as 0x14 means big-endian data, and the same bytes in reverse
    // order mean little-endian; any other value stops the open.
    int order = file.readInt();
    switch (order) {
      case 0x14:
        littleEndian = false;
        break;
      case 0x14000000:
        littleEndian = true;
        break;
      default:
        throw new IOException("Unexpected magic : 0x" + Integer.toHexString(order));
    }
  }

  public int getValueCount() {
    return valueCount;
  }

  public Object getValueAt(int nval) {
    return new Float(getFloatValueAt(nval));
  }

  public float getFloatValueAt(int nval) {
    // Value index to byte offset: nval 6 is node 1, field 2, so the offset is 28 + 8 + 2 * 4 = 44.
    int nodeOffset = nval / NVAL_PER_NODE;
    int fldNoOflNode = nval - (nodeOffset * NVAL_PER_NODE);
    int fldOffset = nodeOffset * BYTE_PER_NODE + (8 + fldNoOflNode * 4);
    try {
      return readFloat(fldOffset, fldNoOflNode);
    } catch (IOException e) {
      e.printStackTrace();
      throw new RuntimeException("File read failed!");
    }
  }

  public void copyInto(float[] dst) {
    if (dst.length != valueCount)
      throw new IllegalArgumentException("Unequal array size:" + dst.length);
    copyInto(dst, 0, 0, dst.length);
  }

  /**
   * src and dpos count values, not bytes. Reads are split into a leading partial node, a run of
   * whole nodes, and a trailing partial node. For example, src = 6 and len = 9 copies values 6 and
   * 7 from node 1, then all of node 2 in bulk, then values 12 to 14 from node 3.
   */
  public void copyInto(float[] dst, int src, int dpos, int len) {
    int firstReadLength = len;
    float[] cache = new float[NVAL_PER_NODE]; // for block alignment
    try {
      int residual;

      // block-align the source position, if neccessary
      residual = src - (src / NVAL_PER_NODE * NVAL_PER_NODE);
      if (residual > 0) {
        // read the residual values to not-aligned position
        int dcount = NVAL_PER_NODE - residual;
        readUVWT(cache, 0, (src - residual) / NVAL_PER_NODE, 1);
        for (int i = 0; i < dcount; i++)
          dst[dpos + i] = cache[i + residual];
        src += dcount; dpos += dcount; len -= dcount;
      }

      // read map-aligned blocks(core process)
      residual = (src + len) - ((src + len) / NVAL_PER_NODE * NVAL_PER_NODE);
      int bcount = len - residual;
      if (bcount > 0)
        readUVWT(dst, dpos, src / NVAL_PER_NODE, bcount / NVAL_PER_NODE);

      // last block
      if (residual > 0) {
        int rpos = src + bcount;
        int wpos = dpos + bcount;
        readUVWT(cache, 0, rpos / NVAL_PER_NODE, 1);
        for (int i = 0; i < residual; i++)
          dst[wpos + i] = cache[i];
      }
    } catch (IOException e) {
      e.printStackTrace();
      throw new RuntimeException("File read failed!");
    }
  }

  void readUVWT(float[] va, int va_off, int nf, int nBlk) throws IOException {
    // Seeks to the first byte of node nf. A short read in any pass throws EOFException instead of
    // leaving the destination partly filled.
    file.seek(nf * BYTE_PER_NODE);
    for (int remain = nBlk, fp = 0; remain > 0; remain -= fp) {
      fp = Math.min(remain, F_BLK_SIZE);
      if (file.read(byteBuffer, 0, fp * BYTE_PER_NODE) != fp * BYTE_PER_NODE)
        throw new EOFException();
      toFloatSamples(va, va_off, byteBuffer, fp);
      // Advances by four values for each node decoded, ready for the next pass.
      va_off += (fp * NVAL_PER_NODE); // forward pointer
    }
  }

  /**
   * nFlds counts nodes, and four floats are written for each one, starting at va_off.
   */
  void toFloatSamples(float[] va, int va_off, byte[] ba, int nFlds) {
    for (int i = 0; i < nFlds; i++) {
      int p = va_off + (i * NVAL_PER_NODE);
      // [+0] -- IMAGE U -- // [+8];
      // [+1] -- IMAGE V -- // [+12];
      // [+2] -- IMAGE W -- // [+16];
      // [+3] -- TEMPERE -- // [+20];
      va[p + 0] = toFloat(ba, i * BYTE_PER_NODE + 8) * valueCoeff[0];
      va[p + 1] = toFloat(ba, i * BYTE_PER_NODE + 12) * valueCoeff[1];
      va[p + 2] = toFloat(ba, i * BYTE_PER_NODE + 16) * valueCoeff[2];
      va[p + 3] = toFloat(ba, i * BYTE_PER_NODE + 20) * valueCoeff[3];
    }
  }

  float readFloat(int pos, int fno) throws IOException {
    file.seek(pos);
    // The return count of this read is not checked, unlike the bulk path.
    file.read(byteBuffer, 0, 4);
    return toFloat(byteBuffer, 0) * valueCoeff[fno];
  }

  void fillUVWInto(float[] uvw, int fin, int fpos) {
    for (int i = 0; i < fpos; i++) {
      // ((i * 7) + 2) * 4 equals i * 28 + 8, the same u offset used by toFloatSamples, and the
      // results are written as packed u, v, w triples.
      uvw[i * 3 + 0] = toFloat(byteBuffer, ((i * 7) + 2) * 4) * valueCoeff[0];
      uvw[i * 3 + 1] = toFloat(byteBuffer, ((i * 7) + 3) * 4) * valueCoeff[1];
      uvw[i * 3 + 2] = toFloat(byteBuffer, ((i * 7) + 4) * 4) * valueCoeff[2];
    }
  }

  void fillTInto(float[] t, int fin, int fpos) {
    for (int i = 0; i < fpos; i++) {
      // ((i * 7) + 5) * 4 equals i * 28 + 20, the temperature word of node i in byteBuffer.
      t[i] = toFloat(byteBuffer, ((i * 7) + 5) * 4) * valueCoeff[3];
    }
  }

  // big/little endian dependent
  final float toFloat(byte[] ba, int offset) {
    // Builds the IEEE bit pattern from four bytes; in the little-endian case the lowest address
    // holds the least significant byte.
    int i = 0;
    if (littleEndian) {
      i |= 0xff & ba[offset];
      i |= (0xff & ba[offset + 1]) << 8;
      i |= (0xff & ba[offset + 2]) << 16;
      i |= (0xff & ba[offset + 3]) << 24;
    } else {
      i |= 0xff & ba[offset + 3];
      i |= (0xff & ba[offset + 2]) << 8;
      i |= (0xff & ba[offset + 1]) << 16;
      i |= (0xff & ba[offset]) << 24;
    }
    return Float.intBitsToFloat(i);
  }

  /** --test-only-- **/
  public static void main(String[] args) throws IOException {
    // Prints the first eight values, which are the four fields of the first two nodes.
    SimpleLESResult src = new SimpleLESResult(args[0]);
    D.b("0 =" + src.getValueAt(0));
    D.b("1 =" + src.getValueAt(1));
    D.b("2 =" + src.getValueAt(2));
    D.b("3 =" + src.getValueAt(3));
    D.b("4 =" + src.getValueAt(4));
    D.b("5 =" + src.getValueAt(5));
    D.b("6 =" + src.getValueAt(6));
    D.b("7 =" + src.getValueAt(7));
  }
}

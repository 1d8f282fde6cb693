package agc.geoms.vf;

import java.io.IOException;

import std.basic.D;
import std.io.Fopen;

/**
* Generates view factor result from symmetry binary matrix.
*/
public class ViewFactorOutput {
  static final boolean debug = false;

  String parmAGCFile = "parm.agc";
  SymmetryBooleanMatrix visibilityMatrix;
  byte[] valueBuffer;
  int[] indexBuffer;
  float[] areaBuffer;

  boolean saveCheckfiles = true;
  String vfSumCheckfile = "tmp.sum"; // raw VF sum of each row, written for checking

  boolean littleEndianFlag;
  boolean valuePartFlag = true; // while debugging, set this false

  boolean separateFiles = false; // if true, value part is saved to separate file
  String sepVFValueFile;

  public ViewFactorOutput() {
  }

  public ViewFactorOutput(SymmetryBooleanMatrix visibilityMatrix, byte[] valueBuffer, int[] indexBuffer, float[] area) {
    this.visibilityMatrix = visibilityMatrix;
    this.valueBuffer = valueBuffer;
    this.indexBuffer = indexBuffer;
    this.areaBuffer = area;
  }

  public void setSepVFValueFile(String f) {
    separateFiles = (f != null);
    sepVFValueFile = f;
  }

  public int getNelm() {
    return visibilityMatrix.getRowCount();
  }

  public void save(String fname) throws IOException {
    int nelm = getNelm();

    // Compute counts
    int[] indices = new int[nelm];
    int count = 0;
    System.err.print("*** making index list ***");
    // Each row is fully scanned with isSet over both triangles, so the cost is nelm*nelm queries.
    for (int i = 0; i < nelm; i++) {
      if (i % 5000 == 0) {
        System.err.print("\n"+i);
      } else if (i % 100 == 0) {
        System.err.print('.');
      }
      int c = 0;
      for (int j = 0; j < nelm; j++) {
        if (visibilityMatrix.isSet(i, j)) {
          c++;
        }
      }
      indices[i] = count;
      count += c;
    }
    System.err.println();
    int visibleCount = count;

    D.b("Total Visible Count =" + visibleCount);
    TimeMonitor.showElapsTime();

    // Create parm.agc
    createParmAGC(visibleCount, getNelm());

    // Start writting
    Fopen f = new Fopen(fname, "w");
    std.io.FortDataOutputStream out = new std.io.FortDataOutputStream(f.out(),  littleEndianFlag);

    // Compute first part
    saveVisibilityPart(out, visibleCount, indices);

    TimeMonitor.showElapsTime();

    // Compute second part
    if (valuePartFlag) {
      // With separate files the visibility part is closed first and the value part goes to
      // sepVFValueFile as its own record.
      if (!separateFiles) {
        saveValuePart(out, visibleCount);
        out.close();
      } else {
        out.close();

        f = new Fopen(sepVFValueFile, "w");
        out = new std.io.FortDataOutputStream(f.out(),  littleEndianFlag);

        saveValuePart(out, visibleCount);
        out.close();
      }
    } else {
      out.close();
    }

    D.b("save completed!");
  }

  public void saveVisibilityPart(std.io.FortDataOutputStream out, int visibleCount, int[] indices) throws IOException {
    System.err.print("[Section 1]Visibility part..");
    int nelm = getNelm();

    out.writeSOL(4);
    out.writeInt(nelm);
    out.writeEOL();

    // second part : indices for first element
    out.writeSOL(4 * nelm);
    for (int i = 0; i < nelm; i++) {
      out.writeInt(indices[i] + indexBase);
    }
    out.writeEOL();

    // third part : indices for last element
    out.writeSOL(4 * nelm);
    for (int i = 1; i < nelm; i++) {
      out.writeInt(indices[i] - 1 + indexBase);
    }
    out.writeInt(visibleCount - 1 + indexBase);
    out.writeEOL();

    // fourth part : size of element
    out.writeSOL(4);
    out.writeInt(visibleCount);
    out.writeEOL();

    // Output element indices
    int[] rowIndices = new int[nelm];
    out.writeSOL(4 * visibleCount);
    for (int i = 0; i < nelm; i++) {
      if (i % 5000 == 0) {
        System.err.print("\n"+i);
      } else if (i % 100 == 0) {
        System.err.print('.');
      }
      int c = 0;
      for (int j = 0; j < nelm; j++) {
        if (visibilityMatrix.isSet(i, j)) {
          // rowIndices is reused across rows; only its first c entries belong to the current row.
          rowIndices[c++] = j + indexBase;
        }
      }
      out.writeInt(rowIndices, 0, c);
    }
    out.writeEOL();
    System.err.println();
  }

  int indexBase = 1;
  int[] lastIndex;
  int[] nextK;

  public void saveValuePart(std.io.FortDataOutputStream out, int visibleCount) throws IOException {
    int nelm = getNelm();

    // Output values
    System.err.print("[Section 2]Value part..");
    out.writeSOL(4 * visibleCount);

    float[] rowValue = new float[nelm];
    float[] absoluteVFSum = new float[nelm];
    float[] rowValue2 = new float[nelm];
    for (int i=0; i<nelm; i++) {
      if (i % 5000 == 0) {
        System.err.print("\n"+i);
      } else if (i % 100 == 0) {
        System.err.print('.');
      }
      // Compute normalized value
      // -- Notice that here we desires unit of VF sum of each row to unity
      //    because the equation assumes that VF empty set is unity.
      float a = getFinalVFValue(rowValue, i);

      int count = 0;
      for (int j=0; j<nelm; j++) {
        float v = rowValue[j];
        // -9999 marks invisible entries and the diagonal; the -9990 threshold separates the marker
        // from real values.
        if (v > -9990) {
          v /= a;
          rowValue2[count++] = v;
        }
      }
      out.writeFloat(rowValue2, 0, count);
      absoluteVFSum[i] = a;
    }
    out.writeEOL();

    System.err.println();

    if (saveCheckfiles) {
      // save sum values to file (this is for check)
      Fopen f = new Fopen(vfSumCheckfile, "w");
      java.io.PrintWriter pw = new java.io.PrintWriter(new java.io.OutputStreamWriter(f.out()));
      for (int i=0; i<nelm; i++) {
        pw.println((i+indexBase)+" "+absoluteVFSum[i]);
      }
      pw.close();
    }
  }

  /**
  * Fills rowValue with the view factors of the given row and returns their sum.
  * Values above the diagonal are read directly; values below it are derived from
  * the stored transposed element scaled by the area ratio. Invisible entries get -9999.
  */
  float getFinalVFValue(float[] rowValue, int row) {
    int nelm = getNelm();
    // lastIndex and nextK persist across calls, so rows must be requested in increasing order
    // starting from 0 for the per-column offsets to be right.
    if (lastIndex == null) {
      lastIndex = new int[nelm];
      nextK = new int[nelm];
    }
    double sum = 0;
    float v;
    int vIndex;
    float row_area = areaBuffer[row];
    for (int col=0; col<row; col++) {
      if (visibilityMatrix.isSet(row, col)) {
        vIndex = lastIndex[col];
        // resume counting from the last row scanned for this column
        int firstJ = col + 1;
        int nextStop = nextK[col];
        if (nextStop > firstJ) firstJ = nextStop;

        for (int k = firstJ; k < row; k++) {
          if (visibilityMatrix.isSet(k, col)) {
            vIndex++;
          }
        }
        lastIndex[col] = vIndex;
        nextK[col] = row;

        // The stored value is F(col,row); reciprocity A_col*F(col,row) = A_row*F(row,col) gives
        // this row's value, e.g. 0.2*2/4 = 0.1.
        v = getValueAt(indexBuffer[col] + vIndex);
        float normalized = (float) (v * areaBuffer[col] / row_area);
        rowValue[col] = normalized;
        sum += normalized;
      } else {
        rowValue[col] = -9999;
      }
    }

    rowValue[row] = -9999;

    // Values above the diagonal for this row are stored contiguously from indexBuffer[row], in
    // column order.
    vIndex = indexBuffer[row];
    for (int col = row+1; col<nelm; col++) {
      if (visibilityMatrix.isSet(row, col)) {
        v = getValueAt(vIndex);
        rowValue[col] = v;
        sum += v;
        vIndex++;
      } else {
        rowValue[col] = -9999;
      }
    }
    return (float)sum;
  }

  /**
  * floating value OR'ed in high byte is front
  */
  final float getValueAt(int vIndex) {
    // Each float takes four bytes, assembled with the first byte as the most significant, matching
    // DataOutputStream's big-endian writeFloat.
    int i=vIndex*4;
    return Float.intBitsToFloat(
    ((valueBuffer[i] & 255) << 24) |
    ((valueBuffer[i+1] & 255) << 16) |
    ((valueBuffer[i+2] & 255) << 8) |
    ((valueBuffer[i+3] & 255) << 0));
  }

  void createParmAGC(int vfElements, int nelm) throws IOException {
    Fopen fo = new Fopen(parmAGCFile, "w");
    java.io.PrintWriter pw = fo.getPrintWriter();
    pw.println(""+vfElements);
    pw.println(""+nelm);
    fo.close();
  }
}

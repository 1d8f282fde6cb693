package agc.datatype.oze;

import java.io.IOException;
import java.io.LineNumberReader;

import std.basic.D;
import std.basic.FloatVector;
import std.basic.Str;
import std.io.Fopen;

/** IO class of ASCValueFile, auxiliary data for Ozeki procedure. */
public class ASCValueFile {
    float[] data;

    public float[] getFloatArray() {
        return data;
    }

    static public float[] load(String fname) throws IOException {
        ASCValueFile af = new ASCValueFile();
        af.loadSimpleAscii(fname);
        return af.getFloatArray();
    }

    public void loadSimpleAscii(String fname) throws IOException {
        LineNumberReader br = new Fopen(fname,"r").getLineNumberReader();
        FloatVector v = new FloatVector();

        // The first line is a header and is always skipped.
        br.readLine();
        for (String buf = br.readLine(); buf != null; buf = br.readLine()) {
            buf = buf.trim();
            if (buf.length() == 0 || buf.startsWith("#"))
                continue;
            // Fields may be split by spaces, commas or tabs; only the second field is kept, one
            // value per line.
            String[] elm = Str.toArray(buf, " ,\t");
            if (elm.length < 2)
                throw new IOException(fname + ":Line " + br.getLineNumber() + " bad format!");
            v.addElement(Str.parseFloat(elm[1]));
        }
        D.b("Number of lines is " + v.size());
        data = new float[v.size()];
        v.copyInto(data);
    }
}

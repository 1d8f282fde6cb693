/*
 * Mesh reader and writer built on MarcFile_Old, using fixed-width text columns. loadVert checks a
 * COORDINATE header and a line giving the dimension and node count. It then reads node lines into
 * the inherited nd array. saveVert and saveCell write COORDINATE and CONNECTIVITY sections from
 * nd, elm, uniqueCellKey and cellKey. Every number goes through format, which right-aligns it in 8
 * or 10 columns.
 */
package agc.datatype.marc;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.text.NumberFormat;
import java.util.StringTokenizer;
import java.util.Vector;

import std.basic.Msg;
import std.basic.Str;
import std.basic.Vector3;

public class GSMACMeshFile extends MarcFile_Old
{
    /**
     * Source of left padding, 38 spaces long, so format cannot pad a field wider than 38.
     */
    private static final String spc = "                                      ";
    private static final String ast = "**************************************";
    
    private static final String format(final float v, final int n) {
        return format(String.valueOf(v), n);
    }
    
    private static final String format(final int v, final int n) {
        return format(String.valueOf(v), n);
    }
    
    /**
     * Right-aligns str in n columns, e.g. "42" with n 8 gives six spaces then "42". A string
     * longer than n becomes n asterisks, so "123456789" with n 8 gives "********".
     */
    private static final String format(final String str, final int n) {
        final int i = n - str.length();
        if (i < 0) {
            return "**************************************".substring(0, n);
        }
        if (i == 0) {
            return str;
        }
        return new StringBuffer(String.valueOf(GSMACMeshFile.spc.substring(0, i))).append(str).toString();
    }
    
    @Override
    protected void loadVert(final LineNumberReader reader)
        throws IOException {
        final String line = reader.readLine();
        // Only the first 8 characters are compared, ignoring case, so "coordinates" also passes.
        if (line == null || line.length() < 8 || !line.substring(0, 8).equalsIgnoreCase("COORDINA")) {
            throw new IOException(new StringBuffer("Format error: COORDINATE header! '").append(line).append("'").toString());
        }
        final String line2 = reader.readLine();
        final StringTokenizer st = new StringTokenizer(line2, " \t\n");
        if (st.countTokens() != 2) {
            throw new IOException(new StringBuffer("Format error: Vert header (2 nums expected)! '").append(line2).append("'").toString());
        }
        // dim is only logged; every node is stored as x, y, z whatever its value.
        final int dim = Integer.parseInt(st.nextToken());
        final int nNode = Integer.parseInt(st.nextToken());
        Msg.infoln(new StringBuffer("DIM=").append(dim).append(" NODES=").append(nNode).toString());
        final Vector vec = new Vector(20000, 20000);
        int count = 0;
        final String[] nums = new String[4];
        String data;
        while ((data = reader.readLine()) != null) {
            // Each node line holds an 8-column node number, then x, y and z in 10 columns each,
            // ending at column 38.
            if (data.length() < 38) {
                throw new IOException("Format error: Line contains less than 38 columns!");
            }
            try {
                // The node number is parsed only to check it is numeric; nodes keep file order,
                // not their numbers.
                Str.parseInt(data.substring(0, 8));
                final float x = Str.parseFloat(data.substring(8, 18));
                final float y = Str.parseFloat(data.substring(18, 28));
                final float z = Str.parseFloat(data.substring(28, 38));
                vec.addElement(new Vector3(x, y, z));
            }
            catch (NumberFormatException e2) {
                throw new IOException(new StringBuffer("Format error: Number format exception ").append(e2.getMessage()).toString());
            }
            catch (StringIndexOutOfBoundsException e) {
                throw new IOException(new StringBuffer("Format error: Number format exception ").append(e.getMessage()).toString());
            }
            // Stops after nNode lines. If the file ends sooner, fewer nodes are kept, and an nNode
            // of 0 or less still consumes one line.
            if (++count >= nNode) {
                break;
            }
        }
        // nd is sized to the nodes actually read, not to nNode.
        this.nd = new Vector3[vec.size()];
        vec.copyInto(this.nd);
    }
    
    /**
     * Writes the element number and mat in 8 columns each, then 8 node slots. The first n slots
     * hold elm entries plus 1 and the rest hold 0. For example, element 5, mat 4, n 4 and nodes
     * {0,1,2,3} give 5, 4, 1, 2, 3, 4 and then four zeros.
     */
    private static void printLine(final PrintWriter out, final int elmNo, final int[] elm, final int n, final int mat)
        throws IOException {
        out.print(new StringBuffer(String.valueOf(format(elmNo, 8))).append(format(mat, 8)).toString());
        for (int i = 0; i < 8; ++i) {
            if (i < n) {
                out.print(format(elm[i] + 1, 8));
            }
            else {
                out.print("       0");
            }
        }
        out.println();
    }
    
    @Override
    protected void saveCell(final PrintWriter out)
        throws IOException {
        out.println("CONNECTIVITY");
        out.println(format(this.elm.length, 8));
        // Tracks which element row was being written, for the error message below.
        int lineno = 1;
        try {
            // For 7, every element is written as 8 nodes with type 7; for 4, as 4 nodes with type
            // 4. For -1 the type comes from each element's cellKey. Any other value writes the
            // count line but no rows.
            switch (this.uniqueCellKey) {
                case 7: {
                    for (int i = 0; i < this.elm.length; ++i) {
                        printLine(out, i + 1, this.elm[i], 8, 7);
                        ++lineno;
                    }
                    break;
                }
                case 4: {
                    for (int i = 0; i < this.elm.length; ++i) {
                        printLine(out, i + 1, this.elm[i], 4, 4);
                        ++lineno;
                    }
                    break;
                }
                case -1: {
                    for (int i = 0; i < this.elm.length; ++i) {
                        // In the -1 case an element whose cellKey is neither 4 nor 7 writes no
                        // row, yet lineno still advances.
                        switch (this.cellKey[i]) {
                            case 4: {
                                printLine(out, i + 1, this.elm[i], 4, 4);
                                break;
                            }
                            case 7: {
                                printLine(out, i + 1, this.elm[i], 8, 7);
                                break;
                            }
                        }
                        ++lineno;
                    }
                    break;
                }
            }
            out.flush();
        }
        catch (IOException e) {
            throw new IOException(new StringBuffer("line ").append(lineno).append(" ").append(e.getMessage()).toString());
        }
    }
    
    @Override
    protected void saveVert(final PrintWriter out)
        throws IOException {
        out.println("COORDINATE");
        // The first field is always 3, followed by the node count.
        out.println(new StringBuffer(String.valueOf(format(3, 8))).append(format(this.nd.length, 8)).toString());
        // The default-locale format always gives three decimals without grouping, e.g. 1.5 becomes
        // "1.500", padded to "     1.500". A value too wide for 10 columns is written as
        // asterisks.
        final NumberFormat fmt = NumberFormat.getInstance();
        fmt.setMaximumFractionDigits(3);
        fmt.setMinimumFractionDigits(3);
        fmt.setGroupingUsed(false);
        for (int i = 0; i < this.nd.length; ++i) {
            // Nodes are numbered 1 upward by array position.
            out.println(new StringBuffer(String.valueOf(format(i + 1, 8))).append(format(fmt.format(this.nd[i].x), 10)).append(format(fmt.format(this.nd[i].y), 10)).append(format(fmt.format(this.nd[i].z), 10)).toString());
        }
        out.flush();
    }
}

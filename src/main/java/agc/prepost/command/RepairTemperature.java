/*
 * Caps temperature outliers in a timed array file, per frame and per chosen layer. readCnc takes
 * each face's layer number from a connection file, and the face count fixes the frame length. For
 * every frame doProc first averages T over the faces of each chosen layer, then lowers any T above
 * that average plus delta to exactly that bound. The output defaults to the input file, so the
 * input is overwritten.
 */
package agc.prepost.command;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.LineNumberInputStream;
import java.util.Vector;

import std.basic.Cmdline;
import std.basic.Msg;
import std.basic.Str;
import std.geo.Ary;

/**
 * RepairTemperature limits too high temperatures of the given layers.
 */
public class  RepairTemperature{

  static String outfile;
  static void procOptions(Cmdline c){
    outfile = c.gout(outfile);
  }

  /**
   * Margin above the layer average that a temperature may reach before it is clipped.
   */
  static float delta = 3f;

  static String[] ds = {"Repaire the incorrect data of timed ary TPV data.",
                        "It scans all the data to see if the layer number of",
                        "each face matches the given layer numbers.",
                        "If it matches, do the following operation:",
                        "  1. Get the layer's avarage T(Temperature) value.",
                        "  2. Find the value which is higher than the average + delta",
                        "  3. Modify the value to the average + delta value.",
                        "The layer information is given by ozeki-cnct format",
                        "Number of faces is decided by seeing how many lines in cnct data",""
                        };
  static String ver = "1.0(97/6)";
	
  public static void main(String[] argv){
      Cmdline c = new Cmdline("RepairTemperature", argv,ds,ver);
      procOptions(c);
      String tpvFile = c.gs("Timed-array TPV"); 
      String cntFile = c.gs("Ozeki cnt file");
      String[] layerStrs = c.getArgs("Given layer number", 999);
      c.check();
	
      RepairTemperature op = new RepairTemperature();
      try{
        int[] layers = Str.parseInts(layerStrs);
        if(outfile==null)outfile = tpvFile;
        op.doProc(tpvFile, cntFile, layers);
      }catch(IOException e){
        Msg.err(e);
      }
  }

  /**
   * Repair
   */
  public void doProc(String tpvFile, String cntFile, int layers[]) throws IOException{
    // Load file
    Ary   a     = new Ary(new File(tpvFile));
    int []iLayers = readCnc(cntFile);


    // Decide number of frames
    int nface = iLayers.length;
    // The frame count comes from integer division and must be exact: 300 values with 100 faces
    // give 3 frames, while 301 values fail the check below.
    int frame = a.nnd/nface;
    if(nface*frame != a.nnd){
        throw new IOException(new StringBuffer().append(tpvFile).append(" and ").append(cntFile).append(" does not match number of items!").toString());
    }

    // Repair for each frame
    float[] avs = new float[layers.length];
    int[] nums = new int[layers.length];
    // Offset of the current frame's first value in a.vn.tpv, advanced by nface after each frame.
    int index = 0;
    for(int iFrame = 0; iFrame<frame; iFrame++){
        Msg.infoln(new StringBuffer().append("Frame=").append(iFrame).toString());
        // Get the average

        // 1. zeros
        for(int iLayer = 0; iLayer<layers.length; iLayer++){
            avs[iLayer] = 0f;
            nums[iLayer]= 0;
        }

        // 2. sum
        for(int iFace = 0; iFace<nface; iFace++){
            int iLayer = iLayers[iFace];
            for(int iLayer2 = 0; iLayer2 < layers.length; iLayer2++){
                // The break means a layer listed twice is only counted at its first position, so
                // the later slot gets no faces.
                if(iLayer == layers[iLayer2]){
                    float temp = a.vn.tpv[iFace+index].t;
                    avs[iLayer2] += temp;
                    nums[iLayer2]++;
                    break;
                }
            }
        }

        // 3. average
        for(int i = 0; i<layers.length; i++){
            // A requested layer with no faces in this frame gives 0f/0f, a NaN average; no
            // comparison against NaN is true, so nothing is changed for that layer.
            avs[i] /= (float)nums[i];
        }


        // Repair
        for(int iFace = 0; iFace<nface; iFace++){
            int iLayer = iLayers[iFace];
            for(int iLayer2 = 0; iLayer2 < layers.length; iLayer2++){
                if(iLayer == layers[iLayer2]){
                    int index2 = iFace+index;
                    // Example: faces of one layer at 10, 12 and 20 average 14; with delta 3 the
                    // bound is 17, so 20 becomes 17 and the others stay. The averages are finished
                    // before any clipping, so repairs in this pass do not shift them.
                    if(a.vn.tpv[index2].t > avs[iLayer2] + delta){
                        a.vn.tpv[index2].t = avs[iLayer2] + delta;
                    }
                    break;
                }
            }
        }
        
        // prepare the counter index
        index += nface;
    }

    // Save
    a.save(new File(outfile));
  }
  
  /**
   * Read the layer number of each face from cncFile
   */
  int[] readCnc(String cncFile) throws IOException{
      // Open cnc file
      LineNumberInputStream in = new LineNumberInputStream(new FileInputStream(cncFile));
      DataInputStream reads = new DataInputStream(in);

      // Initialization
      Vector vec   = new Vector();
      String line     = "<First line>";

      // Each line holds two integers; the second one is the layer number
      try{
          while((line = reads.readLine()) != null){
              // Each line must parse as two integers; only the second, the layer number, is kept,
              // and line order gives the face index.
              vec.addElement(Str.parseInts(2, line));
          }
          reads.close();
          
          // Store it to int[]
          int[] ret = new int[vec.size()];
          for(int i = 0; i<ret.length; i++){
              ret[i] = ((int[])vec.elementAt(i))[1];
          }
          
          return ret;
      }catch(NumberFormatException e){
          // Parse errors are rethrown as IOException carrying the file name and the stream's
          // current line count.
          throw new IOException(new StringBuffer().append(cncFile).append("(line ").append(in.getLineNumber()).append(") ").append(e.getMessage()).toString());
      }
  }
}

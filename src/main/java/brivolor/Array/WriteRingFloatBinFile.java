/*
 * Writes a ring file: an eight-byte header of two big-endian ints (buffer size, start address)
 * followed by BufferSize floats. Values go into a floatRingArray through setValue and come back
 * out through getValue with the same logical index, so the floats land in the file in the caller's
 * order, in[0] first. Use either the four-argument constructor, which saves at once, or the
 * no-argument one followed by setProperty, makeArray and save in that order.
 */
package brivolor.Array;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class WriteRingFloatBinFile {
    int BufferSize;
    int Address;
    floatRingArray Array;
    FileOutputStream fos;
    DataOutputStream dos;
    float x;
    public WriteRingFloatBinFile(int BufferSize, int Address, String FileName, float in[]){
        this.BufferSize=BufferSize;
        this.Address=Address;
        Array=new floatRingArray(BufferSize);
        Array.setAddress(Address);
        // in must hold at least BufferSize values, or an ArrayIndexOutOfBoundsException is thrown.
        for(int i=0; i<this.BufferSize; i++)Array.setValue(i,in[i]);
        save(FileName);
    }
    public WriteRingFloatBinFile(){
    }
    public void setProperty(int BufferSize, int Address){
        this.BufferSize=BufferSize;
        this.Address=Address;
        Array=new floatRingArray(BufferSize);
        Array.setAddress(Address);
    }
    public void makeArray(float in[]){
        for(int i=0; i<this.BufferSize; i++)Array.setValue(i,in[i]);
    }

    public void save(String file){
        try{
            fos=new FileOutputStream(file);
            dos=new DataOutputStream(fos);
            dos.writeInt(BufferSize);
            dos.writeInt(Address);
            try {
                for(int i=0;i<BufferSize;i++){
                    dos.writeFloat(Array.getValue(i));
                }
            } catch (IOException e) {
                System.err.println("IO error");
                // A write failure stops the JVM with status 1 instead of returning to the caller.
                System.exit(1);
            }finally{
                fos.close();
                dos.close();
            }
        }catch(IOException e){
            System.err.println("error");
            System.exit(1);
        }
    }
// *********************************************************************
// main
// *********************************************************************
    public static void main(String argv[]){
        int nlc=5;
        int csz=5;
        int addr=0;
        float in[];
        if(argv.length==0){
            System.out.println("argment error: java WriteRingFloatBinFile filename");
            System.exit(1);
            return;
        }else{
            in=new float[nlc];
            float sum=0.0f;
            for(int j=0; j<nlc; j++){
                for(int i=0; i<csz; i++)sum+=(float)(j*csz+i);
                // Each in[j] is just j, so the file holds 0.0 to 4.0 with start address 0.
                in[j]=(float)j;
                sum=0.0f;
            }
            new WriteRingFloatBinFile(nlc,addr,argv[0],in);
        }
    }
}

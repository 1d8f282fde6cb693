/*
 * Stores doubles in a fixed array addressed through a start offset: logical index i lives in
 * physical slot i+Address, wrapped once by subtracting BufferSize. With size 10 and Address 3,
 * index 8 maps to slot 1. Valid indices satisfy 0 <= i+Address < 2*BufferSize; Address is 0 until
 * setAddress is called.
 */
package brivolor.Array;

/**
 * doubleRingArray :    Ring buffer storing <double> value
 */
public class doubleRingArray {

    private double Array[];
    private int Address;
    private int BufferSize;

    public doubleRingArray(int buffsz) {
        this.BufferSize = buffsz;
        Array = new double[buffsz];
    }
    public void setAddress(int a) {
        this.Address = a;
    }
    public int getAddress() {return Address;}
    public int getBufferSize() { return BufferSize; }
    public void setValue(int index, double val) {
        int ind = index + Address;
        if (ind < BufferSize) {
            Array[ind] = val;
        } else {
            Array[ind - BufferSize] = val;
        }
    }
    public double getValue(int index) {
        int ind = index + Address;
        if (ind < BufferSize) {
            return Array[ind];
        } else {
            return Array[ind - BufferSize];
        }
    }
/**
 * Routine for test
 *
 */

    public static void main(String Args[]){
        int size=10;
        doubleRingArray ra=new doubleRingArray(size);
        ra.setAddress(3);
        for(int i=0; i<size; i++)ra.setValue(i,i);
        // Prints 0 to 9 in logical order, although they sit in slots 3 to 9 and then 0 to 2.
        for(int i=0; i<size; i++)System.out.println(i+"  "+ra.getValue(i));
    }

}

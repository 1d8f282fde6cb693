/*
 * Scans numeric arrays for their smallest and largest values and leaves them in the public fields
 * mini and max. Each constructor does the whole scan, starting from positive and negative infinity
 * so that the first element replaces both.
 */
package brivolor.basic;

/**
 * 配列の中の最大値と最小値を求める
 * @param mini 配列の最小値
 * @param max 配列の最大値
 */
public class MinMax{
    int n;
    /**
     * If nothing is scanned, as with an empty array or an n of 0, mini stays positive infinity and
     * max stays negative infinity. NaN elements fail both comparisons and are skipped.
     */
    public double mini= Double.POSITIVE_INFINITY,max=Double.NEGATIVE_INFINITY;

    public MinMax(double[] a){
        this.n=a.length;

        for (int count=0;count<n ;count++ ){
            if(a[count]<mini)mini=a[count];
            if(a[count]>max)max=a[count];
        }
    }

    public MinMax(float[] a){
        this.n=a.length;

        for (int count=0;count<n ;count++ ){
            if(a[count]<mini)mini=a[count];
            if(a[count]>max)max=a[count];
        }
    }

    public MinMax(int[] a){
        this.n=a.length;

        for (int count=0;count<n ;count++ ){
            if(a[count]<mini)mini=a[count];
            if(a[count]>max)max=a[count];
        }
    }
    
    /**
     * Scans only the first n elements; this form does not set the n field, so it stays 0.
     */
    public MinMax(float a[],int n){
        for (int count=0;count<n ;count++ ){
            if(a[count]<mini)mini=a[count];
            if(a[count]>max)max=a[count];
        }
    }

    public MinMax(int a[],int n){
        for (int count=0;count<n ;count++ ){
            if(a[count]<mini)mini=a[count];
            if(a[count]>max)max=a[count];
        }
    }
    
    /**
     * Scans rows 0 to np-1, each up to its own length n[row]; for example np=2 and n={3,1} read
     * a[0][0..2] and a[1][0].
     */
    public MinMax(float a[][],int np,int[] n){
        for(int np_count=0;np_count<np;np_count++){
            for (int count=0;count<n[np_count] ;count++ ){
                if(a[np_count][count]<mini)mini=a[np_count][count];
                if(a[np_count][count]>max)max=a[np_count][count];
            }
        }
    }
}

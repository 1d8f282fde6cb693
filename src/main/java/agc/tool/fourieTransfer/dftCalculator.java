package agc.tool.fourieTransfer;

public class dftCalculator {
	//to store transformed data
	float[]  y;
	//x axis for real amplitude
	float[] xaxis;
	float[] argument;
	double[] real;
	double[] image;

	String errorMessage;
	
	/**
	 * calculate n point DFT from float array.
	 * 
	 * @param data data array
	 * @param start start index
	 * @param discreteN number of DFT points
	 * @return always true
	 */
	boolean dft(float[] data,int start,int discreteN){
    	//trigonometry value
    	double[] xcos;
    	double[] xsin;

    	//set trigonometry value
    	xcos = new double[discreteN];
    	xsin = new double[discreteN];
    	real = new double[discreteN];
    	image = new double[discreteN];
    	// Only bins 0 to discreteN/2-1 are kept. An odd discreteN is floored, e.g. 9 gives 4 bins.
    	y = new float[discreteN/2];
    	argument = new float[discreteN/2];
    	for(int i = 0;i<discreteN;i++){
    		xsin[i] = -Math.sin(2*Math.PI/discreteN*i);
    		xcos[i] = Math.cos(2*Math.PI/discreteN*i);
    	}
        //calc DFT
        for(int j= 0;j<discreteN/2;j++){
            real[j] = 0;
            image[j] = 0;
            int k = 0;
            // The caller must supply at least start+discreteN elements in data.
            for (int i=start;i<start+discreteN;i++) {
                real[j] = real[j]+data[i]*xcos[k];
                image[j] = image[j]+data[i]*xsin[k];
                // k steps by j modulo discreteN, so xcos[k] equals cos(2*pi*i*j/N) and the one
                // table serves every bin.
                k=k+j;/*j変換有効*/
                if(k>=discreteN){
                    k = k-discreteN;
                }
            }
            // Scaling by 2/N makes a sine of amplitude A read about A at its bin.
            y[j] =  (float)Math.sqrt(real[j]*real[j]+image[j]*image[j])/discreteN*2;
            argument[j] =  (float)Math.atan2(image[j],real[j]);
		}
        return true;
	}
		/**
		 * create x axis matrix.
		 */
		boolean calcXaxis(float period,int discreteN){
			// Bin j lies at j/(period*N). With period 0.1 and N 8, bin 1 is 1.25 Hz.
			xaxis = new float[discreteN/2];
	        for(int j=0;j<discreteN/2;j++){
	        	//周波数=サンプリング周波数/DFTポイント数
	        	xaxis[j] = j/period/discreteN;
	        }
	        return true;
		}

}

/*
 * Loads the matrix file named by the only argument and queries entry (8,8).
 */
package agc.geoms.vf;

import java.io.IOException;

public class MyDebug{
	public static void main(String[] args)throws IOException{
		if(args.length==1){
			SymmetryBooleanMatrix sm = new SymmetryBooleanMatrix(args[0]);
			sm.isSet(8,8);
		}
	}
}

/*
 * Converts values on a staggered grid of (nex+2) by (ney+2) cells, which includes a ring of
 * boundary cells, into (nex+1) by (ney+1) grid-point values by averaging neighbouring cells. The
 * constructor and setValue do the same work: each copies the input and then calls Translator,
 * which fills Kousi.
 */
package brivolor.calc;

public class StaggerdToKousi{
	/** Transform data of Staggerd points to data of grid points*/
	public double Stag[][];
	public int nex,ney;
	public double Kousi[][];

	public StaggerdToKousi(){
	}
	public StaggerdToKousi(double a[][],int nex1,int ney1){
		nex=nex1;
		ney=ney1;
		Stag=new double[nex+2][ney+2];
		Kousi=new double[nex+1][ney+1];
		for(int i=0 ; i<nex+2 ; i++){
			for(int j=0 ; j<ney+2 ; j++){
				// The cast to float rounds each value to float precision before it is stored as a
				// double.
				Stag[i][j]=(float)a[i][j];
			}
		}
		Translator();
	}
	public void Translator(){
		for(int i=1 ; i<nex ; i++){
			for(int j=1 ; j<ney ; j++){
				// Interior point (i, j) averages the four cells around it; in main, where a[i][j]
				// = i + 4j, Kousi[1][1] is (5+6+9+10)/4 = 7.5.
				Kousi[i][j]=0.250*(Stag[i][j] + Stag[i+1][j] + Stag[i][j+1] + Stag[i+1][j+1]);
			}
			// Points on the bottom and top edges average the two boundary cells beside them.
			Kousi[i][0]=0.500 * (Stag[i][0] + Stag[i+1][0]);
			Kousi[i][ney]=0.500 * (Stag[i][ney+1] + Stag[i+1][ney+1]);
		}
		for(int i=1 ; i<ney ; i++){
			// Points on the left and right edges average the two boundary cells beside them.
			Kousi[0][i]=0.500 * (Stag[0][i] + Stag[0][i+1]);
			Kousi[nex][i]=0.500 * (Stag[nex+1][i] + Stag[nex+1][i+1]);
		}
		// Each corner averages two boundary cells; in main, Kousi[0][0] is (4+1)/2 = 2.5.
		Kousi[0][0]=0.500 * (Stag[0][1] + Stag[1][0]);
		Kousi[0][ney]=0.500 * (Stag[0][ney] + Stag[1][ney+1]);
		Kousi[nex][0]=0.500 * (Stag[nex][0] + Stag[nex+1][1]);
		Kousi[nex][ney]=0.500 * (Stag[nex][ney+1] + Stag[nex+1][ney]);
	}

	public static void main(String args[]){
		int size=2;
		double[][] a=new double[size+2][size+2];

		a[0][0]=(double)(0.0);
		a[1][0]=(double)(1.0);
		a[2][0]=(double)(2.0);
		a[3][0]=(double)(3.0);
		a[0][1]=(double)(4.0);
		a[1][1]=(double)(5.0);
		a[2][1]=(double)(6.0);
		a[3][1]=(double)(7.0);
		a[0][2]=(double)(8.0);
		a[1][2]=(double)(9.0);
		a[2][2]=(double)(10.0);
		a[3][2]=(double)(11.0);
		a[0][3]=(double)(12.0);
		a[1][3]=(double)(13.0);
		a[2][3]=(double)(14.0);
		a[3][3]=(double)(15.0);

		StaggerdToKousi kousi =new StaggerdToKousi(a,size,size);
		for(int j=0;j<size+1;j++){
			for(int i=0;i<size+1;i++){
				System.out.print("  "+kousi.Kousi[i][j]);
			}
			System.out.println();
		}

	}

	public void setValue(double a[][],int nex1,int ney1){
		nex=nex1;
		ney=ney1;
		Stag=new double[nex+2][ney+2];
		Kousi=new double[nex+1][ney+1];
		for(int i=0 ; i<nex+2 ; i++){
			for(int j=0 ; j<ney+2 ; j++){
				Stag[i][j]=(float)a[i][j];
			}
		}
		Translator();
	}

}

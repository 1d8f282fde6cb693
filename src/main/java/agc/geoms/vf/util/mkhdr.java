/*
 * Prints one Fortran parameter line from two arguments; the first sets both nplma and nelma.
 */
package agc.geoms.vf.util;

public class mkhdr {

public static void main(String[] args) {
String nelma=args[0];
String nvfma=args[1];
String l=
"       parameter(nvfma="+nvfma+",nplma="+nelma+",nelma="+nelma+",nfde=8)"
		;
System.out.println(l);
System.out.flush();
}

}

/*
 * Console helper that prints the width 450*n for n from 4 to 12, then one heim_unit definition
 * line per n for a standard block and a sub block; for n=4 it prints w=1800, the label Std-UNIT18
 * and xsize=1.8.
 */
package agc.star.maint;

class Calcu
{
	/**
	 * Only indices 4 to 12 are read, by the loops, as the label and icon number.
	 */
	static int[]	sizeList = {0, 1, 2, 3, 18, 23, 27, 32, 36, 41, 45, 50, 54};

	public static void main(String[] args)
	{
		int n;
		
		for (n=4; n<=12; n++)
		{
			System.out.println("n="+n+"  "+"w="+450*n);
		}
		
		double ysize;
		double zsize;
		String s;
		
		// 標準階ユニット
		
		ysize = 450.0 * 10.0 / 2000.0;	// 2.25m
		zsize = 283.0 * 10.0 / 1000.0;	// 2.83m

		s = "Std-UNIT";
		
		for (n=4; n<=12; n++)
		{
			System.out.println(
				s+sizeList[n]+"= "
				+"objectName=heim_unit "
				+"icon=/res/star/unit-icons/heim"+sizeList[n]+"std.gm "
				+"xsize="+((double)450.0*(double)n/1000.0)+" "
				+"ysize="+ysize+" "
				+"zsize="+zsize
				);
		}
		
		// 変則階ユニット
		
		ysize = 450.0 * 5.0 / 2000.0;	// 1.125m
		zsize = 283.0 * 10.0 / 1000.0;	// 2.83m

		s = "Sub-UNIT";
		
		for (n=4; n<=12; n++)
		{
			System.out.println(
				s+sizeList[n]+"= "
				+"objectName=heim_unit "
				+"icon=/res/star/unit-icons/heim"+sizeList[n]+"sub.gm "
				+"xsize="+((double)450.0*(double)n/1000.0)+" "
				+"ysize="+ysize+" "
				+"zsize="+zsize
				);
		}
		
	}
}

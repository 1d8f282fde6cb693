/*
 * Holds the two dB(A) levels returned by NoizeComputer and prints both as name=value pairs.
 */
package agc.star.noize;

public class NoizeOutputResults {
	public double noizeOf1F;
	public double noizeOf2F;
	public String toString() {
		StringBuffer b = new StringBuffer();
		b.append("noizeOf1F=" + noizeOf1F);
		b.append(" "); b.append("noizeOf2F=" + noizeOf2F);
		return b.toString();
	}
}

/*
 * Converts element-to-node tables between jagged int[][] rows and flat int arrays, and moves node
 * coordinates and element tables into and out of UDS data blocks. Flat arrays come in two layouts:
 * fixed, with nnel entries per element in row-major order, and variable, where nelm leading
 * entries describe row sizes before the concatenated rows. The FromUDS readers locate blocks by
 * position: identification blocks first, then node blocks, then element blocks. Each reader
 * returns the first block with a matching recognition code, or null. The setupOnUDS writers append
 * one block and raise the count those readers scan.
 */
package std.geo;

import std.basic.Vector3;
import std.io.uds.Datablock;
import std.io.uds.UDS;
import std.io.uds.UDSTypes;

/**
 * Static methods for Interfacing Database (<em>UDS Files</em>).
 */
public class Interface {
	/**
	 * Entry e*nnel+k becomes muselm[e][k]; entries past nelm*nnel are ignored, and a shorter array
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static int[][] toFixedMuselm(int[] array, int nelm, int nnel) {
		int[][] muselm = new int[nelm][nnel];
		int index = 0;
		for (int e = 0; e < muselm.length; e++)
			for (int k = 0; k < muselm[e].length; k++)
				muselm[e][k] = array[index++];
		return muselm;
	}

	public static int[][] toVariableMuselm_AGS(int[] array, int nelm) {
		int[][] muselm = new int[nelm][];
		for (int e = 0; e < nelm; e++) {
			// The leading nelm entries are running end offsets, so each size is the difference
			// from the previous one; for nelm=2 and array {3,7,...} the rows get sizes 3 and 4.
			int size = e == 0 ? array[e] : array[e] - array[e - 1];
			muselm[e] = new int[size];
		}
		// element data follows the offset table
		int index = nelm;
		for (int e = 0; e < muselm.length; e++)
			for (int k = 0; k < muselm[e].length; k++)
				muselm[e][k] = array[index++];
		return muselm;
	}

	/**
	 * Reverses toFixedMuselm; any row shorter than nnel throws.
	 */
	public static int[] fromFixedMuselm(int[][] array, int nelm, int nnel) {
		int[] muselm = new int[nelm * nnel];
		int index = 0;
		for (int e = 0; e < nelm; e++)
			for (int k = 0; k < nnel; k++)
				muselm[index++] = array[e][k];
		return muselm;
	}

	/**
	 * Reverses toVariableMuselm_AGS: rows of lengths 3 and 4 give {3,7} followed by the seven node
	 * entries, nine values in all.
	 */
	public static int[] fromVariableMuselm_AGS(int[][] muselm, int nelm) {
		int sum = 0;
		for (int e = 0; e < nelm; e++)
			sum += muselm[e].length;
		int[] array = new int[nelm + sum];
		int index = 0;
		for (int e = 0; e < nelm; e++) {
			index += muselm[e].length;
			array[e] = index;
		}
		// Set Muselm
		index = nelm;
		for (int e = 0; e < nelm; e++)
			for (int k = 0; k < muselm[e].length; k++)
				array[index++] = muselm[e][k];
		return array;
	}

	/** Extract nd from uds data. */
	public static Vector3[] ndFromUDS(UDS uds) {
		// Node blocks start right after the identification blocks, so block k of the node range
		// sits at index k+nid.
		final int nid = uds.extention.numIdBlocks;
		final int ndCount = uds.extention.numNdBlocks;
		for (int k = 0; k < ndCount; k++) {
			Datablock datablock = uds.getDatablockAt(k + nid);
			if (datablock.recognition == 8240) {
				int nnd = uds.extention.nnd;
				// The node count comes from the extension header rather than the block length, and
				// each node reads three consecutive floats as x, y, z.
				Vector3[] nd = new Vector3[uds.extention.nnd];
				int index = 0;
				for (int i = 0; i < nnd; i++)
					nd[i] = new Vector3(datablock.fdata[index++],
							datablock.fdata[index++], datablock.fdata[index++]);
				return nd;
			}
		}
		return null;
	}

	/** Extract fixed muselm from uds data. */
	public static int[][] fixedMuselmFromUDS(UDS uds) {
		// Element blocks follow both the identification and node blocks.
		final int offset = uds.extention.numIdBlocks + uds.extention.numNdBlocks;
		final int ecount = uds.extention.numElmBlocks;
		for (int k = 0; k < ecount; k++) {
			Datablock datablock = uds.getDatablockAt(k + offset);
			if (datablock.recognition == 12336) {
				int nelm = uds.extention.nelm;
				// Row width follows the mesh data type through getNvert, so all rows have the same
				// length.
				int nnel = UDSTypes.getNvert(uds.common.dataType);
				int[][] muselm = new int[nelm][nnel];
				int index = 0;
				for (int e = 0; e < nelm; e++)
					for (int k1 = 0; k1 < nnel; k1++)
						muselm[e][k1] = datablock.idata[index++];
				return muselm;
			}
		}
		return null;
	}

	/** Extract fixed muscnct from uds data. */
	public static int[][] fixedMuscnctFromUDS(UDS uds) {
		final int offset = uds.extention.numIdBlocks + uds.extention.numNdBlocks;
		final int ecount = uds.extention.numElmBlocks;
		for (int k = 0; k < ecount; k++) {
			Datablock datablock = uds.getDatablockAt(k + offset);
			if (datablock.recognition == 12352) {
				int nelm = uds.extention.nelm;
				// Uses getNside for the row width, not getNvert.
				int nnel = UDSTypes.getNside(uds.common.dataType);
				int[][] muscnct = new int[nelm][nnel];
				int index = 0;
				for (int e = 0; e < nelm; e++)
					for (int k1 = 0; k1 < nnel; k1++)
						muscnct[e][k1] = datablock.idata[index++];
				return muscnct;
			}
		}
		return null;
	}

	/** Extract variable muselm from uds data. */
	public static int[][] variableMuselmFromUDS(UDS uds) {
		final int offset = uds.extention.numIdBlocks + uds.extention.numNdBlocks;
		final int ecount = uds.extention.numElmBlocks;
		for (int k = 0; k < ecount; k++) {
			Datablock datablock = uds.getDatablockAt(k + offset);
			if (datablock.recognition == 12336) {
				int nelm = uds.extention.nelm;
				int[][] muselm = new int[nelm][];
				int index = 0;
				// Here each of the first nelm entries is that row's own length, not a running
				// offset as in toVariableMuselm_AGS; node entries follow.
				for (int e = 0; e < nelm; e++)
					muselm[e] = new int[datablock.idata[index++]];
				for (int e = 0; e < nelm; e++)
					for (int k1 = 0; k1 < muselm[e].length; k1++)
						muselm[e][k1] = datablock.idata[index++];
				return muselm;
			}
		}
		return null;
	}

	/** Extract spt-elem from uds data. */
	public static int[] sptelmFromUDS(UDS uds) {
		final int offset = uds.extention.numIdBlocks + uds.extention.numNdBlocks;
		final int ecount = uds.extention.numElmBlocks;
		for (int k = 0; k < ecount; k++) {
			Datablock datablock = uds.getDatablockAt(k + offset);
			if (datablock.recognition == 12336) {
				int nelm = uds.extention.nelm;
				// Hands back the block's idata array itself, without copying it into rows.
				return datablock.idata;
			}
		}
		return null;
	}

	/** Add other nd. */
	public static void setupNdOnUDS(UDS uds, Vector3[] nd, int version) {
		// The readers find blocks by numNdBlocks and numElmBlocks, so each appended block must
		// raise the matching count.
		uds.addDatablock(Values.getDatablock(nd, 10, 0x30 | 0x2000, version));
		uds.extention.ndFlag |= Flags.FLAG_BAS;
		uds.extention.numNdBlocks++;
	}

	/**
	 * Add other fixed muselm for mesh.
	 */
	public static void setupFixedMuselmOnUDS(UDS uds, int[][] muselm, int version) {
		uds.addDatablock(Values.getDatablock(muselm, false, 3, 0x30 | 0x3000, version));
		uds.extention.elmFlag |= Flags.FLAG_BAS;
		uds.extention.numElmBlocks++;
	}

	/**
	 * Add other fixed muscnct for surface mesh.
	 */
	public static void setupFixedMuscnctOnUDS(UDS uds, int[][] muscnct, int version) {
		// Differs from setupFixedMuselmOnUDS in the 0x40 code bit and the FLAG_CNCT flag.
		uds.addDatablock(Values.getDatablock(muscnct, false, 3, 0x40 | 0x3000, version));
		uds.extention.elmFlag |= Flags.FLAG_CNCT;
		uds.extention.numElmBlocks++;
	}

	/** Add other variable muselm for mesh. */
	public static void setupVariableMuselmOnUDS(UDS uds, int muselm[][],
			int version) {
		uds.addDatablock(Values.getDatablock(muselm, true, 3, 0x30 | 0x3000, version));
		uds.extention.elmFlag |= Flags.FLAG_BAS;
		uds.extention.numElmBlocks++;
	}

	/**
	 * Add other variable "spt-elem array" for mesh.
	 */
	public static void setupSptelmOnUDS(UDS uds, int sptelm[], int version) {
		uds.addDatablock(Values.getDatablock(sptelm, 3, 0x30 | 0x3000, version));
		uds.extention.elmFlag |= Flags.FLAG_BAS;
		uds.extention.numElmBlocks++;
	}
}

/*
 * Integer constants for the UDS format: datafile type bits, group codes built as ORs of those
 * bits, flag bits for the extension flag masks, and element type numbers. Two lookups give side
 * and vertex counts for a mesh type bit.
 */
package std.io.uds;

//-----------------------------------------------------------------
public class UDSTypes{
//+++ Datafile type +++
public static final int	ARY    = 0x00000002;
public static final int	PND    = 0x00000004;
public static final int	MAR    = 0x00000008;
public static final int	SPT    = 0x00000010;
public static final int	EDG    = 0x00000100;
public static final int	MT2    = 0x00000200;
public static final int	MQ2    = 0x00000400;
public static final int	MT3    = 0x00000800;
public static final int	MH3    = 0x00001000;
public static final int	MO2    = 0x00002000;
public static final int	POL    = 0x00800000;
public static final int	PLH    = 0x01000000;
/**
 * MT3|MH3.
 */
public static final int	SOLIDGRP    = 0x00001800;
/**
 * POL|MT2|MQ2|MO2.
 */
public static final int	SURFGRP    = 0x00802600;
/**
 * POL together with all six mesh bits, EDG through MO2 (0x3F00).
 */
public static final int	MUSGRP    = 0x00803F00;
/**
 * MUSGRP plus PLH, MAR and SPT; PNDGRP adds PND to this, and ARYGRP adds ARY after that.
 */
public static final int	NDELMGRP    = 0x01803F18;
public static final int	PNDGRP    = 0x01803F1C;
public static final int	ARYGRP    = 0x01803F1E;
public static final int	GENGRP    = 0x1000FFFF;

/**
 * Returns a one-bit mask, e.g. BIT(5) is 32.
 */
private static final int BIT(int v){ return (1<<v); }

//  UDS-Attributes
public static final int	FLAG_TITLE	= BIT( 1 );
public static final int	FLAG_BASTYP	= BIT( 2 );
public static final int	FLAG_BAS	= BIT( 3 );
public static final int	FLAG_CNCT	= BIT( 4 );
public static final int	FLAG_V	        = BIT( 5 );
public static final int	FLAG_COL	= BIT( 6 );
public static final int	FLAG_SEG	= BIT( 7 );
public static final int	FLAG_NRM	= BIT( 8 );
public static final int	FLAG_IDX	= BIT( 9 );
public static final int	FLAG_FLAG	= BIT( 10 );
public static final int	FLAG_BFLAG	= BIT( 11 );
public static final int	FLAG_VCOL	= BIT( 12 );
public static final int	FLAG_VELO	= BIT( 13 );
public static final int	FLAG_TPV	= BIT( 14 );
public static final int	FLAG_EXT	= BIT( 24 );
public static final int	FLAG_INFO	= BIT( 25 );

/**
 * Takes a type bit such as MT2, not an ETYP number; MQ2 and MT3 share 4, and EDG or any other
 * value throws.
 */
public static int getNside(int mt){
   switch(mt){
   	case MT2: return 3;
   	case MQ2:
   	case MT3: return 4;
   	case MH3: return 6;
   	case MO2: return 8;
	default: throw new RuntimeException("Bad mus type!");
   }
}

//  element types
public static final int	ETYP_EDG	=1;
public static final int	ETYP_MT2	=2;
public static final int	ETYP_MQ2	=3;
public static final int	ETYP_MT3	=4;
public static final int	ETYP_MH3	=5;
public static final int	ETYP_MO2	=6;

/**
 * Also takes type bits: getNvert(ETYP_MT2) is getNvert(2), which matches no case and throws. EDG
 * is accepted here and gives 2, and MH3 and MO2 both give 8.
 */
public static int getNvert(int mt){
   switch(mt){
   	case EDG: return 2;
   	case MT2: return 3;
   	case MQ2:
   	case MT3: return 4;
   	case MH3:
   	case MO2: return 8;
   	default: throw new RuntimeException("Bad mus type!");
   }
}

}//UDST class

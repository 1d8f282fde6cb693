/*
 * Maps a datafile type code, using the values of the UDSTypes constants, to a short display name,
 * and throws for any code that is not listed.
 */
package std.io.uds;

//-----------------------------------------------------------------
public class UDSNames{
/**
 * Group codes get "Subclass of" names, e.g. 0x00001800, which is SOLIDGRP, gives "Subclass of
 * SOLID".
 */
public static final String dataTypeName(int ext){
   switch(ext){
      case 0x00000000: return "Not-defined";
      case 0x00000002: return "ARY";
      case 0x00000004: return "PND";
      case 0x00000008: return "MAR";
      case 0x00000010: return "SPT";
      case 0x00000100: return "EDG";
      case 0x00000200: return "MT2";
      case 0x00000400: return "MQ2";
      case 0x00000800: return "MT3";
      case 0x00001000: return "MH3";
      case 0x00001800: return "Subclass of SOLID";
      case 0x00002000: return "MO2";
      case 0x00802600: return "Subclass of SURF";
      case 0x00803F00: return "Subclass of MUS";
      case 0x01000000: return "PLH";
      case 0x01803F18: return "Subclass of NDEL";
      case 0x01803F1C: return "Subclass of PND";
      case 0x01803F1E: return "Subclass of ARY";
      case 0x1000FFFF: return "Subclass of GEN";
      // The unknown code appears in decimal, e.g. 0x20 gives "Type=32".
      default:  throw new RuntimeException("Unsupported file(Type="+ext+")");
   }
}

}//UDSNames class

/*
 * Reverses the byte order of float and int values by working on their IEEE 754 bit patterns, and
 * converts a float to or from a 4-byte array in a chosen byte order. Every translate method,
 * whatever its name, performs the same full byte reversal, so applying any of them twice gives
 * back the original bits. The array versions change the given array in place and return that same
 * array.
 */
package agc.dbController;

public class EndianTranslator{

	//********************************
	//BigEndianとLittleEndianの変換
	public float[] translateEndianBigToLittle(float[] data){

		byte[] byteArray=new byte[4];
		int intArray;


		for(int i=0;i<data.length;i++){
			intArray=Float.floatToIntBits(data[i]);
			// byteArray[0] receives the lowest byte and byteArray[3] the highest; placing
			// byteArray[0] at the top when reassembling reverses the order, for example 0x11223344
			// becomes 0x44332211.
			for(int j=0;j<byteArray.length;j++,intArray>>=8)	{
				byteArray[j]=(byte)(intArray & 0xFF);
			}
			// Masking each byte with 0xff stops sign extension when it is widened to int, which
			// would otherwise overwrite the upper bits.
			data[i]=Float.intBitsToFloat((0xff & byteArray[0])<<24 |
									   (0xff & byteArray[1])<<16 |
									   (0xff & byteArray[2])<<8 |
									   (0xff & byteArray[3]));
		}
		return data;
	}

	public float translateEndianBigToLittle(float data){

		byte[] byteArray=new byte[4];
		int intArray;


			intArray=Float.floatToIntBits(data);
			for(int j=0;j<byteArray.length;j++,intArray>>=8)	{
				byteArray[j]=(byte)(intArray & 0xFF);
			}
			return Float.intBitsToFloat((0xff & byteArray[0])<<24 |
									   (0xff & byteArray[1])<<16 |
									   (0xff & byteArray[2])<<8 |
									   (0xff & byteArray[3]));

	}

	/**
	 * Big-endian puts the highest byte at index 0; for example, 1.0f (bits 0x3F800000) gives
	 * {3F,80,00,00} big-endian and {00,00,80,3F} little-endian.
	 */
	public byte[] floatToByte(float data,boolean isBigEndian){
		byte[] byteArray=new byte[4];

		int intArray;
		intArray=Float.floatToIntBits(data);

		if(isBigEndian){
			byteArray[0]=(byte)(0xff & (intArray>>24));
			byteArray[1]=(byte)(0xff & (intArray>>16));
			byteArray[2]=(byte)(0xff & (intArray>>8));
			byteArray[3]=(byte)(0xff & (intArray));
		}else{
			byteArray[3]=(byte)(0xff & (intArray>>24));
			byteArray[2]=(byte)(0xff & (intArray>>16));
			byteArray[1]=(byte)(0xff & (intArray>>8));
			byteArray[0]=(byte)(0xff & (intArray));
		}
		return byteArray;

	}

	/**
	 * Inverse of floatToByte when both use the same flag; data needs at least 4 elements or an
	 * ArrayIndexOutOfBoundsException is thrown.
	 */
	public float byteToFloat(byte[] data,boolean isBigEndian){
		if(isBigEndian){
			return Float.intBitsToFloat((0xff & data[0])<<24 |
							(0xff & data[1])<<16 |
							(0xff & data[2])<<8 |
							(0xff & data[3]));
		}else{
			// Little-endian treats data[0] as the lowest byte.
			return Float.intBitsToFloat((0xff & data[0])<<0 |
							(0xff & data[1])<<8 |
							(0xff & data[2])<<16 |
							(0xff & data[3])<<24);

		}

	}

	//********************************
	//BigEndianとLittleEndianの変換
	public int translateEndianBigToLittle(int data){

		byte[] byteArray=new byte[4];
		int intArray;


		intArray=data;
		for(int j=0;j<byteArray.length;j++,intArray>>=8)	{
			byteArray[j]=(byte)(intArray & 0xFF);
		}
		return (0xff & byteArray[0])<<24 |
					   (0xff & byteArray[1])<<16 |
					   (0xff & byteArray[2])<<8 |
					   (0xff & byteArray[3]);

	}

	public int[] translateEndianBigToLittle(int[] data){

		byte[] byteArray=new byte[4];
		int intArray;


		for(int i=0;i<data.length;i++){
			intArray=data[i];
			for(int j=0;j<byteArray.length;j++,intArray>>=8)	{
				byteArray[j]=(byte)(intArray & 0xFF);
			}
			data[i]=(0xff & byteArray[0])<<24 |
					(0xff & byteArray[1])<<16 |
					(0xff & byteArray[2])<<8 |
					(0xff & byteArray[3]);
		}
		return data;
	}



	public float translateEndianLittleToBig(float data){

		byte[] byteArray=new byte[4];
		int intArray;


			intArray=Float.floatToIntBits(data);
			// Bytes are stored highest-first and reassembled lowest-first, which gives the same
			// reversal as translateEndianBigToLittle.
			for(int j=byteArray.length-1;j>=0;j--,intArray>>=8)	{
				byteArray[j]=(byte)(intArray & 0xFF);
			}
			return Float.intBitsToFloat((0xff & byteArray[0])<<0 |
									   (0xff & byteArray[1])<<8 |
									   (0xff & byteArray[2])<<16 |
									   (0xff & byteArray[3])<<24);

	}


	//**********************************
	//テスト
	static public void main(String s[]){

		float test1=141.42f;
		float test2=141.99998f;




		EndianTranslator el=new EndianTranslator();
		// Round-trip check: each printed pair after the arrow should match the original value.
		float test4=el.translateEndianBigToLittle(test1);
		System.out.println(test1+"---->"+test4+"--->"+el.translateEndianLittleToBig(test4));

		test4=el.translateEndianBigToLittle(test2);
		System.out.println(test2+"---->"+test4+"--->"+el.translateEndianLittleToBig(test4));

		System.out.println("********************");
		// Writing little-endian and reading big-endian yields the byte-swapped value; the next
		// pair uses the same order both ways and returns the original.
		System.out.println(el.byteToFloat(el.floatToByte(test1,false),true));
		System.out.println(el.byteToFloat(el.floatToByte(test2,false),true));

                System.out.println(el.byteToFloat(el.floatToByte(test1,false),false));
                System.out.println(el.byteToFloat(el.floatToByte(test2,false),false));



	}

}

/*
 * Checked exception that carries only a message string.
 */
package std.basic;

/**
 * 演算例外を表す。
 */
public class MathException extends Exception{
	
	public MathException(String mes){
		super(mes);
	}
}

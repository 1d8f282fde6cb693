/*
 * Checked exception whose message is held by setErrMsg, not getMessage.
 */
package SelteFen;

public class OperatorException extends Exception {
	private String errMsg;

	public void setErrMsg(String err){
		this.errMsg = err;
	}

	public String getErrMsg(){
		return this.errMsg;
	}
}

/*
 * Division operator that stores a dividend and divisor through SetParam(double, double), returns
 * their quotient from execute, and throws an OperatorException carrying the date and divisor when
 * the divisor is 0.
 */
package SelteFen;

/**
 * 除法のBean
 */
public class DivideOperator
    implements Operator {
  int level = 4;
  double param1 = 0.0;
  double param2 = 0.0;
  int paraNum = 2;

  public String toString() {
    return getOperatorString();
  }

  public String getOperatorString() {
    return "/";
  }

  public String getDisplayString() {
    return " ÷ ";
  }

  public String getErrorString() {
    // Returns an error text in exactly the case where execute would throw.
    if (param2 == 0) {
      return "除法の数値は間違いました";

    }
    else {
      return "";
    }
  }

  public void SetParam(double param) {

  }

  public void SetParam(double param1, double param2) {
    this.param1 = param1;
    this.param2 = param2;
    paraNum = 2;
  }

  public int getParamNum() {
    return paraNum;
  }

  public int getLevel() {
    return level;
  }

  public double execute(String date) throws OperatorException {

    // For 6 and 3 this returns 2.0; for 6 and 0 it throws, with the date and 0.0 in the message.
    if (param2 != 0) {
      return param1 / param2;

    }
    else {
      OperatorException e = new OperatorException();
      e.setErrMsg("データが正しくありません (" + date + "  " + param2 + ")");
      throw e;
    }
  }
}

package branodex.formula;

/**
 * <p>タイトル: FormulaException </p>
 *
 * <p>説明: 式その物の評価の失敗の際にスローされる例外</p>
 *
 *
 */

public class FormulaException
    extends Exception {
  /**
   * Thrown when evaluating a formula itself fails.
   */
  public FormulaException() {
  }
}

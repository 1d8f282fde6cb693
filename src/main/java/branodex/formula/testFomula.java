/*
 * Runs one parse and evaluation: an ExpressionConditionalOr parses a Context built from an empty
 * string with an empty ReferanceResouce. It then prints the expression and its boolean result, or
 * on ParseException the message, the cleaned context and a caret under the error position.
 */
package branodex.formula;

import branodex.formula.expressions.ExpressionConditionalOr;
import branodex.formula.expressions.ExpressionTest;
import branodex.formula.expressions.ParseException;

public class testFomula {
    public testFomula() {
        ExpressionTest et = new ExpressionConditionalOr();
        ReferanceResouce rr = new ReferanceResouce();
        String a;

      boolean aa=true;
      Context cont = new Context("", rr);

        try {
            // 構文解析
            et.parse(cont);

            // EOFが返されていなければ，構文解析しきれなかった部分は無視されている
            if (cont.remain() > 0) {
              // Leftover characters mean parsing stopped early, so the error is reported at the
              // cursor where it stopped.
              throw  new ParseException(cont.getIndex(),
                                        "Syntax error.");
            }
            a = et.toString();
            boolean result = et.evaluate();

            // 表示
            System.out.println(a + " = " +
                               Boolean.toString(result));
        }
        catch (ParseException e) {
            System.out.println(e.getMessage());
            System.out.println( cont.getContext());
            // One dash per position before the error lines the caret up under that character of
            // the cleaned text printed above.
            for (int i = 0; i < e.getErrorPos(); i++) {
              System.out.print("-");
            }
            System.out.println("^");
        }
    }
    public static void main(String[] args) {
        new testFomula();
    }
}

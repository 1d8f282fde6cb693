/*
 * Parses small comparison formulas with the conditional-or expression as the top rule and checks
 * the boolean results of comparisons and of || and && between parenthesized parts.
 */
package branodex.formula;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import branodex.formula.expressions.ExpressionConditionalOr;
import branodex.formula.expressions.ExpressionTest;
import org.junit.Test;

public class FormulaTest {
    private boolean evaluate(String text) throws Exception {
        // Conditional-or is the top rule, so the whole text, && included, is parsed from it.
        ExpressionTest et = new ExpressionConditionalOr();
        Context cont = new Context(text, new ReferanceResouce());
        // parse reads the text from the context; evaluate is called only after it.
        et.parse(cont);
        return et.evaluate();
    }

    @Test
    public void comparesAndCombines() throws Exception {
        assertTrue(evaluate("2 > 1"));
        assertFalse(evaluate("2 < 1"));
        assertTrue(evaluate("(1 > 2) || (3 >= 3)"));
        assertFalse(evaluate("(1 > 2) && (3 >= 3)"));
    }
}

package branodex.formula;

/**
 * <p>タイトル: EndOfContextException </p>
 *
 * <p>説明: Contextにトークンがなくなった時に，以下を拒絶する為の例外</p>
 *
 */

public class EndOfContextException
    extends Exception {

}

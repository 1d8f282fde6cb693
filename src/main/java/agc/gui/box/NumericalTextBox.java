/*
 * Text box for a real number: a NumericalTextManager built with this box and 0.0 holds the value,
 * and the getters and setters forward to it. Pressing Enter in the box asks the manager to parse
 * and redisplay the text.
 */
package agc.gui.box;

import agc.app.text.NumericalTextManager;

import com.lanlaren.pub.appl.TextDocument;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 実数値を扱うTextBox
 * <P>
 * 実数値と文字列は{@link agc.app.text.NumericalTextManager}で管理され,<BR>
 * 入力確定時に文字列を実数値へ変換して表示し直します.
 * <P>
 *
 */

public class NumericalTextBox extends TextBox implements TextDocument
{//----------------------------------------------------------IVar
    /**
     * Field initializers run before any constructor body, so the manager already exists when the
     * double constructor calls setValue.
     */
    NumericalTextManager numText = new NumericalTextManager( this, 0.0 );
//--------------------------------------------------------Constructor
    public NumericalTextBox()
    {
	setup();
    }
    public NumericalTextBox( int cols )
    {
	setColumns( cols );
	setup();
    }
    public NumericalTextBox( double value )
    {
	numText.setValue( value );
	setup();
    }

//-----------------------------------------------------------Public
    public double getValue(){    return  numText.getValue();  }
    public void  setRoundBase(  double base ){  numText.setRoundBase( base );  }
    public void  setValue( double value ){  numText.setValue( value );  }
//--------------------------------------------------------Internal
    private void setup()
    {
	// 入力確定で解析に成功したら次のコンポーネントへフォーカスを移す
	this.addActionListener( new ActionListener(){
	    public void actionPerformed( ActionEvent e ){
		// Focus moves on only when parseAndShow returns false; a true result keeps focus in this
		// box.
		if( !numText.parseAndShow() )
		    NumericalTextBox.this.transferFocus();  }
	});
    }
}

/*
 * Draws its text as several lines split at newLineChar, each aligned horizontally and stacked from
 * the top edge. print replaces LabelBox's print entirely, so only the border and the lines are
 * drawn, with no fill or picture. The split lines are cached in multiText and rebuilt only when
 * the text reference changes.
 */
package agc.gui.box;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.util.StringTokenizer;

public class MultiLabelBox extends LabelBox{
	protected String[] multiText;
	protected int verticalAligment=CENTER;
	protected char newLineChar='\n';
	public MultiLabelBox(){
	}
	public MultiLabelBox(int hAlignment){
		super(hAlignment);
	}
	public MultiLabelBox(int hAlignment,int vAlignment){
		super(hAlignment);
		verticalAligment=vAlignment;
	}
	public MultiLabelBox(String text){
		super(text);
	}
	public MultiLabelBox(String text,int alignment){
		super(text,alignment);
	}
	public static void main(String[] args){
		Frame frame=new Frame();
		ButtonBox b=new ButtonBox("Button1");
		MultiLabelBox mlabel=new MultiLabelBox("Line1\nLine2");
		b.setBackground(Color.blue);
		mlabel.setBackground(Color.red);
		b.setForeground(Color.white);
		mlabel.setForeground(Color.white);
		b.setBorderColor(Color.cyan);
		mlabel.setBorderColor(Color.orange);
		frame.setLayout(new GridLayout(2,1,0,0));
		frame.add(b);
		frame.add(mlabel);
		frame.setSize(100,100);
		frame.setVisible(true);
	}
	public void print(Graphics g,Rectangle r){
		if(borderColor!=null){
			g.setColor(borderColor);
			g.drawRect(r.x,r.y,r.width-1,r.height-1);
		}
		if(text==null){
			return;
		}
		// Returns before this point on null text. StringTokenizer drops empty tokens, so "a\n\nb"
		// gives two lines and empty text gives none.
		FontMetrics fm=g.getFontMetrics();
		getText();
		g.setColor(getForeground());
		setupRestOfText();
		if(multiText==null) return;
		int lineHeight=fm.getHeight();
		// The first baseline is two pixels plus the ascent below the top. With ascent 12, height
		// 15 and r.y 0, the baselines fall at 14, 29, and so on.
		int startY=r.y+fm.getAscent()+2;
		for(int i=0;i<multiText.length;i++){
			int textWidth=fm.stringWidth(multiText[i]);
			int x;
			int y=startY+i*lineHeight;
			switch(horizontalAlignment){
			case LEFT:
				x=r.x+2;
				break;
			case CENTER:
				x=r.x+r.width/2-textWidth/2;
				break;
			case RIGHT:
				x=r.x+r.width-textWidth-2;
				break;
			default:
				// Any alignment other than LEFT, CENTER or RIGHT stops painting with this
				// exception.
				throw new RuntimeException("Bad horizontalAlignment!");
			}
			g.drawString(multiText[i],x,y);
		}
	}
	public void setNewLineChar(char c){
		newLineChar=c;
		repaint();
	}
	private String curTxt;
	/**
	 * The comparison is by reference, so a new but equal string is still re-split.
	 */
	private void setupRestOfText(){
		// split the text into lines at newLineChar, only when the text has changed
		if(curTxt==text) return;
		curTxt=text;
		char[] c={newLineChar};
		String delims=new String(c);
		StringTokenizer st=new StringTokenizer(text,delims);
		int nToken=st.countTokens();
		multiText=new String[nToken];
		for(int i=0;i<nToken;i++){
			multiText[i]=(String)st.nextElement();
		}
	}
}

/*
 * TextArea that caps how many newline-terminated lines it holds. numLines counts '\n' characters:
 * setText resets it, and append adds to it. When an append would exceed maxLines, the oldest lines
 * are removed first so that the area drops back to about three quarters of the cap.
 */
package std.awt;

import java.awt.TextArea;

/**
	最大行数を制限したテキスト表示領域.

*/
public class TerminalArea extends TextArea {

int maxLines=500;
int numLines;

public TerminalArea(int rows, int columns){
	super(rows, columns);
}

/**
	テキストのセット.
	@param initialText テキスト
*/
public void setText(String initialText){
	super.setText(initialText);
	numLines=countEOL(initialText);
}

/**
	最大行数のセット.
	@param maxLines
*/
public void setMaxLines(int maxLines){
	this.maxLines=maxLines;
}

/**
	テキストの追加.
	@param textLine テキスト
*/
public void append(String textLine){
	int lines=countEOL(textLine);

	if(numLines+lines > maxLines){
		// Trims down to 3/4 of the cap, not just to the cap, so trimming happens less often: with
		// maxLines 500, 498 lines held and 5 appended, 503-375=128 lines go, leaving 370+5=375.
		deleteFirstLines(numLines+lines-maxLines*3/4);
	}

	numLines+=lines;

	super.append(textLine);
}

void deleteFirstLines(int lines){
	String text=getText();
	int p=getPos(text, '\n', lines);
	// fewer lines than requested: remove everything
	if(p<0) p=text.length();
	replaceRange("", 0, p);
	numLines-=lines;
	// numLines only drifts below zero when the count was off; recounting from the actual text
	// resynchronises it.
	if(numLines<0){
		numLines=countEOL(getText());
	}
}

/**
 * Returns the index just past the cnt-th occurrence of c, or -1 if there are fewer; a cnt of 0
 * returns 0.
 */
static int getPos(String text, char c, int cnt){
	int i=0, cnt1;
	for(cnt1=0; cnt1<cnt; cnt1++){
		i=text.indexOf(c, i);
		if(i==-1) return -1;
		i++;
	}
	return i;
}
static int countEOL(String text){
	int i=0, cnt=0;
	while((i=text.indexOf('\n', i))!=-1){
		i++;
		cnt++;
	}
	return cnt;
}


}

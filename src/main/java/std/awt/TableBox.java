/*
 * Applet that draws a table of float values as a ruled grid with a title column on the left and a
 * title row on top. init builds the Table, and paint then draws in order: title-band lines and
 * border, title strings, body grid, then each cell value. All positions derive from the shared
 * pixel fields below plus the Table's rows and columns counts, so changing one field moves every
 * part consistently.
 */
package std.awt;

import java.applet.Applet;
import java.awt.Graphics;

public class TableBox extends Applet {


Table table;
int columnSize=30, rowSize=15;
int leftMargin=10, topMargin=10;
int titleWidth=40, titleHeight=20;
/**
 * Text offset inside a cell: a string is drawn 4 px right of the cell's left line with its
 * baseline 11 px below the cell's top line, which fits inside the 15 px rowSize.
 */
int columnPos=4, rowPos=11;

/**
	Applet 初期化.
*/
public void init(){
	loadTable();
}


/**
	Applet 描画.
*/
public void paint(Graphics g){
	drawTitleGrid(g);
	drawTitle(g);
	drawGrid(g);
	drawItems(g);
}

/////////////////////////////////////
/// Private
/////////////////////////////////////

private void loadTable(){
	table=new Table(7, 4);
}

private void drawGrid(Graphics g){
	int x0=leftMargin+titleWidth;
	int x1=x0+table.columns*columnSize;
	// rows+1 lines are needed to bound rows cells; with the defaults the body's first line is at
	// y=10+20=30, the next at 45, and so on.
	for(int i=0; i<table.rows+1; ++i){
		int y=topMargin+titleHeight+i*rowSize;
		g.drawLine(x0, y, x1, y);
	}

	int y0=topMargin+titleHeight;
	int y1=y0+table.rows*rowSize;
	for(int i=0; i<table.columns+1; ++i){
		int x=leftMargin+titleWidth+i*columnSize;
		g.drawLine(x, y0, x, y1);
	}
}

private void drawTitleGrid(Graphics g){
	//title grid horzontal
	int x0=leftMargin;
	int x1=x0+titleWidth;
	for(int i=0; i<table.rows+1; ++i){
		int y=topMargin+titleHeight+i*rowSize;
		g.drawLine(x0, y, x1, y);
	}

	//title grid vertical
	int y0=topMargin;
	int y1=y0+titleHeight;
	for(int i=0; i<table.columns+1; ++i){
		int x=leftMargin+titleWidth+i*columnSize;
		g.drawLine(x, y0, x, y1);
	}

	//border
	y0=topMargin;
	x0=leftMargin;
	y1=topMargin;
	// The top border runs from the left margin across the title column and every body column,
	// closing the frame the vertical grid lines leave open.
	x1=leftMargin+titleWidth+table.columns*columnSize;
	g.drawLine(x0, y0, x1, y1);

	y1=topMargin+titleHeight+table.rows*rowSize;
	x1=leftMargin;
	g.drawLine(x0, y0, x1, y1);
}


/**
	タイトル文字表示.
*/
private void drawTitle(Graphics g){
	// Row and column names are optional and are skipped when null; when present they need at least
	// rows (or columns) entries or the loop goes past the array.
	if(table.rowName!=null){
		int x=leftMargin;
		for(int i=0; i<table.rows; ++i){
			int y=topMargin+titleHeight+i*rowSize;
			g.drawString(table.rowName[i], x+columnPos, y+rowPos);
		}
	}

	if(table.columnName!=null){
		int y=topMargin;
		for(int i=0; i<table.columns; ++i){
			int x=leftMargin+titleWidth+i*columnSize;
			g.drawString(table.columnName[i], x+columnPos, y+rowPos);
		}
	}
}

private void drawItems(Graphics g){
	for(int i=0; i<table.rows; ++i){
		int y=topMargin+titleHeight+i*rowSize+rowPos;
		for(int j=0; j<table.columns; ++j){
			int x=leftMargin+titleWidth+j*columnSize+columnPos;
			// Values are printed unformatted via Float.toString, so long results such as
			// 0.33333334 can spill past the 30 px column.
			String valueString=Float.toString(table.value[i][j]);
			g.drawString(valueString, x, y);
		}
	}
}

}

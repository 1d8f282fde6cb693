/*
 * Shows a loaded image in an AWT window and samples its pixels one at a time, driven by menu
 * labels in action and by clicks in mouseDown. Every read goes through PixelSamplor, which leaves
 * the packed color in the shared one-element buf, and callers split that into 8-bit red, green and
 * blue. A click either shows the clicked color or, once the Line or Row menu has armed a flag,
 * captures a whole image row or column into arrays that later menus save to a file or plot with
 * Gpdraw. Average and Deviation scan every pixel, and Deviation reuses the means and arrays that
 * Average leaves behind. width and height are read from the image during paint, so most operations
 * rely on a paint having run after Open.
 */
package brivolor.basic;

import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.Toolkit;
import java.awt.image.PixelGrabber;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 *メインプログラムのクラス
 */
public class PixelDealer extends FrameOfPixelDealer{
     
    /**
     * Holds the file chosen through Open and also serves as the test for whether an image is
     * loaded, used by Average, 100% and paint.
     */
    File filename=null;         /*ファイル名*/
    Image img;
    int width,height;
    /**
     * Index into the full-image arrays, x + y*width, shared by the Average and Deviation scans.
     */
    int locate;

    int redpix,greenpix,bluepix;

    int redave,greenave,blueave; /* 平均値*/
    int reddev,greendev,bluedev; /* 偏差*/

    int xoffset=0,yoffset=150;  /* 一番上まで*/

    /**
     * One-element buffer that PixelSamplor fills; each reader must use buf[0] right after the
     * call, before the next sample overwrites it.
     */
    int buf[]=new int[1];         /* ピクセルデータ */
    /**
     * Full-image color arrays in row-major order, allocated by Average and reused by Deviation.
     */
    int rgb[],red[],green[],blue[];
    /**
     * Arrays with the l prefix hold the last captured image row, indexed by x; those with the r
     * prefix below hold the last captured column, indexed by y.
     */
    int lrgb[],lred[],lgreen[],lblue[];
    int rrgb[],rred[],rgreen[],rblue[];

    public Gpdraw linedraw,rowdraw; /* 描画ようのクラス*/

    /**
     * Sample counts and x and y values for the three color series handed to Gpdraw; all three
     * slots get the same length.
     */
    int nn[]=new int[3];        /* 取り込みデータの量*/
    float linex[][]=new float[3][];/* ラインデータのｘ軸方向*/
    float liney[][]=new float[3][];/* ラインデータのｙ軸方向*/
    float rowx[][]=new float[3][]; /* 横デーラのｘ軸方向*/
    float rowy[][]=new float[3][]; /* 横デーラのｙ軸方向*/
                               
        
    /**
     * mousedownflag tells paint to draw the clicked color once, and averageflag records that
     * Average has run. lineflag and rowflag make the next click capture a row or column instead of
     * sampling one pixel.
     */
    int mousedownflag=0;
    int averageflag=0;
    int lineflag=0;  
    int rowflag=0;

    /**
     * Reads row y from x=0 to width-1, grabbing one pixel per step and printing its channels. The
     * arrays are replaced on each call, so only the last row is kept.
     */
    public void LineCapture(int y){
 //ラインデータを取り込み
        lrgb    =new int[width];    /* RGB値       */
        lred    =new int[width];    /*  red 成分    */
        lgreen  =new int[width];    /*  green 成分  */
        lblue   =new int[width];    /*  blue 成分   */
        
        for(int x=0;x<width;x++){
            PixelSamplor(x,y);
                        
            // A packed pixel 0xFF336699 gives rgb 0x336699, red 51, green 102 and blue 153;
            // masking before shifting drops the alpha byte.
            lrgb[x]=buf[0]&0x00FFFFFF;      // RGB値
            lred[x]=(buf[0]&0x00FF0000)>>16;
            lgreen[x]=(buf[0]&0x0000FF00)>>8;
            lblue[x]=(buf[0]&0x000000FF);
     
            System.out.println(x+" red="+lred[x]+" green="+lgreen[x]
                               + " blue="+lblue[x]);
        }
    }

    /**
     * Writes the captured row as text: a header line with the count and 3, then one line per x
     * holding the index, red, green and blue. The loop indexes lred by the current width, so the
     * row must have been captured at that width.
     */
    public void LineDataOutToFile(String filepath){
        PrintStream ps;
        
        try{
            ps=new PrintStream( new BufferedOutputStream
                ( new FileOutputStream(filepath) )
                              );
            ps.println(width+"  "+"3");
            for(int i=0;i<width;i++){
                ps.print(i+" ");
                ps.println(lred[i]+" "+lgreen[i]+" "+lblue[i]);
            }
            ps.close();
        }
        catch(IOException e){
            // If the file cannot be opened or written, the error is printed and the method
            // returns.
            System.err.println(e);
        }
    }
        
    /**
     * Grabs the single pixel at (pix_x, pix_y) into buf[0] in the default RGB color model,
     * blocking until the grab completes. Any exception is only printed, and callers then read
     * whatever buf[0] holds.
     */
    public void PixelSamplor(int pix_x,int pix_y){
        PixelGrabber pg;
        
        pg=new PixelGrabber
            (img,pix_x,pix_y,1,1,
             buf,0,1);
        try{pg.grabPixels();}
        catch(Exception e){
            System.err.println(e);
        }
    }

    /**
     * Column counterpart of LineCapture: reads column x from y=0 to height-1 into the r arrays,
     * replacing the previous column.
     */
    public void RowCapture(int x){
 //横データを取り込み
        rrgb    =new int[height];   /* RGB値       */
        rred    =new int[height];   /*  red 成分    */
        rgreen  =new int[height];   /*  green 成分  */
        rblue   =new int[height];   /*  blue 成分   */
        
        for(int y=0;y<height;y++){
            PixelSamplor(x,y);
            
            rrgb[y]=buf[0]&0x00FFFFFF;      // RGB値
            rred[y]=(buf[0]&0x00FF0000)>>16;
            rgreen[y]=(buf[0]&0x0000FF00)>>8;
            rblue[y]=(buf[0]&0x000000FF);
     
            System.out.println(y+" red="+rred[y]+" green="+rgreen[y] +
                               " blue="+rblue[y]);
        }
    }

    /**
     * Same layout as LineDataOutToFile, with height as the count and one line per y taken from the
     * captured column.
     */
    public void RowDataOutToFile(String filepath){
        PrintStream ps;
        
        try{
            ps=new PrintStream( new BufferedOutputStream
                (new FileOutputStream(filepath)
                 ));
            ps.println(height+"  "+"3");
            for(int i=0;i<height;i++){
                ps.print(i+" ");
                ps.println(rred[i]+" "+rgreen[i]+" "+rblue[i]);
            }
            ps.close();
        }
        catch(IOException e){
            System.err.println(e);
        }
    }
     

    /**
     * AWT 1.0 style handler that dispatches on the exact label of the clicked menu item. Only Exit
     * and Version return true; every other path falls through to return false.
     */
    public  boolean action(Event evt,Object arg){        
        String itemLabel;
        FileSelector fsl;
        File file;

        //イベント処理
        if(evt.target instanceof MenuItem){
            //メニューの種類を引数先とする
            itemLabel=(String)arg;

            //終了
            if(itemLabel.equals("Exit")){
                System.exit(0);
                return(true);
            }
   
            //バージョン表示        
            if(itemLabel.equals("Version")){
                System.out.println();
                System.out.println("Image Capture Ver1.0.");
                System.out.println("This program is made by K.Sample.");
                return(true);
            }

            //開く
     
            if (itemLabel.equals("Open") ){
                System.out.println("Open");
                fsl=new FileSelector();
                // FileSelector's dialog yields the chosen File or null. On null the previous image
                // is kept, and repaint runs either way.
                filename=fsl.OpenDialog();
                System.out.println(filename);
                if(filename !=null){
                    // getImage returns before the image has loaded, so width and height are known
                    // only once paint has asked the image for them.
                    img=Toolkit.getDefaultToolkit().getImage(filename.getPath());
                    }
                repaint();
            }
            
            // ラインデータのセーブ
            if(itemLabel.equals("SaveLineData")){
                System.out.println("Line Data is Saving");

                fsl=new FileSelector();
                // Reuses the open dialog to pick the output path; cancelling skips the save.
                file=fsl.OpenDialog();
                if(file!=null){
                    LineDataOutToFile(file.getPath());
                }
            }

            //横データのセーブ
            if(itemLabel.equals("SaveRowData")){
                System.out.println("Row Data is Saving");

                fsl=new FileSelector();
                file=fsl.OpenDialog();
                if(file!=null){
                    RowDataOutToFile(file.getPath());
                }
            }
            
                

            //画像ファイルの解析： 平均値
            if(itemLabel.equals("Average")){
                if(filename!=null){
                    int avx_ix,avx_iy;
                    
                    System.out.println("Average");
                    
                    //初期化        
                    rgb  =new int[width*height]; /* RGB値       */
                    red  =new int[width*height]; /*  red 成分    */
                    green=new int[width*height]; /*  green 成分  */
                    blue =new int[width*height]; /*  blue 成分   */
                    
                    // The running totals are ints; with each channel at most 255 they stay in
                    // range for images of up to about 8.4 million pixels.
                    redave=0;
                    greenave=0;
                    blueave=0;
                    
                    // ラスターをロードする
                    for(avx_ix=0;avx_ix<width;avx_ix++){
                        for(avx_iy=0;avx_iy<height;avx_iy++){
                            PixelSamplor(avx_ix,avx_iy);
                    
                            // The loops run column by column, so locate steps by width on each
                            // inner pass, but the stored layout is still row-major.
                            locate=avx_ix+avx_iy*width; 
                            
                            rgb[locate]=buf[0]&0x00FFFFFF;      // RGB値
                            red[locate]=(buf[0]&0x00FF0000)>>16;
                            green[locate]=(buf[0]&0x0000FF00)>>8;
                            blue[locate]=(buf[0]&0x000000FF);
                            
                            redave=redave+red[locate];
                            greenave=greenave+green[locate];
                            blueave=blueave+blue[locate];
                        }
                        System.out.println(avx_ix+"/"+width);
                    }
                    // Integer division truncates the mean; a red total of 1000 over 3 pixels gives
                    // 333.
                    redave=redave/(width*height);
                    greenave= greenave/(width*height);
                    blueave=blueave/(width*height);
                    System.out.println("Average: red="+redave+
                                       " green="+greenave+
                                       " blue="+blueave);
                    // Records that the means and the full-image arrays exist, which Deviation
                    // requires.
                    averageflag=1;
                }
                else System.out.println("Please Read Image File");
            }
            
            //画像ファイルの解析：標準偏差
            if(itemLabel.equals("Deviation")){
                // Deviation needs Average first because it reads redave and writes into the arrays
                // Average allocated.
                if(averageflag!=0){
                    int devx_ix,devx_iy;

                    System.out.println("Average: red="+redave+
                                       " green="+greenave+
                                       " blue="+blueave);
                    
                    // 積算値を初期化
                    reddev=0;
                    greendev=0;
                    bluedev=0;
                    
                    // ラスターをロードする
                    for(devx_ix=0;devx_ix<width;devx_ix++){
                        for(devx_iy=0;devx_iy<height;devx_iy++){
                            PixelSamplor(devx_ix,devx_iy);
                    
                            locate=devx_ix+devx_iy*width; 
                            
                            rgb[locate]=buf[0]&0x00FFFFFF;      // RGB値
                            
                            red[locate]=(buf[0]&0x00FF0000)>>16;
                            green[locate]=(buf[0]&0x0000FF00)>>8;
                            blue[locate]=(buf[0]&0x000000FF);
                            
                            // Adds the squared difference from the truncated mean. After the
                            // division by the pixel count below, the printed values are mean
                            // squared differences per channel: red values 0 and 10 with mean 5
                            // give (25+25)/2 = 25.
                            reddev=   reddev+(redave-red[locate])*(redave-red[locate]);
                            greendev= greendev+(greenave-green[locate])*(greenave-green[locate]);
                            bluedev= bluedev+(blueave-blue[locate])*(blueave-blue[locate]);
                        }
                        System.out.println(devx_ix+"/"+width);
                    }
                    reddev=reddev/(width*height);
                    greendev= greendev/(width*height);
                    bluedev= bluedev/(width*height);
                    System.out.println("Deviation: red="+reddev+
                                       " green="+greendev+
                                       " blue="+bluedev);
                }
                else System.out.println("Please Calclate average before Calclating Deviation!");
            }
            
            // Only arms the capture; the row is read on the next click in mouseDown.
            if(itemLabel.equals("Line")){
                lineflag=1;
                System.out.println("Line Capture starts. Please Click Image!");
            }     

            if(itemLabel.equals("Row")){
                rowflag=1;
                System.out.println("Row Capture starts. Please Click Image!");
            }     


            if(itemLabel.equals("DrawLineData")){
                int nn_ix; 
                System.out.println("DrawLineData");
                
                // Each series has one point per x, plotting x against the channel value. lred must
                // hold at least width entries, so the row must have been captured at the current
                // width.
                nn[0]=width;
                nn[1]=width;
                nn[2]=width;
                
                linex[0]=new float[width];
                linex[1]=new float[width];
                linex[2]=new float[width];
                
                liney[0]=new float[width];
                liney[1]=new float[width];
                liney[2]=new float[width];
                
                for(nn_ix=0;nn_ix<width;nn_ix++){
                    linex[0][nn_ix]=(float)nn_ix;
                    linex[1][nn_ix]=(float)nn_ix;
                    linex[2][nn_ix]=(float)nn_ix;
                    
                    liney[0][nn_ix]=(float)lred[nn_ix];
                    liney[1][nn_ix]=(float)lgreen[nn_ix];
                    liney[2][nn_ix]=(float)lblue[nn_ix];
                }
                // Gpdraw receives the three series with their lengths in nn, and the result is
                // then titled, shown and sized 700 by 500. Each use replaces linedraw with a new
                // instance.
                linedraw=new Gpdraw(linex,liney,nn,3);
                linedraw.setTitle("Sample data");
                linedraw.show();
                linedraw.resize(700,500);
            }
            
            if(itemLabel.equals("DrawRowData")){
                int ny_ix;

                System.out.println("DrawRowData");

                // Column version of DrawLineData, with one point per y, reading the arrays filled
                // by RowCapture.
                nn[0]=height;
                nn[1]=height;
                nn[2]=height;

                rowx[0]=new float[height];
                rowx[1]=new float[height];
                rowx[2]=new float[height];
                
                rowy[0]=new float[height];
                rowy[1]=new float[height];
                rowy[2]=new float[height];

                for(ny_ix=0;ny_ix<height;ny_ix++){
                    rowx[0][ny_ix]=(float)ny_ix;
                    rowx[1][ny_ix]=(float)ny_ix;
                    rowx[2][ny_ix]=(float)ny_ix;
     
                    rowy[0][ny_ix]=(float)rred[ny_ix];
                    rowy[1][ny_ix]=(float)rgreen[ny_ix];
                    rowy[2][ny_ix]=(float)rblue[ny_ix];
                }
                rowdraw=new Gpdraw(rowx,rowy,nn,3);
                rowdraw.setTitle("Sample data");
                rowdraw.show();
                rowdraw.resize(700,500);
            }
            // Reloads the image from the chosen file and repaints; with no file chosen it only
            // repaints.
            if(itemLabel.equals("100%")){
                System.out.println("100%");
                if(filename != null){
                    img=Toolkit.getDefaultToolkit().getImage
                        (filename.getPath());
                }
                repaint();
            }
        }
        // Returning false reports the event as not handled under the AWT 1.0 model.
        return(false);
    }
    
    public static void main(String argv[]){
        new PixelDealer();
    }

    /**
     * Click coordinates arrive in window space; subtracting the insets and then the image offsets
     * gives image pixel coordinates. A pending Line capture is served before a pending Row
     * capture, and each armed flag is cleared after one click, valid or not.
     */
    public boolean mouseDown(Event evt,int x,int y){
        int pixY,pixX;
        
        x=x - insets().left;
        y=y - insets().top;
        
        if(lineflag==1){
            // Accepts pixY from 0 to height inclusive; with yoffset 150, a click 160 pixels below
            // the top inset gives row 10.
            if( (pixY=y-yoffset)<=height && pixY>=0 ){
                System.out.println("Location y="+pixY+" is clicked.");
                LineCapture(pixY);
            }
            else System.out.println("Click error");
            lineflag=0;
   
            return(true);
        }
        
        if(rowflag==1){
            if( (pixX=x-xoffset)<=width && pixX>=0){
                System.out.println("Location x="+pixX+" is clicked");
                RowCapture(pixX);
            }
            else System.out.println("Click error");
            rowflag=0;
            
            return(true);
        }
        
        
        // With no capture pending, a click samples one pixel. Negative coordinates are clamped to
        // 0, so clicks above or left of the image read row 0 or column 0.
        if(img != null){
            pixY=y-yoffset;
            pixX=x-xoffset;
            
            if (pixX<0)pixX=0;
            if (pixY<0)pixY=0;
            
            PixelSamplor(pixX,pixY);
            
            redpix=  (buf[0]&0x00FF0000)>>16;
            greenpix=(buf[0]&0x0000FF00)>>8;
            bluepix= (buf[0]&0x000000FF);
            
            // paint()呼びだし
            mousedownflag=1;
            // The flag set just above makes the next paint draw the color swatch and its values
            // once.
            repaint();
        }
        
        return(true);
    }

    /**
     * Redraws the whole window on each call. It resizes the frame to fit the image area, then
     * draws the size caption and the image, or a start message when no file is chosen. Last, it
     * draws the clicked color if mousedownflag is set.
     */
    public void paint(Graphics g1){

        int width1=200;

       //画像データの大きさを入力
      
        // x軸の大きさを設定
        if(width<width1){
            // When the image is narrower than 200 pixels, the frame width is fixed at 330 plus the
            // right inset instead of following the image.
            width1=180+150;
            resize(insets().right + width1 ,
                   insets().top +yoffset+height);
        }
        else{
            // The resize uses width and height from the previous paint, since they are refreshed
            // from the image only below; before any image has been painted they are 0.
            resize(insets().right +xoffset+width,
                   insets().top + yoffset+height);
        }

        if(filename !=null){
            // getWidth and getHeight return -1 while the image is still loading. With this frame
            // as observer, later repaints pick up the real size.
            width=img.getWidth(this);
            height=img.getHeight(this);
      
            //画像のタイトル
            g1.setColor(Color.white);
            g1.fillRect(insets().right,insets().top,
                        width ,(int)(0.2*yoffset));
            //画像の大きさ   
            g1.setColor(Color.gray);
            g1.drawString("pixel size: "+
                          "Width="+width+"  "+
                          "Height="+height,
                          insets().right + xoffset,
                          insets().top +(int)(0.1*yoffset));
            
            //画像描画
            g1.drawImage(img,
                         xoffset+insets().right,
                         yoffset+insets().top,
                         this);
        }
            
        else{
            g1.setFont(new Font("Helvetica", Font.BOLD, 30));
            g1.setColor(new Color (200,150,0));
            g1.drawString("Image Capture Ver1.0",
                          insets().right +5,
                          insets().top +50);
            g1.setFont(new Font("Helvetica", Font.BOLD, 15));
            g1.drawString("Please Select Image File.",
                          insets().right +5,
                          insets().top +70);
        }
        
        //マウスでクリックされたときの表示
        if(mousedownflag==1){
            //色を指定する
                g1.setColor(new Color(redpix,greenpix,bluepix));
                // Draws a swatch of the clicked color, 10% of the image width right of the image's
                // left edge and 30% of that width wide. It sits between 40% and 80% of yoffset,
                // which is y 60 to 120 below the top inset when yoffset is 150.
                g1.fillRect((int)( width*0.10)+
                            xoffset+ insets().right,
                            (int)(yoffset*0.4)+
                            insets().top,
                            (int)(width*0.30),
                            (int)(yoffset*0.4));
                // Cleared at once, so only the paint right after a click draws the swatch and the
                // values.
                mousedownflag=0;
                
                g1.setColor(Color.white);
                // Blanks a box at 51% of the image width before the three values are written
                // there, so earlier values do not show through.
                g1.fillRect(xoffset+
                            (int)(width*0.51)+ insets().right,
                            (int)(0.2*yoffset)+ insets().top,
                            (int)(width*0.8),(int)(yoffset*0.6));
                
                g1.setColor(Color.black);
                // 画素値を表示 
                g1.drawString("red  ="+redpix,
                              xoffset+(int)(width*0.51) +
                              insets().right,
                              (int)(0.5*yoffset)+
                              insets().top);
                g1.drawString("green="+greenpix,
                              xoffset+(int)(width*0.51 +
                                            insets().right),
                              (int)(0.6*yoffset)+
                              insets().top);
                g1.drawString("blue ="+bluepix,
                              xoffset+(int)(width*0.51)+
                              insets().right,
                              (int)(0.7*yoffset)+
                              insets().top);
                
                // Prints the clicked color in hex without leading zeros; red 0, green 1 and blue 2
                // give 0x000102, printed as 102.
                System.out.println
                  (Integer.toString(
                     (redpix<<16) +(greenpix<<8) + bluepix,
                     16 )
                   );
        }
    }
    /**
     * Calls paint directly instead of the default update, which would first clear the window to
     * the background color; drawings from earlier paints stay unless painted over.
     */
    public void update(Graphics g){
        paint(g);
    }
}

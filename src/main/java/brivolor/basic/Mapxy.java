/*
 * Converts between real-valued coordinates and pixel coordinates by a linear map fixed by two
 * corner pairs. setMapxy must run first: it stores the corners and caches the pixel and real spans
 * that all four conversion methods divide by. main shows both directions with a unit square mapped
 * onto 100 pixels.
 */
package brivolor.basic;

/**
 * マップするためのクラス
 * @param x1,y1,x2,y2,pix1,pix2,pixy1,pixy2
 * 座標のマップをするための配列
 * x1,y1 -->pix1,pixy1 左上の座標
 * x2,y2 -->pix2,pixy2 右下の座標
 *  座標因数を求める
 * @param pixwide,pixhight
 * 座標送り因数を求める
 * @param realwide,realhight 
 */
public class Mapxy{
    public int   pix1,pix2,pixy1,pixy2;
    public float x1,y1,x2,y2;
    public float realwide, realhight, pixwide, pixhight;
   

// 座標のマッピグする関数        
    public void  setMapxy(float  x1,   float  y1,  
                          int    pix1, int    pixy1, 
                          float  x2,   float  y2,
                          int    pix2, int    pixy2
                          ){
        this.x1=x1;
        this.x2=x2;
        this.y1=y1;
        this.y2=y2;
        this.pix1=pix1;
        this.pix2=pix2;
        this.pixy1=pixy1;
        this.pixy2=pixy2;
    
        // The spans are stored as floats, so the pixel-to-real divisions below are float divisions
        // even though pixel inputs are int. The two corners must differ on each axis for the map
        // on that axis to be defined.
        pixwide=pix2-pix1;
        pixhight=pixy2-pixy1;
        realwide=x2-x1;
        realhight=y2-y1;
    }
   
//実座標から、画素座標をマッピングする（X軸）
    public int realtopix_x(float x){
        int a;
        // With main's setup, x=2 gives (2-0)/1*100+0 = 200. The int cast truncates toward zero, so
        // real 0.999 maps to pixel 99.
        a=(int)( (x-x1)/realwide*pixwide+pix1 );
        return(a);
    }

// 実座標から、画素座標をマッピングする（Y軸）
    public int realtopix_y(float y){
        int a;
        a=(int) ( (y-y1)/realhight*pixhight+pixy1 );    
        return(a);
    }

// 画素座標から、実座標をマッピングする (X軸）
    public float pixtoreal_x(int a){
        float x;
        // Inverse of realtopix_x: pixel 200 gives (200-0)/100*1+0 = 2.0. No rounding happens here,
        // so a round trip can differ from the start by the truncation in realtopix_x.
        x=   (a-pix1)/pixwide*realwide+x1;
        return(x);
    }

//画素座標から、実座標をマッピングする （Y軸)     
    public float pixtoreal_y(int a){
        float y;
        y=    (a-pixy1)/pixhight*realhight+y1;
        return(y);
    }
    public static void main(String args[]){
        int realtopix_x,realtopix_y;
        float pixtoreal_x,pixtoreal_y;
    	Mapxy mapxy=new Mapxy();
        mapxy.setMapxy((float)0.0,
                       (float)0.0, 
                       0, 
                       0, 
                       (float)1.0,
                       (float)1.0,
                       100,
                       100);
        System.out.println("Set Window real-->pixel:(0,0)-->(0,0) & (1,1)--->(100,100)");
        System.out.println(" real-->pixel:(2,2)-->? ");        
        realtopix_x=mapxy.realtopix_x((float)2);
        realtopix_y=mapxy.realtopix_y((float)2);
        System.out.println("(2,2)-->( "+realtopix_x+", "+realtopix_y +")");
        System.out.println();
        System.out.println("pixel-->real:(200,200)-->?");        
        pixtoreal_x=mapxy.pixtoreal_x(200);
        pixtoreal_y=mapxy.pixtoreal_y(200);
        System.out.println("(200,200)-->( "+pixtoreal_x+", "+pixtoreal_y +")");        

        //遅延用の空ループ
        for(int i=0;i<990000000;i++){}

    }
}

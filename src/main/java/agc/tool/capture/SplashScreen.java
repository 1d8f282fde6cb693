/*
 * Shows an undecorated window holding an image, centered on the screen, and holds the calling
 * thread while it is up. Each constructor sizes the window to the image and returns only after the
 * wait; close hides the window.
 */
package agc.tool.capture;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;

/**

 * スプラッシュ画面を表示するクラス

 */
public class SplashScreen extends JWindow{

    /**

     * コンストラクタ

     *

     * @param icon スプラッシュ画面で表示するイメージアイコン

     */

    public SplashScreen(ImageIcon icon){
        System.out.println("Splash Screen");
        // スプラッシュ画面の幅、高さ
        int width  = icon.getIconWidth();
        int height = icon.getIconHeight();
        System.out.println("width="+width);
        // 画面の幅、高さを取得し、表示位置を決める
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centering subtracts half the image from half the screen; a 1920-wide screen and a
        // 400-wide image give x = 760.
        int x = (screenSize.width / 2) - (width / 2);
        int y = (screenSize.height / 2) - (height / 2);

        JLabel backPaint = new JLabel(icon);
        ((JPanel)getContentPane()).add(backPaint, BorderLayout.CENTER);
        // スプラッシュ画面を表示
        setBounds(x, y, width, height);
        setVisible(true);
        try{
            // The sleep runs on the caller's thread, so construction returns only after 500 ms.
            Thread.sleep(500);
        }catch(Exception e){
            System.out.println(e);
        }

    }

    /**
     * time is passed in milliseconds to Thread.sleep; a negative value throws, and the exception
     * is caught and printed.
     */
    public SplashScreen(ImageIcon icon, int time){

        // スプラッシュ画面の幅、高さ
        int width  = icon.getIconWidth();
        int height = icon.getIconHeight();

        // 画面の幅、高さを取得し、表示位置を決める
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int x = (screenSize.width / 2) - (width / 2);
        int y = (screenSize.height / 2) - (height / 2);

        JLabel backPaint = new JLabel(icon);
        ((JPanel)getContentPane()).add(backPaint, BorderLayout.CENTER);
        // スプラッシュ画面を表示
        setBounds(x, y, width, height);
        setVisible(true);
        try{
            Thread.sleep(time);
        }catch(Exception e){
            System.out.println(e);
        }

    }

    public void close(){
        setVisible(false);
    }

    public static void main(String[] args){
        //メソッドmainに、スプラッシュ画面を表示してみる。
        //スプラッシュ画面のサイズ分だけtest.jpgファイルをドローイングして
        //おいて下さい。
        new SplashScreen(new ImageIcon("test.jpg"), 3000);
        // Exits right after the 3000 ms wait.
        System.exit(0);
    }
}

/*
 * Listens on port 4002 and serves one client at a time. It reads each accepted connection line by
 * line and echoes every line except "quit" back in upper case. A "quit" line or end of stream
 * closes that connection, and the loop then waits for the next client. The loop is left only when
 * an IOException is printed.
 */
package brivolor.net.test;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;

/** 
 * サーバ・プログラム。 
 * クライアントのソケット要求があるまち常待機し、 
 * 要求があるとサーバ・ソケットを新しくソケットherSocketを作成し 
 * クライアントと接続する。 
 * サーバ側では受け取った文章を大文字に変換し 
 * クライアントへ送り返す。 
 * 通信を終るときにはクライアント側で 
 * "quit"を入力するとサーバ側との接続が切れる。 
 */ 
         
public class SocketServer { 
 
  public static void main(String[] args) { 
    // ソケット用の変数に初期値をセットしておく。 
    ServerSocket mySocket = null ;
    Socket herSocket = null;
    int portno = 4002;              // ポート番号 
    System.out.println("Text Transfer Server Start: portNo=" + portno);
 
    try {   //ソケットを作成する（ソケットが作成できなければエラー）
            mySocket = new ServerSocket( portno );
            // クライアントからの接続待ちループ
            for(;;){
                // クライアントからの接続要求があると新しくソケットを生成して戻る
                herSocket = mySocket.accept();
                // クライアントからのデータをサーバに入力するための宣言
                DataInputStream from_client = new DataInputStream(new BufferedInputStream(herSocket.getInputStream())); 
                // サーバからクライアントにデータを転送するための宣言
                PrintStream to_client = new PrintStream(new BufferedOutputStream(herSocket.getOutputStream()), true);
                String inputline = new String() ;     
            SocketServerProcess:                                                                                      
                while((inputline = from_client.readLine()) != null){
                    // The labeled break leaves only the read loop, so the server goes on accepting
                    // new clients.
                    if(inputline.equals("quit")) break SocketServerProcess ;
                    System.out.println("Get a Message from Client");                    
                    // to_client was created with auto-flush, so println pushes the reply through
                    // the buffer and the client's blocking readLine returns at once.
                    to_client.println(inputline.toUpperCase()) ; //クライアントに転送
                }
                herSocket.close() ;              
            }

   }catch( IOException e ) {          
        System.out.println( "IOException:  " + e.getMessage() ) ; 
    } 
  } 
}

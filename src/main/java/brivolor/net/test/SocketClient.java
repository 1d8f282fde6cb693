/*
 * Reads lines from standard input, sends each one to port 4002 of the host given as the single
 * argument, and prints the one reply line that comes back. The loop ends at end of input or just
 * after sending "quit", so the server also receives that line. Connection and I/O failures are
 * printed instead of being rethrown.
 */
package brivolor.net.test;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;
import java.net.UnknownHostException;

/** 
 * クライアント・プログラム。 
 * 指定のホストのソケット番号4002に接続し、 
 * 文章を入力すると大文字に変換された文章がサーバから帰ってくる。 
 * 引数はクライアントが接続しようとするサーバ側のホスト名またはIPアドレス。 
 * 通信を終るときにはクライアント側で 
 * "quit"を入力するとサーバ側との接続が切れる。 
 */ 
public class SocketClient { 
  public static void main(String[] args) { 
      int portno = 4002;              // 接続先のポート番号
      if ( args.length != 1 ) {       // 引数がホスト名
          System.out.println("Argument:  java SocketClient  ServerIPAddress ") ; 
          System.exit(1);
      }    
      String hostname = new String(args[0]) ;
      String inputline = new String() ;
      // ソケットを作成して接続（接続できなければエラー） 
      try {   
          // The connection is made here, so an unresolvable host name fails at once with
          // UnknownHostException.
          Socket cSocket = new Socket( hostname , portno );
          // クライアントのキーボードからの入力データ
          DataInputStream systemcin = new DataInputStream(System.in);
          // サーバからのデータをクライアントに入力するための宣言
          DataInputStream from_server =
              new DataInputStream(new BufferedInputStream(cSocket.getInputStream()));
          // サーバにデータを転送するための宣言
          PrintStream to_server = new PrintStream(new BufferedOutputStream(cSocket.getOutputStream()), true);
          // Server Processの開始
          System.out.println("Send Message to Server: (enter \"quit\" to end up)");
          // readLine returns null at end of keyboard input, which ends the loop without sending
          // anything.
          while( (inputline = systemcin.readLine()) != null ){
              to_server.println(inputline) ;              // サーバにデータを送信
              if(inputline.equals("quit")) break ;
              // This blocks until the server replies with one line. If the server has closed the
              // stream, the null reply is printed as "null".
              System.out.println(from_server.readLine());
              System.out.println() ; 
          }
          // 通信の終了
          cSocket.close();     
      }catch( UnknownHostException e ) {          
          System.out.println( "UnknownHostException:  " + e.getMessage() ) ; 
      }catch( IOException e ) {                  
          System.out.println( "IOException:  " + e.getMessage() ) ; 
      } 
  } 
}

/*
 * Sends text commands over a TCP socket and reads typed replies. Each command goes out as a line
 * followed by an "end" line, and each reply starts with a big-endian int count followed by that
 * many UTF strings or floats. open must run before the get methods and close after them. I/O
 * errors are printed and swallowed, and the get methods then return 0.
 */
package com.lanlaren.pleasure.pldb;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.ArrayList;

public class CommunicateDB 
{
    PrintWriter pw;
    DataInputStream ds;
    Socket s;
    String[] stringData;
    
    public void open(String host, int port) 
    {
        try 
        {
            s = new Socket(host, port);
            System.out.println("SocketNumber:"+s);
            s.getInputStream();
            // Autoflush is on, so each println is sent at once and the server sees the command
            // before readInt blocks.
            pw = new PrintWriter(s.getOutputStream(), true);
            ds = new DataInputStream(
                new BufferedInputStream(s.getInputStream()));
        }
        catch (IOException Ex)
        {
            Ex.printStackTrace();
            System.out.println(("File error: " + Ex));
        }
    }
    
    public void close() 
    {
        try
        {
            ds.close();
            pw.close();
            s.close();
        }
        catch (IOException Ex)
        {
            Ex.printStackTrace();
            System.out.println(("File error: " + Ex));
        }
    }

    public int getStringData(String Command) 
    {
        try 
        {
            System.out.println("send command :"+Command);
            pw.println(Command);
            pw.println("end");
            int i=0;
            // readInt takes four big-endian bytes from the reply; the items that follow must match
            // the type the calling method expects.
            int Count=ds.readInt();
            if(Count>0) 
            {
                ArrayList list=new ArrayList();
                for(i=0;i<Count;i++) 
                {
                    String str = ds.readUTF();
                    if(str == null)
                    {
                        break;
                    }
                    list.add(str);
                }
                // stringData is replaced only when Count is positive; with zero or a negative
                // count the previous array stays and 0 is returned.
                stringData=(String[])list.toArray(new String[list.size()]);
            }
            return i;
        }
        catch (IOException Ex)
        {
            Ex.printStackTrace();
            System.out.println(("File error: " + Ex));
            return 0;
        }
    }
    
    public int getFloatData(String Command,float[] floatData)
    {
        try 
        {
            System.out.println("Hello");
            System.out.println("send command :"+Command);
            pw.println(Command);
            pw.println("end");
            int Count=ds.readInt();

            int i=0;
            for(i=0;i<Count;i++)
            {
                // Reading stops when floatData is full or a negative value arrives. The negative
                // value is stored but not counted, so values 1.0, 2.0, -1.0 return 2 and leave
                // -1.0 in floatData[2].
                if(i>=floatData.length)
                {
                    break;
                }
                floatData[i]= ds.readFloat();
                if(floatData[i] < 0)
                {
                    break;
                }
            }
            return i;
        }
        catch (IOException Ex)
        {
            Ex.printStackTrace();
            System.out.println(("File error: " + Ex));
            return 0;
        }
    }
    
}

package agc.pleasure.io;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * MessageInputStream JavaClass
 *  это является подклассом DataInputStream
 * 
 */
public class MessageInputStream extends DataInputStream {

    static final boolean debug = false;

    int buffsize = 65536;

    int strmsize = 0;

    int prevsize = 0;

    int count = 1;

    int spareByte = 0;

    
    int awaitTime = 50;

    byte[] buff;

    byte[] beof;

    byte[] msg1;

    byte[] msg2;

    String message;

    String EOL = "\n";

    boolean endMsg = false;

    public MessageInputStream(InputStream sock) {

        super(sock);
        beof = EOL.getBytes();

    }

    public String readMessage() throws IOException {

        byte tempb;
        msg1 = null;
        msg2 = null;
        count = 1;
        strmsize = 0;
        prevsize = 0;
        endMsg = false;

        do {
            tempb = readByte();
            if (count > 1) {
                msg2 = new byte[msg1.length];
                System.arraycopy(msg1, 0, msg2, 0, msg1.length);
                msg1 = new byte[msg2.length + 1];
                System.arraycopy(msg2, 0, msg1, 0, msg2.length);
                prevsize = msg2.length;
            }
            else {
                msg1 = new byte[1];
            }
            msg1[prevsize] = tempb;

            
            if (tempb == beof[0]) {

                strmsize = msg1.length;
                endMsg = true;
                break;

            }

            count++;
        } while (!endMsg);

        message = new String(msg1, 0, strmsize); 

        msg2 = null;
        return message;
    }

    public int readByte(int byt) throws IOException {

        // получить неизвестно, насколько большие данные,
        // (до тех пор, через количество байтов, чтобы указать)
        buff = new byte[buffsize]; 
        msg1 = null;
        msg2 = null;
        count = 1;
        strmsize = 0;
        prevsize = 0;
        
        do {
            // читать в буфере
            strmsize = read(buff, 0, buff.length);

            // сохранить ранее полученные данные в msg1
            if (count > 1) {
                
                // сохранить ранее полученные данные во временном буфере msg2
                msg2 = new byte[msg1.length];
                System.arraycopy(msg1, 0, msg2, 0, msg1.length);

                // для msg1, которые расширяются чтения байтов
                msg1 = new byte[msg2.length + strmsize]; // плюс strmsize
                // восстанавливать данные
                System.arraycopy(msg2, 0, msg1, 0, msg2.length);

                prevsize = msg2.length;

            }
            else {

                // в первый раз msg1 имеет размер strmsize
                msg1 = new byte[strmsize];
            }

            // сохранить прочитанные данные в буфере в msg1
            System.arraycopy(buff, 0, msg1, prevsize, strmsize);

            strmsize += prevsize; // сохранять длину данных до сих пор

            count++;

        } while (strmsize < byt);

        spareByte = 0;

        do {

            // подождать немного перед пропуском оставшихся данных
            try {
                Thread.sleep(awaitTime);
            }
            catch (InterruptedException ex) {
            }

            // пропустить оставшиеся в потоке данные
            spareByte = skipBytes(available());

        } while (spareByte > 0);

        buff = null;
        msg2 = null;

        return strmsize;
    }

    public int getMsgLength() {
        return strmsize;
    }

    public byte[] getMsgInByteArray() {
        return msg1;
    }

}

/*
 * Keeps a table of named processors (sources, scenes, a color bar and the server itself under
 * WINDOW) and serves a line-based command protocol on TCP port 1234. Each line received is split
 * into a processor name and arguments, then dispatched by execute. WINDOW broadcasts the arguments
 * to every scene. COLORBAR updates the color bar and then sends INIT to all scenes. Any other
 * source or scene gets only its own command. Every line is answered with "ok", whatever the
 * outcome.
 */
package agc.prepost.jdsv;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Vector;

import std.basic.Cmdline;
import std.basic.Msg;
import std.basic.OrderedHashtable;
import std.basic.Str;

/**
 * This class consist of an associative array of Scenes and Sources and
 * a simple command interface. 
 * If a command is sent to a Scene then it is dispatched to the specific
 * Scene. If the command is sent to a Source, then it is passed to that
 * Source.*/
public class JdsvServer {
    /**
     * Maps processor names to sources, scenes or this server. Scenes are also kept in the scenes
     * list, in the order they were added.
     */
    private OrderedHashtable proctable;
    private Vector scenes = new Vector();

    public JdsvServer() {
        proctable = new OrderedHashtable();
        // COLORBAR and WINDOW are registered up front. WINDOW maps to this server, which execute
        // treats as a broadcast to all scenes.
        addSource("COLORBAR", new SourceColorbar());
        addSource("WINDOW", this);
    }

    public void addSource(String name, Object source) {
        proctable.put(name, source);
    }

    public void addScene(String name, Scene scene) {
        proctable.put(name, scene);
        scenes.addElement(scene);
    }

    /**
     * Runs the server loop on the calling thread. The loop has no exit, so start returns only if
     * the program ends.
     */
    public void start() {
        this.run();
    }

    public void run() {
        try {
            // Connections are served one at a time: the next accept happens only after the current
            // client closes.
            ServerSocket ss = new ServerSocket(1234);
            Msg.infoln("JDSV server stared!");
            while (true) {
                try {
                    Socket s = ss.accept();
                    Msg.infoln("Connection established.");
                    DataInputStream in =
                        new DataInputStream(s.getInputStream());
                    PrintStream out = new PrintStream(s.getOutputStream());
                    String cmd;
                    while ((cmd = in.readLine()) != null) {
                        Msg.infoln("Command accepted " + cmd);
                        execute(cmd);
                        // Acknowledges each line after it has been executed. JdsvClient waits for
                        // this before sending its next command.
                        out.println("ok"); // notifie sender we are ready
                    }
                    in.close();
                    out.close();
                    Msg.infoln("Connection closed");
                } catch (IOException e) {
                    // An I/O error on one connection is printed and the loop goes back to accept.
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Failing to open the listening socket exits with status 3.
            System.exit(3);
        }
    }

    private void execute(String cmd) {
        // Splits the line at spaces and slashes, so "TVG-1/ACTIVE 0.5 0" gives name TVG-1 and
        // arguments ACTIVE 0.5 0.
        execute(Str.toArray(cmd, " /"));
    }

    private void execute(String source[]) {
        // The first token names the processor. Up to 99 further tokens form the command.
        Cmdline cmdline = new Cmdline("JDSV-COMMAND", source);
        String name = cmdline.gs("Processor");
        String[] args = cmdline.getArgs("Command", 99);
        cmdline.checkForError();

        Object proc = proctable.get(name);
        // An unknown name is only logged. The caller still sends "ok" to the client.
        if (proc == null) {
            Msg.errln(
                "JDSV-COMMAND ERROR: "
                    + name
                    + " "
                    + Str.concat(args));
            Msg.errln("PROCESSOR '" + name + "' is not available!");
            return;
        }
        // WINDOW sends the same arguments to every Scene found in proctable.
        if (proc == this) {
            for (Enumeration e = proctable.keys(); e.hasMoreElements();) {
                String pname = (String) e.nextElement();
                Object p = proctable.get(pname);
                if (p instanceof Scene) {
                    ((Scene) p).execute(args);
                }
            }
            return;
        }
        // Checked before the general Source case, since a SourceColorbar is also a Source. After
        // the color bar runs its command, every scene added through addScene gets INIT 0 0.
        if (proc instanceof SourceColorbar) {
            ((Source) proc).execute(args);
            String init[] = { "INIT", "0", "0" };
            for (int i = 0; i < scenes.size(); i++) {
                Scene s = (Scene) scenes.elementAt(i);
                s.execute(init);
            }
            return;
        }
        if (proc instanceof Source) {
            ((Source) proc).execute(args);
            return;
        }
        if (proc instanceof Scene) {
            ((Scene) proc).execute(args);
            return;
        }
        // Reached only for a registered object that is neither a Source nor a Scene.
        throw new RuntimeException("Bad processor " + proc);
    }
}

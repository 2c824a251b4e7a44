import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in: a small working replacement for the outside class Client, written from its callers
 * (MyClient, ClientGUI). One message is one line of text, UTF-8 both ways.
 */
public abstract class Client
{

    private PrintWriter ausgang;

    public Client(String pServerIP, int pServerPort)
    {
        try
        {
            Socket verbindung = new Socket(pServerIP, pServerPort);
            ausgang = new PrintWriter(verbindung.getOutputStream(), true, StandardCharsets.UTF_8);
            BufferedReader eingang = new BufferedReader(
                new InputStreamReader(verbindung.getInputStream(), StandardCharsets.UTF_8));
            // Reads the server's lines until the connection ends; a daemon, so a closed window
            // ends the program.
            Thread leser = new Thread(() ->
            {
                try
                {
                    String zeile;
                    while ((zeile = eingang.readLine()) != null) processMessage(zeile);
                }
                catch (IOException e) {}
            });
            leser.setDaemon(true);
            leser.start();
        }
        catch (IOException e)
        {
            // No connection: reported here, and send sends nothing.
            System.err.println("Keine Verbindung zu " + pServerIP + ":" + pServerPort + ": " + e);
        }
    }

    public void send(String pMessage)
    {
        if (ausgang != null) ausgang.println(pMessage);
    }

    public abstract void processMessage(String pMessage);
}

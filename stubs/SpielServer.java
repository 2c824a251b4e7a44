import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in: a plain stand-in for the game's server, so that the client can be run. It keeps the
 * list of names and answers each choice with a status; it judges no game and keeps no score.
 */
public class SpielServer
{

    private static List<String> spielerListe = new ArrayList<String>();
    private static List<PrintWriter> verbindungen = new ArrayList<PrintWriter>();

    public static void main(String[] args) throws IOException
    {
        ServerSocket serverSocket = new ServerSocket(1234);
        while (true)
        {
            Socket verbindung = serverSocket.accept();
            new Thread(() -> bedienen(verbindung)).start();
        }
    }

    private static void bedienen(Socket pVerbindung)
    {
        try
        {
            BufferedReader eingang = new BufferedReader(
                new InputStreamReader(pVerbindung.getInputStream(), StandardCharsets.UTF_8));
            PrintWriter ausgang = new PrintWriter(pVerbindung.getOutputStream(), true,
                                                  StandardCharsets.UTF_8);
            synchronized (verbindungen)
            {
                verbindungen.add(ausgang);
            }
            String zeile;
            while ((zeile = eingang.readLine()) != null)
            {
                System.out.println(zeile);
                String[] nachrichtTeil = zeile.split(":");
                if (nachrichtTeil[0].equals("SENDEN"))
                {
                    ausgang.println("STATUS:" + nachrichtTeil[1] + " erhalten");
                }
                else if (nachrichtTeil[0].equals("ANMELDEN") || nachrichtTeil[0].equals("ABMELDEN"))
                {
                    synchronized (verbindungen)
                    {
                        if (nachrichtTeil[0].equals("ANMELDEN")) spielerListe.add(nachrichtTeil[1]);
                        else spielerListe.remove(nachrichtTeil[1]);
                        // The names in the order they logged in; "LISTE:" alone when none is left.
                        String liste = "LISTE:" + String.join(":", spielerListe);
                        for (PrintWriter pw : verbindungen) pw.println(liste);
                    }
                }
            }
            synchronized (verbindungen)
            {
                verbindungen.remove(ausgang);
            }
            pVerbindung.close();
        }
        catch (IOException e) {}
    }
}

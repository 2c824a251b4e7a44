/**
 * Speaks a colon-separated text protocol over the inherited connection. anmelden, abmelden and
 * senden send KEYWORD:value strings, and processMessage hands incoming STATUS and LISTE messages
 * to the ClientGUI given at construction.
 */
public class MyClient extends Client 
{

    private ClientGUI meineClientGUI;
    private String meinName = "";

    public MyClient(String pServerIP, int pServerPort, ClientGUI pGUI)
    {
        super(pServerIP, pServerPort);
        meineClientGUI = pGUI;
    }

    public String getClientName()
    {
        return meinName;
    }

    public void setClientName(String pName)
    {
        meinName  = pName;
    }

    public void processMessage(String pMessage)
    {
        // LISTE:anna:bob splits into LISTE, anna and bob; a STATUS text is shown only up to its
        // first colon.
        String[] nachrichtTeil = pMessage.split(":");
        if (nachrichtTeil[0].equals("STATUS"))
        {
            meineClientGUI.setStatus(nachrichtTeil[1]);
        }
        else if (nachrichtTeil[0].equals("LISTE"))
        {
            meineClientGUI.updateSpielerListe(nachrichtTeil);
        }
    }

    public void senden(String pWahl)
    {
       send("SENDEN:" + pWahl);
    }

    public void anmelden()
    {
       send("ANMELDEN:" + meinName);
    }

    public void abmelden()
    {
       send("ABMELDEN:" + meinName);
    }
}

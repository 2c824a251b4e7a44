/*
 * Builds the Swing window of a networked game client and relays the user's actions to a MyClient.
 * The top row takes a server address and nickname and has login and logout buttons. The middle
 * shows a player list beside a grid of seven choice buttons and a help button. The bottom holds a
 * status line. Every button reports to actionPerformed, which creates the client on login and
 * forwards choices. The client calls back into updateSpielerListe and setStatus to show what the
 * server reports.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * The frame is its own listener for every button, so one actionPerformed tells the buttons apart
 * by comparing the event source.
 */
public class ClientGUI extends JFrame implements ActionListener
{

    /**
     * Fixed port used for every login; only the server address comes from the text field.
     */
    private int serverPort = 1234;

    /**
     * Null until the first accepted Anmelden click; each later accepted login replaces it with a
     * new client.
     */
    private MyClient meinClient;

    private JButton jbAnmelden, jbAbmelden, jbSch, jbSte, jbPap, jbFeu,
                    jbWas, jbEch, jbSpo, jbHilfe;
    private JLabel jlServeradresse, jlStatus, jlNickname;
    private JTextField jtNickname, jtServeradresse;
    private JPanel jpOben, jpMitte, jpUnten, jpAuswahl;
    private JTextArea jtaSpielerListe;

    public ClientGUI( )
    {
        // The title shows this machine's address; if the local host cannot be resolved, a fixed
        // text is used instead.
        try
        {
           this.setTitle("Client:  (" +
                       InetAddress.getLocalHost().getHostAddress() +")");
        }
        catch (UnknownHostException e)
        {
           this.setTitle("Client: IP Adresse unbekannt");
        }
        // Closing the window disposes this frame only; it does not call System.exit.
        this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        this.setSize(700,400);
        this.setLocation(50,50);

        this.setLayout(new BorderLayout());

        jpOben = new JPanel(new FlowLayout());
        jpUnten = new JPanel(new FlowLayout());
        // One row, two cells: the scrolled player list goes on the left and the choice grid on the
        // right.
        jpMitte = new JPanel(new GridLayout(1,2));
        // The 2 by 4 grid fills row by row in add order, so the first row is Schere, Stein,
        // Papier, Hilfe and the second is Feuer, Wasser, Echse, Spock.
        jpAuswahl = new JPanel(new GridLayout(2,4));
          jlServeradresse = new JLabel("Serveradresse:");
          jpOben.add(jlServeradresse);
          jtServeradresse = new JTextField();
          jtServeradresse.setColumns(10);
          jpOben.add(jtServeradresse);
          jlNickname = new JLabel("Nickname:");
          jpOben.add(jlNickname);
          jtNickname = new JTextField();
          jtNickname.setColumns(6);
          jpOben.add(jtNickname);
          jbAnmelden = new JButton("Anmelden");
          jbAnmelden.setForeground(Color.green);
          jbAnmelden.setSize(200, 50);
          jbAnmelden.addActionListener(this);
          jpOben.add(jbAnmelden);
          jbAbmelden = new JButton("Abmelden");
          jbAbmelden.setForeground(Color.red);
          jbAbmelden.setSize(200, 50);
          jbAbmelden.addActionListener(this);
          jpOben.add(jbAbmelden);
          jtaSpielerListe = new JTextArea();
          jtaSpielerListe.setBackground(Color.LIGHT_GRAY);
          jpMitte.add(new JScrollPane(jtaSpielerListe), BorderLayout.CENTER);
        // getResource returns null for a missing image, and building an ImageIcon from a null URL
        // throws. The empty catch swallows that. The failing button and every button after it are
        // then never added, and their fields stay null.
        try
        {
          // Icons are looked up relative to this class and scaled to 64 by 64.
          URL url = this.getClass().getResource("sch.png");
          jbSch = new JButton("Schere",
            new ImageIcon(
            (new ImageIcon(url)).getImage().getScaledInstance(64,64,Image.SCALE_SMOOTH)));
          jbSch.setVerticalTextPosition(SwingConstants.BOTTOM);
          jbSch.setHorizontalTextPosition(SwingConstants.CENTER);
          jbSch.setForeground(Color.blue);
          jbSch.setSize(200, 50);
          jbSch.addActionListener(this);
          jpAuswahl.add(jbSch);
          url = this.getClass().getResource("ste.png");
          jbSte = new JButton("Stein",
            new ImageIcon(
            (new ImageIcon(url)).getImage().getScaledInstance(64,64,Image.SCALE_SMOOTH)));
          jbSte.setVerticalTextPosition(SwingConstants.BOTTOM);
          jbSte.setHorizontalTextPosition(SwingConstants.CENTER);
          jbSte.setForeground(Color.blue);
          jbSte.setSize(200, 50);
          jbSte.addActionListener(this);
          jpAuswahl.add(jbSte);
          url = this.getClass().getResource("pap.png");
          jbPap = new JButton("Papier",
            new ImageIcon(
            (new ImageIcon(url)).getImage().getScaledInstance(64,64,Image.SCALE_SMOOTH)));
          jbPap.setVerticalTextPosition(SwingConstants.BOTTOM);
          jbPap.setHorizontalTextPosition(SwingConstants.CENTER);
          jbPap.setForeground(Color.blue);
          jbPap.setSize(200, 50);
          jbPap.addActionListener(this);
          jpAuswahl.add(jbPap);
          // Hilfe has no icon and is added fourth, so it closes the first grid row.
          jbHilfe = new JButton("Hilfe");
          jbHilfe.addActionListener(this);
          jpAuswahl.add(jbHilfe);
          url = this.getClass().getResource("feu.png");
          jbFeu = new JButton("Feuer",
            new ImageIcon(
            (new ImageIcon(url)).getImage().getScaledInstance(64,64,Image.SCALE_SMOOTH)));
          jbFeu.setVerticalTextPosition(SwingConstants.BOTTOM);
          jbFeu.setHorizontalTextPosition(SwingConstants.CENTER);
          jbFeu.setForeground(Color.blue);
          jbFeu.setSize(200, 50);
          jbFeu.addActionListener(this);
          jpAuswahl.add(jbFeu);
          url = this.getClass().getResource("was.png");
          jbWas = new JButton("Wasser",
            new ImageIcon(
            (new ImageIcon(url)).getImage().getScaledInstance(64,64,Image.SCALE_SMOOTH)));
          jbWas.setVerticalTextPosition(SwingConstants.BOTTOM);
          jbWas.setHorizontalTextPosition(SwingConstants.CENTER);
          jbWas.setForeground(Color.blue);
          jbWas.setSize(200, 50);
          jbWas.addActionListener(this);
          jpAuswahl.add(jbWas);
          url = this.getClass().getResource("ech.png");
          jbEch = new JButton("Echse",
            new ImageIcon(
            (new ImageIcon(url)).getImage().getScaledInstance(64,64,Image.SCALE_SMOOTH)));
          jbEch.setVerticalTextPosition(SwingConstants.BOTTOM);
          jbEch.setHorizontalTextPosition(SwingConstants.CENTER);
          jbEch.setForeground(Color.blue);
          jbEch.setSize(200, 50);
          jbEch.addActionListener(this);
          jpAuswahl.add(jbEch);
          url = this.getClass().getResource("spo.png");
          jbSpo = new JButton("Spock",
            new ImageIcon(
            (new ImageIcon(url)).getImage().getScaledInstance(64,64,Image.SCALE_SMOOTH)));
          jbSpo.setVerticalTextPosition(SwingConstants.BOTTOM);
          jbSpo.setHorizontalTextPosition(SwingConstants.CENTER);
          jbSpo.setForeground(Color.blue);
          jbSpo.setSize(200, 50);
          jbSpo.addActionListener(this);
          jpAuswahl.add(jbSpo);
        } catch (Exception e) {}
        // Added after the try, so the panel appears even when an icon fails to load.
        jpMitte.add(jpAuswahl);
          jlStatus = new JLabel("Status:");
          jlStatus.setForeground(Color.red);
          jpUnten.add(jlStatus);

        this.add(jpOben, BorderLayout.NORTH);
        this.add(jpUnten, BorderLayout.SOUTH);
        this.add(jpMitte, BorderLayout.CENTER);

        // Shown only after every component is added, so the first layout includes them all.
        this.setVisible(true);
    }

    public void actionPerformed(ActionEvent e)
    {
        // The conditions are independent ifs, not else-if, and each one checks the source. Login
        // needs both fields non-empty; otherwise the click does nothing. A field holding only
        // spaces still counts as filled.
        if (e.getSource() == jbAnmelden && jtNickname.getText().length() > 0
            && jtServeradresse.getText().length() > 0)
        {
            meinClient = new MyClient(jtServeradresse.getText(), serverPort, this);
            // The name must be stored before anmelden, because anmelden sends it as
            // ANMELDEN:<name>.
            meinClient.setClientName(jtNickname.getText());
            // Name and address are locked while logged in; only Abmelden unlocks them.
            jbAnmelden.setEnabled(false);
            jtNickname.setEnabled(false);
            jtServeradresse.setEnabled(false);
            meinClient.anmelden();
            try
            {
                this.setTitle("Client: " + meinClient.getClientName() + " (" +
                         InetAddress.getLocalHost().getHostAddress() +")");
            }
            catch (UnknownHostException ex)
            {
                this.setTitle("Client: " + meinClient.getClientName() + " " +
                                    "IP Adresse unbekannt");
            }
        }
        // meinClient is kept after logout, so choice buttons still send through this client until
        // the next login replaces it.
        if (e.getSource() == jbAbmelden && meinClient != null)
        {
            jbAnmelden.setEnabled(true);
            jtNickname.setEnabled(true);
            jtServeradresse.setEnabled(true);
            meinClient.abmelden();
        }
        if (e.getSource() == jbHilfe)
        {
            try
            {
                // The dialog is modal, so setVisible blocks here until the help window is closed.
                JDialog jhf = new JDialog(this, true);
                jhf.setTitle("Hilfe");
                jhf.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                // 810 by 630 leaves a small margin around the 800 by 600 scaled image.
                jhf.setSize(810,630);
                jhf.setLocation(100,100);
                jhf.setLayout(new BorderLayout());
                jhf.setBackground(Color.white);
                URL url = this.getClass().getResource("hilfe.png");
                JLabel jhl = new JLabel(
                    new ImageIcon(
                    (new ImageIcon(url)).getImage().getScaledInstance(800,600,Image.SCALE_SMOOTH)));
                jhl.setVerticalTextPosition(SwingConstants.BOTTOM);
                jhl.setHorizontalTextPosition(SwingConstants.CENTER);
                jhf.add(jhl, BorderLayout.CENTER);
                jhf.setVisible(true);
            } catch (Exception ex) {}
        }
        // Before the first login there is no client, and a choice does nothing.
        if (meinClient == null) return;
        // Each choice is sent as its German label; MyClient.senden adds the SENDEN: prefix.
        if (e.getSource() == jbSch) meinClient.senden("Schere");
        if (e.getSource() == jbSte) meinClient.senden("Stein");
        if (e.getSource() == jbPap) meinClient.senden("Papier");
        if (e.getSource() == jbFeu) meinClient.senden("Feuer");
        if (e.getSource() == jbWas) meinClient.senden("Wasser");
        if (e.getSource() == jbEch) meinClient.senden("Echse");
        if (e.getSource() == jbSpo) meinClient.senden("Spock");
    }

    /**
     * Replaces the whole list with the names from a split LISTE message.
     */
    public void updateSpielerListe(String[] pSpielerArray)
    {
        jtaSpielerListe.setText("");
        // index 0 holds the message keyword, the names follow
        for (int i=1; i<pSpielerArray.length; ++i) jtaSpielerListe.insert(pSpielerArray[i]+"\n",0);
    }

    public void setStatus(String pString)
    {
        // The Status: prefix is added here, so callers pass only the message text.
        jlStatus.setText("Status: " + pString);
    }
}

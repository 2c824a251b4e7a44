/*
 * Tests the client window end to end by playing its server: each test binds a loopback listener on
 * port 1234 before SSPFWES.main opens the window, finds the window and its two text fields by
 * walking the component tree, and closes both afterwards. Helpers drive Swing controls on the
 * event thread with invokeAndWait, so a click has finished before the test reads or accepts.
 * anmelden accepts the window's connection and checks its first line, leaving verbindung and
 * eingang set for later reads, while warten polls for screen changes caused by lines the test
 * sends.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Opens the window as SSPFWES does and plays the server's part on loopback port 1234.
 */
public class ClientGUITest
{

    private ServerSocket server;
    private Socket verbindung;
    private BufferedReader eingang;
    private ClientGUI gui;
    private JTextField jtServer, jtName;

    @BeforeEach
    public void starten() throws Exception
    {
        // Bound before the window starts, so a connect from the window always finds a listener.
        server = new ServerSocket(1234, 5, InetAddress.getByName("localhost"));
        // accept gives up after five seconds, so a window that never connects fails the test
        // instead of hanging it.
        server.setSoTimeout(5000);
        SSPFWES.main(new String[0]);
        // Frames disposed by earlier tests are no longer displayable and are skipped; of several
        // matches the last one is kept.
        for (Frame f : Frame.getFrames())
        {
            if (f instanceof ClientGUI && f.isDisplayable()) gui = (ClientGUI) f;
        }
        // Depth-first order decides which field is which: the first text field is taken as the
        // server address, the second as the name.
        List<JTextField> felder = alle(gui, JTextField.class);
        jtServer = felder.get(0);
        jtName = felder.get(1);
    }

    @AfterEach
    public void beenden() throws Exception
    {
        // Disposed on the event thread and awaited, so the window is gone before the sockets close
        // and the next test binds port 1234 again.
        SwingUtilities.invokeAndWait(() -> gui.dispose());
        if (verbindung != null) verbindung.close();
        server.close();
    }

    @Test
    public void startZeigtFensterUndAuswahl() throws Exception
    {
        assertTrue(gui.getTitle().startsWith("Client:  ("));
        JButton hilfe = knopf("Hilfe");
        List<String> reihenfolge = new ArrayList<String>();
        // Every sibling of the help button must be a button, or the cast fails; only the help
        // button may lack an icon.
        for (Component c : hilfe.getParent().getComponents())
        {
            AbstractButton b = (AbstractButton) c;
            reihenfolge.add(b.getText());
            assertEquals(b != hilfe, b.getIcon() != null);
        }
        assertEquals(List.of("Schere", "Stein", "Papier", "Hilfe", "Feuer", "Wasser", "Echse",
                             "Spock"), reihenfolge);
        assertNotNull(knopf("Anmelden"));
        assertNotNull(knopf("Abmelden"));
        assertEquals("Status:", statusLabel().getText());
    }

    @Test
    public void anmeldenNurMitBeidenFeldern() throws Exception
    {
        // Here a timeout is the expected outcome, showing that no connection was attempted.
        server.setSoTimeout(300);
        String[][] leer = { { "localhost", "" }, { "", "Anna" } };
        for (String[] felder : leer)
        {
            eintragen(felder[0], felder[1]);
            klicken("Anmelden");
            assertThrows(SocketTimeoutException.class, () -> server.accept());
            assertTrue(knopf("Anmelden").isEnabled());
        }
        anmelden("Anna");
        assertFalse(knopf("Anmelden").isEnabled());
        assertFalse(jtServer.isEnabled());
        assertFalse(jtName.isEnabled());
        assertTrue(gui.getTitle().startsWith("Client: Anna ("));
    }

    @Test
    public void abmeldenSendetUndEntsperrt() throws Exception
    {
        klicken("Abmelden");
        anmelden("Anna");
        klicken("Abmelden");
        assertEquals("ABMELDEN:Anna", eingang.readLine());
        assertTrue(knopf("Anmelden").isEnabled());
        assertTrue(jtServer.isEnabled());
        assertTrue(jtName.isEnabled());
    }

    @Test
    public void auswahlSendetIhrenNamen() throws Exception
    {
        klicken("Schere");
        anmelden("Anna");
        klicken("Schere");
        assertEquals("SENDEN:Schere", eingang.readLine());
        klicken("Spock");
        assertEquals("SENDEN:Spock", eingang.readLine());
    }

    @Test
    public void hilfeOeffnetModalenDialog() throws Exception
    {
        SwingUtilities.invokeLater(() -> knopf("Hilfe").doClick());
        warten(() -> hilfeDialog() != null);
        JDialog dialog = hilfeDialog();
        assertTrue(dialog.isModal());
        assertNotNull(alle(dialog, JLabel.class).get(0).getIcon());
        SwingUtilities.invokeAndWait(() -> dialog.dispose());
    }

    @Test
    public void statusUndListeVomServer() throws Exception
    {
        anmelden("Anna");
        PrintWriter ausgang = new PrintWriter(verbindung.getOutputStream(), true,
                                              StandardCharsets.UTF_8);
        JTextArea liste = alle(gui, JTextArea.class).get(0);
        JLabel status = statusLabel();
        ausgang.println("STATUS:Schere erhalten");
        warten(() -> status.getText().equals("Status: Schere erhalten"));
        ausgang.println("LISTE:a:b");
        // The list is shown in reverse order of the message, one name per line: LISTE:a:b gives
        // b\na\n.
        warten(() -> liste.getText().equals("b\na\n"));
        ausgang.println("LISTE:");
        warten(() -> liste.getText().isEmpty());
    }

    private void eintragen(String pServer, String pName) throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            jtServer.setText(pServer);
            jtName.setText(pName);
        });
    }

    private void anmelden(String pName) throws Exception
    {
        eintragen("localhost", pName);
        klicken("Anmelden");
        verbindung = server.accept();
        verbindung.setSoTimeout(5000);
        eingang = new BufferedReader(
            new InputStreamReader(verbindung.getInputStream(), StandardCharsets.UTF_8));
        assertEquals("ANMELDEN:" + pName, eingang.readLine());
    }

    private void klicken(String pText) throws Exception
    {
        // doClick runs on the event thread and the call returns once its listeners finished; an
        // unknown text gives a null button and the click fails with an exception.
        SwingUtilities.invokeAndWait(() -> knopf(pText).doClick());
    }

    private JButton knopf(String pText)
    {
        return alle(gui, JButton.class).stream()
            .filter(b -> pText.equals(b.getText())).findFirst().orElse(null);
    }

    private JLabel statusLabel()
    {
        return alle(gui, JLabel.class).stream()
            .filter(l -> l.getText().startsWith("Status")).findFirst().get();
    }

    private JDialog hilfeDialog()
    {
        for (Window w : Window.getWindows())
        {
            // Only a showing dialog titled Hilfe counts, so one disposed by an earlier test is
            // ignored.
            if (w instanceof JDialog && w.isShowing() && "Hilfe".equals(((JDialog) w).getTitle()))
            {
                return (JDialog) w;
            }
        }
        return null;
    }

    /**
     * Visits a parent before its children, so list order follows the nesting; a match that is
     * itself a container is searched too.
     */
    private static <T> List<T> alle(Container pContainer, Class<T> pKlasse)
    {
        List<T> gefunden = new ArrayList<T>();
        for (Component c : pContainer.getComponents())
        {
            if (pKlasse.isInstance(c)) gefunden.add(pKlasse.cast(c));
            if (c instanceof Container) gefunden.addAll(alle((Container) c, pKlasse));
        }
        return gefunden;
    }

    private static void warten(BooleanSupplier pBedingung) throws InterruptedException
    {
        // Polls at most 100 times, 50 ms apart, about five seconds, then asserts once more so a
        // condition that never held fails the test.
        for (int i = 0; i < 100 && !pBedingung.getAsBoolean(); i++) Thread.sleep(50);
        assertTrue(pBedingung.getAsBoolean());
    }
}

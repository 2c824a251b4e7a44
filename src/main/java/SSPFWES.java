/**
 * Program entry point; main only creates the client window.
 */
public class SSPFWES 
{
   
   public static void main( String[] args ) 
   {

      new ClientGUI();
   }
}

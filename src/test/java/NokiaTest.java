/*
 * Checks that, when the Nokia UI classes are present, the MIDlet shows the Nokia canvas full
 * screen, plays on it, and routes a light request to DeviceControl, whose printed line is caught
 * by swapping System.out.
 */
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * A Nokia phone: run with the Nokia UI stand-in on the class path (see pom.xml).
 */
public class NokiaTest
{
  @Test
  public void nokiaCanvasRunsTheGameFullScreenWithItsLight( )
  {
    TSudokuMIDlet midlet = Phone.install();
    Phone.await( "the Nokia canvas", () -> Phone.current() != null && Phone.current().getClass().getName().equals( "TNokiaCanvas" ) );
    assertTrue( Phone.display().isFullScreenMode() );
    TBoard board = Phone.newGame( midlet, "30" );
    Phone.enter( board, Phone.firstEmpty( board, 0 ), 4 );
    ByteArrayOutputStream log = new ByteArrayOutputStream();
    PrintStream out = System.out;
    System.setOut( new PrintStream( log ) );
    try
    {
      ( ( TCanvasInit )Phone.current() ).setLight( 100 );
    }
    finally
    {
      // Restored in finally so that a failing setLight cannot leave later tests printing into the
      // buffer.
      System.setOut( out );
    }
    // This is the line DeviceControl.setLights prints for light 0 at level 100.
    assertEquals( "Light 0: 100", log.toString().trim() );
  }
}

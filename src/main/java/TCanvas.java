/*
 * Standard MIDP canvas that passes key presses, together with their game action, and painting on
 * to the attached TSudokuMIDlet. Light requests are ignored and full-screen mode goes through
 * setFullScreenMode.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class TCanvas extends Canvas implements TCanvasInit
{
  private TSudokuMIDlet midlet;

  public Canvas getCanvas( ) { return this; }

  public void keyPressed( int keyCode )
  {
    if( midlet != null ) midlet.keyPressed( keyCode, getGameAction( keyCode ) );
  }

  protected void paint( Graphics g )
  {
    if( midlet != null ) midlet.paint( g );
  }

  public void setLight( int lightState ) { }

  public void setMidlet( TSudokuMIDlet midlet ) { this.midlet = midlet; }

  public void setScreenMode( boolean fullScreen )
  {
    setFullScreenMode( fullScreen );
  }
}

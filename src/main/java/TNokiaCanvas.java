/*
 * Same forwarding as TCanvas, but built on FullCanvas, which already fills the screen, so
 * setScreenMode does nothing. setLight passes the level to light 0 through DeviceControl.
 */
import com.nokia.mid.ui.DeviceControl;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class TNokiaCanvas extends FullCanvas implements TCanvasInit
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

  public void setLight( int lightState ) { DeviceControl.setLights( 0, lightState ); }

  public void setMidlet( TSudokuMIDlet midlet ) { this.midlet = midlet; }

  public void setScreenMode( boolean fullScreen ) { }
}

/*
 * Lets the MIDlet drive either canvas variant through one type for display, backlight and
 * full-screen control.
 */
import javax.microedition.lcdui.Canvas;

public interface TCanvasInit
{
  public abstract Canvas getCanvas( );

  public abstract void setLight( int lightState );

  public abstract void setMidlet( TSudokuMIDlet midlet );

  public abstract void setScreenMode( boolean fullScreen );
}

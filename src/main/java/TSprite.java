import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One snowflake of the snow animation. It starts at a random place, falls a little at each draw,
 * drifting sideways by small random steps, and comes back in at the top once below the screen.
 */
public class TSprite
{
  private Image image;
  private Random random;
  private int screenHeight;
  private int screenWidth;
  private int x;
  private int y;

  public TSprite( Image image, int screenWidth, int screenHeight, Random random )
  {
    this.image = image;
    this.screenWidth = screenWidth;
    this.screenHeight = screenHeight;
    this.random = random;
    x = random.nextInt( screenWidth );
    y = random.nextInt( screenHeight );
  }

  public void draw( Graphics g )
  {
    g.drawImage( image, x, y, Graphics.TOP | Graphics.LEFT );
    // Two pixels down and -1, 0 or +1 sideways per frame.
    y += 2;
    x += random.nextInt( 3 ) - 1;
    if( y > screenHeight )
    {
      y = -image.getHeight();
      x = random.nextInt( screenWidth );
    }
  }
}

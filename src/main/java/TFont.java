/*
 * Cuts a horizontal strip image into one image per glyph, in two styles: STATE_ENTRY from the .png
 * and STATE_SOLUTION from the a.png variant. draw picks a glyph by 1-based index.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TFont
{
  static final int STATE_SOLUTION = 1;
  static final int STATE_ENTRY = 0;
  int height;
  Image[][] images;
  int width;
  int[] widths;

  public TFont( int resourceId, int[] widths )
  {
    try
    {
      this.widths = widths;
      int count = widths.length;
      images = new Image[ 2 ][ count ];
      Image fontImage0 = Image.createImage( "/" + resourceId + ".png" );
      Image fontImage1 = Image.createImage( "/" + resourceId + "a.png" );
      height = fontImage0.getHeight();
      width = 0;
      int offset = 0;
      for( int i = 0; i < count; i++ )
      {
        // The low byte of each widths entry is the glyph width; the next byte is the gap skipped
        // in the strip before the next glyph.
        int width = widths[ i ] & 0x000000FF;
        images[ 0 ][ i ] = Image.createImage( width, height );
        images[ 0 ][ i ].getGraphics().drawImage( fontImage0, -offset, 0, Graphics.TOP | Graphics.LEFT );
        images[ 1 ][ i ] = Image.createImage( width, height );
        images[ 1 ][ i ].getGraphics().drawImage( fontImage1, -offset, 0, Graphics.TOP | Graphics.LEFT );
        offset += width + ( ( widths[ i ] >> 8 ) & 0x000000FF );
        // Tracks the widest glyph, which TBoard.setFont compares against the cell width.
        if( this.width < width ) this.width = width;
      }
    }
    catch( Exception exception )
    { }
  }

  public void draw( int state, Graphics gc, int x, int y, int index )
  {
    // Index is 1-based, so digits 1 to 9 map to glyphs 0 to 8.
    gc.drawImage( images[ state ][ index - 1 ], x, y, Graphics.TOP | Graphics.LEFT );
  }

  public int getHeight( ) { return height; }

  public int getWidth( ) { return width; }

  public int getWidth( int index ) { return widths[ index - 1 ] & 0x000000FF; }
}

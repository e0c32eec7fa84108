import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.util.MemoryRecordStoreManager;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.SoftButton;
import org.microemu.device.j2se.J2SEMutableImage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * Test helper: the MIDlet in MicroEmulator's headless mode, fed keys and soft-key commands the way
 * the emulator feeds them, and read back from the screen it shows.
 */
class Phone
{
  static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6;

  /** Starts the MIDlet on a phone with empty memory, as the emulator opens a new suite. */
  static TSudokuMIDlet install( )
  {
    if( MIDletBridge.getMicroEmulator() == null )
      Headless.main( new String[] { "--appclassloader", "system", "TSudokuMIDlet" } );
    else
    {
      Common.dispose();
      MIDletBridge.clear();
      common().setRecordStoreManager( new MemoryRecordStoreManager() );
      common().initMIDlet( true );
    }
    return midlet();
  }

  /** Starts the MIDlet again, as the launcher's Start command does, keeping the phone's memory. */
  static TSudokuMIDlet restart( )
  {
    common().initMIDlet( true );
    return midlet();
  }

  static TSudokuMIDlet midlet( ) { return ( TSudokuMIDlet )MIDletBridge.getCurrentMIDlet(); }

  private static Common common( ) { return ( Common )MIDletBridge.getMicroEmulator(); }

  static DisplayAccess display( ) { return MIDletBridge.getMIDletAccess().getDisplayAccess(); }

  static Displayable current( ) { return display().getCurrent(); }

  static void await( String what, BooleanSupplier condition )
  {
    long end = System.currentTimeMillis() + 5000;
    while( !condition.getAsBoolean() )
    {
      if( System.currentTimeMillis() > end ) fail( "timed out waiting for " + what );
      sleep( 20 );
    }
  }

  static void sleep( int millis )
  {
    try
    {
      Thread.sleep( millis );
    }
    catch( InterruptedException e )
    { }
  }

  /** Waits until the screen with the given title is shown and returns it. */
  static Displayable awaitScreen( String title )
  {
    await( title, () -> current() != null && title.equals( current().getTitle() ) );
    return current();
  }

  /**
   * Presses a key and waits until the MIDlet's worker has taken the action it posted, so that the
   * next key does not replace it.
   */
  static void key( int keyCode )
  {
    boolean[] through = new boolean[ 1 ];
    display().keyPressed( keyCode );
    display().getDisplay().callSerially( () -> through[ 0 ] = true );
    await( "key " + keyCode, () -> through[ 0 ] && ( int )field( midlet(), "pendingAction" ) == 0 );
  }

  /** Presses the soft key that carries the command with the given label. */
  static void command( String label )
  {
    Command[] found = new Command[ 1 ];
    await( "command " + label, () -> {
      for( Object button : DeviceFactory.getDevice().getSoftButtons() )
      {
        Command c = ( ( SoftButton )button ).getCommand();
        if( c != null && c.getLabel().equals( label ) ) found[ 0 ] = c;
      }
      return found[ 0 ] != null;
    } );
    display().commandAction( found[ 0 ], current() );
  }

  /**
   * Presses a key that opens the menu from the board. A frame that the worker was painting just
   * then puts the board back over the menu, so the key is pressed again, as a player would.
   */
  static void openMenu( int keyCode )
  {
    for( int tries = 0; tries < 3; tries++ )
    {
      key( keyCode );
      sleep( 300 );
      if( current() instanceof List ) return;
    }
    fail( "no menu after key " + keyCode );
  }

  /** Picks an item of the main menu, after the pause in which the MIDlet ignores selections. */
  static void menu( String item )
  {
    List menu = ( List )awaitScreen( "Menu" );
    sleep( 450 );
    for( int i = 0; i < menu.size(); i++ )
      if( menu.getString( i ).equals( item ) ) menu.setSelectedIndex( i, true );
    assertEquals( item, menu.getString( menu.getSelectedIndex() ) );
    command( "Select" );
  }

  /** The labels and texts of a form's string items, one line each. */
  static String text( Form form )
  {
    StringBuilder s = new StringBuilder();
    for( int i = 0; i < form.size(); i++ )
      if( form.get( i ) instanceof StringItem )
        s.append( form.get( i ).getLabel() ).append( ( ( StringItem )form.get( i ) ).getText().trim() ).append( '\n' );
    return s.toString();
  }

  /** Starts a new game with the given number of clues from the menu and returns its board. */
  static TBoard newGame( TSudokuMIDlet midlet, String clues )
  {
    menu( "New game" );
    Form form = ( Form )awaitScreen( "New Game" );
    ( ( TextField )form.get( 0 ) ).setString( clues );
    command( "Play" );
    await( "the board", () -> current() instanceof Canvas );
    return field( midlet, "board" );
  }

  /** The first cell from the given one on that holds no digit. */
  static int firstEmpty( TBoard board, int from )
  {
    byte[] cells = field( board, "cells" );
    while( cells[ from ] != 0 ) from++;
    return from;
  }

  /** Moves the cursor with the arrow keys to the given cell. */
  static void moveTo( TBoard board, int row, int col )
  {
    for( ;; )
    {
      int r = field( board, "cursorRow" ), c = field( board, "cursorCol" );
      if( r == row && c == col ) return;
      key( r < row ? DOWN : r > row ? UP : c < col ? RIGHT : LEFT );
      await( "the cursor", () -> ( int )field( board, "cursorRow" ) != r || ( int )field( board, "cursorCol" ) != c );
    }
  }

  /** Moves to the cell and presses the digit key. */
  static void enter( TBoard board, int index, int digit )
  {
    moveTo( board, index / 9, index % 9 );
    key( '0' + digit );
    await( "digit " + digit, () -> ( ( byte[] )field( board, "cells" ) )[ index ] == digit );
  }

  /** How many pixels of the given colour the screen shows in rows y0 to y1 - 1. */
  static int count( int rgb, int y0, int y1 )
  {
    int n = 0;
    for( int y = y0; y < y1; y++ )
      for( int x = 0; x < screen().getWidth(); x++ )
        if( pixel( x, y ) == rgb ) n++;
    return n;
  }

  static BufferedImage screen( )
  {
    return ( BufferedImage )( ( J2SEMutableImage )DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage() ).getImage();
  }

  static int pixel( int x, int y ) { return screen().getRGB( x, y ) & 0xFFFFFF; }

  @SuppressWarnings( "unchecked" )
  static < T > T field( Object owner, String name )
  {
    try
    {
      Field f = owner.getClass().getDeclaredField( name );
      f.setAccessible( true );
      return ( T )f.get( owner );
    }
    catch( Exception e )
    {
      throw new AssertionError( e );
    }
  }
}

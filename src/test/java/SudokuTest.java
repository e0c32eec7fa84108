/*
 * Each test installs the MIDlet with empty memory and drives it through Phone's key, menu and
 * command helpers. It then checks the result in one of two ways: private fields read by
 * reflection, or pixel colours of the emulator's screen. The MIDlet's worker changes the board and
 * repaints on its own thread, so nearly every check goes through Phone.await rather than asserting
 * at once. Tests that cross a restart keep the phone's memory between the two starts.
 */
import java.util.Calendar;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * One test a job of the MIDlet, run as MicroEmulator runs it (see Phone).
 */
public class SudokuTest
{
  /**
   * The colours the screen checks look for: green for the progress bar in the bottom row and for a
   * solved board's background, grey for snowflakes, and yellow for the digits counted on the
   * board.
   */
  private static final int GREEN = 0x00FF00, GREY = 0x808080, YELLOW = 0xFFFF00;

  @Test
  public void startShowsSplashThenMenu( )
  {
    TSudokuMIDlet midlet = Phone.install();
    Phone.await( "the splash", () -> Phone.current() instanceof TCanvas && Phone.pixel( 88, 110 ) == 0xA0C8F0 );
    List menu = ( List )Phone.awaitScreen( "Menu" );
    assertEquals( 7, menu.size() );
    assertEquals( "New game", menu.getString( menu.getSelectedIndex() ) );
    // Install starts with empty memory, so this is the first recorded start.
    assertEquals( 1, ( int )Phone.field( midlet, "startCount" ) );
    TFont font = Phone.field( Phone.field( midlet, "board" ), "font" );
    assertEquals( "the font that fits 18-pixel cells", 13, font.getHeight() );
  }

  @Test
  public void newGameBuildsASolutionWithTheGivenClues( )
  {
    TSudokuMIDlet midlet = Phone.install();
    TBoard board = Phone.newGame( midlet, "30" );
    byte[] solution = Phone.field( board, "solution" ), cells = Phone.field( board, "cells" ), fixed = Phone.field( board, "fixed" );
    // verify returns -1 when no two equal digits share a row, column or box, so the solution is
    // consistent.
    assertEquals( -1, board.verify( solution ) );
    for( int i = 0; i < 81; i++ )
    {
      assertTrue( solution[ i ] >= 1 && solution[ i ] <= 9 );
      // A cell starts with its solution digit exactly where fixed is 1 and is 0 everywhere else.
      assertEquals( fixed[ i ] == 1 ? solution[ i ] : 0, cells[ i ] );
    }
    assertEquals( 30, board.getLevel() );
    // Back on the New Game form returns to the menu without starting a game.
    Phone.openMenu( Phone.SOFT_LEFT );
    Phone.menu( "New game" );
    Phone.awaitScreen( "New Game" );
    Phone.command( "Back" );
    Phone.awaitScreen( "Menu" );
  }

  @Test
  public void newGameClampsTheClueCountTo10To70( )
  {
    TSudokuMIDlet midlet = Phone.install();
    // Asking for 5 clues is raised to the lower limit of 10, which is met exactly.
    assertEquals( 10, Phone.newGame( midlet, "5" ).getLevel() );
    Phone.openMenu( Phone.SOFT_LEFT );
    // A clue may miss its cell after 20 random tries, so 70 asked can give a few less.
    int level = Phone.newGame( midlet, "99" ).getLevel();
    assertTrue( "level " + level, level <= 70 && level > 60 );
    Phone.openMenu( Phone.SOFT_LEFT );
    level = Phone.newGame( midlet, "" ).getLevel();
    assertTrue( "an empty field plays the default 40, level " + level, level <= 40 && level > 30 );
  }

  @Test
  public void playMovesEntersFramesClashesAndFillsTheBoard( )
  {
    TSudokuMIDlet midlet = Phone.install();
    TBoard board = Phone.newGame( midlet, "70" );
    byte[] solution = Phone.field( board, "solution" ), cells = Phone.field( board, "cells" );
    int height = Phone.screen().getHeight(), width = Phone.screen().getWidth();
    // row is the index of the first cell in the cell's row; for example, cell 14 gives 9.
    int cell = Phone.firstEmpty( board, 0 ), row = cell / 9 * 9;
    Phone.moveTo( board, cell / 9, cell % 9 );
    Phone.key( Phone.FIRE );
    // FIRE on an empty cell puts 1 there.
    Phone.await( "FIRE cycling to 1", () -> cells[ cell ] == 1 );
    // The search skips the target cell, which now holds 1, and empty cells, so it finds a digit
    // already in that row; entering it must cause a clash.
    int clue = row;
    while( clue == cell || cells[ clue ] == 0 ) clue++;
    Phone.enter( board, cell, cells[ clue ] );
    Phone.await( "the clash in the row framed", () -> Phone.< Boolean >field( board, "conflictFound" ) );
    Phone.enter( board, cell, solution[ cell ] );
    Phone.await( "no clash", () -> !Phone.< Boolean >field( board, "conflictFound" ) );
    // The bar in the bottom row is width × filled / 81 green pixels. Filled here is the clues plus
    // the one correct entry. For example, a 176-pixel-wide screen with 70 clues gives 176 × 71 /
    // 81 = 154.
    Phone.await( "the bar", () -> Phone.count( GREEN, height - 1, height ) == width * ( board.getLevel() + 1 ) / 81 );
    for( int i = 0; i < 81; i++ )
      if( cells[ i ] == 0 ) Phone.enter( board, i, solution[ i ] );
    // Once every cell holds its solution digit, the background at (0, 0) turns green.
    Phone.await( "the green background", () -> Phone.pixel( 0, 0 ) == GREEN );
  }

  @Test
  public void starKeyShowsAndHidesTheSolution( )
  {
    TSudokuMIDlet midlet = Phone.install();
    Phone.newGame( midlet, "30" );
    int height = Phone.screen().getHeight();
    Phone.await( "the board", () -> Phone.count( YELLOW, 0, height ) > 0 );
    int clues = Phone.count( YELLOW, 0, height );
    Phone.key( '*' );
    // With 30 clues, showing all 81 digits more than doubles the yellow count; the second press
    // must give back the clue count exactly.
    Phone.await( "every cell shown", () -> Phone.count( YELLOW, 0, height ) > clues * 2 );
    Phone.key( '*' );
    Phone.await( "the clues alone", () -> Phone.count( YELLOW, 0, height ) == clues );
  }

  @Test
  public void zeroKeyStepsThroughTheColourSchemes( )
  {
    TSudokuMIDlet midlet = Phone.install();
    Phone.newGame( midlet, "30" );
    // Four schemes, then back to the first: the fifth value checks that the fourth press wraps
    // around. Pixel (0, 0) is background.
    int[] backgrounds = { 0xFFFFFF, 0xFFF8F8, 0xFFF0F0, 0xFFE8E8, 0xFFFFFF };
    for( int i = 0; i < backgrounds.length; i++ )
    {
      if( i > 0 ) Phone.key( '0' );
      int background = backgrounds[ i ];
      Phone.await( "scheme " + i, () -> Phone.pixel( 0, 0 ) == background );
    }
  }

  @Test
  public void hashKeySwitchesTheSnow( )
  {
    TSudokuMIDlet midlet = Phone.install();
    // Only the rows above the grid's top (boardY) are counted, so the grid and digits play no
    // part.
    int top = Phone.field( Phone.newGame( midlet, "30" ), "boardY" );
    Phone.await( "flakes above the grid", () -> Phone.count( GREY, 0, top ) > 0 );
    Phone.key( '#' );
    // The pause lets a frame already being painted finish; after it, five samples 100 ms apart
    // must all show no flake.
    Phone.sleep( 300 );
    for( int frame = 0; frame < 5; frame++, Phone.sleep( 100 ) )
      assertEquals( 0, Phone.count( GREY, 0, top ) );
    Phone.key( '#' );
    Phone.await( "flakes again", () -> Phone.count( GREY, 0, top ) > 0 );
  }

  @Test
  public void menuFromTheBoardAndContinue( )
  {
    TSudokuMIDlet midlet = Phone.install();
    // With no game started yet, Continue game opens the New Game form instead.
    Phone.menu( "Continue game" );
    Phone.awaitScreen( "New Game" );
    Phone.command( "Back" );
    Phone.newGame( midlet, "30" );
    Phone.openMenu( Phone.SOFT_LEFT );
    Phone.menu( "Continue game" );
    Phone.await( "the board", () -> Phone.current() instanceof TCanvas );
    // Key code 21 opens the menu from the board, as the left soft key does.
    Phone.openMenu( 21 );
  }

  @Test
  public void gameDetailsCountTheCells( )
  {
    TSudokuMIDlet midlet = Phone.install();
    TBoard board = Phone.newGame( midlet, "30" );
    byte[] solution = Phone.field( board, "solution" );
    int right = Phone.firstEmpty( board, 0 ), wrong = Phone.firstEmpty( board, right + 1 );
    Phone.enter( board, right, solution[ right ] );
    // solution % 9 + 1 is never the right digit; for example, 9 gives 1.
    Phone.enter( board, wrong, solution[ wrong ] % 9 + 1 );
    Phone.openMenu( Phone.SOFT_LEFT );
    Phone.menu( "Game details" );
    // Percentages are of all 81 cells: 32 / 81 = 39.5 % and 1 / 81 = 1.2 %. The 32 solved cells
    // are the 30 clues plus both entries, the wrong one included, while 81 − 30 = 49 cells remain
    // to be solved.
    assertEquals( "Level: 30\nCells to be solved: 49\nSolved cells: 32 (39.5 %)\nError cells: 1 (1.2 %)\n",
        Phone.text( ( Form )Phone.awaitScreen( "Game details" ) ) );
  }

  @Test
  public void dateAndTimeOnAFirstRun( )
  {
    Phone.install();
    Phone.menu( "Date & time" );
    String text = Phone.text( ( Form )Phone.awaitScreen( "Date and Time" ) );
    Calendar now = Calendar.getInstance();
    // Day and month are padded to two digits, and Calendar months count from 0, hence the + 1.
    String date = String.format( "Date: %02d.%02d.%d\n", now.get( Calendar.DAY_OF_MONTH ), now.get( Calendar.MONTH ) + 1,
        now.get( Calendar.YEAR ) );
    assertTrue( text, text.startsWith( date ) );
    // Fresh memory means no solution time yet and one start; the paint time may be any number.
    assertTrue( text, text.matches( "(?s).*\nTime: \\d\\d:\\d\\d:\\d\\d\nTotal solution time: 00:00:00\n"
        + "The program was started: 1 time\\(s\\)\nPaint time:  \\d+ ms\n" ) );
  }

  @Test
  public void helpAndAbout( )
  {
    Phone.install();
    Phone.menu( "Help" );
    assertEquals( "Dial, Left softkey: Main menu\nKey #: Animation on/off\nKey *: Hint show/hide\nKey 1-9: Set digit 1-9\n"
        + "Key 0: Color scheme\n", Phone.text( ( Form )Phone.awaitScreen( "Help" ) ) );
    Phone.command( "Back" );
    Phone.menu( "About" );
    assertEquals( "Version: Sudoku 1.1\nAuthor: Jane Doe, 2003-2006\nWWW: www.puzzlesoft.example\n"
        + "Email: info@puzzlesoft.example\n", Phone.text( ( Form )Phone.awaitScreen( "About" ) ) );
  }

  @Test
  public void exitSavesWhatTheNextStartRestores( )
  {
    TSudokuMIDlet midlet = Phone.install();
    TBoard board = Phone.newGame( midlet, "40" );
    int cell = Phone.firstEmpty( board, 0 );
    // Three changes to be saved on exit: a digit, one step of colour scheme, and snow switched
    // off.
    Phone.enter( board, cell, 7 );
    Phone.key( '0' );
    Phone.key( '#' );
    Phone.openMenu( Phone.SOFT_LEFT );
    Phone.menu( "Exit" );
    Phone.awaitScreen( "Launcher" );
    // Unlike install, restart keeps the phone's memory, so the saved game, settings and start
    // count must come back.
    TSudokuMIDlet again = Phone.restart();
    Phone.menu( "Continue game" );
    Phone.await( "the board", () -> Phone.current() instanceof TCanvas );
    TBoard restored = Phone.field( again, "board" );
    for( String name : new String[] { "solution", "cells", "fixed" } )
      assertArrayEquals( name, Phone.< byte[] >field( board, name ), Phone.field( restored, name ) );
    for( String name : new String[] { "cursorRow", "cursorCol", "colorScheme" } )
      assertEquals( name, Phone.< Integer >field( board, name ), Phone.field( restored, name ) );
    // One press of 0 from scheme 0 gives scheme 1.
    assertEquals( 1, ( int )Phone.field( restored, "colorScheme" ) );
    assertFalse( Phone.< Boolean >field( again, "animationOn" ) );
    // The second start of the same memory.
    assertEquals( 2, ( int )Phone.field( again, "startCount" ) );
  }
}

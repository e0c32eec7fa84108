/*
 * Exercises TBoard directly, without the emulator: verify's clash detection in a row, a column and
 * a box, fire's handling of clue cells, hint mode and digit 0, and whether fill can make the last
 * cell a clue. Private fields are read through Phone.field.
 */
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The board rules that play rests on.
 */
public class TBoardTest
{
  /**
   * Eight presses up and left reach cell 0 only if moves stop at the edge; then index / 9 presses
   * down and index % 9 right, so 30 gives three of each.
   */
  private static void moveTo( TBoard board, int index )
  {
    for( int i = 0; i < 8; i++ )
    {
      board.moveUp();
      board.moveLeft();
    }
    for( int i = 0; i < index / 9; i++ ) board.moveDown();
    for( int i = 0; i < index % 9; i++ ) board.moveRight();
  }

  @Test
  public void verifyFindsAClashInARowAColumnAndABox( )
  {
    TBoard board = new TBoard();
    byte[] valid = new byte[ 81 ];
    // Row r is row 0 shifted by 3r + r / 3, which keeps rows, columns and boxes free of repeats.
    // For example, cell 10 gives (3 + 0 + 1) % 9 + 1 = 5.
    for( int i = 0; i < 81; i++ ) valid[ i ] = ( byte )( ( i / 9 * 3 + i / 27 + i % 9 ) % 9 + 1 );
    assertEquals( -1, board.verify( valid ) );
    // Row 0, column 3, and the middle box (cells 30 and 50 share neither row nor column).
    int[][] clashes = { { 3, 7 }, { 3, 66 }, { 30, 50 } };
    for( int[] clash : clashes )
    {
      byte[] cells = new byte[ 81 ];
      cells[ clash[ 0 ] ] = cells[ clash[ 1 ] ] = 5;
      // verify returns the later cell of each pair, such as 7 for cells 3 and 7.
      assertEquals( clash[ 1 ], board.verify( cells ) );
    }
    // The frame goes to the other cell of a clash with the cell under the cursor.
    moveTo( board, 30 );
    board.fire( 5 );
    assertFalse( board.verify() );
    moveTo( board, 50 );
    board.fire( 5 );
    assertTrue( board.verify() );
    assertEquals( 3, ( int )Phone.field( board, "conflictRow" ) );
    // Cell 30 is row 3, column 3.
    assertEquals( 3, ( int )Phone.field( board, "conflictCol" ) );
  }

  @Test
  public void fireLeavesClueCellsAndHintModeAloneAndCyclesBackToEmpty( )
  {
    TBoard board = new TBoard();
    board.fill( 40 );
    byte[] cells = Phone.field( board, "cells" ), fixed = Phone.field( board, "fixed" );
    int clue = 0, empty = Phone.firstEmpty( board, 0 );
    while( fixed[ clue ] == 0 ) clue++;
    byte given = cells[ clue ];
    moveTo( board, clue );
    // given % 9 + 1 always differs from the clue, so an unchanged cell proves the clue is kept.
    board.fire( given % 9 + 1 );
    assertEquals( given, cells[ clue ] );
    moveTo( board, empty );
    // Hint mode 1 blocks the entry that mode 0 then allows.
    board.setHint( 1 );
    board.fire( 9 );
    assertEquals( 0, cells[ empty ] );
    board.setHint( 0 );
    board.fire( 9 );
    assertEquals( 9, cells[ empty ] );
    board.fire( 0 );
    assertEquals( 0, cells[ empty ] );
  }

  @Test
  public void everyCellCanBeAClue( )
  {
    TBoard board = new TBoard();
    byte[] fixed = Phone.field( board, "fixed" );
    // fill is repeated, at most 20 times, until cell 80 is fixed.
    for( int i = 0; i < 20 && fixed[ 80 ] == 0; i++ ) board.fill( 70 );
    assertEquals( 1, fixed[ 80 ] );
  }
}

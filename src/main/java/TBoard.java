/*
 * Holds a 9x9 Sudoku as three 81-byte row-major arrays: the generated solution, the player's
 * entries, and flags for given clues. It generates puzzles, applies input at a cursor and draws
 * the board. fill builds a full grid by randomized backtracking through fillSolution and
 * verify(byte[]), then copies random cells across as clues. fill, fire and loadData each end with
 * verify() and updateCounts, which refresh the conflict highlight and the solved and error
 * counters that repaint and the getters read. setFont must run before repaint, because it sets the
 * font and every layout field used in drawing.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;

public class TBoard
{
  private int blockSpacingY;
  private int blockSpacingX;
  private int boardHeight;
  private int boardWidth;
  private int barHeight;
  private int boardY;
  private int cellHeight;
  private int boardX;
  private int colorScheme;
  private int thickLineWidth;
  /**
   * Player's board, indexed row * 9 + col; 0 means empty and 1..9 is an entered or given digit.
   */
  private byte[] cells;
  /**
   * Set by verify(): conflictCol and conflictRow are the cell repaint outlines while conflictFound
   * is true.
   */
  private boolean conflictFound;
  private int conflictCol;
  private int conflictRow;
  /**
   * Entries per scheme as repaint uses them: 0 background, 1 background once all 81 cells are
   * filled, 2 thick block lines, 3 thin cell lines, 4 separator above the progress bar, 5 filled
   * part of the bar, 6 empty part.
   */
  private int[][] colorSchemes = { { 0x00FFFFFF, 0x0000FF00, 0x00909090, 0x00b0b0b0, 0x00000000, 0x0000ff00,
      0x00ffffff },
      { 0x00FFF8F8, 0x0000FF00, 0x00707070, 0x00909090, 0x00000000, 0x0000ff00, 0x00ffffff },
      { 0x00FFF0F0, 0x0000FF00, 0x00505050, 0x00707070, 0x00000000, 0x0000ff00, 0x00ffffff },
      { 0x00FFE8E8, 0x0000FF00, 0x00303030, 0x00505050, 0x00000000, 0x0000ff00, 0x00ffffff } };
  /**
   * Sixteen cursor colors picked with blinkCounter & 15, one step per repaint, so the cursor
   * pulses along the ramp and back.
   */
  private int[] blinkColors = { 0x000020ff, 0x000040f0, 0x000060e0, 0x000080c0, 0x0000a0a0, 0x0000c080, 0x0000e060,
      0x0000f040, 0x0000ff20, 0x0000f040, 0x0000e060, 0x0000c080, 0x0000a0a0, 0x000080c0, 0x000060e0, 0x000040f0 };
  private TFont font;
  private int screenHeight;
  private int screenWidth;
  private boolean hintMode;
  /**
   * 1 marks a clue: fire leaves it unchanged and repaint draws it from solution.
   */
  private byte[] fixed;
  private int lineWidth;
  private int cellWidth;
  private int blinkCounter;
  private int cursorCol;
  private int cursorRow;
  private Random random;
  /**
   * Count of nonzero cells in cells; errorCells counts those that differ from solution.
   */
  private int solvedCells;
  private byte[] solution;
  private int errorCells;

  public TBoard()
  {
    // All three boards start zeroed and the cursor starts at the top-left cell.
    solution = new byte[ 81 ];
    cells = new byte[ 81 ];
    fixed = new byte[ 81 ];
    cursorCol = cursorRow = 0;
    random = new Random();
  }

  /**
   * Determines and updates how many cells are filled and how many of them are wrong
   * 
   * @return     true when solution is complete and false otherwise
   */
  private boolean updateCounts( )
  {
    int solved = 0;
    int error = 0;
    byte value;
    for( int i = 0; i < 81; i++ )
    {
      value = cells[ i ];
      if( value != 0 )
      {
        solved++;
        // A wrong value still counts as solved, so the true result below means every cell is
        // filled, not that every value is right.
        if( solution[ i ] != value ) error++;
      }
    }
    solvedCells = solved;
    errorCells = error;
    return solvedCells == 81;
  }

  /**
   * Formats given value as percent of total with one decimal place
   * 
   * @param  value   given value
   * @param  total   total solution value
   * @return         percent of total
   */
  private String formatPercent( int value, int total )
  {
    String percent;
    // value * 1000 / total is the percent times ten, truncated; for example 27 of 81 gives 333,
    // which is shown as 33.3.
    if( total != 0 ) percent = Integer.toString( value * 1000 / total );
    else percent = "0";
    // A single digit means under one percent, for example 5 becomes 0.5; a zero total gives 0.0.
    if( percent.length() == 1 ) return "0." + percent;
    return percent.substring( 0, percent.length() - 1 ) + "." + percent.substring( percent.length() - 1 );
  }

  /**
   * Prepares fresh Sudoku solution with given amount of clues
   * 
   * @param  clues   desired number of clues in solution
   */
  public void fill( int clues )
  {
    // Clearing solution matters because fillSolution only accepts digits that verify against what
    // is already there.
    for( int i = 0; i < 81; i++ ) solution[ i ] = fixed[ i ] = cells[ i ] = 0;
    // Starting from an empty grid, the backtracking fills every cell with a valid complete
    // solution.
    fillSolution( 0 );
    int index;
    int i;
    for( i = 0; i < clues; i++ )
    {
      // Up to 20 random draws per clue; a draw that lands on a given cell is retried. If all 20
      // hit given cells the clue is dropped, so fewer than clues may be placed, and getLevel
      // reports the real count.
      for( int j = 0; j < 20; j++ )
      {
        // Masking to 0..255 keeps the value non-negative before % 81.
        index = ( random.nextInt() & 0xff ) % 81;
        if( cells[ index ] == 0 )
        {
          cells[ index ] = solution[ index ];
          fixed[ index ] = 1;
          break;
        }
      }
    }
    // The cursor is left where it was, so verify() checks the cell under it and then the whole
    // grid.
    verify();
    updateCounts();
  }

  /**
   * Applies one input at the cursor and returns whether all 81 cells are filled. A positive value
   * is written as is; zero or less cycles the cell 0, 1..9, 0. Clue cells stay unchanged. In hint
   * mode nothing is written and verify is skipped, but the counts are still refreshed.
   */
  public boolean fire( int value )
  {
    if( !hintMode )
    {
      int index = cursorRow * 9 + cursorCol;
      if( fixed[ index ] == 0 )
      {
        if( value <= 0 )
        {
          value = cells[ index ];
          value++;
          if( value > 9 ) value = 0;
          cells[ index ] = ( byte )value;
        }
        else cells[ index ] = ( byte )value;
      }
      verify();
    }
    return updateCounts();
  }

  /**
   * Return number of error cells with percent value
   * 
   * @return   number of error cells with percent value
   */
  public String getErrorCells( ) { return errorCells + " (" + formatPercent( errorCells, 81 ) + " %)"; }

  /**
   * Return level of difficulty of current Sudoku solution
   * 
   * @return   level of difficulty of current Sudoku solution
   */
  public int getLevel( )
  {
    int level = 0;
    for( int i = 0; i < fixed.length; i++ )
    {
      // Counts the clue cells, which is the number fill actually placed.
      if( fixed[ i ] == 1 ) level++;
    }
    return level;
  }

  public int getRemainCells( ) { return 81 - solvedCells; }

  public String getSolvedCells( ) { return solvedCells + " (" + formatPercent( solvedCells, 81 ) + " %)"; }

  /**
   * Scales the filled fraction to a length; for example length 120 with 27 cells filled gives 40.
   */
  public int getSolvedPart( int length ) { return length * solvedCells / 81; }

  /**
   * Loads recently saved data from RMS
   */
  public void loadData( TConfig config )
  {
    int index;
    byte[] bytes;
    // Reads four consecutive records from config.index, advancing it each time, in the order
    // saveData appends them: settings, solution, cells, fixed.
    index = config.index++;
    bytes = config.getRecord( index, ( byte[] )null );
    if( bytes != null && bytes.length >= 3 )
    {
      // Settings layout: byte 0 cursor column, byte 1 cursor row, byte 3 color scheme.
      index = bytes[ 0 ];
      if( index < 9 || index >= 0 ) cursorCol = index;
      index = bytes[ 1 ];
      if( index < 9 || index >= 0 ) cursorRow = index;
      index = bytes[ 3 ];
      if( index < colorSchemes.length || index >= 0 ) colorScheme = index;
    }
    index = config.index++;
    bytes = config.getRecord( index, ( byte[] )null );
    // A board is restored only from a record of exactly 81 bytes; otherwise the current array is
    // kept.
    if( bytes != null && bytes.length == 81 ) for( index = 0; index < 81; index++ ) solution[ index ] = bytes[ index ];
    index = config.index++;
    bytes = config.getRecord( index, ( byte[] )null );
    if( bytes != null && bytes.length == 81 ) for( index = 0; index < 81; index++ ) cells[ index ] = bytes[ index ];
    index = config.index++;
    bytes = config.getRecord( index, ( byte[] )null );
    if( bytes != null && bytes.length == 81 ) for( index = 0; index < 81; index++ ) fixed[ index ] = bytes[ index ];
    // Rebuilds the conflict state and the counters from the restored arrays.
    verify();
    updateCounts();
  }

  /**
   * Moves down Sudoku cursor
   */
  public void moveDown( )
  {
    // Cursor moves stop at the board edges rather than wrapping.
    if( cursorRow < 8 ) cursorRow++;
  }

  /**
   * Moves left Sudoku cursor
   */
  public void moveLeft( )
  {
    if( cursorCol > 0 ) cursorCol--;
  }

  /**
   * Moves right Sudoku cursor
   */
  public void moveRight( )
  {
    if( cursorCol < 8 ) cursorCol++;
  }

  /**
   * Moves up Sudoku cursor
   */
  public void moveUp( )
  {
    if( cursorRow > 0 ) cursorRow--;
  }

  /**
   * Repaints current state of Sudoku solution area
   * 
   * @param  g   reference to Graphics context
   */
  public void repaint( Graphics g, TSprite[] sprites )
  {
    int index;
    int[] colors = colorSchemes[ colorScheme ];
    // The background switches to color 1 once every cell is filled, whether or not the values are
    // correct.
    g.setColor( solvedCells == 81 ? colors[ 1 ] : colors[ 0 ] );
    g.fillRect( 0, 0, screenWidth, screenHeight );
    if( sprites != null )
      for( index = 0; index < sprites.length; index++ ) sprites[ index ].draw( g );
    g.setColor( colors[ 4 ] );
    // Separator line sitting just above the progress bar at the bottom of the screen.
    g.fillRect( 0, screenHeight - barHeight - lineWidth, screenWidth, lineWidth );
    // Progress width is proportional to filled cells; for example 27 of 81 on a 240-pixel screen
    // fills 80 pixels.
    int indW = screenWidth * solvedCells / 81;
    g.setColor( colors[ 5 ] );
    g.fillRect( 0, screenHeight - barHeight, indW, barHeight );
    g.setColor( colors[ 6 ] );
    g.fillRect( indW, screenHeight - barHeight, screenWidth - indW, barHeight );
    g.setColor( colors[ 3 ] );
    // In each of the three blocks, draws the two thin lines inside it in both directions. The
    // first comes after the leading thick line and one cell, the second after another cell and a
    // thin line.
    for( index = 0; index < 3; index++ )
    {
      g.fillRect( boardX + thickLineWidth + cellWidth + index * blockSpacingX, boardY, lineWidth, boardHeight );
      g.fillRect( boardX + thickLineWidth + lineWidth + cellWidth + cellWidth + index * blockSpacingX, boardY,
          lineWidth, boardHeight );
      g.fillRect( boardX, boardY + thickLineWidth + cellHeight + index * blockSpacingY, boardWidth, lineWidth );
      g.fillRect( boardX, boardY + thickLineWidth + lineWidth + cellHeight + cellHeight + index * blockSpacingY,
          boardWidth, lineWidth );
    }
    g.setColor( colors[ 2 ] );
    // Four thick lines per axis, blockSpacing apart, lie on the block edges; the fourth closes the
    // board.
    for( index = 0; index < 4; index++ )
    {
      g.fillRect( boardX + index * blockSpacingX, boardY, thickLineWidth, boardHeight );
      g.fillRect( boardX, boardY + index * blockSpacingY, boardWidth, thickLineWidth );
    }
    // Vertical offset that centers a glyph in the cell; offsetX does the same horizontally for
    // each glyph width.
    int offsetY = ( cellHeight - font.getHeight() ) >> 1;
    for( int row = 0; row < 9; row++ )
    {
      for( int col = 0; col < 9; col++ )
      {
        // Cell origin: skip the leading thick line, then whole cells plus thin lines within the
        // block, then whole blocks. For example col 4 is one cell into block 1.
        int x = boardX + thickLineWidth + ( col % 3 ) * ( cellWidth + lineWidth ) + ( col / 3 ) * blockSpacingX;
        int y = boardY + thickLineWidth + ( row % 3 ) * ( cellHeight + lineWidth ) + ( row / 3 ) * blockSpacingY;
        // Clue cells, and every cell in hint mode, get a yellow fill and the solution digit, so
        // hint mode shows the answer without touching cells.
        if( fixed[ ( row * 9 + col ) ] == 1 || hintMode )
        {
          byte value = solution[ ( row * 9 + col ) ];
          int offsetX = ( cellWidth - font.getWidth( value ) ) >> 1;
          g.setColor( 0x00FFFF00 );
          g.fillRect( x, y, cellWidth, cellHeight );
          font.draw( TFont.STATE_SOLUTION, g, x + offsetX, y + offsetY, value );
        }
        else
        {
          // Empty player cells draw nothing over the background.
          byte value = cells[ ( row * 9 + col ) ];
          if( value != 0 )
          {
            int offsetX = ( cellWidth - font.getWidth( value ) ) >> 1;
            font.draw( TFont.STATE_ENTRY, g, x + offsetX, y + offsetY, value );
          }
        }
      }
    }
    blinkCounter++;
    // The cursor frame is placed with lineWidth rather than thickLineWidth. It has double-width
    // edges and four squares at the corners, each six lineWidths wide.
    int x = boardX + lineWidth + ( cursorCol % 3 ) * ( cellWidth + lineWidth ) + ( cursorCol / 3 ) * blockSpacingX;
    int y = boardY + lineWidth + ( cursorRow % 3 ) * ( cellHeight + lineWidth ) + ( cursorRow / 3 ) * blockSpacingY;
    g.setColor( blinkColors[ blinkCounter & 15 ] );
    g.fillRect( x, y, cellWidth, lineWidth * 2 );
    g.fillRect( x, y, lineWidth * 2, cellHeight );
    g.fillRect( x + cellWidth + lineWidth, y, lineWidth * 2, cellHeight + lineWidth );
    g.fillRect( x, y + cellHeight + lineWidth, cellWidth + lineWidth + lineWidth * 2, lineWidth * 2 );
    g.fillRect( x - lineWidth * 2, y - lineWidth * 2, lineWidth * 2 * 3, lineWidth * 2 * 3 );
    g.fillRect( x + cellWidth - lineWidth * 2 + lineWidth, y - lineWidth * 2, lineWidth * 2 * 3, lineWidth * 2 * 3 );
    g.fillRect( x - lineWidth * 2, y + cellHeight - lineWidth * 2 + lineWidth, lineWidth * 2 * 3, lineWidth * 2 * 3 );
    g.fillRect( x + cellWidth - lineWidth * 2 + lineWidth, y + cellHeight - lineWidth * 2 + lineWidth, lineWidth * 2 * 3,
        lineWidth * 2 * 3 );
    // Conflict frame color is red and blue at full, with green stepping through 0, 64, 128 and 192
    // as blinkCounter advances.
    if( conflictFound )
    {
      x = boardX + lineWidth + ( conflictCol % 3 ) * ( cellWidth + lineWidth ) + ( conflictCol / 3 ) * blockSpacingX;
      y = boardY + lineWidth + ( conflictRow % 3 ) * ( cellHeight + lineWidth ) + ( conflictRow / 3 ) * blockSpacingY;
      g.setColor( 255, ( blinkCounter & 0x00000003 ) << 6, 255 );
      g.fillRect( x, y, cellWidth, lineWidth * 2 );
      g.fillRect( x, y, lineWidth * 2, cellHeight );
      g.fillRect( x + cellWidth, y, lineWidth * 2, cellHeight );
      g.fillRect( x, y + cellHeight, cellWidth + lineWidth * 2, lineWidth * 2 );
    }
  }

  /**
   * Saves recent state of program into RMS
   */
  public void saveData( TConfig config )
  {
    // Settings record of 85 bytes: byte 0 cursor column, byte 1 cursor row, byte 3 color scheme;
    // all other bytes stay zero.
    byte[] bytes = new byte[ cells.length + 4 ];
    bytes[ 0 ] = ( byte )cursorCol;
    bytes[ 1 ] = ( byte )cursorRow;
    bytes[ 3 ] = ( byte )colorScheme;
    // Id -1 makes TConfig append each array as a new record, so this order must match the reads in
    // loadData.
    config.setRecord( -1, bytes );
    config.setRecord( -1, solution );
    config.setRecord( -1, cells );
    config.setRecord( -1, fixed );
  }

  /**
   * Sets color scheme on Sudoku solution area
   * 
   * @param  scrollDown   step added to current color scheme index, wraps around at both ends
   */
  public void setColor( int scrollDown )
  {
    colorScheme += scrollDown;
    // Stepping below 0 jumps to the last scheme and past the end to the first; for example +1 from
    // scheme 3 gives 0.
    if( colorScheme < 0 ) colorScheme = colorSchemes.length - 1;
    else if( colorScheme >= colorSchemes.length ) colorScheme = 0;
  }

  /**
   * Sets appropriate font and scale Sudoku solution area based on given screen size
   * 
   * @param  screenWidth    width of screen
   * @param  screenHeight   height of screen
   * @param  fonts          array of loaded fonts
   */
  public void setFont( int screenWidth, int screenHeight, TFont[] fonts )
  {
    this.screenWidth = screenWidth;
    this.screenHeight = screenHeight;
    lineWidth = 1;
    thickLineWidth = 2;
    barHeight = 2;
    // Sizes scale from the shorter screen side. Above 128 pixels each base size is multiplied by w
    // * 4 / 512, that is w / 128. A side of 176 keeps lineWidth 1, thickLineWidth 2 and barHeight
    // 2, while 256 gives 2, 4 and 4.
    int w = screenWidth < screenHeight ? screenWidth : screenHeight;
    if( w > 128 )
    {
      w = w << 2;
      lineWidth = ( lineWidth * w ) >> 9;
      thickLineWidth = ( thickLineWidth * w ) >> 9;
      barHeight = ( barHeight * w ) >> 9;
    }
    int adaptedScreenWidth = screenWidth;
    int adaptedScreenHeight = screenHeight;
    // Keeps the board nearly square by capping the longer side at the shorter side plus 10.
    if( screenWidth > ( screenHeight + 10 ) ) adaptedScreenWidth = screenHeight + 10;
    else if( screenHeight > ( screenWidth + 10 ) ) adaptedScreenHeight = screenWidth + 10;
    int h = adaptedScreenHeight - barHeight - lineWidth;
    // Space taken by six thin and four thick lines across the board; for example a width of 128
    // with base sizes leaves (128 - 14) / 9 = 12 per cell.
    int l = lineWidth * 6 + thickLineWidth * 4;
    cellWidth = ( adaptedScreenWidth - l ) / 9;
    cellHeight = ( h - l ) / 9;
    TFont tmp;
    h = 0;
    font = fonts[ 0 ];
    // Picks the tallest font whose height plus 3 is below cellHeight and whose widest glyph is
    // narrower than cellWidth; fonts[0] stays if none fits.
    for( int i = 0; i < fonts.length; i++ )
    {
      tmp = fonts[ i ];
      w = tmp.getHeight() + 3;
      if( cellHeight > w && cellWidth > tmp.getWidth() && w > h )
      {
        font = tmp;
        h = w;
      }
    }
    int imageLineWidth = lineWidth * 2 + thickLineWidth;
    // One block spans three cells, two thin lines and one thick line.
    blockSpacingX = imageLineWidth + 3 * cellWidth;
    blockSpacingY = imageLineWidth + 3 * cellHeight;
    imageLineWidth = lineWidth * 6 + thickLineWidth * 4;
    boardWidth = 9 * cellWidth + imageLineWidth;
    boardHeight = imageLineWidth + cellHeight * 9;
    // Centers the board in the area above the bar and its separator line.
    boardX = ( screenWidth - boardWidth ) >> 1;
    boardY = ( screenHeight - boardHeight - barHeight - lineWidth ) >> 1;
  }

  /**
   * Processes recursive algorithm for complete Sudoku solution
   */
  private boolean fillSolution( int index )
  {
    if( index >= 81 ) return true;
    // Starts at a random digit 1..9 and tries all nine in cyclic order; for example k = 7 tries 7,
    // 8, 9, then 1 to 6.
    int k = ( random.nextInt() & 0x0000003f ) % 9 + 1;
    for( int j = 0; j < 9; j++ )
    {
      solution[ index ] = ( byte )k;
      boolean success = false;
      // Cells after index are still 0 and are skipped by verify, so only the new digit can clash.
      if( verify( solution ) == -1 ) success = fillSolution( index + 1 );
      if( success ) return true;
      k++;
      if( k > 9 ) k = 1;
    }
    // Clearing the cell before returning false lets the caller's next verify treat it as empty.
    solution[ index ] = 0;
    return false;
  }

  /**
   * Sets hint mode from specific input
   * 
   * @param  hintValue   0 = off, 1 = on, other values toggle
   */
  public void setHint( int hintValue )
  {
    switch( hintValue )
    {
    case 0:
      hintMode = false;
      break;
    case 1:
      hintMode = true;
      break;
    default:
      // Any value other than 0 or 1 toggles hint mode.
      hintMode = !hintMode;
      break;
    }
  }

  /**
   * Verifies whever array is valid Sudoku
   * 
   * @param  solution   reference to block of values
   * @return            index of conflict in array or -1 if is valid
   */
  public int verify( byte[] solution )
  {
    // Checks rows, then columns, then boxes, and returns the first clash found; zeros are ignored.
    int rowkind;
    for( int row = 0; row < 9; row++ )
    {
      rowkind = 0;
      int index = row * 9;
      for( int col = 0; col < 9; col++ )
      {
        byte value = solution[ index ];
        if( value != 0 )
        {
          // Bit v of the mask marks digit v as already seen in this unit; a repeat returns the
          // index of its second occurrence.
          int pow = 1 << value;
          if( ( rowkind & pow ) != 0 ) return index;
          rowkind |= pow;
        }
        index++;
      }
    }
    int colkind;
    for( int col = 0; col < 9; col++ )
    {
      colkind = 0;
      int index = col;
      for( int row = 0; row < 9; row++ )
      {
        byte value = solution[ index ];
        if( value != 0 )
        {
          int pow = 1 << value;
          if( ( colkind & pow ) != 0 ) return index;
          colkind |= pow;
        }
        index += 9;
      }
    }
    int subkind;
    for( int row = 0; row < 3; row++ )
    {
      for( int col = 0; col < 3; col++ )
      {
        subkind = 0;
        // Top-left cell of the box: 27 cells per band of three rows and 3 per box column.
        int index = row * 27 + col * 3;
        for( int subrow = 0; subrow < 3; subrow++ )
        {
          for( int subcol = 0; subcol < 3; subcol++ )
          {
            byte value = solution[ index ];
            if( value != 0 )
            {
              int pow = 1 << value;
              if( ( subkind & pow ) != 0 ) return index;
              subkind |= pow;
            }
            index++;
          }
          // After three cells, adding 6 moves to the first cell of the box's next row.
          index += 6;
        }
      }
    }
    return -1;
  }

  /**
   * Verifies whether Sudoku solution is valid
   * 
   * @return   true when a conflicting cell was found
   */
  public boolean verify( )
  {
    // Checks the cursor cell's column, row and box for its own value; when several cells match,
    // the last one scanned is kept.
    byte value = cells[ ( cursorRow * 9 + cursorCol ) ];
    conflictFound = false;
    if( value != 0 )
    {
      for( int index = 0; index < 9; index++ )
        if( cursorRow != index && cells[ ( index * 9 + cursorCol ) ] == value )
        {
          conflictCol = cursorCol;
          conflictRow = index;
          conflictFound = true;
        }
      for( int index = 0; index < 9; index++ )
        if( cursorCol != index && cells[ ( cursorRow * 9 + index ) ] == value )
        {
          conflictCol = index;
          conflictRow = cursorRow;
          conflictFound = true;
        }
      for( int rowIndex = 0; rowIndex < 9; rowIndex++ )
        for( int colIndex = 0; colIndex < 9; colIndex++ )
          if( colIndex / 3 == cursorCol / 3 && rowIndex / 3 == cursorRow / 3 && cursorCol != colIndex &&
              cursorRow != rowIndex && cells[ ( rowIndex * 9 + colIndex ) ] == value )
          {
            conflictCol = colIndex;
            conflictRow = rowIndex;
            conflictFound = true;
          }
    }
    // If the cursor cell has no clash, the whole board is scanned so a conflict elsewhere is still
    // reported.
    if( !conflictFound )
    {
      int index = verify( cells );
      if( index != -1 )
      {
        // Converts the row-major index back to a column and row, for example 40 to column 4, row
        // 4.
        conflictCol = index % 9;
        conflictRow = index / 9;
        conflictFound = true;
      }
    }
    return conflictFound;
  }
}

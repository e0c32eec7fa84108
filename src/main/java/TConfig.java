/*
 * Wraps one named RMS record store; open must succeed before any record call. The getRecord and
 * setRecord overloads store byte arrays, strings as two bytes per char, ints and longs, all high
 * byte first. A negative id appends a new record, otherwise that record is overwritten.
 * RecordStoreException on a read returns the given default and on a write is swallowed, so callers
 * cannot tell a missing record from a stored default.
 */
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class TConfig
{
  private RecordStore recordStore;
  private String name;
  /**
   * Record-id cursor that callers advance while reading records in sequence, as TBoard.loadData
   * does; RMS ids start at 1.
   */
  public int index;
  public int offset;

  public TConfig( String name ) { this.name = name; }

  public static void bytesToChars( byte[] bytes, int byte_offset, int count, char[] c, int c_offset )
  {
    for( int i = 0; i < count; i++ )
    {
      // Each char is built from two bytes, high byte first.
      c[ i + c_offset ] = ( char )( ( ( bytes[ ( i << 1 ) + byte_offset ] & 0x000000FF ) << 8 ) | ( bytes[ ( i << 1 ) + byte_offset + 1 ] & 0x000000FF ) );
    }
  }

  public static int bytesToInt( byte[] bytes, int offset )
  {
    int result = 0;
    // Big-endian; for example bytes 0, 0, 1, 2 give 258.
    for( int j = 0; j < 4; j++ ) result = ( ( result << 8 ) | ( bytes[ j + offset ] & 0x000000FF ) );
    return result;
  }

  public static void charsToBytes( byte[] bytes, int byte_offset, char[] c, int c_offset, int count )
  {
    for( int i = 0; i < count; i++ )
    {
      char v = c[ i + c_offset ];
      bytes[ ( i << 1 ) + byte_offset ] = ( byte )( ( v >> 8 ) & 0x000000FF );
      bytes[ ( i << 1 ) + byte_offset + 1 ] = ( byte )( v & 0x000000FF );
    }
  }

  public void close( )
  {
    try
    {
      recordStore.closeRecordStore();
    }
    catch( RecordStoreException ex )
    {
      System.out.println( ex.getMessage() );
    }
  }

  public void delete( )
  {
    try
    {
      RecordStore.deleteRecordStore( name );
    }
    catch( RecordStoreException ex )
    {
      System.out.println( ex.getMessage() );
    }
  }

  public byte[] getRecord( int recordId, byte[] defValue )
  {
    try
    {
      return recordStore.getRecord( recordId );
    }
    catch( RecordStoreException ex )
    { }
    return defValue;
  }

  public String getRecord( int recordId, String defValue )
  {
    try
    {
      byte[] bytes = recordStore.getRecord( recordId );
      if( bytes != null && bytes.length >= 1 )
      {
        // An odd trailing byte is dropped, since length counts whole pairs.
        int length = bytes.length >> 1;
        char[] c = new char[ length ];
        for( int i = 0; i < length; i++ )
        {
          int i1 = bytes[ ( i << 1 ) ] & 0x000000FF;
          int i2 = bytes[ ( i << 1 ) + 1 ] & 0x000000FF;
          c[ i ] = ( char )( ( i1 << 8 ) | i2 );
        }
        return new String( c );
      }
    }
    catch( RecordStoreException ex )
    { }
    return defValue;
  }

  public long getRecord( int recordId, long defValue )
  {
    try
    {
      byte[] bytes = recordStore.getRecord( recordId );
      // A record shorter than 8 bytes yields the default.
      if( bytes != null && bytes.length >= 8 )
      {
        long result = 0;
        for( int j = 0; j < 8; j++ )
          result = ( result << 8 ) | ( bytes[ j ] & 0x00FF );
        return result;
      }
      return defValue;
    }
    catch( RecordStoreException ex )
    { }
    return defValue;
  }

  public int getRecord( int recordId, int defValue )
  {
    try
    {
      byte[] bytes = recordStore.getRecord( recordId );
      if( bytes != null && bytes.length >= 4 )
      {
        int result = 0;
        for( int j = 0; j < 4; j++ ) result = ( result << 8 ) | ( bytes[ j ] & 0x000000FF );
        return result;
      }
    }
    catch( RecordStoreException ex )
    { }
    return defValue;
  }

  public static void intToBytes( byte[] bytes, int offset, int value )
  {
    int tmp = value;
    for( int i = 3; i >= 0; i-- )
    {
      // Writes the lowest byte at offset + 3, so bytesToInt reads the value back.
      bytes[ i + offset ] = ( byte )( tmp & 0x000000FF );
      tmp = tmp >> 8;
    }
  }

  public void open( )
  {
    try
    {
      recordStore = RecordStore.openRecordStore( name, true );
    }
    catch( RecordStoreException ex )
    {
      System.out.println( ex.getMessage() );
    }
  }

  public void setRecord( int recordId, byte[] value )
  {
    try
    {
      // A null array writes nothing and adds no record.
      if( value != null )
      {
        if( recordId < 0 ) recordStore.addRecord( value, 0, value.length );
        else recordStore.setRecord( recordId, value, 0, value.length );
      }
    }
    catch( RecordStoreException ex )
    { }
  }

  public void setRecord( int recordId, String value )
  {
    try
    {
      // A null string is stored as a single NUL char, so a record is still written and ids stay in
      // step.
      if( value == null ) value = new String( "\0" );
      int length = value.length();
      byte[] bytes = new byte[ length << 1 ];
      for( int i = 0; i < length; i++ )
      {
        char c = value.charAt( i );
        bytes[ ( i << 1 ) ] = ( byte )( ( c >> 8 ) & 0x000000FF );
        bytes[ ( i << 1 ) + 1 ] = ( byte )( c & 0x000000FF );
      }
      if( recordId < 0 ) recordStore.addRecord( bytes, 0, bytes.length );
      else recordStore.setRecord( recordId, bytes, 0, bytes.length );
    }
    catch( RecordStoreException ex )
    { }
  }

  public void setRecord( int recordId, long value )
  {
    try
    {
      byte[] bytes = new byte[ 8 ];
      long tmp = value;
      for( int i = 7; i >= 0; i-- )
      {
        bytes[ i ] = ( byte )( tmp & 0x00FF );
        tmp = tmp >> 8;
      }
      if( recordId < 0 ) recordStore.addRecord( bytes, 0, bytes.length );
      else recordStore.setRecord( recordId, bytes, 0, bytes.length );
    }
    catch( RecordStoreException ex )
    { }
  }

  public void setRecord( int recordId, int value )
  {
    try
    {
      byte[] bytes = new byte[ 4 ];
      int tmp = value;
      for( int i = 3; i >= 0; i-- )
      {
        bytes[ i ] = ( byte )( tmp & 0x000000FF );
        tmp = tmp >> 8;
      }
      if( recordId < 0 ) recordStore.addRecord( bytes, 0, bytes.length );
      else recordStore.setRecord( recordId, bytes, 0, bytes.length );
    }
    catch( RecordStoreException ex )
    { }
  }
}

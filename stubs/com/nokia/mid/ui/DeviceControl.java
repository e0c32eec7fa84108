package com.nokia.mid.ui;

/**
 * Stand-in for Nokia's UI API, which no registry serves. The emulator has no backlight, so the
 * request is only logged.
 */
public class DeviceControl
{
  public static void setLights( int num, int level )
  {
    System.out.println( "Light " + num + ": " + level );
  }
}

package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * Stand-in for Nokia's UI API, which no registry serves: a Canvas that covers the whole screen.
 * A Nokia phone supplies the real class; this one is built into a jar of its own.
 */
public abstract class FullCanvas extends Canvas
{
  protected FullCanvas( )
  {
    setFullScreenMode( true );
  }
}

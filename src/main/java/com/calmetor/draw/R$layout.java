/*
 * The single layout resource ID, for the drawing activity.
 */
package com.calmetor.draw;

public abstract class R$layout
{
  
  public static final int activity_drawing = 0x7f0d0029;
}

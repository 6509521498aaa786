/*
 * Integer color resource IDs for seven named colors.
 */
package com.calmetor.draw;

public abstract class R$color
{
  
  public static final int color_black = 0x7f060052;
  
  public static final int color_blue = 0x7f060053;
  
  public static final int color_brown = 0x7f060054;
  
  public static final int color_green = 0x7f060055;
  
  public static final int color_pink = 0x7f060056;
  
  public static final int color_red = 0x7f060057;
  
  /**
   * The values skip one after color_red, so an ID can't be derived from its neighbour.
   */
  public static final int color_yellow = 0x7f060059;
}

/*
 * Integer view IDs for a drawing screen. Every value is distinct, but declaration order does not
 * follow value order.
 */
package com.calmetor.draw;

public abstract class R$id
{
  
  /**
   * The seven image_color_ IDs run consecutively from here, in the same order as the color_ names
   * in R$color. Because of the gap in R$color, no single offset maps one set onto the other.
   */
  public static final int image_color_black = 0x7f0a020f;
  
  public static final int image_color_blue = 0x7f0a0210;
  
  public static final int image_color_brown = 0x7f0a0211;
  
  public static final int image_color_green = 0x7f0a0212;
  
  public static final int image_color_pink = 0x7f0a0213;
  
  public static final int image_color_red = 0x7f0a0214;
  
  public static final int image_color_yellow = 0x7f0a0215;
  
  public static final int image_draw_color = 0x7f0a0216;
  
  public static final int image_draw_eraser = 0x7f0a0217;
  
  public static final int image_draw_opacity = 0x7f0a0218;
  
  public static final int image_draw_redo = 0x7f0a0219;
  
  public static final int image_draw_undo = 0x7f0a021a;
  
  public static final int image_draw_width = 0x7f0a021b;
  
  /**
   * The two seek bars and the two circle views come in opacity and width pairs with adjacent
   * values.
   */
  public static final int seekBar_opacity = 0x7f0a03da;
  
  public static final int seekBar_width = 0x7f0a03db;
  
  public static final int draw_color_palette = 0x7f0a019b;
  
  public static final int draw_tools = 0x7f0a019c;
  
  public static final int draw_view = 0x7f0a019d;
  
  public static final int fab_send_drawing = 0x7f0a01c4;
  
  public static final int image_close_drawing = 0x7f0a020e;
  
  public static final int circle_view_opacity = 0x7f0a0122;
  
  public static final int circle_view_width = 0x7f0a0123;
}

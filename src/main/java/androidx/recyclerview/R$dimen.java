/*
 * Three integer resource IDs for the fast-scroll thickness, margin and minimum range, each a
 * distinct value.
 */
package androidx.recyclerview;

public abstract class R$dimen {
  
  public static final int fastscroll_default_thickness = 0x7f0700d7;
  
  public static final int fastscroll_margin = 0x7f0700d8;
  
  public static final int fastscroll_minimum_range = 0x7f0700d9;
}

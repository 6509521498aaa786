/*
 * One constant: the integer resource ID used to look up recyclerViewStyle.
 */
package androidx.recyclerview;

public abstract class R$attr {
  public static final int recyclerViewStyle = 0x7f040489;
}

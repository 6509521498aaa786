/*
 * Integer arrays of attribute resource IDs, plus index constants into the RecyclerView array. Only
 * that array has index constants here.
 */
package androidx.recyclerview;

public abstract class R$styleable {
  public static final int[] ColorStateListItem = { 0x010101a5, 0x0101031f, 0x01010647, 0x7f040034, 
    0x7f04032b };
  
  public static final int[] FontFamily = {
      0x7f0402bb, 0x7f0402bc, 0x7f0402bd, 0x7f0402be, 
    0x7f0402bf, 0x7f0402c0, 0x7f0402c1 };
  
  public static final int[] FontFamilyFont = {
      0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 
    0x01010570, 0x7f0402b9, 0x7f0402c2, 0x7f0402c3, 
    0x7f0402c4, 0x7f0405cd };
  
  public static final int[] GradientColor = {
      0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 
    0x010101a3, 0x010101a4, 0x01010201, 0x0101020b, 
    0x01010510, 0x01010511, 0x01010512, 0x01010513 };
  
  public static final int[] GradientColorItem = { 0x010101a5, 0x01010514 };
  
  /**
   * Twelve entries, and the twelve RecyclerView_ constants below cover positions 0 through 11 once
   * each. Changing the order or length of this array means renumbering them.
   */
  public static final int[] RecyclerView = {
      0x010100c4, 0x010100eb, 0x010100f1, 0x7f040287, 
    0x7f040288, 0x7f040289, 0x7f04028a, 0x7f04028b, 
    0x7f040339, 0x7f04048f, 0x7f0404d1, 0x7f0404ed };
  
  /**
   * Each constant is a position in the RecyclerView array, not a resource ID; for example
   * RecyclerView_spanCount, 10, selects the eleventh entry. Declaration order differs from index
   * order, since android_orientation is 0.
   */
  public static final int RecyclerView_android_clipToPadding = 1;
  
  public static final int RecyclerView_android_descendantFocusability = 2;
  
  public static final int RecyclerView_android_orientation = 0;
  
  public static final int RecyclerView_fastScrollEnabled = 3;
  
  public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
  
  public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
  
  public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;
  
  public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;
  
  public static final int RecyclerView_layoutManager = 8;
  
  public static final int RecyclerView_reverseLayout = 9;
  
  public static final int RecyclerView_spanCount = 10;
  
  public static final int RecyclerView_stackFromEnd = 11;
}

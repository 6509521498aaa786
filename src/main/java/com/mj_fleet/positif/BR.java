/*
 * Integer keys, one per name: _all is 0, and the other names are numbered 1 to 28 in the
 * alphabetical order of their names.
 */
package com.mj_fleet.positif;

public class BR {
  /**
   * 0 is set apart from the named keys, which start at 1.
   */
  public static final int _all = 0;

  public static final int artist = 1;

  public static final int assignment = 2;

  public static final int blurryCover = 3;

  public static final int campaign = 4;

  public static final int campaignPeriodValue = 5;

  public static final int campaignTimeSlotValue = 6;

  public static final int contact = 7;

  public static final int cover = 8;

  public static final int distance = 9;

  public static final int error = 10;

  public static final int icon = 11;

  public static final int iconTint = 12;

  public static final int interventionDuration = 13;

  public static final int interventionPeriod = 14;

  public static final int interventionTime = 15;

  public static final int marker = 16;

  public static final int place = 17;

  public static final int product = 18;

  public static final int reference = 19;

  public static final int reportCreated = 20;

  public static final int stateIcon = 21;

  public static final int status = 22;

  public static final int subtitle = 23;

  public static final int subtitleVisible = 24;

  public static final int title = 25;

  public static final int viewModel = 26;

  /**
   * Each value is one more than the one before it, so no two names share a key.
   */
  public static final int visibleMarkers = 27;

  public static final int visiblePlaces = 28;
}

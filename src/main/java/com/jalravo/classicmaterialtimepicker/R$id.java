/*
 * Exposes four view resource identifiers as static int constants for code that finds these views
 * by id.
 */
package com.jalravo.classicmaterialtimepicker;

public abstract class R$id {
    public final static int cmtpRecyclerHours = 2131362094;
    public final static int cmtpRecyclerMinutes = 2131362095;
    public final static int cmtpRecyclerPmAm = 2131362097;
    public final static int cmtpTimeNumberValue = 2131362099;
}

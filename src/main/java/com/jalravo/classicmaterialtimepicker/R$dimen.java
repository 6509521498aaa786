/*
 * Exposes a single dimension resource identifier as a static int constant.
 */
package com.jalravo.classicmaterialtimepicker;

public abstract class R$dimen {
    public final static int cmtp_timepicker_width = 2131165321;
}

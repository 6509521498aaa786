/*
 * Exposes two layout resource identifiers as static int constants.
 */
package com.jalravo.classicmaterialtimepicker;

public abstract class R$layout {
    public final static int cmtp_timepicker_view = 2131558488;
    public final static int cmtp_value_view = 2131558489;
}

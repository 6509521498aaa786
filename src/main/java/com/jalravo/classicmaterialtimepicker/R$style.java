/*
 * Exposes two style resource identifiers as static int constants.
 */
package com.jalravo.classicmaterialtimepicker;

public abstract class R$style {
    public final static int CmtpDialogFrameStyle = 2132017529;
    public final static int CmtpViewTheme = 2132017533;
}

// Stands in for Blurry's jp.wasabeef.blurry.internal.BlurFactor (the only Blurry served by Maven
// Central, 4.x, keeps it package-private in jp.wasabeef.blurry): the settings of one blur.
package jp.wasabeef.blurry.internal;

public class BlurFactor {
    /** Size the blurred bitmap takes. */
    public int width;
    public int height;
    /** Box radius, in pixels of the shrunk bitmap. */
    public int radius = 25;
    /** The bitmap is shrunk by this factor before blurring. */
    public int sampling = 1;
    /** Colour drawn over the result (0: none). */
    public int color = 0;
}

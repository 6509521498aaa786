/*
 * Implements ExoPlayer's ExtractorsFactory with one class whose type field decides which extractor
 * array createExtractors returns. Each call hands off to a static method on the chosen extractor
 * class and returns its result unchanged, so type is the only state held.
 */
package extractors;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.amr.AmrExtractor;
import com.google.android.exoplayer2.extractor.flac.FlacExtractor;
import com.google.android.exoplayer2.extractor.flv.FlvExtractor;
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.extractor.ogg.OggExtractor;
import com.google.android.exoplayer2.extractor.ts.Ac3Extractor;
import com.google.android.exoplayer2.extractor.ts.Ac4Extractor;
import com.google.android.exoplayer2.extractor.ts.AdtsExtractor;
import com.google.android.exoplayer2.extractor.ts.PsExtractor;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;
import com.google.android.exoplayer2.extractor.wav.WavExtractor;

public final class SwitchExtractorsFactory implements ExtractorsFactory {
    /**
     * Values 1 to 13 each name one extractor class, for example 5 for Mp3Extractor and 13 for
     * TsExtractor. Value 0 uses the static method on ExtractorsFactory itself.
     */
    public final int type;

    public SwitchExtractorsFactory(final int type) {
        this.type = type;
    }

    @Override
    public Extractor[] createExtractors() {
        // The value is read on every call rather than cached, so each call to createExtractors
        // makes a fresh call to the selected static method.
        switch (this.type) {
            case 1:
                return AmrExtractor.a();
            case 2:
                return FlacExtractor.a();
            case 3:
                return FlvExtractor.a();
            case 4:
                return MatroskaExtractor.a();
            case 5:
                return Mp3Extractor.a();
            case 6:
                return FragmentedMp4Extractor.a();
            case 7:
                // This case calls b, while every other case calls a.
                return Mp4Extractor.b();
            case 8:
                return OggExtractor.a();
            case 9:
                return Ac3Extractor.a();
            case 10:
                return Ac4Extractor.a();
            case 11:
                return AdtsExtractor.a();
            case 12:
                return PsExtractor.a();
            case 13:
                return TsExtractor.a();
            // Any value outside 0 to 13, such as 14 or -1, ends up here and gets the WavExtractor
            // result instead of an exception.
            default:
                return WavExtractor.a();
            // Written after default, but still matched exactly: only values that match no label
            // reach default.
            case 0:
                return ExtractorsFactory.a();
        }
    }
}

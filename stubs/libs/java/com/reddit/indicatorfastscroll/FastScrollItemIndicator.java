// Stands in for indicator-fast-scroll's FastScrollItemIndicator (com.reddit:indicator-fast-scroll, not
// served by Maven Central): what FastScrollerView shows for a list position; equal indicators are
// shown once.
package com.reddit.indicatorfastscroll;

import androidx.annotation.NonNull;

public abstract class FastScrollItemIndicator {

    FastScrollItemIndicator() {
    }

    /** A text indicator, usually the first letter of the items it stands for. */
    public static final class Text extends FastScrollItemIndicator {

        @NonNull
        private final String text;

        public Text(@NonNull String text) {
            this.text = text;
        }

        @NonNull
        public String getText() {
            return text;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Text && ((Text) other).text.equals(text);
        }

        @Override
        public int hashCode() {
            return text.hashCode();
        }

        @NonNull
        @Override
        public String toString() {
            return "Text(" + text + ")";
        }
    }
}

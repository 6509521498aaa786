// Stands in for StyleableToast (io.github.muddz:styleabletoast, not served by Maven Central): a toast
// whose text view takes its look from a style resource. The style is applied as the TextView's default
// style, so its android: attributes (background, textColor, textSize, padding, ...) take effect.
package io.github.muddz.styleabletoast;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

public class StyleableToast {

    private final Toast toast;

    private StyleableToast(@NonNull Context context, String text, int duration, @StyleRes int style) {
        TextView textView = new TextView(context, null, 0, style);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        if (textView.getPaddingLeft() == 0 && textView.getPaddingTop() == 0) {
            float density = context.getResources().getDisplayMetrics().density;
            textView.setPadding((int) (16 * density), (int) (8 * density), (int) (16 * density), (int) (8 * density));
        }
        toast = new Toast(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        toast.setDuration(duration);
        toast.setView(textView);
    }

    @NonNull
    public static StyleableToast makeText(@NonNull Context context, String text, int duration, @StyleRes int style) {
        return new StyleableToast(context, text, duration, style);
    }

    /** Without a style the text view keeps the theme's default look. */
    @NonNull
    public static StyleableToast makeText(@NonNull Context context, String text, int duration) {
        return new StyleableToast(context, text, duration, 0);
    }

    public void show() {
        toast.show();
    }
}

// Stand-in for the MarkdownView library (us.feras.mdv), which no registry here serves: a WebView that loads a
// Markdown file from a URL and shows it as HTML, rendered by CommonMark (org.commonmark, a served package).
package us.feras.mdv;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class MarkdownView extends WebView {
    public MarkdownView(Context context) {
        super(context);
    }

    public MarkdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Reads the Markdown at url off the main thread, then shows its HTML. */
    public void loadMarkdownFile(String url) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String markdown;
            try (InputStream in = new URL(url).openStream()) {
                markdown = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } catch (Exception e) {
                markdown = e.getMessage() == null ? "" : e.getMessage();
            }
            String html = HtmlRenderer.builder().build().render(Parser.builder().build().parse(markdown));
            main.post(() -> loadDataWithBaseURL(url, html, "text/html", "UTF-8", null));
        }).start();
    }
}

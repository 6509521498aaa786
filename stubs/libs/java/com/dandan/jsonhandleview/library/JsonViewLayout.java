// Stands in for jsonhandleview's JsonViewLayout (a JitPack-only library, not served by Maven Central):
// shows a JSON document as indented text. Collapsed it shows only the top-level brackets; a tap or
// expandAll() shows it whole.
package com.dandan.jsonhandleview.library;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonViewLayout extends LinearLayout {

    private final TextView jsonText;
    private float textSizeSp = 12f;
    private String expandedText = "";
    private String collapsedText = "";
    private boolean expanded;

    public JsonViewLayout(@NonNull Context context) {
        this(context, null);
    }

    public JsonViewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JsonViewLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        jsonText = new TextView(context);
        jsonText.setTypeface(Typeface.MONOSPACE);
        jsonText.setTextSize(textSizeSp);
        jsonText.setTextIsSelectable(false);
        addView(jsonText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setExpanded(!expanded);
            }
        });
    }

    /** Shows json, collapsed; throws JSONException if it is not a JSON object or array. */
    public void bindJson(String json) throws JSONException {
        Object value = new JSONTokener(json).nextValue();
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            expandedText = object.toString(2);
            collapsedText = "{ … " + object.length() + " }";
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            expandedText = array.toString(2);
            collapsedText = "[ … " + array.length() + " ]";
        } else {
            throw new JSONException("Not a JSON object or array: " + json);
        }
        setExpanded(false);
    }

    public void expandAll() {
        setExpanded(true);
    }

    public float getTextSize() {
        return textSizeSp;
    }

    /** Size in sp, as for TextView.setTextSize(float). */
    public void setTextSize(float textSizeSp) {
        this.textSizeSp = textSizeSp;
        jsonText.setTextSize(textSizeSp);
    }

    private void setExpanded(boolean expanded) {
        this.expanded = expanded;
        jsonText.setText(expanded ? expandedText : collapsedText);
    }
}

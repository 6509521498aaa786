// Stand-in for Material Components' MaterialSwitch (Material 1.7 and later). The Material release whose resources
// Debian's aapt can link (1.4.0) has no such class, so this one is that release's switch under the newer name.
package com.google.android.material.materialswitch;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.switchmaterial.SwitchMaterial;

public class MaterialSwitch extends SwitchMaterial {
    public MaterialSwitch(Context context) {
        super(context);
    }

    public MaterialSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Loads the font at the asset path ClassG.font and uses reflection to write it into the static
 * Typeface.SERIF field, so code that reads SERIF afterwards gets that font; any failure is printed
 * and swallowed.
 */
package ir.jalmeto;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

class TypefaceUtil {

    static void overrideFont(Context context) {

        try {
            final Typeface typeface = Typeface.createFromAsset(context.getAssets(), ClassG.font);
            // Looked up only; a missing field aborts before SERIF is replaced
            Typeface.class.getDeclaredField("SANS_SERIF");
            final Field serifField = Typeface.class.getDeclaredField("SERIF");
            serifField.setAccessible(true);
            serifField.set(null, typeface);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}

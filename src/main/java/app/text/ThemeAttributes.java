/*
 * Static helpers that resolve a theme attribute through the context's theme, following references.
 * An unset attribute yields null, a default value or an exception, depending on the helper.
 */
package app.text;

import android.content.Context;
import android.util.TypedValue;

public abstract class ThemeAttributes {

    public static TypedValue resolveTypedValue(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        return context.getTheme().resolveAttribute(
          attr, typedValue, true) ? typedValue : null;
    }
    public static boolean resolveBoolean(Context context, int attr, boolean defaultValue) {
        TypedValue typedValue = resolveTypedValue(context, attr);
        // Only a boolean-typed value counts; an unset attribute or one of any other type yields
        // defaultValue.
        return (typedValue != null && typedValue.type == TypedValue.TYPE_INT_BOOLEAN)
          ? (typedValue.data != 0)
          : defaultValue;
    }
    public static TypedValue resolveRequired(Context context, int attr, String name) {
        TypedValue typedValue = resolveTypedValue(context, attr);
        if (typedValue == null) {
            String message = String.format(
              "%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
              name, context.getResources().getResourceName(attr));
            // The message names the caller-supplied name and the attribute's resource name.
            throw new IllegalArgumentException(message);
        }
        return typedValue;
    }
}

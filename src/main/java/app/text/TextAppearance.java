/*
 * Reads a text appearance style into fields, then resolves a Typeface and applies size, colors,
 * shadow, letter spacing and synthetic style to a TextPaint. The typeface field and the
 * typefaceLoaded flag are shared state: resolveTypeface fills a platform fallback, loadTypeface
 * fetches the font resource once, and loadTypefaceAsync reports through a callback, finishing
 * later via AppearanceFontCallback. applyToPaint goes through applyTextPaint, which loads
 * synchronously when the font is cached and otherwise paints with the fallback while an
 * asynchronous load runs. applyFontStyle is the last step on every path.
 */
package app.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.R;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.resources.TextAppearanceFontCallback;
import com.google.android.material.resources.TypefaceUtils;

public final class TextAppearance {
    public float textSize;
    public final ColorStateList textColor;
    public final int textStyle;
    public final int fontFamily;
    public Typeface typeface;
    public final String fontFamilyName;
    /**
     * Set once a load attempt has settled, whether or not a font was found. While it is true,
     * loadTypeface returns the stored typeface without retrying.
     */
    public boolean typefaceLoaded = false;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final ColorStateList shadowColor;
    public final int fontId;
    public final float letterSpacing;
    /**
     * True only when the letter-spacing attribute is present, so applyFontStyle leaves the paint's
     * existing spacing alone rather than forcing 0.
     */
    public final boolean hasLetterSpacing;
    public TextAppearance(Context context, int id) {
        TypedArray attrsArray = context.obtainStyledAttributes(id, R.styleable.TextAppearance);
        this.textSize = attrsArray.getDimension(0, 0.0F);
        this.textColor = MaterialResources.getColorStateList(context, attrsArray, 3);
        MaterialResources.getColorStateList(context, attrsArray, 4);
        MaterialResources.getColorStateList(context, attrsArray, 5);
        this.textStyle = attrsArray.getInt(2, 0);
        this.fontFamily = attrsArray.getInt(1, 1);
        // Prefers the font reference at index 12 and falls back to index 10; fontId and
        // fontFamilyName are both read from whichever index is chosen.
        int fontNameIndex = attrsArray.hasValue(12) ? 12 : 10;
        this.fontId = attrsArray.getResourceId(fontNameIndex, 0);
        this.fontFamilyName = attrsArray.getString(fontNameIndex);
        attrsArray.getBoolean(14, false);
        this.shadowColor = MaterialResources.getColorStateList(context, attrsArray, 6);
        this.shadowDx = attrsArray.getFloat(7, 0.0F);
        this.shadowDy = attrsArray.getFloat(8, 0.0F);
        this.shadowRadius = attrsArray.getFloat(9, 0.0F);
        attrsArray.recycle();
        TypedArray ta = context.obtainStyledAttributes(id, R.styleable.MaterialTextAppearance);
        this.hasLetterSpacing = ta.hasValue(0);
        this.letterSpacing = ta.getFloat(0, 0.0F);
        ta.recycle();
    }
    /**
     * Fills typeface only when it is null. It tries the family name with textStyle first, then the
     * generic code: 1 gives sans serif, 2 serif, 3 monospace and anything else the default,
     * restyled with textStyle. A non-null typeface is never replaced here.
     */
    public final void resolveTypeface() {
        if (this.typeface == null) {
            String fontFamilyName = this.fontFamilyName;
            int tst = this.textStyle;
            if (fontFamilyName != null) {
                this.typeface = Typeface.create(fontFamilyName, tst);
            }
        }
        if (this.typeface == null) {
            int fontFamily = this.fontFamily;
            if (fontFamily != 1) {
                if (fontFamily != 2) {
                    if (fontFamily != 3) {
                        this.typeface = Typeface.DEFAULT;
                    } else {
                        this.typeface = Typeface.MONOSPACE;
                    }
                } else {
                    this.typeface = Typeface.SERIF;
                }
            } else {
                this.typeface = Typeface.SANS_SERIF;
            }

            Typeface typeface = this.typeface;
            int tst = this.textStyle;
            this.typeface = Typeface.create(typeface, tst);
        }
    }
    /**
     * Returns the stored typeface once typefaceLoaded is true. Otherwise it tries the font
     * resource unless the context is restricted, restyling a found font with textStyle. A null
     * result clears typeface so that resolveTypeface supplies the fallback. Unsupported-operation
     * and not-found errors are dropped silently, other exceptions are logged, and the flag is set
     * regardless.
     */
    public final Typeface loadTypeface(Context context) {
        Typeface result;
        if (!this.typefaceLoaded) {
            if (!context.isRestricted()) {
                try {
                    Typeface font = ResourcesCompat.getFont(context, this.fontId);
                    result = this.typeface = font;
                    if (font != null) {
                        Typeface current = this.typeface;
                        int tst = this.textStyle;
                        result = this.typeface = Typeface.create(current, tst);
                    }
                } catch (UnsupportedOperationException ignored) {
                } catch (Resources.NotFoundException ignored) {
                } catch (Exception e) {
                    Log.d("TextAppearance", "Error loading font " + this.fontFamilyName, e);
                }
            }

            this.resolveTypeface();
            this.typefaceLoaded = true;
            result = this.typeface;
        } else {
            result = this.typeface;
        }

        return result;
    }
    /**
     * A cached font is loaded synchronously, which sets typefaceLoaded; without one only the
     * fallback is resolved, and the flag stays false unless fontId is 0. A settled result is
     * reported at once with true. Otherwise the font is requested with a null handler, and
     * AppearanceFontCallback later overwrites the fallback.
     */
    public final void loadTypefaceAsync(Context context, TextAppearanceFontCallback callback) {
        int fontId = this.fontId;
        Typeface font = fontId != 0 ? ResourcesCompat.getCachedFont(context, fontId) : null;
        if (font != null) {
            this.loadTypeface(context);
        } else {
            this.resolveTypeface();
        }

        if (this.fontId == 0) {
            this.typefaceLoaded = true;
        }

        if (this.typefaceLoaded) {
            font = this.typeface;
            callback.onFontRetrieved(font, true);
        } else {
            AppearanceFontCallback fontCallback = new AppearanceFontCallback(this, callback);
            int id = this.fontId;

            try {
                ResourcesCompat.getFont(context, id, fontCallback, null);
            } catch (Resources.NotFoundException e1) {
                // Marking the appearance loaded on failure keeps later loadTypeface calls on the
                // fallback instead of requesting again; the two failure paths report different
                // reason codes.
                this.typefaceLoaded = true;
                callback.onFontRetrievalFailed(1);
            } catch (Exception e2) {
                Log.d("TextAppearance", "Error loading font " + this.fontFamilyName, e2);
                this.typefaceLoaded = true;
                callback.onFontRetrievalFailed(-3);
            }
        }
    }
    /**
     * Text and shadow colors are picked for the paint's drawableState, falling back to each list's
     * default color. With no shadow list, the shadow color passed is 0.
     */
    public final void applyToPaint(Context context, TextPaint textPaint, TextAppearanceFontCallback callback) {
        this.applyTextPaint(context, textPaint, callback);
        ColorStateList textColor = this.textColor;
        int color;
        if (textColor != null) {
            color = textColor.getColorForState(
                     textPaint.drawableState,
                     textColor.getDefaultColor()
                   );
        } else {
            color = -16777216;
        }
        textPaint.setColor(color);
        ColorStateList shadowColor = this.shadowColor;
        int shadowColorInt;
        if (shadowColor != null) {
            ColorStateList colors = this.shadowColor;
            shadowColorInt = colors.getColorForState(textPaint.drawableState, colors.getDefaultColor());
        } else {
            shadowColorInt = 0;
        }
        textPaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, shadowColorInt);
    }
    public final void applyTextPaint(Context context, TextPaint textPaint, TextAppearanceFontCallback callback) {
        int fontId = this.fontId;
        // With a cached font, the synchronously loaded typeface is applied. Otherwise the fallback
        // is applied now, and the async load is handed a PaintCallback holding this paint and the
        // caller's callback.
        if ((fontId != 0 ? ResourcesCompat.getCachedFont(context, fontId) : null) != null) {
            this.applyFontStyle(context, textPaint, this.loadTypeface(context));
        } else {
            this.resolveTypeface();
            this.applyFontStyle(context, textPaint, this.typeface);
            PaintCallback paintCallback = new PaintCallback(this, context, textPaint, callback);
            this.loadTypefaceAsync(context, paintCallback);
        }
    }
    public final void applyFontStyle(Context context, TextPaint textPaint, Typeface typeface) {
        Typeface forConfiguration = TypefaceUtils.maybeCopyWithFontWeightAdjustment(context.getResources().getConfiguration(), typeface);
        if (forConfiguration != null) {
            typeface = forConfiguration;
        }

        textPaint.setTypeface(typeface);
        // Synthesize the requested style bits that the typeface itself lacks
        int missingStyle = ~typeface.getStyle();
        int style = this.textStyle;
        // Example: textStyle 3 with a typeface whose style is 1 gives 3 & ~1 = 2, so fake bold
        // stays off and the text is skewed by -0.25.
        int synthetic = style & missingStyle;
        textPaint.setFakeBoldText((synthetic & 1) != 0);
        textPaint.setTextSkewX((synthetic & 2) != 0 ? -0.25F : 0.0F);
        textPaint.setTextSize(this.textSize);
        if (this.hasLetterSpacing) {
            textPaint.setLetterSpacing(this.letterSpacing);
        }
    }
}

/*
 * Input filter that strips whitespace, surrogate characters (anything outside the Basic
 * Multilingual Plane, most emoji among them) and other-symbol characters from typed or pasted
 * text.
 */
package com.caldavik.baxi.filter;

import android.text.InputFilter;
import android.text.Spanned;

public class EditFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder builder = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (!Character.isWhitespace(c) && !Character.isSurrogate(c) && Character.getType(c) != Character.OTHER_SYMBOL) {
                builder.append(c);
            }
        }
        // Null tells the TextView to keep the source as is, which happens only when nothing was
        // removed; otherwise the filtered copy replaces it.
        return builder.length() == end - start ? null : builder.toString();
    }
}

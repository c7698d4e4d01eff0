package com.keyboard.ime.latin.core.input.engine;

import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.R;

/** The keyboard view's styled attributes, read with the KeyboardBaseView style. */
public class KeyboardStyleable {
    public static final int[] attrs = R.styleable.KeyboardBaseView;
}

/*
 * Plain holder with public mutable fields: LanguageAdapter binds imageRes as a drawable resource
 * and languageTitle as text, and never reads languageCode.
 */
package com.shared.core;

/**
 * One language of the language picker: the name shown, the code saved and the flag picture.
 */
public class LanguageItem {
    public String languageTitle;
    public String languageCode;
    public int imageRes;

    public LanguageItem(String languageTitle, String languageCode, int imageRes) {
        this.languageTitle = languageTitle;
        this.languageCode = languageCode;
        this.imageRes = imageRes;
    }
}

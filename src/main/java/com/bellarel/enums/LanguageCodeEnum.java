package com.bellarel.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * The app languages as ISO codes. The order is the language id minus one (en is id 2, the default)
 * and the order of the language spinner's entries (R.array.languages).
 */
public enum LanguageCodeEnum {
    AZ("az"),
    EN("en"),
    RU("ru");

    private String code;

    LanguageCodeEnum(String code) {
        this.code = code;
    }

    public static List<String> getLangAsList() {
        List<String> langs = new ArrayList<String>();
        for (LanguageCodeEnum languageCodeEnum : values()) {
            langs.add(languageCodeEnum.code);
        }
        return langs;
    }
}

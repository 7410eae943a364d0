/*
 * Plain holder for one language entry, with a code, a language name and a native name, stored in
 * public fields that also have getters and setters. It carries no Gson annotations, so under
 * Gson's default naming the JSON keys must equal the field names.
 */
package com.norterix.shrotvideoindia.ApiModel;

public class Language {

    public Language(String code, String language, String nativeName) {
        this.code = code;
        this.language = language;
        this.nativeName = nativeName;
    }

    public String language;

    public String getCode() {
        return code;
    }

    public String getLanguage() {
        return language;
    }

    public String getNativeName() {
        return nativeName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setNativeName(String nativeName) {
        this.nativeName = nativeName;
    }

    public String nativeName;

    public String code;

}

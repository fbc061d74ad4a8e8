/*
 * Holds the Arabic language code and the settings key for the chosen language, which
 * AppConst.IsArabicLanguage uses together.
 */
package sa.eldarel.matajer.utility.language;

public class Language {
    public static String ARABIC() {
        return "ar";
    }

    /**
     * The preference key under which the chosen language is kept.
     */
    public static String KEY() {
        return "language";
    }
}

/*
 * Opens the same settings file as MyPreferences and answers whether Arabic is the chosen language.
 */
package sa.eldarel.matajer.utility;

import android.content.Context;
import android.content.SharedPreferences;

import sa.eldarel.matajer.utility.language.Language;

public class AppConst {
    /**
     * The file MyPreferences keeps the app's settings in.
     */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(MyPreferences.PREFS, Context.MODE_PRIVATE);
    }

    public static boolean IsArabicLanguage(Context context) {
        // equals is called on the constant, so a null stored value gives false instead of
        // throwing.
        return Language.ARABIC().equals(new MyPreferences(context).getWithKey(Language.KEY()));
    }
}

/*
 * Lazily created singleton that reads SharedPreferences values by file name and mode, returning
 * fixed defaults when a key is absent. Each method reopens the named file and overwrites the
 * single sharedPrefrernces field, so that field only reflects the last call.
 */
package britenex.myClass;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPreference {
    private SharedPreferences sharedPrefrernces = null;
    private static MySharedPreference instance;

    public static MySharedPreference getInstance() {
        if (instance == null)
            instance = new MySharedPreference();
        return instance;
    }

    // 获取SharedPrefernces对应的Editor对象，用于存入值
    public SharedPreferences.Editor GetPreferenceEditor(String name, int Mode, Context context) {
        sharedPrefrernces = context.getSharedPreferences(name, Mode);
        // Values put through this editor are only stored once the caller calls commit or apply on
        // it.
        return sharedPrefrernces.edit();
    }

    // 获取SharedPrefernces 中的String类型的值
    public String GetPreferenceString(String FileName, String name, int Mode,
                                      Context context) {
        sharedPrefrernces = context.getSharedPreferences(FileName, Mode);
        return sharedPrefrernces.getString(name, "");
    }

    // 获取SharedPrefernces 中的Int类型的值
    public int GetPreferenceInt(String FileName, String name, int Mode,
                                Context context) {
        sharedPrefrernces = context.getSharedPreferences(FileName, Mode);
        // -1 stands for a missing key; VibrateHelp relies on it never equalling 1.
        return sharedPrefrernces.getInt(name, -1);
    }

    // 获取SharedPrefernces 中的Boolean类型的值
    public Boolean GetPreferenceBoolean(String FileName, String name, int Mode,
                                        Context context) {
        sharedPrefrernces = context.getSharedPreferences(FileName, Mode);
        return sharedPrefrernces.getBoolean(name, false);
    }
}

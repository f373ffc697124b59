package com.dranovo.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 *
 * класс для сохранения и хранения данных о игроке (точки, доступ..)
 *
 */

public abstract class Player {
    private static SharedPreferences pref; //хранилище

    public static final String KEY_ACCESS = "00_16761"; //доступ к играм
    public static final String KEY_POINT = "01_24679"; //точки (бонусы)
    public static final String KEY_MAX_POINT_E = "01_29229"; //максимальный результат (E)
    public static final String KEY_MAX_POINT_D = "02_23829"; //максимальный результат (D)
    public static final String KEY_MAX_POINT_M = "03_23829"; //максимальный результат (M)
    public static final String KEY_MAX_POINT_R = "04_23829"; //максимальный результат (R)

    /**
     * Starts at 1, so access has this value before load runs.
     */
    public static int access = 1;
    public static int point;
    public static int maxPointE;
    public static int maxPointD;
    public static int maxPointM;
    public static int maxPointR;


    /**
     * Must run before save, which uses the storage set here; the storage belongs to this activity
     * only.
     */
    public static void load(Activity context){
        pref = context.getPreferences(Context.MODE_PRIVATE); //устанавливает хранилище

        access = pref.getInt(KEY_ACCESS, 1); //получение данных из хранилища (если нет — значение по умолчанию)
        point = pref.getInt(KEY_POINT, 0);
        maxPointE = pref.getInt(KEY_MAX_POINT_E,0);
        maxPointD = pref.getInt(KEY_MAX_POINT_D,0);
        maxPointM = pref.getInt(KEY_MAX_POINT_M,0);
        maxPointR = pref.getInt(KEY_MAX_POINT_R,0);
    }

    /**
     * apply writes in the background and leaves the static fields unchanged; callers update them
     * separately.
     */
    public static void save(int number, String key){
        pref.edit().putInt(key ,number).apply(); //внесение данных в хранилище (number-значение, key-ключ)
    }
}

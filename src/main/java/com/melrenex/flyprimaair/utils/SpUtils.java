/*
 * Stores and reads typed values in an encrypted preferences file. Both put and get go through
 * getSharedPreferences, which builds the EncryptedSharedPreferences on first use and caches it in
 * a static field, so only the Context of the first successful call is used. If creation fails, the
 * field stays null and each later call tries again, while put drops the value and get returns
 * null.
 */
package com.melrenex.flyprimaair.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import java.io.IOException;
import java.security.GeneralSecurityException;

import timber.log.Timber;

/*
 *  类名：             SpUtils
 *  描述：             基于EncryptedSharedPreferences的本地存储工具类。
 */
public class SpUtils {
    /** SharedPreferences名称 */
    private static final String PREFERENCE_NAME = "IBM_TOM";
    /** 经过加密处理的SharedPreferences */
    private static SharedPreferences sharedPreferences;

    /*
     *  类型：         SpUtils
     *  描述：         修饰构造函数为private，不允许创建实例。
     */
    private SpUtils() {
        // no instance
    }

    /**
     * 方法名：           put
     * 描述：             保存在手机里面的相关变量。
     * @param context   上下文。
     * @param key       保存的Key。
     * @param object    保存的值。
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences sp = getSharedPreferences(context);
        if (sp == null) {
            return;
        }

        // A null value is ignored rather than removing the key, so any value already stored under
        // it stays.
        if (object == null) {
            return;
        }

        SharedPreferences.Editor editor = sp.edit();

        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else {
            // Any other type is stored as its String.valueOf text; a Double such as 1.5 is saved
            // as "1.5" and read back by the Double branch of get.
            editor.putString(key, String.valueOf(object));
        }

        // apply commits to memory at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * 方法名：           get
     * 描述：             获取保存在手机里面的相关变量。
     * @param context   上下文。
     * @param key       保存的Key。
     * @param object    默认值。
     * @return          存储的Object，可能为null，需要注意。
     */
    public static Object get(Context context, String key, Object object) {
        SharedPreferences sp = getSharedPreferences(context);
        if (sp == null) {
            return null;
        }

        // The runtime type of the default picks the getter, so callers must pass a default of the
        // same type the key was stored with; a null default or an unsupported type returns null.
        if (object instanceof String) {
            return sp.getString(key, (String) object);
        } else if (object instanceof Integer) {
            return sp.getInt(key, (Integer) object);
        } else if (object instanceof Float) {
            return sp.getFloat(key, (Float) object);
        } else if (object instanceof Long) {
            return sp.getLong(key, (Long) object);
        } else if (object instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) object);
        } else if (object instanceof Double) {
            String str = sp.getString(key, String.valueOf(object));
            // Parses the stored text, so text that is not a number makes Double.parseDouble throw
            // NumberFormatException.
            return Double.parseDouble(str);
        } else {
            return null;
        }
    }

    /**
     * 方法名：           getSharedPreferences
     * 描述：             获取加密的SharedPreferences，创建失败时返回null。
     * @param context   上下文。
     * @return          SharedPreferences。
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        if (sharedPreferences == null) {
            try {
                sharedPreferences = EncryptedSharedPreferences.create(
                        PREFERENCE_NAME,
                        MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                        context,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                );
            } catch (GeneralSecurityException | IOException e) {
                // The error is logged and swallowed, leaving the field null so the next call
                // retries creation.
                Timber.e(e);
            }
        }
        return sharedPreferences;
    }
}

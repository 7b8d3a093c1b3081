/*
 * Stores the language choice and the server edition in a private preferences file, and turns them
 * into a Locale, a server code and a localized Context. The instance is a lazily built singleton
 * made from whichever context reaches init first. getLocale is the hub that getEnvType,
 * getLanguage, applyLanguage and wrapContext all derive from, and it reduces every case to
 * Locale.US or Locale.SIMPLIFIED_CHINESE. Changing the language clears the stored edition, so the
 * two stay in step unless setEnvType is called afterwards.
 */
package com.torvenia.eric.framwork.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import com.torvenia.eric.framwork.application.FrameworkApplication;

import java.util.Locale;

/**
 * Stored app configuration: the server environment type and the chosen language, kept in their
 * own preferences file so that clearing the app's other preferences leaves them in place.
 * Language type 1 is English (en_US), 2 is simplified Chinese (zh_CN), 0 follows the system.
 * The env type is the edition that goes with the language (1 English, 2 Chinese), as
 * SettingActivity sets them together; without a stored one it follows the language.
 */
public class ConfigManager {

    private static final String PREFS_NAME = "framework_config";
    private static final String KEY_ENV_TYPE = "env_type";
    private static final String KEY_LANGUAGE_TYPE = "language_type";

    public static final int LANGUAGE_SYSTEM = 0;
    public static final int LANGUAGE_ENGLISH = 1;
    public static final int LANGUAGE_CHINESE = 2;

    /**
     * volatile, so a thread that sees a non-null instance in the unlocked check of init also sees
     * its prefs field fully set.
     */
    private static volatile ConfigManager instance;

    private final SharedPreferences prefs;

    private ConfigManager(Context context) {
        // Takes the application context, so the singleton never holds on to an activity even when
        // init is handed one.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Creates the instance from the framework application's context; FrameworkApplication.onCreate must have run. */
    public static void init() {
        init(FrameworkApplication.getContext());
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager(context);
                }
            }
        }
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            init();
        }
        return instance;
    }

    public int getEnvType() {
        // Without a stored value the edition follows getLocale. A Chinese choice gives 2, and so
        // does system language "zh" (e.g. zh_TW) under LANGUAGE_SYSTEM; anything else gives 1.
        // getLocale does not read its context, so null is passed here.
        return prefs.getInt(KEY_ENV_TYPE, Locale.SIMPLIFIED_CHINESE.equals(getLocale(null)) ? 2 : 1);
    }

    public void setEnvType(int envType) {
        // commit writes synchronously, so the value is on disk when this returns.
        prefs.edit().putInt(KEY_ENV_TYPE, envType).commit();
    }

    public int getLanguageType() {
        return prefs.getInt(KEY_LANGUAGE_TYPE, LANGUAGE_SYSTEM);
    }

    /** A chosen language takes its edition with it. */
    public void setLanguageType(int languageType) {
        // Example: the edition is stored as 1, setLanguageType(LANGUAGE_CHINESE) removes it, and
        // getEnvType then returns 2.
        prefs.edit().putInt(KEY_LANGUAGE_TYPE, languageType).remove(KEY_ENV_TYPE).commit();
    }

    /** The language code sent to the servers ("en_US" or "zh_CN"); without a stored choice, the system's. */
    public String getLanguage(Context context) {
        return localeCode(getLocale(context));
    }

    public Locale getLocale(Context context) {
        // Any stored value other than 1 or 2 falls to the system branch.
        switch (getLanguageType()) {
            case LANGUAGE_ENGLISH:
                return Locale.US;
            case LANGUAGE_CHINESE:
                return Locale.SIMPLIFIED_CHINESE;
            default:
                Locale system = systemLocale();
                // Every Chinese system locale maps to simplified Chinese and every other language
                // to US English; e.g. de_DE gives Locale.US.
                return "zh".equals(system.getLanguage()) ? Locale.SIMPLIFIED_CHINESE : Locale.US;
        }
    }

    /** Puts the chosen locale into the application's resources and as the default locale. */
    public void applyLanguage() {
        Context context = FrameworkApplication.getContext();
        Locale locale = getLocale(context);
        // Runs even when the context is null, so at least formatting through the default locale
        // follows the choice.
        Locale.setDefault(locale);
        if (context != null) {
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    /** A context whose resources use the chosen locale; for Activity.attachBaseContext. */
    public static Context wrapContext(Context base) {
        if (base == null) {
            return null;
        }
        if (instance == null) {
            init(base);
        }
        Locale locale = instance.getLocale(base);
        // Works on a copy, so the base context's own configuration is left unchanged.
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
        return base.createConfigurationContext(configuration);
    }

    /**
     * Reads the device configuration from the system resources rather than the app's, which
     * applyLanguage overwrites with the chosen locale.
     */
    private static Locale systemLocale() {
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }

    private static String localeCode(Locale locale) {
        return Locale.SIMPLIFIED_CHINESE.equals(locale) ? "zh_CN" : "en_US";
    }
}

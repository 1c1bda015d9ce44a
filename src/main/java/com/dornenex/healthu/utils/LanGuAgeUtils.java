/*
 * Switches the app's display language by mapping a short code to a Locale and applying it to the
 * context's Resources configuration.
 */
package com.dornenex.healthu.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Locale;

public class LanGuAgeUtils {


    public static void setLanguAge(String language,Context context){
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();//获得设置对象
        DisplayMetrics metrics = resources.getDisplayMetrics(); //获得屏幕参数：主要是分辨率，像素等。
        // A null code throws NullPointerException from the string switch. Any unlisted code,
        // including upper-case forms like "ZH", falls back to English.
        switch (language){
            case "zh":
                // Chinese, French and Japanese use constants that also carry a country; the other
                // languages set only a language.
                configuration.locale= Locale.CHINA;
                break;
            case "en":
                configuration.locale=Locale.ENGLISH;
                break;
            case "fr":
                configuration.locale=Locale.FRANCE;
                break;
            case "de":
                configuration.locale=new Locale("de");
                break;
            case "it":
                // Locale lower-cases the language, so "IT" gives the same locale as "it".
                configuration.locale=new Locale("IT");
                break;
            case "es":
                configuration.locale=new Locale("ES");
                break;
            case "ru":
                configuration.locale=new Locale("RU");
                break;
            case "ja":
                configuration.locale=Locale.JAPAN;
                break;
            case "pt":
                configuration.locale=new Locale("PT");
                break;
            case "ko":
                configuration.locale=new Locale("KO");
                break;

            default:
                configuration.locale=Locale.ENGLISH;
                break;
        }
        // Resources read through this context afterwards use the new locale.
        resources.updateConfiguration(configuration,
                metrics);//执行语言配置更新
    }
}

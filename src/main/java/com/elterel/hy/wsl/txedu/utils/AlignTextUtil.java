/*
 * Pads two-character labels so they line up with three-character ones: formatStr inserts
 * full-width spaces and records the length in n, and formatText shrinks and hides those spaces by
 * a factor computed from n.
 */
package com.elterel.hy.wsl.txedu.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

/**
 * 两端对齐&对齐
 */

public class AlignTextUtil {

    private static int n = 0;
    private static double multiple=0;
    private static final int maxLength = 3;

    public static String formatStr(String str) {
        if ((n =str.length()) < maxLength) {
            StringBuilder sb =new StringBuilder(str);
            // For "AB" (n = 2) this inserts two U+3000 spaces at index 1, giving four characters;
            // a single character gets none.
            for (int i =n-1; i >0;i --) {
                sb.insert(i, "\u3000\u3000");
            }
            str = sb.toString();
        }
        return str;
    }

    private static SpannableString spannableString;

    public static SpannableString formatText(String str) {
        if(!TextUtils.isEmpty(str)) {
            String fillStr=formatStr(str);
            if (fillStr .length()>= maxLength) {
                SpannableString spannableString = new SpannableString(fillStr);
                //（最大汉字数(3) - 汉字数） / （汉字数 - 1）/ 2
                multiple = (double) (maxLength - n) / (n - 1) / 2;
                for (int i = 1; n < maxLength && i < str.length(); i += maxLength) {
                    spannableString.setSpan(new RelativeSizeSpan((float) multiple), i, i + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), i, i + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                return spannableString;
            }
        }
        // Null, empty or one-character input returns null.
        return null;
    }
}

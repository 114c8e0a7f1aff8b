package com.elterel.hy.wsl.txedu.utils;

/**
 * Share texts: the server hands back what was sent escaped for the XML bodies ("&lt;", "&amp;"...);
 * the share targets get it as plain text.
 */
public class TextFormatter {

    /**
     * null gives "". "&amp;" is turned back last, so "&amp;lt;" stays "&lt;" as typed.
     */
    public static String format(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&amp;", "&").trim();
    }
}

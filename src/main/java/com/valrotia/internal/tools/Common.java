/*
 * Small helpers that give the runtime class of a list's first element and the file name part of a
 * URL.
 */
package com.valrotia.internal.tools;

import java.util.List;

public class Common {
    public static Class listSubType(List list){
        if(list.size() > 0) return list.get(0).getClass();
        return null;
    }

    /**
     * Copies the characters after the last slash up to the last dot, so "a/b/file.png" gives
     * "file"; without a dot the result is empty.
     */
    public static String getUrlLastPath(String url){
        String s = "";
        for (int i = (url.lastIndexOf("/") + 1); i < url.lastIndexOf("."); i++) {
            s += url.charAt(i);
        }
        return s;
    }
}

/*
 * Persists a small list of integers for each key in Remember storage as a comma-separated string,
 * exposed as a HashMap from position to value. getMap parses the stored string, or seeds and saves
 * defaults when the string is empty. saveMap writes the values back in key order 0 to size-1.
 * savePosition combines the two to change one entry.
 */
package com.ellafen.todayperiphery.utils;

import android.util.Log;

import com.tumblr.remember.Remember;

import java.util.HashMap;

public class VipUtils {

    public static HashMap<Integer,Integer> getMap(String type) {
        HashMap<Integer, Integer> map = new HashMap<>();
        String s = Remember.getString(type, "");
        showLog("获取到的数据",s);
        if (s == null) {
            s = "";
        }
        if (!s.equals("")) {
            String[] chars = s.split(",");
            for (int i = 0; i < chars.length; i++) {
                // Each token must be an integer, so "1,2,3" becomes {0=1, 1=2, 2=3}, and a
                // non-numeric token throws NumberFormatException.
                map.put(i, Integer.parseInt("" + chars[i]));
            }
        } else {

            // The defaults are {0=1, 1=2} for "isuservipopen" and {0=1, 1=2, 2=3} for any other
            // key.
            if (type.equals("isuservipopen")) {
                map.put(0, 1);
                map.put(1, 2);
            } else {
                map.put(0, 1);
                map.put(1, 2);
                map.put(2, 3);


            }

            // Saving the defaults means the next call parses them from storage instead of seeding
            // them again.
            saveMap(map, type);
        }

        return map;
    }

    public static void saveMap(HashMap<Integer, Integer> map, String type) {
        StringBuffer buffer = new StringBuffer();
        // Expects keys to run 0 to size-1 with no gaps, since those are the only keys read.
        for (int i = 0; i < map.size(); i++) {
            Integer integer = map.get(i);
            buffer.append(integer + ",");
        }
        // drop the trailing comma; an empty map is stored as ""
        String substring = buffer.length() == 0 ? "" : buffer.substring(0, buffer.length() - 1);
        if (substring == null) {
            substring = "";
        }
        Remember.putString(type, substring);
    }

    /**
     * position should be an existing index or the next free one, because saveMap writes only keys
     * 0 to size-1.
     */
    public static void savePosition(Integer position, Integer s, String type) {
        HashMap<Integer, Integer> map = VipUtils.getMap(type);
        map.put(position, s);
        VipUtils.saveMap(map, type);
    }
    private static void showLog(String type,String s){
        Log.e("11111111111111"+type,s);
    }

}

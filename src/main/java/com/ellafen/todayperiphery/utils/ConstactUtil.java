package com.ellafen.todayperiphery.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class ConstactUtil {
    /**
     * True when at least one contact row exists. All columns are queried, sorted by display name,
     * and the cursor is closed on both branches.
     */
    public static boolean hasContacts(Context contexts) {
        Cursor cursor = contexts.getContentResolver().query(
                ContactsContract.Contacts.CONTENT_URI,
                null, null, null,
                ContactsContract.Contacts.DISPLAY_NAME +" COLLATE LOCALIZED ASC");

        Log.i("slack",cursor.moveToFirst()+" "+cursor.getColumnCount()+" "+cursor.getCount());
        if(cursor.moveToFirst()){
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    /**
     * Name to phone number of every phone contact, e.g. {"张三": "13800000000"}. Runs a query, so
     * callers call it off the main thread.
     */
    public static Map<String, String> getAllContacts(Context context) {
        Map<String, String> records = new LinkedHashMap<>();
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
        if (cursor == null) return records;
        while (cursor.moveToNext()) {
            String name = cursor.getString(0);
            String phone = cursor.getString(1);
            if (name != null && phone != null) records.put(name, phone.replace(" ", "").replace("-", ""));
        }
        cursor.close();
        return records;
    }
}

package com.ellafen.todayperiphery.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Log;

public class ConstactUtils {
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
}

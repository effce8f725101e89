package com.almerel.pakistan.callrecorder.data;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * A phone number whose recordings are shown, with its name where the phone's contacts know it.
 */
public class Contact {
    private final String number;
    private final String name;

    public Contact(String number, String name) {
        this.number = number;
        this.name = name;
    }

    /**
     * Looks the number up in the phone's contacts. The name stays null when the number is not
     * there or READ_CONTACTS is not granted.
     */
    public static Contact lookup(Context context, String number) {
        String name = null;
        if (number != null && !number.isEmpty()) {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(number));
            try (Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
            } catch (SecurityException e) {
                // no permission to read contacts: the number alone is shown
            }
        }
        return new Contact(number, name);
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }
}

/*
 * Sets an ImageView's picture from a field holding a resource id, Uri, Bitmap or Drawable; on
 * accepts any ImageView whatever the field type.
 */
package com.jalbevik.binder.src.injectors;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.jalbevik.binder.src.ViewBinder;

import java.lang.reflect.Field;

public class ImageInjector implements ViewBinder.Injector {

    @Override
    public void inject(View view, Field field, Object value) {

        ImageView imageView = (ImageView) view;

        // The test is reversed, so it holds only for a field of type int itself, since neither
        // Integer nor Object is assignable from int, and the value then unboxes to a resource id.
        if (field.getType().isAssignableFrom(int.class)) {
            int id = (int)value;
            imageView.setImageResource(id);
        } else if (Uri.class.isAssignableFrom(field.getType())) {
            Uri uri = (Uri) value;
            imageView.setImageURI(uri);
        } else if (Bitmap.class.isAssignableFrom(field.getType())) {
            Bitmap bitmap = (Bitmap) value;
            imageView.setImageBitmap(bitmap);
        } else if (Drawable.class.isAssignableFrom(field.getType())) {
            Drawable drawable = (Drawable) value;
            imageView.setImageDrawable(drawable);
        }
    }

    @Override
    public boolean on(View view, Field field, Object value) {
        return view instanceof ImageView;
    }
}

/*
 * A drawer row showing a title with an optional end icon, given either as a drawable or as a
 * resource id that is resolved lazily and cached on the first getView. Setters chain by returning
 * the same item.
 */
package com.jalbevik.design.managed.src.enhancers.drawer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.jalbevik.R;
import com.valrotia.collection.src.ArrayList;

public class TextViewDrawerItem implements DrawerItem {

    private String title;
    private Drawable drawable;
    /**
     * Zero means no resource. A drawable set directly takes precedence over it until
     * setDrawableRes is called again.
     */
    private int drawableRes;

    public TextViewDrawerItem(String title, Drawable drawable) {
        this.title = title;
        this.drawable = drawable;
    }

    public TextViewDrawerItem(String title, int drawableRes) {
        this.title = title;
        this.drawableRes = drawableRes;
    }

    public static ArrayList<DrawerItem> from(String... items) {
        ArrayList<DrawerItem> list = new ArrayList<>(items.length);
        for(String item : items) {
            // Resource id 0 means no icon, so rows built from plain strings show text only.
            list.add(new TextViewDrawerItem(item, 0));
        }
        return list;
    }

    @Override
    public View getView(Context context) {
        // Resolves the resource only when no drawable is held yet; the result is stored in
        // drawable, so later calls reuse it.
        if(drawableRes != 0 && drawable == null) drawable = AppCompatResources.getDrawable(context, drawableRes);
        // Inflated without a parent, so the list supplies layout parameters when it attaches the
        // row.
        TextView textView = (TextView) View.inflate(context,
                R.layout.alib_simple_text_view,
                null);

        textView.setText(title);
        // The icon goes in the right-hand slot at its intrinsic size; a null drawable shows no
        // icon.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        return textView;
    }

    public String getTitle() {
        return title;
    }

    public TextViewDrawerItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public TextViewDrawerItem setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    public TextViewDrawerItem setDrawableRes(int drawableRes) {
        this.drawableRes = drawableRes;
        // Drops the drawable resolved from the previous id, so getView loads the new one.
        this.drawable = null;
        return this;
    }
}

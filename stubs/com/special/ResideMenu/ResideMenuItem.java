/*
 * Stand-in for an item of the ResideMenu side-menu library, which no registry here serves: a row
 * with an icon and a title that takes a click listener, or an empty spacer.
 */
package com.special.ResideMenu;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ResideMenuItem extends LinearLayout {

    /** An empty row, as a gap between items. */
    public ResideMenuItem(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(dp(24), dp(12), dp(24), dp(12));
    }

    public ResideMenuItem(Context context, int icon, String title) {
        this(context);
        ImageView iconView = new ImageView(context);
        iconView.setImageResource(icon);
        addView(iconView, new LayoutParams(dp(32), dp(32)));
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(18);
        titleView.setPadding(dp(12), 0, 0, 0);
        addView(titleView);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}

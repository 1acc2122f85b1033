/*
 * Stand-in for the ResideMenu side-menu library, which no registry here serves. A small working
 * side menu: attached to an activity it lies over the window, hidden. Opening it shows the items
 * of one side in a column and shrinks the window's content to the scale value towards the other
 * side; closing it, or a tap beside the column, restores the content. It has no swipe gestures.
 */
package com.special.ResideMenu;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class ResideMenu extends FrameLayout {

    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;

    public interface OnMenuListener {
        void openMenu();

        void closeMenu();
    }

    private final LinearLayout leftMenu;
    private final LinearLayout rightMenu;
    private View content;
    private float scaleValue = 0.5f;
    private OnMenuListener menuListener;

    public ResideMenu(Context context) {
        super(context);
        leftMenu = addColumn(Gravity.LEFT);
        rightMenu = addColumn(Gravity.RIGHT);
        setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
    }

    private LinearLayout addColumn(int gravity) {
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_VERTICAL);
        addView(column, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return column;
    }

    /** The background of the item columns. */
    public void setBackground(int drawableRes) {
        leftMenu.setBackgroundResource(drawableRes);
        rightMenu.setBackgroundResource(drawableRes);
    }

    /** Lays the menu over the activity's window; the content it shrinks is what was there. */
    public void attachToActivity(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        content = decor.getChildAt(0);
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenuListener(OnMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    /** The scale of the content while the menu is open, between 0 and 1. */
    public void setScaleValue(float scaleValue) {
        this.scaleValue = scaleValue;
    }

    public void addMenuItem(ResideMenuItem item, int direction) {
        (direction == DIRECTION_LEFT ? leftMenu : rightMenu).addView(item);
    }

    /** This stand-in opens only through openMenu, so every swipe direction is already off. */
    public void setSwipeDirectionDisable(int direction) {
    }

    public void openMenu(int direction) {
        leftMenu.setVisibility(direction == DIRECTION_LEFT ? VISIBLE : GONE);
        rightMenu.setVisibility(direction == DIRECTION_RIGHT ? VISIBLE : GONE);
        content.setPivotX(direction == DIRECTION_LEFT ? content.getWidth() : 0);
        content.setPivotY(content.getHeight() / 2f);
        content.setScaleX(scaleValue);
        content.setScaleY(scaleValue);
        setVisibility(VISIBLE);
        if (menuListener != null) {
            menuListener.openMenu();
        }
    }

    public void closeMenu() {
        content.setScaleX(1f);
        content.setScaleY(1f);
        setVisibility(GONE);
        if (menuListener != null) {
            menuListener.closeMenu();
        }
    }
}

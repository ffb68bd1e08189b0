// Stand-in for Material's TabLayout: a row of clickable tab views on a platform LinearLayout,
// one per TabItem child of the layout. Obfuscated names as the app uses them: M listeners,
// f(int) tab at index, h(Tab) select.
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class TabLayout extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);
        void onTabUnselected(Tab tab);
        void onTabReselected(Tab tab);
    }

    public static final class Tab {
        public final int position;
        public final TextView view;

        public Tab(int position, TextView view) {
            this.position = position;
            this.view = view;
        }
    }

    public final ArrayList M = new ArrayList();
    public final ArrayList tabs = new ArrayList();
    public Tab selected;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    // Children's layout params are ignored, as TabItems carry none.
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return generateDefaultLayoutParams();
    }

    // A TabItem from the layout becomes a tab; the first one starts selected (no listener hears it).
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof TabItem) {
            TextView view = new TextView(getContext());
            view.setText(((TabItem) child).text);
            view.setGravity(Gravity.CENTER);
            view.setAlpha(0.6f);
            Tab tab = new Tab(tabs.size(), view);
            view.setOnClickListener(v -> h(tab));
            tabs.add(tab);
            if (selected == null) {
                selected = tab;
                view.setSelected(true);
                view.setAlpha(1f);
            }
            super.addView(view, -1, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            return;
        }
        super.addView(child, index, params);
    }

    public final Tab f(int index) {
        return (Tab) tabs.get(index);
    }

    public final int getSelectedTabPosition() {
        return selected == null ? -1 : selected.position;
    }

    public final void h(Tab tab) {
        ArrayList listeners = new ArrayList(M);
        if (tab == selected) {
            for (Object l : listeners) ((OnTabSelectedListener) l).onTabReselected(tab);
            return;
        }
        Tab old = selected;
        if (old != null) {
            old.view.setSelected(false);
            old.view.setAlpha(0.6f);
            for (Object l : listeners) ((OnTabSelectedListener) l).onTabUnselected(old);
        }
        selected = tab;
        tab.view.setSelected(true);
        tab.view.setAlpha(1f);
        for (Object l : listeners) ((OnTabSelectedListener) l).onTabSelected(tab);
    }
}

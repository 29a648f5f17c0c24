// Stands in for the SegmentedButtonGroup view of com.addisonelliott:segmentedbutton (not served).
// A horizontal row of child views: tapping a child selects its position, which is reported to the
// listener; setPosition selects one from code.
package com.addisonelliott.segmentedbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class SegmentedButtonGroup extends LinearLayout {

    public interface OnPositionChangedListener {
        void onPositionChanged(int position);
    }

    private OnPositionChangedListener listener;
    private int position;

    public SegmentedButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        final int index = indexOfChild(child);
        child.setOnClickListener(v -> setPosition(index, true));
        child.setSelected(index == position);
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        this.listener = listener;
    }

    public int getPosition() {
        return position;
    }

    /** Selects the child at position; animate is accepted for the callers' form, there is no animation. */
    public void setPosition(int position, boolean animate) {
        this.position = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        if (listener != null) {
            listener.onPositionChanged(position);
        }
    }
}

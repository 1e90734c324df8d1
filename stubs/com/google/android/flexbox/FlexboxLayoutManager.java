// Stand-in for Google's FlexboxLayoutManager: places the RecyclerView's items in rows that wrap, with the justify and align settings of the setters.
package com.google.android.flexbox;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings, with the values the app passes: flex direction (0 row), flex wrap (1 wrap) and align
 * items (4 stretch), which are the only ones laid out, and justify content (2 center, 4 space
 * around; any other value starts each line at the left).
 */
public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    private int justifyContent = 0;

    public FlexboxLayoutManager(Context context) {
    }

    /**
     * Ignored: lines always wrap here, while the real setter stores the value and with 0 keeps
     * every item on one line.
     */
    public void setFlexWrap(int flexWrap) {
    }

    /**
     * Ignored: every item is stretched to its line's height whatever the value, unlike the real
     * manager.
     */
    public void setAlignItems(int alignItems) {
    }

    /**
     * Ignored: items always run left to right in rows; in the real manager 1 to 3 give reversed
     * rows or columns.
     */
    public void setFlexDirection(int flexDirection) {
    }

    public void setJustifyContent(int justifyContent) {
        this.justifyContent = justifyContent;
    }

    @Override
    protected ViewGroup createContainer(Context context) {
        return new FlowLayout(context);
    }

    @Override
    protected void addItemView(ViewGroup container, View itemView, Rect offsets) {
        // Plain margin params, so the real manager's per-item flexGrow, flexShrink, alignSelf and
        // flexBasisPercent cannot be set here.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(offsets.left, offsets.top, offsets.right, offsets.bottom);
        container.addView(itemView, lp);
    }

    /** Lays its children out left to right, starting a new line when the next one does not fit. */
    private class FlowLayout extends ViewGroup {

        /** Per line: index of its first child, of the child after its last, its height, its width. */
        private final List<int[]> lines = new ArrayList<>();

        FlowLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthSpec, int heightSpec) {
            int padH = getPaddingLeft() + getPaddingRight();
            int maxWidth = MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED
                    ? Integer.MAX_VALUE : MeasureSpec.getSize(widthSpec) - padH;
            lines.clear();
            int[] line = null;
            int widest = 0;
            int total = 0;
            for (int index = 0; index < getChildCount(); index++) {
                View child = getChildAt(index);
                if (child.getVisibility() == GONE) continue;
                measureChildWithMargins(child, widthSpec, 0,
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int width = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                int height = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                if (line == null || (line[3] > 0 && line[3] + width > maxWidth)) {
                    if (line != null) total += line[2];
                    line = new int[]{index, index, 0, 0};
                    lines.add(line);
                }
                line[1] = index + 1;
                line[2] = Math.max(line[2], height);
                line[3] += width;
                widest = Math.max(widest, line[3]);
            }
            if (line != null) total += line[2];
            stretch();
            setMeasuredDimension(
                    resolveSize(widest + padH, widthSpec),
                    resolveSize(total + getPaddingTop() + getPaddingBottom(), heightSpec));
        }

        /** Every child gets the height of its line. */
        private void stretch() {
            for (int[] line : lines) {
                for (int index = line[0]; index < line[1]; index++) {
                    View child = getChildAt(index);
                    if (child.getVisibility() == GONE) continue;
                    MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                    int height = line[2] - lp.topMargin - lp.bottomMargin;
                    if (child.getMeasuredHeight() != height) {
                        child.measure(
                                MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                    }
                }
            }
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            int innerWidth = right - left - getPaddingLeft() - getPaddingRight();
            int y = getPaddingTop();
            for (int[] line : lines) {
                int count = 0;
                for (int index = line[0]; index < line[1]; index++) {
                    if (getChildAt(index).getVisibility() != GONE) count++;
                }
                int free = Math.max(0, innerWidth - line[3]);
                float x = getPaddingLeft();
                float gap = 0;
                switch (justifyContent) {
                    case 2: x += free / 2f; break;
                    case 4: gap = free / (float) count; x += gap / 2; break;
                    default: break;
                }
                for (int index = line[0]; index < line[1]; index++) {
                    View child = getChildAt(index);
                    if (child.getVisibility() == GONE) continue;
                    MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                    int width = child.getMeasuredWidth();
                    int height = child.getMeasuredHeight();
                    int childTop = y + lp.topMargin;
                    int childLeft = Math.round(x) + lp.leftMargin;
                    child.layout(childLeft, childTop, childLeft + width, childTop + height);
                    x += width + lp.leftMargin + lp.rightMargin + gap;
                }
                y += line[2];
            }
        }

        @Override
        protected boolean checkLayoutParams(LayoutParams p) {
            return p instanceof MarginLayoutParams;
        }

        @Override
        protected LayoutParams generateDefaultLayoutParams() {
            return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }

        @Override
        protected LayoutParams generateLayoutParams(LayoutParams p) {
            return new MarginLayoutParams(p);
        }

        @Override
        public LayoutParams generateLayoutParams(android.util.AttributeSet attrs) {
            return new MarginLayoutParams(getContext(), attrs);
        }
    }
}

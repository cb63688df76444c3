/*
 * Draws the letters in equal-height cells, top to bottom, and maps a touch's Y to the same cells,
 * so drawing and touch handling both depend on mLetters and the view height. The listener hears a
 * letter only when the finger enters a new cell. Lifting or cancelling clears touchedIndex, so the
 * next press reports its letter again, even if it is the same one.
 */
package com.drabelia.countrypicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical A-Z index beside the country list. Touching or dragging over it reports the letter
 * under the finger to the listener each time it changes.
 */
public class SideBar extends View {

    /** Called with the letter under the finger. */
    public interface OnLetterChangeListener {
        void onLetterChanged(String letter);
    }

    public final List<String> mLetters = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangeListener listener;
    /**
     * -1 means no finger is down; it is never a valid cell.
     */
    private int touchedIndex = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (char c = 'A'; c <= 'Z'; c++) {
            mLetters.add(String.valueOf(c));
        }
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** Inserts letter at index (the current size appends it). */
    public void addLetter(String letter, int index) {
        // The index must be from 0 to the size; any other value makes the list throw
        // IndexOutOfBoundsException.
        mLetters.add(index, letter);
        invalidate();
    }

    public void setOnLetterChangeListener(OnLetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLetters.isEmpty()) {
            return;
        }
        // With height 520 and 26 letters, each cell is 20 px and letter i's baseline is at 20i +
        // 15.
        float cell = (float) getHeight() / mLetters.size();
        for (int i = 0; i < mLetters.size(); i++) {
            canvas.drawText(mLetters.get(i), getWidth() / 2f, cell * i + cell * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Guards the division by the height below and the list lookup.
        if (mLetters.isEmpty() || getHeight() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // With y = 105, height 520 and 26 letters, 105 / 520 * 26 = 5.25, which truncates
                // to 5, the letter "F".
                int index = (int) (event.getY() / getHeight() * mLetters.size());
                // Dragging above or below the view gives an out-of-range index, so it is clamped
                // to the first or last letter.
                index = Math.max(0, Math.min(mLetters.size() - 1, index));
                if (index != touchedIndex) {
                    touchedIndex = index;
                    if (listener != null) {
                        listener.onLetterChanged(mLetters.get(index));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}

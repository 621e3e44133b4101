/*
 * Stand-in for SplitEditText (com.king.view.splitedittext, not served): a number field drawn as a
 * row of boxes, one digit each (six unless android:maxLength says otherwise); every change is
 * reported to the listener, and filling the last box reports the whole text as complete.
 */
package com.king.view.splitedittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class SplitEditText extends EditText {

    public interface OnTextInputListener {
        void onTextInputChanged(String text, int length);

        void onTextInputCompleted(String text);
    }

    private int maxLength = 6;
    private OnTextInputListener onTextInputListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SplitEditText(Context context) {
        this(context, null);
    }

    public SplitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            maxLength = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", maxLength);
        }
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setCursorVisible(false);
        setBackgroundColor(Color.TRANSPARENT);
        setTextColor(Color.TRANSPARENT);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                invalidate();
                if (onTextInputListener != null) {
                    String text = s.toString();
                    onTextInputListener.onTextInputChanged(text, text.length());
                    if (text.length() == maxLength) {
                        onTextInputListener.onTextInputCompleted(text);
                    }
                }
            }
        });
    }

    public void setOnTextInputListener(OnTextInputListener listener) {
        this.onTextInputListener = listener;
    }

    /** One box per digit, the typed digit in its middle. */
    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float space = 8 * density;
        float boxWidth = (getWidth() - space * (maxLength - 1)) / maxLength;
        float boxHeight = getHeight();
        String text = getText() == null ? "" : getText().toString();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(20 * density);
        for (int i = 0; i < maxLength; i++) {
            float left = i * (boxWidth + space);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(density);
            // Box colours, spacing and text size are fixed here; the library's own styling
            // attributes for the boxes are not read.
            paint.setColor(i == text.length() ? Color.rgb(0xe6, 0x00, 0x12) : Color.GRAY);
            canvas.drawRect(left + density, density, left + boxWidth - density, boxHeight - density, paint);
            if (i < text.length()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.BLACK);
                float y = boxHeight / 2 - (paint.descent() + paint.ascent()) / 2;
                canvas.drawText(text.substring(i, i + 1), left + boxWidth / 2, y, paint);
            }
        }
    }
}

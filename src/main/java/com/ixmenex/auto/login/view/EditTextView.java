/*
 * Draws a single-line editable text view as six equal outline boxes with gaps between them, with
 * each typed character centered in its own box. The constructor caps the text at six characters
 * with a length filter and converts the gap from dp to pixels. onDraw then uses both values to lay
 * out the boxes. The overrides of getDefaultEditable, getDefaultMovementMethod, getText and
 * setText keep the text in an Editable buffer with a cursor, so the view takes typing like an edit
 * field.
 */
package com.ixmenex.auto.login.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.ArrowKeyMovementMethod;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 *  自定义分格输入框
 */
public class EditTextView extends AppCompatTextView implements TextWatcher {

    // 输入框个数
    private final int INPUT_BOX_NUM = 6;
    // 输入框间隙
    private int mBoxSpace = 10;

    public EditTextView(Context context) {
        this(context, null);
    }

    public EditTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);

        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setMaxLines(1);

        // 设置文本框最大长度为N
        InputFilter[] inputFilters = new InputFilter[1];
        // The filter limits the text to INPUT_BOX_NUM characters, including text passed to
        // setText, so every character onDraw finds has a box.
        inputFilters[0] = new InputFilter.LengthFilter(INPUT_BOX_NUM);

        this.setFilters(inputFilters);

        // Strategy 0 is the platform's simple line-break strategy; setBreakStrategy exists only
        // from Android M, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.setBreakStrategy(0);
        }

        // 输入框间隙
        mBoxSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mBoxSpace, context.getResources().getDisplayMetrics());

        // 监听文本框内容变化
        addTextChangedListener(this);
    }

    /**
     *  画出各输入框的外边框及其中的文字
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the normal text rendering is replaced entirely by the
        // boxes and the characters drawn here.
        TextPaint paint = getPaint();
        // 用于计算框大小
        int strokeWidth = (int) paint.getStrokeWidth();
        int width = getWidth();
        // Integer division drops any remainder: for example, a width of 600, stroke 0 and a 20px
        // gap give (600 - 0 - 20*5) / 6 = 83, leaving 2px unused at the right.
        int boxWidth = (width - strokeWidth * 2 - mBoxSpace * (INPUT_BOX_NUM - 1)) / INPUT_BOX_NUM;
        int boxHeight = getHeight() - strokeWidth * 2;

        // 保存当前画笔状态
        Paint.Style style = paint.getStyle();
        Paint.Align textAlign = paint.getTextAlign();

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.STROKE);
        paint.setTextAlign(Paint.Align.CENTER);

        String chars = getText().toString();

        for (int i = 0; i < INPUT_BOX_NUM; i++) {
            // Box i starts at i * (boxWidth + gap); with boxWidth 83 and gap 20, box 1 spans 103
            // to 186.
            RectF rectF = new RectF(i * (boxWidth + mBoxSpace),
                    0, // 顶点
                    i * (mBoxSpace + boxWidth) + boxWidth,
                    boxHeight); // 外框
            Paint.FontMetrics fm = paint.getFontMetrics();
            // 测量文字高度
            float textTop = fm.top;
            float textBottom = fm.bottom;
            // top is negative and bottom positive, so centerY - (top + bottom) / 2 centers the
            // glyph's extent vertically; for example, centerY 50, top -30 and bottom 8 give 50 +
            // 15 - 4 = 61.
            int baseline = (int) (rectF.centerY() - textTop / 2 - textBottom / 2); // 基线，上半部分为负数

            canvas.drawRoundRect(rectF, 0, 0, paint);
            // Boxes past the text length stay empty, so empty text draws six blank boxes.
            if (chars.length() > i) {
                float textCenterX = rectF.centerX();
                float textCenterY = baseline;
                StringBuilder sb = new StringBuilder();
                sb.append(chars.charAt(i));
                canvas.drawText(sb.toString(), textCenterX, textCenterY, paint);
            }
        }

        // 恢复画笔
        paint.setStyle(style);
        // Restoring the style and alignment leaves the shared TextPaint as it was for other users
        // of this view's paint.
        paint.setTextAlign(textAlign);

    }

    @Override
    protected boolean getDefaultEditable() {
        return true;
    }

    @Override
    protected MovementMethod getDefaultMovementMethod() {
        return ArrowKeyMovementMethod.getInstance();
    }

    @Override
    public Editable getText() {
        // The cast holds because setText below always stores an editable buffer.
        return (Editable) super.getText();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The requested type is ignored and EDITABLE is forced, which keeps the text typable and
        // the cast in getText valid.
        super.setText(text, BufferType.EDITABLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean getFreezesText() {
        // Returning true saves the entered characters with the view's instance state and restores
        // them.
        return true;
    }

}

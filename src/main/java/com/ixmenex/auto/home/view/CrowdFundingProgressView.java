/*
 * Draws a horizontal progress bar made of a gradient-filled part, a grey remainder and a
 * percentage label. The constructor reads colors and text size from the FundingProgressView
 * styleable attributes. setProgressValue and setColors change the state that onDraw reads, and
 * onMeasure sets the view's size from the measure specs. Each onDraw reuses one Paint, first in
 * stroke mode for the two line segments and then, after a reset, for the text.
 */
package com.ixmenex.auto.home.view;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.ixmenex.auto.R;
import com.ixmenex.auto.constants.Constant;

public class CrowdFundingProgressView extends View {
    /**
     * Gradient colors from left to right. onDraw copies this array on every draw, and
     * LinearGradient needs at least two entries.
     */
    private int[] mColors = {0xffff0000, 0xffff00ff};
    private int backgroundColor = 0xff888888;
    private int textColor = 0xff888888;
    /**
     * Text size in dp. onDraw multiplies it by Constant.density for the paint, and also uses the
     * raw number in the vertical offsets of the line and the label.
     */
    private int textSize = 14;
    private Paint mPaint;
    private int progressValue = 0;

    public CrowdFundingProgressView(Context context) {
        this(context, null);
    }

    public CrowdFundingProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CrowdFundingProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Theme theme = context.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.FundingProgressView, defStyle, 0);
        int n = typedArray.getIndexCount();
        for (int i = 0; i < n; i++) {
            int index = typedArray.getIndex(i);
            // Indexes are positions within the FundingProgressView styleable array. Each known
            // position sets one field, and attributes that are not given keep the field defaults
            // above.
            switch (index) {
                case 1:
                    mColors[1] = typedArray.getColor(index, 0xffff00ff);
                    break;
                case 2:
                    mColors[0] = typedArray.getColor(index, 0xffff0000);
                    break;
                case 0:
                    backgroundColor = typedArray.getColor(index, 0xff888888);
                    break;
                case 3:
                    textColor = typedArray.getColor(index, 0xff888888);
                    break;
                case 4:
                    textSize = typedArray.getInteger(index, 14);
                    break;
            }
        }
        typedArray.recycle();
        mPaint = new Paint();
        progressValue = 0;
    }

    public void setProgressValue(int value) {
        // Only values above 100 are clamped. No invalidate is requested here, so the new value
        // shows at the next draw.
        if (value > 100) {
            value = 100;
        }
        progressValue = value;
        Log.i("customView--","log: progressValue="+progressValue);
    }

    public void setColors(int[] colors) {
        mColors = colors;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeW = MeasureSpec.getMode(widthMeasureSpec);
        int w = MeasureSpec.getSize(widthMeasureSpec);

        switch (modeW) {
            case MeasureSpec.AT_MOST:
                // With an AT_MOST width the view measures to just its horizontal padding, and an
                // AT_MOST height is a fixed 80 px.
                w = getPaddingLeft() + getPaddingRight();
                break;
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.UNSPECIFIED:
                w = 0;
                break;
        }

        int modeH = MeasureSpec.getMode(heightMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        switch (modeH){
            case MeasureSpec.AT_MOST:
                h = 80;
                break;
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.UNSPECIFIED:
                h = 0;
                break;
        }

        Log.i("customView","log: w="+w+" h="+h);
        setMeasuredDimension(w,h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getMeasuredWidth();
        getMeasuredHeight();
        int m = textSize * 2;
        int r = 10;

        w = w-20-20;
        mPaint.setAntiAlias(true);	            // 抗锯齿
        mPaint.setStrokeWidth(10); 			    // 设置划笔宽度
        mPaint.setStyle(Paint.Style.STROKE);	// 设置划笔为空心
        mPaint.setStrokeCap(Paint.Cap.ROUND);	// 设置划笔笔触样式
        mPaint.setColor(Color.TRANSPARENT);

        int x = 0,y=m+r+40;
        // There is a 20 px inset on each side, so x is always 20. A 400 px wide view gives a 360
        // px track, and with textSize 14 the line sits at y = 28 + 10 + 40 = 78.
        x = (w+20+20 - w)/2;
        float precent = progressValue/100f;
        if(precent>1){
            precent = 1;
        }
        int[] colors = new int[mColors.length ];	// 渐变
        System.arraycopy(mColors, 0, colors, 0, mColors.length );

        // 画背景
        mPaint.setShader(null);
        mPaint.setColor(backgroundColor);
        // The background covers only the part to the right of the progress point, so at 50% on a
        // 360 px track it runs from 200 to 380.
        canvas.drawLine(x+w*precent, y, x+w, y, mPaint);

        // 画渐变条
        Shader shader = new LinearGradient(0, 0, x*2+w, 0,
                colors, null, Shader.TileMode.CLAMP);
        // The gradient spans the full view width from 0, so a partly filled bar shows only the
        // colors of its left portion.
        mPaint.setShader(shader);
        // At zero progress nothing is filled, because the background line already covers the whole
        // track.
        if(progressValue!=0){
            canvas.drawLine(x, y, x+w*precent, y, mPaint);
        }

        // 恢复属性
        mPaint.reset();

        // 画进度数值
        mPaint.setColor(textColor);
        mPaint.setTextSize(textSize * Constant.density);
        mPaint.setAntiAlias(true);

        //先获得paint所使用的FontMetrics
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        //计算文字高度
        float fontHeight = fontMetrics.bottom - fontMetrics.top;
        float textBaseY = 50 + (fontHeight / 2) - fontMetrics.bottom;
        String tempSc = String.valueOf(progressValue) + "%";
        // The label is stepped back from the track end by one scaled text size per character, plus
        // 10. For example, "50%" at density 3 and size 14 starts 126 - 10 = 116 px left of x + w.
        canvas.drawText(tempSc, x+w-tempSc.length()*(textSize * Constant.density)+10, textBaseY-20+textSize-10, mPaint);
    }
}

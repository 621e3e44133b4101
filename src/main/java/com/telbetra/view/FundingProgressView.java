/*
 * Draws a horizontal funding progress bar. The track has a gradient-filled completed part and a
 * background-colored remainder, a white shadowed knob with an inner dot in the end color, and a
 * percentage label above the knob. The constructor reads colors and text size from XML attributes.
 * The setters only store values, and `onDraw` reads them all, so changes appear at the next draw.
 * Widths and offsets are fixed pixel numbers, and the label position is nudged by hand for wide
 * numbers and large text.
 */
package com.telbetra.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.ixmenex.auto.R;

public class FundingProgressView extends View {
 

    private int backgroundColor = Color.GRAY;                // 进度条背景色
    private int textColor = Color.GRAY;                        // 文字颜色
    /**
     * The label is drawn at twice this value in pixels, and the track's vertical position also
     * depends on it.
     */
    private int textSize = 14;                        // 文字大小
    /**
     * Capped at 100 and used for all geometry.
     */
    private int progressValue = 0;                // 进度值
    /**
     * Shown in the label uncapped, so 250 prints "250%" while the knob sits at the end.
     */
    private int mRealProgress;//真实进度值
    /**
     * Replaces the label only while the capped progress is 0.
     */
    private String mModifyStr;
    private Paint mPaint;

 
    public FundingProgressView(Context context) {
        this(context, null);
    }
 
    public FundingProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
 
    /**
     * `getIndexCount` visits only attributes actually set, so unset ones keep the field defaults.
     * `mColors` is a field initializer, which runs before this body, so writing into it here is
     * possible.
     */
    public FundingProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.FundingProgressView, defStyleAttr, 0);
        int n = a.getIndexCount();
 
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case R.styleable.FundingProgressView_colorStart:
                    mColors[0] = a.getColor(attr, Color.RED);
                    break;
                case R.styleable.FundingProgressView_colorEnd:
                    mColors[1] = a.getColor(attr, Color.MAGENTA);
                    break;
                case R.styleable.FundingProgressView_backgroundColor:
                    backgroundColor = a.getColor(attr, Color.GRAY);
                    break;
                case R.styleable.FundingProgressView_textColor:
                    textColor = a.getColor(attr, Color.GRAY);
                    break;
                case R.styleable.FundingProgressView_textSize:
                    textSize = a.getInteger(attr, 14);
                    break;
            }
        }
        a.recycle();
        mPaint = new Paint();
 
        progressValue = 0 ;                // 先设置默认进度
    }
 

    public void setProgressValue(int realProgressValue) {
        this.mRealProgress = realProgressValue;
        // For example, 250 stores 100 here and 250 in `mRealProgress`.
        progressValue = realProgressValue > 100 ? 100 : realProgressValue;
         Log.i("customView--", "log: progressValue=" + progressValue );
    }

    public void setProgressValue(int realProgressValue,String modifyStr) {
        this.mRealProgress = realProgressValue;
        progressValue = realProgressValue > 100 ? 100 : realProgressValue;
        this.mModifyStr = modifyStr;
        Log.i("customView--", "log: progressValue=" + progressValue );
    }

 
    /**
     * Index 0 is the gradient start and index 1 the end. `onDraw` reads index 1, so any array set
     * here needs at least two colors.
     */
    private int[] mColors = {Color.RED, Color.MAGENTA};
 
    public void setColors(int[] colors) {
        this.mColors = colors;
    }
 
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
 
    /**
     * With wrap_content, the width is just the padding and the height is a fixed 80 px. An
     * unspecified mode gives 0, so an exact width is needed for anything to show.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = 0, h = 0;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
 
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
                w = getPaddingLeft() + getPaddingRight();
                break;
            case MeasureSpec.EXACTLY:
                w = widthSize;
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                w = 0;
                break;
        }
 
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
 
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                h = 80;
                break;
            case MeasureSpec.EXACTLY:
                h = heightSize;
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                h = 0;
                break;
        }
        Log.i("customView", "log: w=" + w + " h=" + h);
        setMeasuredDimension(w, h);
    }
 
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        getMeasuredHeight();
        // The track runs from x = 22 to `ownX` + 22, leaving room on the right for the knob and
        // the label.
        float ownX = width - 60;

        // 1、画背景颜色
        mPaint.setAntiAlias(true);                    // 设置画笔的锯齿效果
        mPaint.setStrokeWidth(6f);
        mPaint.setStyle(Paint.Style.STROKE);            // 设置空心
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(Color.TRANSPARENT);

        // With textSize 14, the track line sits at y = 78.
        float topY = textSize*2+50;

        float progress = (progressValue * 1f / 100);

        if(progress>1){
            progress = 1;
        }
        // Example: width 560 gives `ownX` 500; progress 40 gives `progressX` 200, so the knob
        // centre is at x = 222.
        float progressX = progress*ownX;

        final int[] dupColors = new int[this.mColors.length];
        System.arraycopy(this.mColors, 0, dupColors, 0, dupColors.length);

        mPaint.setShader(null);
        mPaint.setColor(backgroundColor);
        // Only the part after the knob is painted in the background color, so nothing is
        // overdrawn.
        canvas.drawLine(progressX+22, topY, ownX+22, topY, mPaint);
        // The gradient spans the full track width, not the filled length, so low progress shows
        // only colors near the start.
        LinearGradient linearGradient = new LinearGradient(0, 0, ownX+22+22, 0, dupColors, null, Shader.TileMode.CLAMP);
        mPaint.setShader(linearGradient);
       canvas.drawLine(22,topY, progressX+22,topY, mPaint);
        mPaint.setShader(null);
        mPaint.setStrokeWidth(3f);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        // The shadow applies to the white 18 px knob and to the 12 px inner dot. It is cleared
        // before the text is drawn.
        mPaint.setShadowLayer(6,2,4, Color.parseColor("#30000000"));

        canvas.drawCircle(progressX+22,topY, 18, mPaint);
        mPaint.setShader(null);
        mPaint.setColor(dupColors[1]);
        canvas.drawCircle(progressX+22,topY, 12, mPaint);
        mPaint.setShader(null);
        mPaint.setShadowLayer(0,0,0, Color.WHITE);
        mPaint.setStrokeWidth(4f);
        mPaint.setColor(textColor);
        mPaint.setTextSize(textSize*2);
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        // Places the text's vertical centre at y = 50.
        float baseline = 50 + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;

        // Shifts the label left for wide numbers. With textSize 20 and 1500, the shift is 4*20-20
        // = 60; with textSize 14 and 12000 it is 2*14+10 = 38; with textSize 14 and 5000 it is 14.
        int gap = 0;
        if(mRealProgress>=100&&mRealProgress<=999){
            if(textSize>16){
                gap=2*textSize;
            }
        }else if(mRealProgress>999){
            if(textSize>16){
                gap+=String.valueOf(mRealProgress).length()*textSize-textSize;
            }else{
                if(mRealProgress>9999){
                    int addGap = 10;
                    gap+=2*textSize+addGap;
                }else{
                    gap+=textSize;
                }
            }
        }

        // The label is centred roughly over the knob. Since `progressValue` is at most 100, the
        // digit correction removes 0, 10 or 20 px.
        if(progressValue == 0 && !TextUtils.isEmpty(mModifyStr)){
            canvas.drawText(mModifyStr, progressX-(String.valueOf(progressValue).length()-1)*10+22 -16 -gap, baseline-36+textSize-10, mPaint);
        }else{
            canvas.drawText(mRealProgress+"%", progressX-(String.valueOf(progressValue).length()-1)*10+22 -16 -gap, baseline-36+textSize-10, mPaint);

        }

    }

}

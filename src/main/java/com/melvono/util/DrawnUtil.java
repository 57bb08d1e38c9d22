/*
 * Static helpers that draw black text onto a Canvas, building a new Paint on every call, plus text
 * measurement and bitmap rotation. The six GRAVITY constants are negative, so a non-negative
 * margin passed in the same int parameter can never match one. drawTextAlign works out which of
 * its two int arguments is the gravity and which is the margin, then hands off to
 * drawTextAlignWithPadding. That method turns the gravity, the margin and the bitmap size into the
 * x and y used for drawing.
 */
package com.melvono.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.annotation.ColorInt;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

/**
 * DrawnUtil
 */
public final class DrawnUtil{

    private static final String TAG = "DrawnUtil";

    /**
     * Used by drawTextAlignWithPadding: the first value is the x for GRAVITY_TOP_LEFT, and the
     * second is subtracted from the bitmap height to get the baseline for every bottom gravity.
     */
    public static final int tableTopLeftMargin = 20;
    public static final int tableBottomMargin = 10;

    /**
     * Draw the text at the specified location
     */
    public static void drawText(Canvas canvas, String text, float textSize, float x, float y){
        Paint paint = new Paint();
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        paint.setColor(Color.BLACK);
        canvas.drawText(text, x, y, paint);
    }

    /**
     * @param flag bold
     */
    public static void drawText(Canvas canvas, String text, float textSize, float x, float y, boolean flag){
        Paint paint = new Paint();
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setStyle(Paint.Style.FILL);
        if(flag) {
            // setFlags replaces the Paint's whole flag set, so only fake bold is set here.
            paint.setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
        }
        paint.setTextSize(textSize);
        paint.setColor(Color.BLACK);
        canvas.drawText(text, x, y, paint);
    }

    public static void drawText(Canvas canvas, String text, @ColorInt int color, float textSize, float x, float y){
        Paint paint = new Paint();
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        paint.setColor(color);
        canvas.drawText(text, x, y, paint);
    }


    /**
     * Returns the advance width at the given size; the right-hand gravities subtract it from the
     * bitmap width.
     */
    public static float getTextWidth(String text, float textSize){
        Paint paint = new Paint();
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        paint.setColor(Color.BLACK);
        return paint.measureText(text);
    }

    public static float getTextHeight(String text, float textSize){
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The result depends only on textSize: it is the full font extent from top to bottom,
        // which is taller than the ascent plus descent.
        return fm.bottom - fm.top;
    }

    /**
     * FONT FIXED 50
     */
    public static void drawText(Canvas canvas, String text, float x, float y){
        Paint paint = new Paint();
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setStyle(Paint.Style.FILL);
        // The text size comes from DEFAULT_FONT_SIZE, which is 50.
        paint.setTextSize(DEFAULT_FONT_SIZE);
        paint.setColor(Color.BLACK);
        canvas.drawText(text, x, y, paint);
    }

    public static void drawText(String text, float textSize, float x, float y,
                                Paint.Align align, Canvas canvas){
        Paint paint = new Paint();
        // The align value decides whether x is the left edge, the center or the right edge of the
        // drawn text.
        paint.setTextAlign(align);
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        canvas.drawText(text, x, y, paint);
    }


    public static void drawText(String text, float textSize, float x, float y, Paint.Align align,
                                Canvas canvas, boolean isBold){
        Paint paint = new Paint();
        paint.setTextAlign(align);
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
        if(isBold) paint.setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
        paint.setColor(Color.BLACK);
        canvas.drawText(text, x, y, paint);
    }


    public static final float DEFAULT_FONT_SIZE = 50.0f;
    public static final int GRAVITY_TOP_LEFT = -1;
    public static final int GRAVITY_TOP_CENTER = -3;
    public static final int GRAVITY_TOP_RIGHT = -5;
    public static final int GRAVITY_BOTTOM_LEFT = -7;
    public static final int GRAVITY_BOTTOM_CENTER = -9;
    public static final int GRAVITY_BOTTOM_RIGHT = -11;


    /**
     * @param isBold true or false
     * @param text the draw text
     * @param textSize the font size
     * @param horizontalGravity See Here {@value #GRAVITY_TOP_LEFT}&{@value #GRAVITY_BOTTOM_RIGHT}, or the margin
     * @param verticalGravity See Here {@value #GRAVITY_TOP_LEFT}&{@value #GRAVITY_BOTTOM_RIGHT}, or the margin
     * @param align Paint align {@link #drawText(String, float, float, float, Paint.Align, Canvas, boolean)}
     * @param canvas The canvas
     * @param bitmap The bitmap
     */
    public static void drawTextAlign(boolean isBold, String text, float textSize, int horizontalGravity,
                                     int verticalGravity, Paint.Align align, Canvas canvas, Bitmap bitmap){
        // Lists the six gravity values so that each argument can be tested for membership.
        List<Integer> gravities = Arrays.asList(GRAVITY_TOP_LEFT, GRAVITY_TOP_CENTER,
                GRAVITY_TOP_RIGHT, GRAVITY_BOTTOM_LEFT, GRAVITY_BOTTOM_CENTER, GRAVITY_BOTTOM_RIGHT);
        boolean success = true;
        // This default margin is kept only when both arguments are gravities.
        int margin = 30;
        int gravity = -1;
        // Example: horizontalGravity -5 (TOP_RIGHT) with verticalGravity 40 gives gravity -5 and
        // margin 40.
        if (gravities.contains(horizontalGravity) && !gravities.contains(verticalGravity)){
            gravity = horizontalGravity;
            margin = verticalGravity;
        }else if (gravities.contains(verticalGravity) && !gravities.contains(horizontalGravity)){
            // Here the vertical argument is the gravity and the horizontal argument is the margin.
            gravity = verticalGravity;
            margin = horizontalGravity;
        }else if (gravities.contains(horizontalGravity) && gravities.contains(verticalGravity)){
            // Both are gravities: use the horizontal one with the default margin
            gravity = horizontalGravity;
        }else{
            // Neither argument is a gravity, so nothing is drawn and only a warning is logged.
            success = false;
        }

        if (success) {
            drawTextAlignWithPadding(isBold,text,textSize,gravity,margin,align,canvas,bitmap);
        }else{
            LogUtil.w(TAG,"Not found matcher.");
        }
    }

    /**
     * @param isBold The isBold
     * @param text The draw text
     * @param textSize The font size
     * @param gravity See here {@value #GRAVITY_TOP_LEFT} & {@value #GRAVITY_BOTTOM_RIGHT}
     * @param margin a negative value is replaced by 10
     * @param align See here{@link #drawText(String, float, float, float, Paint.Align, Canvas)}
     * @param canvas Canvas Instance
     * @param bitmap Bitmap Instance
     */
    public static void drawTextAlignWithPadding(boolean isBold, String text, float textSize, int gravity,
                                                int margin, Paint.Align align, Canvas canvas,Bitmap bitmap) {

        // A negative margin, such as -2 passed where no gravity matched, is replaced by 10 before
        // any position is computed.
        if (margin < 0) {
            LogUtil.w(TAG, "Padding negative");
            margin = 10;
        }

        float x,y;
        int bitmapWidth = bitmap.getWidth();
        // Bitmap height
        int bitmapHeight = bitmap.getHeight();
        if(GRAVITY_TOP_CENTER == gravity){
            // Halves the width, rounding down: a width of 301 gives x = 150, and y is the baseline
            // placed at the margin.
            int width = new BigDecimal(bitmapWidth).divide(new BigDecimal(2), 0, BigDecimal.ROUND_DOWN).intValue();
            x = width;
            y = margin;
        }else if (GRAVITY_TOP_RIGHT == gravity){
            // With left alignment, the text ends exactly at the right edge: width 400 minus text
            // width 120 gives x = 280.
            x = bitmapWidth - getTextWidth(text, textSize);
            y = margin;
        }else if (GRAVITY_BOTTOM_LEFT == gravity){
            x = margin;
            // For every bottom gravity, the baseline sits tableBottomMargin (10) pixels above the
            // bitmap's bottom edge.
            y = bitmapHeight - tableBottomMargin;
        }else if (GRAVITY_BOTTOM_CENTER == gravity){
            int width = new BigDecimal(bitmapWidth).divide(new BigDecimal(2), 0, BigDecimal.ROUND_DOWN).intValue();
            // Bottom center shifts left of the midpoint by the margin: width 400 with margin 30
            // gives x = 170.
            x = width - margin;
            y = bitmapHeight - tableBottomMargin;
        }else if (GRAVITY_BOTTOM_RIGHT == gravity){
            x = bitmapWidth - getTextWidth(text, textSize) - margin;
            y = bitmapHeight - tableBottomMargin;
        }else if(GRAVITY_TOP_LEFT == gravity){
            x = DrawnUtil.tableTopLeftMargin;
            y = margin;
        }else{
            // Any gravity value outside the six constants places both coordinates at the margin.
            x = y = margin;
        }

        Paint paint = new Paint();
        paint.setTextAlign(align);
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
        if(isBold) {
            paint.setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
        }
        paint.setColor(Color.BLACK);
        // Draw text to canvas
        canvas.drawText(text, x, y, paint);
    }

    public static Bitmap rotate(Bitmap bitmap, int degree) {
        // Any multiple of 360, such as 720 or -360, returns the same bitmap instance instead of a
        // new one.
        if (degree % 360 == 0) {
            // Ignore the rotation of 0
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // createBitmap with the matrix returns a new bitmap sized to the rotated bounds; passing
        // true applies filtering while it transforms.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}

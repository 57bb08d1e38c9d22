/*
 * Writes either a Bitmap as PNG or a String's bytes to a file, first creating missing parent
 * directories and the file itself. It also renders a text string into a new bitmap framed by a
 * dashed rounded border. Both save methods catch every exception and only print it, so callers
 * receive no failure signal.
 */
package com.melvono.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 流操作工具
 */
public class IOUtils {

    private static final String TAG = "IOUtils";

    /**
     * saveImage
     * @param file File File
     * @param bmp bmp Bitmap
     */
    public static void save2file(Bitmap bmp, File file) {

        LogUtil.d(TAG, "bitmap got!");
        BufferedOutputStream bos = null;
        try {
            // This runs when the path is not an existing regular file; the parent directories are
            // created before createNewFile.
            if (!file.isFile()) {
                File parent = file.getParentFile();
                if (!parent.isDirectory()) {
                    parent.mkdirs();
                }
                file.createNewFile();
            }

            // FileOutputStream truncates any existing content, so the file holds only the new
            // image.
            bos = new BufferedOutputStream(new FileOutputStream(file.getAbsolutePath()));
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, bos);
            LogUtil.d(TAG, "file " + file.getName() + " output done.");
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally also flushes any buffered bytes, and a failed close is only
            // printed.
            try {
                if (bos != null) {
                    bos.close();
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param string the file raw content
     * @param path the save path
     */
    public static void save2file(String string, String path){
        LogUtil.d(TAG, "save2file got!");
        BufferedOutputStream bos = null;
        File file = null;
        try {
            file = new File(path);
            if (!file.isFile()) {
                File parent = file.getParentFile();
                if (!parent.isDirectory()) {
                    parent.mkdirs();
                }
                file.createNewFile();
            }

            bos = new BufferedOutputStream(new FileOutputStream(path));
            // getBytes uses the platform default charset.
            bos.write(string.getBytes());
            bos.flush();
            LogUtil.d(TAG, "file " + file.getName() + " output done.");
        } catch(Exception e) {
            // On failure the file is deleted if it exists, including a file that existed before
            // this call.
            if (file.isFile()){
                file.delete();
            }
            e.printStackTrace();
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Generate stamp bitmap
     * @param text text
     * @param padding padding
     * @return Bitmap
     */
    public static Bitmap drawnTextWithStamp(String text,int padding){
        Paint textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        textPaint.setStyle(Paint.Style.FILL);
        // The stamp text always uses size 55 and fake bold, whatever the caller passes.
        textPaint.setTextSize(55);
        textPaint.setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
        Rect textBounds = new Rect();
        // getTextBounds measures the tight bounding box of the text at that size.
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // The rect spans from the padding to bounds plus padding plus 10: padding 20 with bounds
        // 200x40 gives a rect of (20,20,230,80) and a 230x80 bitmap.
        RectF textRect = new RectF(padding, padding, textBounds.width() + padding + 10,
                padding + textBounds.height() + 10);
        Bitmap textBitmap =  Bitmap.createBitmap((int)textRect.right, (int)textRect.bottom,
                Bitmap.Config.ARGB_8888);
        // Fills every pixel with white using one setPixel call per pixel, so the border and text
        // sit on white rather than transparent pixels.
        for (int j = 0 ; j< textBitmap.getWidth();j++){
            for (int k = 0; k< textBitmap.getHeight();k++){
                textBitmap.setPixel(j,k, Color.WHITE);
            }
        }

        Canvas pathCanvas = new Canvas(textBitmap);
        Paint pathPaint = new Paint();
        pathPaint.setColor(Color.BLACK);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(6);
        pathPaint.setAntiAlias(true);
        // Dashes are 10 pixels on and 10 pixels off, starting with no phase offset.
        PathEffect effect = new DashPathEffect(new float[]{10,10}, 0);
        pathPaint.setPathEffect(effect);
        // The 6-pixel stroke is centered on the rect's edges, so half of it falls outside the
        // rect.
        pathCanvas.drawRoundRect(textRect, 5, 5, pathPaint);
        // The text starts at x = padding, and its baseline sits at the padding plus the measured
        // text height.
        pathCanvas.drawText(text,padding,padding + textBounds.height(),textPaint);
        return textBitmap;
    }
}

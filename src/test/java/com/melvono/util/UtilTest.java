/*
 * Robolectric tests of the drawing, file, JSON and device helpers. RecordingCanvas logs the origin
 * of each drawText call to check DrawnUtil placement. Saved receipt and stamp bitmaps are checked
 * by counting dark pixels in regions. The JSON tests round-trip an HttpResult, classify strings by
 * their first character and read assets. The device test fixes a 360x640 dp xhdpi screen so that
 * pixel conversions have known answers.
 */
package com.melvono.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.melvono.bean.HttpResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Records where each text is drawn, and draws it. */
    private static class RecordingCanvas extends Canvas {
        /**
         * Each entry is the {x, y} origin passed to drawText.
         */
        final List<float[]> drawn = new ArrayList<>();

        RecordingCanvas(Bitmap bitmap) {
            super(bitmap);
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            drawn.add(new float[]{x, y});
            super.drawText(text, x, y, paint);
        }
    }

    /**
     * Counts pixels whose red channel is below 128 in the half-open box [left, right) × [top,
     * bottom); on black-on-white images this counts drawn ink.
     */
    private static int darkPixels(Bitmap bitmap, int left, int top, int right, int bottom) {
        int count = 0;
        for (int x = left; x < right; x++) {
            for (int y = top; y < bottom; y++) {
                if (Color.red(bitmap.getPixel(x, y)) < 128) count++;
            }
        }
        return count;
    }

    @Test
    public void drawTextAlignPlacesByGravityAndMargin() {
        Bitmap bitmap = Bitmap.createBitmap(401, 200, Bitmap.Config.ARGB_8888);
        RecordingCanvas canvas = new RecordingCanvas(bitmap);
        // Top-centre gravity with margin 30: x lands on 200, half of 401 rounded down, and y on
        // the margin.
        DrawnUtil.drawTextAlign(false, "合计", 20, DrawnUtil.GRAVITY_TOP_CENTER, 30, Paint.Align.LEFT, canvas, bitmap);
        assertEquals(200f, canvas.drawn.get(0)[0], 0f);
        assertEquals(30f, canvas.drawn.get(0)[1], 0f);
        // Margin and gravity given in the other order: x is 401 minus the text width minus 15, and
        // y comes to 190.
        DrawnUtil.drawTextAlign(true, "x", 20, 15, DrawnUtil.GRAVITY_BOTTOM_RIGHT, Paint.Align.LEFT, canvas, bitmap);
        assertEquals(401 - DrawnUtil.getTextWidth("x", 20) - 15, canvas.drawn.get(1)[0], 0f);
        assertEquals(190f, canvas.drawn.get(1)[1], 0f);
        // When both slots hold gravity constants, the text lands at (20, 30).
        DrawnUtil.drawTextAlign(false, "y", 20, DrawnUtil.GRAVITY_TOP_LEFT, DrawnUtil.GRAVITY_BOTTOM_LEFT, Paint.Align.LEFT, canvas, bitmap);
        assertEquals(20f, canvas.drawn.get(2)[0], 0f);
        assertEquals(30f, canvas.drawn.get(2)[1], 0f);
        DrawnUtil.drawTextAlignWithPadding(false, "z", 20, DrawnUtil.GRAVITY_BOTTOM_LEFT, -4, Paint.Align.LEFT, canvas, bitmap);
        assertEquals(10f, canvas.drawn.get(3)[0], 0f);
        // When neither slot holds a gravity (5, 6), nothing is drawn and the count stays at 4.
        DrawnUtil.drawTextAlign(false, "none", 20, 5, 6, Paint.Align.LEFT, canvas, bitmap);
        assertEquals(4, canvas.drawn.size());

        // A 90° turn swaps width and height; 360° returns the same bitmap object.
        Bitmap rotated = DrawnUtil.rotate(bitmap, 90);
        assertEquals(200, rotated.getWidth());
        assertEquals(401, rotated.getHeight());
        assertSame(bitmap, DrawnUtil.rotate(bitmap, 360));
    }

    @Test
    public void filesAndStamp() throws Exception {
        Bitmap receipt = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        receipt.eraseColor(Color.WHITE);
        DrawnUtil.drawTextAlign(true, "合计", 30, DrawnUtil.GRAVITY_BOTTOM_RIGHT, 15, Paint.Align.LEFT, new Canvas(receipt), receipt);
        File png = new File(app.getFilesDir(), "out/receipt.png");
        IOUtils.save2file(receipt, png);
        Bitmap decoded = BitmapFactory.decodeFile(png.getPath());
        assertEquals(400, decoded.getWidth());
        assertEquals(200, decoded.getHeight());
        // Ink lies only in the bottom-right 100×50 corner: over 50 dark pixels there and none in
        // the top-left 300×150.
        assertTrue(darkPixels(decoded, 300, 150, 400, 200) > 50);
        assertEquals(0, darkPixels(decoded, 0, 0, 300, 150));

        String text = app.getFilesDir() + "/txt/order.txt";
        // The text must survive as UTF-8 when read back.
        IOUtils.save2file("小票内容", text);
        assertEquals("小票内容", new String(Files.readAllBytes(new File(text).toPath()), "UTF-8"));

        Bitmap stamp = IOUtils.drawnTextWithStamp("已付款", 20);
        Paint paint = new Paint();
        paint.setTextSize(55);
        paint.setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
        Rect bounds = new Rect();
        paint.getTextBounds("已付款", 0, 3, bounds);
        // Expected size is the text's bounds at 55 px with fake bold, plus 30 in each dimension.
        assertEquals(bounds.width() + 30, stamp.getWidth());
        assertEquals(bounds.height() + 30, stamp.getHeight());
        // The inner area of the stamp must hold over 200 dark pixels.
        assertTrue(darkPixels(stamp, 24, 24, stamp.getWidth() - 4, stamp.getHeight() - 4) > 200);
    }

    @Test
    public void jsonRoundTripTypesAndAssets() {
        String json = JsonUtil.toJson(new HttpResult("failure", "缺货", "1002"));
        // The error code is serialised under the key error_code.
        assertTrue(json.contains("\"error_code\":\"1002\""));
        assertEquals("1002", JsonUtil.fromJson(json, HttpResult.class).getErrorCode());
        assertEquals("缺货", JsonUtil.fromJson(new ByteArrayInputStream(json.getBytes()), HttpResult.class).getError());
        assertTrue(JsonUtil.fromJson("{\"a\":[1]}").getAsJsonObject().get("a").isJsonArray());
        // Only the first character decides: { is an object even when unparsable, [ is an array,
        // and a leading space or an empty string is an error.
        assertEquals(JsonUtil.JSON_TYPE.JSON_TYPE_OBJECT, JsonUtil.getJSONType("{abc"));
        assertEquals(JsonUtil.JSON_TYPE.JSON_TYPE_ARRAY, JsonUtil.getJSONType("[]"));
        assertEquals(JsonUtil.JSON_TYPE.JSON_TYPE_ERROR, JsonUtil.getJSONType(" {}"));
        assertEquals(JsonUtil.JSON_TYPE.JSON_TYPE_ERROR, JsonUtil.getJSONType(""));
        assertTrue(JsonUtil.getJson("devices.json", app).contains("\"mac\": \"00:1B:35:00:00:01\""));
        // A missing asset gives an empty string, not an exception.
        assertEquals("", JsonUtil.getJson("missing.json", app));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void deviceMetricsAndKeyboard() {
        // xhdpi means density 2: 10.3 dp × 2 = 20.6, which gives 21, and 45 px / 2 = 22.5, which
        // gives 23.
        assertEquals(21, DeviceUtils.dip2px(app, 10.3f));
        assertEquals(23, DeviceUtils.px2dip(app, 45));
        // 360 dp × 2 = 720 px and 640 dp × 2 = 1280 px.
        assertEquals(720, DeviceUtils.getScreenWidth(app));
        assertEquals(1280, DeviceUtils.getScreenHeight(app));

        Activity activity = Robolectric.setupActivity(Activity.class);
        EditText edit = new EditText(activity);
        activity.setContentView(edit);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The soft keyboard must show for the edit view and then hide again.
        DeviceUtils.openSoftInput(activity, edit);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        DeviceUtils.closeSoftInput(activity, edit);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}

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
import org.robolectric.shadows.ShadowCanvas;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void drawTextAlignPlacesByGravityAndMargin() {
        Bitmap bitmap = Bitmap.createBitmap(401, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        ShadowCanvas shadow = shadowOf(canvas);
        DrawnUtil.drawTextAlign(false, "合计", 20, DrawnUtil.GRAVITY_TOP_CENTER, 30, Paint.Align.LEFT, canvas, bitmap);
        assertEquals(200f, shadow.getDrawnTextEvent(0).x, 0f);
        assertEquals(30f, shadow.getDrawnTextEvent(0).y, 0f);
        DrawnUtil.drawTextAlign(true, "x", 20, 15, DrawnUtil.GRAVITY_BOTTOM_RIGHT, Paint.Align.LEFT, canvas, bitmap);
        assertEquals(401 - DrawnUtil.getTextWidth("x", 20) - 15, shadow.getDrawnTextEvent(1).x, 0f);
        assertEquals(190f, shadow.getDrawnTextEvent(1).y, 0f);
        DrawnUtil.drawTextAlign(false, "y", 20, DrawnUtil.GRAVITY_TOP_LEFT, DrawnUtil.GRAVITY_BOTTOM_LEFT, Paint.Align.LEFT, canvas, bitmap);
        assertEquals(20f, shadow.getDrawnTextEvent(2).x, 0f);
        assertEquals(30f, shadow.getDrawnTextEvent(2).y, 0f);
        DrawnUtil.drawTextAlignWithPadding(false, "z", 20, DrawnUtil.GRAVITY_BOTTOM_LEFT, -4, Paint.Align.LEFT, canvas, bitmap);
        assertEquals(10f, shadow.getDrawnTextEvent(3).x, 0f);
        DrawnUtil.drawTextAlign(false, "none", 20, 5, 6, Paint.Align.LEFT, canvas, bitmap);
        assertEquals(4, shadow.getTextHistoryCount());

        Bitmap rotated = DrawnUtil.rotate(bitmap, 90);
        assertEquals(200, rotated.getWidth());
        assertEquals(401, rotated.getHeight());
        assertSame(bitmap, DrawnUtil.rotate(bitmap, 360));
    }

    @Test
    public void filesAndStamp() throws Exception {
        File png = new File(app.getFilesDir(), "out/receipt.png");
        IOUtils.save2file(Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888), png);
        Bitmap decoded = BitmapFactory.decodeFile(png.getPath());
        assertEquals(30, decoded.getWidth());
        assertEquals(20, decoded.getHeight());

        String text = app.getFilesDir() + "/txt/order.txt";
        IOUtils.save2file("小票内容", text);
        assertEquals("小票内容", new String(Files.readAllBytes(new File(text).toPath()), "UTF-8"));

        Bitmap stamp = IOUtils.drawnTextWithStamp("已付款", 20);
        Paint paint = new Paint();
        paint.setTextSize(55);
        paint.setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
        Rect bounds = new Rect();
        paint.getTextBounds("已付款", 0, 3, bounds);
        assertEquals(bounds.width() + 30, stamp.getWidth());
        assertEquals(bounds.height() + 30, stamp.getHeight());
    }

    @Test
    public void jsonRoundTripTypesAndAssets() {
        String json = JsonUtil.toJson(new HttpResult("failure", "缺货", "1002"));
        assertTrue(json.contains("\"error_code\":\"1002\""));
        assertEquals("1002", JsonUtil.fromJson(json, HttpResult.class).getErrorCode());
        assertEquals("缺货", JsonUtil.fromJson(new ByteArrayInputStream(json.getBytes()), HttpResult.class).getError());
        assertTrue(JsonUtil.fromJson("{\"a\":[1]}").getAsJsonObject().get("a").isJsonArray());
        assertEquals(JsonUtil.JSON_TYPE.JSON_TYPE_OBJECT, JsonUtil.getJSONType("{abc"));
        assertEquals(JsonUtil.JSON_TYPE.JSON_TYPE_ARRAY, JsonUtil.getJSONType("[]"));
        assertEquals(JsonUtil.JSON_TYPE.JSON_TYPE_ERROR, JsonUtil.getJSONType(" {}"));
        assertEquals(JsonUtil.JSON_TYPE.JSON_TYPE_ERROR, JsonUtil.getJSONType(""));
        assertTrue(JsonUtil.getJson("devices.json", app).contains("\"mac\": \"00:1B:35:00:00:01\""));
        assertEquals("", JsonUtil.getJson("missing.json", app));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void deviceMetricsAndKeyboard() {
        assertEquals(21, DeviceUtils.dip2px(app, 10.3f));
        assertEquals(23, DeviceUtils.px2dip(app, 45));
        assertEquals(720, DeviceUtils.getScreenWidth(app));
        assertEquals(1280, DeviceUtils.getScreenHeight(app));

        Activity activity = Robolectric.setupActivity(Activity.class);
        EditText edit = new EditText(activity);
        activity.setContentView(edit);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        DeviceUtils.openSoftInput(activity, edit);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        DeviceUtils.closeSoftInput(activity, edit);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}

/*
 * Draws card brand logos as flat shapes. Each public method picks one of the brand colours below
 * and passes it either to card, which fills the whole frame as a rounded rectangle, or to mark,
 * which shrinks the frame and then calls card. No state is kept between calls, and card builds a
 * new Paint each time, so the methods can be called in any order.
 */
package co.tallato.stylekit;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Card brand logos drawn in code: each brand is one solid rounded card in its own colour (a card
 * fills the frame, a payment mark is a smaller card centred in it).
 */
public class BMWLPaymentAssets {

    /**
     * These colours are ARGB ints passed straight to Paint.setColor; DEFAULT is used only by the
     * two default methods.
     */
    private static final int DINERS = 0xFF0079BE;
    private static final int AMEX = 0xFF2E77BC;
    private static final int MASTERCARD = 0xFFEB001B;
    private static final int JCB = 0xFF0B7F3F;
    private static final int VISA = 0xFF1A1F71;
    private static final int DISCOVER = 0xFFF58220;
    private static final int DEFAULT = 0xFF8A8A8A;

    public static void drawDinersClubCard(Canvas canvas, RectF frame) { card(canvas, frame, DINERS); }

    public static void drawAmericanExpressCard(Canvas canvas, RectF frame) { card(canvas, frame, AMEX); }

    public static void drawMasterCardCard(Canvas canvas, RectF frame) { card(canvas, frame, MASTERCARD); }

    public static void drawJCBCard(Canvas canvas, RectF frame) { card(canvas, frame, JCB); }

    public static void drawVisaCard(Canvas canvas, RectF frame) { card(canvas, frame, VISA); }

    public static void drawDiscoverCard(Canvas canvas, RectF frame) { card(canvas, frame, DISCOVER); }

    public static void drawDefaultCard(Canvas canvas, RectF frame) { card(canvas, frame, DEFAULT); }

    public static void drawDinersClubPaymentMark(Canvas canvas, RectF frame) { mark(canvas, frame, DINERS); }

    public static void drawAmericanExpressPaymentMark(Canvas canvas, RectF frame) { mark(canvas, frame, AMEX); }

    public static void drawMasterCardPaymentMark(Canvas canvas, RectF frame) { mark(canvas, frame, MASTERCARD); }

    public static void drawJCBPaymentMark(Canvas canvas, RectF frame) { mark(canvas, frame, JCB); }

    public static void drawVisaPaymentMark(Canvas canvas, RectF frame) { mark(canvas, frame, VISA); }

    public static void drawDiscoverPaymentMark(Canvas canvas, RectF frame) { mark(canvas, frame, DISCOVER); }

    public static void drawDefaultPaymentMark(Canvas canvas, RectF frame) { mark(canvas, frame, DEFAULT); }

    private static void card(Canvas canvas, RectF frame, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        // The corner radius is a tenth of the shorter side, so a 200 by 120 frame gets corners of
        // 12.
        float radius = Math.min(frame.width(), frame.height()) / 10f;
        canvas.drawRoundRect(frame, radius, radius, paint);
    }

    private static void mark(Canvas canvas, RectF frame, int color) {
        // The mark keeps three quarters of the width and half the height. For example, a 160 by
        // 100 frame is inset 20 on each side and 25 at top and bottom, which leaves a centred 120
        // by 50 card.
        float insetX = frame.width() / 8f, insetY = frame.height() / 4f;
        card(canvas, new RectF(frame.left + insetX, frame.top + insetY, frame.right - insetX, frame.bottom - insetY), color);
    }
}

package co.tallato.sdk;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.aztec.AztecWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.Map;

/** Draws the barcodes of passes and fare media (ZXing). */
public class QrBitmapFactory {

    /**
     * An Aztec code (the IATA boarding-pass symbology) of raw bytes: each byte goes in as one
     * ISO-8859-1 character, so binary payloads survive.
     */
    public static Bitmap createIataAztec(byte[] payload, int width, int height) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, StandardCharsets.ISO_8859_1.name());
        String contents = new String(payload, StandardCharsets.ISO_8859_1);
        return toBitmap(new AztecWriter().encode(contents, BarcodeFormat.AZTEC, width, height, hints));
    }

    /**
     * A QR code of a fare medium's payload. The media scheme and type name the medium the
     * payload belongs to; the code carries the payload text as it is.
     */
    public static Bitmap createQR(String payloadData, int width, int height, String mediaScheme, String mediaType) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, StandardCharsets.UTF_8.name());
        return toBitmap(new QRCodeWriter().encode(payloadData, BarcodeFormat.QR_CODE, width, height, hints));
    }

    private static Bitmap toBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}

/*
 * Stand-in for uCrop's crop screen (com.yalantis.ucrop.UCropActivity), which no registry here
 * serves: a small working one, declared in the manifest. It shows the image at the input address
 * UCrop.start gives; "Crop" cuts the largest centred part of the asked aspect ratio, scales it down
 * to the asked largest size, writes it as a JPEG to the output address and answers as uCrop does
 * (RESULT_OK with the output address, or UCrop.RESULT_ERROR with the error). See the README's
 * "Stand-ins".
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    private Bitmap picked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Crop");
        try (InputStream in = open(getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI))) {
            picked = BitmapFactory.decodeStream(in);
            if (picked == null) throw new IOException("Not an image");
        } catch (IOException | RuntimeException e) {
            fail(e);
            return;
        }
        ImageView preview = new ImageView(this);
        preview.setImageBitmap(picked);
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(v -> crop());
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        screen.addView(crop);
        setContentView(screen);
    }

    private void crop() {
        Intent asked = getIntent();
        float ratioX = asked.getFloatExtra("com.yalantis.ucrop.AspectRatioX", 0f);
        float ratioY = asked.getFloatExtra("com.yalantis.ucrop.AspectRatioY", 0f);
        int width = picked.getWidth();
        int height = picked.getHeight();
        if (ratioX > 0 && ratioY > 0) {
            if (width * ratioY > height * ratioX) width = Math.max(1, Math.round(height * ratioX / ratioY));
            else height = Math.max(1, Math.round(width * ratioY / ratioX));
        }
        Bitmap cropped = Bitmap.createBitmap(picked, (picked.getWidth() - width) / 2, (picked.getHeight() - height) / 2, width, height);
        int maxX = asked.getIntExtra("com.yalantis.ucrop.MaxSizeX", 0);
        int maxY = asked.getIntExtra("com.yalantis.ucrop.MaxSizeY", 0);
        float scale = Math.min(maxX > 0 ? (float) maxX / width : 1f, maxY > 0 ? (float) maxY / height : 1f);
        if (scale < 1f) {
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
        }
        Uri output = asked.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try (OutputStream out = "file".equals(output.getScheme())
                ? new FileOutputStream(new File(output.getPath())) : getContentResolver().openOutputStream(output)) {
            if (!cropped.compress(Bitmap.CompressFormat.JPEG, 90, out)) throw new IOException("The image could not be written");
        } catch (IOException | RuntimeException e) {
            fail(e);
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        finish();
    }

    private InputStream open(Uri uri) throws IOException {
        if (uri == null) throw new IOException("No image to crop");
        return "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath()) : getContentResolver().openInputStream(uri);
    }

    private void fail(Throwable error) {
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, error));
        finish();
    }
}

/*
 * Part of the start command (StartCommand.kt): the device's image decoder for a file. On SDK 35
 * ImageDecoder opens a file (ImageView.setImageURI with a file: address) through
 * nCreate(FileDescriptor, long, boolean, Source), which Robolectric's legacy ShadowImageDecoder does
 * not cover (it covers the older form without the length); this one hands it the file as a stream.
 */
package co.tallato.stubs.start;

import android.graphics.ImageDecoder;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

@Implements(value = ImageDecoder.class, isInAndroidSdk = false, minSdk = 35)
public class ShadowImageDecoderFd extends ShadowImageDecoder {
    @Implementation
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src)
            throws IOException {
        // the legacy decoder reads a file descriptor only as a stream; the stream is left open, as the fd is the caller's
        return nCreate(new FileInputStream(fd), new byte[16 * 1024], preferAnimation, src);
    }
}

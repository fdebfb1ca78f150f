// Stand-in for Luban (top.zibin.luban.Luban): compresses one image off the main thread (scaled down to at most
// 1280 px on its long side, EXIF rotation applied, JPEG quality 60; PNG stays PNG) into the cache dir.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Luban {
    private static final int MAX_SIDE = 1280;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private String path;
        private Uri uri;
        /**
         * Starts at 0, so without ignoreBy every wanted image is compressed; Luban's own builder
         * starts at 100 KB.
         */
        private int ignoreByKb;
        private CompressionPredicate predicate;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder load(String path) {
            this.path = path;
            return this;
        }

        public Builder load(Uri uri) {
            this.uri = uri;
            return this;
        }

        /** Images of at most this many KB are returned unchanged. */
        public Builder ignoreBy(int kb) {
            ignoreByKb = kb;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            listener.onStart();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final File file = compress();
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(file);
                            }
                        });
                    } catch (final Exception e) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(e);
                            }
                        });
                    }
                }
            }).start();
        }

        private File compress() throws IOException {
            String source = uri != null ? uri.toString() : path;
            boolean wanted = predicate == null || predicate.apply(source);
            if (uri == null) {
                File file = new File(path);
                if (!file.exists()) throw new IOException("no such file: " + path);
                if (!wanted || file.length() <= ignoreByKb * 1024L) return file;
            }
            byte[] bytes = read(uri != null ? context.getContentResolver().openInputStream(uri) : new FileInputStream(path));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            boolean png = "image/png".equals(options.outMimeType);
            // Output goes to a luban folder in the cache dir; Luban itself defaults to a
            // luban_disk_cache folder.
            File dir = new File(context.getCacheDir(), "luban");
            dir.mkdirs();
            if (!wanted || bytes.length <= ignoreByKb * 1024L) {
                File out = File.createTempFile("luban", options.outMimeType == null ? null : "." + options.outMimeType.substring(6), dir);
                write(out, bytes);
                return out;
            }
            if (options.outWidth <= 0) throw new IOException("not an image: " + source);
            // Luban itself picks its sample size from the aspect ratio and side lengths. This stub
            // doubles it while half the long side at that sample is still at least 1280. For a
            // 5000 px side, 5000/2 = 2500 gives sample 2 and 5000/4 = 1250 stops the loop. The
            // 2500 px decode is then scaled by 0.512 to 1280.
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) sample *= 2;
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            if (bitmap == null) throw new IOException("cannot decode: " + source);
            float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            matrix.postRotate(new ExifInterface(new ByteArrayInputStream(bytes)).getRotationDegrees());
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            ByteArrayOutputStream compressed = new ByteArrayOutputStream();
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 60, compressed);
            bitmap.recycle();
            File out = File.createTempFile("luban", png ? ".png" : ".jpg", dir);
            write(out, compressed.toByteArray());
            return out;
        }

        private static byte[] read(InputStream in) throws IOException {
            if (in == null) throw new IOException("cannot open image");
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                return out.toByteArray();
            } finally {
                in.close();
            }
        }

        private static void write(File file, byte[] bytes) throws IOException {
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
        }
    }
}

package com.lanmevel.xdy.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 创建拍照用的图片文件 (an empty JPEG file in the app's picture folder)
     */
    public static File createImageFile(Context context) throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return File.createTempFile("JPEG_" + System.currentTimeMillis() + "_", ".jpg", dir);
    }

    /**
     * 压缩图片: decodes imgPath at a size of at most 1280 on its longer side and writes it as a
     * JPEG (quality 80) to outPath.
     *
     * @return the written file; the original file if it cannot be decoded or written
     */
    public static File compressImage(String imgPath, String outPath) {
        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(imgPath, 1280, 1280);
        if (bitmap == null) {
            return new File(imgPath);
        }
        File outFile = new File(outPath);
        try (FileOutputStream out = new FileOutputStream(outFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return new File(imgPath);
        }
        return outFile;
    }
}

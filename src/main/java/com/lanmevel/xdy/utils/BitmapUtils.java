/*
 * Helpers for capturing, cropping, decoding, rotating and saving images. In the capture flow,
 * startCameraCapture or pickImage comes first, then handleActivityResult handles each result. A
 * camera or gallery result goes to cropImage, and the crop result is decoded to the requested size
 * and rotated by the camera photo's EXIF orientation. The static photoFile carries the camera file
 * from the capture result to the crop result, so those results must arrive in that order. Other
 * methods write bitmaps as JPEG or PNG under the external XDY folder, copy them into the
 * MediaStore gallery, or turn Base64 strings and Views into bitmaps.
 */
package com.lanmevel.xdy.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.soundcloud.android.crop.Crop;
import com.lanmevel.library.gjj.utils.DensityUtils;
import com.lanmevel.library.gjj.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 位图工具
 */
public class BitmapUtils {

  /**
   * Camera file waiting for its crop. It is cleared by a gallery pick and after its EXIF rotation
   * is read, so gallery crops are never rotated.
   */
  private static File photoFile;

  /**
   * 启动相机拍照
   *
   * @param context
   * @param activity
   * @return
   */
  public static String startCameraCapture(Context context, Activity activity) {
    // Stays empty when external storage is not mounted, which handleActivityResult treats as no
    // camera photo.
    String relativePath = "";
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      // 默认情况下，即不需要指定intent.putExtra(MediaStore.EXTRA_OUTPUT,
      // uri);
      // 照相获取的为缩略图，不能加载到imageview中
      //指定路径，以时间戳结尾；
      File path = new File(Environment.getExternalStorageDirectory() + "/xdy/");
      if (!path.exists())
        path.mkdir();
      // Callers must keep this relative path and pass it back as cameraPath, because nothing here
      // stores it.
      relativePath = "/xdy/" + System.currentTimeMillis() + ".jpg";
      // The FileProvider authority is the package name, so the manifest provider must declare
      // exactly that authority or getUriForFile throws IllegalArgumentException.
      takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName(), new File(Environment.getExternalStorageDirectory(), relativePath)));
      // 10001 is the request code that handleActivityResult matches for camera results.
      activity.startActivityForResult(takeIntent, 10001);
    } else {
      ToastUtils.show(context, "没有存储卡，无法拍照，请求相册选择图片！");
    }
    return relativePath;
  }

  public static void pickImage(Activity activity) {
    //选择相册
    Crop.pickImage(activity);
  }

  public static void cropImage(Activity activity, Uri uri) {
    //截取图片
    String timestamp = System.currentTimeMillis() + "";
    String name = "xdyCrop" + timestamp;
    // This local file is only the crop destination in the cache dir; it does not change the static
    // photoFile.
    File photoFile = new File(activity.getCacheDir(), name);
    // asSquare forces a 1:1 crop, and the result comes back under Crop.REQUEST_CROP.
    Crop.of(uri, Uri.fromFile(photoFile)).asSquare().start(activity);
  }

  /**
   * 从裁剪的图片返回一个解码后的位图
   *
   * @param context
   * @param resultCode
   * @param result
   * @param reqWidth   自定义位图宽度
   * @param reqHeight  自定义位图高度
   * @return 位图的引用, 如果不成功的话, 为空
   */
  public static Bitmap decodeCroppedBitmap(Context context, int resultCode, Intent result, int reqWidth, int reqHeight) {
    Bitmap b = null;
    // On failure, Crop.getError supplies the message shown and b stays null.
    if (resultCode == Activity.RESULT_OK) {
      b = decodeSampledBitmap(Crop.getOutput(result).getPath(), reqWidth, reqHeight);
    } else {
      ToastUtils.show(context, Crop.getError(result).getMessage());
    }
    return b;
  }

  /**
   * 将一个只适用于文件：//uri 的 URI写入 MediaStore， 并返回一个只适合存入的内容://uri.
   *
   * @param context
   * @param imageFile
   * @return
   */
  public static Uri toMediaStoreUri(Context context, File imageFile) {
    Uri uri = null;
    // 检查这个位图是否存在MediaStore数据库, 并获取内容://URI
    String filePath = imageFile.getAbsolutePath();
    // Looks for an existing MediaStore row whose DATA column equals the absolute path.
    Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
      new String[]{MediaStore.Images.Media._ID},
      MediaStore.Images.Media.DATA + "=? ",
      new String[]{filePath}, null);
    if (cursor != null && cursor.moveToFirst()) {
      int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
      uri = Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), "" + id);
    } else if (imageFile.exists()) {
      // Only an existing file that is not yet indexed is inserted; a missing file yields null.
      ContentValues values = new ContentValues();
      values.put(MediaStore.Images.Media.DATA, filePath);
      uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
    if (cursor != null) {
      cursor.close();
    }
    return uri;
  }

  /**
   * 为指定大小的给定的Cut-down位图文件
   *
   * @param imgPath   裁剪的图片文件
   * @param reqWidth  自定义位图宽度
   * @param reqHeight 自定义位图高度
   * @return 位图的引用, 如果不成功的话, 为空
   */
  public static Bitmap decodeSampledBitmap(String imgPath, int reqWidth, int reqHeight) {
    if (TextUtils.isEmpty(imgPath)) {
      return null;
    }
    // 首先解码上有inJustDecodeBounds = true位图检索尺寸。
    final BitmapFactory.Options options = new BitmapFactory.Options();
    // The first pass reads only outWidth and outHeight, without allocating pixels.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(imgPath, options);
    // 计算inSampleSize的
    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
    // 解码位图,并返回位图的参考
    options.inJustDecodeBounds = false;
    // The second pass decodes with the sample size and returns null if the file cannot be decoded.
    return BitmapFactory.decodeFile(imgPath, options);
  }

  /**
   * 计算取样大小
   *
   * @param options
   * @param reqWidth
   * @param reqHeight
   * @return
   */
  private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
    // A zero in either requested dimension disables subsampling.
    if (reqWidth == 0 || reqHeight == 0) {
      return 1;
    }
    // 图像的原始高度和宽度
    final int height = options.outHeight;
    final int width = options.outWidth;
    int inSampleSize = 1;
    //如果原图片的高度或者宽度大于请求的高度或者宽度
    if (height > reqHeight || width > reqWidth) {
      //计算实际的宽高和请求的宽高的比例
      final int heightRatio = Math.round((float) height / (float) reqHeight);
      final int widthRatio = Math.round((float) width / (float) reqWidth);
      // 挑选一个宽高最小的值作为最终的宽高比例
      inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
    }
    return inSampleSize;
  }

  /**
   * 位图转换成字节数组
   *
   * @param bitmap
   * @return
   */
  public static byte[] bitmapToBytes(Bitmap bitmap) {
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    // JPEG at quality 100, so any alpha channel is lost.
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
    return outputStream.toByteArray();
  }

  /**
   * 处理拍照或者相册获取图片后的返回
   *
   * @param context     Context
   * @param activity    处理裁剪后的Activity
   * @param cameraPath  拍照后的相对路径
   * @param width       裁剪框宽度dp
   * @param height      裁剪框高度dp
   * @param requestCode Activity处理的requestCode
   * @param resultCode  Activity处理的resultCode
   * @param result      Activity处理的Intent
   * @return 裁剪好的Bitmap
   */
  public static Bitmap handleActivityResult(Context context, Activity activity, String cameraPath, int width, int height, int requestCode, int resultCode, Intent result) {
    Bitmap bitmap = null;
    switch (requestCode) {
      // Camera result: the saved file is cropped if it exists, and photoFile stays set for the
      // crop step.
      case 10001://拍照返回相册
        if (!TextUtils.isEmpty(cameraPath)) {
          photoFile = new File(Environment.getExternalStorageDirectory() + cameraPath);
          if (photoFile.exists()) {
            // The camera file is passed to cropping as a file URI (inserting a file path into
            // MediaStore is refused from Android 10 on).
            cropImage(activity, Uri.fromFile(photoFile));
          }
        } else
          ToastUtils.show(context, "sd卡存储不足，请去相册选择图片！");
        break;
      case Crop.REQUEST_PICK://相册返回裁剪
        // Cleared so the following crop result does not apply a camera photo's rotation.
        photoFile = null;
        if (result != null) {
          Uri photoUri = result.getData();
          cropImage(activity, photoUri);
        }
        break;
      case Crop.REQUEST_CROP://裁剪后返回bitmap
        if (result != null) {
          // Rotation is read from the original camera file, not from the cropped output.
          int degress = 0;
          if (photoFile != null) {
            degress = BitmapUtils.readExifRotation(photoFile.getAbsolutePath());
            photoFile = null;
          }
          // width and height are in dp; converting them to px matches the units of the decoded
          // bitmap used for sampling.
          int w = DensityUtils.dp2px(context, width);
          int h = DensityUtils.dp2px(context, height);
          bitmap = decodeCroppedBitmap(context, resultCode, result, w, h);
          if (bitmap != null) {
            // Rotation is applied after decoding, so a 90 or 270 turn swaps the result's width and
            // height.
            bitmap = rotateBitmap(degress, bitmap);
          }
        }
        break;
    }

    return bitmap;
  }

  public static int readExifRotation(String imgPath) {
    int degress = 0;
    try {
      // A missing tag defaults to ORIENTATION_NORMAL, and flipped or transposed values also fall
      // through to 0.
      int orientation = new ExifInterface(imgPath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
      switch (orientation) {
        case ExifInterface.ORIENTATION_ROTATE_270:
          degress = 270;
          break;
        case ExifInterface.ORIENTATION_ROTATE_180:
          degress = 180;
          break;
        case ExifInterface.ORIENTATION_ROTATE_90:
          degress = 90;
          break;
        case ExifInterface.ORIENTATION_NORMAL:
        default:
          degress = 0;
          break;
      }
    } catch (IOException e) {
      // An unreadable file yields 0, so no rotation is applied.
      e.printStackTrace();
    }

    return degress;
  }

  public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
    // 旋转图片 动作
    Matrix matrix = new Matrix();
    // createBitmap sizes the new bitmap to the rotated bounds; the source bitmap is left as it is.
    matrix.postRotate(angle);
    // 创建新的图片
    Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
      bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    return resizedBitmap;
  }


  /**
   * 保存 Bitmap模板
   *
   * @param finalBitmap
   * @return
   */
  public static File saveBitmap(Bitmap finalBitmap, boolean isRecycle) {

    String path = Environment.getExternalStorageDirectory() + "/XDY/";
    // Names are millisecond timestamps, so two saves in the same millisecond reuse one file.
    String fileName = Environment.getExternalStorageDirectory() + "/XDY/" + System.currentTimeMillis() + ".jpg";
    File dirFile = new File(path);
    if (!dirFile.exists()) {
      dirFile.mkdirs();
    }
    File myCaptureFile = new File(fileName);
    try {
      if (!myCaptureFile.exists()) {
        myCaptureFile.createNewFile();
      }
      FileOutputStream out = new FileOutputStream(myCaptureFile);
      try {
        finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.flush();
      } finally {
        out.close();
      }
      // Recycling happens only after the stream has closed without an IOException; the bitmap
      // cannot be drawn afterwards.
      if (isRecycle)
        finalBitmap.recycle();
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    // Returned whether or not the write succeeded.
    return myCaptureFile;
  }

  /**
   * base64转成bitmap显示
   *
   * @param base64
   * @param imageView
   * @throws IOException
   */
  public static void showBase64Image(String base64,  ImageView imageView) throws IOException {
    String reg = ",";
    if (base64.contains(reg)) {
      // Keeps the text after the first comma, which strips a data URI prefix such as
      // data:image/png;base64,.
      base64 = base64.split(reg)[1];
    }

    // Decode String into bytes[]
    byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
    // Decode bytes[] into Bitmap
    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    // Bytes that do not decode leave the ImageView unchanged; malformed Base64 instead makes
    // Base64.decode throw IllegalArgumentException.
    if (bitmap != null) {
      imageView.setImageBitmap(bitmap);
    }
  }

  /**
   * 保存 Bitmap 到文件, as PNG or JPEG, under the XDY folder
   *
   * @return 文件, null if it could not be written
   */
  public static File bitmapToFile(Bitmap bitmap, boolean asPNG) {
    File dirFile = new File(Environment.getExternalStorageDirectory() + "/XDY/");
    if (!dirFile.exists()) {
      dirFile.mkdirs();
    }
    // The extension follows the format, and insertToGallery uses it to choose the MIME type.
    File file = new File(dirFile, System.currentTimeMillis() + (asPNG ? ".png" : ".jpg"));
    try {
      FileOutputStream out = new FileOutputStream(file);
      try {
        bitmap.compress(asPNG ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        out.flush();
      } finally {
        out.close();
      }
    } catch (IOException e) {
      e.printStackTrace();
      // null lets saveBitmapToFile return an empty path.
      return null;
    }
    return file;
  }

  /**
   * 保存 Bitmap 到文件
   *
   * @return 文件路径, "" if there is no bitmap or it could not be written
   */
  public static String saveBitmapToFile(Bitmap bitmap) {
    if (bitmap == null) {
      return "";
    }
    File file = bitmapToFile(bitmap, false);
    return file == null ? "" : file.getAbsolutePath();
  }

  /**
   * 把图片文件插入相册
   *
   * @param filePath 图片文件
   * @param name     相册中的名称
   */
  public static void insertToGallery(Context context, String filePath, String name) {
    // A new gallery entry gets a copy of the saved file's bytes (targetSdk 29+ may not set _data).
    ContentValues values = new ContentValues();
    // The row is inserted with only a name and MIME type; the bytes are copied in below through
    // the content URI.
    values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
    // Any path not ending in .png is labelled JPEG.
    values.put(MediaStore.Images.Media.MIME_TYPE, filePath.endsWith(".png") ? "image/png" : "image/jpeg");
    Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    try {
      // insert can return null, in which case nothing is copied.
      OutputStream out = uri == null ? null : context.getContentResolver().openOutputStream(uri);
      if (out != null) {
        try {
          FileInputStream in = new FileInputStream(filePath);
          try {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1.
            for (int n; (n = in.read(buffer)) > 0; ) {
              out.write(buffer, 0, n);
            }
          } finally {
            in.close();
          }
        } finally {
          out.close();
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    // Also asks the media scanner to index the original file path.
    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
  }

  /**
   * 保存 base64 图片到相册
   *
   * @param base64 图片数据, with or without a data-URI prefix
   * @param name   相册中的名称
   */
  public static void saveImage(Context context, String base64, String name) {
    // Strips a data URI prefix the same way showBase64Image does.
    if (base64.contains(",")) {
      base64 = base64.split(",")[1];
    }
    byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
    String filePath = saveBitmapToFile(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    // An empty path means the bytes did not decode to a bitmap or the save failed, so nothing is
    // inserted.
    if (!TextUtils.isEmpty(filePath)) {
      insertToGallery(context, filePath, name);
    }
  }

  /**
   * 把 View 画成 Bitmap, at its laid-out size
   */
  public static Bitmap viewToBitmap(View view) {
    // The view must already be laid out; a zero width or height makes createBitmap throw
    // IllegalArgumentException.
    Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    return bitmap;
  }

}

/*
 * Loads, locates and saves bitmaps on external storage: getBitmap reads an image's size first and
 * decodes it with a sample size chosen from its longer side, getSDPath gives the storage root used
 * for saving, and saveBitmapToSDCard writes a PNG there and asks the media scanner to index it.
 */
package com.elterel.hy.wsl.txedu.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapHelp {
	/**
	 * 按尺寸缩放加载大图片
	 */
	public static Bitmap getBitmap(String path) {
		if (null != path) {
			BitmapFactory.Options opts = new BitmapFactory.Options(); // 生成并初始化一个Options对象
			opts.inJustDecodeBounds = true; // 设置此值为true,直接解析Bitmap对象的边缘信息,避免内存溢出
			// With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels
			// are allocated; an unreadable file leaves them at -1, which picks sample size 0.
			BitmapFactory.decodeFile(path, opts); // 读取图片尺寸

			int imgW = opts.outWidth;
			int imgH = opts.outHeight;

			System.out.print("宽度：" + imgW + "高度：" + imgH + "\n");
			opts.inJustDecodeBounds = false;
			int sampleSize = 0;
			// The longer side picks the size, and equal sides use the height branch. Below 1900
			// pixels the size is 0, which the decoder treats as 1; a 4000 x 3000 image uses 8 and
			// decodes at 500 x 375.
			if (imgW > imgH) {
				if (imgW < 600) {
					sampleSize = 0;
				} else if (imgW >= 600 && imgW < 900) {
					sampleSize = 0;
				} else if (imgW >= 900 && imgW < 1100) {
					sampleSize = 0;
				} else if (imgW >= 1100 && imgW < 1500) {
					sampleSize = 0;
				} else if (imgW >= 1500 && imgW < 1900) {
					sampleSize = 0;
				} else if (imgW >= 1900 && imgW < 2400) {
					sampleSize = 2;
				} else if (imgW >= 2400 && imgW < 3000) {
					sampleSize = 4;
				} else if (imgW >= 3000 && imgW < 3800) {
					sampleSize = 5;
				} else if (imgW >= 3800 && imgW < 4800) {
					sampleSize = 8;
				} else if (imgW >= 4800 && imgW < 5800) {
					sampleSize = 9;
				} else if (imgW >= 5800) {
					sampleSize = 10;
				}

			} else {
				if (imgH < 600) {
					sampleSize = 0;
				} else if (imgH >= 600 && imgH < 900) {
					sampleSize = 0;
				} else if (imgH >= 900 && imgH < 1100) {
					sampleSize = 0;
				} else if (imgH >= 1100 && imgH < 1500) {
					sampleSize = 0;
				} else if (imgH >= 1500 && imgH < 1900) {
					sampleSize = 0;
				} else if (imgH >= 1900 && imgH < 2400) {
					sampleSize = 2;
				} else if (imgH >= 2400 && imgH < 3000) {
					sampleSize = 4;
				} else if (imgH >= 3000 && imgH < 3800) {
					sampleSize = 5;
				} else if (imgH >= 3800 && imgH < 4800) {
					sampleSize = 8;
				} else if (imgH >= 4800 && imgH < 5800) {
					sampleSize = 9;
				} else if (imgH >= 5800) {
					sampleSize = 10;
				}
			}
			// The decoder rounds sizes that are not powers of two down, so 5 acts as 4 and 9 or 10
			// act as 8.
			opts.inSampleSize = sampleSize;
			try {
				return BitmapFactory.decodeFile(path, opts);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 获取SD path
	 */
	public static String getSDPath() {
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		File sdDir = null;
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取根目录
		} else {
			// Without mounted external storage the system root directory is returned instead.
			sdDir = Environment.getRootDirectory();
		}
		return sdDir.getPath();
	}

	/**
	 * 保存bitmap到SD卡
	 */
	public static boolean saveBitmapToSDCard(Bitmap image, String bitmapname, Context context) throws IOException {
		FileOutputStream fileOutputStream = null;
		ByteArrayOutputStream output = null;
		String outPath = null;
		if (!TextUtils.isEmpty(bitmapname)) {
			// Files go under ElteRel/bitmap. Without a name, the current time in milliseconds is
			// used as the name.
			outPath = getSDPath() + File.separator + "ElteRel" + File.separator + "bitmap" + File.separator + bitmapname + ".png";
		} else {
			outPath = getSDPath() + File.separator + "ElteRel" + File.separator + "bitmap" + File.separator + System.currentTimeMillis() + ".png";
		}
		// Creates the ElteRel/bitmap folder when missing; if it cannot be made, opening the
		// FileOutputStream below fails with an IOException and the method returns false.
		File file = new File(getSDPath() + File.separator + "ElteRel" + File.separator + "bitmap");
		if (!file.exists()) {
			file.mkdirs();
		}
		try {
			output = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value 100 has no effect; the whole image is encoded
			// in memory before being written.
			image.compress(Bitmap.CompressFormat.PNG, 100, output);
			fileOutputStream = new FileOutputStream(outPath);
			fileOutputStream.write(output.toByteArray());
			fileOutputStream.flush();
			// The scan broadcast lets the new file appear in gallery apps.
			Intent intent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri uri = Uri.fromFile(new File(outPath));
			intent.setData(uri);
			context.sendBroadcast(intent);
		} catch (IOException e) {
			e.printStackTrace();
			// Write errors return false; an IOException from close in the finally block is thrown
			// to the caller instead.
			return false;
		} finally {
			if (fileOutputStream != null) {
				fileOutputStream.close();
			}
			if (output != null) {
				output.close();
			}
		}
		return true;

	}

}

/*
 * Turns a ViewGroup or WebView into a Bitmap, makes it gray, can rotate it, and then scales it so
 * its width matches a target width. Each path draws the view onto a new canvas and redraws that
 * bitmap over itself through a saturation-zero colour matrix. It then hands the result to
 * scaleBitmap, which recycles the unscaled bitmap. The static QUALITY config and default width
 * mScalePx are shared by every method, and the default width is used whenever a caller passes 0 as
 * the width.
 */
package com.cy.decorate.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.os.Build;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.jack.ma.decorate.R;

public class Screen_View_Helper {

    //=============================配置参数=====================================
    public static Bitmap.Config QUALITY = Bitmap.Config.ARGB_8888;
    /**
     * Default target width in pixels, used when a caller passes 0; for example, a 540-wide capture
     * gets a scale factor of 1080/540 = 2.
     */
    public static float mScalePx=1080;// 目标图片宽度
    public static String mScalePxName;//目标图的名字
    //=========================================================================

    //横向截取视图
    public static Bitmap getViewScreen_Landscape(ViewGroup view) {
        // Landscape: the group gives the height, the widest child gives the width, and the result
        // is rotated 90 degrees, made gray and scaled to the default width.
        return getViewScreen(view, true, mScalePx, true, 90, true);
    }

    //竖向截取视图
    public static Bitmap getViewScreen_Portrait(ViewGroup view) {
        // Portrait: no rotation, so the degrees argument of 0 is never used.
        return getViewScreen(view, false, mScalePx, false, 0, true);
    }

    //自定义目标宽度，不旋转
    public static Bitmap getViewScreen_SIZE(ViewGroup view, boolean isLandscape,float px, boolean grayscale) {
        // Quality is false, so the capture is never rotated and only scaled to px, or to the
        // default width when px is 0.
        return getViewScreen(view, isLandscape,px, false, 0, grayscale);
    }

    /**
     * 截取ViewGroup视图为图片
     * 横向时以ViewGroup的高度和最宽子视图的宽度为图片尺寸，
     * 竖向时以ViewGroup的宽度和最高子视图的高度为图片尺寸。
     *
     * @param isLandscape 是否横向
     * @param mScalePx    目标图片宽度，为0时使用默认宽度
     * @param Quality     是否旋转
     * @param degrees     旋转角度
     * @param grayscale   是否做灰度处理
     */
    public static synchronized Bitmap getViewScreen(ViewGroup view, boolean isLandscape,float mScalePx, boolean Quality, int degrees, boolean grayscale) {
        // A null view falls through and returns null.
        if (view != null) {
            //初始化图片的宽和高
            int sW = 0, sH = 0;
            //横向则取高度作为基准，竖向取宽度作为基准
            if (isLandscape) {
                //横向拼接,选取高度
                sH = view.getHeight();
            } else {
                //竖向拼接,选取宽度
                sW = view.getWidth();
            }
            //在子视图中找出最大的宽或高
            for (int i = 0; i < view.getChildCount(); i++) {
                // sW starts at 0 in landscape, so a group with no children or only zero-width
                // children stays at width 0 and returns null.
                if (isLandscape) {
                    if (view.getChildAt(i).getWidth() > sW) {
                        //以最宽的为准
                        sW = view.getChildAt(i).getWidth();
                    }
                } else {
                    // Portrait example: a group 720 wide with children 300 and 1500 high gives a
                    // 720x1500 bitmap.
                    if (view.getChildAt(i).getHeight() > sH) {
                        //以最高的为准
                        sH = view.getChildAt(i).getHeight();
                    }
                }
            }
            //如果有数值才执行拼接操作
            if (sW > 0 && sH > 0) {

                //创建bitmap
                Bitmap bitmap = Bitmap.createBitmap(sW, sH, QUALITY);
                //以bitmap创建画布
                Canvas canvas = new Canvas(bitmap);
                //填充白色背景
                canvas.drawColor(ContextCompat.getColor(view.getContext(), R.color.white));
                //将视图绘制到画布上
                view.draw(canvas);

                // Drawing the bitmap over itself with saturation 0 replaces every pixel with its
                // gray value.
                if (grayscale) {
                    Paint paint = new Paint();
                    ColorMatrix colorMatrix = new ColorMatrix();
                    colorMatrix.setSaturation(0);
                    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
                    paint.setColorFilter(filter);
                    canvas.drawBitmap(bitmap, 0, 0, paint);//绘制处理后图片
                }
                Log.i("wechat", "压缩前图片的大小" + (bitmap.getByteCount() / 1024 / 1024)
                        + "M宽度为" + bitmap.getWidth() + "高度为" + bitmap.getHeight());
                // Rotation happens before scaling, so the scale factor uses the rotated width; a
                // 1920x1080 capture rotated 90 degrees is 1080 wide, giving a factor of 1080/1080
                // = 1.
                if(Quality)
                {
                    //旋转
                    bitmap = rotateBitmap(true,bitmap,degrees);
                }
                // The parameter mScalePx hides the static field, so the static default must be
                // named through the class.
                float scaleFactor = 0;
                //是否有固定要求的大小以此为标准
                if(mScalePx != 0)
                    scaleFactor = mScalePx / (float) bitmap.getWidth();
                else
                    scaleFactor = Screen_View_Helper.mScalePx/ (float) bitmap.getWidth();
                //按宽度确定缩放率，宽高等比缩放，所以不会变形
                return scaleBitmap(true,bitmap,scaleFactor);

            }
        }
        return null;
    }

    /**
     * 截取Web纵向视图
     *
     * @param mScalePx 目标图片宽度
     */
    public static Bitmap captureWebView(WebView webView, float mScalePx) {
        Bitmap bitmap = null;
        // Below API 21 the picture-based path is used; otherwise the view is drawn into a bitmap
        // sized from its content height.
        if (Build.VERSION.SDK_INT < 21) {
            bitmap = captureWebViewKitKat5_0_down(webView, mScalePx);
        } else {
            bitmap = captureWebViewLollipop5_0_up(webView, mScalePx);
        }
        return bitmap;
    }

    //Android 5.0版本截取纵向webView视图
    public static Bitmap captureWebViewLollipop5_0_up(WebView webView,float mScalePx) {
        //返回webview的缩放因子
        float scale = webView.getScale();
        //内容的高度乘以缩放因子(表示缩放后的内容高度，占屏幕多少像素点)
        Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), (int) (webView.getContentHeight() * scale + 0.5), QUALITY); // 创建图片
        // The height is the content height times the WebView scale, rounded; for example, 2000 ×
        // 1.5 + 0.5 gives 3000 pixels.
        Canvas canvas = new Canvas(bitmap); // 画板
        webView.draw(canvas);
        // On this path the gray filter is always applied; there is no grayscale flag.
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
        paint.setColorFilter(filter);
        canvas.drawBitmap(bitmap, 0, 0, paint);//绘制处理后图片
        // From here, mScalePx holds the scale factor rather than a width.
        if(mScalePx != 0)
            mScalePx = mScalePx / (float) bitmap.getWidth();
        else
            mScalePx = Screen_View_Helper.mScalePx / (float) bitmap.getWidth();
        // ContrastPicture returns its input, so scaleBitmap recycles the full-size capture once it
        // has a scaled copy.
        return scaleBitmap(true, ContrastPicture(bitmap), mScalePx);
    }

    //Android 5.0版本以下 截取纵向webView视图，使用已弃用的capturePicture
    private static Bitmap captureWebViewKitKat5_0_down(WebView webView, float mScalePx) {
        // The Picture covers the whole page content; if its width or height is 0, null is
        // returned.
        Picture snapShot = webView.capturePicture();
        int sW = 0, sH = 0;
        sW = snapShot.getWidth();
        sH = snapShot.getHeight();
        if (sW > 0 && sH > 0) {

            Bitmap bitmap = Bitmap.createBitmap(sW, sH, QUALITY); // 创建图片

            Canvas canvas = new Canvas(bitmap); // 画板
            snapShot.draw(canvas);
            Paint paint = new Paint();
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            paint.setColorFilter(filter);
            canvas.drawBitmap(bitmap, 0, 0, paint);//绘制处理后图片
            if(mScalePx != 0)
                mScalePx = mScalePx / (float) bitmap.getWidth();
            else
                mScalePx = Screen_View_Helper.mScalePx / (float) bitmap.getWidth();
            return scaleBitmap(true, ContrastPicture(bitmap), mScalePx);

        } else {
            return null;
        }
    }

    /**
     * @param mScalePx 目标图片宽度
     */
    public static Bitmap screenWebViewSingle(WebView webView, float mScalePx) {
        // The drawing cache is built to get a bitmap of the visible area, then copied as mutable
        // so a Canvas can draw onto it.
        webView.setDrawingCacheEnabled(true);
        webView.buildDrawingCache();
        Bitmap mScreenBitmap = webView.getDrawingCache().copy(QUALITY, true);
        //以绘图缓存的副本创建画布，再将webView绘制上去
        Canvas canvas = new Canvas(mScreenBitmap);
        webView.draw(canvas);
        // The cache is turned off only after the draw, because the copy no longer depends on it.
        webView.setDrawingCacheEnabled(false);

        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
        paint.setColorFilter(filter);
        canvas.drawBitmap(mScreenBitmap, 0, 0, paint);//绘制处理后图片
        //按目标宽度计算缩放率
        if(mScalePx!=0)
            mScalePx = mScalePx / (float) mScreenBitmap.getWidth();
        else
            mScalePx = Screen_View_Helper.mScalePx / (float) mScreenBitmap.getWidth();
        return scaleBitmap(true,ContrastPicture(mScreenBitmap),mScalePx);
    }

    /**
     * @param boo  是否需要回收
     * @param src  图片源
     * @param degrees 旋转的角度
     */
    public static Bitmap rotateBitmap(boolean boo, Bitmap src, float degrees) {
        // A null source gives null, so callers can chain these methods.
        if (src == null) {
            return null;
        }
        int w = src.getWidth();
        int h = src.getHeight();

        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        Bitmap dst = null;
        dst = Bitmap.createBitmap(src, 0, 0, w, h, matrix, false);
        // If createBitmap gave back the source itself, it is returned without recycling, because
        // recycling it would leave the returned bitmap unusable.
        if (dst.equals(src)) {
            return dst;
        }
        if (boo)
            src.recycle();
        return dst;
    }

    /**
     * 图片缩放
     *
     * @param boo  是否需要回收
     * @param src  图片源
     * @param scaleFactor 缩放比例
     */
    public static Bitmap scaleBitmap(boolean boo, Bitmap src,float scaleFactor) {
        if (src == null) {
            return null;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        // Logs the old height and width before scaling.
        Log.i("旧的高",h+"旧的宽"+w);
        Matrix matrix = new Matrix();
        //x轴,y轴缩放
        matrix.preScale(scaleFactor, scaleFactor);
        Bitmap dst = null;
        // Scaling both axes by the same factor keeps the aspect ratio; for example, 720x1500 at
        // 1.5 becomes 1080x2250.
        dst = Bitmap.createBitmap(src, 0, 0, w, h, matrix, false);
        // The same check as in rotateBitmap: a source returned unchanged must not be recycled.
        if (dst == src) {
            return dst;
        }
        Log.i("新的高",dst.getHeight()+"新的宽"+dst.getWidth()+"新的大小"+dst.getByteCount()/1024/1024+"M");
        // The source is recycled only when boo is true; every caller in this class passes true.
        if (boo)
            src.recycle();
        return dst;

    }

    //目前不做处理，原样返回
    public static Bitmap ContrastPicture(Bitmap bitmap)
    {
        // Returns the same bitmap, so callers get their input back unchanged.
        return  bitmap;
    }
}

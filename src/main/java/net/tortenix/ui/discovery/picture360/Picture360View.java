/*
 * Shows one image file per frame and lets the user spin through them. Horizontal drags step frames
 * back or forward, and until the first drag a background thread advances one frame every 50 ms.
 * Frames run from 1 to frameCount and are looked up in fileMap; each switch decodes the file and
 * posts a redraw, and onDraw scales and centres the image. setFrame and setFileMap are expected
 * before setFileString, which shows the first image and starts auto-play.
 */
package net.tortenix.ui.discovery.picture360;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.LinkedHashMap;

/**
 * 环绕查看组件
 */
public class Picture360View extends View {
    public Paint paint;
    public Bitmap currentBitmap;
    public float moveX;
    public float downX;

    // 当前的总帧数
    public int frameCount = 0;

    // 当前图片的序号
    public int currentFrame = 1;

    public String currentPath;
    public int bitmapX;
    public int bitmapY;

    /**
     * Maps frame number to file path. A number with no entry still becomes currentFrame, but the
     * previous bitmap stays on screen.
     */
    public LinkedHashMap<Integer, String> fileMap = new LinkedHashMap<>();

    /**
     * While false, the auto-play thread keeps advancing frames. The first drag,
     * setIsMove(true) or the view leaving its window ends it.
     */
    public volatile boolean isMoving = false;

    public Picture360View(Context context) {
        this(context, null);
    }

    public Picture360View(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Picture360View(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public Picture360View(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
    }

    /**
     * The scale comes from the width alone and is applied to both axes, which keeps the aspect
     * ratio: a 1000x500 bitmap for a 500 px wide view becomes 500x250. The source is recycled when
     * a new bitmap was created, so callers must not use it afterwards.
     */
    public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleWidth);// 使用后乘
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        if (!origin.equals(newBM)) {
            if(!origin.isRecycled()) {
                origin.recycle();
            }
        }
        return newBM;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event is consumed. A move marks the view as moving, which ends auto-play for good,
        // and may also step a frame.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = ev.getX();
                isMoving = true;
                handleSwipe();
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return true;
    }

    private void runAutoPlay(){
        try {
            // One frame every 50 ms, about 20 frames a second, until isMoving turns true.
            while (!isMoving) {
                switchFrame(true);
                Thread.sleep(50);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void startAutoPlay() {
        new Thread(() -> runAutoPlay()).start();
    }

    public void handleSwipe(){
        // Each 10 px of drag steps one frame: dragging right goes back and dragging left goes
        // forward. downX is reset after a step, so from downX 100 a move to 115 goes back once,
        // and the next step needs x above 125 or below 105.
        if (moveX - downX > 10) {
            downX = moveX;
            switchFrame(false);
        } else if (moveX - downX < -10) {
            downX = moveX;
            switchFrame(true);
        }
    }

    public void switchFrame(boolean turnNext) {
        // Wraps around the ends: with frameCount 36, next from 36 gives 1 and previous from 1
        // gives 36.
        if (turnNext) {
            if (currentFrame == frameCount) {
                currentFrame = 1;
            } else {
                currentFrame++;
            }
        } else {
            if (currentFrame == 1) {
                currentFrame = frameCount;
            } else {
                currentFrame--;
            }
        }


        currentPath = fileMap.get(currentFrame);
        // A missing or empty path leaves the old bitmap in place. postInvalidate is used because
        // this can run on the auto-play thread.
        if(currentPath != null && !"".equals(currentPath)) {
            currentBitmap = BitmapFactory.decodeFile(currentPath);
            postInvalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (currentBitmap == null) return;
        int viewWith = this.getWidth();
        int viewHeight = this.getHeight();
        // The scaled result replaces currentBitmap, so each draw scales the last drawn copy and
        // recycles it.
        currentBitmap = scaleBitmap(currentBitmap, viewWith, viewHeight);
        int bitmapHeight = currentBitmap.getHeight();
        bitmapX = (viewWith - currentBitmap.getWidth()) / 2;
        bitmapY = (viewHeight - bitmapHeight) / 2;
        canvas.drawBitmap(currentBitmap, bitmapX, bitmapY, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        isMoving = true;
        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    //========================提供外部调用接口===========================//
    public void setFileString(String filePath) {
        this.currentPath = filePath;
        currentBitmap = BitmapFactory.decodeFile(filePath);
        postInvalidate();
        // Blocks the calling thread for 400 ms after the first image is posted, then starts
        // auto-play.
        try {
            Thread.sleep(400);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        startAutoPlay();
    }

    public void setFrame(int frame) {
        this.frameCount = frame;
    }

    public void setIsMove(boolean isMove) {
        this.isMoving = isMove;
    }

    /**
     * 设置图片映射
     */
    public void setFileMap(LinkedHashMap<Integer, String> fileMap) {
        this.fileMap = fileMap;
    }
}

/*
 * Draws movable sticker bitmaps and lets the user drag them, pinch-scale them, rotate and scale
 * them with a corner handle, and delete them. Each sticker is one index into parallel lists:
 * resource id, bitmap, matrix, scale, corner points and bounds. These lists must keep the same
 * length and order, so removal and reordering change every one of them. Touch handling only
 * changes matrices and scales. onDraw then maps the original points and rectangles through each
 * matrix, so hit tests use the positions from the last draw. loadImage separately works out a
 * scale and centering offset that fit a photo file into the view.
 */
package net.tortenix.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;
import java.util.List;

import net.tortenix.R;
import net.tortenix.utils.PictureUtils;
import net.tortenix.utils.UiUtils;

public class StickersView extends View {
   /**
    * Limits for a sticker's cumulative scale. The touch handlers check the same values as literals
    * and ignore a step that would leave the range instead of clamping it.
    */
   public static final float MIN_SCALE = 0.2f;
   public static final float MAX_SCALE = 3.2f;
   /**
    * Created once, on the first touch while stickers exist, from the measured size. A drag is
    * refused if it would move the sticker's center outside it.
    */
   public RectF viewBounds;
   /**
    * Screen size in px, cached in initPaints and used to center each new sticker.
    */
   public float screenWidth;
   public float screenHeight;
   /**
    * All per-sticker lists share one index per sticker. The last entry is drawn on top and is
    * hit-tested first.
    */
   public List<Bitmap> stickerBitmaps;
   public List<Matrix> stickerMatrices;
   // Per sticker: four corner points (x, y pairs) followed by the center at indices 8 and 9
   public List<Float[]> originalPoints;
   /**
    * Untransformed bitmap bounds. mappedRects holds the same rectangles after each matrix,
    * refreshed in onDraw and used for tap hit tests.
    */
   public List<RectF> originalRects;
   public List<RectF> mappedRects;
   /**
    * Same layout as originalPoints but in view coordinates, rewritten on every draw. A new sticker
    * holds zeros until it is first drawn.
    */
   public List<Float[]> currentPoints;

   public List<Integer> resourceIds;
   /**
    * Cumulative scale relative to the bitmap's pixel size. It is updated together with every scale
    * posted to the sticker's matrix.
    */
   public List<Float> stickerScales;

   /**
    * -1 means no sticker is selected, and onDraw then draws nothing.
    */
   public int selectedIndex;
   /**
    * Previous finger position, the base for the drag offset and the rotation angle delta.
    */
   public float lastTouchX;
   public float lastTouchY;
   /**
    * Finger positions from the last pinch step. The distance between them is the baseline for the
    * next zoom ratio.
    */
   public float firstFingerX;
   public float firstFingerY;
   public float secondFingerX;
   public float secondFingerY;
   public float imageOffsetX;
   public float imageOffsetY;
   public float imageScale;
   public float viewWidth;
   public float viewHeight;
   /**
    * Gesture modes: dragging the body, two-finger scaling, and the handle gesture that rotates and
    * scales. deleteArmed records a down press on the delete handle.
    */
   public boolean dragging;
   public boolean scaling;
   public boolean rotating;
   public boolean deleteArmed;
   public Bitmap deleteIcon;
   public Bitmap scaleIcon;
   public float deleteIconWidth;
   public float deleteIconHeight;
   public float scaleIconWidth;
   public float scaleIconHeight;
   public Paint fillPaint;
   public Paint backgroundPaint;
   public Paint stickerPaint;
   public Paint iconPaint;
   public Paint borderPaint;
   public Path outlinePath;
   /**
    * Lists supplied through setImageState. loadImage writes the slot at imageIndex.
    */
   public List<Float> imageScales;
   public List<Float[]> imageOffsets;
   public int imageIndex;
   public String imagePath;

   public StickersView(Context context) {
      this(context, (AttributeSet)null);
   }

   public StickersView(Context context, @Nullable AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public StickersView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      this(context, attrs, defStyleAttr, 0);
   }

   public StickersView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      super(context, attrs, defStyleAttr, defStyleRes);
      this.imageOffsetX = 0.0F;
      this.imageOffsetY = 0.0F;
      this.deleteArmed = false;
      this.selectedIndex = -1;
      this.stickerBitmaps = new ArrayList();
      this.stickerScales = new ArrayList();
      this.originalPoints = new ArrayList();
      this.stickerMatrices = new ArrayList();
      this.mappedRects = new ArrayList();
      this.originalRects = new ArrayList();
      this.currentPoints = new ArrayList();
      this.resourceIds = new ArrayList();
      this.imageScales = new ArrayList();
      this.imageOffsets = new ArrayList();
      this.imageScale = 0.0F;
      this.initPaints();
   }

   /**
    * Boxes the values for storage in a List<Float[]>. toPrimitiveArray reverses this, because
    * Matrix calls need float[].
    */
   public final Float[] toBoxedArray(float[] primitive) {
      Float[] result = new Float[primitive.length];
      int i = 0;
      int length = primitive.length;

      for(int j = 0; j < length; ++j) {
         result[i++] = primitive[j];
      }

      return result;
   }

   /**
    * Angle in degrees, in the atan2 range of -180 to 180, of a point around the selected sticker's
    * center (indices 8 and 9). With y growing downward, a point straight below the center gives
    * 90.
    */
   public final float angleToPoint(float x, float y) {
      float relativeX = x - this.toPrimitiveArray(this.currentPoints.get(this.selectedIndex))[8];
      float relativeY = y - this.toPrimitiveArray(this.currentPoints.get(this.selectedIndex))[9];
      double radians = Math.atan2((double)relativeY, (double)relativeX);
      return (float)Math.toDegrees(radians);
   }

   public final float distance(float x1, float y1, float x2, float y2) {
      float deltaX = x1 - x2;
      float deltaY = y1 - y2;
      return (float)Math.sqrt((double)(deltaX * deltaX + deltaY * deltaY));
   }

   /**
    * Needs at least two pointers in the event.
    */
   public final float spacing(MotionEvent event) {
      return this.distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
   }

   public final float distanceToCenter(float x, float y) {
      float deltaX = x - this.toPrimitiveArray(this.currentPoints.get(this.selectedIndex))[8];
      float deltaY = y - this.toPrimitiveArray(this.currentPoints.get(this.selectedIndex))[9];
      return (float)Math.sqrt((double)(deltaX * deltaX + deltaY * deltaY));
   }

   // Checks that the selected sticker's center, moved by the given offset, stays inside the view
   public final boolean isPointInSticker(float x, float y) {
      float[] pts = this.toPrimitiveArray(this.currentPoints.get(this.selectedIndex));
      float actualX = x + pts[8];
      float actualY = y + pts[9];
      return this.viewBounds.contains(actualX, actualY);
   }

   /**
    * Removes the index from every per-sticker list so they stay aligned. It then selects the
    * topmost remaining sticker, or -1 when none remain.
    */
   public final void removeSticker(int index) {
      this.resourceIds.remove(index);
      this.stickerBitmaps.remove(index);
      this.currentPoints.remove(index);
      this.stickerMatrices.remove(index);
      this.mappedRects.remove(index);
      this.originalPoints.remove(index);
      this.originalRects.remove(index);
      this.stickerScales.remove(index);
      this.selectedIndex = this.stickerBitmaps.size() - 1;
      this.invalidate();
   }

   /**
    * Unboxing throws NullPointerException if any element is null.
    */
   public final float[] toPrimitiveArray(Float[] objArray) {
      float[] primitive = new float[objArray.length];

      for(int i = 0; i < objArray.length; ++i) {
         primitive[i] = objArray[i];
      }

      return primitive;
   }

   /**
    * Sets up the paints. stickerPaint draws the bitmaps with filtering, borderPaint strokes the
    * selection outline, and iconPaint copies stickerPaint and adds translucent white with a 2dp
    * shadow. Screen size is cached before the icons load.
    */
   public final void initPaints() {
      this.fillPaint = new Paint();
      this.backgroundPaint = new Paint();
      this.stickerPaint = new Paint();
      this.stickerPaint.setAntiAlias(true);
      this.stickerPaint.setFilterBitmap(true);
      this.stickerPaint.setStyle(Paint.Style.STROKE);
      this.stickerPaint.setStrokeWidth(4.0F);
      this.stickerPaint.setColor(-1);
      this.outlinePath = new Path();
      this.borderPaint = new Paint();
      this.borderPaint.setColor(ResourcesCompat.getColor(this.getResources(), R.color.textWhite2, null));
      this.borderPaint.setStrokeWidth(3.0F);
      this.borderPaint.setAntiAlias(true);
      this.borderPaint.setStyle(Paint.Style.STROKE);
      this.iconPaint = new Paint(this.stickerPaint);
      this.iconPaint.setColor(Color.parseColor("#CCffffff"));
      this.iconPaint.setShadowLayer((float)UiUtils.dpToPx(this.getContext(), 2.0F), 0.0F, 0.0F, Color.parseColor("#CC000000"));
      this.screenWidth = (float)UiUtils.getScreenWidth(this.getContext());
      this.screenHeight = (float)UiUtils.getScreenHeight(this.getContext());
      this.loadIcons();
   }

   public final void loadIcons() {
      Drawable drawable;
      Bitmap bitmap;
      Canvas canvas;
      // Each handle drawable is rendered once, at its intrinsic size, into a bitmap that onDraw
      // can place by coordinates. Its width and height are kept for the hit boxes.
      if (this.scaleIcon == null) {
         drawable = ResourcesCompat.getDrawable(this.getResources(), R.drawable.ic_scale, null);
         if (drawable != null) {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            this.scaleIcon = bitmap;
         }

         this.scaleIconWidth = (float)this.scaleIcon.getWidth();
         this.scaleIconHeight = (float)this.scaleIcon.getHeight();
      }

      if (this.deleteIcon == null) {
         drawable = ResourcesCompat.getDrawable(this.getResources(), R.drawable.ic_delete, null);
         if (drawable != null) {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            this.deleteIcon = bitmap;
         }

         this.deleteIconWidth = (float)this.deleteIcon.getWidth();
         this.deleteIconHeight = (float)this.deleteIcon.getHeight();
      }

   }

   /**
    * Reads the image size, treating the stored rotation as applied, and computes a fit scale and
    * centering offsets. It needs viewWidth and viewHeight, so it runs from onSizeChanged, or from
    * setImage once the view is laid out.
    */
   public final void loadImage() {
      if (this.imagePath != null && !this.imagePath.equals("")) {
         int rotationDegrees = PictureUtils.getRotationDegrees(this.imagePath);
         BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
         bmpOptions.inJustDecodeBounds = false;
         BitmapFactory.decodeFile(this.imagePath, bmpOptions);
         int imageWidth = bmpOptions.outWidth;
         int imageHeight = bmpOptions.outHeight;
         // A 90 or 270 degree rotation swaps the dimensions so the fit uses the displayed
         // orientation. For example, a 4000x3000 file marked 90 is fitted as 3000x4000.
         if (rotationDegrees != 0 && (rotationDegrees == 90 || rotationDegrees == 270)) {
            int tempWidth = imageWidth;
            imageWidth = imageHeight;
            imageHeight = tempWidth;
         }

         this.imageScale = PictureUtils.calcScale(imageWidth, imageHeight, (int)this.viewWidth, (int)this.viewHeight);
         // Centers the scaled image. For example, a view 1080 px high showing an image 1000 px
         // high at scale 0.54 gives offsetY (1080 - 540) / 2 = 270.
         this.imageOffsetX = (this.viewWidth - (float)imageWidth * this.imageScale) / 2.0F;
         this.imageOffsetY = (this.viewHeight - (float)imageHeight * this.imageScale) / 2.0F;
         // The caller's lists are written only when non-empty, and imageIndex must then be a valid
         // slot.
         if (this.imageScales.size() != 0) {
            this.imageScales.set(this.imageIndex, this.imageScale);
         }

         if (this.imageOffsets.size() != 0) {
            this.imageOffsets.set(this.imageIndex, new Float[]{this.imageOffsetX, this.imageOffsetY});
         }
      }

   }

   /**
    * Decodes one bitmap per resource id, in order, and appends it. This keeps the bitmaps aligned
    * with the other lists only when stickerBitmaps starts empty, as restoreState makes sure.
    */
   public final void loadStickerBitmaps() {
      if (this.resourceIds != null && this.resourceIds.size() != 0) {
         for(Integer id : this.resourceIds) {
            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), id);
            this.stickerBitmaps.add(bitmap);
         }

         this.postInvalidate();
      }
   }

   /**
    * The scale/rotate handle sits on corner 4-5, the bitmap's bottom-right corner after the
    * transform. Its hit box is the icon's size centered on that corner.
    */
   public final boolean isInScaleIcon(float x, float y) {
      float iconX = this.toPrimitiveArray(this.currentPoints.get(this.selectedIndex))[4];
      float iconY = this.toPrimitiveArray(this.currentPoints.get(this.selectedIndex))[5];
      RectF iconRect = new RectF(iconX - this.scaleIconWidth / 2.0F, iconY - this.scaleIconHeight / 2.0F, iconX + this.scaleIconWidth / 2.0F, iconY + this.scaleIconHeight / 2.0F);
      return iconRect.contains(x, y);
   }

   /**
    * The delete handle sits on corner 0-1, the bitmap's top-left corner after the transform.
    */
   public final boolean isInDeleteIcon(float x, float y) {
      float iconX = this.toPrimitiveArray(this.currentPoints.get(this.selectedIndex))[0];
      float iconY = this.toPrimitiveArray(this.currentPoints.get(this.selectedIndex))[1];
      RectF iconRect = new RectF(iconX - this.deleteIconWidth / 2.0F, iconY - this.deleteIconHeight / 2.0F, iconX + this.deleteIconWidth / 2.0F, iconY + this.deleteIconHeight / 2.0F);
      return iconRect.contains(x, y);
   }

   /**
    * Scans from the end so the topmost sticker wins where stickers overlap, and a hit sticker is
    * moved to the end. mappedRects are axis-aligned bounds, so for a rotated sticker a tap just
    * outside its edges but inside the box still selects it.
    */
   public final boolean selectStickerAt(float x, float y) {
      for(int i = this.mappedRects.size() - 1; i >= 0; --i) {
         if (this.mappedRects.get(i).contains(x, y)) {
            this.selectedIndex = i;
            if (i != this.stickerBitmaps.size() - 1) {
               this.bringToFront(i);
            }

            this.invalidate();
            return true;
         }
      }

      return false;
   }

   @Override
   public void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      // Draws only when a valid sticker is selected.
      if (this.stickerBitmaps != null && this.stickerBitmaps.size() != 0 && this.selectedIndex >= 0 && this.stickerBitmaps.get(this.selectedIndex) != null) {
         int index = 0;

         for(Bitmap bitmap : this.stickerBitmaps) {
            Matrix matrix = this.stickerMatrices.get(index);
            float[] currentPts = this.toPrimitiveArray(this.currentPoints.get(index));
            float[] originalPts = this.toPrimitiveArray(this.originalPoints.get(index));
            RectF mappedRect = this.mappedRects.get(index);
            RectF originalRect = this.originalRects.get(index);
            // Maps the original corners and center into view coordinates. originalPts is left
            // unchanged.
            matrix.mapPoints(currentPts, originalPts);
            this.currentPoints.set(index, this.toBoxedArray(currentPts));
            this.originalPoints.set(index, this.toBoxedArray(originalPts));
            // Updates the RectF held in mappedRects in place, so the list needs no set call.
            matrix.mapRect(mappedRect, originalRect);
            canvas.drawBitmap(bitmap, matrix, this.stickerPaint);
            // Only the selected sticker gets the outline and both handles, each centered on its
            // corner.
            if (this.selectedIndex == index) {
               this.outlinePath.reset();
               this.outlinePath.moveTo(currentPts[0], currentPts[1]);
               this.outlinePath.lineTo(currentPts[2], currentPts[3]);
               this.outlinePath.lineTo(currentPts[4], currentPts[5]);
               this.outlinePath.lineTo(currentPts[6], currentPts[7]);
               this.outlinePath.close();
               canvas.drawPath(this.outlinePath, this.borderPaint);
               canvas.drawBitmap(this.scaleIcon, currentPts[4] - this.scaleIconWidth / 2.0F, currentPts[5] - this.scaleIconHeight / 2.0F, this.iconPaint);
               canvas.drawBitmap(this.deleteIcon, currentPts[0] - this.deleteIconWidth / 2.0F, currentPts[1] - this.deleteIconHeight / 2.0F, this.iconPaint);
            }

            ++index;
         }
      }

   }

   @Override
   public void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      // Records the size before loadImage fits the image to it.
      this.viewWidth = (float)w;
      this.viewHeight = (float)h;
      this.loadImage();
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      // With no stickers, every event is consumed and nothing else happens.
      if (this.stickerBitmaps != null && this.stickerBitmaps.size() != 0) {
         if (this.viewBounds == null) {
            this.viewBounds = new RectF(0.0F, 0.0F, (float)this.getMeasuredWidth(), (float)this.getMeasuredHeight());
         }

         float currentX = event.getX();
         float currentY = event.getY();
         // Masked actions: 0 down, 1 up, 2 move, 3 cancel, 4 outside, 5 second pointer down, 6
         // pointer up.
         switch(event.getActionMasked()) {
         case 0:
            // The handles of the selected sticker are checked before any sticker body. Claiming a
            // gesture stops the parent from intercepting later events.
            if (this.isInScaleIcon(currentX, currentY)) {
               this.rotating = true;
               this.lastTouchY = currentY;
               this.lastTouchX = currentX;
               this.getParent().requestDisallowInterceptTouchEvent(true);
            } else if (this.isInDeleteIcon(currentX, currentY)) {
               this.deleteArmed = true;
               this.getParent().requestDisallowInterceptTouchEvent(true);
            } else if (this.selectStickerAt(currentX, currentY)) {
               this.lastTouchY = currentY;
               this.lastTouchX = currentX;
               this.firstFingerX = currentX;
               this.firstFingerY = currentY;
               this.dragging = true;
               this.getParent().requestDisallowInterceptTouchEvent(true);
            } else {
               // A tap on empty space keeps the current selection and lets the parent intercept
               // again.
               this.getParent().requestDisallowInterceptTouchEvent(false);
            }
            break;
         case 1:
            // Deletes only when the finger both went down and lifted on the delete handle.
            // Otherwise the event falls through to the reset below.
            if (this.isInDeleteIcon(currentX, currentY) && this.deleteArmed) {
               this.removeSticker(this.selectedIndex);
               return true;
            }
         case 3:
            this.lastTouchX = 0.0F;
            this.lastTouchY = 0.0F;
            this.rotating = false;
            this.dragging = false;
            this.deleteArmed = false;
            this.scaling = false;
            break;
         case 6:
            // Lifting one of two fingers during a pinch returns to dragging with the finger that
            // stays. remainingIndex picks the other pointer, and the next move's offset starts
            // from that finger's position.
            if (this.scaling && event.getPointerCount() == 2) {
               this.scaling = false;
               this.dragging = true;
               int remainingIndex = event.getActionIndex() == 0 ? 1 : 0;
               this.lastTouchX = event.getX(remainingIndex);
               this.lastTouchY = event.getY(remainingIndex);
               return true;
            }
            // continues with the move handling below
         case 2:
            // Rotates by the angle change since the last event, around the sticker's current
            // center, then scales by the finger's distance to that center.
            if (this.rotating) {
               Matrix matrix = this.stickerMatrices.get(this.selectedIndex);
               float[] currentPts = this.toPrimitiveArray(this.currentPoints.get(this.selectedIndex));
               float scale = this.stickerScales.get(this.selectedIndex);
               matrix.postRotate(this.getRotationDelta(event), currentPts[8], currentPts[9]);
               // All corners of a rectangle lie the same distance from its center, so the first
               // distance is the half-diagonal. With a half-diagonal of 100, a finger 150 from the
               // center gives a factor of 1.5, which takes scale 1.0 to 1.5.
               float centerDiffBefore = this.distanceToCenter(currentPts[0], currentPts[1]);
               float centerDiffAfter = this.distanceToCenter(event.getX(), event.getY());
               float centerDistanceDelta = centerDiffBefore - centerDiffAfter;
               double absDelta = Math.sqrt((double)(centerDistanceDelta * centerDistanceDelta));
               if (absDelta > 0.0D) {
                  float scaleFactor = centerDiffAfter / centerDiffBefore;
                  float newScale = scale * scaleFactor;
                  // An out-of-range scale is skipped, but the rotation posted above still applies.
                  if (newScale >= 0.2F && newScale <= 3.2F) {
                     matrix.postScale(scaleFactor, scaleFactor, currentPts[8], currentPts[9]);
                     this.stickerScales.set(this.selectedIndex, newScale);
                  }
               }

               this.invalidate();
               this.lastTouchX = currentX;
               this.lastTouchY = currentY;
               return true;
            } else if (this.dragging) {
               float deltaX = currentX - this.lastTouchX;
               float deltaY = currentY - this.lastTouchY;
               // Moves only once the offset exceeds 2 px and the moved center stays inside
               // viewBounds. lastTouch advances only after a move, so small steps add up: two 1.5
               // px steps produce one 3 px move.
               if (Math.sqrt((double)(deltaX * deltaX + deltaY * deltaY)) > 2.0D && this.isPointInSticker(deltaX, deltaY)) {
                  this.stickerMatrices.get(this.selectedIndex).postTranslate(deltaX, deltaY);
                  this.postInvalidate();
                  this.lastTouchX = currentX;
                  this.lastTouchY = currentY;
               }

               return true;
            } else if (this.scaling && event.getPointerCount() == 2) {
               Matrix matrix = this.stickerMatrices.get(this.selectedIndex);
               float[] currentPts = this.toPrimitiveArray(this.currentPoints.get(this.selectedIndex));
               float scalex = this.stickerScales.get(this.selectedIndex);
               float startDistance = this.distance(this.firstFingerX, this.firstFingerY, this.secondFingerX, this.secondFingerY);
               float currentDistance = this.spacing(event);
               float distanceDelta = startDistance - currentDistance;
               double absDistanceDelta = Math.sqrt((double)(distanceDelta * distanceDelta));
               if (absDistanceDelta > 0.0D) {
                  float zoom = currentDistance / startDistance;
                  float newScale = scalex * zoom;
                  if (newScale >= 0.2F && newScale <= 3.2F) {
                     matrix.postScale(zoom, zoom, currentPts[8], currentPts[9]);
                     this.stickerScales.set(this.selectedIndex, newScale);
                  }
               }

               this.updatePointers(event);
               this.invalidate();
            }
         // The pinch branch falls through to here and ends.
         case 4:
         default:
            break;
         case 5:
            // getX and getY return pointer 0, so a pinch starts only when the first finger is on a
            // sticker during a drag. That sticker is selected again.
            if (this.selectStickerAt(currentX, currentY) && this.dragging) {
               this.lastTouchY = currentY;
               this.lastTouchX = currentX;
               this.dragging = false;
               this.scaling = true;
               if (event.getPointerCount() == 2) {
                  this.firstFingerX = event.getX(0);
                  this.firstFingerY = event.getY(0);
                  this.secondFingerX = event.getX(1);
                  this.secondFingerY = event.getY(1);
               }
            }
            break;
         }

         return true;
      } else {
         return true;
      }
   }

   /**
    * Moves sticker i to the end of every per-sticker list and selects it, so it is drawn last and
    * hit-tested first.
    */
   public final void bringToFront(int i) {
      Integer resourceId = this.resourceIds.get(i);
      this.resourceIds.remove(i);
      this.resourceIds.add(resourceId);
      Bitmap bitmap = this.stickerBitmaps.get(i);
      this.stickerBitmaps.remove(i);
      this.stickerBitmaps.add(bitmap);
      Float stickerScale = this.stickerScales.get(i);
      this.stickerScales.remove(i);
      this.stickerScales.add(stickerScale);
      Float[] originalPoint = this.originalPoints.get(i);
      this.originalPoints.remove(i);
      this.originalPoints.add(originalPoint);
      Matrix stickerMatrix = this.stickerMatrices.get(i);
      this.stickerMatrices.remove(i);
      this.stickerMatrices.add(stickerMatrix);
      RectF mappedRect = this.mappedRects.get(i);
      this.mappedRects.remove(i);
      this.mappedRects.add(mappedRect);
      RectF originalRect = this.originalRects.get(i);
      this.originalRects.remove(i);
      this.originalRects.add(originalRect);
      Float[] currentPoint = this.currentPoints.get(i);
      this.currentPoints.remove(i);
      this.currentPoints.add(currentPoint);
      this.selectedIndex = this.stickerBitmaps.size() - 1;
   }

   /**
    * Degrees turned around the center from the last touch to the current one. Crossing the ±180
    * boundary, say from 179 to -179, gives -358, which rotates the same as +2.
    */
   public final float getRotationDelta(MotionEvent event) {
      float decreasingAngle = this.angleToPoint(this.lastTouchX, this.lastTouchY);
      float increasingAngle = this.angleToPoint(event.getX(), event.getY());
      return increasingAngle - decreasingAngle;
   }

   /**
    * Does nothing unless exactly two pointers are down.
    */
   public final void updatePointers(MotionEvent event) {
      if (event.getPointerCount() == 2) {
         this.firstFingerX = event.getX(0);
         this.firstFingerY = event.getY(0);
         this.secondFingerX = event.getX(1);
         this.secondFingerY = event.getY(1);
      }

   }

   /**
    * The fields now refer to the caller's lists, so later gestures change those lists too. Bitmaps
    * are decoded again from resourceIds in order, so all lists must share its length and order,
    * and selIndex must be -1 or a valid index.
    */
   public void restoreState(List<Integer> resourceIds, List<Float> stickerScales, List<Float[]> originalPoints, List<Matrix> stickerMatrices, List<RectF> mappedRects, List<RectF> originalRects, List<Float[]> currentPoints, int selIndex) {
      this.resourceIds = resourceIds;
      this.stickerScales = stickerScales;
      this.originalPoints = originalPoints;
      this.stickerMatrices = stickerMatrices;
      this.mappedRects = mappedRects;
      this.originalRects = originalRects;
      this.currentPoints = currentPoints;
      this.selectedIndex = selIndex;
      this.stickerBitmaps = new ArrayList();
      this.loadStickerBitmaps();
   }

   public void setImage(String imagePath) {
      this.imagePath = imagePath;
      // Before layout the width is 0, and onSizeChanged loads the image later.
      if (this.getWidth() > 0) {
         this.loadImage();
      }

   }

   /**
    * Ids of 0 or less are ignored. The id is stored so restoreState can decode the bitmap again.
    */
   public void setStickers(int resourceId) {
      if (resourceId > 0) {
         this.resourceIds.add(resourceId);
         this.setWaterMark(BitmapFactory.decodeResource(this.getResources(), resourceId));
      }

   }

   /**
    * Appends a sticker, selects it and records scale 1 unless it is shrunk below.
    */
   public void setWaterMark(Bitmap bitmap) {
      this.stickerBitmaps.add(bitmap);
      this.selectedIndex = this.stickerBitmaps.size() - 1;
      this.stickerScales.add(1.0F);
      this.setFocusable(true);

      try {
         Matrix matrix = new Matrix();
         RectF rect = new RectF();
         float scale = 1.0F;
         // Bitmaps over the limit are shrunk so their longer side equals it. If the limit is 180
         // px, a 300x150 bitmap gets scale 180 / 300 = 0.6.
         int maxImageSize = UiUtils.dpToPx(this.getContext(), 60.0F);
         float bitmapWidth = (float)bitmap.getWidth();
         float bitmapHeight = (float)bitmap.getHeight();
         if (bitmapWidth > (float)maxImageSize || bitmapHeight > (float)maxImageSize) {
            if (bitmapHeight > bitmapWidth) {
               scale = (float)maxImageSize / bitmapHeight;
            } else {
               scale = (float)maxImageSize / bitmapWidth;
            }

            this.stickerScales.set(this.selectedIndex, scale);
            matrix.postScale(scale, scale);
         }

         // Corners in the order top-left, top-right, bottom-right, bottom-left, then the center.
         Float[] originalMapPoint = new Float[]{0.0F, 0.0F, bitmapWidth, 0.0F, bitmapWidth, bitmapHeight, 0.0F, bitmapHeight, bitmapWidth / 2.0F, bitmapHeight / 2.0F};
         this.originalPoints.add(originalMapPoint);
         RectF originalRect = new RectF(0.0F, 0.0F, bitmapWidth, bitmapHeight);
         this.originalRects.add(originalRect);
         Float[] currentPoint = new Float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F};
         this.currentPoints.add(currentPoint);
         this.mappedRects.add(rect);
         // Posted after the scale so the offset is not scaled, and centers on the screen size.
         // With a 1080 px screen width, the 300 px bitmap at 0.6 gets x = (1080 - 180) / 2 = 450.
         matrix.postTranslate((this.screenWidth - bitmapWidth * scale) / 2.0F, (this.screenHeight - bitmapHeight * scale) / 2.0F);
         this.stickerMatrices.add(matrix);
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.postInvalidate();
   }

   /**
    * Keeps references to the caller's lists, which loadImage writes into.
    */
   public void setImageState(int imageIndex, List<Float> imageScales, List<Float[]> imageOffsets) {
      this.imageIndex = imageIndex;
      this.imageScales = imageScales;
      this.imageOffsets = imageOffsets;
   }
}

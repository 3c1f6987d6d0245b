/*
 * Builds a looping frame animation of four squares in which one larger square in the fill colour
 * moves across and back over smaller background-coloured squares. The constructor draws every
 * frame in advance into ARGB_4444 bitmaps. It sizes them from dimension resources chosen by style
 * and adds each frame with the same duration. setOneShot(false) keeps the animation repeating.
 * getMinimumWidth and getMinimumHeight return fixed numbers per style, separate from the bitmap
 * sizes read from resources.
 */
package app.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.oem.game.R;

public class LoadingDrawable extends AnimationDrawable {
    public static final int STYLE_LARGE = 2;
    public static final int STYLE_MEDIUM = 1;
    public static final int STYLE_SMALL = 0;

    private int backgroundColor;
    private int fillColor;
    private int frameDuration;
    /**
     * Expected to be one of STYLE_SMALL, STYLE_MEDIUM or STYLE_LARGE; the constructor and both
     * size getters switch on it.
     */
    private int style;

    /**
     * These minimum sizes are raw constants and are not tied to the width_ and height_ dimension
     * resources that size the frame bitmaps.
     */
    private static final int LARGE_WIDTH = 180;
    private static final int LARGE_HEIGHT = 40;
    private static final int MEDIUM_WIDTH = 90;
    private static final int MEDIUM_HEIGHT = 20;
    private static final int SMALL_WIDTH = 54;
    private static final int SMALL_HEIGHT = 12;
    private static final int DEFAULT_FRAME_DURATION = 200;
    /**
     * The number of squares drawn in each frame; it also bounds the forward part of the highlight
     * sequence.
     */
    private static final int DOTS_PER_FRAME = 4;

    /**
     * Small style, built-in colours (a colour id of 0) and 200 ms per frame.
     */
    public LoadingDrawable(Context context) {
        this(context, STYLE_SMALL, 0, 0, DEFAULT_FRAME_DURATION);
    }

    @Override
    public int getMinimumWidth() {
        // Other style values defer to AnimationDrawable, whose minimum comes from the frames
        // added.
        switch (this.style) {
            case STYLE_LARGE:
                return LARGE_WIDTH;
            case STYLE_MEDIUM:
                return MEDIUM_WIDTH;
            case STYLE_SMALL:
                return SMALL_WIDTH;
            default:
                return super.getMinimumWidth();
        }
    }

    @Override
    public int getMinimumHeight() {
        switch (this.style) {
            case STYLE_LARGE:
                return LARGE_HEIGHT;
            case STYLE_MEDIUM:
                return MEDIUM_HEIGHT;
            case STYLE_SMALL:
                return SMALL_HEIGHT;
            default:
                return super.getMinimumHeight();
        }
    }

    public LoadingDrawable(Context context, int style, int colorResId, int bgColorResId, int duration) {
        Log.e("dev_user", "LoadingDrawable");

        this.style = style;
        // Only colorResId is tested. When it is non-zero, bgColorResId must also be a valid colour
        // resource, or getColor throws Resources.NotFoundException.
        if (colorResId == 0) {
            // ARGB strings: a half-transparent fill colour and a mostly transparent black
            // background.
            this.fillColor = Color.parseColor("#80ff9600");
            this.backgroundColor = Color.parseColor("#30000000");
        } else {
            this.fillColor = context.getResources().getColor(colorResId);
            this.backgroundColor = context.getResources().getColor(bgColorResId);
        }
        this.frameDuration = duration;
        Resources resources = context.getResources();
        setOneShot(false);
        float spacing = 0.0f;
        float dotSpacing = 0.0f;
        float radiusSpacing = 0.0f;
        int width = 0;
        int height = 0;
        // A style outside the three cases leaves width and height at 0. Bitmap.createBitmap
        // rejects zero sizes with IllegalArgumentException, and the loop below catches only
        // OutOfMemoryError.
        switch (this.style) {
            case STYLE_SMALL:
                spacing = resources.getDimension(R.dimen.space_small);
                // dotSpacing is the half-size of a background square. radiusSpacing, half of the
                // _h dimension, is the half-size of the highlighted square.
                dotSpacing = spacing / 2.0f;
                radiusSpacing = resources.getDimension(R.dimen.space_small_h) / 2.0f;
                width = (int) resources.getDimension(R.dimen.width_small);
                height = (int) resources.getDimension(R.dimen.height_small);
                break;
            case STYLE_MEDIUM:
                spacing = resources.getDimension(R.dimen.space_medium);
                dotSpacing = spacing / 2.0f;
                radiusSpacing = resources.getDimension(R.dimen.space_medium_h) / 2.0f;
                width = (int) resources.getDimension(R.dimen.width_medium);
                height = (int) resources.getDimension(R.dimen.height_medium);
                break;
            case STYLE_LARGE:
                spacing = resources.getDimension(R.dimen.space_large);
                dotSpacing = spacing / 2.0f;
                radiusSpacing = resources.getDimension(R.dimen.space_large_h) / 2.0f;
                width = (int) resources.getDimension(R.dimen.width_large);
                height = (int) resources.getDimension(R.dimen.height_large);
                break;
            default:
                break;
        }
        Paint fillPaint = new Paint();
        fillPaint.setColor(this.fillColor);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        Paint bgPaint = new Paint();
        bgPaint.setColor(this.backgroundColor);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);
        // One Canvas is reused and pointed at each new bitmap with setBitmap.
        Canvas canvas = new Canvas();
        int frameIndex = 0;
        // Builds six frames; when a bitmap allocation fails, the frames built so far are kept.
        while (frameIndex < 6) {
            Bitmap bufferedBitmap = null;
            try {
                // ARGB_4444 uses 2 bytes per pixel, half of ARGB_8888.
                bufferedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            } catch (OutOfMemoryError e) {
            }
            if (bufferedBitmap == null) {
                break;
            }
            canvas.setBitmap(bufferedBitmap);
            canvas.drawColor(Color.TRANSPARENT);
            int centerY = height / 2;
            // the highlighted dot moves forward over the dots, then back
            int highlighted;
            // Trace: frames 0 to 3 highlight squares 0, 1, 2, 3. Frame 4 gives 3 - 4 % 3 = 2 and
            // frame 5 gives 3 - 5 % 3 = 1. The loop sequence 0,1,2,3,2,1 then returns to 0 without
            // showing either end twice.
            if (frameIndex < DOTS_PER_FRAME) {
                highlighted = frameIndex;
            } else {
                highlighted = 3 - frameIndex % 3;
            }
            int centerX = 0;
            // The first centre sits at 1.5 × spacing and each later one 2 × spacing further on,
            // truncated to int after each step. With spacing 10 the centres are 15, 35, 55 and 75.
            for (int i = 0; i < DOTS_PER_FRAME; i++) {
                if (i == 0) {
                    centerX = (int) (centerX + (spacing + dotSpacing));
                } else {
                    centerX = (int) (centerX + (spacing + spacing));
                }
                if (i == highlighted) {
                    canvas.drawRect(centerX - radiusSpacing, centerY - radiusSpacing, centerX + radiusSpacing, centerY + radiusSpacing, fillPaint);
                } else {
                    canvas.drawRect(centerX - dotSpacing, centerY - dotSpacing, centerX + dotSpacing, centerY + dotSpacing, bgPaint);
                }
            }
            frameIndex++;
            canvas.save();
            addFrame(new BitmapDrawable(bufferedBitmap), this.frameDuration);
        }
    }
}

/*
 * Runs a color-by-number puzzle as an Android View. setGame turns three same-sized bitmaps into
 * pixel arrays: targetColors holds the answer, currentColors holds the player's paint, and
 * coloredPixels and coloredPixelsHd are display copies; it also finds the number cells, which are
 * marked by partly transparent pixels. Taps, bomb selections and whole-color fills all go through
 * floodFill, which writes the painted arrays together. refreshBitmaps then copies those arrays
 * into bitmaps, onDraw paints one of them scaled by scale and shifted by offset, and the listener
 * is told about progress. The static MvDiscoverActivity.isFirstLaunch flag decides whether the HD
 * bitmap and array are created, drawn and saved, so it has to keep the value it had when setGame
 * ran. setGame and setOnColorFinished must both be called before the player can fill a cell or
 * long-press.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.Mvgame;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import com.app.support.BackgroundTask;
import com.app.support.CategoryEntry;
import com.app.support.CellCoord;
import com.app.support.DailyImageCache;
import com.app.support.EventLogger;
import com.app.support.ImageSaver;
import com.app.support.NumberCell;
import com.app.support.PaletteEntry;
import com.app.support.PrefsHelper;
import com.app.support.PrefsStore;
import com.app.support.ScaleCalculator;
import com.app.support.Size;
import com.app.support.TaskRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import pixel.art.color.number.coloring.games.colorbynumber.MVColoringBookApplication;
import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvDiscoverActivity;
import pixel.art.color.number.coloring.games.colorbynumber.R;

/**
 * Maps image pixels to the view as view = image * scale + offset. Drags, pinches, calculateLayout
 * and hint animations change scale and offset.
 */
public class MvGameView extends View {


    /**
     * Number cells found by setGame, each with a target color, image coordinates and a size. The
     * same coordinates can appear up to three times, which is why containsCell is used whenever
     * cells are gathered.
     */
    public final List<NumberCell> cells = new ArrayList<>();

    /**
     * One entry per distinct cell color, indexed from 0. The number drawn for a cell is its
     * entry's index plus one.
     */
    public ArrayList<PaletteEntry> palette;

    public CategoryEntry game;
    public boolean lowRes;
    /**
     * Outline bitmap drawn over canvasBitmap on every refresh. setGame stores the same object in
     * lineArtAlt.
     */
    public Bitmap lineArt;
    /**
     * Painted colors plus the outline. It is never drawn on screen; it feeds the win preview and
     * is the bitmap saved when isFirstLaunch is set.
     */
    public Bitmap canvasBitmap;

    public Bitmap lineArtAlt;
    public Bitmap canvasBitmapAlt;

    /**
     * Created only when MvDiscoverActivity.isFirstLaunch is false. It holds coloredPixelsHd with
     * no outline drawn on top, and in that case it is both shown and saved.
     */
    public Bitmap canvasBitmapHd;

    /**
     * The answer for each pixel, row-major at index y * imageWidth + x. Outlines are black, and
     * setGame rewrites number-cell pixels to a neighbour's color.
     */
    public int[] targetColors;
    /**
     * Player state for each pixel: Color.TRANSPARENT when unpainted, Color.LTGRAY when unpainted
     * and part of the highlighted number, black for the outline, or otherwise the painted target
     * color.
     */
    public int[] currentColors;
    public int[] coloredPixels; // pixels currently colored in the Alt view
    /**
     * The finished picture. Only highlightColor reads it, to preview the highlighted number in
     * coloredPixels.
     */
    public int[] solvedColors;
    public int[] coloredPixelsHd;
    public int imageWidth;
    public int imageHeight;

    /**
     * 0 while dragging and 1 once a second finger is down; onDragOrPinch reads it.
     */
    public int touchMode;
    public float dragStartX;
    public float dragStartY;
    /**
     * Finger distance at the previous pinch event, so each move scales by the ratio since the last
     * event rather than since the pinch began.
     */
    public float lastPinchDistance;
    public final Handler handler = new Handler();
    public final PointF touchPoint = new PointF();
    public final Size offset = new Size();
    /**
     * Converts image pixels to view pixels. handleTap and onLongPress invert it by subtracting
     * offset and dividing by scale.
     */
    public float scale;
    public float minTextSize;
    public float maxTextSize;
    public boolean isDragging;
    /**
     * Half the display size, not the view size, taken from DisplayMetrics. canPan keeps the image
     * covering this point.
     */
    public int halfWidth;
    public int halfHeight;
    public float maxScale;
    /**
     * Set while a hint animation runs. During that time onTouchEvent passes events to the
     * superclass until AnimatorEndListener clears the flag.
     */
    public boolean isAnimating;
    public ValueAnimator zoomAnimator;

    public MotionEvent lastMotionEvent;
    /**
     * Raised by one on every floodFill call, including those made by restoreSavedState, and
     * reported through onGameProgress. Only recycleBitmaps resets it.
     */
    public int progressCounter = 0;
    /**
     * Set by restoreSavedState to the size of cells, duplicates included.
     */
    public int totalProgress = 0;
    public boolean touchDown;
    public float fitScale;
    public final Paint fillPaint = new Paint();
    public final Paint strokePaint = new Paint();
    public final Rect drawRect = new Rect();
    /**
     * When set, a tap fills every unpainted cell under tapRect instead of one highlighted pixel.
     * While bombing or feathering is true, new fills are refused with a toast.
     */
    public boolean bombMode;
    public boolean bombing;
    public boolean feathering;
    public int levelNumber;
    /**
     * Square in view coordinates centred on the latest touch, rebuilt by updateTapRect.
     * findSelectedCells tests cell positions against it.
     */
    public RectF tapRect = new RectF(0, 0, 0, 0);
    /**
     * Posted on ACTION_DOWN and removed on up, cancel, a second finger, or a move past the touch
     * slop.
     */
    public final Runnable longPressRunnable = this::onLongPress;
    public ColorFinishedListener colorListener;

    public MvGameView(Context context) {
        super(context);
    }

    public MvGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MvGameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Replays the saved taps for the current game, then sets each palette entry's state. In
     * low-res mode points are stored doubled, so each one is halved here; for example (400, 300)
     * becomes (200, 150). A point is flooded only if its pixel is still 0, which is
     * Color.TRANSPARENT, so a point whose area an earlier point already filled is not flooded
     * again. It needs currentColors, targetColors, cells and palette to be built first.
     */
    public final void restoreSavedState() {
        // load any saved points
        List<CellCoord> points = DailyImageCache.getInstance().getPoints(game);
        for (CellCoord point : points) {
            if (lowRes) {
                point.setX(point.getX() / 2);
                point.setY(point.getY() / 2);
            }
            int offset = point.getY() * imageWidth + point.getX();

            if (offset < currentColors.length && currentColors[offset] == 0) {
                floodFill(point.getX(), point.getY(), targetColors[offset]);
            }
        }
        if (cells != null) {
            totalProgress = cells.size();
        }

        // then update the palette progress
        for (PaletteEntry entry : palette) {
            // A complete color only gets the flag. Any other color gets countColor's pair: first
            // the number of its pixels still transparent or light gray, then the number of pixels
            // with that target.
            if (isColorComplete(entry.color())) {
                entry.setComplete(true);
            } else {
                Pair<Integer, Integer> progress = countColor(entry.color());
                entry.setFilled(progress.first);
                entry.setTotal(progress.second);
            }
        }
    }

    public ArrayList<PaletteEntry> getMvcolors() {
        return palette;
    }

    public int getProgressCounter() {
        return progressCounter;
    }

    public int getTotalProgressCounter() {
        return totalProgress;
    }

    public Bitmap getWinPreview() {
        return DailyImageCache.getInstance().resizeBitmap(canvasBitmap, 1024);
    }

    /**
     * Copies the pixel arrays into their bitmaps. The outline is drawn over the main and Alt
     * bitmaps only, so canvasBitmapHd shows the fill alone. A change to the arrays does not appear
     * on screen or in a saved image until this runs.
     */
    public final void refreshBitmaps() {
        canvasBitmap.setPixels(currentColors, 0, imageWidth, 0, 0, imageWidth, imageHeight);
        Canvas canvas = new Canvas(canvasBitmap);
        canvas.drawBitmap(lineArt, 0, 0, null);

        canvasBitmapAlt.setPixels(coloredPixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
        canvas = new Canvas(canvasBitmapAlt);
        canvas.drawBitmap(lineArtAlt, 0, 0, null);

        // Skipped on first launch because setGame created neither the HD bitmap nor its array.
        if (!MvDiscoverActivity.isFirstLaunch) {

            canvasBitmapHd.setPixels(coloredPixelsHd, 0, imageWidth, 0, 0, imageWidth, imageHeight);
        }


    }


    public void refreshLayout() {
        calculateLayout();
        invalidate();
    }

    /**
     * Resets zoom and position: the image is fitted into 90% of the display in each direction,
     * centred, and allowed to zoom up to 25 times that fit, so a fit of 2 allows up to 50. Display
     * metrics are used rather than the view's measured size. The toast appears when the scale
     * already equalled the fit before this reset.
     */
    public final void calculateLayout() {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        halfWidth = dm.widthPixels / 2;
        halfHeight = dm.heightPixels / 2;

        Size screenSize = new Size(dm.widthPixels, dm.heightPixels);
        Size imageSize = new Size(imageWidth, imageHeight);
        Size availableSize = new Size(dm.widthPixels * 0.90f, dm.heightPixels * 0.90f);

        fitScale = ScaleCalculator.fit(imageSize, availableSize);
        if (scale == fitScale) {
            Toast.makeText(MVColoringBookApplication.getAppContext(), "Already in scale", Toast.LENGTH_SHORT).show();
        }
        scale = fitScale;
        maxScale = fitScale * 25.0f;

        ScaleCalculator.center(new Size(imageWidth * fitScale, imageHeight * fitScale), screenSize, offset);
    }

    /**
     * Runs on the handler one second after ACTION_DOWN and reads the stored copy of that down
     * event. The screen point maps back to an image pixel by removing offset and dividing by
     * scale; with offset (100, 50), scale 4 and a touch at (300, 250) the pixel is (50, 50).
     * Inside the image, the pixel's target color goes to the listener, and that color may be black
     * on an outline. Outside the image, a drag starts from the touch point.
     */
    public final void onLongPress() {

        int x = (int) ((lastMotionEvent.getX() - offset.width) / scale);
        int y = (int) ((lastMotionEvent.getY() - offset.height) / scale);

        if (x >= 0 && x < imageWidth && y >= 0 && y < imageHeight) {
            int color = targetColors[y * imageWidth + x];
            colorListener.onColorLongPressed(color);
        } else {
            dragStartX = lastMotionEvent.getX();
            dragStartY = lastMotionEvent.getY();
            isDragging = true;
            touchMode = 0;
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before setGame, after recycleBitmaps, or while the view has no size.
        if (game == null || canvasBitmap == null || canvasBitmapAlt == null) {
            return;
        }
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }

        // The whole image's rectangle on screen at the current scale. The bitmap is stretched into
        // it with the filtering enabled on fillPaint in setGame.
        drawRect.set((int) offset.width,
                (int) offset.height,
                (int) (offset.width + imageWidth * scale),
                (int) (offset.height + imageHeight * scale));

        // Only the HD or the Alt bitmap is shown; canvasBitmap is kept for previews and saving.
        if (!MvDiscoverActivity.isFirstLaunch) {
            canvas.drawBitmap(canvasBitmapHd, null, drawRect, fillPaint);
        } else {
            canvas.drawBitmap(canvasBitmapAlt, null, drawRect, fillPaint);
        }

        fillPaint.setColor(Color.BLACK);
        fillPaint.setTextAlign(Paint.Align.CENTER);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(10);
        strokePaint.setColor(Color.GREEN);


        for (NumberCell cell : cells) {
            // Numbers scale with zoom at 80% of the cell size, so a size of 20 at scale 3 gives 48
            // px. They are hidden below minTextSize and capped at maxTextSize.
            float textSize = cell.size() * scale * 0.8f;

            if (textSize < minTextSize) {
                continue;
            }

            if (textSize > maxTextSize) {
                textSize = maxTextSize;
            }

            fillPaint.setTextSize(textSize);
            float x = cell.x() * scale + offset.width;
            // Cells more than one text size outside the view are skipped before the palette lookup
            // runs.
            if (x < -textSize || x > getWidth() + textSize) {
                continue;
            }

            float desc = fillPaint.descent();
            float asc = fillPaint.ascent();
            // Ascent is negative, so subtracting half of descent plus ascent centres the glyphs
            // vertically on the cell point instead of resting the baseline on it.
            float y = cell.y() * scale - (desc + asc) / 2 + offset.height;
            if (y < 0 - textSize || y > getHeight() + textSize) {
                continue;
            }

            // A cell that already shows its own color loses its number.
            if (currentColors[cell.y() * imageWidth + cell.x()] == cell.color()) {
                continue;
            }

            // Same lookup as getColorNumber; a color missing from the palette is drawn as 0.
            int colorNumber = 0;

            for (int i = 0; i < palette.size(); i++) {
                if (cell.color() == palette.get(i).color()) {
                    colorNumber = palette.get(i).index() + 1;
                    break;
                }
            }

            canvas.drawText(String.valueOf(colorNumber), x, y, fillPaint);
        }


    }

    /**
     * A first finger either fills (a highlighted pixel or a bomb selection) or starts a drag. A
     * second finger switches to pinch mode. Moves pan or zoom only while isDragging is set, so a
     * gesture that began with a fill does not move the image. Returning true keeps the rest of the
     * gesture coming to this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (isAnimating || game == null) {
            return super.onTouchEvent(event);
        }

        // Pointer-down is excluded so the tap square stays on the first finger and does not jump
        // to the second.
        if (event.getActionMasked() != MotionEvent.ACTION_POINTER_DOWN) {
            updateTapRect(event.getX(), event.getY());
        }

        switch (event.getActionMasked()) {

            case MotionEvent.ACTION_DOWN:
                // A copy is kept because onLongPress and fillSelectedCells read the down position
                // after the framework has moved on from this event.
                lastMotionEvent = MotionEvent.obtain(event);
                handleTap(event);
                // The long press fires after one second unless ACTION_UP or ACTION_CANCEL, a second
                // finger or a move past the touch slop removes it first.
                // onLongPress reads lastMotionEvent, so it must be set before this.
                handler.postDelayed(longPressRunnable, 1000L);
                touchDown = true;
                Log.d("tap", "Handler motionEvent22222----" + event.getAction());
                break;

            case MotionEvent.ACTION_MOVE:
                // Jitter within the system touch slop leaves the long press pending.
                if (lastMotionEvent != null && Math.hypot(event.getX() - lastMotionEvent.getX(), event.getY() - lastMotionEvent.getY()) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    handler.removeCallbacks(longPressRunnable);
                }
                if (isDragging) {
                    onDragOrPinch(event);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    endDrag();
                }
                if (touchDown) {
                    touchDown = false;
                    handler.removeCallbacks(longPressRunnable);
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // The starting finger distance is the base for the first scale ratio in
                // onDragOrPinch.
                touchMode = 1;
                lastPinchDistance = pinchDistance(event);
                handler.removeCallbacks(longPressRunnable);
                break;

        }

        return true;
    }

    public void setKvisBomb(boolean bombMode) {
        this.bombMode = bombMode;
    }

    /**
     * Set from outside while a bomb or feather effect runs. fillAllOfColor and the bomb-mode tap
     * refuse to start while either flag is true.
     */
    public void setKvisBombing(boolean bombing) {
        this.bombing = bombing;
    }

    public void setKvisFeathering(boolean feathering) {
        this.feathering = feathering;
    }

    /**
     * Maps the touch to an image pixel the same way onLongPress does. A plain tap fills only a
     * pixel that is currently Color.LTGRAY, meaning an unpainted pixel of the number chosen
     * through highlightColor. The listener hears about the tap before the fill starts, and
     * levelNumber plus one is recorded. In bomb mode no drag is ever started, so a gesture that
     * begins there cannot move the image.
     */
    public final void handleTap(MotionEvent event) {
        int x = (int) ((event.getX() - offset.width) / scale);
        int y = (int) ((event.getY() - offset.height) / scale);


        // outside bomb mode a tap on a highlighted cell fills it,
        // anything else starts a drag
        if (!bombMode) {
            if (x >= 0 && x < imageWidth && y >= 0 && y < imageHeight && currentColors[y * imageWidth + x] == Color.LTGRAY) {

                int color = targetColors[y * imageWidth + x];

                colorListener.onCellTapped(event.getX(), event.getY());

                PrefsStore.recordLevel(getContext(), levelNumber + 1);

                fillCellAndNotify(x, y, color);

            } else {
                dragStartX = event.getX();
                dragStartY = event.getY();
                isDragging = true;
                touchMode = 0;
            }
        } else {
            if (!bombing && !feathering) {
                fillSelectedCells();
            } else {
                Toast.makeText(getContext(), "Please wait..", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * The side is 35% of the image's right edge in view coordinates, imageWidth * scale +
     * offset.width, so it changes with zoom and pan. With width 100, scale 4 and offset 40 the
     * side is 154, and a touch at (500, 600) gives a square from 423 to 577 across and 523 to 677
     * down. size / 2 is integer division, so an odd side is shifted by half a pixel.
     */
    public final void updateTapRect(float x, float y) {
        try {
            int size = (int) ((imageWidth * scale + offset.width) * 35.0f / 100.0f);
            float l = x - size / 2;
            float t = y - size / 2;
            tapRect = new RectF(l, t, l + size, t + size);
        } catch (Exception e) {
            Log.d("TGGGGT", "Error -> ", e);
        }
    }

    /**
     * Runs the whole single-tap fill on the calling thread: fill, record the seed, repaint the
     * bitmaps, log, save, then report. The seed is stored doubled in low-res mode so that
     * restoreSavedState can halve it back. The refresh has to come before the save, because
     * ImageSaver receives a bitmap and not the arrays.
     */
    public void fillCellAndNotify(int x, int y, int color) {
        floodFill(x, y, color);
        DailyImageCache.getInstance().savePoint(game, lowRes ? new CellCoord(x * 2, y * 2) : new CellCoord(x, y));
        refreshBitmaps();
        EventLogger.log(MVColoringBookApplication.getAppContext(), EventLogger.Event.TAP);
        // save the image
        if (!MvDiscoverActivity.isFirstLaunch) {
            new ImageSaver().save(game, canvasBitmapHd);
        } else {
            new ImageSaver().save(game, canvasBitmap);
        }

        // notify the listener of the game progress
        colorListener.onGameProgress(game, getProgressCounter());

        // Completion is judged from cell points only, not from every pixel.
        if (isColorComplete(color)) {
            colorListener.onColorCompleted(color);
        } else {
            colorListener.onColorProgress(color, countColor(color));
        }

        invalidate();
    }

    /**
     * Breadth-first fill of the 4-connected area whose target is color, starting from (x, y). The
     * seed itself is never tested; it gets colored only when the walk returns to it from a filled
     * neighbour, so an area of a single pixel stays unpainted. Each call adds exactly one to
     * progressCounter because the seed list always holds one point.
     */
    public final void floodFill(int x, int y, int color) {
        // start the fill - getting back a list of potential edge points to
        // continue the fill
        List<Point> points = Collections.singletonList(new Point(x, y));
        progressCounter += points.size();
        while (!points.isEmpty()) {
            // expand the fill one layer at a time
            points = nextFloodLayer(points, color);
        }
    }

    /**
     * Returns the pixels newly colored in this step. fillCell colors a pixel as soon as it accepts
     * it, so no pixel is returned twice, and floodFill stops once a layer adds nothing.
     */
    public final List<Point> nextFloodLayer(List<Point> points, int color) {
        // scan each point, and see if its neighbour is eligible for a fill
        // record their coords for further scanning
        List<Point> result = new ArrayList<>();
        for (Point point : points) {
            if (fillCell(point.x - 1, point.y, color)) {
                result.add(new Point(point.x - 1, point.y));
            }
            if (fillCell(point.x + 1, point.y, color)) {
                result.add(new Point(point.x + 1, point.y));
            }
            if (fillCell(point.x, point.y + 1, color)) {
                result.add(new Point(point.x, point.y + 1));
            }
            if (fillCell(point.x, point.y - 1, color)) {
                result.add(new Point(point.x, point.y - 1));
            }
        }

        return result;
    }

    /**
     * Accepts a pixel only if it lies inside the image, does not already hold color, and has color
     * as its target. Black outlines therefore stop a fill of any other color, while transparent
     * and light gray pixels are both overwritten. On acceptance the player state and the display
     * arrays are written for the pixel together.
     */
    public final boolean fillCell(int x, int y, int color) {
        // don't attempt to fill outside the canvas
        if (x < 0 || x >= imageWidth || y < 0 || y >= imageHeight) {
            return false;
        }

        // don't fill an area that is already this color
        if (currentColors[y * imageWidth + x] == color) {
            return false;
        }

        // only pixels whose target is this color can be filled
        if (targetColors[y * imageWidth + x] != color) {
            return false;
        }

        // we can fill this
        currentColors[y * imageWidth + x] = color;
        // coloredPixelsHd exists only when setGame created the HD bitmap.
        if (!MvDiscoverActivity.isFirstLaunch) {
            coloredPixelsHd[y * imageWidth + x] = color;
        }
        coloredPixels[y * imageWidth + x] = color;

        return true;
    }


    /**
     * Collects unpainted cells whose point, mapped to view coordinates, lies inside tapRect; cells
     * that share coordinates are kept once. The scan over cells, combined with containsCell's scan
     * over the result, makes this quadratic in the number of cells.
     */
    public final ArrayList<NumberCell> findSelectedCells() {
        ArrayList<NumberCell> selectedCells = new ArrayList<>();

        for (NumberCell currentCell : cells) {
            float x = currentCell.x() * scale + offset.width;
            float y = currentCell.y() * scale + offset.height;

            if (x >= tapRect.left && x <= tapRect.right && y >= tapRect.top && y <= tapRect.bottom && currentColors[currentCell.y() * imageWidth + currentCell.x()] != currentCell.color()) {
                if (!containsCell(selectedCells, currentCell)) {
                    selectedCells.add(currentCell);
                    Log.d("TGGGGT", "Number = " + getColorNumber(currentCell) + ":" + " X = " + currentCell.x() + ", Y = " + currentCell.y());

                }
            }
        }

        Log.d("TGGGGT", "Selected Color Size : " + selectedCells.size());

        return selectedCells;
    }


    /**
     * Bomb fill, which does nothing when no unpainted cell is under tapRect. The flood fills and
     * the listener's progress calls happen in doInBackground, while repainting, saving and
     * onSelectionEnd happen in onPostExecute.
     */
    public final void fillSelectedCells() {
        final ArrayList<NumberCell> selected = findSelectedCells();
        if (selected.size() > 0) {
            // Reports the position of the stored down event, which may differ from where the
            // finger is now.
            colorListener.onSelectionStart(lastMotionEvent.getX(), lastMotionEvent.getY());
            TaskRunner.getExecutor().execute(new BackgroundTask<NumberCell>() {
                @Override
                public NumberCell doInBackground() {

                    // Each cell is flooded from its own point. A cell in an area that an earlier
                    // cell already filled finds its neighbours already colored and adds no pixels,
                    // but it still raises progressCounter.
                    for (int i = 0; i < selected.size(); i++) {
                        NumberCell currentCell = selected.get(i);
                        floodFill(currentCell.x(), currentCell.y(), currentCell.color());
                        // record the cell as tapped
                        DailyImageCache.getInstance().savePoint(game, lowRes ? new CellCoord(currentCell.x() * 2, currentCell.y() * 2) : new CellCoord(currentCell.x(), currentCell.y()));

                        if (isColorComplete(currentCell.color())) {
                            colorListener.onColorCompleted(currentCell.color());
                        } else {
                            colorListener.onColorProgress(currentCell.color(), countColor(currentCell.color()));
                        }
                    }
                    colorListener.onGameProgress(game, getProgressCounter());

                    return null;
                }


                // now update the UI
                @Override
                public void onPostExecute(NumberCell param) {
                    // log the event
                    EventLogger.log(MVColoringBookApplication.getAppContext(), EventLogger.Event.TAP);
                    // repaint the image
                    refreshBitmaps();
                    // save the image
                    if (!MvDiscoverActivity.isFirstLaunch) {
                        new ImageSaver().save(game, canvasBitmapHd);
                    } else {
                        new ImageSaver().save(game, canvasBitmap);
                    }
                    // let the listener know the fill is done

                    colorListener.onSelectionEnd();
                    invalidate();
                }
            });
        }
    }

    /**
     * Fills every cell with this target color, whether or not bomb mode is on, and is refused with
     * a toast while a bomb or feather effect runs. onFillStart comes first, then the per-color and
     * game progress calls from doInBackground, and onFillEnd after the bitmaps are refreshed and
     * saved.
     */
    public void fillAllOfColor(final int color) {

        if (bombing || feathering) {
            Toast.makeText(getContext(), "Please wait..", Toast.LENGTH_SHORT).show();
        } else {

            colorListener.onFillStart();
            // fill off the UI thread
            TaskRunner.getExecutor().execute(new BackgroundTask<NumberCell>() {
                @Override
                public NumberCell doInBackground() {
                    // make a list of the target cells
                    final ArrayList<NumberCell> selected = new ArrayList<>();
                    // Cells sharing coordinates are dropped, so each point is flooded and saved
                    // once.
                    for (NumberCell currentCell : cells) {
                        if (currentCell.color() == color && !containsCell(selected, currentCell)) {
                            selected.add(currentCell);
                        }
                    }


                    // try to fill those cells
                    for (int i = 0; i < selected.size(); i++) {


                        NumberCell currentCell = selected.get(i);
                        floodFill(currentCell.x(), currentCell.y(), currentCell.color());

                        // record the cell as tapped
                        DailyImageCache.getInstance().savePoint(game, lowRes ? new CellCoord(currentCell.x() * 2, currentCell.y() * 2) : new CellCoord(currentCell.x(), currentCell.y()));

                        if (isColorComplete(currentCell.color())) {
                            colorListener.onColorCompleted(currentCell.color());
                        } else {
                            colorListener.onColorProgress(currentCell.color(), countColor(currentCell.color()));
                        }
                    }
                    colorListener.onGameProgress(game, getProgressCounter());
                    return null;
                }

                // now update the UI
                @Override
                public void onPostExecute(NumberCell param) {
                    // log the event
                    EventLogger.log(MVColoringBookApplication.getAppContext(), EventLogger.Event.TAP);
                    // repaint the image
                    refreshBitmaps();
                    // save the image
                    if (!MvDiscoverActivity.isFirstLaunch) {
                        new ImageSaver().save(game, canvasBitmapHd);
                    } else {
                        new ImageSaver().save(game, canvasBitmap);
                    }
                    // let the listener know the fill is done
                    colorListener.onFillEnd();
                    invalidate();
                }
            });
        }


    }

    /**
     * Does nothing while a game is set; recycleBitmaps clears game so another one can be loaded.
     * bitmap is the outline, rootBitmap holds the colors with number cells marked by partial
     * alpha, and solvedBitmap holds the finished picture. All three are read using the outline's
     * width as stride, so getPixels throws if either of the other two is smaller. The steps run in
     * this order: layout, arrays, cell and palette discovery, saved-state replay, bitmap refresh,
     * then text sizes and the tap square.
     */
    public void setGame(CategoryEntry game, Bitmap bitmap, Bitmap rootBitmap, Bitmap solvedBitmap) {
        if (this.game == null) {
            lowRes = PrefsHelper.isLowResVersion(getContext());
            this.game = game;
            fillPaint.setAntiAlias(true);
            fillPaint.setFilterBitmap(true);

            this.lineArt = bitmap;
            // The main and Alt views share one outline bitmap object.
            this.lineArtAlt = bitmap;


            this.imageWidth = bitmap.getWidth();
            this.imageHeight = bitmap.getHeight();

            canvasBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
            canvasBitmapAlt = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
            if (!MvDiscoverActivity.isFirstLaunch) {
                canvasBitmapHd = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
            }

            // Only imageWidth and imageHeight are needed here, so layout can run before the arrays
            // exist.
            calculateLayout();

            targetColors = new int[imageWidth * imageHeight];
            rootBitmap.getPixels(targetColors, 0, imageWidth, 0, 0, imageWidth, imageHeight);
            currentColors = new int[imageWidth * imageHeight];
            rootBitmap.getPixels(currentColors, 0, imageWidth, 0, 0, imageWidth, imageHeight);

            // set up the Altered version of the pixels being displayed
            coloredPixels = new int[imageWidth * imageHeight];
            rootBitmap.getPixels(coloredPixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);

            solvedColors = new int[imageWidth * imageHeight];
            solvedBitmap.getPixels(solvedColors, 0, imageWidth, 0, 0, imageWidth, imageHeight);

            if (!MvDiscoverActivity.isFirstLaunch) {
                // set up the pixels of the HD bitmap
                coloredPixelsHd = new int[imageWidth * imageHeight];
                // Starts from the freshly created HD bitmap rather than from rootBitmap.
                canvasBitmapHd.getPixels(coloredPixelsHd, 0, imageWidth, 0, 0, imageWidth, imageHeight);
            }

            // figure out what colors we need
            HashSet<Integer> colors = new HashSet<>();
            for (int i = 0; i < currentColors.length; i++) {

                // partly transparent pixels mark a number cell
                int cellSize = Color.alpha(targetColors[i]);
                // The alpha of a cell pixel is its size: alpha 40 gives size 40, or 20 in low-res
                // mode. In low-res mode the value is halved from currentColors, which at this
                // point in the iteration still holds the untouched root pixel.
                if (cellSize > 0 && cellSize < 255) {

                    // the cell takes the color of a neighbour that is not black
                    if (i > 0 && targetColors[i - 1] != Color.BLACK) {
                        targetColors[i] = targetColors[i - 1];
                        if (targetColors[i] != Color.BLACK) {
                            colors.add(targetColors[i]);
                            if (lowRes) {
                                cellSize = Color.alpha(currentColors[i]) / 2;
                            }
                            // Cell coordinates come from the row-major index; with width 100,
                            // index 250 is x 50, y 2.
                            cells.add(new NumberCell(targetColors[i], i % imageWidth, i / imageWidth, cellSize));
                        }
                    }
                    if (i < currentColors.length - 1 && targetColors[i + 1] != Color.BLACK) {
                        targetColors[i] = targetColors[i + 1];
                        if (targetColors[i] != Color.BLACK) {
                            colors.add(targetColors[i]);
                            if (lowRes) {
                                cellSize = Color.alpha(currentColors[i]) / 2;
                            }
                            cells.add(new NumberCell(targetColors[i], i % imageWidth, i / imageWidth, cellSize));
                        }
                    }
                    if (i >= imageWidth && targetColors[i - imageWidth] != Color.BLACK) {
                        targetColors[i] = targetColors[i - imageWidth];
                        if (targetColors[i] != Color.BLACK) {
                            colors.add(targetColors[i]);
                            if (lowRes) {
                                cellSize = Color.alpha(currentColors[i]) / 2;
                            }
                            cells.add(new NumberCell(targetColors[i], i % imageWidth, i / imageWidth, cellSize));
                        }
                    } else if (i < currentColors.length - imageWidth && targetColors[i + imageWidth] != Color.BLACK) {
                        targetColors[i] = targetColors[i + imageWidth];
                        if (targetColors[i] != Color.BLACK) {
                            colors.add(targetColors[i]);
                            if (lowRes) {
                                cellSize = Color.alpha(currentColors[i]) / 2;
                            }
                            cells.add(new NumberCell(targetColors[i], i % imageWidth, i / imageWidth, cellSize));
                        }
                    } else {
                        // Reached when neither the pixel above nor the pixel below qualifies. The
                        // target becomes black, so fills pass over this pixel as they do over the
                        // outline.
                        targetColors[i] = Color.BLACK;
                    }
                }

                // everything that is not black starts out unpainted
                if (currentColors[i] != Color.BLACK) {
                    // Cell pixels are partly transparent in rootBitmap and so never black, which
                    // means they are cleared too. Black pixels stay in every array as the outline.
                    currentColors[i] = Color.TRANSPARENT;
                    coloredPixels[i] = Color.TRANSPARENT;
                    if (!MvDiscoverActivity.isFirstLaunch) {
                        coloredPixelsHd[i] = Color.TRANSPARENT;
                    }
                }

            }

            // Palette order follows HashSet iteration, so a color's number does not depend on
            // where the color appears in the picture.
            palette = new ArrayList<>();
            int i = 0;
            for (Integer c : colors) {
                palette.add(new PaletteEntry(c, i++, false, 0, 0, false, false));

            }

            // restore any points already put down on the view - this will also update the palette
            restoreSavedState();

            // get the bitmaps ready for showing
            refreshBitmaps();

            minTextSize = getContext().getResources().getDimension(R.dimen.min_text_size);
            maxTextSize = getContext().getResources().getDimension(R.dimen.max_text_size);

            zoomAnimator = ValueAnimator.ofFloat(0, 1).setDuration(500);
            zoomAnimator.setInterpolator(new LinearInterpolator());
            // Gives tapRect an initial square at the view origin before any touch arrives.
            updateTapRect(0, 0);
        }
    }


    /**
     * Switches the highlighted number. Pixels left light gray by the previous call go back to
     * transparent. Then unpainted pixels whose target is color become light gray in currentColors
     * and the HD array, while the Alt array gets the finished color from solvedColors as a
     * preview. Both steps run for each pixel in a single pass, so a pixel highlighted for the same
     * color is cleared and then marked again. handleTap accepts only light gray pixels, so this
     * call decides which number a tap can paint.
     */
    public void highlightColor(int color) {
        for (int i = 0; i < targetColors.length; i++) {
            if (currentColors[i] == Color.LTGRAY) {
                currentColors[i] = Color.TRANSPARENT;
                if (!MvDiscoverActivity.isFirstLaunch) {
                    coloredPixelsHd[i] = Color.TRANSPARENT;
                }
                coloredPixels[i] = Color.TRANSPARENT;
            }
            if (targetColors[i] == color && currentColors[i] == Color.TRANSPARENT) {
                currentColors[i] = Color.LTGRAY;
                if (!MvDiscoverActivity.isFirstLaunch) {
                    coloredPixelsHd[i] = Color.LTGRAY;
                }
                coloredPixels[i] = solvedColors[i];
            }
        }
        refreshBitmaps();
        invalidate();
    }

    /**
     * Matches by coordinates only, ignoring color and size. It is a linear scan used to drop the
     * repeated cells that setGame can create.
     */
    public final boolean containsCell(ArrayList<NumberCell> list, NumberCell cell) {
        for (NumberCell currentCell : list) {
            int cx1 = currentCell.x();
            int cy1 = currentCell.y();

            int cx2 = cell.x();
            int cy2 = cell.y();
            if (cx1 == cx2 && cy1 == cy2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Distance between the first two pointers; with a single pointer it returns 0, which
     * onDragOrPinch treats as no pinch.
     */
    public final float pinchDistance(final MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return 0;
        } else {

            float dx = event.getX(0) - event.getX(1);
            float dy = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(dx * dx + dy * dy);
        }
    }

    /**
     * A drag moves the image by the finger's travel since the last accepted event. A refused move
     * leaves dragStartX and dragStartY unchanged, so the next event is measured from the same
     * start. A pinch scales by the distance ratio since the previous event and shifts offset so
     * that the image point under the finger midpoint stays put; with midpoint 500, offset 100 and
     * ratio 2, the offset becomes 500 - 400 * 2 = -300.
     */
    public final void onDragOrPinch(final MotionEvent event) {
        final float x1 = event.getX();
        final float y1 = event.getY();
        // if dragging, we move the image in response to the touch events
        if (touchMode == 0) {

            float dragOffsetX = offset.width + x1 - dragStartX;
            float dragOffsetY = offset.height + y1 - dragStartY;
            if (canPan(dragOffsetX, dragOffsetY)) {
                offset.width = dragOffsetX;
                offset.height = dragOffsetY;
                dragStartX = x1;
                dragStartY = y1;
            }
        } else if (touchMode == 1) {
            // if pinching, scale around the midpoint of the two pointers
            final float currentDistance = pinchDistance(event);
            if (currentDistance == 0) {
                return;
            }
            final float scaleChange = currentDistance / lastPinchDistance;
            float newScale = scale * scaleChange;
            computeMidpoint(touchPoint, event);

            // The new scale must lie strictly between fitScale and maxScale or the step is
            // dropped. The distance is still updated either way, so the next ratio is measured
            // from here.
            if (newScale > fitScale && newScale < maxScale) {
                scale = newScale;
                offset.width = touchPoint.x - (touchPoint.x - offset.width) * scaleChange;
                offset.height = touchPoint.y - (touchPoint.y - offset.height) * scaleChange;
            }
            lastPinchDistance = currentDistance;
        }

        invalidate();
    }

    public final void computeMidpoint(final PointF result, final MotionEvent event) {
        result.set((event.getX(0) + event.getX(1)) / 2,
                (event.getY(0) + event.getY(1)) / 2);
    }

    /**
     * Accepts an offset only if the image still covers the display centre. Its left and top edges
     * must be at or before halfWidth and halfHeight. Its right and bottom edges, imageWidth *
     * scale + offsetX and imageHeight * scale + offsetY, must be at or past them.
     */
    public final boolean canPan(float offsetX, float offsetY) {
        return offsetX <= halfWidth && offsetY <= halfHeight && (imageWidth * scale + offsetX) >= halfWidth && (imageHeight * scale + offsetY) >= halfHeight;
    }


    public final void endDrag() {
        isDragging = false;
        dragStartX = 0;
        dragStartY = 0;
    }


    /**
     * Spends a hint to fly to the first cell in cells whose pixel is highlighted and unpainted. It
     * returns false only when no hints remain. When nothing is highlighted it shows a toast and
     * returns true without spending a hint.
     */
    public boolean animateToNextHint() {
        if (PrefsHelper.getHintCount(getContext()) <= 0) {
            return false;
        }
        for (NumberCell currentCell : cells) {
            if (currentColors[currentCell.y() * imageWidth + currentCell.x()] == Color.LTGRAY) {
                float startX = offset.width;
                float startY = offset.height;
                float startScale = scale;
                // Offset that puts the cell at the view centre at the current scale. The animation
                // then zooms about that centre, so the cell ends up centred at the final scale.
                float endX = getWidth() / 2 - currentCell.x() * scale;
                float endY = getHeight() / 2 - currentCell.y() * scale;

                // Chosen so the number is drawn at twice minTextSize, since 0.8 * size *
                // minTextSize / (0.4 * size) = 2 * minTextSize, then clamped to the allowed zoom
                // range.
                float requiredScale = minTextSize / (currentCell.size() * 0.4f);

                if (requiredScale > maxScale) {
                    requiredScale = maxScale;
                } else if (requiredScale < fitScale) {
                    requiredScale = fitScale;
                }

                float scaleDiff = requiredScale / startScale;

                double panDist = Math.sqrt((endX - startX) * (endX - startX) + (endY - startY) * (endY - startY));
                double maxSpeed = 4000;
                // Pans at 4000 px per second, capped at 500 ms, so a 1000 px move takes 250 ms.
                // Any zoom-in beyond 5% always takes the full 500 ms.
                long duration = (long) (panDist / maxSpeed * 1000);
                duration = Math.min(500, duration);
                if (scaleDiff > 1.05f) {
                    duration = 500;
                }


                ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(duration);

                animator.addUpdateListener(animation -> {
                    float progress = (float) animation.getAnimatedValue();
                    // Offset is first interpolated linearly and then rescaled about the view
                    // centre by the current factor. At progress 1 this puts the cell exactly at
                    // the centre.
                    offset.width = startX + progress * (endX - startX);
                    offset.height = startY + progress * (endY - startY);
                    float scaleBump = 1 + progress * (scaleDiff - 1);
                    scale = startScale * scaleBump;

                    offset.width = getWidth() / 2 - (getWidth() / 2 - offset.width) * scaleBump;
                    offset.height = getHeight() / 2 - (getHeight() / 2 - offset.height) * scaleBump;

                    invalidate();
                });

                animator.addListener(new AnimatorEndListener());

                animator.setInterpolator(new LinearInterpolator());
                animator.start();

                // From here until the animation ends or is cancelled, onTouchEvent passes events
                // to the superclass.
                isAnimating = true;

                PrefsHelper.decrementHint(getContext());
                return true;
            }
        }
        Toast.makeText(MVColoringBookApplication.getAppContext(), "Please Select Number", Toast.LENGTH_SHORT).show();
        return true;
    }


    /**
     * Clears isAnimating on both end and cancel, so a cancelled hint does not leave touches
     * blocked.
     */
    public class AnimatorEndListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationEnd(Animator animation) {
            isAnimating = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            isAnimating = false;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }
    }

    /**
     * One-based palette number for a cell's color, or 0 when the color is not in the palette; used
     * here for log output.
     */
    public final int getColorNumber(NumberCell currentCell) {

        int colorNumber = 0;
        for (int i = 0; i < palette.size(); i++) {
            if (currentCell.color() == palette.get(i).color()) {
                colorNumber = palette.get(i).index() + 1;
                break;
            }
        }
        return colorNumber;

    }

    /**
     * True when every cell of this color shows it. Only cell points are checked, so a region
     * without a cell never blocks completion, and a color with no cells counts as complete.
     */
    public final boolean isColorComplete(int color) {
        for (NumberCell cell : cells) {
            if (cell.color() == color && currentColors[cell.y() * imageWidth + cell.x()] != color) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns how many pixels with this target are still unpainted (transparent or highlighted),
     * and how many pixels have that target in total. For example, 300 red target pixels with 120
     * painted give (180, 300).
     */
    public Pair<Integer, Integer> countColor(int color) {
        int count = 0;
        int total = 0;
        for (int i = 0; i < targetColors.length; i++) {
            if (targetColors[i] == color) {
                total++;
                if (currentColors[i] == Color.TRANSPARENT ||
                        currentColors[i] == Color.LTGRAY) {
                    count++;
                }
            }
        }
        return new Pair<>(count, total);
    }

    public void setOnColorFinished(ColorFinishedListener colorFinished) {
        this.colorListener = colorFinished;
    }

    /**
     * Frees the bitmaps and drops the arrays and state. Setting game to null makes onDraw draw
     * nothing, makes onTouchEvent pass touches to the superclass, and lets setGame run again.
     * After setGame, lineArtAlt refers to the same bitmap as lineArt.
     */
    public void recycleBitmaps() {
        if (lineArt != null) {
            lineArt.recycle();
            lineArt = null;
        }
        if (canvasBitmap != null) {
            canvasBitmap.recycle();
            canvasBitmap = null;
        }

        if (lineArtAlt != null) {
            lineArtAlt.recycle();
            lineArtAlt = null;
        }
        if (canvasBitmapAlt != null) {
            canvasBitmapAlt.recycle();
            canvasBitmapAlt = null;
        }
        if (canvasBitmapHd != null) {
            canvasBitmapHd.recycle();
            canvasBitmapHd = null;
        }
        targetColors = null;
        coloredPixels = null;
        solvedColors = null;
        palette = null;
        cells.clear();
        progressCounter = 0;
        game = null;
    }

    /**
     * Callbacks to the host. Some are called from doInBackground in fillSelectedCells and
     * fillAllOfColor, and others directly from touch handling.
     */
    public interface ColorFinishedListener {
        void onColorLongPressed(int color);

        void onColorCompleted(int color);

        /**
         * progress is countColor's pair: unpainted pixels of that color first, then all pixels
         * with that target.
         */
        void onColorProgress(int color, Pair<Integer, Integer> progress);

        /**
         * progress is progressCounter, the number of floodFill calls so far.
         */
        void onGameProgress(CategoryEntry game, int progress);

        void onCellTapped(float x, float y);

        void onSelectionStart(float x, float y);

        void onSelectionEnd();

        void onFillStart();

        void onFillEnd();
    }
}

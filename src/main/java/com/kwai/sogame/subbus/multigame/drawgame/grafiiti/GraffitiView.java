/*
 * Records finger strokes as smoothed Android paths together with their raw touch points, and
 * replays stroke records that arrive from elsewhere. In drawing mode, touches build a path and
 * store coordinates in fixed-size float chunks. On release the stroke is added both to the visible
 * strokes list and to the outgoing history list. Undo and redo move strokes between strokes and a
 * redo stack, and append marker entries to history. Export methods flatten the chunks into
 * coordinates divided by the view size, and loadStrokes and restoreHistory rebuild paths from such
 * records. In view-only mode, onDraw works through the queued history entries.
 */
package com.kwai.sogame.subbus.multigame.drawgame.grafiiti;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.kwai.chat.components.clogic.base.AppContext;

import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.subbus.multigame.drawgame.data.DrawPathRecord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Stack;

/**
 * Graffiti View
 */

public class GraffitiView extends View {

    public static final int DEFAULT_COLOR = 0xFFF8F8F8;
    private static final int WHITE = 0xFFFFFFFF;
    /**
     * Fills every slot of a new chunk. flattenX and flattenY stop reading a chunk at the first
     * slot not above this value, so only slots written by addPoint are exported.
     */
    private static final float EMPTY_VALUE = -5000;
    /**
     * onMeasure sets the height to the width times this factor, truncated to int; a width of 1000
     * gives a height of 811.
     */
    private static final float ASPECT_RATIO = 0.8115942f;
    /**
     * extendStroke drops a move unless x or y has changed by at least this many pixels since the
     * last accepted point.
     */
    private static final float MIN_MOVE_DISTANCE = 4;
    /**
     * Capacity of the first chunk of each stroke. Every later chunk holds CHUNK_SIZE points.
     */
    private static final int FIRST_CHUNK_SIZE = 30;
    private static final int CHUNK_SIZE = 20;

    private final static int CORNER_RADIUS = DisplayUtils.dip2px(AppContext.getContext(), 8);
    /**
     * Stroke width of maskPaint, which draws every stroke whose type passes isStraightPath, in
     * white.
     */
    private final static int ERASER_WIDTH = DisplayUtils.dip2px(AppContext.getContext(), 26);

    /**
     * onHistoryChanged fires after a commit, undo or redo, together with onPointAdded.
     * onPointAdded also fires for every recorded point.
     */
    public interface DrawListener {
        void onHistoryChanged();

        void onPointAdded();
    }

    /**
     * Tested with GraffitiModeEnum.isViewOnlyMode in onDraw and onTouchEvent to choose between
     * replaying records and local drawing.
     */
    private int mode = 1;
    /**
     * Passed to GraffitiBrushEnum.getBrushWidth for the paint width, and stored on new strokes and
     * records as their size.
     */
    private int brushSize = 1;
    private int viewWidth;
    private int viewHeight;

    /**
     * The strokes onDraw renders, oldest first. undo takes from the end, and canUndo is true
     * exactly when this list is non-empty.
     */
    private ArrayList<Stroke> strokes = new ArrayList<Stroke>();
    /**
     * Outgoing log of commits plus undo and redo entries, read by exportHistory and emptied by
     * exportStrokes. In view-only mode it also queues incoming records from restoreHistory, which
     * onDraw removes as it applies them.
     */
    private ArrayList<Stroke> history = new ArrayList<Stroke>();
    /**
     * Strokes removed by undo, newest on top. It is emptied when a new stroke begins or clear
     * runs.
     */
    private Stack<Stroke> undoneStrokes = new Stack<Stroke>();
    /**
     * Non-null only while a finger is down, from ACTION_DOWN until the stroke is committed or
     * cancelled.
     */
    private Path currentPath;

    private Paint drawPaint;
    private Paint maskPaint;
    private Paint clearPaint;
    private int color;

    /**
     * Touch-down point. finishStroke compares it with the last accepted point to detect a tap.
     */
    private float downX;
    private float downY;
    /**
     * Last point accepted into currentPath. It serves as the control point for the next quadTo.
     */
    private float x;
    private float y;

    private DrawListener listener;

    /**
     * Filled chunks of the stroke in progress, in point order. The partly filled chunk stays in
     * currentXs/currentYs until commit or export.
     */
    private LinkedList<float[]> xChunks = new LinkedList<float[]>();
    private LinkedList<float[]> yChunks = new LinkedList<float[]>();

    /**
     * pointCount counts every point of the current stroke. chunkIndex is the next free slot in the
     * current chunk and returns to 0 whenever a chunk is filled.
     */
    private int pointCount = 0;
    private int chunkIndex = 0;
    private float[] currentXs;
    private float[] currentYs;
    /**
     * Next sequence number to hand out. Each commit, undo entry and redo entry takes one and
     * increments it.
     */
    private int sequence = 0;
    /**
     * The batch passed to the previous restoreHistory call, kept so dedupeStrokes can skip records
     * already seen.
     */
    private DrawPathRecord[] lastStrokes;
    /**
     * Four corner regions, rebuilt on every measure because they depend on viewWidth and
     * viewHeight.
     */
    private Path[] cornerPaths;

    /**
     * Type given to strokes drawn locally from now on. It also decides whether the in-progress
     * path is drawn with maskPaint.
     */
    private int pathType = 1;

    public GraffitiView(Context context) {
        super(context);
        // All three constructors end here, so drawPaint exists before setColor or setBrushSize can
        // touch it.
        initPaints();
    }

    public GraffitiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public GraffitiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setListener(DrawListener listener) {
        this.listener = listener;
    }

    /**
     * Only strokes started later are affected, because onDraw resets drawPaint from each committed
     * stroke's own color.
     */
    public void setColor(int color) {
        this.color = color;
        drawPaint.setColor(this.color);
    }

    public void setBrushSize(int brushSize) {
        this.brushSize = brushSize;
        drawPaint.setStrokeWidth(GraffitiBrushEnum.getBrushWidth(this.brushSize));
    }

    public void setPathType(int type) {
        this.pathType = type;
    }

    /**
     * Empties the visible strokes and the redo stack, but leaves history and any stroke in
     * progress untouched.
     */
    public void clear() {
        strokes.clear();
        undoneStrokes.clear();
        invalidate();
    }

    private void initPaints() {
        // A software layer lets the CLEAR xfermode used in onDraw erase the corner regions to
        // transparency within this view.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        color = getResources().getColor(android.R.color.black);

        drawPaint = new Paint();
        drawPaint.setColor(this.color);
        drawPaint.setAntiAlias(true);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeWidth(GraffitiBrushEnum.getBrushWidth(this.brushSize));
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        drawPaint.setDither(true);

        // Wide white paint. It paints strokes whose type isStraightPath, and transparent fill
        // entries, over earlier drawing.
        maskPaint = new Paint();
        maskPaint.setColor(WHITE);
        maskPaint.setAntiAlias(true);
        maskPaint.setStyle(Paint.Style.STROKE);
        maskPaint.setStrokeWidth(ERASER_WIDTH);
        maskPaint.setStrokeJoin(Paint.Join.ROUND);
        maskPaint.setStrokeCap(Paint.Cap.ROUND);
        maskPaint.setDither(true);

        // CLEAR mode erases the pixels under anything drawn with this paint. onDraw uses it for
        // the corners.
        clearPaint = new Paint();
        clearPaint.setDither(true);
        clearPaint.setAntiAlias(true);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * Draws the view's drawing cache onto a white RGB_565 bitmap, so the transparent corners come
     * out white. If createBitmap throws, for example because the size is still 0 before measuring,
     * the cache bitmap itself is returned.
     */
    public Bitmap exportBitmap() {
        setDrawingCacheEnabled(true);
        try {
            Bitmap bitmap = Bitmap.createBitmap(viewWidth, viewHeight,
                    Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(WHITE);
            canvas.drawBitmap(getDrawingCache(), 0, 0, null);

            return bitmap;
        } catch (Exception e) {
            return getDrawingCache();
        }
    }

    public boolean canRedo() {
        return !undoneStrokes.isEmpty();
    }

    /**
     * Re-adds the newest undone stroke and logs a type 4 history entry. The entry gets a new
     * sequence, baseSequence set to the restored stroke's sequence, and its point chunks. For
     * example, with sequence 7, redoing stroke 3 logs an entry with sequence 7 and base 3, and
     * sequence becomes 8.
     */
    public void redo() {
        if (!undoneStrokes.isEmpty()) {
            Stroke redoStroke = undoneStrokes.pop();
            strokes.add(redoStroke);
            Stroke stroke = new Stroke();
            stroke.type = 4;
            stroke.sequence = sequence;
            stroke.color = redoStroke.color;
            stroke.size = redoStroke.size;
            stroke.baseSequence = redoStroke.sequence;
            stroke.xs.addAll(redoStroke.xs);
            stroke.ys.addAll(redoStroke.ys);
            // Straight-type strokes are logged as transparent. addStrokeRecord maps a transparent
            // color back to type 2, and any other color to type 1.
            if (GraffitiPathTypeEnum.isStraightPath(redoStroke.type)) {
                stroke.color = Color.TRANSPARENT;
            }
            history.add(stroke);
            sequence++;
            if (listener != null) {
                listener.onHistoryChanged();
                listener.onPointAdded();
            }
            invalidate();
        }
    }

    /**
     * Moves the newest stroke onto the redo stack and logs a type 3 entry. That entry carries only
     * its own sequence and, as baseSequence, the removed stroke's sequence. It has no points or
     * color.
     */
    public void undo() {
        if (strokes.size() > 0) {
            Stroke undoStroke = strokes.remove(strokes.size() - 1);
            if (undoStroke != null) {
                undoneStrokes.add(undoStroke);
                Stroke stroke = new Stroke();
                stroke.type = 3;
                stroke.baseSequence = undoStroke.sequence;
                stroke.sequence = sequence;
                history.add(stroke);
                sequence++;
            }
            if (listener != null) {
                listener.onHistoryChanged();
                listener.onPointAdded();
            }
            invalidate();
        }
    }

    public boolean canUndo() {
        return strokes.size() > 0;
    }

    public boolean hasHistory() {
        return history.size() > 0;
    }

    /**
     * The same Stroke object goes into both strokes and history. The partly filled chunk is
     * appended last so chunk order matches point order. If a chunk was filled exactly on the last
     * point, currentXs is null here; that null chunk is added, and flattenX and flattenY skip it.
     */
    private void commitPath() {
        if (currentPath != null && !currentPath.isEmpty()) {
            Stroke stroke = new Stroke();
            stroke.color = this.color;
            stroke.size = this.brushSize;
            stroke.path = currentPath;
            stroke.sequence = sequence;
            stroke.type = pathType;
            xChunks.add(currentXs);
            yChunks.add(currentYs);
            stroke.xs.addAll(xChunks);
            stroke.ys.addAll(yChunks);
            strokes.add(stroke);
            history.add(stroke);
            sequence++;
        }
        // The listener fires even when no stroke was committed.
        if (listener != null) {
            listener.onHistoryChanged();
            listener.onPointAdded();
        }
        // The reset makes the next addPoint see pointCount and chunkIndex at 0, so the next stroke
        // again starts with a FIRST_CHUNK_SIZE chunk.
        currentPath = null;
        xChunks.clear();
        yChunks.clear();
        currentXs = null;
        currentYs = null;
        pointCount = 0;
        chunkIndex = 0;
    }

    /**
     * Starting a new stroke empties the redo stack, so redo can never bring back a stroke from
     * before it.
     */
    private void beginPath() {
        currentPath = new Path();
        undoneStrokes.clear();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * The height spec is ignored. The view is always as wide as offered, and its height follows
     * ASPECT_RATIO. The stored size is also what normalization and the corner paths use.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (width * ASPECT_RATIO);
        setMeasuredDimension(width, height);
        viewWidth = width;
        viewHeight = height;

        buildCornerPaths();
    }

    /**
     * Each corner path encloses the area between a view corner and a quarter circle of radius
     * CORNER_RADIUS. Top-left runs (r,0) to (0,0) to (0,r), then arcs from 180 to 270 degrees on
     * the circle centred at (r,r), ending at (r,0) before closing.
     */
    private void buildCornerPaths() {
        cornerPaths = new Path[4];

        // top left
        Path topLeftPath = new Path();
        topLeftPath.moveTo(CORNER_RADIUS, 0);
        topLeftPath.lineTo(0, 0);
        topLeftPath.lineTo(0, CORNER_RADIUS);
        topLeftPath.arcTo(new RectF(0, 0, CORNER_RADIUS * 2, CORNER_RADIUS * 2), 180, 90);
        topLeftPath.close();
        cornerPaths[0] = topLeftPath;

        // top right
        Path topRightPath = new Path();
        // Mirror of the top-left path: (w,r) to (w,0) to (w-r,0), then an arc from 270 to 360
        // degrees back down to (w,r).
        topRightPath.moveTo(viewWidth, CORNER_RADIUS);
        topRightPath.lineTo(viewWidth, 0);
        topRightPath.lineTo(viewWidth - CORNER_RADIUS, 0);
        topRightPath.arcTo(new RectF(viewWidth - CORNER_RADIUS * 2, 0, viewWidth, CORNER_RADIUS * 2),
                270, 90);
        topRightPath.close();
        cornerPaths[1] = topRightPath;

        // bottom left
        Path bottomLeftPath = new Path();
        // Bottom-left runs (0,h-r) to (0,h) to (r,h), then arcs from 90 to 180 degrees back up to
        // (0,h-r).
        bottomLeftPath.moveTo(0, viewHeight - CORNER_RADIUS);
        bottomLeftPath.lineTo(0, viewHeight);
        bottomLeftPath.lineTo(CORNER_RADIUS, viewHeight);
        bottomLeftPath.arcTo(new RectF(0, viewHeight - CORNER_RADIUS * 2, CORNER_RADIUS * 2, viewHeight),
                90, 90);
        bottomLeftPath.close();
        cornerPaths[2] = bottomLeftPath;

        // bottom right
        Path bottomRightPath = new Path();
        // Bottom-right runs (w-r,h) to (w,h) to (w,h-r), then arcs from 0 to 90 degrees back to
        // (w-r,h).
        bottomRightPath.moveTo(viewWidth - CORNER_RADIUS, viewHeight);
        bottomRightPath.lineTo(viewWidth, viewHeight);
        bottomRightPath.lineTo(viewWidth, viewHeight - CORNER_RADIUS);
        bottomRightPath.arcTo(new RectF(viewWidth - CORNER_RADIUS * 2, viewHeight - CORNER_RADIUS * 2,
                viewWidth, viewHeight), 0, 90);
        bottomRightPath.close();
        cornerPaths[3] = bottomRightPath;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // In view-only mode the applied strokes are drawn first, then queued history entries are
        // drawn and folded into strokes by recordStroke. Each entry is removed once applied, so
        // history works as a queue that drawing drains.
        if (GraffitiModeEnum.isViewOnlyMode(mode)) {
            for (Stroke stroke : strokes) {
                if (GraffitiPathTypeEnum.isStraightPath(stroke.type)) {
                    if (stroke.path != null) {
                        canvas.drawPath(stroke.path, maskPaint);
                    }
                } else {
                    drawPaint.setColor(stroke.color);
                    drawPaint.setStrokeWidth(GraffitiBrushEnum.getBrushWidth(stroke.size));
                    if (stroke.path != null) {
                        canvas.drawPath(stroke.path, drawPaint);
                    }
                }
            }

            Iterator<Stroke> iterator = history.iterator();
            while (iterator.hasNext()) {
                Stroke stroke = iterator.next();
                if (GraffitiPathTypeEnum.isStraightPath(stroke.type)) {
                    if (stroke.path != null) {
                        canvas.drawPath(stroke.path, maskPaint);
                    }
                } else if (GraffitiPathTypeEnum.isShapePath(stroke.type)) {
                    recordStroke(stroke);
                    iterator.remove();
                    invalidate();
                    return;
                } else if (GraffitiPathTypeEnum.isFillPath(stroke.type)) {
                    if (stroke.path != null) {
                        // An exact TRANSPARENT color marks an entry built from a straight-type
                        // stroke. It is drawn with the white mask paint instead of drawPaint.
                        if (stroke.color == Color.TRANSPARENT) {
                            canvas.drawPath(stroke.path, maskPaint);
                        } else {
                            drawPaint.setColor(stroke.color);
                            drawPaint.setStrokeWidth(GraffitiBrushEnum.getBrushWidth(stroke.size));
                            canvas.drawPath(stroke.path, drawPaint);
                        }
                    }
                } else {
                    if (stroke.path != null) {
                        drawPaint.setColor(stroke.color);
                        drawPaint.setStrokeWidth(GraffitiBrushEnum.getBrushWidth(stroke.size));
                        canvas.drawPath(stroke.path, drawPaint);
                    }
                }
                // Every entry that reaches this point, drawn or not, is handed to recordStroke,
                // including entries with a null path.
                recordStroke(stroke);
                iterator.remove();
            }
        } else {
            for (Stroke stroke : strokes) {
                if (GraffitiPathTypeEnum.isStraightPath(stroke.type)) {
                    canvas.drawPath(stroke.path, maskPaint);
                } else {
                    drawPaint.setColor(stroke.color);
                    drawPaint.setStrokeWidth(GraffitiBrushEnum.getBrushWidth(stroke.size));
                    canvas.drawPath(stroke.path, drawPaint);
                }

            }

            // The stroke in progress is drawn last, with the current color and size, so it sits on
            // top of the committed strokes.
            if (currentPath != null) {
                if (GraffitiPathTypeEnum.isStraightPath(pathType)) {
                    canvas.drawPath(currentPath, maskPaint);
                } else {
                    drawPaint.setColor(this.color);
                    drawPaint.setStrokeWidth(GraffitiBrushEnum.getBrushWidth(this.brushSize));
                    canvas.drawPath(currentPath, drawPaint);
                }
            }
        }

        // Corners are cleared after all strokes, so they cut the rounded edge out of everything
        // drawn before them.
        if (cornerPaths != null) {
            for (Path cornerPath : cornerPaths) {
                if (cornerPath != null) {
                    canvas.drawPath(cornerPath, clearPaint);
                }
            }
        }
    }

    /**
     * Normal and straight entries are placed by sequence against the last stroke. An equal
     * sequence replaces that stroke, for example when a partial export of a stroke is followed by
     * its finished version. A greater sequence is appended, and a smaller one is dropped. Example:
     * last stroke 5 with incoming 5 replaces it, 6 appends, and 4 is ignored. Types matching none
     * of the checks are discarded.
     */
    private void recordStroke(Stroke stroke) {
        if (stroke == null) {
            return;
        }

        if (GraffitiPathTypeEnum.isNormalPath(stroke.type)
                || GraffitiPathTypeEnum.isStraightPath(stroke.type)) {
            if (canUndo()) {
                Stroke prevStroke = strokes.get(strokes.size() - 1);
                if (stroke.sequence == prevStroke.sequence) {
                    strokes.remove(prevStroke);
                    strokes.add(stroke);
                } else if (stroke.sequence > prevStroke.sequence) {
                    strokes.add(stroke);
                }
            } else {
                strokes.add(stroke);
            }
        } else if (GraffitiPathTypeEnum.isShapePath(stroke.type)) {
            removeStrokeRecord(stroke);
        } else if (GraffitiPathTypeEnum.isFillPath(stroke.type)) {
            addStrokeRecord(stroke);
        }
    }

    /**
     * Brings back a stroke from a fill entry. The entry's baseSequence becomes its sequence and
     * its type is set from its color. It is appended only when strokes is empty or the entry's own
     * sequence is newer than the last stroke's. Example: last stroke 6, entry 8 with base 3, is
     * appended as stroke 3.
     */
    private void addStrokeRecord(Stroke stroke) {
        if (stroke == null) {
            return;
        }

        if (!canUndo()) {
            stroke.sequence = stroke.baseSequence;
            if (stroke.color == Color.TRANSPARENT) {
                stroke.type = 2;
            } else {
                stroke.type = 1;
            }
            strokes.add(stroke);
        } else {
            Stroke prevStroke = strokes.get(strokes.size() - 1);
            int base = prevStroke.sequence;
            if (base < stroke.sequence) {
                stroke.sequence = stroke.baseSequence;
                if (stroke.color == Color.TRANSPARENT) {
                    stroke.type = 2;
                } else {
                    stroke.type = 1;
                }
                strokes.add(stroke);
            }
        }
    }

    /**
     * Removes the last stroke only if it is the one the entry names and is older than the entry.
     * Example: last stroke 5, entry 9 with base 5, removes it; with base 4, nothing changes.
     */
    private void removeStrokeRecord(Stroke stroke) {
        if (canUndo()) {
            Stroke prevStroke = strokes.get(strokes.size() - 1);
            int base = prevStroke.sequence;
            if (base == stroke.baseSequence && prevStroke.sequence < stroke.sequence) {
                strokes.remove(prevStroke);
            }
        }
    }

    private void resetPoints(float[] chunk) {
        if (chunk == null || chunk.length <= 0) {
            return;
        } else {
            for (int i = 0; i < chunk.length; i++) {
                chunk[i] = EMPTY_VALUE;
            }
        }
    }

    /**
     * Chunks are allocated lazily, so a chunk only exists once a point needs it. pointCount and
     * chunkIndex are both 0 only for a stroke's first point, and that case gets the larger first
     * chunk.
     */
    private void addPoint(float x, float y) {
        if (currentXs == null || currentYs == null) {
            if (pointCount == 0 && chunkIndex == 0) {
                currentXs = new float[FIRST_CHUNK_SIZE];
                currentYs = new float[FIRST_CHUNK_SIZE];
            } else {
                currentXs = new float[CHUNK_SIZE];
                currentYs = new float[CHUNK_SIZE];
            }

            resetPoints(currentXs);
            resetPoints(currentYs);
        }

        currentXs[chunkIndex] = x;
        currentYs[chunkIndex] = y;
        pointCount++;
        chunkIndex++;

        // the first chunk holds FIRST_CHUNK_SIZE points, every later one CHUNK_SIZE
        if (pointCount == FIRST_CHUNK_SIZE
                || (pointCount > FIRST_CHUNK_SIZE && (pointCount - FIRST_CHUNK_SIZE) % CHUNK_SIZE == 0)) {
            xChunks.add(currentXs);
            yChunks.add(currentYs);
            currentXs = null;
            currentYs = null;
            chunkIndex = 0;
        }

        if (listener != null) {
            listener.onPointAdded();
        }
    }


    /**
     * Calls beginPath first, so currentPath exists before moveTo, and records the down point as
     * the stroke's first point.
     */
    private void startStroke(float x, float y) {
        beginPath();
        currentPath.moveTo(x, y);
        this.x = x;
        this.y = y;
        addPoint(x, y);
    }

    /**
     * Smooths by using the previous point as the control point and the midpoint as the end.
     * Example: from (10,10), a move to (20,12) passes since dx 10 >= 4, and adds
     * quadTo(10,10,15,11). A following move to (22,13) has dx 2 and dy 1 and is dropped.
     */
    private void extendStroke(float x, float y) {
        float dx = Math.abs(x - this.x);
        float dy = Math.abs(y - this.y);
        if (dx >= MIN_MOVE_DISTANCE || dy >= MIN_MOVE_DISTANCE) {
            currentPath.quadTo(this.x, this.y, (x + this.x) / 2, (y + this.y) / 2);
            this.x = x;
            this.y = y;
            addPoint(x, y);
        }
    }

    /**
     * Finishes at the last accepted point, not at the release position, and records that point
     * again. If that point is still the down point, as in a tap, x is shifted by 1 so the final
     * line has nonzero length. A tap at (50,50) thus records (50,50) and then (51,50).
     */
    private void finishStroke() {
        if (x == downX && y == downY) {
            x++;
        }
        currentPath.lineTo(x, y);
        addPoint(x, y);
        commitPath();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When isViewOnlyMode holds, the view only replays records it is given. Touches are consumed
        // so that no local stroke can start.
        if (GraffitiModeEnum.isViewOnlyMode(mode)) {
            return true;
        }

        // These locals shadow the fields. The fields only change inside startStroke and
        // extendStroke.
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                startStroke(x, y);
                invalidate();
                break;

            case MotionEvent.ACTION_MOVE:
                extendStroke(x, y);
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                finishStroke();
                invalidate();
                break;

            // A cancelled gesture is dropped without a commit or listener call. The redo stack was
            // already emptied by beginPath.
            case MotionEvent.ACTION_CANCEL:
                currentPath = null;
                xChunks.clear();
                yChunks.clear();
                currentXs = null;
                currentYs = null;
                pointCount = 0;
                chunkIndex = 0;
                invalidate();
                break;
        }

        return true;
    }

    /**
     * Dividing by the width makes records independent of view size. x = 250 on a width of 1000
     * becomes 0.25, and denormalizeX on a width of 500 turns it back into 125.
     */
    private float normalizeX(float x) {
        return x / viewWidth;
    }

    private float denormalizeX(float x) {
        return x * viewWidth;
    }

    /**
     * Two passes: the first counts the leading non-sentinel values of each non-null chunk, the
     * second copies them normalized into an array of that size. Example: a full first chunk plus a
     * second chunk with 3 written slots gives 33 values. An empty list gives null, not an empty
     * array.
     */
    private float[] flattenX(LinkedList<float[]> chunks) {
        if (chunks == null || chunks.isEmpty()) {
            return null;
        }
        int count = 0;
        for (int i = 0; i < chunks.size(); i++) {
            float[] chunk = chunks.get(i);
            if (chunk != null) {
                for (int j = 0, chunkLen = chunk.length; j < chunkLen; j++) {
                    if (chunk[j] > EMPTY_VALUE) {
                        count++;
                    } else {
                        break;
                    }
                }
            }
        }

        float[] result = new float[count];
        int index = 0;
        for (int i = 0; i < chunks.size(); i++) {
            float[] chunk = chunks.get(i);
            if (chunk != null) {
                for (float x : chunk) {
                    // The index bound keeps the copy inside the counted size, whatever the chunk
                    // contents.
                    if (x > EMPTY_VALUE && index < count) {
                        result[index] = normalizeX(x);
                        index++;
                    } else {
                        break;
                    }
                }
            }
        }

        return result;
    }

    private float normalizeY(float y) {
        return y / viewHeight;
    }

    private float denormalizeY(float y) {
        return y * viewHeight;
    }

    /**
     * Same two-pass flattening as flattenX, but divides by viewHeight.
     */
    private float[] flattenY(LinkedList<float[]> chunks) {
        if (chunks == null || chunks.isEmpty()) {
            return null;
        }
        int count = 0;
        for (int i = 0; i < chunks.size(); i++) {
            float[] chunk = chunks.get(i);
            if (chunk != null) {
                for (int j = 0, chunkLen = chunk.length; j < chunkLen; j++) {
                    if (chunk[j] > EMPTY_VALUE) {
                        count++;
                    } else {
                        break;
                    }
                }
            }
        }

        float[] result = new float[count];
        int index = 0;
        for (int i = 0; i < chunks.size(); i++) {
            float[] chunk = chunks.get(i);
            if (chunk != null) {
                for (float y : chunk) {
                    if (y > EMPTY_VALUE && index < count) {
                        result[index] = normalizeY(y);
                        index++;
                    } else {
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Rebuilds a path with the same smoothing as extendStroke: moveTo the first point, quadTo
     * through the middle points using the previous point as control, and lineTo the last. Only as
     * many points as the shorter array holds are used. With exactly two points the end is shifted
     * by 0.1 so the line has length. A single point gives moveTo and lineTo to the same spot.
     */
    private Path buildPath(float[] xs, float[] ys) {
        if (xs == null || ys == null || xs.length <= 0 || ys.length <= 0) {
            return null;
        }
        Path path = new Path();
        int count = xs.length > ys.length ? ys.length : xs.length;
        for (int j = 0; j < count; j++) {
            float currentX = denormalizeX(xs[j]), currentY = denormalizeY(ys[j]);
            if (j == 0) {
                path.moveTo(currentX, currentY);
            }
            if (j > 0 && j < count - 1) {
                float lastX = denormalizeX(xs[j - 1]), lastY = denormalizeY(ys[j - 1]);
                path.quadTo(lastX, lastY, (lastX + currentX) / 2, (lastY + currentY) / 2);
            }
            if (j == count - 1) {
                if (j == 1) {
                    path.lineTo((float) (currentX + 0.1), currentY);
                } else {
                    path.lineTo(currentX, currentY);
                }
            }
        }
        return path;
    }

    /**
     * Snapshot of every visible stroke plus the stroke in progress, each with operation sequence
     * -1. The in-progress record uses the current sequence without taking it. commitPath later
     * gives the finished stroke that same number, so recordStroke on a receiving view replaces the
     * partial copy.
     */
    public DrawPathRecord[] exportStrokes() {
        int count = 0;
        boolean canUndo = canUndo();
        if (canUndo) {
            count += strokes.size();
        }
        if (currentPath != null) {
            count++;
        }
        if (count > 0) {
            DrawPathRecord[] result = new DrawPathRecord[count];
            int index = 0;
            if (canUndo()) {
                for (Stroke stroke : strokes) {
                    DrawPathRecord record = new DrawPathRecord(flattenX(stroke.xs),
                            flattenY(stroke.ys), stroke.color, stroke.size, stroke.type,
                            stroke.sequence, -1);
                    result[index] = record;
                    index++;
                }
            }

            if (currentPath != null && index < result.length) {
                // Copies of the chunk lists, so appending the partly filled chunk does not change
                // the live lists.
                LinkedList<float[]> tempXs = new LinkedList<float[]>(xChunks);

                if (currentXs != null) {
                    tempXs.add(currentXs);
                }

                LinkedList<float[]> tempYs = new LinkedList<float[]>(yChunks);
                if (currentYs != null) {
                    tempYs.add(currentYs);
                }

                DrawPathRecord record = new DrawPathRecord(flattenX(tempXs), flattenY(tempYs),
                        this.color, this.brushSize, this.pathType, sequence, -1);
                result[index] = record;
            }

            // After a full snapshot the pending log is dropped, so the next exportHistory starts
            // from this point.
            history.clear();
            return result;
        } else {
            history.clear();
            return null;
        }
    }

    /**
     * Replaces all visible strokes and pending history with the given snapshot. Colors are forced
     * opaque: 0x00FF0000 becomes 0xFFFF0000. Records without coordinates are skipped. Clearing
     * lastStrokes makes the next restoreHistory batch be taken whole. The redo stack and sequence
     * are left as they are.
     */
    public void loadStrokes(DrawPathRecord[] strokes) {
        lastStrokes = null;
        this.history.clear();
        this.strokes.clear();
        if (strokes != null) {
            for (DrawPathRecord record : strokes) {
                if (record != null && record.x != null && record.y != null) {
                    Stroke stroke = new Stroke();
                    stroke.sequence = record.seq;
                    stroke.type = record.pathType;
                    stroke.size = record.widthType;
                    stroke.color = record.color | 0xFF000000;
                    stroke.baseSequence = record.operationSeq;
                    Path path = buildPath(record.x, record.y);
                    if (path != null) {
                        stroke.path = path;
                        this.strokes.add(stroke);
                    }
                }
            }
        }

        invalidate();
    }

    /**
     * Exports the pending log without emptying it, keeping each entry's baseSequence as its
     * operation sequence. Undo entries have no chunks, so flattenX returns null and their records
     * carry null coordinate arrays. The in-progress stroke is appended as in exportStrokes.
     */
    public DrawPathRecord[] exportHistory() {
        int count = 0;
        boolean hasHistory = hasHistory();
        if (hasHistory) {
            count += history.size();
        }
        if (currentPath != null) {
            count++;
        }
        if (count > 0) {
            DrawPathRecord[] result = new DrawPathRecord[count];
            int index = 0;
            if (hasHistory()) {
                for (Stroke stroke : history) {
                    DrawPathRecord record = new DrawPathRecord(flattenX(stroke.xs),
                            flattenY(stroke.ys), stroke.color, stroke.size, stroke.type,
                            stroke.sequence, stroke.baseSequence);
                    result[index] = record;
                    index++;
                }
            }

            if (currentPath != null && index < result.length) {
                LinkedList<float[]> tempXs = new LinkedList<float[]>(xChunks);

                if (currentXs != null) {
                    tempXs.add(currentXs);
                }

                LinkedList<float[]> tempYs = new LinkedList<float[]>(yChunks);
                if (currentYs != null) {
                    tempYs.add(currentYs);
                }

                DrawPathRecord record = new DrawPathRecord(flattenX(tempXs), flattenY(tempYs),
                        this.color, this.brushSize, this.pathType, sequence, -1);
                result[index] = record;
            }

            return result;
        } else {
            return null;
        }
    }

    /**
     * Two records match when their sequences are equal and their coordinate arrays have the same
     * lengths. A stroke resent with more points therefore counts as new: sequence 4 with 12 points
     * differs from sequence 4 with 20. Records with the same sequence that both lack x, or both
     * lack y, count as equal.
     */
    private boolean isSameStroke(DrawPathRecord record, DrawPathRecord compareRecord) {
        if (record == null && compareRecord == null) {
            return true;
        } else if (record != null && compareRecord != null) {
            if (record.seq == compareRecord.seq) {
                if ((record.x == null && compareRecord.x == null)
                        || (record.y == null && compareRecord.y == null)) {
                    return true;
                } else if (record.x == null || compareRecord.x == null
                        || record.y == null || compareRecord.y == null) {
                    return false;
                } else {
                    return record.x.length == compareRecord.x.length
                            && record.y.length == compareRecord.y.length;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Compares only against the immediately previous batch. The result has the input's length,
     * with unseen records packed at the front and null slots after them, which restoreHistory
     * skips. When either batch is null, the input is returned whole. Each call stores its input as
     * the new previous batch.
     */
    private DrawPathRecord[] dedupeStrokes(DrawPathRecord[] strokes) {
        if (strokes != null && lastStrokes != null) {
            DrawPathRecord[] result = new DrawPathRecord[strokes.length];
            int index = 0;
            for (DrawPathRecord stroke : strokes) {
                boolean isFound = false;
                for (DrawPathRecord lastStroke : lastStrokes) {
                    if (isSameStroke(stroke, lastStroke)) {
                        isFound = true;
                        break;
                    }
                }
                if (!isFound) {
                    result[index] = stroke;
                    index++;
                }
            }
            lastStrokes = strokes;
            return result;
        } else {
            lastStrokes = strokes;
            return lastStrokes;
        }
    }

    /**
     * Queues, after any pending history, the records not seen in the previous batch. onDraw
     * applies them to strokes on the next frames.
     */
    public void restoreHistory(DrawPathRecord[] history) {
        DrawPathRecord[] historyRecords = dedupeStrokes(history);
        if (historyRecords != null) {
            for (DrawPathRecord record : historyRecords) {
                if (record != null) {
                    Stroke stroke = new Stroke();
                    stroke.sequence = record.seq;
                    stroke.type = record.pathType;
                    stroke.size = record.widthType;
                    // A transparent color is kept exact because onDraw and addStrokeRecord compare
                    // against Color.TRANSPARENT. All other colors are forced opaque.
                    stroke.color = record.color == Color.TRANSPARENT
                            ? Color.TRANSPARENT : record.color | 0xFF000000;
                    stroke.baseSequence = record.operationSeq;
                    // Records without coordinates, such as undo entries, give a null path here.
                    // onDraw then skips drawing them but still applies them through recordStroke.
                    stroke.path = buildPath(record.x, record.y);
                    this.history.add(stroke);
                }
            }
        }

        invalidate();
    }

    /**
     * Shared shape for drawn strokes and history entries. For undo and redo entries, baseSequence
     * holds the sequence of the stroke acted on. xs and ys hold point chunks in the same layout as
     * xChunks and yChunks.
     */
    private class Stroke {
        Path path;
        int size;
        int color;
        int sequence;
        int type;
        int baseSequence;
        LinkedList<float[]> xs = new LinkedList<float[]>();
        LinkedList<float[]> ys = new LinkedList<float[]>();
    }
}

/*
 * Lets a user draw freehand strokes by touch, keeps them as an undoable history, and converts them
 * to and from StrokeRecord arrays whose coordinates are fractions of the view size. Local touches
 * pass through startStroke, continueStroke and endStroke into addPoint, which buffers coordinates
 * in fixed-size chunks. finishStroke then commits the stroke both to the strokes list that is
 * rendered and to the actions queue that exportStrokes and exportAllStrokes read. Incoming records
 * take another path: setStrokes replaces the rendered list outright, while applyStrokeDiff queues
 * only records missing from the previous snapshot, and onDraw merges each queued action into
 * strokes through applyStroke. One sequence counter numbers committed strokes and undo and redo
 * actions alike, and the merge rules compare against it to drop stale updates or replace repeated
 * ones.
 */
package com.kwai.sogame.subbus.drawgame.grafiiti;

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

import com.kwai.chat.components.base.network.NetworkState;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.subbus.drawgame.data.StrokeRecord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Stack;

/**
 * 涂鸦视图
 */
public class GraffitiView extends View {

    /**
     * 普通模式/涂鸦模式
     */
    private int mode = 1;


    /**
     * Measured size, set in onMeasure. It scales coordinates to and from fractions, sizes
     * saveBitmap's output and places the corner masks.
     */
    private int viewWidth;
    private int viewHeight;

    /**
     * canvas 画笔
     */
    private Paint brushPaint;
    /**
     * Colour for new strokes. onDraw overwrites brushPaint with each stored stroke's own values,
     * so this field, not the paint, decides the colour of the next stroke.
     */
    private int paintColor;
    /**
     * Erasing draws opaque white with this wide stroke rather than clearing pixels.
     */
    private Paint backgroundPaint;

    /**
     * Brush size index, converted to a pixel width by GraffitiBrushEnum.getBrushWidth wherever a
     * paint is configured.
     */
    private int brushSize = 1;
    /**
     * Paint in CLEAR mode that cuts the corner masks out of the rendered frame.
     */
    private Paint cornerPaint;


    /**
     * Notified through onPathChanged on every recorded point, and through both callbacks when a
     * stroke is committed or an undo or redo runs; may be null.
     */
    private DrawListener listener;

    /**
     * Both sizes are converted from dp once, when the class loads, using the application context
     * rather than this view's context.
     */
    private static final int CORNER_SIZE = DisplayUtils.dip2px(NetworkState.getAppContext(), 8f);
    private static final int ERASER_WIDTH = DisplayUtils.dip2px(NetworkState.getAppContext(), 26f);

    /**
     * Four masks in the order top-left, top-right, bottom-left, bottom-right.
     */
    private Path[] cornerPaths;

    /**
     * 当前 path
     */
    private Path currentPath;

    /**
     * 已提交过用户操作
     */
    private ArrayList<GraffitiStroke> strokes = new ArrayList<>();


    /**
     * 记录操作
     */
    private ArrayList<GraffitiStroke> actions = new ArrayList<>();

    /**
     * 撤销的记录
     */
    private Stack<GraffitiStroke> undoneStrokes = new Stack<>();


    /**
     * Where the current touch went down; endStroke compares the last point with it to detect a tap
     * that never moved.
     */
    private float downX;
    private float downY;
    /**
     * Last accepted point, used by continueStroke both as the movement baseline and as the control
     * point of the next curve.
     */
    private float lastX;
    private float lastY;

    /**
     * Written into each committed stroke as its pathType; GraffitiPathTypeEnum.isEraserType
     * decides whether it is drawn with the eraser paint.
     */
    private int brushType = 1;

    /**
     * Full coordinate chunks of the stroke in progress; the chunk still being filled stays in
     * currentXs and currentYs until it fills up or the stroke ends.
     */
    private LinkedList<float[]> pendingXs = new LinkedList<>();
    private LinkedList<float[]> pendingYs = new LinkedList<>();
    private float[] currentXs;
    private float[] currentYs;
    /**
     * pointCount counts every point of the stroke in progress and decides when a chunk is full;
     * pointIndex is the write position inside the current chunk and returns to 0 whenever a chunk
     * is flushed.
     */
    private int pointCount = 0;
    private int pointIndex = 0;
    /**
     * Next sequence number; each committed stroke and each undo or redo action consumes one, so
     * numbers increase in the order operations happen.
     */
    private int sequence = 0;


    public GraffitiView(Context context) {
        super(context);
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
     * Applies to the next stroke; committed strokes keep the colour they were recorded with.
     */
    public void setPaintColor(int color) {
        this.paintColor = color;
        brushPaint.setColor(paintColor);
    }

    public void setBrushSize(int size) {
        this.brushSize = size;
        brushPaint.setStrokeWidth(GraffitiBrushEnum.getBrushWidth(brushSize));
    }

    public void setBrushType(int type) {
        this.brushType = type;
    }

    private void initPaints() {

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        paintColor = getResources().getColor(android.R.color.black);
        brushPaint = new Paint();
        brushPaint.setColor(paintColor);
        brushPaint.setAntiAlias(true);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeWidth(GraffitiBrushEnum.getBrushWidth(brushSize));
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setDither(true);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.WHITE);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(ERASER_WIDTH);
        backgroundPaint.setStrokeJoin(Paint.Join.ROUND);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundPaint.setDither(true);

        cornerPaint = new Paint();
        cornerPaint.setDither(true);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));


    }

    /**
     * 保存缓存
     *
     * @return 修改过的Bitmap
     */
    public Bitmap saveBitmap() {
        // Turns on the drawing cache so getDrawingCache returns a snapshot of what the view
        // rendered.
        setDrawingCacheEnabled(true);
        Bitmap bitmap = null;
        try {
            // RGB_565 has no alpha channel; the white fill shows through the transparent corners
            // cut by cornerPaint, so the result has white rounded corners.
            bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(getDrawingCache(), 0, 0, null);

        } catch (Exception e) {
            // If creating the copy fails, for example while the view is unmeasured and its size is
            // 0, the raw drawing cache is returned instead, and that can itself be null.
            bitmap = getDrawingCache();
        }
        return bitmap;
    }

    public boolean canRedo() {
        return !undoneStrokes.isEmpty();
    }

    /**
     * Moves the most recently undone stroke back into strokes with its original sequence. It
     * queues an action tagged 4 that copies the stroke's points, colour and size and names the old
     * sequence as targetSequence, so a receiver can rebuild it through restoreStroke without the
     * Path.
     */
    public void redo() {
        if (!undoneStrokes.isEmpty()) {
            GraffitiStroke idea = undoneStrokes.pop();
            strokes.add(idea);
            GraffitiStroke action = new GraffitiStroke(this);
            action.pathType = 4;
            action.sequence = sequence;
            action.color = idea.color;
            action.brushSize = idea.brushSize;
            action.targetSequence = idea.sequence;
            action.xs.addAll(idea.xs);
            action.ys.addAll(idea.ys);
            // An eraser stroke is sent as TRANSPARENT; restoreStroke uses that colour to choose
            // pathType 2 instead of 1.
            if (GraffitiPathTypeEnum.isEraserType(idea.pathType)) {
                action.color = Color.TRANSPARENT;
            }
            actions.add(action);
            sequence++;

            if (listener != null) {
                listener.onHistoryChanged();
                listener.onPathChanged();
            }

            invalidate();
        }
    }

    /**
     * Removes only the topmost committed stroke and queues an action tagged 3 that names it
     * through targetSequence. The action carries no points, and receivers apply it through
     * removeEraseTarget, which likewise removes only the topmost stroke.
     */
    public void undo() {
        if (strokes.size() > 0) {
            GraffitiStroke stroke = strokes.remove(strokes.size() - 1);
            if (stroke != null) {
                undoneStrokes.add(stroke);
                GraffitiStroke action = new GraffitiStroke(this);
                action.pathType = 3;
                action.targetSequence = stroke.sequence;
                action.sequence = sequence;
                actions.add(action);
                sequence++;
            }
            if (listener != null) {
                listener.onHistoryChanged();
                listener.onPathChanged();
            }
            invalidate();
        }
    }

    public boolean canUndo() {
        return strokes.size() > 0;
    }

    public boolean hasActions() {
        return actions.size() > 0;
    }

    /**
     * Commits the stroke in progress as one GraffitiStroke that holds the Path for drawing and the
     * coordinate chunks for export, then resets all per-stroke state. An empty Path is discarded
     * without consuming a sequence number, but the listener is still notified.
     */
    private void finishStroke() {
        if (currentPath != null && !currentPath.isEmpty()) {

            GraffitiStroke idea = new GraffitiStroke(this);
            idea.color = paintColor;
            idea.brushSize = brushSize;
            idea.path = currentPath;
            idea.sequence = sequence;
            idea.pathType = brushType;
            // The partly filled chunk goes last. It is null when the final point exactly filled a
            // chunk: with 30 points addPoint has already moved the full chunk to pendingXs, so
            // null is appended here and flattenXs skips it.
            pendingXs.add(currentXs);
            pendingYs.add(currentYs);
            idea.xs.addAll(pendingXs);
            idea.ys.addAll(pendingYs);
            strokes.add(idea);
            actions.add(idea);
            sequence++;
        }


        if (listener != null) {
            listener.onHistoryChanged();
            listener.onPathChanged();
        }

        // Reset so the next ACTION_DOWN starts a fresh 30-point chunk.
        currentPath = null;
        pendingXs.clear();
        pendingYs.clear();
        currentXs = null;
        currentYs = null;
        pointCount = 0;
        pointIndex = 0;

    }

    /**
     * Beginning any new stroke empties the redo stack, so redo works only until the next touch
     * goes down.
     */
    private void startPath() {
        currentPath = new Path();
        undoneStrokes.clear();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height always follows the width: a width of 1080 px gives (int)(1080 * 0.8115942) = 876
        // px, whatever height the parent offers.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (width * 0.8115942f);
        setMeasuredDimension(width, height);

        this.viewWidth = width;
        this.viewHeight = height;

        // The masks depend on the new size, so they are rebuilt on every measure pass.
        initCornerPaths();


    }

    /**
     * Each mask is the area between a view corner and a quarter circle of radius CORNER_SIZE
     * inside it. With CORNER_SIZE 24 px the top-left path runs from (24,0) to (0,0) to (0,24),
     * then follows the circle centred at (24,24) back to (24,0), leaving a 24 by 24 square minus a
     * quarter disc.
     */
    private void initCornerPaths() {
        // 四个圆角
        cornerPaths = new Path[4];

        // 初始化 左上角 圆角
        Path cornerPath = new Path();
        cornerPath.moveTo(CORNER_SIZE, 0f);
        cornerPath.lineTo(0, 0f);
        cornerPath.lineTo(0f, CORNER_SIZE);
        cornerPath.arcTo(new RectF(0f, 0f, CORNER_SIZE * 2, CORNER_SIZE * 2), 180f, 90f);
        cornerPath.close();

        cornerPaths[0] = cornerPath;

        // 初始化 右上角 圆角
        cornerPath = new Path();
        // The same shape mirrored: the arc runs from 270 to 360 degrees on a circle centred
        // CORNER_SIZE in from the top-right corner; the two lower masks use 90 to 180 and 0 to 90
        // degrees.
        cornerPath.moveTo(viewWidth, CORNER_SIZE);
        cornerPath.lineTo(viewWidth, 0);
        cornerPath.lineTo(viewWidth - CORNER_SIZE, 0);
        cornerPath.arcTo(new RectF(viewWidth - CORNER_SIZE * 2,
                0, viewWidth, CORNER_SIZE * 2), 270f, 90f);
        cornerPath.close();

        cornerPaths[1] = cornerPath;

        // 初始化 左下角 圆角
        cornerPath = new Path();
        cornerPath.moveTo(0, viewHeight - CORNER_SIZE);
        cornerPath.lineTo(0f, viewHeight);
        cornerPath.lineTo(0f + CORNER_SIZE, viewHeight);
        cornerPath.arcTo(new RectF(0, viewHeight - CORNER_SIZE * 2,
                0 + CORNER_SIZE * 2, viewHeight), 90f, 90f);
        cornerPath.close();

        cornerPaths[2] = cornerPath;

        // 初始化 右下角 圆角
        cornerPath = new Path();
        cornerPath.moveTo(viewWidth - CORNER_SIZE, viewHeight);
        cornerPath.lineTo(viewWidth, viewHeight);
        cornerPath.lineTo(viewWidth, viewHeight - CORNER_SIZE);
        cornerPath.arcTo(new RectF(viewWidth - CORNER_SIZE * 2, viewHeight - CORNER_SIZE * 2, viewWidth,
                viewHeight), 0f, 90f);
        cornerPath.close();

        cornerPaths[3] = cornerPath;
    }

    /**
     * The shared brushPaint is reconfigured for every stroke because each stored stroke has its
     * own colour and size.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // In this mode each queued action is drawn once straight from the queue, then merged into
        // strokes by applyStroke and removed, so later frames draw it from strokes instead.
        if (GraffitiModeEnum.isFreeDrawMode(mode)) {
            Iterator<GraffitiStroke> strokeIterator = strokes.iterator();
            GraffitiStroke stroke;
            while (strokeIterator.hasNext()) {
                stroke = strokeIterator.next();
                if (GraffitiPathTypeEnum.isEraserType(stroke.pathType)) {
                    if (stroke.path != null) {
                        canvas.drawPath(stroke.path, backgroundPaint);
                    }
                } else {
                    brushPaint.setColor(stroke.color);
                    brushPaint.setStrokeWidth(GraffitiBrushEnum.getBrushWidth(stroke.brushSize));
                    if (stroke.path != null) {
                        canvas.drawPath(stroke.path, brushPaint);
                    }
                }
            }
            Iterator<GraffitiStroke> actionIterator = actions.iterator();

            while (actionIterator.hasNext()) {
                stroke = actionIterator.next();

                if (GraffitiPathTypeEnum.isEraserType(stroke.pathType)) {

                    if (stroke.path != null) {
                        canvas.drawPath(stroke.path, backgroundPaint);
                    }
                } else if (GraffitiPathTypeEnum.isRevokeType(stroke.pathType)) {

                    // A removal can take out a stroke already drawn in this frame. After merging
                    // it the frame stops, and invalidate requests a fresh draw; later actions in
                    // the queue wait for that frame.
                    applyStroke(stroke);
                    actionIterator.remove();

                    invalidate();
                    return;
                } else if (GraffitiPathTypeEnum.isBackType(stroke.pathType)) {

                    if (stroke.path != null) {
                        // A restored eraser stroke keeps TRANSPARENT as its colour, so it is drawn
                        // with the white eraser paint.
                        if (stroke.color == Color.TRANSPARENT) {
                            canvas.drawPath(stroke.path, backgroundPaint);
                        } else {
                            brushPaint.setColor(stroke.color);
                            brushPaint.setStrokeWidth(GraffitiBrushEnum.getBrushWidth(stroke.brushSize));
                            canvas.drawPath(stroke.path, brushPaint);
                        }
                    }
                } else {

                    if (stroke.path != null) {
                        brushPaint.setColor(stroke.color);
                        brushPaint.setStrokeWidth(GraffitiBrushEnum.getBrushWidth(stroke.brushSize));
                        canvas.drawPath(stroke.path, brushPaint);
                    }
                }


                // Merging comes after drawing. An action that applyStroke rejects as stale has
                // still been shown for this frame, but it is not drawn again.
                applyStroke(stroke);
                actionIterator.remove();
            }
        } else {

            // While drawing locally the stroke in progress is not yet in strokes, so it is drawn
            // separately below with the current brush settings.
            for (GraffitiStroke stroke : strokes) {
                if (GraffitiPathTypeEnum.isEraserType(stroke.pathType)) {
                    canvas.drawPath(stroke.path, backgroundPaint);
                } else {
                    brushPaint.setColor(stroke.color);
                    brushPaint.setStrokeWidth(GraffitiBrushEnum.getBrushWidth(stroke.brushSize));
                    canvas.drawPath(stroke.path, brushPaint);
                }
            }

            if (currentPath != null) {
                if (GraffitiPathTypeEnum.isEraserType(brushType)) {
                    canvas.drawPath(currentPath, backgroundPaint);
                } else {
                    brushPaint.setColor(paintColor);
                    brushPaint.setStrokeWidth(GraffitiBrushEnum.getBrushWidth(brushSize));
                    canvas.drawPath(currentPath, brushPaint);
                }
            }
        }

        // Drawn after all strokes, so nothing drawn earlier can cover the rounded corners.
        if (cornerPaths != null) {
            for (Path cornerPath : cornerPaths) {
                if (cornerPath != null) {
                    canvas.drawPath(cornerPath, cornerPaint);
                }
            }
        }
    }


    /**
     * Merges one received action into strokes by its type. A drawing or eraser stroke is compared
     * with the topmost stroke: an equal sequence replaces it, a greater one appends, and a smaller
     * one is dropped. With a top sequence of 7, an incoming 7 replaces, 8 appends and 6 is
     * ignored; repeated snapshots of a stroke still being drawn update it this way.
     */
    private void applyStroke(GraffitiStroke stroke) {
        if (stroke == null) {
            return;
        }
        if (GraffitiPathTypeEnum.isNormalType(stroke.pathType) || GraffitiPathTypeEnum.isEraserType(stroke.pathType)) {

            if (canUndo()) {
                GraffitiStroke last = strokes.get(strokes.size() - 1);
                if (stroke.sequence == last.sequence) {
                    strokes.remove(last);
                    strokes.add(stroke);
                } else if (stroke.sequence > last.sequence) {
                    strokes.add(stroke);
                }

            } else {
                strokes.add(stroke);
            }

        } else if (GraffitiPathTypeEnum.isRevokeType(stroke.pathType)) {
            removeEraseTarget(stroke);
        } else if (GraffitiPathTypeEnum.isBackType(stroke.pathType)) {
            restoreStroke(stroke);
        }
    }

    /**
     * Turns a received redo action into an ordinary stroke in place. It takes back the restored
     * stroke's sequence and becomes pathType 2 if its colour is TRANSPARENT, else 1. The test uses
     * the action's own sequence before the swap: with a top stroke of 9, an action numbered 10
     * that restores 4 is appended as sequence 4.
     */
    private void restoreStroke(GraffitiStroke stroke) {
        if (stroke == null) {
            return;
        }

        if (!canUndo()) {
            stroke.sequence = stroke.targetSequence;

            if (stroke.color == Color.TRANSPARENT) {
                stroke.pathType = 2;
            } else {
                stroke.pathType = 1;
            }
            strokes.add(stroke);

        } else {
            GraffitiStroke last = strokes.get(strokes.size() - 1);
            if (last.sequence < stroke.sequence) {
                stroke.sequence = stroke.targetSequence;

                if (stroke.color == Color.TRANSPARENT) {
                    stroke.pathType = 2;
                } else {
                    stroke.pathType = 1;
                }
                strokes.add(stroke);

            }
        }
    }

    /**
     * Removes the topmost stroke only when the action names it and is newer than it. An action
     * naming a lower stroke, or one repeated after its target is gone, changes nothing.
     */
    private void removeEraseTarget(GraffitiStroke stroke) {
        if (canUndo()) {
            GraffitiStroke last = strokes.get(strokes.size() - 1);
            if (last.sequence == stroke.targetSequence && last.sequence < stroke.sequence) {
                strokes.remove(last);
            }
        }
    }

    // 未使用的位置以 -5000 标记
    private void resetPoints(float[] points) {
        // flattenXs and flattenYs stop reading a chunk at the first value not above -5000, so
        // unused slots must hold exactly this marker.
        if (points == null || points.length <= 0) {
            return;
        }
        for (int i = 0; i < points.length; i++) {
            points[i] = -5000f;
        }
    }

    /**
     * Stores points in chunks of 30 for a stroke's first chunk and 20 for each later one. A chunk
     * moves to pendingXs and pendingYs when pointCount reaches 30, 50, 70 and so on, and the next
     * point allocates a new chunk. The 35th point lands at index 4 of the second chunk, whose
     * slots 5 to 19 still hold the marker.
     */
    private void addPoint(float x, float y) {
        if (currentXs == null || currentYs == null) {
            // Both counters are 0 only for the stroke's first point; after a flush pointIndex is 0
            // but pointCount is not, which selects the 20-slot size.
            if (pointCount == 0 && pointIndex == 0) {
                currentXs = new float[30];
                currentYs = new float[30];
            } else {
                currentXs = new float[20];
                currentYs = new float[20];
            }

            resetPoints(currentXs);
            resetPoints(currentYs);

        }

        currentXs[pointIndex] = x;
        currentYs[pointIndex] = y;
        pointCount++;
        pointIndex++;

        // The flush happens exactly when the 30th or each further 20th point is stored, so
        // pointIndex never passes the end of a chunk.
        if (pointCount == 30 || (pointCount > 30 && (pointCount - 30) % 20 == 0)) {
            pendingXs.add(currentXs);
            pendingYs.add(currentYs);
            currentXs = null;
            currentYs = null;
            pointIndex = 0;
        }

        if (listener != null) {
            listener.onPathChanged();
        }
    }

    private void startStroke(float x, float y) {
        startPath();
        currentPath.moveTo(x, y);
        lastX = x;
        lastY = y;
        // The down point is the stroke's first recorded sample as well as the Path's start.
        addPoint(x, y);
    }

    /**
     * Moves under 4 px on both axes are ignored, which thins the samples. Each accepted move adds
     * a quadratic curve with the previous point as control and the midpoint to the new point as
     * end: from (10,10) to (20,14) the curve ends at (15,12), so it trails the finger until
     * endStroke adds a final line.
     */
    private void continueStroke(float x, float y) {
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);

        if (dx >= 4 || dy >= 4) {
            currentPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
            lastX = x;
            lastY = y;
            addPoint(x, y);
        }

    }

    /**
     * When the finger lifts exactly where it went down, the last point moves 1 px right so the
     * final segment has a length and a tap still leaves a dot. The last point is recorded again
     * here, so its coordinate usually appears twice in the stroke's data.
     */
    private void endStroke() {
        if (lastX == downX && lastY == downY) {
            lastX = lastX + 1;
        }
        currentPath.lineTo(lastX, lastY);
        addPoint(lastX, lastY);
        finishStroke();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In this mode touches are consumed but ignored, so the user cannot draw.
        if (GraffitiModeEnum.isFreeDrawMode(mode)) {
            return true;
        }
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
                continueStroke(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                endStroke();
                invalidate();
                break;
            // A cancelled gesture is dropped without committing anything or notifying the
            // listener; the redo stack cleared at ACTION_DOWN stays empty.
            case MotionEvent.ACTION_CANCEL:
                currentPath = null;
                pendingXs.clear();
                pendingYs.clear();
                currentXs = null;
                currentYs = null;
                pointCount = 0;
                pointIndex = 0;
                invalidate();
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * Coordinates are exported as fractions of the view size so denormalizeX and denormalizeY can
     * rescale them to the size of the view that rebuilds them.
     */
    private float normalizeX(float x) {
        return x / viewWidth;
    }

    private float denormalizeX(float x) {
        return x * viewWidth;
    }

    /**
     * Joins the used part of each chunk into one gap-free array scaled to fractions of viewWidth.
     * The first pass counts values up to each chunk's first marker and the second copies them.
     * Null chunks are skipped, and an empty or null list gives null. A full 30-slot chunk plus 5
     * used slots of a 20-slot chunk give 35 values.
     */
    private float[] flattenXs(LinkedList<float[]> pendingX) {
        if (pendingX == null || pendingX.isEmpty()) {
            return null;
        }

        //取出可用数据个数
        int count = 0;
        for (int i = 0; i < pendingX.size(); i++) {
            float[] current = pendingX.get(i);
            if (current != null) {
                int len = current.length;
                for (int j = 0; j < len; j++) {
                    if (current[j] > -5000f) {
                        count++;
                    } else {
                        break;
                    }
                }
            }
        }
        float[] result = new float[count];
        int listIndex = 0;
        for (int i = 0; i < pendingX.size(); i++) {
            float[] current = pendingX.get(i);
            if (current != null) {
                int len = current.length;
                for (int j = 0; j < len && current[j] > -5000f && listIndex < count; j++) {
                    result[listIndex] = normalizeX(current[j]);
                    listIndex++;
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
     * Same as flattenXs, scaled by viewHeight.
     */
    private float[] flattenYs(LinkedList<float[]> pendingY) {
        if (pendingY == null || pendingY.isEmpty()) {
            return null;
        }
        //取出可用数据个数
        int count = 0;
        for (int i = 0; i < pendingY.size(); i++) {
            float[] current = pendingY.get(i);
            if (current != null) {
                int len = current.length;
                for (int j = 0; j < len; j++) {
                    if (current[j] > -5000f) {
                        count++;
                    } else {
                        break;
                    }
                }
            }
        }
        float[] result = new float[count];
        int listIndex = 0;
        for (int i = 0; i < pendingY.size(); i++) {
            float[] current = pendingY.get(i);
            if (current != null) {
                int len = current.length;
                for (int j = 0; j < len && current[j] > -5000f && listIndex < count; j++) {
                    result[listIndex] = normalizeY(current[j]);
                    listIndex++;
                }
            }
        }

        return result;
    }

    /**
     * Rebuilds a Path from fractional coordinates with the scheme of continueStroke and endStroke:
     * move to the first point, a quadratic curve for each middle point using the previous point as
     * control and their midpoint as end, and a line to the last point. Extra values in the longer
     * array are ignored; null or empty arrays give null.
     */
    private Path buildPath(float[] xs, float[] ys) {
        if (xs == null || ys == null || xs.length <= 0 || ys.length <= 0) {
            return null;
        }
        Path path = new Path();

        //取长度小的数组
        int ptCount = xs.length > ys.length ? ys.length : xs.length;

        float desX;
        float desY;

        for (int i = 0; i < ptCount; i++) {

            desX = denormalizeX(xs[i]);
            desY = denormalizeY(ys[i]);

            if (i == 0) {
                //move to
                path.moveTo(desX, desY);
            }

            if (i > 0 && i < ptCount - 1) {
                //quad to
                path.quadTo(denormalizeX(xs[i - 1]), denormalizeY(ys[i - 1]),
                        (desX + denormalizeX(xs[i - 1])) / 2,
                        (desY + denormalizeY(ys[i - 1])) / 2);

            }

            if (i == ptCount - 1) {
                // line to
                if (i == 1) { // 只有两个点的特殊处理
                    // With exactly two points there is no curve, so the end moves 0.1 px in x and
                    // two identical points still form a segment with a length.
                    desX += 0.1;
                }

                path.lineTo(desX, desY);
            }
        }
        return path;
    }

    /**
     * Returns every committed stroke with targetSequence -1, plus the stroke in progress if there
     * is one. The in-progress record carries the sequence it will get when committed, so a
     * receiver replaces it by the finished stroke under the same number. The actions queue is
     * emptied even when nothing is returned.
     */
    public StrokeRecord[] exportStrokes() {
        int count = 0;
        //记录当前状态
        if (canUndo()) {
            count = strokes.size();
        }

        if (currentPath != null) {
            count++;
        }

        if (count > 0) {
            StrokeRecord[] result = new StrokeRecord[count];
            int index = 0;

            if (canUndo()) {
                Iterator<GraffitiStroke> iterator = strokes.iterator();
                while (iterator.hasNext()) {
                    GraffitiStroke stroke = iterator.next();
                    StrokeRecord record = new StrokeRecord(flattenXs(stroke.xs), flattenYs(stroke.ys), stroke.color, stroke.brushSize,
                            stroke.pathType, stroke.sequence, -1);
                    result[index] = record;
                    index++;
                }
            }
            //处理没放进去操作的当前操作
            if (currentPath != null && index < result.length) {
                // The pending chunks are copied into a new list so appending the unfinished chunk
                // leaves pendingXs itself unchanged.
                LinkedList<float[]> xs = new LinkedList<>(pendingXs);
                if (currentXs != null) {
                    xs.add(currentXs);
                }

                LinkedList<float[]> ys = new LinkedList<>(pendingYs);
                if (currentYs != null) {
                    ys.add(currentYs);
                }

                StrokeRecord record = new StrokeRecord(flattenXs(xs), flattenYs(ys), paintColor, brushSize, brushType, sequence, -1);
                result[index] = record;
            }

            //清空
            actions.clear();
            return result;
        }
        //清空
        actions.clear();
        return null;
    }

    public void setStrokes(StrokeRecord[] strokes) {
        // Clearing the snapshot makes the next applyStrokeDiff treat its input as a fresh baseline
        // and queue all of it. Records without coordinates are skipped, and so are records with
        // empty arrays because buildPath returns null for them.
        lastSnapshot = null;
        actions.clear();
        this.strokes.clear();

        if (strokes != null) {
            StrokeRecord stroke;
            for (int i = 0; i < strokes.length; i++) {
                stroke = strokes[i];
                if (stroke == null || stroke.xs == null || stroke.ys == null) {
                    continue;
                }
                GraffitiStroke figureAction = new GraffitiStroke(this);

                figureAction.sequence = stroke.sequence;
                figureAction.pathType = stroke.pathType;
                figureAction.brushSize = stroke.brushSize;
                // OR with Color.BLACK forces full alpha: 0x00FF0000 becomes 0xFFFF0000, and
                // TRANSPARENT becomes opaque black here, unlike in applyStrokeDiff.
                figureAction.color = Color.BLACK | stroke.color;
                figureAction.targetSequence = stroke.targetSequence;

                Path path = buildPath(stroke.xs, stroke.ys);
                if (path != null) {
                    figureAction.path = path;
                    this.strokes.add(figureAction);
                }
            }
        }
        invalidate();
    }


    /**
     * 返回所有操作数据
     */

    public StrokeRecord[] exportAllStrokes() {
        // Exports the queued actions rather than the committed strokes and keeps targetSequence,
        // so undo and redo actions still name their targets. Unlike exportStrokes, it leaves the
        // queue intact.
        int count = 0;
        //记录当前状态
        if (hasActions()) {
            count = actions.size();
        }

        if (currentPath != null) {
            count++;
        }

        if (count > 0) {
            StrokeRecord[] result = new StrokeRecord[count];
            int index = 0;

            if (hasActions()) {
                Iterator<GraffitiStroke> iterator = actions.iterator();
                while (iterator.hasNext()) {
                    GraffitiStroke stroke = iterator.next();
                    StrokeRecord record = new StrokeRecord(flattenXs(stroke.xs), flattenYs(stroke.ys), stroke.color, stroke.brushSize,
                            stroke.pathType, stroke.sequence, stroke.targetSequence);
                    result[index] = record;
                    index++;
                }
            }
            //处理没放进去操作的当前操作
            if (currentPath != null && index < result.length) {
                LinkedList<float[]> xs = new LinkedList<>(pendingXs);
                if (currentXs != null) {
                    xs.add(currentXs);
                }

                LinkedList<float[]> ys = new LinkedList<>(pendingYs);
                if (currentYs != null) {
                    ys.add(currentYs);
                }

                StrokeRecord record = new StrokeRecord(flattenXs(xs), flattenYs(ys), paintColor, brushSize, brushType, sequence, -1);
                result[index] = record;
            }

            return result;
        }

        return null;
    }

    /**
     * Two records count as the same when their sequences match and their arrays have equal
     * lengths; the values are not compared, and if both xs or both ys are null only the sequence
     * counts. A stroke in progress exported with 12 points and later with 20 shares its sequence
     * but differs in length, so it is treated as new and queued again.
     */
    private boolean isSameStroke(StrokeRecord stroke1, StrokeRecord stroke2) {
        if (stroke1 == null && stroke2 == null) {
            return true;
        }
        if (stroke1 == null || stroke2 == null) {
            return false;
        }
        if (stroke1.sequence != stroke2.sequence) {
            return false;
        }
        if (!((stroke1.xs == null && stroke2.xs == null) || (stroke1.ys == null && stroke2.ys == null))) {
            if (stroke1.xs == null || stroke2.xs == null || stroke1.ys == null
                    || stroke2.ys == null || stroke1.xs.length != stroke2.xs.length
                    || stroke1.ys.length != stroke2.ys.length) {
                return false;
            }
        }

        return true;
    }

    /**
     * 上次操作记录
     */
    private StrokeRecord[] lastSnapshot;

    /**
     * Returns the records that match nothing in the previous snapshot, packed at the front of an
     * array as long as the input, with null in the unused slots. The first call after a reset, or
     * a null input, returns the input unchanged. Either way the input becomes the new snapshot.
     */
    private StrokeRecord[] diffStrokes(StrokeRecord[] sourceStrokes) {
        if (sourceStrokes == null || lastSnapshot == null) {
            lastSnapshot = sourceStrokes;
            return lastSnapshot;
        }

        StrokeRecord[] newActions = new StrokeRecord[sourceStrokes.length];
        int index = 0;
        StrokeRecord[] previousStrokes = lastSnapshot;
        boolean isDiff;
        for (StrokeRecord currentStroke : sourceStrokes) {
            isDiff = false;
            for (StrokeRecord previousStroke : previousStrokes) {
                if (isSameStroke(currentStroke, previousStroke)) {
                    //包含
                    isDiff = true;
                    break;
                }
            }
            // isDiff is set when a match is found, so only records left with it false are copied.
            if (!isDiff) {
                //不包含
                newActions[index] = currentStroke;
                index++;
            }
        }

        lastSnapshot = sourceStrokes;
        return newActions;
    }

    //增量更新记录
    public void applyStrokeDiff(StrokeRecord[] strokes) {
        // Actions that onDraw has not yet merged stay queued ahead of the new diff.
        StrokeRecord[] newActions = diffStrokes(strokes);
        // Each record becomes a queued action. Its Path is null when the record has no points, as
        // with an undo action, and onDraw then merges it without drawing it.
        if (newActions != null) {
            for (StrokeRecord record : newActions) {
                if (record == null) {
                    continue;
                }
                GraffitiStroke figureAction = new GraffitiStroke(this);
                figureAction.sequence = record.sequence;
                figureAction.pathType = record.pathType;
                figureAction.brushSize = record.brushSize;
                // TRANSPARENT is kept because onDraw and restoreStroke use it to recognise
                // restored eraser strokes; any other colour gets full alpha.
                figureAction.color = record.color == Color.TRANSPARENT
                        ? Color.TRANSPARENT : Color.BLACK | record.color;
                figureAction.targetSequence = record.targetSequence;

                Path path = buildPath(record.xs, record.ys);

                figureAction.path = path;
                actions.add(figureAction);
            }
        }
        // The queued actions are merged into strokes on the next onDraw, and only while
        // GraffitiModeEnum.isFreeDrawMode(mode) is true.
        invalidate();
    }


}

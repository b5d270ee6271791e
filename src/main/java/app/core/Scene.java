package app.core;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A sprite scene: a root node spanning width x height scene units, a clock that steps the nodes'
 * actions, and timed callbacks (schedule) on that clock. update advances the clock by the real time
 * since the last update (not while paused); draw renders the node tree.
 */
public class Scene {
    private static class Scheduled {
        SpriteNode node;
        SpriteListener.ActionStartListener listener;
        long time;
    }

    private final SpriteNode root;
    private float viewWidth;
    private float viewHeight;
    private float scaleX = 1.0f;
    private float scaleY = 1.0f;
    private final List<Scheduled> scheduled = new ArrayList<>();
    private final Map<Class<?>, RenderPair> renderPairs = new HashMap<>();
    private long elapsedTime;
    private long lastUpdate = -1;
    private boolean paused;

    public Scene(float width, float height) {
        this.root = new SpriteNode(new Transform2D(), width, height);
        this.root.setPosition(width / 2.0f, height / 2.0f);
        setViewSize(width, height);
    }

    /**
     * The shared programs for transforms of the given kind, built on first use (GL thread).
     */
    public RenderPair getRenderPair(Class<? extends Transform2D> type) {
        RenderPair pair = renderPairs.get(type);
        if (pair == null) {
            pair = new RenderPair(ViewportTransform.createProgram(false), ViewportTransform.createProgram(true));
            renderPairs.put(type, pair);
        }
        return pair;
    }

    /**
     * -1 on an axis mirrors the scene on it (e.g. (1, -1) for a target whose y runs upwards).
     */
    public void setScale(float x, float y) {
        scaleX = x;
        scaleY = y;
        setViewSize(viewWidth, viewHeight);
    }

    /**
     * The size in scene units that the target spans.
     */
    public void setViewSize(float width, float height) {
        viewWidth = width;
        viewHeight = height;
        float left = scaleX < 0 ? width : 0.0f;
        float right = scaleX < 0 ? 0.0f : width;
        float top = scaleY < 0 ? height : 0.0f;
        float bottom = scaleY < 0 ? 0.0f : height;
        root.setViewport(left, top, right, bottom);
    }

    public SpriteNode getRoot() {
        return root;
    }

    public void addNode(SpriteNode node) {
        root.addChild(node);
    }

    public void addNode(SpriteNode node, int zOrder) {
        root.addChildAt(node, zOrder);
    }

    public void removeNode(SpriteNode node) {
        root.removeChild(node);
    }

    /**
     * Calls listener.onActionStart(node, time) once, delay milliseconds of scene time from now.
     */
    public void schedule(SpriteNode node, SpriteListener.ActionStartListener listener, long delay) {
        Scheduled entry = new Scheduled();
        entry.node = node;
        entry.listener = listener;
        entry.time = elapsedTime + delay;
        scheduled.add(entry);
    }

    /**
     * Drops the pending callbacks of a node.
     */
    public void unschedule(SpriteNode node) {
        Iterator<Scheduled> iterator = scheduled.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().node == node) {
                iterator.remove();
            }
        }
    }

    public void clearActions() {
        scheduled.clear();
        elapsedTime = 0;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public boolean isRunning() {
        return !paused;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void update() {
        long now = SystemClock.uptimeMillis();
        long delta = lastUpdate < 0 ? 0 : now - lastUpdate;
        lastUpdate = now;
        if (paused) {
            return;
        }
        elapsedTime += delta;
        // Callbacks may schedule new ones, so due entries are taken out first.
        List<Scheduled> due = new ArrayList<>();
        Iterator<Scheduled> iterator = scheduled.iterator();
        while (iterator.hasNext()) {
            Scheduled entry = iterator.next();
            if (entry.time <= elapsedTime) {
                due.add(entry);
                iterator.remove();
            }
        }
        for (Scheduled entry : due) {
            entry.listener.onActionStart(entry.node, entry.time);
        }
        root.step(delta);
    }

    public void draw() {
        root.render();
    }

    public void release() {
        scheduled.clear();
        root.release();
        for (RenderPair pair : renderPairs.values()) {
            pair.release();
        }
        renderPairs.clear();
    }
}

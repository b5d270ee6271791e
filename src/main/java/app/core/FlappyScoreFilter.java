/*
 * Extends the flappy game filter with scoring items that scroll past in columns, all drawn from
 * one image strip. The constructor reads the item size, cell count, strip image, a score-to-cell
 * table and the item sequence from the world JSON. Each frame, drawPipes shifts the visible window
 * over the item sequence, draws each item not recently hit, and adds an item's score when the bird
 * touches it. Face landmarks drive input: a wide enough mouth opening queues a task that sets the
 * sound flag.
 */
package app.core;

import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.plugin.magicemoji.filter.morph.util.GlUtil;
import com.velbeno.plugin.magicemoji.filter.morph.util.MyGLESUtil;
import com.velbeno.plugin.magicemoji.filter.morph.util.LogUtil;
import com.velbeno.plugin.magicemoji.filter.morph.util.RunnableQueue;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class FlappyScoreFilter extends FlappyFilter {
    private int itemCount;
    private float itemHeight;
    private float itemWidth;
    /**
     * Items the bird has hit recently, matched by itemId and held back from drawing. At most 8 are
     * kept, and the set is cleared when a countdown starts.
     */
    private Queue<ScoreItem> displayedItems;
    /**
     * Horizontal shift of the item columns within one scroll period, from 0 up to columnWidth.
     */
    private float itemScrollOffset;
    private List<ScoreItem> scoreItems;
    private Bitmap scoreBitmap = null;
    private int scoreTexture = 0;
    /**
     * Number of columns that fit across the 2-unit clip-space width; visibleItems holds one more
     * than this.
     */
    private int visibleItemCount = 10;
    private RunnableQueue scroller = new RunnableQueue();
    private List<ScoreItem> visibleItems = new ArrayList<>();

    @Override
    public void onSoundLevel(byte[] data, int i, int i2, int i3, int i4) {
    }

    public FlappyScoreFilter(JsonObject jsonObject, int width, int height, String vertexShader, String fragmentShader, String resourceDir, ResourceLoader resourceLoader) {
        super(jsonObject, width, height, vertexShader, fragmentShader, resourceDir, resourceLoader);
        this.itemWidth = 0.2f;
        this.itemHeight = 0.2f;
        this.itemCount = 3;
        this.displayedItems = new LinkedList<>();
        this.itemScrollOffset = 0.0f;
        // Gson fills a Map<String, Object> with numbers as Double, hence the casts to Number.
        Map map = (Map) new Gson().fromJson(jsonObject, new TypeToken<Map<String, Object>>() {
        }.getType());
        if (map.containsKey("scoreItemWidth")) {
            this.itemWidth = ((Number) map.get("scoreItemWidth")).floatValue();
        }
        if (map.containsKey("scoreItemCount")) {
            this.itemCount = ((Number) map.get("scoreItemCount")).intValue();
        }
        this.scoreBitmap = resourceLoader.loadBitmap(resourceDir + "/" + map.get("scoreImage"));
        // the score image holds itemCount images side by side
        this.itemHeight = this.itemWidth * this.scoreBitmap.getHeight() / ((float) this.scoreBitmap.getWidth() / this.itemCount) * Constants.SCALE;
        // itemWidth 0.2 gives 10 visible items; 0.3 gives round(6.67) = 7.
        this.visibleItemCount = Math.round(2.0f / this.itemWidth);
        // scoreMap entries are [score, cell] pairs, so each score picks which cell of the strip is
        // drawn.
        List scoreMap = (List) map.get("scoreMap");
        HashMap<Integer, Integer> scoreIndexes = new HashMap<>();
        Iterator it = scoreMap.iterator();
        while (it.hasNext()) {
            List entry = (List) it.next();
            scoreIndexes.put(((Number) entry.get(0)).intValue(), ((Number) entry.get(1)).intValue());
        }
        List itemEntries = (List) map.get("scoreItems");
        this.scoreItems = new ArrayList<>();
        for (int i = 0; i < itemEntries.size(); i++) {
            ScoreItem scoreItem = new ScoreItem();
            scoreItem.itemId = i;
            // scoreItems entries are [position, score]. Position 0 leaves that column empty.
            scoreItem.position = ((Number) ((List) itemEntries.get(i)).get(0)).intValue();
            scoreItem.score = ((Number) ((List) itemEntries.get(i)).get(1)).intValue();
            // A score missing from scoreMap makes get return null, and unboxing that null into int
            // throws.
            scoreItem.index = scoreIndexes.get(scoreItem.score);
            this.scoreItems.add(scoreItem);
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        // The bitmap is uploaded once here and recycled in onDestroy. A texture id of 0 or less
        // aborts init.
        this.scoreTexture = MyGLESUtil.loadTexture(this.scoreBitmap);
        if (this.scoreTexture <= 0) {
            throw new InvalidParameterException("number upload failed");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.scoreBitmap.recycle();
    }

    @Override
    protected void drawPipes() {
        super.drawPipes();
        // Only the most recent scroller task runs this frame.
        this.scroller.runLatest();
        if (!this.gameOver) {
            // After game over the window stops moving, so the items freeze in place.
            updateBirdScroll();
        }
        int i = 0;
        while (true) {
            boolean alreadyHit = false;
            // Covers indices 0 to visibleItemCount inclusive, matching the visibleItemCount + 1
            // entries that updateBirdScroll adds.
            if (i > this.visibleItemCount) {
                return;
            }
            ScoreItem scoreItem = this.visibleItems.get(i);
            if (scoreItem.position != 0) {
                Iterator<ScoreItem> it = this.displayedItems.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    ScoreItem hitItem = it.next();
                    // Matching by itemId means an item hit earlier stays hidden when the sequence
                    // wraps around to it again. It shows again once it leaves the last 8 hits or a
                    // countdown clears them.
                    if (hitItem.itemId == scoreItem.itemId) {
                        LogUtil.INFO.log("item not display:" + hitItem.toString());
                        alreadyHit = true;
                        break;
                    }
                }
                if (!alreadyHit) {
                    // Column i starts at -1 + i·columnWidth, shifted left by the scroll offset.
                    // The top edge sits position·gapScale above the bottom band, and the quad
                    // hangs itemHeight below it.
                    Vector2 bottomLeft = new Vector2(((-this.itemScrollOffset) + (-1.0f)) + (i * this.columnWidth), (scoreItem.position * this.gapScale) + (-1.0f) + this.bottomHeight - this.itemHeight);
                    Vector2 bottomRight = new Vector2(((-this.itemScrollOffset) + (-1.0f)) + (i * this.columnWidth) + this.itemWidth, (scoreItem.position * this.gapScale) + (-1.0f) + this.bottomHeight - this.itemHeight);
                    Vector2 topLeft = new Vector2(((-this.itemScrollOffset) + (-1.0f)) + (i * this.columnWidth), (-1.0f) + (scoreItem.position * this.gapScale) + this.bottomHeight);
                    Vector2 topRight = new Vector2(((-this.itemScrollOffset) + (-1.0f)) + (i * this.columnWidth) + this.itemWidth, (-1.0f) + (scoreItem.position * this.gapScale) + this.bottomHeight);
                    // Passes the item's cell index and 1/itemCount, the width of one cell in the
                    // strip (one third with 3 cells).
                    drawQuad(bottomLeft, bottomRight, topLeft, topRight, this.scoreTexture, scoreItem.index, 0, 1.0f / this.itemCount, 1.0f);
                    if (collidesWithBird(bottomLeft, topRight, topLeft, bottomRight)) {
                        this.displayedItems.offer(scoreItem);
                        if (!this.gameOver) {
                            // Item scores may be negative, but the total is clamped at 0. After
                            // game over, a hit still hides the item but adds no score.
                            this.score += scoreItem.score;
                            if (this.score < 0) {
                                this.score = 0;
                            }
                        }
                        // only the last few hit items are remembered
                        if (this.displayedItems.size() > 8) {
                            // After the 9th remembered hit, the oldest is dropped and that item
                            // can show again.
                            this.displayedItems.poll();
                        }
                    }
                }
            }
            i++;
        }
    }

    @Override
    protected void updateCountdown() {
        // A new round starts with every item visible again.
        this.displayedItems.clear();
        super.updateCountdown();
    }

    protected void updateBirdScroll() {
        float elapsed = this.frameTime - this.startTime;
        // Example: scrollTime 500 and elapsed 1250 give i = 2 and an offset of half a column.
        int i = (int) (elapsed / this.scrollTime);
        this.itemScrollOffset = elapsed % this.scrollTime / this.scrollTime * this.columnWidth;
        this.visibleItems.clear();
        for (int offset = 0; offset <= this.visibleItemCount; offset++) {
            // Indices wrap, so the item sequence repeats endlessly. An empty scoreItems list would
            // make the modulo throw.
            this.visibleItems.add(this.scoreItems.get((i + offset) % this.scoreItems.size()));
        }
    }

    @Override
    public void setFaces(FaceDetectResult[] faces) {
        List<Vector2> points;
        super.setFaces(faces);
        // While replaying, the parent's handling still runs, but live faces do not trigger the
        // sound flag.
        if (this.replaying) {
            return;
        }
        List<Vector3> angles = new ArrayList<>();
        if (faces == null || faces.length == 0) {
            points = Collections.emptyList();
        } else {
            List<Vector2> facePoints = new ArrayList<>();
            for (FaceDetectResult face : faces) {
                // Points of all faces are appended in order, so setFacePoints sees the first face
                // at indices 0 to 100.
                facePoints.addAll(FacePointUtils.getFacePoints(face));
                angles.add(new Vector3(face.roll, face.yaw, face.pitch));
            }
            points = facePoints;
        }
        setFacePoints(points, angles);
    }

    public void setFacePoints(List<Vector2> points, List<Vector3> angles) {
        // With fewer than 101 points nothing changes, not even the flag.
        if (points == null || points.size() < 101) {
            return;
        }
        Vector2 point89 = points.get(89);
        Vector2 point93 = points.get(93);
        Vector2 point87 = points.get(87);
        Vector2 point91 = points.get(91);
        // mouth opening relative to mouth width
        double distance = GeometryUtil.distance(point89, point93) / GeometryUtil.distance(point87, point91);
        // The flag is cleared on each face update and set again only by a queued task, so it
        // reflects the latest face.
        this.soundTriggered = false;
        // Example: 12 pixels between points 89 and 93 over 50 between 87 and 91 gives 0.24, above
        // the 0.2 threshold.
        if (distance > 0.20000000298023224d) {
            LogUtil.INFO.log("open mouth");
            this.eventQueue.enqueue(new Runnable() {
                @Override
                public void run() {
                    FlappyScoreFilter.this.soundTriggered = true;
                }
            });
        }
    }

    public static FlappyScoreFilter createScoreFilter(Context context, int width, int height, String dir, ResourceLoader resourceLoader) {
        AssetMaterialLoader assetMaterialLoader = new AssetMaterialLoader(context);
        // Newlines are removed before Gson parses the world JSON.
        String json = resourceLoader.loadText(dir + "/world.json").replace("\n", "");
        return new FlappyScoreFilter(new Gson().fromJson(json, JsonObject.class), width, height, assetMaterialLoader.loadAsset("quad_vs.glsl"), assetMaterialLoader.loadAsset("quad_fs.glsl"), dir, resourceLoader);
    }

    @Override
    protected void checkCollisions() {
    }

    public static final FilterFactory SCORE_FACTORY = new FilterFactory() {
        @Override
        public GPUImageFilter create(Context context, int width, int height, String dir, String filterName, MagicEmojiConfig magicEmojiConfig, ResourceLoader resourceLoader) {
            // Resources come from the flappy_score subfolder of dir.
            return FlappyScoreFilter.createScoreFilter(context, width, height, dir + "/flappy_score/", resourceLoader);
        }
    };

    private class ScoreItem {
        /**
         * Cell in the score strip, looked up from the score.
         */
        int index;
        int itemId;
        int score;
        int position;

        @Override
        public String toString() {
            return "ScoreItem{id=" + this.itemId + ", score=" + this.score + ", position=" + this.position + ", index=" + this.index + '}';
        }
    }
}

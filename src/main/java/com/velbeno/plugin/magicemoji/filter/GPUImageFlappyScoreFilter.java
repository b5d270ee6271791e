/*
 * Adds scrolling score pickups to the flappy scene drawn by the parent filter and lets an opened
 * mouth act as the trigger. The constructor reads sizes, a sprite sheet, a score-to-cell map and
 * the item sequence from the world.json config, and onInit uploads the sheet as a texture. Each
 * frame drawScene places the items in view from elapsed time, draws them and adds an item's score
 * when the bird touches it, remembering recent pickups so one item counts once. setFaces compares
 * landmark distances and queues the trigger when the ratio passes 0.2.
 */
package com.velbeno.plugin.magicemoji.filter;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.AssetsSourceLoader;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;
import com.velbeno.plugin.magicemoji.filter.morph.cg.MyCGLib;
import com.velbeno.plugin.magicemoji.filter.morph.cg.Tuple2;
import com.velbeno.plugin.magicemoji.filter.morph.cg.Tuple3;
import com.velbeno.plugin.magicemoji.filter.morph.util.LogUtil;
import com.velbeno.plugin.magicemoji.filter.morph.util.MyGLESUtil;
import com.velbeno.plugin.magicemoji.filter.morph.util.SimpleQueueHelper;
import com.velbeno.plugin.magicemoji.util.FacePointsFilterUtils;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class GPUImageFlappyScoreFilter extends GPUImageFlappyFilter {
    public static final FilterCreator CREATOR_SCORE = new FilterCreator() {
        @Override
        public GPUImageFilter create(
            Context context, int width, int height, String internalPath, String inputDirPath,
            MagicEmojiConfig config, SourceLoader loader) {
            // Points the creator at the flappy_score subfolder of the internal path, whose
            // world.json and images configure the filter.
            return GPUImageFlappyScoreFilter.create(context, width, height, internalPath + "/flappy_score/", loader);
        }
    };

    private float mScoreItemWidth = 0.2f;
    private float mScoreItemHeight = 0.2f;
    private int mScoreItemCount = 3;
    private Bitmap mScoreItemImage = null;
    private int mScoreItemTextureId = 0;

    private int mPerScreenScoreItem = 10;
    private Queue<ScoreItem> mScoredItemList = new LinkedList<>();

    private List<ScoreItem> mScoreItems;

    private SimpleQueueHelper mQueue = new SimpleQueueHelper();

    private float mCurrentScoreItemXOffset = 0.0f;
    private List<ScoreItem> mCurrentScoreItems = new ArrayList<>();

    /**
     * One entry of the course: id is its place in scoreItems and identifies it across
     * wrap-arounds, position is its slot row with 0 meaning no item, score is added on pickup and
     * index is its sprite-sheet cell.
     */
    private class ScoreItem {
        int id;
        int score;
        int position;
        int index;

        @Override
        public String toString() {
            return "ScoreItem{" +
                "id=" + id +
                ", score=" + score +
                ", position=" + position +
                ", index=" + index +
                '}';
        }
    }

    public GPUImageFlappyScoreFilter(JsonObject config, int outputWidth, int outputHeight, String vertexShaderSource,
                                        String fragmentShaderSource, String inputDirPath, SourceLoader sourceLoader) {
        super(config, outputWidth, outputHeight,
            vertexShaderSource, fragmentShaderSource, inputDirPath, sourceLoader);
        Map<String, Object> maps = new Gson().fromJson(config,
            new TypeToken<Map<String, Object>>() {}.getType());

        if (maps.containsKey("scoreItemWidth")) {
            mScoreItemWidth = ((Number) maps.get("scoreItemWidth")).floatValue();
        }

        if (maps.containsKey("scoreItemCount")) {
            mScoreItemCount = ((Number) maps.get("scoreItemCount")).intValue();
        }

        Object scoreImageFile = maps.get("scoreImage");
        mScoreItemImage = sourceLoader.loadBitmap(inputDirPath + "/" + scoreImageFile);
        // Height keeps one sprite cell's aspect: a 300×100 sheet with 3 cells has 100×100 cells,
        // so width 0.2 gives height 0.2 before the multiplication by SCALE_RATIO.y.
        mScoreItemHeight = mScoreItemWidth * mScoreItemImage.getHeight() / (mScoreItemImage.getWidth() / (float) mScoreItemCount);
        mScoreItemHeight *= SCALE_RATIO.y;

        // Items across the 2-unit clip-space width: width 0.2 gives 10, and the loops run over 0
        // to 10, one extra for the item scrolling in.
        mPerScreenScoreItem = Math.round(2 / mScoreItemWidth);

        List<List<Number>> scoreMapList = (List<List<Number>>) maps.get("scoreMap");
        Map<Integer, Integer> scoreMap = new HashMap<>();
        for (List<Number> scoreMapItem : scoreMapList) {
            scoreMap.put(scoreMapItem.get(0).intValue(), scoreMapItem.get(1).intValue());
        }

        List<List<Number>> scoreItemsValue = (List<List<Number>>) maps.get("scoreItems");
        mScoreItems = new ArrayList<>();
        for (int i = 0; i < scoreItemsValue.size(); ++i) {
            ScoreItem scoreItem = new ScoreItem();
            scoreItem.id = i;
            scoreItem.position = scoreItemsValue.get(i).get(0).intValue();
            scoreItem.score = scoreItemsValue.get(i).get(1).intValue();
            // Every score in scoreItems needs an entry in scoreMap; otherwise unboxing the null
            // lookup throws.
            scoreItem.index = scoreMap.get(scoreItem.score);

            mScoreItems.add(scoreItem);
        }
    }

    @Override
    public void onInit() {
        super.onInit();

        mScoreItemTextureId = MyGLESUtil.loadTexture(mScoreItemImage);
        if (mScoreItemTextureId <= 0) {
            throw new InvalidParameterException("number upload failed");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mScoreItemImage.recycle();
    }

    @Override
    protected void drawScene() {
        super.drawScene();

        mQueue.consumeLast();

        float cellHeight;
        float startX;
        float startY;

        // While mIsCollide is set, the item list and offset are not refreshed, so the items stop
        // scrolling.
        if (!mIsCollide) {
            updateScoreItem();
        }

        for (int i = 0; i <= mPerScreenScoreItem; ++i) {
            ScoreItem scoreItem = mCurrentScoreItems.get(i);
            if (scoreItem.position == 0) {
                continue;
            }
            boolean displayed = false;
            // An item already collected and still in the recent list is not drawn again.
            for (ScoreItem scoredItem : mScoredItemList) {
                if (scoredItem.id == scoreItem.id) {
                    LogUtil.INFO.log("item not display:" + scoredItem.toString());
                    displayed = true;
                    break;
                }
            }

            if (displayed) {
                continue;
            }
            cellHeight = mScoreItemHeight;

            startX = -1f + i * mSlotWidth - mCurrentScoreItemXOffset;
            // The item's top edge sits on its slot line: position 3 with slot height 0.3, bottom
            // height 0.2 and item height 0.2 gives startY -0.1 and a top edge at 0.1.
            startY = -1f + scoreItem.position * mSlotHeight + mBottomHeight - cellHeight;
            Tuple2 A1 = new Tuple2(startX, startY);
            Tuple2 B1 = new Tuple2(startX + mScoreItemWidth, startY);
            Tuple2 A2 = new Tuple2(startX, startY + cellHeight);
            Tuple2 B2 = new Tuple2(startX + mScoreItemWidth, startY + cellHeight);
            drawQuad(A1, B1, A2, B2, mScoreItemTextureId,
                scoreItem.index, 0, 1f / mScoreItemCount, 1);

            // check whether the bird hits the score item
            if (birdInsideBound(A1, B2, A2, B1)) {
                // Recording the pickup hides the item from the next frame on, so touching it
                // across several frames scores once.
                mScoredItemList.offer(scoreItem);

                if (!mIsCollide) {
                    mScore += scoreItem.score;
                    // Item scores can be negative, but the total never goes below zero.
                    if (mScore < 0) {
                        mScore = 0;
                    }
                }
                // Only the last 8 pickups are kept; an evicted id can be drawn and collected again
                // when the sequence wraps around to it.
                if (mScoredItemList.size() > 8) {
                    mScoredItemList.poll();
                }
            }
        }
    }

    @Override
    protected void restartGame() {
        // Cleared before the parent restarts so every item shows again in the new round.
        mScoredItemList.clear();
        super.restartGame();
    }

    @Override
    protected void updateScore() {

    }

    protected void updateScoreItem() {
        float offset = mFrameStartTime - mFirstFrameTime;
        // Elapsed time in whole scroll periods picks the first item and the remainder gives the
        // slide: with elapsed 2500 and scroll time 1000, startId is 2 and the items shift left by
        // half a slot.
        int startId = (int) (offset / mScrollTime);
        mCurrentScoreItemXOffset = ((offset % mScrollTime) / mScrollTime * mSlotWidth);
        mCurrentScoreItems.clear();

        for (int i = 0; i <= mPerScreenScoreItem; ++i) {
            // Wraps modulo the item count so the course repeats; scoreItems must not be empty.
            mCurrentScoreItems.add(mScoreItems.get((startId + i) % mScoreItems.size()));
        }
    }

    @Override
    public void setFaces(FaceData[] faces) {
        super.setFaces(faces);

        if (mIsRecording) {
            return;
        }
        List<Tuple2> cameraPoints;
        List<Tuple3> cameraPos = new ArrayList<>();
        if (faces == null || faces.length == 0) {
            cameraPoints = Collections.emptyList();
        } else {
            cameraPoints = new ArrayList<>();
            for (FaceData faceData : faces) {
                cameraPoints.addAll(FacePointsFilterUtils.getFacePoints(faceData));
                cameraPos.add(new Tuple3(faceData.mRotation, faceData.mYaw, faceData.mPitch));
            }
        }

        updateCameraFacePoints(cameraPoints, cameraPos);
    }

    @Override
    public void onAudioBufferReceived(byte[] bytes, int offset, int length, int sampleRate, int channelCount) {
        // do nothing
    }

    public void updateCameraFacePoints(List<Tuple2> cameraPoints, List<Tuple3> cameraPos) {
        // Returns without touching mTriggered when fewer than 101 points arrive, including when no
        // face is seen.
        if (cameraPoints == null || cameraPoints.size() < 101) {
            return;
        }
        // Indices come from the front of the concatenated list, so with several faces the first
        // face's points are the ones read.
        Tuple2 p1 = cameraPoints.get(89);
        Tuple2 p2 = cameraPoints.get(93);
        Tuple2 p3 = cameraPoints.get(87);
        Tuple2 p4 = cameraPoints.get(91);

        // A ratio of two distances does not depend on face size: distances 12 and 40 give 0.3,
        // above 0.2, so the trigger is queued.
        double mouthOpen = MyCGLib.distance(p1, p2) / MyCGLib.distance(p3, p4);
        // Cleared at once on the calling thread, while setting it is queued on mSimpleQueueHelper
        // to run later.
        mTriggered = false;
        if (mouthOpen > 0.2f) {
            LogUtil.INFO.log("open mouth");
            mSimpleQueueHelper.offer(new Runnable() {
                @Override
                public void run() {
                    mTriggered = true;
                }
            });
        }
    }

    public static GPUImageFlappyScoreFilter create(Context context, int outputWidth, int outputHeight,
                                                   String inputDirPath, SourceLoader sourceLoader) {
        // Shaders come from the app's assets, while the config and images come through the given
        // loader.
        AssetsSourceLoader assetsSourceLoader = new AssetsSourceLoader(context);

        String json = sourceLoader.loadString(inputDirPath + "/world.json");
        json = json.replace("\n", "");
        JsonObject config = new Gson().fromJson(json, JsonObject.class);

        return new GPUImageFlappyScoreFilter(config, outputWidth, outputHeight,
            assetsSourceLoader.loadString("quad_vs.glsl"),
            assetsSourceLoader.loadString("quad_fs.glsl"),
            inputDirPath, sourceLoader);
    }

}

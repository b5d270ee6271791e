/*
 * Maps effect names to the creators that build their GPU image filters. A static initializer fills
 * an ordered list of matcher and creator pairs. getFilterCreator walks that list, after an
 * optional legacy list, and returns the first creator whose matcher accepts the name, so
 * registration order decides the winner when keys overlap. Matchers test a name either for exact
 * equality or for a prefix, and OneOfMatcher joins several. The swap, distortion and morph
 * creators are built inline, and an adapter lets FilterFactory-based filters read files through a
 * SourceLoader, while separate static predicates classify names by prefix without consulting the
 * registry.
 */
package com.velbeno.plugin.magicemoji.creator;

import android.content.Context;
import android.text.TextUtils;
import android.graphics.Bitmap;
import android.util.Pair;

import app.core.FilterFactory;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.filter.AnimationFilter;
import com.velbeno.plugin.magicemoji.filter.AudioFilter;
import com.velbeno.plugin.magicemoji.filter.CoverFilter;
import com.velbeno.plugin.magicemoji.filter.GPUImageCGEFaceMagicFilter;
import com.velbeno.plugin.magicemoji.filter.GPUImageComicFilter;
import com.velbeno.plugin.magicemoji.filter.GPUImageFaceLandmarkFilter;
import com.velbeno.plugin.magicemoji.filter.GPUImageFaceShaderFilter;
import com.velbeno.plugin.magicemoji.filter.GPUImageFlappyFilter;
import com.velbeno.plugin.magicemoji.filter.GPUImageFlappyScoreFilter;
import com.velbeno.plugin.magicemoji.filter.GPUImageGestureDetectFilter;
import com.velbeno.plugin.magicemoji.filter.GPUImageIrisMakeupFilter;
import com.velbeno.plugin.magicemoji.filter.GPUImageLuaFilter;
import com.velbeno.plugin.magicemoji.filter.GPUImagePlaceHolderFilter;
import com.velbeno.plugin.magicemoji.filter.GPUImagePlanarARFilter;
import com.velbeno.plugin.magicemoji.filter.GPUImagePoseEstimationFilter;
import com.velbeno.plugin.magicemoji.filter.GPUImagePoseFilter;
import com.velbeno.plugin.magicemoji.filter.GPUImageQuadFilter;
import com.velbeno.plugin.magicemoji.filter.GPUImageRelighting3DFilter;
import com.velbeno.plugin.magicemoji.filter.GPUImageRippleEffectFilter;
import com.velbeno.plugin.magicemoji.filter.GPUImageScreenShotFilter;
import com.velbeno.plugin.magicemoji.filter.GPUImageTimeFilter;
import com.velbeno.plugin.magicemoji.filter.GPUImageUserInfoFilter;
import com.velbeno.plugin.magicemoji.filter.KSBodyClipWithFilter;
import com.velbeno.plugin.magicemoji.filter.KSBodyFilter;
import com.velbeno.plugin.magicemoji.filter.KSBodyFilterWithAnim2d;
import com.velbeno.plugin.magicemoji.filter.KSFakeARFilter;
import com.velbeno.plugin.magicemoji.filter.SoundFilter;
import com.velbeno.plugin.magicemoji.filter.cache.GPUImageCacheFilter;
import com.velbeno.plugin.magicemoji.filter.feedforward.GPUImageFeedForwardFilter;
import com.velbeno.plugin.magicemoji.filter.game.GameFaceDance;
import com.velbeno.plugin.magicemoji.filter.game.GamePoseDance;
import com.velbeno.plugin.magicemoji.filter.ksfilter.KSImageMovieWindowFilter;
import com.velbeno.plugin.magicemoji.filter.morph.GPUImageAREnvironmentParticleFilter;
import com.velbeno.plugin.magicemoji.filter.morph.CgeFilter;
import com.velbeno.plugin.magicemoji.filter.morph.DelayFilter;
import com.velbeno.plugin.magicemoji.filter.morph.FaceDeformFilter;
import com.velbeno.plugin.magicemoji.filter.morph.GPUImageFaceDeformFilter;
import com.velbeno.plugin.magicemoji.filter.morph.GPUImageFaceDeformFilter2;
import com.velbeno.plugin.magicemoji.filter.morph.GPUImageFaceMorphExFilter;
import com.velbeno.plugin.magicemoji.filter.morph.GPUImageFacePointsFilter;
import com.velbeno.plugin.magicemoji.filter.morph.GPUImageFacePoseFilter;
import com.velbeno.plugin.magicemoji.filter.morph.GPUImageFaceSpriteInterChangeExt2Filter;
import com.velbeno.plugin.magicemoji.filter.morph.GPUImageFaceSpriteInterChangeExtFilter;
import com.velbeno.plugin.magicemoji.filter.morph.GPUImageFaceSpriteInterChangeFilter;
import com.velbeno.plugin.magicemoji.filter.morph.GPUImageFaceStretchFilter;
import com.velbeno.plugin.magicemoji.filter.morph.GPUImageFaceSubstitutionExtFilter;
import com.velbeno.plugin.magicemoji.filter.morph.GPUImageFaceSubstitutionFilter;
import com.velbeno.plugin.magicemoji.filter.morph.GPUImageMakeupFilter;
import com.velbeno.plugin.magicemoji.filter.morph.LookupMaskFilter;
import com.velbeno.plugin.magicemoji.filter.morph.GPUImageNewMakeupFilter;
import com.velbeno.plugin.magicemoji.filter.morph.PaintMorphFilter;
import com.velbeno.plugin.magicemoji.filter.morph.GPUImageSpriteInterChangeFilter;
import com.velbeno.plugin.magicemoji.filter.morph.GPUImageSwapFaceFilter;
import com.velbeno.plugin.magicemoji.filter.morph.GPUImageSwapPicFilter;
import com.velbeno.plugin.magicemoji.filter.morph.GPUImageSwapSameFaceFilter;
import com.velbeno.plugin.magicemoji.filter.particle2D.GPUImage2DParticleExtFilter;
import com.velbeno.plugin.magicemoji.filter.video.GPUImageVideoBlendFilter;
import com.velbeno.plugin.magicemoji.util.FacePointsFilterUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class FilterRegistry {
  /**
   * Name keys compared against effect names; whether a key must equal the whole name or only start
   * it is set where it is registered, not here.
   */
  private static final String DEFORM_FILTER = "deform";
  private static final String DISTORTION_FILTER = "distortion";
  private static final String DISTORTION_EXT_FILTER = "distortion_ext";
  private static final String EXDISTORTION_FILTER = "exdistortion";
  private static final String ANIMATION_2D = "animation2d";
  private static final String MORPH = "morph";
  private static final String MORPH_EX_FILTER = "morphex";
  /**
   * Registered as an exact name for the legacy animation creator; it holds the same string as
   * ANIMATION_GLSL below.
   */
  public static final String DEFAULT_FILTER = "animation.glsl";
  private static final String BUILT_IN_EYE = "eye.glsl";
  private static final String BUILT_IN_PIXEL = "pixel_fs.glsl";
  private static final String BUILT_IN_SEARCHLIGHT = "searchlight_fs.glsl";
  /**
   * All three swap keys start with "swap", so the swap creator must test the longer keys before
   * the plain one.
   */
  private static final String SWAP_PIC_SHADER = "swap_pic";
  private static final String SWAP_SAME_SHADER = "swap_same";
  private static final String SWAP_SHADER = "swap";
  private static final String POSE_ESTIMATION = "pose_estimation";

  /**
   * Decides whether a creator applies to an effect name; the implementations here call methods on
   * the name, so it must not be null.
   */
  public interface FilterMatcher{
    boolean match(String name);
  }
  /**
   * Tests a name against one string, either as the whole name (ALL) or as its start (PREFIX).
   * Example: with "time" and PREFIX, "time_2" matches, while with ALL only "time" itself does.
   */
  private static class Matcher implements FilterMatcher{
    public static final int ALL = 0;
    public static final int PREFIX = 1;

    private int mMatchType = ALL;
    private String mMatchString = "";
    public Matcher(String matchString, int matchType){
      mMatchType = matchType;
      mMatchString = matchString;
    }
    @Override
    public boolean match(String name) {
      switch (mMatchType){
        case Matcher.ALL:
          // Case-sensitive, and a null name throws here instead of giving false.
          return name.equals(mMatchString);
        case Matcher.PREFIX:
          return name.startsWith(mMatchString);
      }
      // A match type other than ALL or PREFIX accepts nothing.
      return false;
    }
  }

  /**
   * Accepts a name if any of its matchers does; with no matchers it accepts nothing.
   */
  private static class OneOfMatcher implements FilterMatcher{
    private FilterMatcher[] mMatchers;
    public OneOfMatcher(FilterMatcher... matchers){
      mMatchers = matchers;
    }

    @Override
    public boolean match(String name) {
      // Stops at the first matcher that accepts, so later ones are not consulted.
      for(FilterMatcher matcher : mMatchers){
        if(matcher.match(name)){
          return true;
        }
      }
      return false;
    }
  }
  /**
   * Several keys here start with other keys, such as "sprite_face" and "sprite_face_multiple";
   * those are registered as exact names, so each name reaches only its own creator.
   */
  private static final String CGE_WRAPPER_FILTER = "cge_wrapper";
  private static final String FACE_LANDMARK_FILTER = "face_landmark";
  private static final String FACE_POSE_FILTER = "face_pose";
  private static final String POSE_FILTER = "posefilter";
  private static final String TIME_FILTER = "time";
  private static final String GAME_FACE_DANCE = "facedance";
  private static final String SCREEN_SHOT_FILTER = "snapshot";
  private static final String CACHE_FILTER = "cache";
  private static final String FEED_FORWARD_FILTER = "feedforward";
  private static final String MAKEUP_SHADER = "makeup";
  private static final String COVER_SHADER = "cover";
  private static final String BODY_CLIP_FILTER = "bodyclip";
  private static final String BODY_CLIP_WITH_BLEND = "bodyclip_withblend";
  private static final String BODY_CLIP_WITH_FILTER = "bodyclip_withfilter";
  private static final String LOOKUP_FILTER = "lookup";
  private static final String STRETCH_FILTER = "stretch";
  private static final String MASK_LOOKUP_FILTER = "mask_lookup";
	private static final String LUA_FILTER = "klsf";
  private static final String DELAY_FILTER = "delay";
  private static final String SUBSTITUTION_FILTER = "substitution";
  private static final String SUBSTITUTIONEXT_FILTER = "substitution_ext";
  private static final String IMITATE_FILTER = "imitate";
  private static final String FLAPYY_FILTER = "flappy";
  private static final String FLAPYY_SCORE_FILTER = "flappy_score";
  private static final String COMPREHENSIVE_FILTER = "comprehensive";
  private static final String IRIS_FILTER = "iris";
  private static final String SPRITE_INTERCHANGE_FILTER = "sprite_interchange";
  private static final String SPRITE_FACE_FILTER = "sprite_face";
  private static final String AUDIO_FILTER = "audio_filter";
  private static final String PARTICLE_2D_FILTER = "2Dparticle";
  private static final String USER_INFO_FILTER = "user_info";
  private static final String PAINT_FILTER = "paint";
  /**
   * Registered as a prefix, so names starting with "placeholder_", including "placeholder_lookup",
   * "placeholder_makeup" and "placeholder_deform", reach the placeholder creator; those three
   * longer keys are read only by the classifying predicates below.
   */
  private static final String PLACE_HOLDER = "placeholder_";
  private static final String SWAP = "swap";
  private static final String PARTICLE_FILTER = "particle";
  private static final String FAKEAR_BODY_CLIP = "fakear";
  private static final String SPRITE_FACE_MULTIPLE = "sprite_face_multiple";
  private static final String SPRITE_FACE_MULTIPLE_BLEND = "sprite_face_multiple_blend";
  private static final String SOUND_FILTER = "sound_filter";
  private static final String PLACE_HOLDER_LOOKUP = "placeholder_lookup";
  private static final String PLACE_HOLDER_MAKEUP = "placeholder_makeup";
  private static final String COMIC_EFFECT_FILTER = "comic";
  private static final String RIPPLE_EFFECT_FILTER = "ripple";
  /**
   * Registered as an exact name, so only the bare name "ar" reaches the planar AR creator.
   */
  private static final String AR_FILTER = "ar";
  private static final String RELIGHTING3D_FILTER = "relighting3d";
  private static final String PLACE_HOLDER_DEFORM = "placeholder_deform";
  private static final String SKY_CLIP = "skyclip";
  private static final String HAIR_CLIP = "hairclip";
  private static final String SKY_CLIP_WITH_BLEND = "skyclip_withblend";
  private static final String HAIR_CLIP_WITH_BLEND = "hairclip_withblend";
  private static final String SKY_CLIP_WITH_FILTER = "skyclip_withfilter";
  private static final String HAIR_CLIP_WITH_FILTER = "hairclip_withfilter";
  private static final String GESTURE_FILTER = "hand_gesture";
  private static final String GAME_POSE_DANCE = "posedance";
  /**
   * These three names share one creator through a single OneOfMatcher.
   */
  private static final String GAME_POSE_DANCE_SWEET_HEART = "sweetHeart";
  private static final String GAME_POSE_DANCE_LUA = "luaPosedance";
  private static final String VP_MAKEUP = "vp_makeup";
  private static final String DG_MAKEUP = "dg_makeup";
  private static final String VIDEO_BLEND = "video_blend";
  private static final String ANIMATION_GLSL = "animation.glsl";
  private static final String FACE_SHADER_FILTER = "face_shader";
  private static final String QUAD_FILTER = "quad";
  private static final String TEXTURE_BLEND = "blend";

  /**
   * Ordered registry searched by getFilterCreator, where the first pair whose matcher accepts a
   * name wins; the static initializer fills it when the class loads, before any lookup can run.
   */
  private final static List<Pair<FilterMatcher, FilterCreator>> sCreators
      = new ArrayList<Pair<FilterMatcher, FilterCreator>>();

  /**
   * Searched ahead of sCreators only when a caller asks to prefer legacy creators; entries come
   * only from registerLegacyFilter.
   */
  private final static List<Pair<FilterMatcher, FilterCreator>> sLegacyCreators
      = new ArrayList<Pair<FilterMatcher, FilterCreator>>();
  static {
    // Three built-in shader names share one creator, each accepted only as a whole name.
    registerFilter(new Matcher(BUILT_IN_EYE, Matcher.ALL), GPUImageFacePointsFilter.CREATOR);
    registerFilter(new Matcher(BUILT_IN_PIXEL, Matcher.ALL), GPUImageFacePointsFilter.CREATOR);
    registerFilter(new Matcher(BUILT_IN_SEARCHLIGHT, Matcher.ALL), GPUImageFacePointsFilter.CREATOR);
    // One prefix entry covers every name starting with "swap"; the creator then picks the filter
    // by the longer prefixes.
    registerFilter(new Matcher(SWAP_SHADER, Matcher.PREFIX), new FilterCreator() {
      @Override
      public GPUImageFilter create(Context context, int width, int height, String folderName, String name, MagicEmojiConfig emojiConfig, SourceLoader loader) {
        // Order matters: "swap_same" and "swap_pic" names also start with "swap", so testing
        // SWAP_SHADER first would send them to the plain face-swap filter. Example: "swap_pic_1"
        // fails the first test and passes the second.
        if(name.startsWith(SWAP_SAME_SHADER)){
          // Each branch reads the config entry stored under the full effect name, typed to the
          // config class its filter expects.
          MagicEmojiConfig.SwapSameFaceConfig swapFaceConfig = emojiConfig.getConfig(name, MagicEmojiConfig.SwapSameFaceConfig.class);
          return GPUImageSwapSameFaceFilter.create(context, width, height, folderName, swapFaceConfig, loader);
        } else if(name.startsWith(SWAP_PIC_SHADER)){
          MagicEmojiConfig.SwapPicConfig swapPicConfig = emojiConfig.getConfig(name, MagicEmojiConfig.SwapPicConfig.class);
          return GPUImageSwapPicFilter.create(context, width, height, folderName, loader, swapPicConfig);
        } else if(name.startsWith(SWAP_SHADER)){
          MagicEmojiConfig.SwapFaceConfig swapFaceConfig = emojiConfig.getConfig(name, MagicEmojiConfig.SwapFaceConfig.class);
          return GPUImageSwapFaceFilter.create(context, width, height, folderName, swapFaceConfig, loader);
        }
        // Reached only when this creator is called with a name not starting with "swap", since its
        // matcher admits no other.
        return null;
      }
    });

    // Four prefixes share one creator; a "distortion_ext" name also starts with "distortion", so
    // either matcher accepts it.
    registerFilter(new OneOfMatcher(new Matcher(DISTORTION_FILTER, Matcher.PREFIX),
        new Matcher(DISTORTION_EXT_FILTER, Matcher.PREFIX),
        new Matcher(DEFORM_FILTER, Matcher.PREFIX),
        new Matcher(EXDISTORTION_FILTER, Matcher.PREFIX)), new FilterCreator() {
      @Override
      public GPUImageFilter create(Context context, int width, int height, String folderName, String name, MagicEmojiConfig emojiConfig, SourceLoader loader) {

        // The lookup key drops every "_ext", so an ext variant reads the same deform array as its
        // plain name. Example: "distortion_ext_2" looks up "distortion_2".
        JsonArray jsonArray = emojiConfig.getConfig(name.replace("_ext", ""), JsonArray.class);
        // When no array is found, the "exdistortion" prefix is rewritten and the lookup retried.
        // name is reassigned, so the tuning lookups below also use the rewritten name;
        // "exdistortion_1" becomes "distortion_1". If the retry also finds nothing, the null array
        // is passed on to the filter factory.
        if(jsonArray == null){
          // for the special case 'exdistortion'
          name = name.replace(EXDISTORTION_FILTER, DISTORTION_FILTER);
          jsonArray = emojiConfig.getConfig(name.replace("_ext", ""), JsonArray.class);
        }
        // Assigned only on the GPU branch, because the CPU branch returns directly.
        GPUImageFaceDeformFilter filter;
        // The CPU branch returns at once with its tuning applied by applyCpuDeform, so the block
        // below tunes only the GPU filter.
        if (emojiConfig.mPreferCPUDeformVersion) {
 return applyCpuDeform(GPUImageFaceDeformFilter2.create2(width, height,
              jsonArray), emojiConfig, name);
        } else {
 filter = GPUImageFaceDeformFilter.create(width, height,
              jsonArray);
        }
        // Per-name tuning: mFaceSpecialDeform is keyed by the effect name, possibly rewritten
        // above, and a value that is not a JSON object is ignored. Each key is optional; an absent
        // key leaves that setter uncalled.
        if (emojiConfig.mFaceSpecialDeform != null && emojiConfig.mFaceSpecialDeform.has(name)) {
          JsonElement element = emojiConfig.mFaceSpecialDeform.get(name);
          if (element.isJsonObject()) {
            JsonObject deformconfig = element.getAsJsonObject();
            if (deformconfig.has("eyeDis")) {
              filter.setEyeDisIntensity(deformconfig.get("eyeDis").getAsFloat());
            }
            if (deformconfig.has("mouthShape")) {
              // mouthShape is either an array whose first two numbers are passed in order, or one
              // number used for both; for example 0.5 becomes (0.5, 0.5).
              JsonElement ms = deformconfig.get("mouthShape");
              if (ms.isJsonArray()) {
                JsonArray msj = ms.getAsJsonArray();
                // Elements past the second are ignored, and an array with fewer than two makes get
                // throw.
                filter.setMouthShapeIntensity(msj.get(0).getAsFloat(), msj.get(1).getAsFloat());
              } else {
                float jv = ms.getAsFloat();
                filter.setMouthShapeIntensity(jv, jv);
              }
            }
            if (deformconfig.has("canthus")) {
              filter.setCanthusIntensity(deformconfig.get("canthus").getAsFloat());
            }
            if (deformconfig.has("eyeSize")) {
              // Accepts the same two forms as mouthShape: a two-number array, or one number
              // applied to both values.
              JsonElement es = deformconfig.get("eyeSize");
              if (es.isJsonArray()) {
                JsonArray vj = es.getAsJsonArray();
                filter.setEyeSizeIntensity(vj.get(0).getAsFloat(), vj.get(1).getAsFloat());
              } else {
                float jv = es.getAsFloat();
                filter.setEyeSizeIntensity(jv, jv);
              }
            }
            // dynamic has no single-number form: getAsJsonArray throws if it is not an array, and
            // it needs at least three numbers, read in order as low, high and effect.
            if(deformconfig.has("dynamic")){
              JsonArray vj = deformconfig.get("dynamic").getAsJsonArray();
              filter.setDynamicEffectLow(vj.get(0).getAsFloat());
              filter.setDynamicEffectHigh(vj.get(1).getAsFloat());
              filter.setDynamicEffect(vj.get(2).getAsFloat());
            }
          }
        }
        return filter;
      }
    });
    // The exact name "animation.glsl" gets the legacy animation creator, while names starting with
    // "animation2d" get the current one.
    registerFilter(new Matcher(DEFAULT_FILTER, Matcher.ALL), AnimationFilter.CREATOR_LEGACY);
    registerFilter(new Matcher(ANIMATION_2D, Matcher.PREFIX), AnimationFilter.CREATOR);

    registerFilter(new Matcher(CGE_WRAPPER_FILTER, Matcher.PREFIX), GPUImageCGEFaceMagicFilter.CREATOR);
    // Must precede the "morph" prefix below: "morphex_1" also starts with "morph", and the first
    // match wins.
    registerFilter(new Matcher(MORPH_EX_FILTER, Matcher.PREFIX), GPUImageFaceMorphExFilter.CREATOR);
    registerFilter(new Matcher(MORPH, Matcher.PREFIX), new FilterCreator() {
      @Override
      public GPUImageFilter create(Context context, int width, int height, String folderName, String name, MagicEmojiConfig emojiConfig, SourceLoader loader) {
        // The config is read under the full effect name, but the filter kind passed on is always
        // the MORPH constant.
        MagicEmojiConfig.MorphConfig config = emojiConfig.getConfig(name, MagicEmojiConfig.MorphConfig.class);
        return FacePointsFilterUtils.getFacePointsFilter(context, MORPH, width, height, config);
      }
    });

    registerFilter(new Matcher(FACE_LANDMARK_FILTER, Matcher.ALL), GPUImageFaceLandmarkFilter.CREATOR);
    registerFilter(new Matcher(POSE_ESTIMATION, Matcher.ALL), GPUImagePoseEstimationFilter.CREATOR);
    registerFilter(new Matcher(POSE_FILTER, Matcher.PREFIX), GPUImagePoseFilter.CREATOR);
    registerFilter(new Matcher(FACE_POSE_FILTER, Matcher.PREFIX), GPUImageFacePoseFilter.CREATOR);
    registerFilter(new Matcher(TIME_FILTER, Matcher.PREFIX), GPUImageTimeFilter.CREATOR);
    registerFilter(new Matcher(GAME_FACE_DANCE, Matcher.ALL), GameFaceDance.CREATOR);
    registerFilter(new Matcher(SCREEN_SHOT_FILTER, Matcher.PREFIX), GPUImageScreenShotFilter.CREATOR);
    registerFilter(new Matcher(CACHE_FILTER, Matcher.PREFIX), GPUImageCacheFilter.CREATOR);
    registerFilter(new Matcher(FEED_FORWARD_FILTER, Matcher.PREFIX), GPUImageFeedForwardFilter.CREATOR);
    registerFilter(new Matcher(MAKEUP_SHADER, Matcher.PREFIX), GPUImageMakeupFilter.CREATOR);
    registerFilter(new Matcher(COVER_SHADER, Matcher.PREFIX), CoverFilter.CREATOR);
    // Exact names, so "bodyclip_withblend" and "bodyclip_withfilter" reach their own creators even
    // though they start with "bodyclip".
    registerFilter(new Matcher(BODY_CLIP_FILTER, Matcher.ALL), KSBodyFilter.CREATOR);
    registerFilter(new Matcher(BODY_CLIP_WITH_BLEND, Matcher.ALL), KSBodyFilter.CREATOR_BLEND);
    registerFilter(new Matcher(BODY_CLIP_WITH_FILTER, Matcher.ALL), KSBodyFilter.CREATOR_FILTER);
    // "mask_lookup" names do not start with "lookup", so they fall through this entry to the mask
    // creator below.
    registerFilter(new Matcher(LOOKUP_FILTER, Matcher.PREFIX), LookupCreator.CREATOR);
    registerFilter(new Matcher(STRETCH_FILTER, Matcher.ALL), GPUImageFaceStretchFilter.CREATOR);
    // Factory-built filters are wrapped by fromFactory into a FilterCreator, as are the delay and
    // paint entries.
    registerFilter(new Matcher(MASK_LOOKUP_FILTER, Matcher.PREFIX), fromFactory(LookupMaskFilter.FACTORY));
    registerFilter(new Matcher(DELAY_FILTER, Matcher.ALL), fromFactory(DelayFilter.FACTORY));
    registerFilter(new Matcher(SUBSTITUTION_FILTER, Matcher.ALL), GPUImageFaceSubstitutionFilter.CREATOR);
    registerFilter(new Matcher(SUBSTITUTIONEXT_FILTER, Matcher.ALL), GPUImageFaceSubstitutionExtFilter.CREATOR_EXT);
    registerFilter(new Matcher(IMITATE_FILTER, Matcher.ALL), KSImageMovieWindowFilter.CREATOR);
    // "flappy" and "flappy_score" share a start safely because both are exact names.
    registerFilter(new Matcher(FLAPYY_FILTER, Matcher.ALL), GPUImageFlappyFilter.CREATOR);
    registerFilter(new Matcher(FLAPYY_SCORE_FILTER, Matcher.ALL), GPUImageFlappyScoreFilter.CREATOR_SCORE);
    registerFilter(new Matcher(COMPREHENSIVE_FILTER, Matcher.PREFIX), CgeFilter.CREATOR);
    registerFilter(new Matcher(IRIS_FILTER, Matcher.PREFIX), GPUImageIrisMakeupFilter.CREATOR);
    registerFilter(new Matcher(SPRITE_INTERCHANGE_FILTER, Matcher.ALL), GPUImageSpriteInterChangeFilter.CREATOR);
    // Exact names keep "sprite_face" apart from the longer "sprite_face_multiple" keys below.
    registerFilter(new Matcher(SPRITE_FACE_FILTER, Matcher.ALL), GPUImageFaceSpriteInterChangeFilter.CREATOR);
    registerFilter(new Matcher(AUDIO_FILTER, Matcher.ALL), AudioFilter.CREATOR);
    registerFilter(new Matcher(PARTICLE_2D_FILTER, Matcher.PREFIX), GPUImage2DParticleExtFilter.CREATOR);
    registerFilter(new Matcher(USER_INFO_FILTER, Matcher.PREFIX), GPUImageUserInfoFilter.CREATOR);
    registerFilter(new Matcher(PAINT_FILTER, Matcher.PREFIX), fromFactory(PaintMorphFilter.FACTORY));
    // Only the bare "particle" matches here; names starting with "2Dparticle" reach their own
    // prefix entry above.
    registerFilter(new Matcher(PARTICLE_FILTER, Matcher.ALL), GPUImageAREnvironmentParticleFilter.CREATOR);
    registerFilter(new Matcher(FAKEAR_BODY_CLIP, Matcher.ALL), KSFakeARFilter.CREATOR);
    registerFilter(new Matcher(SPRITE_FACE_MULTIPLE, Matcher.ALL), GPUImageFaceSpriteInterChangeExtFilter.CREATOR);
    registerFilter(new Matcher(SPRITE_FACE_MULTIPLE_BLEND, Matcher.ALL), GPUImageFaceSpriteInterChangeExt2Filter.CREATOR);
    registerFilter(new Matcher(SOUND_FILTER, Matcher.PREFIX), SoundFilter.CREATOR);
    registerFilter(new Matcher(RIPPLE_EFFECT_FILTER, Matcher.PREFIX), GPUImageRippleEffectFilter.CREATOR);
    registerFilter(new Matcher(COMIC_EFFECT_FILTER, Matcher.PREFIX), GPUImageComicFilter.CREATOR);
    registerFilter(new Matcher(AR_FILTER, Matcher.ALL), GPUImagePlanarARFilter.CREATOR);
    // Hair and sky each have three exact-name variants: plain, with blend and with filter.
    registerFilter(new Matcher(HAIR_CLIP, Matcher.ALL), KSBodyFilterWithAnim2d.CREATOR_HAIR_CLIP);
    registerFilter(new Matcher(HAIR_CLIP_WITH_BLEND, Matcher.ALL), KSBodyFilter.CREATOR_HAIR_BLEND);
    registerFilter(new Matcher(HAIR_CLIP_WITH_FILTER, Matcher.ALL), KSBodyClipWithFilter.CREATOR_HAIR_CLIP);
    registerFilter(new Matcher(SKY_CLIP, Matcher.ALL), KSBodyFilterWithAnim2d.CREATOR_SKY_CLIP);
    registerFilter(new Matcher(SKY_CLIP_WITH_BLEND, Matcher.ALL), KSBodyFilter.CREATOR_SKY_BLEND);
    registerFilter(new Matcher(SKY_CLIP_WITH_FILTER, Matcher.ALL), KSBodyClipWithFilter.CREATOR_SKY_CLIP);
    registerFilter(new Matcher(GESTURE_FILTER, Matcher.ALL), GPUImageGestureDetectFilter.CREATOR);

    registerFilter(new OneOfMatcher(
            new Matcher(GAME_POSE_DANCE, Matcher.ALL),
            new Matcher(GAME_POSE_DANCE_SWEET_HEART, Matcher.ALL),
            new Matcher(GAME_POSE_DANCE_LUA, Matcher.ALL)),
        GamePoseDance.CREATOR);
    // Either makeup prefix reaches the same creator.
    registerFilter(new OneOfMatcher(new Matcher(VP_MAKEUP, Matcher.PREFIX), new Matcher(DG_MAKEUP, Matcher.PREFIX)), GPUImageNewMakeupFilter.CREATOR);
    registerFilter(new Matcher(VIDEO_BLEND, Matcher.PREFIX), GPUImageVideoBlendFilter.CREATOR);
    registerFilter(new Matcher(FACE_SHADER_FILTER, Matcher.PREFIX), GPUImageFaceShaderFilter.CREATOR);
    registerFilter(new Matcher(QUAD_FILTER, Matcher.PREFIX), GPUImageQuadFilter.CREATOR);
    registerFilter(new Matcher(TEXTURE_BLEND, Matcher.PREFIX), BlendFilterCreator.CREATOR);

    registerFilter(new Matcher(LUA_FILTER, Matcher.PREFIX), GPUImageLuaFilter.CREATOR);
    // Prefix entry catching every "placeholder_" name, including the lookup, makeup and deform
    // forms.
    registerFilter(new Matcher(PLACE_HOLDER, Matcher.PREFIX), GPUImagePlaceHolderFilter.CREATOR);
    registerFilter(new Matcher(RELIGHTING3D_FILTER, Matcher.PREFIX), GPUImageRelighting3DFilter.CREATOR);
  }

  /**
   * Appends, so entries keep registration order, which getFilterCreator relies on.
   */
  private static void registerFilter(FilterMatcher matcher, FilterCreator creator){
    sCreators.add(Pair.create(matcher, creator));
  }

  private static void registerLegacyFilter(FilterMatcher matcher, FilterCreator creator){
    sLegacyCreators.add(Pair.create(matcher, creator));
  }

  /**
   * Returns the first matching creator, trying the legacy list first only when preferLegacy is
   * set; null when nothing matches. Example: "morph_2" fails every earlier matcher, including
   * "morphex", and gets the inline morph creator.
   */
  public static FilterCreator getFilterCreator(String name, boolean preferLegacy){
    if(preferLegacy) {
      for (Pair<FilterMatcher, FilterCreator> creatorPair : sLegacyCreators) {
        if (creatorPair.first.match(name)) {
          return creatorPair.second;
        }
      }
    }
    for(Pair<FilterMatcher, FilterCreator> creatorPair : sCreators){
      if(creatorPair.first.match(name)){
        return creatorPair.second;
      }
    }
    // Callers must handle null, which comes back for any name no matcher accepts.
    return null;
  }

  /**
   * Classifies by prefix alone, apart from the registry; a null or empty name gives false.
   * Example: "placeholder_deform_1" counts as deform here, though the registry sends it to the
   * placeholder creator.
   */
  public static boolean isDeformFilter(String name) {
    return !TextUtils.isEmpty(name) && (name.startsWith(DEFORM_FILTER)
        || name.startsWith(DISTORTION_FILTER)
        || name.startsWith(DISTORTION_EXT_FILTER)
        || name.startsWith(EXDISTORTION_FILTER)
        || name.startsWith(PLACE_HOLDER_DEFORM)
        || name.startsWith(MORPH_EX_FILTER)
        || name.startsWith(MORPH));
  }

  /**
   * Prefix test on three makeup keys; a null or empty name gives false.
   */
  public static boolean isMakeupFilter(String name) {
    return !TextUtils.isEmpty(name) && (name.startsWith(DG_MAKEUP)
        || name.startsWith(PLACE_HOLDER_MAKEUP)
        || name.startsWith(MAKEUP_SHADER));
  }

  /**
   * Tests a prefix, while the registry entry for this key accepts only the exact name.
   */
  public static boolean isPoseEstimationFilter(String name) {
    return !TextUtils.isEmpty(name) && name.startsWith(POSE_ESTIMATION);
  }

  /**
   * "mask_lookup" names give false here, since they start with "mask", not "lookup".
   */
  public static boolean isLookupFilter(String name) {
    return !TextUtils.isEmpty(name) && (name.startsWith(LOOKUP_FILTER)
        || name.startsWith(PLACE_HOLDER_LOOKUP));
  }

  public static boolean isImitateFilter(String name){
    // Calling equals on the constant makes a null name give false instead of throwing.
    return IMITATE_FILTER.equals(name);
  }

  /**
   * The CPU deform version (GPUImageFaceDeformFilter2) stands on FaceDeformFilter, whose setters
   * take the same per-name tuning under their own names; same keys and forms as the GPU branch.
   */
  private static FaceDeformFilter applyCpuDeform(FaceDeformFilter filter, MagicEmojiConfig emojiConfig, String name) {
    // Does nothing when there is no entry for the name or the entry is not a JSON object; each key
    // is optional, as in the GPU branch.
    if (emojiConfig.mFaceSpecialDeform != null && emojiConfig.mFaceSpecialDeform.has(name)) {
      JsonElement element = emojiConfig.mFaceSpecialDeform.get(name);
      if (element.isJsonObject()) {
        JsonObject deformconfig = element.getAsJsonObject();
        if (deformconfig.has("eyeDis")) {
          // Each setter here takes the tuning value that the GPU branch passes to the same-keyed
          // setter.
          filter.setEyeDis(deformconfig.get("eyeDis").getAsFloat());
        }
        if (deformconfig.has("mouthShape")) {
          JsonElement ms = deformconfig.get("mouthShape");
          if (ms.isJsonArray()) {
            // Same two forms as the GPU branch: a two-number array read in order, or one number
            // used for both.
            filter.setMouthShape(ms.getAsJsonArray().get(0).getAsFloat(), ms.getAsJsonArray().get(1).getAsFloat());
          } else {
            filter.setMouthShape(ms.getAsFloat(), ms.getAsFloat());
          }
        }
        if (deformconfig.has("canthus")) {
          filter.setCanthus(deformconfig.get("canthus").getAsFloat());
        }
        if (deformconfig.has("eyeSize")) {
          JsonElement es = deformconfig.get("eyeSize");
          if (es.isJsonArray()) {
            filter.setEyeSize(es.getAsJsonArray().get(0).getAsFloat(), es.getAsJsonArray().get(1).getAsFloat());
          } else {
            filter.setEyeSize(es.getAsFloat(), es.getAsFloat());
          }
        }
        // The three dynamic values feed minimum progress, maximum progress and speed, in that
        // order; fewer than three numbers makes get throw.
        if (deformconfig.has("dynamic")) {
          JsonArray vj = deformconfig.get("dynamic").getAsJsonArray();
          filter.setMinProgress(vj.get(0).getAsFloat());
          filter.setMaxProgress(vj.get(1).getAsFloat());
          filter.setSpeed(vj.get(2).getAsFloat());
        }
      }
    }
    // Returns the same instance it was given, so the deform creator can return the call's result
    // directly.
    return filter;
  }

  /**
   * Filters of the plain-named family (DelayFilter, LookupMaskFilter, PaintMorphFilter) are built
   * by a FilterFactory that reads the effect's files through a ResourceLoader; this hands it the
   * creator's SourceLoader.
   */
  private static FilterCreator fromFactory(final FilterFactory factory) {
    // Each call builds a fresh creator that captures the given factory.
    return new FilterCreator() {
      @Override
      public GPUImageFilter create(Context context, int width, int height, String folderName, String name, MagicEmojiConfig config, final SourceLoader loader) {
        // A new ResourceLoader is made per create call, wrapping the SourceLoader of that call.
        return factory.create(context, width, height, folderName, name, config, new ResourceLoader() {
          @Override
          public Bitmap loadBitmap(String path) {
            // Bitmap loading is delegated unchanged to the SourceLoader.
            return loader.loadBitmap(path);
          }

          @Override
          public InputStream openStream(String path) {
            // Opens the path directly as a file, not through the SourceLoader; a missing or
            // unreadable file gives null instead of an exception, and the caller must close any
            // stream returned.
            try {
              return new FileInputStream(path);
            } catch (IOException e) {
              return null;
            }
          }

          @Override
          public String loadText(String path) {
            // Text loading is delegated to the SourceLoader's loadString.
            return loader.loadString(path);
          }
        });
      }
    };
  }
}

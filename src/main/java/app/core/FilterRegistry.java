/*
 * Maps the filter names in an effect configuration to the factory that builds each filter. The
 * static block fills an ordered list of matcher and factory pairs. Each matcher tests a name by
 * exact equality, by prefix, or by any of several such tests. find walks the list and returns the
 * first factory whose matcher accepts the name, so the order of registration settles overlapping
 * prefixes. Some factories are written inline and read their settings from MagicEmojiConfig using
 * the filter name. The is*Name helpers classify names by their own prefix checks, apart from the
 * list.
 */
package app.core;

import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.plugin.magicemoji.filter.game.GameFaceDance;
import com.velbeno.plugin.magicemoji.filter.game.GamePoseDance;
import com.velbeno.plugin.magicemoji.filter.morph.GPUImageAREnvironmentParticleFilter;
import com.velbeno.plugin.magicemoji.filter.morph.GPUImageFaceDeformFilter2;
import com.velbeno.plugin.magicemoji.filter.morph.GPUImageMakeupFilter;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class FilterRegistry
{
    private static final String MAKEUP_FILTER = "makeup";
    private static final String COVER_FILTER = "cover";
    private static final String BODY_CLIP = "bodyclip";
    private static final String BODY_CLIP_WITH_BLEND = "bodyclip_withblend";
    private static final String BODY_CLIP_WITH_FILTER = "bodyclip_withfilter";
    private static final String LOOKUP = "lookup";
    private static final String STRETCH = "stretch";
    private static final String MASK_LOOKUP = "mask_lookup";
    private static final String DELAY = "delay";
    private static final String SUBSTITUTION = "substitution";
    private static final String SUBSTITUTION_EXT = "substitution_ext";
    private static final String IMITATE = "imitate";
    private static final String FLAPPY = "flappy";
    private static final String FLAPPY_SCORE = "flappy_score";
    private static final String COMPREHENSIVE = "comprehensive";
    private static final String QUAD = "quad";
    private static final String IRIS = "iris";
    private static final String SPRITE_INTERCHANGE = "sprite_interchange";
    private static final String SPRITE_FACE = "sprite_face";
    private static final String AUDIO_FILTER = "audio_filter";
    private static final String PARTICLE_2D = "2Dparticle";
    private static final String USER_INFO = "user_info";
    private static final String PAINT = "paint";
    private static final String PARTICLE = "particle";
    private static final String FAKE_EAR = "fakear";
    private static final String SPRITE_FACE_MULTIPLE = "sprite_face_multiple";
    /**
     * Public, and also used below as an exact name that routes to AnimationFilter.FACTORY.
     */
    public static final String ANIMATION_SHADER = "animation.glsl";
    private static final String SPRITE_FACE_MULTIPLE_BLEND = "sprite_face_multiple_blend";
    private static final String SOUND_FILTER = "sound_filter";
    private static final String RIPPLE = "ripple";
    private static final String AR = "ar";
    private static final String HAIR_CLIP = "hairclip";
    private static final String HAIR_CLIP_WITH_BLEND = "hairclip_withblend";
    private static final String HAIR_CLIP_WITH_FILTER = "hairclip_withfilter";
    private static final String HAND_GESTURE = "hand_gesture";
    private static final String POSE_DANCE = "posedance";
    private static final String SWEET_HEART = "sweetHeart";
    private static final String LUA_POSE_DANCE = "luaPosedance";
    private static final String VP_MAKEUP = "vp_makeup";
    private static final String DG_MAKEUP = "dg_makeup";
    private static final String VIDEO_BLEND = "video_blend";
    private static final String BLEND = "blend";
    private static final String KLSF = "klsf";
    /**
     * Registered last as a prefix, so any name starting with it that no earlier entry claims goes
     * to DelegatingFilter. That includes names like placeholder_lookup, placeholder_makeup and
     * placeholder_deform.
     */
    private static final String PLACEHOLDER_PREFIX = "placeholder_";
    private static final String PLACEHOLDER_LOOKUP = "placeholder_lookup";
    private static final String PLACEHOLDER_MAKEUP = "placeholder_makeup";
    private static final String PLACEHOLDER_DEFORM = "placeholder_deform";
    private static final String FACE_SHADER = "face_shader";
    private static final String MORPH = "morph";
    private static final String CACHE = "cache";
    private static final String FEED_FORWARD = "feedforward";

    /**
     * A yes or no test on a filter name, used as the key for choosing a factory.
     */
    public interface NameMatcher{
        boolean matches(String s);
    }

    /**
     * Tests a name against one fixed string, either for full equality or as a prefix. Both tests
     * are case-sensitive.
     */
    private static class PatternMatcher implements NameMatcher{
        public static final int MODE_EXACT  = 0;
        public static final int MODE_PREFIX = 1;
        private int mode = 0;
        private String pattern = "";

        public PatternMatcher(String p,int m){
            mode = m;
            pattern = p;
        }

        @Override
        public boolean matches(String s) {
            // A mode other than MODE_PREFIX or MODE_EXACT matches nothing. The name must be
            // non-null, because methods are called on it directly.
            switch (mode){
                case MODE_PREFIX:
                    return s.startsWith(pattern);
                case MODE_EXACT:
                    return s.equals(pattern);
            }
            return false;
        }
    };

    /**
     * Accepts a name when any of its matchers does, trying them in the given order. With no
     * matchers it accepts nothing.
     */
    private static class CompositeMatcher implements NameMatcher{
        private NameMatcher[] matchers;

        public CompositeMatcher(NameMatcher... ms){
            matchers = ms;
        }

        @Override
        public boolean matches(String s) {
            for(NameMatcher matcher : matchers){
                if(matcher.matches(s)){
                    return true;
                }
            }
            return false;
        }
    };
    /**
     * Main lookup list. Entries are appended in registration order, and find stops at the first
     * match, so an earlier entry shadows any later entry that would also match.
     */
    private static final List<Pair<NameMatcher,FilterFactory>> factories = new ArrayList<>();
    /**
     * Consulted before factories, but only when find is called with unpack set to true.
     */
    private static final List<Pair<NameMatcher,FilterFactory>> priorityFactories = new ArrayList<>();

    static{
        // These three exact shader file names share one morph factory.
        register(new PatternMatcher("eye.glsl",PatternMatcher.MODE_EXACT),
                com.velbeno.plugin.magicemoji.filter.morph.MorphFilter.FACTORY);
        register(new PatternMatcher("pixel_fs.glsl",PatternMatcher.MODE_EXACT),
                com.velbeno.plugin.magicemoji.filter.morph.MorphFilter.FACTORY);
        register(new PatternMatcher("searchlight_fs.glsl",PatternMatcher.MODE_EXACT),
                com.velbeno.plugin.magicemoji.filter.morph.MorphFilter.FACTORY);

        // Inside this factory the more specific swap_same and swap_pic prefixes are tested before
        // plain swap. Both of them also start with swap, so testing swap first would send them to
        // SwapFaceFilter.
        register(new PatternMatcher("swap",PatternMatcher.MODE_PREFIX),new FilterFactory() {
            @Override
            public GPUImageFilter create(Context context, int width, int height, String resourceDir, String filterName,
                                     MagicEmojiConfig config, ResourceLoader loader) {
                if(filterName.startsWith("swap_same")){
                    return com.velbeno.plugin.magicemoji.filter.morph.SwapSameFaceFilter.createSameFace(context, width, height, resourceDir,
                            config.getConfig(filterName, MagicEmojiConfig.SwapSameFaceConfig.class), loader);
                }
                if(filterName.startsWith("swap_pic"))
                {
                    return com.velbeno.plugin.magicemoji.filter.morph.SwapPicFilter.createPicture(context,width,height,resourceDir,loader,
                            (MagicEmojiConfig.SwapPicConfig)config.getConfig(filterName, MagicEmojiConfig.SwapPicConfig.class));
                }
                if(filterName.startsWith("swap")){
                    return com.velbeno.plugin.magicemoji.filter.morph.SwapFaceFilter.create(context, width, height, resourceDir,
                            config.getConfig(filterName, MagicEmojiConfig.SwapFaceConfig.class), loader);
                }
                return null;
            }
        });
        // Any name starting with distortion or deform gets a face deform filter. Its settings come
        // from a JSON array plus optional per-name overrides in mFaceSpecialDeform.
        register(new CompositeMatcher(new PatternMatcher("distortion",PatternMatcher.MODE_PREFIX),
                new PatternMatcher("distortion_ext",PatternMatcher.MODE_PREFIX),
                new PatternMatcher("deform",PatternMatcher.MODE_PREFIX)),new FilterFactory() {
            @Override
            public GPUImageFilter create(Context context, int width, int height, String resourceDir, String filterName,
                                     MagicEmojiConfig config, ResourceLoader loader) {
                com.velbeno.plugin.magicemoji.filter.morph.FaceDeformFilter bf =null;
                // The config key drops every occurrence of _ext, so distortion_ext_1 reads the
                // array stored under distortion_1.
                JsonArray deformConfig =
                        (JsonArray)config.getConfig(filterName.replace("_ext", ""), JsonArray.class);
                // The flag picks between the two deform implementations. Whichever is chosen, the
                // same override block below runs on it.
                if(config.mPreferCPUDeformVersion){
                    bf = GPUImageFaceDeformFilter2.create2(width, height, deformConfig);
                }else{
                    bf = com.velbeno.plugin.magicemoji.filter.morph.FaceDeformFilter.create(width, height, deformConfig);
                }

                // Overrides are looked up by the full name, with _ext kept, unlike the deform
                // array above. Entries that are not JSON objects are ignored.
                if(config.mFaceSpecialDeform != null && config.mFaceSpecialDeform.has(filterName)){
                    JsonElement element = config.mFaceSpecialDeform.get(filterName);
                    if(element.isJsonObject()){
                        JsonObject ja = element.getAsJsonObject();
                        if(ja.has("eyeDis")){
                            bf.setEyeDis(ja.get("eyeDis").getAsFloat());
                        }
                        if(ja.has("mouthShape")){
                            // A two-element array sets the two mouth values separately. A single
                            // number sets both, so 0.5 becomes setMouthShape(0.5, 0.5).
                            JsonElement item = ja.get("mouthShape");
                            if(item.isJsonArray()){
                                JsonArray arr = item.getAsJsonArray();
                                bf.setMouthShape(arr.get(0).getAsFloat(), arr.get(1).getAsFloat());
                            }else{
                                float value = item.getAsFloat();
                                bf.setMouthShape(value, value);
                            }
                        }
                        if(ja.has("canthus")){
                            bf.setCanthus(ja.get("canthus").getAsFloat());
                        }
                        if(ja.has("eyeSize")){
                            // Same rule as mouthShape: an array gives two values, a plain number
                            // is used twice.
                            JsonElement item = ja.get("eyeSize");
                            if(item.isJsonArray()){
                                JsonArray arr = item.getAsJsonArray();
                                bf.setEyeSize(arr.get(0).getAsFloat(),arr.get(1).getAsFloat());
                            }else{
                                float v = item.getAsFloat();
                                bf.setEyeSize(v,v);
                            }
                        }
                        if(ja.has("dynamic")){
                            // Read by position as minimum progress, maximum progress and speed, so
                            // the array needs at least three elements.
                            JsonArray arr = ja.get("dynamic").getAsJsonArray();
                            bf.setMinProgress(arr.get(0).getAsFloat());
                            bf.setMaxProgress(arr.get(1).getAsFloat());
                            bf.setSpeed(arr.get(2).getAsFloat());
                        }
                    }
                }

                return bf;
            }
        });
        register(new PatternMatcher(ANIMATION_SHADER,PatternMatcher.MODE_EXACT),
                AnimationFilter.FACTORY);
        register(new PatternMatcher("animation2d",PatternMatcher.MODE_PREFIX),
                AnimationFilter.LIST_FACTORY);
        register(new PatternMatcher("cge_wrapper",PatternMatcher.MODE_PREFIX),
                CgeFaceFilter.FACTORY);
        // Registered before the plain morph prefix. A name like morphex_1 would also start with
        // morph, so this order is what sends it to MorphExFilter.
        register(new PatternMatcher("morphex",PatternMatcher.MODE_PREFIX),
                com.velbeno.plugin.magicemoji.filter.morph.MorphExFilter.FACTORY);
        register(new PatternMatcher("morph",PatternMatcher.MODE_PREFIX),new FilterFactory() {
            @Override
            public GPUImageFilter create(Context context, int width, int height, String resourceDir, String filterName,
                                     MagicEmojiConfig config, ResourceLoader loader) {
                // Passes the constant MORPH as the name while reading the config under the
                // incoming filterName. So morph_2 builds a filter named morph from the morph_2
                // settings.
                return FaceUtils.createMorphFilter(context,FilterRegistry.MORPH,width,height,
                        (MagicEmojiConfig.MorphConfig)config.getConfig(filterName, MagicEmojiConfig.MorphConfig.class));
            }
        });
        register(new PatternMatcher("face_landmark",PatternMatcher.MODE_EXACT),
                FacePointsOverlayFilter.FACTORY);
        register(new PatternMatcher("pose_estimation",PatternMatcher.MODE_EXACT),
                PoseEstimationFilter.FACTORY);
        register(new PatternMatcher("posefilter",PatternMatcher.MODE_PREFIX),
                PoseFilter.FACTORY);
        register(new PatternMatcher("face_pose",PatternMatcher.MODE_PREFIX),
                com.velbeno.plugin.magicemoji.filter.morph.FacePoseFilter.FACTORY);
        // A plain prefix, so any name beginning with time that no earlier entry claims is built as
        // a time text filter.
        register(new PatternMatcher("time",PatternMatcher.MODE_PREFIX), TimeTextFilter.FACTORY);
        register(new PatternMatcher("facedance",PatternMatcher.MODE_EXACT),
                GameFaceDance.FACTORY);
        register(new PatternMatcher("snapshot",PatternMatcher.MODE_PREFIX),
                SnapshotFilter.FACTORY);
        register(new PatternMatcher(CACHE,PatternMatcher.MODE_PREFIX), CacheFilter.FACTORY);
        register(new PatternMatcher(FEED_FORWARD,PatternMatcher.MODE_PREFIX),
                FeedForwardFilter.FACTORY);
        register(new PatternMatcher(MAKEUP_FILTER,PatternMatcher.MODE_PREFIX),
                GPUImageMakeupFilter.FACTORY);
        register(new PatternMatcher(COVER_FILTER,PatternMatcher.MODE_PREFIX),
                CoverFilter.FACTORY);
        // The three body-clip variants are exact names, so each suffix picks its own factory
        // instead of being caught by the shorter bodyclip name.
        register(new PatternMatcher(BODY_CLIP,PatternMatcher.MODE_EXACT),
                BodyClipFilter.BODY_CLIP_FACTORY);
        register(new PatternMatcher(BODY_CLIP_WITH_BLEND,PatternMatcher.MODE_EXACT),
                BodyClipFilter.CONFIG_FACTORY);
        register(new PatternMatcher(BODY_CLIP_WITH_FILTER,PatternMatcher.MODE_EXACT),
                BodyClipFilter.BODY_CLIP_MASK_FACTORY);
        // Prefix match, so lookup, lookup_warm and similar names all use the lookup factory.
        // mask_lookup does not start with lookup and has its own entry.
        register(new PatternMatcher(LOOKUP,PatternMatcher.MODE_PREFIX),
                LookupFilterFactory.FACTORY);
        register(new PatternMatcher(STRETCH,PatternMatcher.MODE_EXACT),
                com.velbeno.plugin.magicemoji.filter.morph.StretchFilter.factory2);
        register(new PatternMatcher(MASK_LOOKUP,PatternMatcher.MODE_PREFIX),
                com.velbeno.plugin.magicemoji.filter.morph.LookupMaskFilter.FACTORY);
        register(new PatternMatcher(DELAY,PatternMatcher.MODE_EXACT),
                com.velbeno.plugin.magicemoji.filter.morph.DelayFilter.FACTORY);
        register(new PatternMatcher(SUBSTITUTION,PatternMatcher.MODE_EXACT),
                com.velbeno.plugin.magicemoji.filter.morph.FaceSubstitutionFilter.FACTORY);
        register(new PatternMatcher(SUBSTITUTION_EXT,PatternMatcher.MODE_EXACT),
                com.velbeno.plugin.magicemoji.filter.morph.SubstitutionFilter.factory);
        register(new PatternMatcher(IMITATE, PatternMatcher.MODE_EXACT),
                ImitateVideoFilter.FACTORY);
        register(new PatternMatcher(FLAPPY,PatternMatcher.MODE_EXACT),
                FlappyFilter.FACTORY);
        register(new PatternMatcher(FLAPPY_SCORE,PatternMatcher.MODE_EXACT),
                FlappyScoreFilter.FACTORY2);
        register(new PatternMatcher(COMPREHENSIVE,PatternMatcher.MODE_PREFIX),
                com.velbeno.plugin.magicemoji.filter.morph.CgeFilter.FACTORY);
        register(new PatternMatcher(IRIS,PatternMatcher.MODE_PREFIX),
                IrisFilter.FACTORY);
        register(new PatternMatcher(SPRITE_INTERCHANGE,PatternMatcher.MODE_EXACT),
                com.velbeno.plugin.magicemoji.filter.morph.SpriteInterChangeFilter.FACTORY);
        register(new PatternMatcher(SPRITE_FACE,PatternMatcher.MODE_EXACT),
                com.velbeno.plugin.magicemoji.filter.morph.MorphFilter2.spriteFactory);
        register(new PatternMatcher(AUDIO_FILTER,PatternMatcher.MODE_EXACT), AudioFilter.FACTORY);
        register(new PatternMatcher(PARTICLE_2D, PatternMatcher.MODE_PREFIX),
                ParticleFilter.FACTORY);
        register(new PatternMatcher(USER_INFO,PatternMatcher.MODE_PREFIX),
                UserInfoFilter.factory);
        register(new PatternMatcher(PAINT,PatternMatcher.MODE_PREFIX),
                com.velbeno.plugin.magicemoji.filter.morph.PaintFilter.FACTORY);
        register(new PatternMatcher(PARTICLE,PatternMatcher.MODE_EXACT),
                GPUImageAREnvironmentParticleFilter.FACTORY);
        register(new PatternMatcher(FAKE_EAR,PatternMatcher.MODE_EXACT),
                FakeArBodyClipFilter.FACTORY);
        register(new PatternMatcher(SPRITE_FACE_MULTIPLE,PatternMatcher.MODE_EXACT),
                com.velbeno.plugin.magicemoji.filter.morph.MultipleFilter.spriteFactory2);
        register(new PatternMatcher(SPRITE_FACE_MULTIPLE_BLEND,PatternMatcher.MODE_EXACT),
                com.velbeno.plugin.magicemoji.filter.morph.MultipleBlendFilter.blendFactory);
        register(new PatternMatcher(SOUND_FILTER,PatternMatcher.MODE_PREFIX),
                SoundFilter.FACTORY);
        register(new PatternMatcher(RIPPLE, PatternMatcher.MODE_PREFIX),
                RippleFilter.FACTORY);
        register(new PatternMatcher(AR,PatternMatcher.MODE_EXACT),
                PlanarARFilter.FACTORY);
        register(new PatternMatcher(HAIR_CLIP,PatternMatcher.MODE_EXACT),
                HairClipFilter2.HAIR_CLIP_FACTORY);
        register(new PatternMatcher(HAIR_CLIP_WITH_BLEND,PatternMatcher.MODE_EXACT),
                BodyClipFilter.HAIR_CONFIG_FACTORY);
        register(new PatternMatcher(HAIR_CLIP_WITH_FILTER,PatternMatcher.MODE_EXACT),
                HairClipFilter.factory);
        register(new PatternMatcher(HAND_GESTURE,PatternMatcher.MODE_EXACT),
                EffectCleaner.FACTORY);
        // Three exact names share one game factory.
        register(new CompositeMatcher(new PatternMatcher(POSE_DANCE,PatternMatcher.MODE_EXACT),
                new PatternMatcher(SWEET_HEART,PatternMatcher.MODE_EXACT),
                new PatternMatcher(LUA_POSE_DANCE,PatternMatcher.MODE_EXACT)),
                GamePoseDance.CREATOR);
        // Both makeup prefixes map to the same makeup filter factory.
        register(new CompositeMatcher(new PatternMatcher(VP_MAKEUP,PatternMatcher.MODE_PREFIX),
                new PatternMatcher(DG_MAKEUP,PatternMatcher.MODE_PREFIX)),
                com.velbeno.plugin.magicemoji.filter.morph.FaceMakeupFilter.FACTORY);
        register(new PatternMatcher(VIDEO_BLEND,PatternMatcher.MODE_PREFIX),
                VideoBlendFilter.FACTORY);
        register(new PatternMatcher(FACE_SHADER, PatternMatcher.MODE_PREFIX),
                FaceShaderFilter.FACTORY);
        register(new PatternMatcher(QUAD, PatternMatcher.MODE_PREFIX),
                TextureQuadFilter.FACTORY);
        register(new PatternMatcher(BLEND, PatternMatcher.MODE_PREFIX),
                TextureBlendFactory.BLEND_FACTORY);
        register(new PatternMatcher(KLSF, PatternMatcher.MODE_PREFIX),
                MagicEmojiLuaFilter.FACTORY);
        // Must stay last. Moving it earlier would let it shadow any later entry whose names also
        // start with placeholder_.
        register(new PatternMatcher(PLACEHOLDER_PREFIX, PatternMatcher.MODE_PREFIX),
                DelegatingFilter.FACTORY);
    }

    /**
     * Appends the pair, so an entry's position in the static block is its priority.
     */
    private static void register(NameMatcher matcher, FilterFactory factory){
        factories.add(new Pair<>(matcher,factory));
    }

    private static void registerPriority(NameMatcher matcher, FilterFactory factory){
        priorityFactories.add(new Pair<>(matcher,factory));
    }

    /**
     * Returns the first factory whose matcher accepts the name, or null when none does. Example:
     * morph_face skips the morphex entry and matches the morph prefix.
     */
    public static FilterFactory find(String name, boolean unpack){
        if(unpack){
            for(Pair<NameMatcher,FilterFactory> p : priorityFactories){
                if(p.first.matches(name)){
                    return p.second;
                }
            }
        }
        for(Pair<NameMatcher,FilterFactory> p : factories){
            if(p.first.matches(name)){
                return p.second;
            }
        }
        return null;
    }

    /**
     * Returns false for null or empty input. These prefix checks are separate from the registry's
     * matchers, so a new deform name must be added in both places to be both built and classified.
     */
    public static boolean isDeformName(String name){
        if(TextUtils.isEmpty(name)){
            return false;
        }
        return name.startsWith("deform") || name.startsWith("distortion") ||
                name.startsWith("distortion_ext")||name.startsWith("placeholder_deform")
                ||name.startsWith("morphex")||name.startsWith("morph");
    }

    /**
     * Same empty-input rule. vp_makeup names are built by the makeup factory but are not
     * classified as makeup here.
     */
    public static boolean isMakeupName(String name){
        if(TextUtils.isEmpty(name)){
            return false;
        }
        return name.startsWith("dg_makeup") || name.startsWith("placeholder_makeup")
                || name.startsWith("makeup");
    }

    /**
     * Covers lookup and placeholder_lookup names. mask_lookup returns false because it starts with
     * neither prefix.
     */
    public static boolean isLookupName(String name){
        if(TextUtils.isEmpty(name)){
            return false;
        }
        return name.startsWith("lookup") || name.startsWith("placeholder_lookup");
    }

    /**
     * Exact comparison on the constant, so null returns false instead of throwing.
     */
    public static boolean isImitateName(String name){
        return (IMITATE.equals(name));
    }

}

/*
 * Maps filter type names to the factories that build them. A static initializer fills an ordered
 * list of matcher and factory pairs. findFactory walks that list, preceded by a separate priority
 * list when asked, and returns the factory of the first matcher that accepts the name, or null.
 * Because prefix matchers can overlap, the order of registration decides which factory wins. Three
 * static helpers classify names as deform, makeup or lookup filters by their own prefix checks,
 * without consulting the registered matchers.
 */
package com.velbeno.plugin.magicemoji.factory;

import android.text.TextUtils;
import android.util.Pair;

import com.velbeno.plugin.magicemoji.filter.ArFilter;
import com.velbeno.plugin.magicemoji.filter.AudioFilter;
import com.velbeno.plugin.magicemoji.filter.BodyClipFilter;
import com.velbeno.plugin.magicemoji.filter.CgeFaceMagicFilter;
import com.velbeno.plugin.magicemoji.filter.CoverFilter;
import com.velbeno.plugin.magicemoji.filter.EmojiFilterBase;
import com.velbeno.plugin.magicemoji.filter.FakeArBodyClipFilter;
import com.velbeno.plugin.magicemoji.filter.FaceShaderFilter;
import com.velbeno.plugin.magicemoji.filter.FlappyScoreFilter;
import com.velbeno.plugin.magicemoji.filter.HairClipFilter;
import com.velbeno.plugin.magicemoji.filter.HandGestureFilter;
import com.velbeno.plugin.magicemoji.filter.IrisFilter;
import com.velbeno.plugin.magicemoji.filter.MagicEmojiFilter;
import com.velbeno.plugin.magicemoji.filter.MagicEmojiFilterProxy;
import com.velbeno.plugin.magicemoji.filter.MorphFilter;
import com.velbeno.plugin.magicemoji.filter.PointIndexTable;
import com.velbeno.plugin.magicemoji.filter.PointOverlayFilter;
import com.velbeno.plugin.magicemoji.filter.PoseEstimationFilter;
import com.velbeno.plugin.magicemoji.filter.PoseFilter;
import com.velbeno.plugin.magicemoji.filter.RippleFilter;
import com.velbeno.plugin.magicemoji.filter.SoundFilter;
import com.velbeno.plugin.magicemoji.filter.SpriteBodyClipFilter;
import com.velbeno.plugin.magicemoji.filter.TexCubeFilter;
import com.velbeno.plugin.magicemoji.filter.TimeTextFilter;
import com.velbeno.plugin.magicemoji.filter.UserInfoFilter;
import com.velbeno.plugin.magicemoji.filter.cache.CacheFilter;
import com.velbeno.plugin.magicemoji.filter.feedforward.FeedForwardFilter;
import com.velbeno.plugin.magicemoji.filter.game.GameFaceDance;
import com.velbeno.plugin.magicemoji.filter.game.GamePoseDance;
import com.velbeno.plugin.magicemoji.filter.imitate.ImitateFilter;
import com.velbeno.plugin.magicemoji.filter.morph.ComprehensiveFilter;
import com.velbeno.plugin.magicemoji.filter.morph.DelayFilter;
import com.velbeno.plugin.magicemoji.filter.morph.GPUImageAREnvironmentParticleFilter;
import com.velbeno.plugin.magicemoji.filter.morph.GPUImageMakeupFilter;
import com.velbeno.plugin.magicemoji.filter.morph.FacePoseFilter;
import com.velbeno.plugin.magicemoji.filter.morph.MaskLookupFilter;
import com.velbeno.plugin.magicemoji.filter.morph.MakeupFilter;
import com.velbeno.plugin.magicemoji.filter.morph.MorphExFilter;
import com.velbeno.plugin.magicemoji.filter.morph.MorphGpuFilter;
import com.velbeno.plugin.magicemoji.filter.morph.MorphMesh;
import com.velbeno.plugin.magicemoji.filter.morph.PaintFilter;
import com.velbeno.plugin.magicemoji.filter.morph.SpriteFaceFilter;
import com.velbeno.plugin.magicemoji.filter.morph.SpriteFaceMultipleBlendFilter;
import com.velbeno.plugin.magicemoji.filter.morph.SpriteFaceMultipleFilter;
import com.velbeno.plugin.magicemoji.filter.morph.SpriteFilter;
import com.velbeno.plugin.magicemoji.filter.morph.StretchFilter;
import com.velbeno.plugin.magicemoji.filter.morph.SubstitutionExtFilter;
import com.velbeno.plugin.magicemoji.filter.particle.Particle2DFilter;
import com.velbeno.plugin.magicemoji.filter.video.VideoBlendFilter;

import java.util.ArrayList;
import java.util.List;

public class FilterRegistry {
    /**
     * Registration order is search order; entries are only appended, in the static block below.
     */
    private static final List<Pair<NameMatcher, FilterFactory>> filters = new ArrayList<Pair<NameMatcher, FilterFactory>>();
    /**
     * Searched before filters only when findFactory is called with usePriority true; register
     * never adds to it.
     */
    private static final List<Pair<NameMatcher, FilterFactory>> priorityFilters = new ArrayList<Pair<NameMatcher, FilterFactory>>();

    /**
     * Appends to the end, so a later registration is reached only when no earlier matcher accepts
     * the name.
     */
    private static void register(NameMatcher matcher, FilterFactory factory) {
        filters.add(new Pair<NameMatcher, FilterFactory>(matcher, factory));
    }

    static {
        // Mode 0 requires the whole name to equal the pattern; mode 1 requires only that the name
        // start with it.
        register(new PatternMatcher("eye.glsl", 0), MorphGpuFilter.factory);
        register(new PatternMatcher("pixel_fs.glsl", 0), MorphGpuFilter.factory);
        register(new PatternMatcher("searchlight_fs.glsl", 0), MorphGpuFilter.factory);
        register(new PatternMatcher("swap", 1), new SwapFilterFactory());
        // One factory serves all three names, and each sub-matcher here is a prefix test, so
        // "deform_face" and "distortion_2" both reach DeformFilterFactory.
        register(new AnyMatcher(new PatternMatcher("distortion", 1), new PatternMatcher("distortion_ext", 1), new PatternMatcher("deform", 1)), new DeformFilterFactory());
        register(new PatternMatcher("animation.glsl", 0), PointIndexTable.animationFactory);
        register(new PatternMatcher("animation2d", 1), PointIndexTable.animation2dFactory);
        register(new PatternMatcher("cge_wrapper", 1), CgeFaceMagicFilter.factory);
        // Must stay ahead of "morph": "morphex_1" also starts with "morph", so swapping these
        // lines would send it to MorphFilterFactory.
        register(new PatternMatcher("morphex", 1), MorphExFilter.factory);
        register(new PatternMatcher("morph", 1), new MorphFilterFactory());
        register(new PatternMatcher("face_landmark", 0), PointOverlayFilter.factory);
        register(new PatternMatcher("pose_estimation", 0), PoseEstimationFilter.factory);
        register(new PatternMatcher("posefilter", 1), PoseFilter.factory);
        register(new PatternMatcher("face_pose", 1), FacePoseFilter.factory);
        // Prefix test: any name beginning with "time", such as "timer", goes to TimeTextFilter.
        register(new PatternMatcher("time", 1), TimeTextFilter.factory);
        register(new PatternMatcher("facedance", 0), GameFaceDance.factory);
        register(new PatternMatcher("snapshot", 1), MorphFilter.factory);
        register(new PatternMatcher("cache", 1), CacheFilter.factory);
        register(new PatternMatcher("feedforward", 1), FeedForwardFilter.factory);
        register(new PatternMatcher("makeup", 1), GPUImageMakeupFilter.factory);
        register(new PatternMatcher("cover", 1), CoverFilter.factory);
        // These three are exact tests, so "bodyclip_withblend" never resolves to the plain
        // bodyclip factory despite sharing its prefix.
        register(new PatternMatcher("bodyclip", 0), BodyClipFilter.bodyClipFactory);
        register(new PatternMatcher("bodyclip_withblend", 0), BodyClipFilter.bodyClipWithBlendFactory);
        register(new PatternMatcher("bodyclip_withfilter", 0), BodyClipFilter.bodyClipWithFilterFactory);
        // "lookup" is a prefix test; "mask_lookup" does not start with it and so reaches its own
        // entry below.
        register(new PatternMatcher("lookup", 1), LookupFilters.factory);
        register(new PatternMatcher("stretch", 0), StretchFilter.factory);
        register(new PatternMatcher("mask_lookup", 1), MaskLookupFilter.factory);
        register(new PatternMatcher("delay", 0), DelayFilter.factory);
        // Exact tests keep "substitution" and "substitution_ext" apart.
        register(new PatternMatcher("substitution", 0), MorphMesh.factory);
        register(new PatternMatcher("substitution_ext", 0), SubstitutionExtFilter.factory);
        register(new PatternMatcher("imitate", 0), ImitateFilter.factory);
        register(new PatternMatcher("flappy", 0), EmojiFilterBase.factory);
        register(new PatternMatcher("flappy_score", 0), FlappyScoreFilter.factory);
        register(new PatternMatcher("comprehensive", 1), ComprehensiveFilter.factory);
        register(new PatternMatcher("iris", 1), IrisFilter.factory);
        register(new PatternMatcher("sprite_interchange", 0), SpriteFilter.factory);
        register(new PatternMatcher("sprite_face", 0), SpriteFaceFilter.factory);
        register(new PatternMatcher("audio_filter", 0), AudioFilter.factory);
        // "2Dparticle" is a prefix test while "particle" further down must match exactly, so a
        // name like "particle_x" matches neither.
        register(new PatternMatcher("2Dparticle", 1), Particle2DFilter.factory);
        register(new PatternMatcher("user_info", 1), UserInfoFilter.factory);
        register(new PatternMatcher("paint", 1), PaintFilter.factory);
        register(new PatternMatcher("particle", 0), GPUImageAREnvironmentParticleFilter.factory);
        register(new PatternMatcher("fakear", 0), FakeArBodyClipFilter.factory);
        register(new PatternMatcher("sprite_face_multiple", 0), SpriteFaceMultipleFilter.factory);
        register(new PatternMatcher("sprite_face_multiple_blend", 0), SpriteFaceMultipleBlendFilter.factory);
        register(new PatternMatcher("sound_filter", 1), SoundFilter.factory);
        register(new PatternMatcher("ripple", 1), RippleFilter.factory);
        // Exact test: only the name "ar" itself matches; "fakear" and other names containing "ar"
        // need their own entries.
        register(new PatternMatcher("ar", 0), ArFilter.factory);
        register(new PatternMatcher("hairclip", 0), SpriteBodyClipFilter.factory);
        register(new PatternMatcher("hairclip_withblend", 0), BodyClipFilter.hairClipWithBlendFactory);
        register(new PatternMatcher("hairclip_withfilter", 0), HairClipFilter.factory);
        register(new PatternMatcher("hand_gesture", 0), HandGestureFilter.factory);
        // Three exact names share the pose dance factory, which is named CREATOR rather than
        // factory.
        register(new AnyMatcher(new PatternMatcher("posedance", 0), new PatternMatcher("sweetHeart", 0), new PatternMatcher("luaPosedance", 0)), GamePoseDance.CREATOR);
        // Both makeup prefixes map to MakeupFilter, separate from the plain "makeup" prefix
        // registered above.
        register(new AnyMatcher(new PatternMatcher("vp_makeup", 1), new PatternMatcher("dg_makeup", 1)), MakeupFilter.factory);
        register(new PatternMatcher("video_blend", 1), VideoBlendFilter.factory);
        register(new PatternMatcher("face_shader", 1), FaceShaderFilter.factory);
        register(new PatternMatcher("quad", 1), TexCubeFilter.factory);
        // Prefix test for names that begin with "blend"; "video_blend" begins differently and is
        // matched by its own earlier entry.
        register(new PatternMatcher("blend", 1), BlendFilters.factory);
        register(new PatternMatcher("klsf", 1), MagicEmojiFilter.factory);
        // Kept last; no earlier pattern accepts a name starting with "placeholder_", so every such
        // name reaches MagicEmojiFilterProxy.
        register(new PatternMatcher("placeholder_", 1), MagicEmojiFilterProxy.factory);
    }

    /**
     * Returns the first factory whose matcher accepts filterType, or null when nothing matches;
     * for example, "morph_nose" falls through to the "morph" entry. A null filterType throws
     * NullPointerException inside PatternMatcher.
     */
    public static FilterFactory findFactory(String filterType, boolean usePriority) {
        if (usePriority) {
            for(Pair<NameMatcher, FilterFactory> pair : priorityFilters) {
                if (pair.first.matches(filterType)) {
                    return pair.second;
                }
            }
        }
        for(Pair<NameMatcher, FilterFactory> pair : filters) {
            if (pair.first.matches(filterType)) {
                return pair.second;
            }
        }
        return null;
    }

    /**
     * Prefix check, independent of the registry: true for names starting with deform, distortion,
     * placeholder_deform or morph (which also covers morphex), and false for null, empty or any
     * other name.
     */
    public static boolean isDeformFilter(String filterName) {
        if (TextUtils.isEmpty(filterName)) {
            return false;
        }
        if (filterName.startsWith("deform") || filterName.startsWith("distortion") || filterName.startsWith("distortion_ext") || filterName.startsWith("placeholder_deform")) {
            return true;
        }
        if (!filterName.startsWith("morphex") && !filterName.startsWith("morph")) {
            return false;
        }
        return true;
    }

    /**
     * True for names starting with dg_makeup, placeholder_makeup or makeup; a "vp_makeup" name
     * returns false even though the registry sends it to MakeupFilter.
     */
    public static boolean isMakeupFilter(String filterName) {
        if (TextUtils.isEmpty(filterName)) {
            return false;
        }
        if (filterName.startsWith("dg_makeup") || filterName.startsWith("placeholder_makeup")) {
            return true;
        }
        if (!filterName.startsWith("makeup")) {
            return false;
        }
        return true;
    }

    /**
     * True only for names starting with lookup or placeholder_lookup; "mask_lookup", null and
     * empty names give false.
     */
    public static boolean isLookupFilter(String filterName) {
        if (TextUtils.isEmpty(filterName)) {
            return false;
        }
        if (!filterName.startsWith("lookup") && !filterName.startsWith("placeholder_lookup")) {
            return false;
        }
        return true;
    }
}

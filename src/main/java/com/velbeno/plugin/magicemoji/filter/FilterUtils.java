/*
 * Builds the GPUImage filter groups for magic emoji effects, and holds a few geometry and GL
 * helpers. create and createWithoutSpcical parse an effect's description from its folder, and both
 * hand it to addEffectFilters. create first lays down the default group from
 * createDefaultFilterGroup, which writes the positions of its beauty, lookup, music beat and
 * deform filters into a GroupState. recoverGroupState later reads those positions back to reapply
 * saved settings, so they only mean something for the group they were recorded from. The static
 * sLookupIds, set through setLookIds, decides whether an effect's lookup fills the global lookup
 * slot.
 */
package com.velbeno.plugin.magicemoji.filter;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.text.TextUtils;

import com.viktorpih.VPCFiltersPlatform.android.CGPUImageFilterWrapper;
import com.viktorpih.VPCFiltersPlatform.android.FaceColorFilter.FCSkinSmootherCPUFilter;
import com.velbeno.gifshow.magicemoji.ResourceCheckable;
import com.velbeno.gifshow.magicemoji.ResourceIncompleteException;
import com.velbeno.gifshow.magicemoji.model.BeautifyStrategy;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.LocalSourceLoader;
import com.velbeno.gifshow.magicemoji.util.MagicEmojiConfigParser;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;
import com.velbeno.plugin.magicemoji.creator.FilterRegistry;
import com.velbeno.plugin.magicemoji.creator.LookupCreator;
import com.velbeno.plugin.magicemoji.filter.group.state.GroupState;
import com.velbeno.plugin.magicemoji.filter.morph.GPUImageFaceDeformFilter2;
import com.velbeno.plugin.magicemoji.util.MagicLog;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class FilterUtils {
    /**
     * Scales 0–100 settings to fractions. Intensity 80 gives bright 0.8, and softStyleId 50 gives
     * 0.5 * 0.6 = 0.3, so soften stays at or below 0.6 for inputs up to 100.
     */
    public static FCSkinSmootherCPUFilter createSkinSmoother(int intensity, int softStyleId, boolean isBoldStyle, String filterFilePath) {
        return FCSkinSmootherCPUFilter.create(((float) intensity) / 100.0f, (((float) softStyleId) / 100.0f) * 0.6f, isBoldStyle, filterFilePath);
    }

    /**
     * Plain Euclidean distance, computed in double and narrowed back to float.
     */
    public static float distance(PointF p1, PointF p2) {
        float dx = p1.x - p2.x;
        float dy = p1.y - p2.y;
        return (float) Math.sqrt((double) ((dx * dx) + (dy * dy)));
    }

    /**
     * Turns (x, y) pairs given in pixels of a width x height design, y down from the top, into
     * GL coordinates, x from -1 (left) to 1 and y from 1 (top) to -1.
     */
    public static float[] trans2GLCoord(float[] points, int width, int height) {
        float[] result = new float[points.length];
        // The loop steps over pairs and stops before a lone trailing value, which stays 0 in the
        // result. Example: in a 720 x 1280 design, (180, 320) becomes (180/720*2-1, 1-320/1280*2)
        // = (-0.5, 0.5). The division is float, so a zero width or height gives infinite or NaN
        // values, not an exception.
        for (int i = 0; i + 1 < points.length; i += 2) {
            result[i] = points[i] / width * 2.0f - 1.0f;
            result[i + 1] = 1.0f - points[i + 1] / height * 2.0f;
        }
        return result;
    }

    // Logs up to 32 pending GL errors after the given tag.
    public static void checkGlError(String op) {
        // glGetError hands back one pending flag per call and 0 once none remain, so each pass
        // reads the next flag. If there is no error at the start, nothing is logged.
        int err = GLES20.glGetError();
        int trialCount = 0;
        while (true) {
            int i = trialCount;
            if (i < 32 && err != 0) {
                String defaultInfo;
                switch (err) {
                    case 1280:
                        defaultInfo = "invalid enum";
                        break;
                    case 1281:
                        defaultInfo = "invalid value";
                        break;
                    case 1282:
                        defaultInfo = "invalid operation";
                        break;
                    case 1285:
                        defaultInfo = "out of memory";
                        break;
                    case 1286:
                        defaultInfo = "invalid framebuffer operation";
                        break;
                    default:
                        defaultInfo = "unknown error";
                        break;
                }
                // Each line carries the tag and the code in hex beside its name, so the log shows
                // which call site left the error.
                MagicLog.e("filter_draw", String.format("After tag \"%s\" glGetError %s(0x%x) ", new Object[]{op, defaultInfo, Integer.valueOf(err)}));
                err = GLES20.glGetError();
                trialCount = i + 1;
            } else {
                return;
            }
        }
    }

    /**
     * The lookup table the VP skin smoother reads.
     */
    private static final String SKIN_SMOOTHER_LOOKUP = "lookup_fc.png";

    /**
     * The ids of the app's own color filters. While set, an effect's lookup goes into the global
     * lookup slot instead of being added as a filter of its own; null turns that off.
     */
    private static int[] sLookupIds;

    /**
     * Replaces the shared static array read by addEffectFilters. There, only whether it is null
     * matters; its contents are not read in this class.
     */
    public static void setLookIds(int[] lookupIds) {
        sLookupIds = lookupIds;
    }

    /**
     * The group every effect starts from: the VP skin smoother (for that strategy), a slot for the
     * global lookup unless the effect brings or disables its own, a slot for the music beat effect
     * and the face deform filter unless the effect disables or brings its own. The indices go into
     * state. config may be null (no effect).
     */
    public static FaceFilterGroupImpl createDefaultFilterGroup(Context context, MagicEmojiConfig config,
                                                               BeautifyStrategy beautifyStrategy, int width, int height,
                                                               GroupState state) {
        // No folder is passed, so the group gets no dir path.
        return createDefaultFilterGroup(context, config, null, beautifyStrategy, width, height, state);
    }

    private static FaceFilterGroupImpl createDefaultFilterGroup(Context context, MagicEmojiConfig config, String dirPath,
                                                                BeautifyStrategy beautifyStrategy, int width, int height,
                                                                GroupState state) {
        FaceFilterGroupImpl group = new FaceFilterGroupImpl(context);
        // A null or empty dirPath leaves the group's dir path unset.
        if (!TextUtils.isEmpty(dirPath)) {
            group.setDirPath(dirPath);
        }
        // Set to -1 first so that, with a strategy other than VP_BEAUTIFY, no index from an
        // earlier group stays in state.
        state.mBeautifyState.mBeautifyIndex = -1;
        if (beautifyStrategy == BeautifyStrategy.VP_BEAUTIFY) {
            // The smoother is added whether or not beauty is enabled; only its levels differ. With
            // no config, or a config whose beauty is missing or disabled, the levels saved in
            // state are used. With an enabled mBeautify, the config's own bright and soften are
            // used.
            boolean enabled = config == null || (config.mBeautify != null && config.mBeautify.mEnabled);
            int bright = enabled && config != null ? config.mBeautify.mBright : state.mBeautifyState.mBright;
            int soften = enabled && config != null ? config.mBeautify.mSoften : state.mBeautifyState.mSoften;
            group.addFilter(new CGPUImageFilterWrapper(
                    createSkinSmoother(bright, soften, true, SKIN_SMOOTHER_LOOKUP)));
            // Index among the group's own filters, which is what recoverGroupState looks it up in.
            state.mBeautifyState.mBeautifyIndex = group.getSelfFilters().size() - 1;
        }

        // An effect drops the default lookup or deform filter either through its disable flags or
        // by listing a filter of that kind itself. The listed filter is then placed by
        // addEffectFilters.
        boolean addLookup = config == null || !config.mDisableCustomColorFilter;
        boolean addDeform = config == null || !config.mDisableCustomBeautify;
        if (config != null && config.mFilterFileNames != null) {
            for (String name : config.mFilterFileNames) {
                if (FilterRegistry.isLookupFilter(name)) {
                    addLookup = false;
                }
                if (FilterRegistry.isDeformFilter(name)) {
                    addDeform = false;
                }
            }
        }
        // Slot ids come from addPlaceHolderFilter, and -1 records that this group has no lookup
        // slot; recoverGroupState checks for it. The music beat slot is added on every call.
        state.mLookupState.mLookupId = addLookup ? group.addPlaceHolderFilter(null) : -1;
        state.mMusicBeatState.mMusicBeatStateId = group.addPlaceHolderFilter(null);
        // Reset like the beauty index, so a group without the default deform filter records none.
        state.mDeformState.mDeformIndex = -1;
        if (addDeform) {
            group.addFilter(GPUImageFaceDeformFilter2.create2(width, height, null));
            state.mDeformState.mDeformIndex = group.getSelfFilters().size() - 1;
        }
        if (config != null) {
            group.setMagicEmojiConfig(config);
        }
        return group;
    }

    /**
     * Puts the user's settings kept in state back into a new group: beauty (bright, soften), the
     * deform values and config, and the chosen global lookup, each when asked.
     */
    public static void recoverGroupState(FaceFilterGroupImpl group, GroupState state, boolean beautify,
                                         boolean deform, boolean lookup) {
        // Each saved index is checked against the group's own filters and against the expected
        // filter type before use. An index from a different layout is therefore ignored instead of
        // throwing or touching the wrong filter.
        List<GPUImageFilter> filters = group.getSelfFilters();
        if (beautify && state.mBeautifyState.mBeautifyIndex >= 0
                && state.mBeautifyState.mBeautifyIndex < filters.size()) {
            GPUImageFilter filter = filters.get(state.mBeautifyState.mBeautifyIndex);
            if (filter instanceof CGPUImageFilterWrapper
                    && ((CGPUImageFilterWrapper) filter).filter() instanceof FCSkinSmootherCPUFilter) {
                FCSkinSmootherCPUFilter smoother = (FCSkinSmootherCPUFilter) ((CGPUImageFilterWrapper) filter).filter();
                // Same scaling as createSkinSmoother: a stored bright of 60 becomes 0.6, and a
                // stored soften of 50 becomes 0.3.
                smoother.setBright(state.mBeautifyState.mBright / 100.0f);
                smoother.setSoften(state.mBeautifyState.mSoften / 100.0f * 0.6f);
                smoother.setFastMode(state.mBeautifyState.mFastMode);
            }
        }
        if (deform && state.mDeformState.mDeformIndex >= 0
                && state.mDeformState.mDeformIndex < filters.size()
                && filters.get(state.mDeformState.mDeformIndex) instanceof GPUImageFaceDeformFilter2) {
            GPUImageFaceDeformFilter2 deformFilter = (GPUImageFaceDeformFilter2) filters.get(state.mDeformState.mDeformIndex);
            // The saved deform configuration is set up first, and the per-mode intensities are
            // applied after it.
            if (!TextUtils.isEmpty(state.mDeformState.mDeformConfigJson)) {
                deformFilter.setupEffects(state.mDeformState.mDeformConfigJson, null);
            }
            float[] values = state.mDeformState.mDeformValue;
            if (values != null) {
                // mDeformValue is read by position against the DeformMode2 constants in
                // declaration order, so reordering that enum changes which value goes to which
                // mode. Surplus values or modes are skipped. With three values and five modes,
                // only the first three modes are set.
                GPUImageFaceDeformFilter2.DeformMode2[] modes = GPUImageFaceDeformFilter2.DeformMode2.values();
                for (int i = 0; i < values.length && i < modes.length; i++) {
                    deformFilter.setModeIntensity(values[i], modes[i]);
                }
            }
        }
        // Needs a lookup slot in this group and a saved path. If LookupCreator returns null, the
        // slot keeps whatever it held.
        if (lookup && state.mLookupState.mLookupId != -1 && !TextUtils.isEmpty(state.mLookupState.mLookupPath)) {
            GPUImageFilter lookupFilter = LookupCreator.create(state.mLookupState.mLookupPath,
                    state.mLookupState.mLookupPicId, state.mLookupState.mLookupType,
                    state.mLookupState.mLookupDimension, state.mLookupState.mLookupIntensity);
            if (lookupFilter != null) {
                group.updatePlaceHolderFilter(state.mLookupState.mLookupId, lookupFilter, false);
            }
        }
    }

    /**
     * Builds the group of the effect in dirPath: the default group, then the effect's filters in
     * the order of its description, each made by the creator registered for its name. Makeup and
     * deform entries are left to the default filters unless the effect disables the custom ones;
     * while lookup ids are set, the effect's lookup fills the global lookup slot. Throws when the
     * description is missing or a filter lacks its files. useCache has no effect here.
     */
    public static FaceFilterGroupImpl create(String dirPath, Context context, int width, int height,
                                             BeautifyStrategy beautifyStrategy, GroupState state,
                                             boolean useCache) throws ResourceIncompleteException {
        MagicEmojiConfig config = MagicEmojiConfigParser.parseConfig(dirPath, width, height);
        // A null parse result means no usable description, and is reported as an exception instead
        // of returning an empty group.
        if (config == null) {
            throw new ResourceIncompleteException("can't parse filter config in " + dirPath);
        }
        // Default filters go in first, so their indices written into state come before the
        // effect's own filters.
        FaceFilterGroupImpl group = createDefaultFilterGroup(context, config, dirPath, beautifyStrategy,
                width, height, state);
        // Passing true lets addEffectFilters route lookup, deform and makeup entries to the
        // special handling that fits the default group.
        addEffectFilters(context, group, config, dirPath, width, height, state, true);
        return group;
    }

    /**
     * The effect's own filters only, without the default beauty, lookup and deform filters.
     */
    public static FaceFilterGroupImpl createWithoutSpcical(String dirPath, Context context, int width,
                                                          int height) throws ResourceIncompleteException {
        MagicEmojiConfig config = MagicEmojiConfigParser.parseConfig(dirPath, width, height);
        if (config == null) {
            throw new ResourceIncompleteException("can't parse filter config in " + dirPath);
        }
        // No default filters are added, so no beauty, lookup or deform indices exist for this
        // group.
        FaceFilterGroupImpl group = new FaceFilterGroupImpl(context);
        group.setDirPath(dirPath);
        group.setMagicEmojiConfig(config);
        // A fresh GroupState takes any writes. Because withSpecial is false, every created filter
        // goes through the plain add at the end of the loop.
        addEffectFilters(context, group, config, dirPath, width, height, new GroupState(), false);
        return group;
    }

    private static void addEffectFilters(Context context, FaceFilterGroupImpl group, MagicEmojiConfig config,
                                         String dirPath, int width, int height, GroupState state,
                                         boolean withSpecial) throws ResourceIncompleteException {
        // With no names, the registry's default filter is used. When mFilterFileNames is an
        // existing but empty list, the default is added to that same list, so the config keeps it
        // afterwards.
        List<String> names = config.mFilterFileNames != null ? config.mFilterFileNames : new ArrayList<String>();
        if (names.isEmpty()) {
            names.add(FilterRegistry.DEFAULT_FILTER);
        }
        SourceLoader loader = new LocalSourceLoader();
        StringBuilder errors = new StringBuilder();
        boolean lookupPlaced = false;
        for (int i = 0; i < names.size(); i++) {
            String name = names.get(i);
            // Toggles pair with names by position. A missing or shorter toggle list leaves the
            // later filters with a null toggle.
            MagicEmojiConfig.ToggleConfig toggle = config.mToggleConfigs != null && i < config.mToggleConfigs.size()
                    ? config.mToggleConfigs.get(i) : null;
            if (withSpecial && !config.mDisableCustomMakeUp && FilterRegistry.isMakeupFilter(name)) {
                continue;
            }
            // An unregistered name, or a creator that returns null, is skipped without being
            // reported as a resource error.
            FilterCreator creator = FilterRegistry.getFilterCreator(name, config.mUseLegacyFilters);
            if (creator == null) {
                continue;
            }
            GPUImageFilter filter = creator.create(context, width, height, dirPath, name, config, loader);
            if (filter == null) {
                continue;
            }
            // createDefaultFilterGroup left out its lookup slot because this effect lists a
            // lookup, so here a slot is added holding the effect's own lookup, and its id goes
            // into state. Only the first lookup entry is placed, and later ones are not added.
            // When sLookupIds is null, lookups fall through to the plain add and mLookupId stays
            // -1.
            if (withSpecial && sLookupIds != null && FilterRegistry.isLookupFilter(name)) {
                if (!lookupPlaced) {
                    state.mLookupState.mLookupId = group.addPlaceHolderFilter(filter, toggle);
                    lookupPlaced = true;
                }
                continue;
            }
            // The effect's own deform filter takes the place of the default one, which was skipped
            // for this effect. Its index is recorded so recoverGroupState can restore deform
            // values on it. A deform name that yields another filter type falls through to the
            // plain add.
            if (withSpecial && FilterRegistry.isDeformFilter(name) && filter instanceof GPUImageFaceDeformFilter2) {
                group.addFilter(filter, toggle);
                state.mDeformState.mDeformIndex = group.getSelfFilters().size() - 1;
                continue;
            }
            // Appended after the group's current own filters under its name. The resource check
            // covers only filters that reach this line, and failures are collected so that one
            // exception can list every failing filter.
            group.addFilter(filter, group.getSelfFilters().size(), toggle, name);
            if (filter instanceof ResourceCheckable && !((ResourceCheckable) filter).checkResource()) {
                errors.append(name).append(" check resource failed\n");
            }
        }
        // Throwing after the loop lets the message name all failures at once; create and
        // createWithoutSpcical then return no group.
        if (errors.length() > 0) {
            throw new ResourceIncompleteException(errors.toString());
        }
    }
}

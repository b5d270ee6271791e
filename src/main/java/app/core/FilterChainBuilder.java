/*
 * Builds the ordered render chain of filters for an effect resource directory. It parses the
 * directory's config, reserves slots for a skin smoother, a global lookup and a face deform
 * filter, then appends the resource's own filters in config order, and finally applies user
 * adjustments. A TransformState is shared along this path. buildFilterChain writes slot indexes
 * into it, addFilters may overwrite them, and applyAdjustments reads them to find and replace
 * filters, so the calls must run in that order. The static legacyIds array, set through
 * setLegacyIds, decides whether lookup filters get special handling. Small geometry,
 * point-normalization and GL error-logging helpers sit alongside.
 */
package app.core;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.text.TextUtils;

import com.viktorpih.VPCFiltersPlatform.android.FaceColorFilter.FCSkinSmootherCPUFilter;
import com.velbeno.gifshow.magicemoji.Checkable;
import com.velbeno.gifshow.magicemoji.ResourceIncompleteException;
import com.velbeno.gifshow.magicemoji.model.BeautifyStrategy;
import com.velbeno.gifshow.magicemoji.loader.FileBitmapLoader;
import com.velbeno.gifshow.magicemoji.util.LocalSourceLoader;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.MagicEmojiConfigParser;
import com.velbeno.plugin.magicemoji.filter.ksfilter.KSImageSmoothingFilter;
import com.velbeno.plugin.magicemoji.filter.lookup.GPUImageLookupNxNFilter;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;
import com.velbeno.plugin.magicemoji.creator.FilterRegistry;
import com.velbeno.plugin.magicemoji.filter.feedforward.GPUImageFeedForwardFilter;
import com.velbeno.plugin.magicemoji.filter.morph.GPUImageFaceDeformFilter2;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stateless apart from legacyIds, which is static and therefore shared by every build in the
 * process.
 */
public class FilterChainBuilder {
    /**
     * Lookup image name handed to the skin smoother created for the VP_BEAUTIFY strategy.
     */
    private static final String LOOKUP_FILE = "lookup_fc.png";
    /**
     * The three prefixes are matched with startsWith against filter names in addFilters, so any
     * name beginning with them takes that branch.
     */
    private static final String THREE_D_PREFIX = "3d";
    private static final String FAKE_AR_PREFIX = "fakear";
    private static final String SMOOTHING_PREFIX = "smoothing";

    // 这些lookup id不允许使用自定义滤镜
    private static int[] legacyIds;

    /**
     * 根据给定的path路径初始化一个MagicEmojiFilterManager
     *
     * @param path resource path
     */
    public static MagicEmojiFilterManager createFilter(String path, Context context, int width, int height) throws ResourceIncompleteException {
        // Convenience overloads fill in defaults one step at a time: ARC_BEAUTIFY, a fresh
        // TransformState, shake-icon triggering disabled (true), and no forced beautify (false).
        return createFilter(path, context, width, height, BeautifyStrategy.ARC_BEAUTIFY);
    }

    public static MagicEmojiFilterManager createFilter(String path, Context context, int width, int height, BeautifyStrategy beautifyStrategy) throws ResourceIncompleteException {
        return createFilter(path, context, width, height, beautifyStrategy, new TransformState());
    }

    public static MagicEmojiFilterManager createFilter(String path, Context context, int width, int height, BeautifyStrategy beautifyStrategy, TransformState transformState) throws ResourceIncompleteException {
        return createFilter(path, context, width, height, beautifyStrategy, transformState, true);
    }

    public static MagicEmojiFilterManager createFilter(String path, Context context, int width, int height, BeautifyStrategy beautifyStrategy, TransformState transformState, boolean disableTriggerArByShakeIcon) throws ResourceIncompleteException {
        return createFilter(path, context, width, height, beautifyStrategy, transformState, disableTriggerArByShakeIcon, false);
    }

    /**
     * Runs parse, chain reservation, resource filters and adjustments in that order; a null config
     * or a failed resource check raises ResourceIncompleteException.
     */
    public static MagicEmojiFilterManager createFilter(String path, Context context, int width, int height, BeautifyStrategy beautifyStrategy, TransformState transformState, boolean disableTriggerArByShakeIcon, boolean forcedEnableCustomBeautify) throws ResourceIncompleteException {
        // 解析并校验配置
        MagicEmojiConfig magicEmojiConfig = MagicEmojiConfigParser.parseConfig(path, width, height);
        if (magicEmojiConfig == null) {
            throw new ResourceIncompleteException("can't parse filter config");
        }
        // Normalises to landscape so width is the long side: 720x1280 becomes width 1280, height
        // 720; buildFilterChain then receives height (short) before width (long).
        if (width < height) {
            int swap = width;
            //noinspection SuspiciousNameCombination
            width = height;
            height = swap;
        }
        // 初始化filter chain 加入自己的滤镜
        MagicEmojiFilterManager manager = buildFilterChain(
                context,
                magicEmojiConfig,
                path,
                beautifyStrategy,
                height,
                width,
                transformState,
                forcedEnableCustomBeautify
        );
        // 加入素材相关的可渲染滤镜
        addFilters(context, manager, path, width, height, transformState, disableTriggerArByShakeIcon, forcedEnableCustomBeautify);
        // apply custom adjustments
        applyAdjustments(
                manager,
                transformState,
                forcedEnableCustomBeautify || !disableTriggerArByShakeIcon && !magicEmojiConfig.mDisableCustomBeautify,
                !disableTriggerArByShakeIcon && !magicEmojiConfig.mDisableCustomMakeUp,
                !disableTriggerArByShakeIcon && !magicEmojiConfig.mDisableCustomColorFilter && isCustomLookup(manager)
        );
        // The adjustment flags are computed with && binding tighter than ||, so beautify is on
        // when forced, or when shake triggering is allowed and the config does not disable custom
        // beautify; the colour filter additionally needs isCustomLookup to be true.
        return manager;
    }

    /**
     * 判断manager中的MagicEmojiConfig是否为自定义Lookup
     */
    private static boolean isCustomLookup(MagicEmojiFilterManager manager) {
        // Without legacyIds the lookup is never treated as custom, so createFilter never enables
        // the colour filter adjustment.
        if (legacyIds == null) {
            return false;
        }
        // 如果config没有指定filter id则默认为-2
        int lookupFilterId = -2;
        // A missing config or lookup config leaves the -2 sentinel, which counts as custom.
        if (manager.getMagicEmojiConfig() != null && manager.getMagicEmojiConfig().mLookupConfig != null) {
            lookupFilterId = manager.getMagicEmojiConfig().mLookupConfig.mId;
        }
        if (lookupFilterId == -2) {
            return true;
        }
        // Linear scan; a lookup id found in legacyIds is not custom, e.g. legacyIds {3,7} and id 7
        // gives false.
        for (int id : legacyIds) {
            if (id == lookupFilterId) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stores the array reference as given; it must be set before createFilter for lookup filters
     * to be handled through addFilterWrapper.
     */
    public static void setLegacyIds(int[] ids) {
        legacyIds = ids;
    }

    /**
     * Skips buildFilterChain and applyAdjustments, so no reserved smoother, lookup or deform slots
     * exist and a throwaway TransformState is used; passing true for shake-icon triggering sends
     * every name through the prefix and creator branches.
     */
    public static MagicEmojiFilterManager createBasicFilter(String path, Context context, int width, int height) throws ResourceIncompleteException {
        // 解析并校验配置
        MagicEmojiConfig magicEmojiConfig = MagicEmojiConfigParser.parseConfig(path, width, height);
        if (magicEmojiConfig == null) {
            throw new ResourceIncompleteException("can't parse filter config");
        }
        if (width < height) {
            int swap = width;
            //noinspection SuspiciousNameCombination
            width = height;
            height = swap;
        }
        // 初始化filter chain 加入自己的滤镜
        MagicEmojiFilterManager magicEmojiFilterManager = new MagicEmojiFilterManager(context);
        magicEmojiFilterManager.setBaseDir(path);
        magicEmojiFilterManager.setConfig(magicEmojiConfig);
        // 加入素材相关的可渲染滤镜
        addFilters(context, magicEmojiFilterManager, path, width, height, new TransformState(), true);
        return magicEmojiFilterManager;
    }


    /**
     * With a null path the manager's base dir is left unset.
     */
    public static MagicEmojiFilterManager buildFilterChain(Context context, MagicEmojiConfig config, BeautifyStrategy beautifyStrategy, int height, int width, TransformState transformState) {
        return buildFilterChain(context, config, null, beautifyStrategy, height, width, transformState);
    }

    /**
     * 根据给定的resource path 初始化magic emoji filter
     */
    public static MagicEmojiFilterManager buildFilterChain(Context context, MagicEmojiConfig magicEmojiConfig, String path, BeautifyStrategy beautifyStrategy, int height, int width, TransformState transformState) {
        return buildFilterChain(context, magicEmojiConfig, path, beautifyStrategy, height, width, transformState, false);
    }

    public static MagicEmojiFilterManager buildFilterChain(Context context, MagicEmojiConfig magicEmojiConfig, String path, BeautifyStrategy beautifyStrategy, int height, int width, TransformState transformState, boolean forcedEnableCustomBeautify) {
        // The chain is filled by index: startIndex begins at -1 so the first reserved slot lands
        // at 0.
        MagicEmojiFilterManager magicEmojiFilterManager = new MagicEmojiFilterManager(context);

        int defaultBaseIndex = 0;
        int startIndex = defaultBaseIndex - 1;
        // 滤镜数组准备
        transformState.blend.mode = -1;
        transformState.texture.handle = -1;
        transformState.transform.startFrame = -1;
        transformState.expression.index = -1;

        // Strengths are zero when blending is enabled or beautify is off; otherwise mBright 50
        // gives 0.5 and mSoften 50 gives 0.5 × 0.6 = 0.3.
        if (beautifyStrategy == BeautifyStrategy.VP_BEAUTIFY) {
            boolean beautifyEnabled = magicEmojiConfig != null && magicEmojiConfig.mBeautify != null && magicEmojiConfig.mBeautify.mEnabled;
            FCSkinSmootherCPUFilter fcSkinSmootherCPUFilter = FCSkinSmootherCPUFilter.create(
                    (transformState.blend.enabled || !beautifyEnabled) ? 0.0f : magicEmojiConfig.mBeautify.mBright / 100.f,
                    (transformState.blend.enabled || !beautifyEnabled) ? 0.0f : ((magicEmojiConfig.mBeautify.mSoften / 100.f) * 0.6f),
                    true, LOOKUP_FILE);
            startIndex++;
            magicEmojiFilterManager.addFilter(fcSkinSmootherCPUFilter, startIndex);
            // Records the smoother's position so applyAdjustments can find it later.
            transformState.blend.mode = startIndex;
        }

        // 素材没有自带滤镜时预留全局滤镜的位置
        boolean shouldAddLookup = true;
        // A null config keeps the reservation; a disabled custom colour filter, or any lookup
        // filter among the resource's names, drops it.
        if (magicEmojiConfig != null) {
            // 如果disable了自定义滤镜，不需要预留
            if (magicEmojiConfig.mDisableCustomColorFilter) {
                shouldAddLookup = false;
            } else if (magicEmojiConfig.mFilterFileNames != null) {
                for (String filterName : magicEmojiConfig.mFilterFileNames) {
                    // 是滤镜config就不预留全局滤镜
                    if (FilterRegistry.isLookupFilter(filterName)) {
                        shouldAddLookup = false;
                        break;
                    }
                }
            }
        }
        if (shouldAddLookup) {
            startIndex++;
            // Reserves an empty wrapper slot; the returned position is kept so applyAdjustments
            // can later swap a real lookup filter into it.
            transformState.transform.startFrame = magicEmojiFilterManager.addFilterWrapper(null, startIndex);
        }

        // 有的素材没有FilterFileNames，应该也是启用美颜
        boolean shouldAddDeform = true;
        // Forced beautify skips these checks and always adds the deform filter.
        if (!forcedEnableCustomBeautify && magicEmojiConfig != null) {
            // 如果disable了自带美颜，不需要添加美型filter
            if (magicEmojiConfig.mDisableCustomBeautify) {
                shouldAddDeform = false;
            } else if (magicEmojiConfig.mFilterFileNames != null) {
                for (String filterName : magicEmojiConfig.mFilterFileNames) {
                    // 素材自带美型config就不添加美型filter
                    if (FilterRegistry.isDeformFilter(filterName)) {
                        shouldAddDeform = false;
                        break;
                    }
                }
            }
        }
        if (shouldAddDeform) {
            // Placed one past startIndex without advancing startIndex itself; its position is
            // saved in texture.handle.
            int newIndex = startIndex + 1;
            GPUImageFaceDeformFilter2 deformFilter = GPUImageFaceDeformFilter2.create2(height, width, null);
            magicEmojiFilterManager.addFilter(deformFilter, newIndex);
            transformState.texture.handle = newIndex;
        }

        if (!TextUtils.isEmpty(path)) {
            magicEmojiFilterManager.setBaseDir(path);
        }
        if (magicEmojiConfig != null) {
            // The resource path is set to the tip text chosen for the device locale, which may be
            // null.
            magicEmojiFilterManager.setResourcePath(getLocaleTip(magicEmojiConfig));
            magicEmojiFilterManager.setConfig(magicEmojiConfig);
        }

        return magicEmojiFilterManager;
    }


    /**
     * 根据Json文件中给出的filter顺序向manger传递相应的filter
     */
    private static void addFilters(Context context, MagicEmojiFilterManager manager, String path, int width, int height, TransformState transformState, boolean disableTriggerArByShakeIcon) throws ResourceIncompleteException {
        // Overload that never forces custom beautify.
        addFilters(context, manager, path, width, height, transformState, disableTriggerArByShakeIcon, false);
    }

    private static void addFilters(Context context, MagicEmojiFilterManager manager, String path, int width, int height, TransformState transformState, boolean disableTriggerArByShakeIcon, boolean forcedEnableCustomBeautify) throws ResourceIncompleteException {
        // Needs the config already set on the manager; without one nothing is added.
        MagicEmojiConfig config = manager.getMagicEmojiConfig();
        if (config == null) {
            return;
        }
        List<String> filterFileNames = config.mFilterFileNames;
        if (filterFileNames == null) {
            filterFileNames = new ArrayList<>();
        }
        // A non-null but empty name list from the config gets the default entry appended in place;
        // a null list is replaced only locally.
        if (filterFileNames.isEmpty()) {
            filterFileNames.add("animation.glsl");
        }
        // When absent, builds one neutral toggle (trigger type 0, not 0) per filter name; a
        // provided toggle list must have at least as many entries as names, since each index reads
        // one.
        if (config.mToggleConfigs == null) {
            config.mToggleConfigs = new ArrayList<>();
            for (int i = 0; i < filterFileNames.size(); i++) {
                MagicEmojiConfig.ToggleConfig toggleConfig = new MagicEmojiConfig.ToggleConfig();
                toggleConfig.mTriggerType = 0;
                toggleConfig.mNot = 0;
                config.mToggleConfigs.add(toggleConfig);
            }
        }
        StringBuilder errorsBuilder = new StringBuilder();
        LocalSourceLoader resourceProvider = new LocalSourceLoader();
        // 避免添加多次
        boolean makeupAdded = false;
        boolean deformAdded = false;
        boolean lookupAdded = false;
        for (int index = 0; index < filterFileNames.size(); index++) {
            String filterName = filterFileNames.get(index);
            MagicEmojiConfig.ToggleConfig toggleConfig = config.mToggleConfigs.get(index);
            // 处理 FilterConfig
            // Filter位置要写进TransformState中，需要明确指出对应位置
            if (!disableTriggerArByShakeIcon) {
                // Makeup names are consumed here without adding a filter to the chain.
                if (!config.mDisableCustomMakeUp && FilterRegistry.isMakeupFilter(filterName)) {
                    if (!makeupAdded) {
                        makeupAdded = true;
                    }
                    continue;
                }
                // 美颜只添加一次
                if ((!config.mDisableCustomBeautify || forcedEnableCustomBeautify) && FilterRegistry.isDeformFilter(filterName)) {
                    if (!deformAdded) {
                        GPUImageFaceDeformFilter2 deformFilter = new GPUImageFaceDeformFilter2(width, height, null);
                        manager.addFilter(deformFilter);
                        // The deform filter was just appended, so its index is size - 1; this
                        // overwrites any slot reserved by buildFilterChain.
                        transformState.texture.handle = manager.getFilters().size() - 1;
                        deformAdded = true;
                    }
                    continue;
                }
                // Lookup names are intercepted only when legacyIds is set; otherwise they fall
                // through to the generic creator branch.
                if (FilterRegistry.isLookupFilter(filterName) && legacyIds != null) {
                    // 全局滤镜只添加一次
                    if (!lookupAdded) {
                        // The first lookup filter is created with legacy filters off and wrapped
                        // with its toggle; its position replaces the reserved lookup slot.
                        GPUImageFilter filter = FilterRegistry.getFilterCreator(filterName, false).create(context, height, width, path, filterName, config, resourceProvider);
                        transformState.transform.startFrame = manager.addFilterWrapper(filter, filterName, toggleConfig);
                        lookupAdded = true;
                    }
                    continue;
                }
            }
            // Branch order matters: the smoothing, 3D and fake-AR prefixes are tested before the
            // registry lookup.
            if (filterName.startsWith(SMOOTHING_PREFIX)) {
                addSmoothingFilter(manager, index, config, path, filterName);
            } else if (filterName.startsWith(THREE_D_PREFIX)) {
                manager.addFilter(ThreeDFaceFilter.create(context, path, config.getConfig(filterName, MagicEmojiConfig.ThreeDConfig.class)), toggleConfig, filterName);
                // A plain pass-through filter is appended right after each 3D face filter.
                manager.addFilter(new GPUImageFilter());
            } else if (filterName.startsWith(FAKE_AR_PREFIX)) {
                manager.addFilter(FakeArBodyClipFilter.create(context, path, config, config.getConfig(filterName, MagicEmojiConfig.ThreeDConfig.class)), toggleConfig, filterName);
            } else {
                // Names with no registered creator, or whose creator returns null, are skipped
                // silently.
                FilterCreator filterFactory = FilterRegistry.getFilterCreator(filterName, config.mUseLegacyFilters);
                if (filterFactory != null) {
                    GPUImageFilter filter = filterFactory.create(context, height, width, path, filterName, config, resourceProvider);
                    if (filter != null) {
                        manager.addFilter(filter, toggleConfig, filterName);
                        // Resource checks don't stop the loop: failures accumulate and are thrown
                        // together after all filters are added, e.g. "a check resource failed\nb
                        // check resource failed\n".
                        if (filter instanceof Checkable) {
                            Checkable checkableFilter = (Checkable) filter;
                            if (!checkableFilter.isChecked()) {
                                errorsBuilder.append(filterName);
                                errorsBuilder.append(" check resource failed\n");
                            }
                        }
                    }
                }
            }
        }
        String errors = errorsBuilder.toString();
        if (!TextUtils.isEmpty(errors)) {
            throw new ResourceIncompleteException(errors);
        }
        // Inject shared CacheManager
        final CacheManager cacheManager = new CacheManager(true);
        for (GPUImageFilter filter : manager.getRenderableFilters()) {
            if (filter instanceof CacheManagerAware) {
                CacheManagerAware cacheManagerAware = (CacheManagerAware) filter;
                cacheManagerAware.setCacheManager(cacheManager);
            }
            // Feed-forward filters get a locator bound to the manager's getValue for finding the
            // camera texture.
            if (filter instanceof GPUImageFeedForwardFilter) {
                ((GPUImageFeedForwardFilter) filter).setCameraTextureLocator(manager::getValue);
            }
        }
        cacheManager.releaseIfIdle();
    }

    /**
     * Each block uses an index stored earlier in transformState and acts only when that index is
     * not -1 and its flag allows it.
     */
    public static void applyAdjustments(MagicEmojiFilterManager manager, TransformState transformState, boolean beautifyEnabled, boolean makeupEnabled, boolean colorFilterEnabled) {
        // apply custom beauty

        if (transformState.blend.mode != -1 && beautifyEnabled) {
            // The smoother is looked up by its stored index and re-checked by type before use.
            GPUImageFilter filter = manager.getFilters().get(transformState.blend.mode);
            if (filter != null && filter instanceof FCSkinSmootherCPUFilter) {
                FCSkinSmootherCPUFilter vpFilter = (FCSkinSmootherCPUFilter) filter;
                // Values are percentages: dstFactor 80 gives bright 0.8, srcFactor 50 gives soften
                // 0.5 × 0.6 = 0.3.
                vpFilter.setBright(transformState.blend.dstFactor / 100.0f);
                vpFilter.setSoften((transformState.blend.srcFactor / 100.0f) * 0.6f);
                vpFilter.setFastMode(transformState.blend.visible);
            }
        }

        if (transformState.texture.handle != -1 && beautifyEnabled) {
            GPUImageFilter filter = manager.getFilters().get(transformState.texture.handle);
            // Requires a non-empty effect name; coords is indexed by each mode's ordinal, so it
            // must cover every mode before DeformMode_TotalNum.
            if (filter != null && filter instanceof GPUImageFaceDeformFilter2 && !TextUtils.isEmpty(transformState.texture.name)) {
                GPUImageFaceDeformFilter2 deformFilter = (GPUImageFaceDeformFilter2) filter;
                deformFilter.setupEffects(transformState.texture.name, null);
                for (GPUImageFaceDeformFilter2.DeformMode2 mode : GPUImageFaceDeformFilter2.DeformMode2.values()) {
                    if (mode != GPUImageFaceDeformFilter2.DeformMode2.DeformMode_TotalNum) {
                        deformFilter.setModeIntensity(transformState.texture.coords[mode.ordinal()], mode);
                    }
                }
            }
        }

        if (transformState.transform.startFrame != -1 && colorFilterEnabled) {
            GPUImageFilter lookupFilter = LookupFilterFactory.create(
                    transformState.transform.name,
                    transformState.transform.endFrame,
                    transformState.transform.offsetX,
                    transformState.transform.offsetY,
                    transformState.transform.scale);
            // The reserved slot is removed first, since arguments evaluate before the call; its
            // result is passed with the new lookup filter, and the returned position is stored
            // back for later calls.
            transformState.transform.startFrame = manager.addFilterWrapper(lookupFilter, manager.removeFilterAt(transformState.transform.startFrame));
        }

        // Reserves a slot for the expression filter (the one kept in expression.pose, if any);
        // its index is stored in expression.index.
        if (transformState.expression.index != -1) {
            transformState.expression.index = manager.addFilterWrapper(transformState.expression.pose, manager.removeFilterAt(transformState.expression.index));
        } else {
            // With no slot yet, a wrapper holding pose, possibly null, is appended and its
            // position recorded.
            transformState.expression.index = manager.addFilterWrapper(transformState.expression.pose);
        }
    }

    /**
     * 获取对应语言的tips，如果有
     */
    private static String getLocaleTip(MagicEmojiConfig magicEmojiConfig) {
        // Tries "language-COUNTRY", then the language alone, then "en": for zh and cn it checks
        // "zh-CN", "zh", "en". It returns null when the map is missing or has none of these.
        String localeTip = null;
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry().toUpperCase();
        if (magicEmojiConfig.mLocaleTips != null) {
            localeTip = magicEmojiConfig.mLocaleTips.get(language + "-" + country);
            if (TextUtils.isEmpty(localeTip)) {
                localeTip = magicEmojiConfig.mLocaleTips.get(language);
            }
            if (TextUtils.isEmpty(localeTip)) {
                localeTip = magicEmojiConfig.mLocaleTips.get("en");
            }
        }
        return localeTip;
    }

    /**
     * 加入矫正滤镜
     */
    private static void addSmoothingFilter(FilterTarget manager, int pos, MagicEmojiConfig magicEmojiConfig, String path, String name) {
        GPUImageLookupNxNFilter filter = new GPUImageLookupNxNFilter();
        MagicEmojiConfig.SmoothingConfig config = magicEmojiConfig.getConfig(name, MagicEmojiConfig.SmoothingConfig.class);
        filter.setBitmap(new FileBitmapLoader().loadBitmap(path + "/" + name + "/" + config.mFileName + ".png"));
        manager.addFilter(filter, magicEmojiConfig.mToggleConfigs.get(pos));
        KSImageSmoothingFilter filterGroup = new KSImageSmoothingFilter();
        // Each smoothing parameter is applied only when present, otherwise the filter keeps its
        // defaults.
        if (config.mTexelSpacing != null) {
            filterGroup.setTexelSpacing(config.mTexelSpacing);
        }
        if (config.mDistanceNormalizationFactor != null) {
            filterGroup.setDistanceNormalizationFactor(config.mDistanceNormalizationFactor);
        }

        if (config.mWeight != null) {
            filterGroup.setWeight(config.mWeight);
        }
        manager.addFilter(filterGroup, magicEmojiConfig.mToggleConfigs.get(pos));
    }

    /**
     * Same scaling as the chain's smoother: 50 and 50 give brightness 0.5 and softness 0.3.
     */
    public static FCSkinSmootherCPUFilter createSkinSmoother(int brightness, int softeness, boolean mode, String lookup_file) {
        return FCSkinSmootherCPUFilter.create(brightness / 100.f, (softeness / 100.f) * 0.6f, mode, lookup_file);
    }

    /**
     * Euclidean distance; (0,0) to (3,4) gives 5.
     */
    public static float distance(PointF a, PointF b) {
        return (float) Math.sqrt(
                (a.x - b.x) * (a.x - b.x)
                        +
                        (a.y - b.y) * (a.y - b.y));
    }

    /**
     * Wraps the coordinates in points and delegates to the point version.
     */
    public static float distance(float ax, float ay, float bx, float by) {
        PointF a = new PointF(ax, ay);
        PointF b = new PointF(bx, by);
        return distance(a, b);
    }

    /**
     * Treats the array as interleaved x,y pairs in pixels and maps them to clip space from -1 to 1
     * with y flipped. With width 1080, x 540 maps to 0; with height 1920, y 0 maps to 1 and y 1920
     * maps to -1. An odd-length array's last value is treated as x.
     */
    public static float[] normalizePoints(float[] points, int width, int height) {
        if (points == null || points.length == 0) {
            // Null or empty input returns a new empty array rather than null.
            return new float[]{};
        }

        float[] normalizedPoints = new float[points.length];

        for (int i = 0; i < points.length; i++) {
            if (i % 2 == 0) {
                normalizedPoints[i] = points[i] / width * 2 - 1.0f;
            } else {
                normalizedPoints[i] = 1.0f - points[i] / height * 2;
            }
        }

        return normalizedPoints;
    }

    public static void checkGlError(String tag) {
        int error = GLES20.glGetError();
        // Drains and logs queued GL errors, capping at 32 so the loop always ends; the format
        // prints the raw code in hex, e.g. 0x500 for an invalid enum.
        for (int i = 0; i < 32 && error != GLES20.GL_NO_ERROR; error = GLES20.glGetError(), ++i) {
            String errString;
            switch (error) {
                case GLES20.GL_INVALID_ENUM:
                    errString = "invalid enum";
                    break;
                case GLES20.GL_INVALID_VALUE:
                    errString = "invalid value";
                    break;
                case GLES20.GL_INVALID_OPERATION:
                    errString = "invalid operation";
                    break;
                case GLES20.GL_OUT_OF_MEMORY:
                    errString = "out of memory";
                    break;
                case GLES20.GL_INVALID_FRAMEBUFFER_OPERATION:
                    errString = "invalid framebuffer operation";
                    break;
                default:
                    errString = "unknown error";
            }

            Logger.error("filter_draw", String.format("After tag \"%s\" glGetError %s(0x%x) ", tag, errString, error));
        }

    }

    /**
     * Delegates to the registry's imitate-filter check on the given name.
     */
    public static boolean isSupportedFilter(String name) {
        return FilterRegistry.isImitateFilter(name);
    }
}

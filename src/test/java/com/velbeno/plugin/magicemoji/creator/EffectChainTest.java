package com.velbeno.plugin.magicemoji.creator;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.velbeno.gifshow.magicemoji.NeedTriggerFilter;
import com.velbeno.gifshow.magicemoji.ResourceIncompleteException;
import com.velbeno.gifshow.magicemoji.model.BeautifyStrategy;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.MagicEmojiConfigParser;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.filter.FaceFilterGroupImpl;
import com.velbeno.plugin.magicemoji.filter.FilterUtils;
import com.velbeno.plugin.magicemoji.filter.GPUImagePlaceHolderFilter;
import com.velbeno.plugin.magicemoji.filter.group.state.GroupState;
import com.velbeno.plugin.magicemoji.filter.group.timer.TimeManager;
import com.velbeno.plugin.magicemoji.filter.group.tirgger.TriggerActionDetectManager;
import com.velbeno.plugin.magicemoji.filter.lookup.GPUImageLookup1xNFilter;
import com.velbeno.plugin.magicemoji.filter.lookup.GPUImageLookup8x8Filter;
import com.velbeno.plugin.magicemoji.filter.lookup.GPUImageLookupNxNFilter;
import com.velbeno.plugin.magicemoji.filter.morph.GPUImageFaceDeformFilter;
import com.velbeno.plugin.magicemoji.filter.morph.GPUImageFaceDeformFilter2;
import com.velbeno.plugin.magicemoji.filter.morph.GPUImageFaceMorphExFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageNormalBlendFilter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * An effect's description (config.json in its folder) and the filter chain built from it: the
 * parser, the name registry, the creators that read their own sections, and FilterUtils, which
 * the camera's magic-face processor builds each effect's filter group with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EffectChainTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // no app color filter ids: an effect's lookup joins as a filter of its own
        FilterUtils.setLookIds(null);
    }

    private File effect(String json) throws IOException {
        File dir = tmp.newFolder();
        FileOutputStream out = new FileOutputStream(new File(dir, "config.json"));
        out.write(json.getBytes("UTF-8"));
        out.close();
        return dir;
    }

    /** Records the paths a creator asks for and answers each with a small bitmap. */
    private static class RecordingLoader implements SourceLoader {
        final List<String> paths = new ArrayList<>();

        @Override
        public Bitmap loadBitmap(String path) {
            paths.add(path);
            return Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        }

        @Override
        public String loadString(String path) {
            paths.add(path);
            return null;
        }
    }

    @Test
    public void descriptionIsReadIntoTypedFieldsAndSectionsAndBadOnesAreRefused() throws Exception {
        File dir = effect("{\"filters\":[\"lookup_warm\",\"deform1\"],\"disableCustomMakeup\":true,"
                + "\"lookup_warm\":{\"name\":\"warm\",\"dimension\":16}}");
        MagicEmojiConfig config = MagicEmojiConfigParser.parseConfig(dir.getPath(), 720, 1280);
        assertNotNull(config);
        assertEquals(2, config.mFilterFileNames.size());
        assertEquals("deform1", config.mFilterFileNames.get(1));
        assertTrue(config.mDisableCustomMakeUp);
        assertFalse(config.mDisableCustomBeautify);
        // absent sections keep their defaults: no lookup id, beautify on
        assertEquals(-2, config.mLookupConfig.mId);
        assertTrue(config.mBeautify.mEnabled);
        // a named section is read from the same text by its key
        MagicEmojiConfig.LookupConfig warm = config.getConfig("lookup_warm", MagicEmojiConfig.LookupConfig.class);
        assertEquals("warm", warm.mFileName);
        assertEquals(16f, warm.mDimension, 0f);
        assertNull(config.getConfig("lookup_cold", MagicEmojiConfig.LookupConfig.class));

        assertNull(MagicEmojiConfigParser.parseConfig(tmp.newFolder().getPath(), 720, 1280));
        assertNull(MagicEmojiConfigParser.parseConfig(effect("{\"filters\":[").getPath(), 720, 1280));
    }

    @Test
    public void registryMatchesByOrderPrefixOrExactName() {
        // "morphex" is registered before "morph", which would also match it
        assertSame(GPUImageFaceMorphExFilter.CREATOR, FilterRegistry.getFilterCreator("morphex_1", false));
        assertNotSame(GPUImageFaceMorphExFilter.CREATOR, FilterRegistry.getFilterCreator("morph_1", false));
        assertNotNull(FilterRegistry.getFilterCreator("morph_1", false));
        // prefix entries take any suffix, exact ones do not
        assertSame(LookupCreator.CREATOR, FilterRegistry.getFilterCreator("lookup_anything", false));
        assertNotNull(FilterRegistry.getFilterCreator("bodyclip", false));
        assertNull(FilterRegistry.getFilterCreator("bodyclip2", false));
        assertNull(FilterRegistry.getFilterCreator("no_such_effect", false));
        // "exdistortion" is its own prefix and reaches the deform creator
        assertSame(FilterRegistry.getFilterCreator("distortion1", false), FilterRegistry.getFilterCreator("exdistortion1", false));

        assertTrue(FilterRegistry.isLookupFilter("placeholder_lookup1"));
        assertFalse(FilterRegistry.isLookupFilter("mask_lookup1"));
        assertTrue(FilterRegistry.isDeformFilter("morph_1"));
        assertTrue(FilterRegistry.isMakeupFilter("dg_makeup_1"));
        assertFalse(FilterRegistry.isMakeupFilter("vp_makeup_1"));
        assertFalse(FilterRegistry.isDeformFilter(null));
    }

    @Test
    public void lookupAndBlendSectionsNameTheirImageAndPickTheFilter() throws Exception {
        MagicEmojiConfig config = MagicEmojiConfigParser.parseConfig(effect("{"
                + "\"lookup_a\":{\"name\":\"warm\",\"dimension\":16},"
                + "\"lookup_b\":{\"name\":\"cold.jpg\",\"type\":1,\"dimension\":16},"
                + "\"lookup_c\":{\"dimension\":8},"
                + "\"blend_a\":{\"blend\":\"multiply\",\"name\":\"mask\"},"
                + "\"blend_b\":{\"blend\":\"Normal\",\"name\":\"mask.webp\"},"
                + "\"blend_c\":{\"blend\":\"darken\",\"name\":\"mask\"}}").getPath(), 720, 1280);
        RecordingLoader loader = new RecordingLoader();

        assertTrue(create("lookup_a", config, loader) instanceof GPUImageLookupNxNFilter);
        assertTrue(create("lookup_b", config, loader) instanceof GPUImageLookup1xNFilter);
        assertTrue(create("lookup_c", config, loader) instanceof GPUImageLookup8x8Filter);
        assertNull(create("lookup_d", config, loader));
        assertTrue(create("blend_a", config, loader) instanceof GPUImageMultiplyBlendFilter);
        assertTrue(create("blend_b", config, loader) instanceof GPUImageNormalBlendFilter);
        assertNull(create("blend_c", config, loader));
        assertEquals(Arrays.asList("fx/lookup_a/warm.png", "fx/lookup_b/cold.jpg", "fx/lookup_c/lookup.png",
                "fx/blend_a/mask.png", "fx/blend_b/mask.webp", "fx/blend_c/mask.png"), loader.paths);
    }

    private GPUImageFilter create(String name, MagicEmojiConfig config, SourceLoader loader) {
        return FilterRegistry.getFilterCreator(name, false).create(context, 720, 1280, "fx", name, config, loader);
    }

    @Test
    public void defaultGroupReservesLookupAndDeformSlotsUnlessTheEffectRefusesThem() throws Exception {
        GroupState state = new GroupState();
        FaceFilterGroupImpl group = FilterUtils.createDefaultFilterGroup(context, null, BeautifyStrategy.ARC_BEAUTIFY, 720, 1280, state);
        List<GPUImageFilter> filters = group.getSelfFilters();
        // lookup slot, music beat slot, face deform
        assertEquals(3, filters.size());
        assertTrue(filters.get(0) instanceof GPUImagePlaceHolderFilter);
        assertTrue(filters.get(1) instanceof GPUImagePlaceHolderFilter);
        assertTrue(filters.get(2) instanceof GPUImageFaceDeformFilter2);
        assertEquals(0, state.mLookupState.mLookupId);
        assertEquals(1, state.mMusicBeatState.mMusicBeatStateId);
        assertEquals(2, state.mDeformState.mDeformIndex);

        MagicEmojiConfig refusing = MagicEmojiConfigParser.parseConfig(effect("{\"disableCustomColorFilter\":true,"
                + "\"disableCustomBeautify\":true}").getPath(), 720, 1280);
        state = new GroupState();
        group = FilterUtils.createDefaultFilterGroup(context, refusing, BeautifyStrategy.ARC_BEAUTIFY, 720, 1280, state);
        assertEquals(1, group.getSelfFilters().size());
        assertEquals(-1, state.mLookupState.mLookupId);
        assertEquals(0, state.mMusicBeatState.mMusicBeatStateId);
        assertEquals(-1, state.mDeformState.mDeformIndex);
        assertSame(refusing, group.getMagicEmojiConfig());
    }

    @Test
    public void effectFiltersJoinInTheirOrderAndAMissingImageRefusesTheEffect() throws Exception {
        File dir = effect("{\"filters\":[\"lookup_warm\",\"deform1\",\"makeup_lip\",\"no_such_effect\"],"
                + "\"lookup_warm\":{\"name\":\"warm\",\"dimension\":16}}");
        try {
            FilterUtils.create(dir.getPath(), context, 720, 1280, BeautifyStrategy.ARC_BEAUTIFY, new GroupState(), false);
            fail("the lookup image is missing");
        } catch (ResourceIncompleteException expected) {
            assertTrue(expected.getMessage().contains("lookup_warm"));
        }

        File image = new File(dir, "lookup_warm/warm.png");
        assertTrue(image.getParentFile().mkdirs());
        FileOutputStream out = new FileOutputStream(image);
        Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        GroupState state = new GroupState();
        FaceFilterGroupImpl group = FilterUtils.create(dir.getPath(), context, 720, 1280, BeautifyStrategy.ARC_BEAUTIFY, state, false);
        List<GPUImageFilter> filters = group.getSelfFilters();
        // the effect brings its own lookup and deform, so only the music beat slot is reserved;
        // the makeup entry is left to the app's own makeup and the unknown name is skipped
        assertEquals(3, filters.size());
        assertTrue(filters.get(0) instanceof GPUImagePlaceHolderFilter);
        assertTrue(filters.get(1) instanceof GPUImageLookupNxNFilter);
        assertTrue(filters.get(2) instanceof GPUImageFaceDeformFilter);
        assertEquals(-1, state.mLookupState.mLookupId);
        assertEquals(-1, state.mDeformState.mDeformIndex);

        try {
            FilterUtils.create(tmp.newFolder().getPath(), context, 720, 1280, BeautifyStrategy.ARC_BEAUTIFY, new GroupState(), false);
            fail("an effect without a description must not build");
        } catch (ResourceIncompleteException expected) {
        }
    }

    /** A filter that asks for the click trigger itself. */
    private static class ClickFilter extends GPUImageFilter implements NeedTriggerFilter {
        @Override
        public int[] getTriggerTypes() {
            return new int[]{101};
        }
    }

    @Test
    public void aClickTypeThatAFilterAskedForBeforeTheConfigIsDetectedOncePerClick() {
        TriggerActionDetectManager manager = new TriggerActionDetectManager();
        manager.addFilter(new ClickFilter(), null, "click");
        MagicEmojiConfig.RandomTriggerConfig config = new MagicEmojiConfig.RandomTriggerConfig();
        config.mTriggerActions = new int[]{101};
        config.mSignalGenerator = -1;
        manager.setConfig(tmp.getRoot().getPath(), config, null);
        final List<Integer> detected = new ArrayList<>();
        manager.getTriggerObservable().registerObserver(detected::add);

        manager.onClick();
        manager.detect();

        assertEquals(Arrays.asList(101), detected);
    }

    @Test
    public void aTimeTriggerKeepsFiringWhenTheEffectShortensItsIntervals() {
        TriggerActionDetectManager manager = new TriggerActionDetectManager();
        MagicEmojiConfig.RandomTriggerConfig config = new MagicEmojiConfig.RandomTriggerConfig();
        config.mTriggerActions = new int[]{301};
        config.mTimeActionIntervals = new long[]{100, 100, 100};
        config.mSignalGenerator = -1;
        manager.setConfig(tmp.getRoot().getPath(), config, null);
        TimeManager clock = new TimeManager();
        manager.setTimeConfig(clock);
        final List<Integer> detected = new ArrayList<>();
        manager.getTriggerObservable().registerObserver(detected::add);
        clock.setTotalTime(250);
        manager.detect();

        // the third interval is due next; the effect now has one interval only
        config.mTimeActionIntervals = new long[]{100};
        manager.setConfig(tmp.getRoot().getPath(), config, null);
        clock.setTotalTime(300);
        manager.detect();

        assertEquals(Arrays.asList(301, 301), detected);
    }

    @Test
    public void aTimeTriggerRestoredToAFixedIntervalStateFiresOnThatInterval() {
        TriggerActionDetectManager manager = new TriggerActionDetectManager();
        MagicEmojiConfig.RandomTriggerConfig config = new MagicEmojiConfig.RandomTriggerConfig();
        config.mTriggerActions = new int[]{301};
        config.mTimeActionInterval = 100;
        config.mSignalGenerator = -1;
        manager.setConfig(tmp.getRoot().getPath(), config, null);
        TimeManager clock = new TimeManager();
        manager.setTimeConfig(clock);
        com.velbeno.plugin.magicemoji.filter.group.memento.GroupState saved = manager.saveState();

        // the effect moves to a list of long intervals, then goes back to the saved state
        config.mTimeActionIntervals = new long[]{1000};
        manager.setConfig(tmp.getRoot().getPath(), config, null);
        manager.restoreState(saved);
        final List<Integer> detected = new ArrayList<>();
        manager.getTriggerObservable().registerObserver(detected::add);
        clock.setTotalTime(100);
        manager.detect();

        assertEquals(Arrays.asList(301), detected);
    }
}

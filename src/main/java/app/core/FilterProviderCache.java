/*
 * Lets a render target and its filters reach each other's capabilities without holding direct
 * references. get builds one cache per target. The cache records, for each capability interface,
 * the object that implements it, then registers the target and any filters that implement a
 * listener interface with the matching source. bind maps the target and each of its current
 * filters to that cache, so find can resolve a capability starting from any of them. unbind drops
 * those mappings.
 */
package app.core;

import com.velbeno.plugin.magicemoji.component.Component;

import com.velbeno.plugin.magicemoji.data.gesture.GestureListener;
import com.velbeno.plugin.magicemoji.data.gesture.IGestureProvider;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Cache of {@link Component} providers shared by a {@link FilterTarget} and its filters.
 */
public class FilterProviderCache {

    /**
     * Weak keys: the target and each of its filters point to one shared cache, and entries go once
     * those objects are otherwise unreachable. The cache is held weakly, since its providers are
     * those keys; the target keeps it alive. WeakHashMap is not synchronized, hence the locks
     * below.
     */
    private static final Map<Object,WeakReference<FilterProviderCache>> INSTANCES = new WeakHashMap<>();

    /**
     * One entry per capability interface. registerProviders puts the target first and then the
     * filters in list order, so a later filter overwrites an earlier one for the same interface.
     * If the target and two filters all implement TimeSource, the second filter becomes the
     * TimeSource.
     */
    private Map<Class,Component> providers = new HashMap<>();

    /**
     * Returns the provider of tClass for the cache that targetFilter (a target or one of its
     * filters) was bound to. It returns null when that object was never bound, when the cache has
     * been collected, or when nothing registered that interface. Only the map read is locked; the
     * provider lookup runs outside the lock.
     */
    public static <T extends Component> T find(Object targetFilter,Class<T> tClass){
        FilterProviderCache cache;
        synchronized (INSTANCES){
            WeakReference<FilterProviderCache> ref = INSTANCES.get(targetFilter);
            cache = ref == null ? null : ref.get();
        }
        if(cache != null){
          return cache.getProvider(tClass);
        }
        return null;
    }

    /**
     * Reuses the live cache for this target, or builds and binds a new one. All of this happens
     * under the INSTANCES lock, so two threads can't create two caches for one target. bind takes
     * the same lock again, which Java allows because monitors are reentrant.
     */
    public static FilterProviderCache get(FilterTarget target){
        FilterProviderCache cache = null;
        synchronized (INSTANCES){
            WeakReference<FilterProviderCache> ref = INSTANCES.get(target);
            cache = ref == null ? null : ref.get();
            if(cache == null){
                cache = new FilterProviderCache(target);
                bind(target,cache);
            }
            return cache;
        }
    }

    /**
     * Removes the target and the filters it returns now. A filter that was bound earlier but is no
     * longer in getFilters keeps its entry until it is collected.
     */
    public static void unbind(FilterTarget target){
        synchronized (INSTANCES){
            INSTANCES.remove(target);
            for(GPUImageFilter f : target.getFilters()){
                INSTANCES.remove(f);
            }
        }
    }

    /**
     * Every key shares one WeakReference, so all of them lose the cache together. Filters added to
     * the target after this call are not keys, and find on them returns null.
     */
    private static void bind(FilterTarget target, FilterProviderCache cache){
        synchronized (INSTANCES){
            WeakReference<FilterProviderCache> ref = new WeakReference<>(cache);
            INSTANCES.put(target,ref);
            for(GPUImageFilter f : target.getFilters()){
                INSTANCES.put(f,ref);
            }
        }
    }

    /**
     * Providers must all be registered before any observer is attached. Otherwise a listener that
     * comes earlier in the filter list than its source would find no provider.
     */
    public FilterProviderCache(FilterTarget target){
        registerProviders(target);
        attachObservers(target);
    }

    /**
     * Returns the provider only when the stored object really is a cls. Otherwise it returns null
     * instead of throwing on the unchecked cast.
     */
    private <T extends Component> T getProvider(Class<T> cls){
        Component comp = providers.get(cls);
        if(comp != null && cls.isAssignableFrom(comp.getClass())){
            return ((T)comp);
        }
        return null;
    }

    private void registerProviders(FilterTarget target){
        registerProvider(target);
        for(GPUImageFilter f : target.getFilters()){
            registerProvider(f);
        }
    }

    /**
     * Checks each capability separately, so an object that implements several interfaces is
     * registered under each of them.
     */
    private void registerProvider(Object f){
        if(f instanceof IGestureProvider){
            providers.put(IGestureProvider.class, (IGestureProvider) f);
        }
        if(f instanceof PoseSource) {
            providers.put(PoseSource.class, (PoseSource) f);
        }
        if(f instanceof AudioSource){
            providers.put(AudioSource.class, (AudioSource) f);
        }
        if(f instanceof ModelSource){
            providers.put(ModelSource.class, (ModelSource) f);
        }
        if(f instanceof TimeSource){
            providers.put(TimeSource.class, (TimeSource) f);
        }
        if(f instanceof IndexSource){
            providers.put(IndexSource.class, (IndexSource) f);
        }
        if(f instanceof Sized){
            providers.put(Sized.class, (Sized) f);
        }
        if(f instanceof TimeRange){
            providers.put(TimeRange.class, (TimeRange) f);
        }
        if(f instanceof Counted){
            providers.put(Counted.class, (Counted) f);
        }
        if(f instanceof Dispatcher){
            providers.put(Dispatcher.class, (Dispatcher) f);
        }
        if(f instanceof Lifecycle){
            providers.put(Lifecycle.class,(Lifecycle) f);
        }
    }

    private void attachObservers(FilterTarget target){
        attachObserver(target);
        for(GPUImageFilter f : target.getFilters()){
            attachObserver(f);
        }
    }

    /**
     * Each listener interface is paired with its source interface and registered on that source's
     * observer list. The check against f skips an object that is its own source, so it is never
     * registered as its own observer. Gesture listeners are passed as an Object to
     * registerObserver; the other listener types are cast.
     */
    private void attachObserver(Object f){
        if(f instanceof GestureListener){
            IGestureProvider provider = getProvider(IGestureProvider.class);
            if(provider != null && provider != f){
                provider.getHandGesture().registerObserver(f);
            }
        }
        if(f instanceof PoseListener){
            PoseSource source = getProvider(PoseSource.class);
            if(source != null && source != f){
                source.getPoseObserver().register((PoseListener) f);
            }
        }
        if(f instanceof ModelListener){
            ModelSource source = getProvider(ModelSource.class);
            if(source != null && source != f){
                source.getObserverList().register((ModelListener) f);
            }
        }
        if(f instanceof TimeListener){
            TimeSource source = getProvider(TimeSource.class);
            if(source != null && source != f){
                source.getTimeObserver().register((TimeListener) f);
            }
        }
        if(f instanceof IndexListener){
            IndexSource source = getProvider(IndexSource.class);
            if(source != null && source != f){
                source.getIndexObserver().register((IndexListener) f);
            }
        }
    }

}

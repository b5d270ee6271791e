/*
 * Keeps a per-FaceFilterGroup registry of data providers and wires observers to them.
 * registerDataCenter builds one DataCenter, which scans the group and each of its own filters for
 * provider interfaces. It then subscribes each member that implements an observer interface to the
 * matching provider's observable. The static map lets the group or any of its filters later fetch
 * a provider by interface class. unregisterDataCenter drops those keys. Because providers are all
 * resolved before observers, a filter can observe a provider that comes later in the filter list.
 */
package com.velbeno.plugin.magicemoji.data;

import com.velbeno.gifshow.magicemoji.filter.FaceFilterGroup;
import com.velbeno.plugin.magicemoji.data.audio.IAudioPCMObserver;
import com.velbeno.plugin.magicemoji.data.audio.IAudioPCMProvider;
import com.velbeno.plugin.magicemoji.data.audio.IAudioProvider;
import com.velbeno.plugin.magicemoji.data.beatmusic.IBeatMusicProvider;
import com.velbeno.plugin.magicemoji.data.face.IFaceRedispatchObserver;
import com.velbeno.plugin.magicemoji.data.face.IFaceRedispatcher;
import com.velbeno.plugin.magicemoji.data.game.IGameFootballProvider;
import com.velbeno.plugin.magicemoji.data.gesture.IGestureObserver;
import com.velbeno.plugin.magicemoji.data.gesture.IGestureProvider;
import com.velbeno.plugin.magicemoji.data.host.IHostProvider;
import com.velbeno.plugin.magicemoji.data.pose.IPoseObserver;
import com.velbeno.plugin.magicemoji.data.pose.IPoseProvider;
import com.velbeno.plugin.magicemoji.data.sensor.ISensorProvider;
import com.velbeno.plugin.magicemoji.data.swapface.I3DSwapFaceDataProvider;
import com.velbeno.plugin.magicemoji.data.time.ITimeObserver;
import com.velbeno.plugin.magicemoji.data.time.ITimeProvider;
import com.velbeno.plugin.magicemoji.data.trigger.ITriggerObserver;
import com.velbeno.plugin.magicemoji.data.trigger.ITriggerProvider;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class DataCenter {

  /**
   * Keys are weak, so an entry drops once its group or filter is otherwise unreachable. The group
   * and each of its filters all map to the same DataCenter, held weakly here because its providers
   * are those keys; the group keeps it alive.
   */
  private static final Map<Object, WeakReference<DataCenter>> sDataCenter = new WeakHashMap<>();

  /**
   * Returns null when the object was never registered, has been unregistered, or its DataCenter
   * was collected. Only the map lookup is locked, because mProviderSet is written only during
   * construction.
   */
  public static <T extends IDataProvider> T getDataProvider(Object object, Class<T> cls) {
    DataCenter dataCenter;
    synchronized (sDataCenter) {
      WeakReference<DataCenter> ref = sDataCenter.get(object);
      dataCenter = ref == null ? null : ref.get();
    }
    if (dataCenter != null) {
      return dataCenter.getDataProvider(cls);
    }
    return null;
  }

  /**
   * A live DataCenter is reused, so repeat calls return the same instance and do not re-wire
   * observers. A filter added to the group after the first call is not mapped while that instance
   * lives.
   */
  public static DataCenter registerDataCenter(FaceFilterGroup group) {
    synchronized (sDataCenter) {
      WeakReference<DataCenter> ref = sDataCenter.get(group);
      DataCenter dataCenter = ref == null ? null : ref.get();
      if (dataCenter == null) {
        dataCenter = new DataCenter(group);
        registerDataCenter(group, dataCenter);
      }
      return dataCenter;
    }
  }

  /**
   * Removes only the group key and its current filter keys. Observers wired by the constructor
   * stay registered on their providers' observables.
   */
  public static void unregisterDataCenter(FaceFilterGroup group) {
    synchronized (sDataCenter) {
      sDataCenter.remove(group);
      for (GPUImageFilter f : group.getSelfFilters()) {
        sDataCenter.remove(f);
      }
    }
  }

  /**
   * Every key shares one WeakReference. The nested synchronized block is reentrant on the same
   * lock.
   */
  private static void registerDataCenter(FaceFilterGroup group, DataCenter dataCenter) {
    synchronized (sDataCenter) {
      WeakReference<DataCenter> ref = new WeakReference<>(dataCenter);
      sDataCenter.put(group, ref);
      for (GPUImageFilter f : group.getSelfFilters()) {
        sDataCenter.put(f, ref);
      }
    }
  }

  /**
   * Each provider interface is keyed to a single object. When several members implement the same
   * interface, the last one scanned wins.
   */
  private Map<Class, IDataProvider> mProviderSet = new HashMap<Class, IDataProvider>();

  public DataCenter(FaceFilterGroup group) {
    resolveProvider(group);
    resolveObserver(group);
  }

  /**
   * The isAssignableFrom check guards the unchecked cast. The method yields null when no provider
   * of that class was found.
   */
  private <T extends IDataProvider> T getDataProvider(Class<T> clazz) {
    IDataProvider provider = mProviderSet.get(clazz);
    if (provider != null && clazz.isAssignableFrom(provider.getClass())) {
      return (T) provider;
    }
    return null;
  }

  /**
   * The group is scanned first, then the filters in getSelfFilters order. A filter therefore
   * replaces the group, or an earlier filter, as provider of a shared interface.
   */
  private void resolveProvider(FaceFilterGroup group) {
    resolveProviderInner(group);
    for (GPUImageFilter f : group.getSelfFilters()) {
      resolveProviderInner(f);
    }
  }

  /**
   * One object may implement several provider interfaces and is stored under each of them.
   */
  private void resolveProviderInner(Object object) {
    if (object instanceof IGestureProvider) {
      mProviderSet.put(IGestureProvider.class, (IGestureProvider) object);
    }
    if (object instanceof IPoseProvider) {
      mProviderSet.put(IPoseProvider.class, (IPoseProvider) object);
    }
    if (object instanceof IAudioProvider) {
      mProviderSet.put(IAudioProvider.class, (IAudioProvider) object);
    }
    if (object instanceof IFaceRedispatcher) {
      mProviderSet.put(IFaceRedispatcher.class, (IFaceRedispatcher) object);
    }
    if (object instanceof ITimeProvider) {
      mProviderSet.put(ITimeProvider.class, (ITimeProvider) object);
    }
    if (object instanceof ITriggerProvider) {
      mProviderSet.put(ITriggerProvider.class, (ITriggerProvider) object);
    }
    if (object instanceof ISensorProvider) {
      mProviderSet.put(ISensorProvider.class, (ISensorProvider) object);
    }
    if (object instanceof IBeatMusicProvider) {
      mProviderSet.put(IBeatMusicProvider.class, (IBeatMusicProvider) object);
    }

    if (object instanceof I3DSwapFaceDataProvider) {
      mProviderSet.put(I3DSwapFaceDataProvider.class, (I3DSwapFaceDataProvider) object);
    }

    if (object instanceof IHostProvider) {
      mProviderSet.put(IHostProvider.class, (IHostProvider) object);
    }
    if (object instanceof IGameFootballProvider) {
      mProviderSet.put(IGameFootballProvider.class, (IGameFootballProvider) object);
    }
    if (object instanceof IAudioPCMProvider) {
      mProviderSet.put(IAudioPCMProvider.class, (IAudioPCMProvider) object);
    }
  }

  private void resolveObserver(FaceFilterGroup group) {
    resolveObserverInner(group);
    for (GPUImageFilter f : group.getSelfFilters()) {
      resolveObserverInner(f);
    }
  }

  /**
   * Only six observer kinds are wired here. Audio, sensor, beat music, 3D swap face, host and
   * football providers are stored for lookup alone. The identity check keeps a member that both
   * provides and observes from subscribing to itself.
   */
  private void resolveObserverInner(Object object) {
    if (object instanceof IGestureObserver) {
      IGestureProvider gestureProvider = getDataProvider(IGestureProvider.class);
      if (gestureProvider != null && gestureProvider != object) {
        gestureProvider.getHandGesture().registerObserver((IGestureObserver) object);
      }
    }
    if (object instanceof IPoseObserver) {
      IPoseProvider poseProvider = getDataProvider(IPoseProvider.class);
      if (poseProvider != null && poseProvider != object) {
        poseProvider.getPoseObservable().registerObserver((IPoseObserver) object);
      }
    }
    if (object instanceof IFaceRedispatchObserver) {
      IFaceRedispatcher faceRedispatcher = getDataProvider(IFaceRedispatcher.class);
      if (faceRedispatcher != null && faceRedispatcher != object) {
        faceRedispatcher.getFaceObservable().registerObserver((IFaceRedispatchObserver) object);
      }
    }
    if (object instanceof ITimeObserver) {
      ITimeProvider timeProvider = getDataProvider(ITimeProvider.class);
      if (timeProvider != null && timeProvider != object) {
        timeProvider.getTimeObservable().registerObserver((ITimeObserver) object);
      }
    }
    if (object instanceof ITriggerObserver) {
      ITriggerProvider triggerProvider = getDataProvider(ITriggerProvider.class);
      if (triggerProvider != null && triggerProvider != object) {
        triggerProvider.getTriggerObservable().registerObserver((ITriggerObserver) object);
      }
    }
    if (object instanceof IAudioPCMObserver) {
      IAudioPCMProvider pcmProvider = getDataProvider(IAudioPCMProvider.class);
      if (pcmProvider != null && pcmProvider != object) {
        pcmProvider.getAudioObservable().registerObserver((IAudioPCMObserver) object);
      }
    }
  }
}

/*
 * Turns sound sources into playable wav snapshots for AvSdkImpl. A source is either an existing
 * file or an "assets/" path. getCachedFile converts it to a wav named after the MD5 of the source
 * path, stored beside the file or, for assets, in a shared external-storage folder. loadAudioData
 * reads a wav with WavReader, first from a given path and otherwise from that converted cache, and
 * packs its bytes and format into a snapshot. createPlaybackState wraps a snapshot with a read
 * offset of 0 for streaming.
 */
package app.core;

import android.os.Environment;
import android.text.TextUtils;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.subbus.linkmic.data.LinkMicSession;
import com.kwai.sogame.subbus.linkmic.data.LinkMicSnapshot;
import com.kwai.chat.components.utils.MD5Utils;
import com.kwai.sogame.subbus.linkmic.WavReader;

import java.io.File;
import java.io.InputStream;

import javazoom.jl.converter.Converter;

/**
 * 音频加载器，提供本地音频的获取
 */
public class LinkMicAudioLoader {



    /**
     * 获取音效对应的缓存音效文件
     */
    public static File getCachedFile(final String mp3){
        File src = new File(mp3);
        // A source that is neither an existing file nor an asset path returns null without
        // touching the cache.
        if(src.exists() || mp3.startsWith("assets/")){
            String dest = getCachePath(mp3);
            if(TextUtils.isEmpty(dest)){
                return null;
            }
            File cacheFile = new File(dest);
            // An empty file is created first so the path exists. Conversion then runs on every
            // call, even when a cache file is already present.
            if(!cacheFile.exists()){
                try{
                    cacheFile.createNewFile();
                }catch (Exception e){
                    Logger.exception(e);
                    return null;
                }
            }
            Converter d = new Converter();
            try{
                if (mp3.startsWith("assets/")) {
                    // The assets prefix is removed before opening through the AssetManager, and
                    // the stream is closed in finally even when conversion throws.
                    InputStream in = AppContext.getContext().getResources().getAssets().open(mp3.replace("assets/", ""));
                    try {
                        d.convert(in, dest, null, null);
                    } finally {
                        in.close();
                    }
                }else{
                    d.convert(mp3, dest);
                }
            }catch (Exception e){
                Logger.exception(e);
                return null;
            }catch (Error e){
                Logger.exception(e);
                return null;
            }

            File df = new File(dest);
            // Only a non-empty result counts; a wav left empty still gives null.
            if(df.exists() && df.length() > 0){
                return df;
            }
            return null;
        }
        return null;
    }

    public static LinkMicSession createPlaybackState(LinkMicSnapshot snapshot){
        if (snapshot == null) {
            return null;
        }
        LinkMicSession state = new LinkMicSession();
        // The uid is the creation time in milliseconds. Call type 0 is the starting read offset
        // that playSoundEffect2 advances.
        state.setUid(System.currentTimeMillis());
        state.setSnapshot(snapshot);
        state.setCallType(0);
        return state;
    }

    /**
     * The md5 argument is used as a source path: it becomes the session id and is what
     * getCachedFile converts when the wav at sid is missing or unreadable. An empty value for
     * either argument gives null.
     */
    public static LinkMicSnapshot loadAudioData(final String md5,String sid){
        if(TextUtils.isEmpty(sid) || TextUtils.isEmpty(md5)){
            return null;
        }
        File file = new File(sid);
        if(file.exists()){
            WavReader wr = new WavReader(file.getAbsolutePath());
            byte[] data = wr.getAudioData();
            if(data != null){
                LinkMicSnapshot frame = new LinkMicSnapshot();
                frame.setData(data);
                // Bits go into terminal type, channels into call type and sample rate into media
                // engine type; playSoundEffect2 reads them back into its frame descriptor.
                frame.setTerminalType(wr.getBitsPerSample());
                frame.setCallType(wr.getChannels());
                frame.setSessionId(md5);
                frame.setToken(file.getAbsolutePath());
                frame.setMediaEngineType(wr.getSampleRate());
                return frame;
            }
        }
        File aloadf = getCachedFile(md5);
        if(aloadf != null && aloadf.exists() && aloadf.length() > 0){
            WavReader wr = new WavReader(aloadf.getAbsolutePath());
            byte[] data = wr.getAudioData();
            if(data != null){
                LinkMicSnapshot frame = new LinkMicSnapshot();
                frame.setData(data);
                frame.setTerminalType(wr.getBitsPerSample());
                frame.setCallType(wr.getChannels());
                frame.setSessionId(md5);
                // In this branch too, the token is the path of sid, not the cache file's path.
                frame.setToken(file.getAbsolutePath());
                frame.setMediaEngineType(wr.getSampleRate());
                return frame;
            }

        }
        return null;
    }

    /**
     * The cache name depends only on the full source string, so one source always maps to one wav
     * path. A non-asset path whose file is missing gives null.
     */
    public static String getCachePath(String mp3){
        if(TextUtils.isEmpty(mp3)){
            return null;
        }
        if (mp3.startsWith("assets/")) {
            // All assets share one cache directory on external storage, and mkdirs also creates its
            // missing parent levels.
            String dpath = Environment.getExternalStorageDirectory()+"/SoGame/.wavsound";
            File cacheD = new File(dpath);
            if(!cacheD.exists()){
                cacheD.mkdirs();
            }
            return dpath+"/"+getCacheFileName(mp3);
        }
        File mp3File = new File(mp3);
        if(mp3File.exists()){
            File parent = mp3File.getParentFile();
            return parent.getAbsolutePath()+"/"+getCacheFileName(mp3);
        }else{
            return null;
        }
    }

    public static String getCacheFileName(String name){
        if (TextUtils.isEmpty(name)){
            return null;
        }

        // Hashing the whole path keeps assets with equal file names in different asset folders
        // apart inside the shared cache folder.
        return MD5Utils.getMd5Digest(name)+".wav";
    }

    /** The wav that a sound file is played from (its cache file). */
    public static String readInfo(String mp3) {
        return getCachePath(mp3);
    }

    /** The snapshot of sound file mp3, read from its wav; it is cached under mp3. */
    public static LinkMicSnapshot load(String mp3, String wavPath) {
        return loadAudioData(mp3, wavPath);
    }
}

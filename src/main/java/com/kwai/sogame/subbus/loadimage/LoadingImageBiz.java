/*
 * Sends loading-image requests over the KwaiLink connection and turns the replies into result
 * objects. Every method follows the same path: fill a nano protobuf request, serialise it into a
 * PacketData tagged with a command string from LoadingImageConst, pass it to sendPacketSync with a
 * 10000 timeout, then decode the returned packet. The list and use calls hand decoding to
 * PbResult.parsePacket. The batch call decodes the reply itself and moves failures into the
 * returned PacketResult. No state is kept between calls.
 */
package com.kwai.sogame.subbus.loadimage;

import android.util.LongSparseArray;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.loading.image.nano.ImGameLoadingImage;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.kwailink.KwaiLinkPackProcessException;
import com.kwai.sogame.combus.kwailink.KwaiLinkPacketProcessor;
import com.kwai.sogame.subbus.loadimage.model.LoadingImageList;
import com.kwai.sogame.subbus.loadimage.model.LoadingImageResource;
import com.kwai.sogame.subbus.loadimage.model.LoadingImageUse;

import java.util.List;

public class LoadingImageBiz {


    /**
     * 获取当前用户loadingimage列表
     *
     * @param hasNewLoadingImage 是否有新LoadingImage
     */
    public static PbResult<LoadingImageList> getLoadingImageList(boolean hasNewLoadingImage) {
        ImGameLoadingImage.GameLoadingImageListRequest request =
                new ImGameLoadingImage.GameLoadingImageListRequest();
        // The caller's flag is passed through to the server unchanged; this method does nothing
        // else with it.
        request.hasNewLoadingImage = hasNewLoadingImage;
        PacketData requestPacket = new PacketData();
        requestPacket.setCommand(LoadingImageConst.GAME_LOADING_IMG_LIST);
        requestPacket.setData(MessageNano.toByteArray(request));
        PacketData resultPacket = KwaiLinkClientManager.getInstance().sendPacketSync(requestPacket,
                10000);
        // The returned packet and both class tokens go to PbResult.parsePacket, which builds the
        // LoadingImageList from the response type. How it handles failures is decided there, not
        // here.
        return PbResult.parsePacket(1, resultPacket, LoadingImageList
                .class, ImGameLoadingImage.GameLoadingImageListResponse.class);
    }

    /**
     * 更换自己LoadingImage
     *
     * @param loadingImageId loadingImage id
     */
    public static PbResult<LoadingImageUse> useLoadingImage(String loadingImageId) {
        ImGameLoadingImage.GameLoadingImageUseRequest request =
                new ImGameLoadingImage.GameLoadingImageUseRequest();
        request.loadingImageId = loadingImageId;
        PacketData requestPacket = new PacketData();
        requestPacket.setCommand(LoadingImageConst.GAME_LOADING_IMG_USE);
        requestPacket.setData(MessageNano.toByteArray(request));
        PacketData resultPacket = KwaiLinkClientManager.getInstance().sendPacketSync(requestPacket,
                10000);
        // Decoded the same way as the list call, using the use-response type.
        return PbResult.parsePacket(1, resultPacket, LoadingImageUse
                .class, ImGameLoadingImage.GameLoadingImageUseResponse.class);
    }

    /**
     * 批量获取用户LoadingImage
     *
     * @param userIdList userIdList
     */
    public static PacketResult<LongSparseArray<LoadingImageResource>> getUsersLoadingImages(List<Long> userIdList){
        // A null or empty list sends no packet and returns null rather than an empty PacketResult,
        // so callers must null-check.
        if (userIdList == null || userIdList.isEmpty()) {
            return null;
        }

        PacketResult<LongSparseArray<LoadingImageResource>> response = new PacketResult<>();

        int len = userIdList.size();

        ImGameLoadingImage.GameLoadingImageBatchGetRequest request =
                new ImGameLoadingImage.GameLoadingImageBatchGetRequest();
        // Each boxed Long is unboxed into a primitive array for the request, so a null element
        // throws NullPointerException. For example, [5, 9] becomes {5, 9}.
        long[] userIds = new long[len];

        for (int i = 0; i < len; i++) {
            userIds[i] = userIdList.get(i);
        }
        request.userId = userIds;

        PacketData requestPacket = new PacketData();
        requestPacket.setCommand(LoadingImageConst.GAME_LOADING_IMG_BATCH_GET);
        requestPacket.setData(MessageNano.toByteArray(request));
        PacketData resultPacket = KwaiLinkClientManager.getInstance().sendPacketSync(requestPacket,
                10000);

        try {
            ImGameLoadingImage.GameLoadingImageBatchGetResponse resp = KwaiLinkPacketProcessor.processPacket(resultPacket,
                    ImGameLoadingImage.GameLoadingImageBatchGetResponse.class);
            // If the reply or its map is null, the result carries neither data nor an error code.
            if (resp != null && resp.loadingImage != null) {
                LongSparseArray<LoadingImageResource> result = new LongSparseArray<>();
                // Each user id key from the response map is copied into a LongSparseArray, and its
                // value is wrapped in a LoadingImageResource.
                for (Long uid : resp.loadingImage.keySet()) {
                    result.put(uid, new LoadingImageResource(resp.loadingImage.get(uid)));
                }
                response.setData(result);
            }
        } catch (KwaiLinkPackProcessException e) {
            MyLog.e(e.getMessage());
            response.setErrorCode(e.getErrorCode());
            response.setErrorInfo(e.getErrorData());
            response.setMessage(e.getMessage());
        }

        return response;
    }

}

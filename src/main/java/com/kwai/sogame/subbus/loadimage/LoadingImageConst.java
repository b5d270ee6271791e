/*
 * Command strings that tag each loading-image packet LoadingImageBiz sends.
 */
package com.kwai.sogame.subbus.loadimage;

public class LoadingImageConst {

    /**
     * 获取当前用户loadingimage列表
     */
    public static final String GAME_LOADING_IMG_LIST = "Game.Loading.Image.List";

    /**
     * 更换当前用户loadingimage
     */
    public static final String GAME_LOADING_IMG_USE = "Game.Loading.Image.Use";

    /**
     * Command for fetching several users' loading images in one request.
     */
    public static final String GAME_LOADING_IMG_BATCH_GET = "Game.Loading.Image.BatchGet";
}

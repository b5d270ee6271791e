/*
 * Constant strings for the mall: command names used with the server, and a web page address.
 */
package com.kwai.sogame.subbus.mall;

public class MallConst {

    /**
     * Of these, MallCoinManager matches packets only against GAME_MALL_PUSH_COIN.
     */
    public interface Cmd {

        /**
         * 获取道具详情
         */
        String GAME_MALL_PRODUCT_DETAIL = "Game.Mall.Product.Get";

        /**
         * 获取商品列表
         */
        String GAME_MALL_PRODUCT_LIST = "Game.Mall.Product.List";

        /**
         * 购买道具
         */
        String GAME_MALL_PRODUCT_BUY = "Game.Mall.Product.Buy";

        /**
         * 获取糖果余额
         */
        String GAME_MALL_COIN = "Game.Mall.Coin.Get";

        /**
         * 游戏商城Push
         */
        String GAME_MALL_PUSH_COIN = "Push.User.Game.Coin.Account";

        /**
         * 免费福袋打开协议
         */
        String GAME_MALL_LUCKYBOX_OPEN = "Game.Mall.LuckyBox.Open";
    }

    public interface WebPage {

        String ABOUT_GOLD_PAGE_URL = "https://sogame.example/about/gold?hidebar=0";

    }
}

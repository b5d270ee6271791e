package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.avatar.nano.ImGameAvatar;
import com.kuaishou.im.game.coin.mall.nano.ImGameCoinMall;
import com.kuaishou.im.game.loading.image.nano.ImGameLoadingImage;
import com.kuaishou.im.game.free.vip.nano.ImGameFreeVip;
import com.kuaishou.im.game.gift.nano.ImGameGift;
import com.kuaishou.im.game.nano.ImGameAchievement;
import com.kuaishou.im.game.nano.ImGameBadge;
import com.kuaishou.im.game.nano.ImGameCoin;
import com.kuaishou.im.game.nano.ImGamePromotion;
import com.kuaishou.im.game.platform.nano.ImGameDailyActivity;
import com.kuaishou.im.game.trade.nano.ImGameTrade;
import com.kuaishou.im.nano.ImBasic;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in server, payment, mall, gifts, avatar frames, loading images, glory and the daily sign-in: each user's
 * coins (the recharged coins of the Trade.* commands and the platform coins of the mall), free
 * gifts, owned mall products, lucky boxes (bought, then opened for their coins and one of their contents),
 * frames and loading images (the free ones every user's) and the one in use, bills, orders, auto-renew agreements, free VIP cards,
 * achievements and sign-ins, all from what the app sends. The catalogues are in data/pay.json.
 * Billing stays unpaid: an order stays "paying" until a test settles it through /stub/pay/settle
 * (no app calls that path); an auto-renew agreement is signed only by a VIP order that a test settles.
 * An achievement is achieved by the command that its "on" names (a sign-in, a purchase, a gift);
 * its awards are picked up through GameAchievement.Pick.Award. The daily sign-in page (data/daily_signin.html)
 * signs a user in once a day and gives today's awards: free gifts and free VIP cards; the VIP center page
 * (data/vip_center.html) holds the buttons that open the app's VIP screens.
 */
final class Pay {
    /** The mall's coin account is the one of this game id (the app reads only its pushes). */
    static final String MALL_GAME_ID = "666666";
    /** The mall refuses a purchase that the coins do not cover with this code. */
    static final int LACK_OF_COIN = 51303;
    /** A gift that the coins do not cover. */
    static final int GIFT_LACK_OF_COIN = 50071;
    static final int NO_SUCH_THING = 1404;
    static final int ALREADY = 1409;
    static final int BADGE_GLORY = 4;
    static final int BADGE_AVATAR_FRAME = 5;

    /** One user's accounts. */
    static final class Wallet {
        long coin;
        long coinVersion;
        long mallCoin;
        long mallVersion;
        long giftVersion;
        final Map<String, Integer> gifts = new LinkedHashMap<>();
        final Set<String> products = new LinkedHashSet<>();
        /** The lucky boxes bought and not yet opened: the bought item's id to the box's product id. */
        final Map<String, String> boxes = new LinkedHashMap<>();
        final Set<String> frames = new LinkedHashSet<>();
        String frameInUse = "";
        String newFrame = "";
        final Set<String> loadingImages = new LinkedHashSet<>();
        String loadingImageInUse = "";
        String newLoadingImage = "";
        final List<ImGameTrade.BillItem> bills = new ArrayList<>();
        final Map<String, ImGameTrade.TradeAutoRenewItem> agreements = new LinkedHashMap<>();
        final Map<String, ImGameFreeVip.FreeVipCard> cards = new LinkedHashMap<>();
        long vipDue;
        boolean recharged;
        String lastVisitDay = "";
        /** The day of the user's last sign-in on the sign-in page. */
        String signedInDay = "";
        /** Achievement id to the time it was achieved, in order. */
        final Map<String, Long> achieved = new LinkedHashMap<>();
        final Map<String, Integer> progress = new ConcurrentHashMap<>();
        final Set<String> picked = new LinkedHashSet<>();
        String newAchievement = "";
        /** The red points (client badges) of new glory (4) and of a new avatar frame (5). */
        final Set<Integer> badges = new LinkedHashSet<>();
        final Set<String> medals = new LinkedHashSet<>();
        /** Gifts received, newest last; the ones not yet shown carry no "seen" mark. */
        final List<ImGameGift.GiftChatPush> received = new ArrayList<>();
        final Set<String> seen = new LinkedHashSet<>();
        final List<ImGameGift.GiftRecord> sentRecords = new ArrayList<>();
        final List<ImGameGift.GiftRecord> receivedRecords = new ArrayList<>();
    }

    /** An order made by Trade.PreOrder or Trade.VIP.PreOrder. */
    static final class Order {
        String id;
        long uid;
        int productType;
        String productId;
        long coinNum;
        long price;
        int months;
        /** The auto-renew agreement that paying this VIP order signs, null for none. */
        ImGameTrade.TradeAutoRenewItem agreement;
        int status = ImGameTrade.PAYING;
    }

    private final Server server;
    private final JsonObject data;
    /** The crown and wing levels (data/achievementConfig.json, which Config.java also serves to the app). */
    private final JsonObject rules;
    private final Map<Long, Wallet> wallets = new ConcurrentHashMap<>();
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis());
    /** The users who entered each promotion. */
    private final Map<String, Set<Long>> joined = new ConcurrentHashMap<>();

    private Pay(Server server, JsonObject data, JsonObject rules) {
        this.server = server;
        this.data = data;
        this.rules = rules;
    }

    static void register(Server server) throws Exception {
        File file = new File(System.getProperty("server.data", "stubs/server/data"), "pay.json");
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        File rules = new File(file.getParentFile(), "achievementConfig.json");
        Pay pay = new Pay(server, data, JsonParser.parseString(new String(Files.readAllBytes(rules.toPath()), StandardCharsets.UTF_8)).getAsJsonObject());
        pay.on(server.link);
        // a gift's animation: its zip, made of the data file gift/ID.json as the app unpacks it
        server.http.on("/stand-in/gift/", r -> {
            String id = r.path.substring(r.path.lastIndexOf('/') + 1).replace(".zip", "");
            File json = new File(file.getParentFile(), "gift/" + id + ".json");
            if (!id.matches("[a-z_]+") || !json.isFile()) {
                return new Http.Response(404, "text/plain", new byte[0]);
            }
            java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
                out.putNextEntry(new java.util.zip.ZipEntry("gift_effect.json"));
                out.write(Files.readAllBytes(json.toPath()));
            }
            return Http.Response.bytes("application/zip", zip.toByteArray());
        });
        // the catalogues' images: their placeholders data/images/PATH
        server.http.on("/stand-in/images/", r -> {
            String path = r.path.substring("/stand-in/images/".length());
            File image = new File(file.getParentFile(), "images/" + path);
            if (!path.matches("[a-z_]+/[a-z_]+\\.png") || !image.isFile()) {
                return new Http.Response(404, "text/plain", new byte[0]);
            }
            return Http.Response.bytes("image/png", Files.readAllBytes(image.toPath()));
        });
        server.http.on("/stub/pay/settle", r -> Http.Response.json(String.valueOf(pay.settle(r.param("orderId")))));
        // the daily sign-in page (the link of data/dailySigninConf.json), with today's awards, and the sign-in that its script opens
        File signInPage = new File(file.getParentFile(), "daily_signin.html");
        List<String> awards = new ArrayList<>();
        data.getAsJsonArray("daily").forEach(e -> awards.add(str(e.getAsJsonObject(), "description")));
        server.http.on("/daily-signin", r -> Http.Response.bytes("text/html; charset=utf-8", new String(Files.readAllBytes(signInPage.toPath()),
                StandardCharsets.UTF_8).replace("AWARDS", String.join(", ", awards)).getBytes(StandardCharsets.UTF_8)));
        server.http.on("/daily-signin/sign", pay::signIn);
        // the VIP center page (the app's VipCenterUrls link), whose buttons open the app's VIP screens
        File vipCenter = new File(file.getParentFile(), "vip_center.html");
        server.http.on("/vip/center", r -> Http.Response.bytes("text/html; charset=utf-8", Files.readAllBytes(vipCenter.toPath())));
        // each promotion's page, at the path of its h5Url: data/promotion/PATH.html
        for (JsonElement promotion : data.getAsJsonArray("promotions")) {
            String path = java.net.URI.create(str(promotion.getAsJsonObject(), "h5Url")).getPath();
            File page = new File(file.getParentFile(), "promotion" + path + ".html");
            server.http.on(path, r -> Http.Response.bytes("text/html; charset=utf-8", Files.readAllBytes(page.toPath())));
        }
    }

    private void on(Link link) {
        // recharge, bills, VIP
        link.on("Trade.Coin.Balance", (c, cmd, p) -> {
            ImGameTrade.TradeCoinBalanceResponse r = new ImGameTrade.TradeCoinBalanceResponse();
            r.balance = balance(wallet(c));
            return r;
        });
        link.on("Trade.Recharge.List", (c, cmd, p) -> {
            ImGameTrade.TradeRechargeListResponse r = new ImGameTrade.TradeRechargeListResponse();
            JsonArray items = data.getAsJsonArray("recharge");
            r.rechargeItem = new ImGameTrade.RechargeItem[items.size()];
            for (int i = 0; i < items.size(); i++) {
                JsonObject o = items.get(i).getAsJsonObject();
                ImGameTrade.RechargeItem item = new ImGameTrade.RechargeItem();
                item.productId = str(o, "productId");
                item.coinNum = num(o, "coinNum");
                item.price = num(o, "price");
                item.presentCoinNum = num(o, "presentCoinNum");
                item.rechargeCoinNum = item.coinNum;
                item.tips = str(o, "tips");
                item.selected = i == 0;
                r.rechargeItem[i] = item;
            }
            return r;
        });
        link.on("Trade.Recharge.Provider", (c, cmd, p) -> {
            ImGameTrade.TradeRechargeProviderResponse r = new ImGameTrade.TradeRechargeProviderResponse();
            JsonArray providers = data.getAsJsonArray("providers");
            r.provider = new int[providers.size()];
            for (int i = 0; i < r.provider.length; i++) {
                r.provider[i] = providers.get(i).getAsInt();
            }
            r.selected = r.provider.length > 0 ? r.provider[0] : 0;
            return r;
        });
        link.on("Trade.PreOrder", (c, cmd, p) -> {
            ImGameTrade.TradePreOrderRequest q = ImGameTrade.TradePreOrderRequest.parseFrom(p);
            JsonObject item = find(data.getAsJsonArray("recharge"), "productId", q.productId);
            if (item == null || num(item, "coinNum") != q.coinNum || num(item, "price") != q.price) {
                throw new Link.Failure(NO_SUCH_THING, "No such recharge item");
            }
            Order order = order(c.uid(), ImGameTrade.RECHARGE, q.productId, num(item, "coinNum") + num(item, "presentCoinNum"), q.price);
            ImGameTrade.TradePreOrderResponse r = new ImGameTrade.TradePreOrderResponse();
            r.orderId = order.id;
            r.orderInfo = orderInfo(order, str(item, "productId"));
            return r;
        });
        link.on("Trade.Order.Status", (c, cmd, p) -> {
            ImGameTrade.TradeOrderStatusRequest q = ImGameTrade.TradeOrderStatusRequest.parseFrom(p);
            Order order = orders.get(q.orderId);
            if (order == null || order.uid != c.uid()) {
                throw new Link.Failure(NO_SUCH_THING, "No such order");
            }
            ImGameTrade.TradeOrderStatusResponse r = new ImGameTrade.TradeOrderStatusResponse();
            r.status = order.status;
            r.productType = order.productType;
            r.balance = balance(wallet(c));
            return r;
        });
        link.on("Trade.Recharge.Status", (c, cmd, p) -> {
            ImGameTrade.TradeRechargeStatusResponse r = new ImGameTrade.TradeRechargeStatusResponse();
            r.coinFirstRecharge = !wallet(c).recharged;
            return r;
        });
        link.on("Trade.Bill.Get", (c, cmd, p) -> {
            ImGameTrade.TradeBillGetRequest q = ImGameTrade.TradeBillGetRequest.parseFrom(p);
            Wallet w = wallet(c);
            ImGameTrade.TradeBillGetResponse r = new ImGameTrade.TradeBillGetResponse();
            synchronized (w) {
                // newest first, 20 a page; the offset is the index of the next one
                int from = q.offset == null || q.offset.isEmpty() ? 0 : Integer.parseInt(q.offset);
                int to = Math.min(w.bills.size(), from + 20);
                List<ImGameTrade.BillItem> page = new ArrayList<>();
                for (int i = from; i < to; i++) {
                    page.add(w.bills.get(w.bills.size() - 1 - i));
                }
                r.billItem = page.toArray(new ImGameTrade.BillItem[0]);
                r.hasMore = to < w.bills.size();
                r.nextOffset = String.valueOf(to);
            }
            return r;
        });
        link.on("Trade.VIP.List", (c, cmd, p) -> {
            ImGameTrade.TradeVipListResponse r = new ImGameTrade.TradeVipListResponse();
            JsonArray items = data.getAsJsonArray("vip");
            r.vipItem = new ImGameTrade.VipItem[items.size()];
            for (int i = 0; i < items.size(); i++) {
                r.vipItem[i] = vipItem(items.get(i).getAsJsonObject());
                r.vipItem[i].selected = i == 0;
            }
            return r;
        });
        link.on("Trade.VIP.PreOrder", (c, cmd, p) -> {
            ImGameTrade.TradeVipPreOrderRequest q = ImGameTrade.TradeVipPreOrderRequest.parseFrom(p);
            JsonObject item = q.vipItem == null ? null : find(data.getAsJsonArray("vip"), "vipProductId", q.vipItem.vipProductId);
            if (item == null || num(item, "price") != q.vipItem.price) {
                throw new Link.Failure(NO_SUCH_THING, "No such VIP item");
            }
            Order order = order(c.uid(), ImGameTrade.VIP, q.vipItem.vipProductId, 0, q.vipItem.price);
            order.months = (int) num(item, "months");
            ImGameTrade.TradeVipPreOrderResponse r = new ImGameTrade.TradeVipPreOrderResponse();
            r.orderId = order.id;
            r.orderInfo = orderInfo(order, q.vipItem.vipProductId);
            if (bool(item, "autoRenew")) {
                r.agreementId = "agr" + order.id;
                r.agreementInfo = agreementInfo(r.agreementId, q.vipItem.vipProductId);
                order.agreement = new ImGameTrade.TradeAutoRenewItem();
                order.agreement.agreementId = r.agreementId;
                order.agreement.productId = q.vipItem.vipProductId;
                order.agreement.productName = order.months + " month VIP";
                order.agreement.price = q.vipItem.price;
                order.agreement.originPrice = q.vipItem.price;
                order.agreement.provider = q.provider;
            }
            return r;
        });
        link.on("Vip.Page.View.Event", (c, cmd, p) -> new com.kuaishou.im.game.nano.ImGameVip.VipPageViewEventResponse());
        link.on("Trade.Auto.Renew.Status", (c, cmd, p) -> {
            ImGameTrade.TradeAutoRenewStatusResponse r = new ImGameTrade.TradeAutoRenewStatusResponse();
            r.autoRenewEnable = !wallet(c).agreements.isEmpty();
            return r;
        });
        link.on("Trade.Auto.Renew.List", (c, cmd, p) -> {
            ImGameTrade.TradeAutoRenewListResponse r = new ImGameTrade.TradeAutoRenewListResponse();
            Wallet w = wallet(c);
            synchronized (w) {
                r.autoRenewItem = w.agreements.values().toArray(new ImGameTrade.TradeAutoRenewItem[0]);
            }
            return r;
        });
        link.on("Trade.Auto.Renew.PreAgree", (c, cmd, p) -> {
            ImGameTrade.TradeAutoRenewPreAgreeRequest q = ImGameTrade.TradeAutoRenewPreAgreeRequest.parseFrom(p);
            ImGameTrade.TradeAutoRenewPreAgreeResponse r = new ImGameTrade.TradeAutoRenewPreAgreeResponse();
            r.agreementId = "agr" + ids.incrementAndGet();
            r.agreementInfo = agreementInfo(r.agreementId, String.valueOf(q.provider));
            return r;
        });
        link.on("Trade.Auto.Renew.Cancel", (c, cmd, p) -> {
            ImGameTrade.TradeAutoRenewCancelRequest q = ImGameTrade.TradeAutoRenewCancelRequest.parseFrom(p);
            Wallet w = wallet(c);
            synchronized (w) {
                if (w.agreements.remove(q.agreementId) == null) {
                    throw new Link.Failure(NO_SUCH_THING, "No such auto renew");
                }
            }
            return new ImGameTrade.TradeAutoRenewCancelResponse();
        });
        link.on("Free.Vip.Card.List", (c, cmd, p) -> {
            ImGameFreeVip.FreeVipCardListResponse r = new ImGameFreeVip.FreeVipCardListResponse();
            Wallet w = wallet(c);
            synchronized (w) {
                for (ImGameFreeVip.FreeVipCard card : w.cards.values()) {
                    card.isExpire = card.expireTime < System.currentTimeMillis();
                }
                r.card = w.cards.values().toArray(new ImGameFreeVip.FreeVipCard[0]);
            }
            return r;
        });
        link.on("Free.Vip.Card.Use", (c, cmd, p) -> {
            ImGameFreeVip.FreeVipCardUseRequest q = ImGameFreeVip.FreeVipCardUseRequest.parseFrom(p);
            Wallet w = wallet(c);
            ImGameFreeVip.FreeVipCardUseResponse r = new ImGameFreeVip.FreeVipCardUseResponse();
            synchronized (w) {
                ImGameFreeVip.FreeVipCard card = w.cards.get(q.id);
                if (card == null || card.expireTime < System.currentTimeMillis()) {
                    throw new Link.Failure(NO_SUCH_THING, "No such card");
                }
                w.cards.remove(q.id);
                w.vipDue = Math.max(w.vipDue, System.currentTimeMillis()) + card.days * 86_400_000L;
                r.dueTime = w.vipDue;
            }
            return r;
        });
        link.on("Free.Vip.Card.Delete", (c, cmd, p) -> {
            ImGameFreeVip.FreeVipCardDeleteRequest q = ImGameFreeVip.FreeVipCardDeleteRequest.parseFrom(p);
            Wallet w = wallet(c);
            synchronized (w) {
                w.cards.remove(q.id);
            }
            return new ImGameFreeVip.FreeVipCardDeleteResponse();
        });

        // the mall
        link.on("Game.Mall.Coin.Get", (c, cmd, p) -> {
            ImGameCoinMall.GameMallCoinGetResponse r = new ImGameCoinMall.GameMallCoinGetResponse();
            Wallet w = wallet(c);
            synchronized (w) {
                r.platformCoin = w.mallCoin;
                r.version = w.mallVersion;
            }
            return r;
        });
        link.on("Game.Mall.Product.List", (c, cmd, p) -> {
            ImGameCoinMall.GameMallProductListRequest q = ImGameCoinMall.GameMallProductListRequest.parseFrom(p);
            JsonArray tabs = data.getAsJsonArray("mall");
            ImGameCoinMall.GameMallProductListResponse r = new ImGameCoinMall.GameMallProductListResponse();
            r.tabSummary = new ImGameCoinMall.GameMallTabSummary[tabs.size()];
            for (int i = 0; i < tabs.size(); i++) {
                JsonObject tab = tabs.get(i).getAsJsonObject();
                r.tabSummary[i] = new ImGameCoinMall.GameMallTabSummary();
                r.tabSummary[i].productType = (int) num(tab, "productType");
                r.tabSummary[i].tabName = str(tab, "tabName");
                if (q.productType == r.tabSummary[i].productType || (q.productType == 0 && i == 0)) {
                    JsonArray products = tab.getAsJsonArray("products");
                    r.tabInfo = new ImGameCoinMall.GameMallTabInfo();
                    r.tabInfo.productType = r.tabSummary[i].productType;
                    r.tabInfo.tabName = r.tabSummary[i].tabName;
                    r.tabInfo.productInfo = new ImGameCoinMall.GameMallProductInfo[products.size()];
                    for (int j = 0; j < products.size(); j++) {
                        r.tabInfo.productInfo[j] = product(wallet(c), r.tabInfo.productType, products.get(j).getAsJsonObject());
                    }
                    r.tabInfo.nextOffset = "";
                }
            }
            return r;
        });
        link.on("Game.Mall.Product.Get", (c, cmd, p) -> {
            ImGameCoinMall.GameMallProductGetRequest q = ImGameCoinMall.GameMallProductGetRequest.parseFrom(p);
            ImGameCoinMall.GameMallProductGetResponse r = new ImGameCoinMall.GameMallProductGetResponse();
            r.productInfo = product(wallet(c), q.productType, mallProduct(q.productType, q.productId));
            return r;
        });
        link.on("Game.Mall.Product.Buy", (c, cmd, p) -> {
            ImGameCoinMall.GameMallProductBuyRequest q = ImGameCoinMall.GameMallProductBuyRequest.parseFrom(p);
            JsonObject product = mallProduct(q.productType, q.productId);
            Wallet w = wallet(c);
            String itemId = "item" + ids.incrementAndGet();
            synchronized (w) {
                if (w.products.contains(q.productId) && q.productType != ImGameCoinMall.GAME_MALL_FREE_GIFT) {
                    throw new Link.Failure(ALREADY, "Already bought");
                }
                long price = num(product, "coinPrice");
                if (w.mallCoin < price) {
                    throw new Link.Failure(LACK_OF_COIN, "Not enough coins");
                }
                w.mallCoin -= price;
                w.mallVersion++;
                if (q.productType == ImGameCoinMall.GAME_MALL_LUCKY_BOX) {
                    // a box is bought as often as the coins allow; what it holds comes when it is opened
                    w.boxes.put(itemId, q.productId);
                } else {
                    w.products.add(q.productId);
                }
            }
            grant(c.uid(), w, product);
            pushMallCoin(c.uid(), w, ImGameCoin.GAME_SHOPPING);
            progress(c.uid(), "Game.Mall.Product.Buy");
            ImGameCoinMall.GameMallProductBuyResponse r = new ImGameCoinMall.GameMallProductBuyResponse();
            r.clientSeqId = q.clientSeqId;
            r.itemId = itemId;
            return r;
        });
        // a lucky box that the user bought (its coins taken by the purchase), opened once: its coins and one
        // of the mall products that it states it holds, at random, which becomes the user's as a purchase
        // would make it (a frame or loading image that the user has already is marked obtained and not given twice)
        link.on("Game.Mall.LuckyBox.Open", (c, cmd, p) -> {
            String itemId = ImGameCoinMall.GameMallLuckyBoxOpenRequest.parseFrom(p).itemId;
            Wallet w = wallet(c);
            JsonObject box;
            JsonObject prize;
            int prizeType;
            boolean had;
            synchronized (w) {
                String boxId = w.boxes.remove(itemId);
                if (boxId == null) {
                    throw new Link.Failure(NO_SUCH_THING, "No such box");
                }
                box = mallProduct(ImGameCoinMall.GAME_MALL_LUCKY_BOX, boxId);
                JsonArray contents = box.getAsJsonArray("contents");
                JsonObject content = contents.get(java.util.concurrent.ThreadLocalRandom.current().nextInt(contents.size())).getAsJsonObject();
                prizeType = (int) num(content, "productType");
                prize = mallProduct(prizeType, str(content, "productId"));
                had = prize.has("avatarFrameId") && w.frames.contains(str(prize, "avatarFrameId"))
                        || prize.has("loadingImageId") && w.loadingImages.contains(str(prize, "loadingImageId"));
                w.mallCoin += num(box, "rewardCoin");
                w.mallVersion++;
            }
            if (!had) {
                grant(c.uid(), w, prize);
            }
            pushMallCoin(c.uid(), w, ImGameCoin.GAME_SHOPPING);
            Server.log("mall: " + c.uid() + " opened " + str(box, "productId") + ": " + num(box, "rewardCoin") + " coins and "
                    + str(prize, "productId") + (had ? " (had it)" : ""));
            ImGameCoinMall.GameMallLuckyBoxOpenResponse r = new ImGameCoinMall.GameMallLuckyBoxOpenResponse();
            r.rewardCoin = num(box, "rewardCoin");
            ImGameCoinMall.GameMallLuckyBoxRewardItem item = new ImGameCoinMall.GameMallLuckyBoxRewardItem();
            item.productId = str(prize, "productId");
            item.productType = prizeType;
            item.productDescription = str(prize, "productName");
            item.productImge = str(prize, "productImage");
            item.obtained = had;
            item.covertTips = had ? "Already yours" : "";
            r.rewardItem = new ImGameCoinMall.GameMallLuckyBoxRewardItem[] {item};
            return r;
        });

        // gifts
        link.on("Gift.List", (c, cmd, p) -> {
            ImGameGift.GetGiftListRequest q = ImGameGift.GetGiftListRequest.parseFrom(p);
            ImGameGift.GetGiftListResponse r = new ImGameGift.GetGiftListResponse();
            String version = String.valueOf(data.getAsJsonArray("gifts").toString().hashCode());
            r.version = version;
            r.hasUpdate = !version.equals(q.version);
            if (r.hasUpdate) {
                JsonArray gifts = data.getAsJsonArray("gifts");
                r.gift = new ImGameGift.Gift[gifts.size()];
                for (int i = 0; i < gifts.size(); i++) {
                    r.gift[i] = gift(gifts.get(i).getAsJsonObject());
                }
            }
            return r;
        });
        link.on("Gift.Get", (c, cmd, p) -> {
            ImGameGift.GetGiftRequest q = ImGameGift.GetGiftRequest.parseFrom(p);
            JsonObject gift = find(data.getAsJsonArray("gifts"), "id", q.id);
            if (gift == null) {
                throw new Link.Failure(NO_SUCH_THING, "No such gift");
            }
            ImGameGift.GetGiftResponse r = new ImGameGift.GetGiftResponse();
            r.gift = gift(gift);
            return r;
        });
        link.on("Gift.Balance.Get", (c, cmd, p) -> {
            ImGameGift.GiftBalanceResponse r = new ImGameGift.GiftBalanceResponse();
            Wallet w = wallet(c);
            synchronized (w) {
                List<ImGameGift.GiftBalance> list = new ArrayList<>();
                for (Map.Entry<String, Integer> e : w.gifts.entrySet()) {
                    list.add(giftBalance(e.getKey(), e.getValue(), w.giftVersion));
                }
                r.balance = list.toArray(new ImGameGift.GiftBalance[0]);
            }
            return r;
        });
        // the gift panel asks the device's class (high ones play the big animations): the stand-in
        // knows no device models, so the level stays unknown (0) and the app keeps the plain ones
        link.on("Phone.Model.Level", (c, cmd, p) -> new com.kuaishou.im.game.config.nano.ImGameConfig.PhoneModelLevelResponse());
        link.on("Gift.Give.Chat", (c, cmd, p) -> {
            ImGameGift.GiveGiftChatRequest q = ImGameGift.GiveGiftChatRequest.parseFrom(p);
            give(c.uid(), q.giftId, q.receiver == null ? 0 : q.receiver.uid, q.chatRoomId, 1);
            return new ImGameGift.GiveGiftResponse();
        });
        link.on("Gift.Give.MultiChatRoom", (c, cmd, p) -> {
            ImGameGift.GiveGiftMultiChatRoomRequest q = ImGameGift.GiveGiftMultiChatRoomRequest.parseFrom(p);
            int quantity = Math.max(1, q.quantity);
            give(c.uid(), q.giftId, q.receiver == null ? 0 : q.receiver.uid, q.chatRoomId, quantity);
            ImGameGift.GiftMultiChatRoomPush push = new ImGameGift.GiftMultiChatRoomPush();
            push.chatRoomId = q.chatRoomId;
            push.giftId = q.giftId;
            push.giver = user(c.uid());
            push.receiver = q.receiver;
            push.orderId = q.orderId == null ? "" : q.orderId;
            push.quantity = quantity;
            server.link.push(q.receiver.uid, "Push.Gift.MultiChatRoom", push);
            if (q.receiver.uid != c.uid()) {
                server.link.push(c.uid(), "Push.Gift.MultiChatRoom", push);
            }
            return new ImGameGift.GiveGiftResponse();
        });
        link.on("Gift.Chat.NewList", (c, cmd, p) -> {
            ImGameGift.ChatNewGiftListRequest q = ImGameGift.ChatNewGiftListRequest.parseFrom(p);
            Wallet w = wallet(c);
            List<String> ids = new ArrayList<>();
            synchronized (w) {
                for (ImGameGift.GiftChatPush g : w.received) {
                    if (q.giver != null && g.giver.uid == q.giver.uid && !w.seen.contains(g.giftRecordId)
                            && (q.chatRoomId == null || q.chatRoomId.isEmpty() || q.chatRoomId.equals(g.chatRoomId))) {
                        ids.add(g.giftId);
                    }
                }
            }
            ImGameGift.ChatNewGiftListResponse r = new ImGameGift.ChatNewGiftListResponse();
            r.giftId = ids.toArray(new String[0]);
            return r;
        });
        link.on("Gift.Push.Chat.Consume", (c, cmd, p) -> {
            ImGameGift.GiftChatPushConsumeRequest q = ImGameGift.GiftChatPushConsumeRequest.parseFrom(p);
            Wallet w = wallet(c);
            synchronized (w) {
                w.seen.add(q.giftRecordId);
            }
            return new ImGameGift.GiftChatPushConsumeResponse();
        });
        link.on("Gift.User.List", (c, cmd, p) -> {
            ImGameGift.GetUserGiftListRequest q = ImGameGift.GetUserGiftListRequest.parseFrom(p);
            Wallet w = wallet(c);
            ImGameGift.GetUserGiftListResponse r = new ImGameGift.GetUserGiftListResponse();
            synchronized (w) {
                List<ImGameGift.GiftRecord> all = q.listType == ImGameGift.SENDER ? w.sentRecords : w.receivedRecords;
                int from = q.offset == null || q.offset.isEmpty() ? 0 : Integer.parseInt(q.offset);
                int to = Math.min(all.size(), from + 20);
                List<ImGameGift.GiftRecord> page = new ArrayList<>();
                for (int i = from; i < to; i++) {
                    page.add(all.get(all.size() - 1 - i));
                }
                r.giftRecord = page.toArray(new ImGameGift.GiftRecord[0]);
                r.hasMore = to < all.size();
                r.nextOffset = String.valueOf(to);
                r.charmVal = String.valueOf(value(w, true, 0, Long.MAX_VALUE));
                r.electricVal = String.valueOf(value(w, false, 0, Long.MAX_VALUE));
            }
            return r;
        });

        // a user's achievement profile: the charm of the gifts given and the electricity of the gifts received,
        // and the crown and the wings of the levels that they reach under data/achievementConfig.json's rules
        link.on("Achievement.Get.Profile", (c, cmd, p) -> {
            ImBasic.User user = com.kuaishou.im.game.achievement.nano.ImGameAchievement.GetAchievementProfileRequest.parseFrom(p).user;
            Wallet w = user == null || user.uid == 0 ? wallet(c) : wallet(user.uid);
            com.kuaishou.im.game.achievement.nano.ImGameAchievement.GetAchievementProfileResponse r =
                    new com.kuaishou.im.game.achievement.nano.ImGameAchievement.GetAchievementProfileResponse();
            long charm = value(w, true, 0, Long.MAX_VALUE);
            long electric = value(w, false, 0, Long.MAX_VALUE);
            r.charmVal = String.valueOf(charm);
            r.electricVal = String.valueOf(electric);
            r.crownCount = levelCount("crown_rule", charm);
            r.wingCount = levelCount("wing_rule", electric);
            return r;
        });
        // the achievements of the users of a chat room's seats (or of its profile card): each user's charm and
        // electricity in all, and today's (the scores of the crown and the wings) with the levels that they reach
        link.on("Achievement.Get", (c, cmd, p) -> {
            ImBasic.User[] users = com.kuaishou.im.game.achievement.nano.ImGameAchievement.GetAchievementRequest.parseFrom(p).user;
            long[] today = period(1, 0);
            com.kuaishou.im.game.achievement.nano.ImGameAchievement.GetAchievementResponse r =
                    new com.kuaishou.im.game.achievement.nano.ImGameAchievement.GetAchievementResponse();
            r.achievement = new com.kuaishou.im.game.achievement.nano.ImGameAchievement.UserAchievement[users.length];
            for (int i = 0; i < users.length; i++) {
                Wallet w = wallet(users[i].uid);
                com.kuaishou.im.game.achievement.nano.ImGameAchievement.UserAchievement a =
                        new com.kuaishou.im.game.achievement.nano.ImGameAchievement.UserAchievement();
                a.user = users[i];
                a.charmVal = String.valueOf(value(w, true, 0, Long.MAX_VALUE));
                a.electricVal = String.valueOf(value(w, false, 0, Long.MAX_VALUE));
                a.crownScore = value(w, true, today[0], today[1]);
                a.wingScore = value(w, false, today[0], today[1]);
                a.crownLevel = level("crown_rule", a.crownScore);
                a.wingLevel = level("wing_rule", a.wingScore);
                r.achievement[i] = a;
            }
            return r;
        });
        // the charm and electricity ranks of a period (1 today, 2 yesterday, 3 this month, 4 last month) from the gift
        // records of that period, each place's change against the period before, and the asker's own place
        link.on("MultiPlayer.ChatRoom.Gift.Rank", (c, cmd, p) -> {
            int type = com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGiftRankRequest.parseFrom(p).rankType;
            com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGiftRankResponse r =
                    new com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGiftRankResponse();
            long[] period = period(type, 0);
            long[] before = period(type, 1);
            r.charmRank = rank(c.uid(), true, period, before);
            r.electricRank = rank(c.uid(), false, period, before);
            return r;
        });

        // avatar frames
        link.on("Avatar.Frame.List", (c, cmd, p) -> {
            ImGameAvatar.AvatarFrameListRequest q = ImGameAvatar.AvatarFrameListRequest.parseFrom(p);
            Wallet w = wallet(c);
            ImGameAvatar.AvatarFrameListResponse r = new ImGameAvatar.AvatarFrameListResponse();
            r.productType = ImGameCoinMall.GAME_MALL_AVATAR_FRAME;
            JsonArray frames = data.getAsJsonArray("frames");
            synchronized (w) {
                r.avatarFrame = new ImGameAvatar.AvatarFrame[frames.size()];
                for (int i = 0; i < frames.size(); i++) {
                    r.avatarFrame[i] = frame(w, frames.get(i).getAsJsonObject());
                }
                if (q.hasNew && !w.newFrame.isEmpty()) {
                    r.newAvatarFrame = frame(w, find(frames, "id", w.newFrame));
                    w.newFrame = "";
                }
            }
            return r;
        });
        link.on("Avatar.Frame.Use", (c, cmd, p) -> {
            ImGameAvatar.AvatarFrameUseRequest q = ImGameAvatar.AvatarFrameUseRequest.parseFrom(p);
            Wallet w = wallet(c);
            ImGameAvatar.AvatarFrameUseResponse r = new ImGameAvatar.AvatarFrameUseResponse();
            synchronized (w) {
                JsonObject frame = find(data.getAsJsonArray("frames"), "id", q.avatarFrameId);
                if (frame == null || !w.frames.contains(q.avatarFrameId)) {
                    throw new Link.Failure(NO_SUCH_THING, "This frame is not yours yet");
                }
                w.frameInUse = q.avatarFrameId.equals(w.frameInUse) ? "" : q.avatarFrameId;
                r.avatarFrame = frame(w, frame);
            }
            return r;
        });

        // the loading images of the game screens: the free ones are every user's, the others bought in the mall
        link.on("Game.Loading.Image.List", (c, cmd, p) -> {
            ImGameLoadingImage.GameLoadingImageListRequest q = ImGameLoadingImage.GameLoadingImageListRequest.parseFrom(p);
            Wallet w = wallet(c);
            ImGameLoadingImage.GameLoadingImageListResponse r = new ImGameLoadingImage.GameLoadingImageListResponse();
            JsonArray images = data.getAsJsonArray("loadingImages");
            synchronized (w) {
                r.loadingImage = new ImGameLoadingImage.LoadingImageInfo[images.size()];
                for (int i = 0; i < images.size(); i++) {
                    r.loadingImage[i] = loadingImage(w, images.get(i).getAsJsonObject());
                }
                if (q.hasNewLoadingImage && !w.newLoadingImage.isEmpty()) {
                    r.newLoadingImage = loadingImage(w, find(images, "id", w.newLoadingImage));
                    w.newLoadingImage = "";
                }
            }
            return r;
        });
        link.on("Game.Loading.Image.Use", (c, cmd, p) -> {
            String id = ImGameLoadingImage.GameLoadingImageUseRequest.parseFrom(p).loadingImageId;
            Wallet w = wallet(c);
            ImGameLoadingImage.GameLoadingImageUseResponse r = new ImGameLoadingImage.GameLoadingImageUseResponse();
            synchronized (w) {
                JsonObject image = find(data.getAsJsonArray("loadingImages"), "id", id);
                if (image == null || !owns(w, image)) {
                    throw new Link.Failure(NO_SUCH_THING, "This loading image is not yours yet");
                }
                w.loadingImageInUse = id;
                r.loadingImage = loadingImageResource(image);
            }
            return r;
        });
        link.on("Game.Loading.Image.BatchGet", (c, cmd, p) -> {
            ImGameLoadingImage.GameLoadingImageBatchGetRequest q = ImGameLoadingImage.GameLoadingImageBatchGetRequest.parseFrom(p);
            ImGameLoadingImage.GameLoadingImageBatchGetResponse r = new ImGameLoadingImage.GameLoadingImageBatchGetResponse();
            r.loadingImage = new LinkedHashMap<>();
            for (long uid : q.userId) {
                Wallet w = wallet(uid);
                synchronized (w) {
                    JsonObject image = find(data.getAsJsonArray("loadingImages"), "id", w.loadingImageInUse);
                    if (image != null) {
                        r.loadingImage.put(uid, loadingImageResource(image));
                    }
                }
            }
            return r;
        });

        // the daily sign-in
        link.on("Daily.Signin.Award", (c, cmd, p) -> {
            // today's sign-in awards, which the app shows before it opens the sign-in page; the
            // first ask of a day counts as that day's visit
            Wallet w = wallet(c);
            boolean firstToday;
            synchronized (w) {
                firstToday = !today().equals(w.lastVisitDay);
                w.lastVisitDay = today();
            }
            JsonArray rewards = data.getAsJsonArray("daily");
            ImGameDailyActivity.DailySignInAwardResponse r = new ImGameDailyActivity.DailySignInAwardResponse();
            r.reward = new ImGameDailyActivity.DailyTaskReward[rewards.size()];
            for (int i = 0; i < rewards.size(); i++) {
                JsonObject o = rewards.get(i).getAsJsonObject();
                r.reward[i] = new ImGameDailyActivity.DailyTaskReward();
                r.reward[i].type = (int) num(o, "type");
                r.reward[i].num = (int) num(o, "num");
                r.reward[i].description = str(o, "description");
                r.reward[i].icon = str(o, "icon");
            }
            if (firstToday) {
                progress(c.uid(), "Daily.Signin.Award");
            }
            return r;
        });
        link.on("Daily.Activity.Icon", (c, cmd, p) -> new ImGameDailyActivity.DailyActivityIconResponse());
        link.on("Daily.ENTRY.Tip.Clear", (c, cmd, p) -> new ImGameDailyActivity.DailyEntryTipClearResponse());

        // promotion entries: the catalogue's, with the count of users who entered each
        link.on("Promotion.List", (c, cmd, p) -> {
            ImGamePromotion.PromotionListResposne r = new ImGamePromotion.PromotionListResposne();
            r.promotion = promotions();
            return r;
        });
        // the chat room list's banner: the same entries
        link.on("MultiPlayer.ChatRoom.Banner.Info", (c, cmd, p) -> {
            com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom.MultiPlayerChatRoomBannerInfoResponse r =
                    new com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom.MultiPlayerChatRoomBannerInfoResponse();
            r.bannerInfo = promotions();
            return r;
        });
        link.on("Promotion.User.Join.Count", (c, cmd, p) -> {
            ImGamePromotion.PromotionUserJoinCountRequest q = ImGamePromotion.PromotionUserJoinCountRequest.parseFrom(p);
            ImGamePromotion.PromotionUserJoinCountResponse r = new ImGamePromotion.PromotionUserJoinCountResponse();
            r.userJoinCount = new ImGamePromotion.PromotionUserJoinCount[q.id.length];
            for (int i = 0; i < q.id.length; i++) {
                r.userJoinCount[i] = new ImGamePromotion.PromotionUserJoinCount();
                r.userJoinCount[i].id = q.id[i];
                r.userJoinCount[i].joinCount = joined.getOrDefault(q.id[i], new LinkedHashSet<>()).size();
            }
            return r;
        });
        link.on("Promotion.Action", (c, cmd, p) -> {
            ImGamePromotion.PromotionActionRequest q = ImGamePromotion.PromotionActionRequest.parseFrom(p);
            if (find(data.getAsJsonArray("promotions"), "id", q.id) == null) {
                throw new Link.Failure(NO_SUCH_THING, "No such promotion");
            }
            if (q.type == ImGamePromotion.PromotionActionRequest.ENTER) {
                wallet(c);
                joined.computeIfAbsent(q.id, k -> ConcurrentHashMap.newKeySet()).add(c.uid());
            }
            return new ImGamePromotion.PromotionActionResponse();
        });

        // red points
        link.on("ClientBadge.Get", (c, cmd, p) -> {
            Wallet w = wallet(c);
            ImGameBadge.ClientBadgeGetResponse r = new ImGameBadge.ClientBadgeGetResponse();
            synchronized (w) {
                r.badgeTypes = w.badges.stream().mapToInt(Integer::intValue).toArray();
            }
            r.serverTs = System.currentTimeMillis();
            return r;
        });
        link.on("ClientBadge.Clear", (c, cmd, p) -> {
            int type = ImGameBadge.ClientBadgeClearRequest.parseFrom(p).badgeType;
            Wallet w = wallet(c);
            synchronized (w) {
                w.badges.remove(type);
            }
            ImGameBadge.ClientBadgeClearResponse r = new ImGameBadge.ClientBadgeClearResponse();
            r.serverTs = System.currentTimeMillis();
            return r;
        });

        // glory
        link.on("GameAchievement.Hall", (c, cmd, p) -> {
            ImGameAchievement.GameUserAchievementHallResponse r = new ImGameAchievement.GameUserAchievementHallResponse();
            JsonArray tabs = glory("tabs");
            r.categoryTab = new ImGameAchievement.GameAchievementCategoryTab[tabs.size()];
            for (int i = 0; i < tabs.size(); i++) {
                JsonObject o = tabs.get(i).getAsJsonObject();
                ImGameAchievement.GameAchievementCategoryTab tab = new ImGameAchievement.GameAchievementCategoryTab();
                tab.id = str(o, "id");
                tab.tabName = str(o, "tabName");
                tab.type = (int) num(o, "type");
                tab.order = (int) num(o, "order");
                List<ImGameAchievement.GameAchievementCategory> categories = new ArrayList<>();
                for (JsonElement e : glory("categories")) {
                    if (tab.id.equals(str(e.getAsJsonObject(), "tabId"))) {
                        categories.add(category(wallet(c), e.getAsJsonObject()));
                    }
                }
                tab.achievementCategory = categories.toArray(new ImGameAchievement.GameAchievementCategory[0]);
                r.categoryTab[i] = tab;
            }
            return r;
        });
        link.on("GameAchievement.User.Achievement", (c, cmd, p) -> {
            ImGameAchievement.GameUserAchievementRequest q = ImGameAchievement.GameUserAchievementRequest.parseFrom(p);
            Wallet w = wallet(q.user == null || q.user.uid == 0 ? c.uid() : q.user.uid);
            ImGameAchievement.GameUserAchievementResponse r = new ImGameAchievement.GameUserAchievementResponse();
            r.categoryItem = categories(w);
            r.medal = medals(w, null);
            synchronized (w) {
                r.achieveNum = w.achieved.size();
                if (q.hasNewAchievement && !w.newAchievement.isEmpty()) {
                    r.newAchievementItem = item(w, achievement(w.newAchievement));
                    w.newAchievement = "";
                }
            }
            return r;
        });
        link.on("GameAchievement.User.Achievement.Page", (c, cmd, p) -> {
            ImGameAchievement.GameUserAchievementPageRequest q = ImGameAchievement.GameUserAchievementPageRequest.parseFrom(p);
            Wallet w = wallet(q.user == null || q.user.uid == 0 ? c.uid() : q.user.uid);
            ImGameAchievement.GameUserAchievementPageResponse r = new ImGameAchievement.GameUserAchievementPageResponse();
            r.categoryItem = categories(w);
            synchronized (w) {
                if (q.hasNewAchievement && !w.newAchievement.isEmpty()) {
                    r.newAchievementItem = item(w, achievement(w.newAchievement));
                    w.newAchievement = "";
                }
            }
            return r;
        });
        link.on("GameAchievement.Profile.List", (c, cmd, p) -> {
            ImGameAchievement.GameAchievementProfileListRequest q = ImGameAchievement.GameAchievementProfileListRequest.parseFrom(p);
            Wallet w = wallet(q.user == null || q.user.uid == 0 ? c.uid() : q.user.uid);
            List<ImGameAchievement.GameAchievementCategory> achieved = new ArrayList<>();
            for (ImGameAchievement.GameAchievementCategory category : categories(w)) {
                if (category.achievedCount > 0) {
                    achieved.add(category);
                }
            }
            ImGameAchievement.GameAchievementProfileListResponse r = new ImGameAchievement.GameAchievementProfileListResponse();
            r.categoryItem = achieved.toArray(new ImGameAchievement.GameAchievementCategory[0]);
            return r;
        });
        link.on("GameAchievement.Category.Get", (c, cmd, p) -> {
            ImGameAchievement.GameAchievementCategoryGetRequest q = ImGameAchievement.GameAchievementCategoryGetRequest.parseFrom(p);
            JsonObject category = find(glory("categories"), "id", q.achievementCategoryId);
            if (category == null) {
                throw new Link.Failure(NO_SUCH_THING, "No such category");
            }
            Wallet w = wallet(q.toUser == null || q.toUser.uid == 0 ? c.uid() : q.toUser.uid);
            ImGameAchievement.GameAchievementCategoryResponse r = new ImGameAchievement.GameAchievementCategoryResponse();
            ImGameAchievement.GameAchievementCategory full = category(w, category);
            r.achievementItem = full.achievementItem;
            r.achievedNum = full.achievedCount;
            r.categoryName = full.name;
            r.medal = medals(w, q.achievementCategoryId);
            return r;
        });
        link.on("GameAchievement.Get.Achievement", (c, cmd, p) -> {
            ImGameAchievement.GameGetAchievementRequest q = ImGameAchievement.GameGetAchievementRequest.parseFrom(p);
            ImGameAchievement.GameGetAchievementResponse r = new ImGameAchievement.GameGetAchievementResponse();
            r.achievementItem = item(wallet(c), achievement(q.achievementId));
            return r;
        });
        link.on("GameAchievement.Get.Medal", (c, cmd, p) -> {
            ImGameAchievement.GameAchievementGetMedalRequest q = ImGameAchievement.GameAchievementGetMedalRequest.parseFrom(p);
            for (ImGameAchievement.GameMedalItem medal : medals(wallet(c), null)) {
                if (medal.id.equals(q.medalId)) {
                    ImGameAchievement.GameAchievementGetMedalResponse r = new ImGameAchievement.GameAchievementGetMedalResponse();
                    r.medalItem = medal;
                    return r;
                }
            }
            throw new Link.Failure(NO_SUCH_THING, "No such medal");
        });
        link.on("GameAchievement.Use.Medal", (c, cmd, p) -> {
            String medalId = ImGameAchievement.GameAchievementUseMedalRequest.parseFrom(p).medalId;
            Wallet w = wallet(c);
            synchronized (w) {
                if (!w.achieved.containsKey(medalAchievement(medalId))) {
                    throw new Link.Failure(NO_SUCH_THING, "This medal is not yours yet");
                }
                w.medals.add(medalId);
            }
            return new ImGameAchievement.GameAchievementUseMedalResponse();
        });
        link.on("GameAchievement.Disuse.Medal", (c, cmd, p) -> {
            String medalId = ImGameAchievement.GameAchievementDisuseMedalRequest.parseFrom(p).medalId;
            Wallet w = wallet(c);
            synchronized (w) {
                w.medals.remove(medalId);
            }
            return new ImGameAchievement.GameAchievementDisUseMedalResponse();
        });
        link.on("GameAchievement.Pick.Award", (c, cmd, p) -> {
            ImGameAchievement.GameAchievementPickAwardRequest q = ImGameAchievement.GameAchievementPickAwardRequest.parseFrom(p);
            JsonObject achievement = achievement(q.achievementId);
            Wallet w = wallet(c);
            List<ImGameAchievement.AchievementAward> awards = new ArrayList<>();
            long coins = 0;
            synchronized (w) {
                if (achievement == null || !w.achieved.containsKey(q.achievementId)) {
                    throw new Link.Failure(NO_SUCH_THING, "Not achieved yet");
                }
                for (JsonElement e : achievement.getAsJsonArray("award")) {
                    JsonObject o = e.getAsJsonObject();
                    if (w.picked.add(str(o, "id"))) {
                        if (num(o, "type") == ImGameAchievement.PLATFORM_COIN) {
                            coins += num(o, "bonus");
                        } else if (num(o, "type") == ImGameAchievement.AVATAR_FRAME) {
                            w.frames.add(str(o, "frameId"));
                            w.newFrame = str(o, "frameId");
                            badge(c.uid(), BADGE_AVATAR_FRAME);
                        }
                        awards.add(award(w, o));
                    }
                }
                if (coins > 0) {
                    w.mallCoin += coins;
                    w.mallVersion++;
                }
            }
            if (coins > 0) {
                pushMallCoin(c.uid(), w, ImGameCoin.EVENT_TAKE_COIN);
            }
            ImGameAchievement.GameAchievementPickAwardResponse r = new ImGameAchievement.GameAchievementPickAwardResponse();
            r.award = awards.toArray(new ImGameAchievement.AchievementAward[0]);
            return r;
        });
    }

    /** A test's own call: the order is paid (no app calls this). Its coins or VIP months are the user's. */
    boolean settle(String orderId) {
        Order order = orderId == null ? null : orders.get(orderId);
        if (order == null || order.status != ImGameTrade.PAYING) {
            Server.log("pay: no unpaid order " + orderId + " to settle");
            return false;
        }
        Server.log("pay: order " + orderId + " settled by a test's call");
        Wallet w = wallet(order.uid);
        synchronized (w) {
            order.status = ImGameTrade.PAYED;
            if (order.productType == ImGameTrade.RECHARGE) {
                w.coin += order.coinNum;
                w.coinVersion++;
                w.recharged = true;
                bill(w, ImGameTrade.ANDROID, "Recharge " + order.coinNum, order.coinNum);
            } else {
                w.vipDue = Math.max(w.vipDue, System.currentTimeMillis()) + order.months * 31 * 86_400_000L;
                if (order.agreement != null) {
                    order.agreement.autoRenewTime = w.vipDue;
                    w.agreements.put(order.agreement.agreementId, order.agreement);
                }
            }
        }
        ImGameTrade.TradeOrderStatusPush push = new ImGameTrade.TradeOrderStatusPush();
        push.orderId = order.id;
        push.status = order.status;
        push.productType = order.productType;
        push.balance = balance(w);
        server.link.push(order.uid, "Push.Trade.Order.Status", push);
        return true;
    }

    /** The catalogue's promotion entries, with the count of users who entered each. */
    private ImGamePromotion.Promotion[] promotions() {
        JsonArray all = data.getAsJsonArray("promotions");
        ImGamePromotion.Promotion[] promotions = new ImGamePromotion.Promotion[all.size()];
        for (int i = 0; i < all.size(); i++) {
            JsonObject o = all.get(i).getAsJsonObject();
            ImGamePromotion.Promotion promotion = new ImGamePromotion.Promotion();
            promotion.id = str(o, "id");
            promotion.rank = i + 1;
            promotion.title = str(o, "title");
            promotion.h5Url = str(o, "h5Url");
            promotion.androidWebpUrl = str(o, "image");
            promotion.iosWebpUrl = str(o, "image");
            promotion.iosBigWebpUrl = str(o, "image");
            promotion.bgColor = (int) Long.parseLong(str(o, "bgColor"), 16);
            promotion.joinCount = joined.getOrDefault(promotion.id, new LinkedHashSet<>()).size();
            promotion.startTime = System.currentTimeMillis() - 86_400_000L;
            promotion.endTime = System.currentTimeMillis() + 30 * 86_400_000L;
            promotion.timestamp = System.currentTimeMillis();
            promotions[i] = promotion;
        }
        return promotions;
    }

    private Wallet wallet(Link.Conn c) throws Link.Failure {
        if (c.uid() == 0) {
            throw new Link.Failure(10013, "Not signed in");
        }
        return wallet(c.uid());
    }

    private Wallet wallet(long uid) {
        return wallets.computeIfAbsent(uid, k -> new Wallet());
    }

    private static ImGameTrade.Balance balance(Wallet w) {
        ImGameTrade.Balance b = new ImGameTrade.Balance();
        synchronized (w) {
            b.balance = w.coin;
            b.version = w.coinVersion;
        }
        return b;
    }

    private Order order(long uid, int productType, String productId, long coinNum, long price) {
        Order order = new Order();
        order.id = "ord" + ids.incrementAndGet();
        order.uid = uid;
        order.productType = productType;
        order.productId = productId;
        order.coinNum = coinNum;
        order.price = price;
        orders.put(order.id, order);
        Server.log("pay: order " + order.id + " of " + uid + " (" + productId + ") stays unpaid until a test settles it");
        return order;
    }

    /** What the payment SDK takes: the order as its gateway would sign it (the stand-in SDK pays nothing). */
    private static String orderInfo(Order order, String subject) {
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", order.id);
        biz.addProperty("total_amount", order.price);
        biz.addProperty("subject", subject);
        JsonObject o = new JsonObject();
        o.addProperty("biz_content", biz.toString());
        o.addProperty("merchant_id", "sogame");
        o.addProperty("timestamp", System.currentTimeMillis());
        o.addProperty("version", "1.0");
        o.addProperty("format", "JSON");
        o.addProperty("sign", Integer.toHexString(biz.toString().hashCode()));
        return o.toString();
    }

    private static String agreementInfo(String agreementId, String subject) {
        JsonObject o = new JsonObject();
        o.addProperty("agreement_id", agreementId);
        o.addProperty("subject", subject);
        return o.toString();
    }

    private static void bill(Wallet w, int type, String subject, long delta) {
        ImGameTrade.BillItem bill = new ImGameTrade.BillItem();
        bill.billId = "bill" + (w.bills.size() + 1);
        bill.type = type;
        bill.subject = subject;
        bill.coinDelta = delta;
        bill.createTime = System.currentTimeMillis();
        w.bills.add(bill);
    }

    private static ImGameTrade.VipItem vipItem(JsonObject o) {
        ImGameTrade.VipItem item = new ImGameTrade.VipItem();
        item.vipProductId = str(o, "vipProductId");
        item.months = (int) num(o, "months");
        item.price = num(o, "price");
        item.discount = str(o, "discount");
        item.autoRenew = bool(o, "autoRenew");
        return item;
    }

    /** What a mall product gives the user who gets it (bought, or won in a lucky box): its frame, loading image or gift. */
    private void grant(long uid, Wallet w, JsonObject product) {
        synchronized (w) {
            if (product.has("avatarFrameId")) {
                w.frames.add(str(product, "avatarFrameId"));
                w.newFrame = str(product, "avatarFrameId");
                badge(uid, BADGE_AVATAR_FRAME);
            }
            if (product.has("loadingImageId")) {
                w.loadingImages.add(str(product, "loadingImageId"));
                w.newLoadingImage = str(product, "loadingImageId");
            }
        }
        if (product.has("giftId")) {
            addGift(uid, str(product, "giftId"), 1);
        }
    }

    private JsonObject mallProduct(int type, String productId) throws Link.Failure {
        for (JsonElement tab : data.getAsJsonArray("mall")) {
            if (num(tab.getAsJsonObject(), "productType") == type) {
                JsonObject product = find(tab.getAsJsonObject().getAsJsonArray("products"), "productId", productId);
                if (product != null) {
                    return product;
                }
            }
        }
        throw new Link.Failure(NO_SUCH_THING, "No such product");
    }

    private static ImGameCoinMall.GameMallProductInfo product(Wallet w, int type, JsonObject o) {
        ImGameCoinMall.GameMallProductInfo info = new ImGameCoinMall.GameMallProductInfo();
        info.productId = str(o, "productId");
        info.productType = type;
        info.productName = str(o, "productName");
        info.coinPrice = num(o, "coinPrice");
        info.productImage = str(o, "productImage");
        info.productDescription = str(o, "productDescription");
        synchronized (w) {
            boolean bought = w.products.contains(info.productId) && type != ImGameCoinMall.GAME_MALL_FREE_GIFT;
            if (o.has("avatarFrameId")) {
                bought = w.frames.contains(str(o, "avatarFrameId"));
                info.productStatus = !bought ? ImGameCoinMall.GAME_MALL_PRODUCT_NOT_BOUGHT
                        : str(o, "avatarFrameId").equals(w.frameInUse) ? ImGameCoinMall.GAME_MALL_PRODUCT_USING
                        : ImGameCoinMall.GAME_MALL_PRODUCT_BOUGHT;
                ImGameCoinMall.AvatarFrameProductExt ext = new ImGameCoinMall.AvatarFrameProductExt();
                ext.avatarFrameId = str(o, "avatarFrameId");
                info.extension = MessageNano.toByteArray(ext);
            } else if (o.has("loadingImageId")) {
                bought = w.loadingImages.contains(str(o, "loadingImageId"));
                info.productStatus = !bought ? ImGameCoinMall.GAME_MALL_PRODUCT_NOT_BOUGHT
                        : str(o, "loadingImageId").equals(w.loadingImageInUse) ? ImGameCoinMall.GAME_MALL_PRODUCT_USING
                        : ImGameCoinMall.GAME_MALL_PRODUCT_BOUGHT;
                ImGameCoinMall.LoadingImageProductExt ext = new ImGameCoinMall.LoadingImageProductExt();
                ext.loadingImageId = str(o, "loadingImageId");
                info.extension = MessageNano.toByteArray(ext);
            } else {
                info.productStatus = bought ? ImGameCoinMall.GAME_MALL_PRODUCT_BOUGHT : ImGameCoinMall.GAME_MALL_PRODUCT_NOT_BOUGHT;
            }
            info.remainBoughtTimes = bought ? 0 : 1;
        }
        return info;
    }

    /**
     * The sign-in of the page's user (its id and pass token, which the page has from the app), once a
     * day: today's awards become the user's, a free gift as gifts of its kind, a free VIP as a VIP card
     * of its days to use within its validDays. The page's title names what was given.
     */
    private Http.Response signIn(Http.Request r) {
        Store.Account a = server.store.byServiceToken(r.param("passToken"));
        if (a == null || !String.valueOf(a.uid).equals(r.param("userId"))) {
            return signInPage(403, "Sign-in failed: sign in to the app first");
        }
        Wallet w = wallet(a.uid);
        synchronized (w) {
            if (today().equals(w.signedInDay)) {
                return signInPage(200, "Signed in today already");
            }
            w.signedInDay = today();
        }
        List<String> given = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("daily")) {
            JsonObject o = e.getAsJsonObject();
            int num = (int) num(o, "num");
            if (num(o, "type") == ImGameDailyActivity.FREE_GIFT) {
                addGift(a.uid, str(o, "giftId"), num);
            } else if (num(o, "type") == ImGameDailyActivity.FREE_VIP) {
                ImGameFreeVip.FreeVipCard card = new ImGameFreeVip.FreeVipCard();
                card.id = "card" + ids.incrementAndGet();
                card.name = str(o, "description");
                card.days = num;
                card.expireTime = System.currentTimeMillis() + num(o, "validDays") * 86_400_000L;
                synchronized (w) {
                    w.cards.put(card.id, card);
                }
            } else {
                continue;
            }
            given.add(str(o, "description"));
        }
        Server.log("pay: " + a.uid + " signs in today and gets " + given);
        return signInPage(200, "Signed in: " + String.join(", ", given));
    }

    private static Http.Response signInPage(int status, String title) {
        String html = "<!DOCTYPE html><html><head><title>" + title + "</title></head><body><p>" + title + "</p></body></html>";
        return new Http.Response(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private void pushMallCoin(long uid, Wallet w, int changeType) {
        ImGameCoin.UserGameCoinAccountPush push = new ImGameCoin.UserGameCoinAccountPush();
        push.gameId = MALL_GAME_ID;
        synchronized (w) {
            push.coin = w.mallCoin;
            push.version = w.mallVersion;
        }
        push.changeType = changeType;
        server.link.push(uid, "Push.User.Game.Coin.Account", push);
    }

    private static ImGameGift.Gift gift(JsonObject o) {
        ImGameGift.Gift gift = new ImGameGift.Gift();
        gift.id = str(o, "id");
        gift.name = str(o, "name");
        gift.coin = num(o, "coin");
        gift.iconUrl = str(o, "iconUrl");
        gift.status = ImGameGift.ON;
        gift.type = o.has("type") ? (int) num(o, "type") : ImGameGift.NORMAL;
        gift.animationUrl = str(o, "animationUrl");
        return gift;
    }

    private static ImGameGift.GiftBalance giftBalance(String giftId, int num, long version) {
        ImGameGift.GiftBalance b = new ImGameGift.GiftBalance();
        b.giftId = giftId;
        b.giftNum = num;
        b.version = version;
        return b;
    }

    private void addGift(long uid, String giftId, int num) {
        Wallet w = wallet(uid);
        ImGameGift.GiftBalancePush push = new ImGameGift.GiftBalancePush();
        synchronized (w) {
            int count = w.gifts.getOrDefault(giftId, 0) + num;
            if (count > 0) {
                w.gifts.put(giftId, count);
            } else {
                w.gifts.remove(giftId);
            }
            w.giftVersion++;
            push.balance = giftBalance(giftId, Math.max(count, 0), w.giftVersion);
        }
        server.link.push(uid, "Push.Gift.Balance", push);
    }

    /**
     * A gift from giver to receiver: one of the giver's free gifts of that kind, else its price in
     * recharged coins; the receiver is told (Push.Gift.Chat) and it counts for both gift walls.
     */
    private void give(long giver, String giftId, long receiver, String chatRoomId, int quantity) throws Link.Failure {
        JsonObject gift = find(data.getAsJsonArray("gifts"), "id", giftId);
        if (gift == null || receiver <= 0 || server.store.byUid(receiver) == null) {
            throw new Link.Failure(NO_SUCH_THING, "No such gift or user");
        }
        Wallet w = wallet(giver);
        long cost = 0;
        boolean free;
        synchronized (w) {
            free = w.gifts.getOrDefault(giftId, 0) >= quantity;
            if (!free) {
                cost = num(gift, "coin") * quantity;
                if (w.coin < cost) {
                    throw new Link.Failure(GIFT_LACK_OF_COIN, "Not enough coins");
                }
                w.coin -= cost;
                w.coinVersion++;
                bill(w, ImGameTrade.ANDROID, "Gift " + str(gift, "name"), -cost);
            }
        }
        if (free) {
            addGift(giver, giftId, -quantity);
        } else {
            ImGameTrade.TradeCoinBalancePush push = new ImGameTrade.TradeCoinBalancePush();
            push.balance = balance(w);
            server.link.push(giver, "Push.Trade.Coin.Balance", push);
        }
        ImGameGift.GiftChatPush push = new ImGameGift.GiftChatPush();
        push.giftId = giftId;
        push.giftRecordId = "gr" + ids.incrementAndGet();
        push.giver = user(giver);
        push.receiver = user(receiver);
        push.chatRoomId = chatRoomId == null ? "" : chatRoomId;
        Wallet to = wallet(receiver);
        int value = (int) (num(gift, "coin") * quantity);
        synchronized (to) {
            to.received.add(push);
            to.receivedRecords.add(record(giftId, giver, cost, 0, value));
        }
        synchronized (w) {
            w.sentRecords.add(record(giftId, receiver, cost, value, 0));
        }
        if (push.chatRoomId.isEmpty()) {
            server.link.push(receiver, "Push.Gift.Chat", push);
        }
        progress(giver, "Gift.Give");
    }

    /** A gift record: the value of a gift (its price in coins times the quantity) is charm to the giver and electricity to the receiver. */
    private static ImGameGift.GiftRecord record(String giftId, long other, long coin, int charm, int electric) {
        ImGameGift.GiftRecord record = new ImGameGift.GiftRecord();
        record.giftId = giftId;
        record.user = user(other);
        record.coin = coin;
        record.charmIncr = charm;
        record.electricIncr = electric;
        record.time = System.currentTimeMillis();
        return record;
    }

    private ImGameAvatar.AvatarFrame frame(Wallet w, JsonObject o) {
        ImGameAvatar.AvatarFrame frame = new ImGameAvatar.AvatarFrame();
        frame.id = str(o, "id");
        frame.name = str(o, "name");
        frame.img = str(o, "img");
        frame.description = str(o, "description");
        frame.unlockTip = str(o, "unlockTip");
        frame.inUse = frame.id.equals(w.frameInUse);
        frame.price = (int) num(o, "price");
        if (w.frames.contains(frame.id)) {
            frame.avatarFrameStatus = ImGameAvatar.AvatarFrame.UNLOCK;
        } else if (o.has("productId")) {
            frame.avatarFrameStatus = ImGameAvatar.AvatarFrame.LOCK_BUY;
            frame.productAttach = new ImGameCoinMall.ProductBoughtAttach();
            frame.productAttach.productId = str(o, "productId");
            frame.productAttach.productType = ImGameCoinMall.GAME_MALL_AVATAR_FRAME;
        } else {
            frame.avatarFrameStatus = ImGameAvatar.AvatarFrame.LOCK_NO_BUY;
        }
        return frame;
    }

    private static boolean owns(Wallet w, JsonObject image) {
        return image.has("free") || w.loadingImages.contains(str(image, "id"));
    }

    private static ImGameLoadingImage.LoadingImageResource loadingImageResource(JsonObject o) {
        ImGameLoadingImage.LoadingImageResource resource = new ImGameLoadingImage.LoadingImageResource();
        resource.loadingImageId = str(o, "id");
        resource.loadingImage = str(o, "image");
        resource.loadingImage1V1 = str(o, "image");
        resource.loadingImage2V2 = str(o, "image");
        return resource;
    }

    private ImGameLoadingImage.LoadingImageInfo loadingImage(Wallet w, JsonObject o) {
        ImGameLoadingImage.LoadingImageInfo info = new ImGameLoadingImage.LoadingImageInfo();
        info.imageId = str(o, "id");
        info.imageResource = loadingImageResource(o);
        info.imageName = str(o, "name");
        info.imageDescription = str(o, "description");
        info.status = info.imageId.equals(w.loadingImageInUse) ? ImGameLoadingImage.LOADING_IMAGE_USING
                : owns(w, o) ? ImGameLoadingImage.LOADING_IMAGE_OBTAINED : ImGameLoadingImage.LOADING_IMAGE_NOT_OBTAINED;
        if (o.has("productId")) {
            info.way = ImGameLoadingImage.LOADING_IMAGE_PLATFORM_COIN_BUY;
            info.coinPrice = num(o, "coinPrice");
            info.productAttach = new ImGameCoinMall.ProductBoughtAttach();
            info.productAttach.productId = str(o, "productId");
            info.productAttach.productType = ImGameCoinMall.GAME_MALL_LOADING_IMAGE;
        }
        return info;
    }

    private JsonArray glory(String key) {
        return data.getAsJsonObject("glory").getAsJsonArray(key);
    }

    private JsonObject achievement(String id) {
        return find(glory("achievements"), "id", id);
    }

    private String medalAchievement(String medalId) {
        for (JsonElement e : glory("achievements")) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("medal") && str(o.getAsJsonObject("medal"), "id").equals(medalId)) {
                return str(o, "id");
            }
        }
        return "";
    }

    /** The user did what an achievement counts ("on"): at its target it is achieved and pushed. */
    private void progress(long uid, String on) {
        Wallet w = wallet(uid);
        for (JsonElement e : glory("achievements")) {
            JsonObject o = e.getAsJsonObject();
            String id = str(o, "id");
            synchronized (w) {
                if (!on.equals(str(o, "on")) || w.achieved.containsKey(id)) {
                    continue;
                }
                int now = w.progress.merge(id, 1, Integer::sum);
                if (now < num(o, "target")) {
                    continue;
                }
                w.achieved.put(id, System.currentTimeMillis());
                w.newAchievement = id;
            }
            badge(uid, BADGE_GLORY);
            ImGameAchievement.GameAchievementPush push = new ImGameAchievement.GameAchievementPush();
            push.achievementId = id;
            push.achievementName = str(o, "name");
            push.achievementImage = str(o, "image");
            push.achievementTips = str(o, "tips");
            push.categoryId = str(o, "categoryId");
            push.showType = 1;
            if (o.has("medal")) {
                push.medalName = str(o.getAsJsonObject("medal"), "name");
                push.medalImage = str(o.getAsJsonObject("medal"), "image");
            }
            List<ImGameAchievement.AchievementAward> awards = new ArrayList<>();
            synchronized (w) {
                for (JsonElement a : o.getAsJsonArray("award")) {
                    awards.add(award(w, a.getAsJsonObject()));
                }
            }
            push.award = awards.toArray(new ImGameAchievement.AchievementAward[0]);
            server.link.push(uid, "Push.GameAchievement.Achieve", push);
        }
    }

    /** A red point for the user, kept until the app clears it, and pushed. */
    private void badge(long uid, int type) {
        Wallet w = wallet(uid);
        synchronized (w) {
            w.badges.add(type);
        }
        ImGameBadge.ClientBadgePush push = new ImGameBadge.ClientBadgePush();
        push.badgeType = type;
        push.serverTs = System.currentTimeMillis();
        server.link.push(uid, "Push.ClientBadge", push);
    }

    private static ImGameAchievement.AchievementAward award(Wallet w, JsonObject o) {
        ImGameAchievement.AchievementAward award = new ImGameAchievement.AchievementAward();
        award.id = str(o, "id");
        award.name = str(o, "name");
        award.type = (int) num(o, "type");
        award.bonus = (int) num(o, "bonus");
        award.attribute = (int) num(o, "attribute");
        award.image = str(o, "image");
        award.tips = str(o, "tips");
        award.hasPicked = w.picked.contains(award.id);
        return award;
    }

    private ImGameAchievement.GameAchievementItem item(Wallet w, JsonObject o) {
        ImGameAchievement.GameAchievementItem item = new ImGameAchievement.GameAchievementItem();
        item.id = str(o, "id");
        item.categoryId = str(o, "categoryId");
        item.name = str(o, "name");
        item.image = str(o, "image");
        item.lockImage = str(o, "lockImage");
        item.tips = str(o, "tips");
        item.type = ImGameAchievement.COMMON;
        item.targetProgress = (int) num(o, "target");
        synchronized (w) {
            boolean achieved = w.achieved.containsKey(item.id);
            item.status = achieved ? ImGameAchievement.ACHIEVED : ImGameAchievement.NOT_ACHIEVED;
            item.currentProgress = achieved ? item.targetProgress : w.progress.getOrDefault(item.id, 0);
            item.latestAchievedTime = achieved ? w.achieved.get(item.id) : 0;
            List<ImGameAchievement.AchievementAward> awards = new ArrayList<>();
            boolean all = true;
            for (JsonElement a : o.getAsJsonArray("award")) {
                ImGameAchievement.AchievementAward award = award(w, a.getAsJsonObject());
                all &= award.hasPicked;
                awards.add(award);
            }
            item.award = awards.toArray(new ImGameAchievement.AchievementAward[0]);
            item.hasPickedAll = achieved && all;
            if (o.has("medal")) {
                item.medalItem = medal(w, o.getAsJsonObject("medal"), item.id);
            }
        }
        return item;
    }

    private ImGameAchievement.GameMedalItem medal(Wallet w, JsonObject o, String achievementId) {
        ImGameAchievement.GameMedalItem medal = new ImGameAchievement.GameMedalItem();
        medal.id = str(o, "id");
        medal.name = str(o, "name");
        medal.image = str(o, "image");
        medal.achievementId = achievementId;
        medal.status = w.medals.contains(medal.id) ? ImGameAchievement.IN_USE : ImGameAchievement.NOT_IN_USE;
        return medal;
    }

    /** The medals of the achievements that the user holds (of one category, or all). */
    private ImGameAchievement.GameMedalItem[] medals(Wallet w, String categoryId) {
        List<ImGameAchievement.GameMedalItem> medals = new ArrayList<>();
        synchronized (w) {
            for (JsonElement e : glory("achievements")) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("medal") && w.achieved.containsKey(str(o, "id"))
                        && (categoryId == null || categoryId.equals(str(o, "categoryId")))) {
                    medals.add(medal(w, o.getAsJsonObject("medal"), str(o, "id")));
                }
            }
        }
        return medals.toArray(new ImGameAchievement.GameMedalItem[0]);
    }

    private ImGameAchievement.GameAchievementCategory category(Wallet w, JsonObject o) {
        ImGameAchievement.GameAchievementCategory category = new ImGameAchievement.GameAchievementCategory();
        category.id = str(o, "id");
        category.tabId = str(o, "tabId");
        category.name = str(o, "name");
        category.image = str(o, "image");
        category.lockImage = str(o, "lockImage");
        category.finishedIcon = str(o, "image");
        category.myAchievementImage = str(o, "image");
        category.tips = str(o, "tips");
        List<ImGameAchievement.GameAchievementItem> items = new ArrayList<>();
        for (JsonElement e : glory("achievements")) {
            if (category.id.equals(str(e.getAsJsonObject(), "categoryId"))) {
                ImGameAchievement.GameAchievementItem item = item(w, e.getAsJsonObject());
                items.add(item);
                if (item.status == ImGameAchievement.ACHIEVED) {
                    category.achievedCount++;
                    category.hasUnpickedAward |= !item.hasPickedAll;
                }
            }
        }
        category.achievementItem = items.toArray(new ImGameAchievement.GameAchievementItem[0]);
        category.total = items.size();
        category.isFinished = category.total > 0 && category.achievedCount == category.total;
        return category;
    }

    private ImGameAchievement.GameAchievementCategory[] categories(Wallet w) {
        JsonArray all = glory("categories");
        ImGameAchievement.GameAchievementCategory[] categories = new ImGameAchievement.GameAchievementCategory[all.size()];
        for (int i = 0; i < all.size(); i++) {
            categories[i] = category(w, all.get(i).getAsJsonObject());
        }
        return categories;
    }

    /** The value of the gifts that the user gave (charm) or received (electricity) between the two times. */
    private static long value(Wallet w, boolean charm, long from, long to) {
        long sum = 0;
        synchronized (w) {
            for (ImGameGift.GiftRecord record : charm ? w.sentRecords : w.receivedRecords) {
                sum += record.time >= from && record.time < to ? (charm ? record.charmIncr : record.electricIncr) : 0;
            }
        }
        return sum;
    }

    /** The level that a score reaches: the first level at any score above 0, each next one at its rule's next_level_score. */
    private int level(String kind, long score) {
        int level = 0;
        long need = 1;
        for (JsonElement e : rules.getAsJsonArray(kind)) {
            JsonObject rule = e.getAsJsonObject();
            if (score < need) {
                break;
            }
            level = (int) num(rule, "level");
            need = bool(rule, "max_level") ? Long.MAX_VALUE : num(rule, "next_level_score");
        }
        return level;
    }

    /** The level that a score reaches (above), counted once. */
    private com.kuaishou.im.game.achievement.nano.ImGameAchievement.AchievementCount[] levelCount(String kind, long score) {
        int level = level(kind, score);
        if (level == 0) {
            return new com.kuaishou.im.game.achievement.nano.ImGameAchievement.AchievementCount[0];
        }
        com.kuaishou.im.game.achievement.nano.ImGameAchievement.AchievementCount count =
                new com.kuaishou.im.game.achievement.nano.ImGameAchievement.AchievementCount();
        count.level = level;
        count.count = 1;
        return new com.kuaishou.im.game.achievement.nano.ImGameAchievement.AchievementCount[]{count};
    }

    /** A rank type's period, {from, to}, shifted back by that many periods. */
    private static long[] period(int type, int back) {
        java.util.Calendar from = java.util.Calendar.getInstance();
        from.set(java.util.Calendar.HOUR_OF_DAY, 0);
        from.set(java.util.Calendar.MINUTE, 0);
        from.set(java.util.Calendar.SECOND, 0);
        from.set(java.util.Calendar.MILLISECOND, 0);
        boolean month = type == 3 || type == 4;
        int field = month ? java.util.Calendar.MONTH : java.util.Calendar.DAY_OF_MONTH;
        if (month) {
            from.set(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        from.add(field, -back - (type == 2 || type == 4 ? 1 : 0));
        java.util.Calendar to = (java.util.Calendar) from.clone();
        to.add(field, 1);
        return new long[]{from.getTimeInMillis(), to.getTimeInMillis()};
    }

    /** The users with a value in the period, highest first (uid -> value). */
    private List<Map.Entry<Long, Long>> ranking(boolean charm, long[] period) {
        List<Map.Entry<Long, Long>> list = new ArrayList<>();
        for (Map.Entry<Long, Wallet> e : wallets.entrySet()) {
            long value = value(e.getValue(), charm, period[0], period[1]);
            if (value > 0) {
                list.add(new java.util.AbstractMap.SimpleEntry<>(e.getKey(), value));
            }
        }
        list.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        return list;
    }

    private com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom.GiftRankInfo rank(long me, boolean charm, long[] period, long[] before) {
        List<Map.Entry<Long, Long>> now = ranking(charm, period);
        List<Long> then = new ArrayList<>();
        for (Map.Entry<Long, Long> e : ranking(charm, before)) {
            then.add(e.getKey());
        }
        com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom.GiftRankInfo info = new com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom.GiftRankInfo();
        List<com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom.GiftRankItem> items = new ArrayList<>();
        info.myGiftRank = new com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom.GiftRankItem();
        info.myGiftRank.uid = me;
        info.myGiftRank.rankValue = "0";
        for (int i = 0; i < now.size(); i++) {
            com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom.GiftRankItem item = new com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom.GiftRankItem();
            item.uid = now.get(i).getKey();
            item.rank = i + 1;
            item.rankValue = String.valueOf(now.get(i).getValue());
            int was = then.indexOf(item.uid) + 1;
            item.rankChange = was == 0 ? 0 : was - item.rank;
            items.add(item);
            if (item.uid == me) {
                info.myGiftRank = item;
            }
        }
        info.giftRankItem = items.toArray(new com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom.GiftRankItem[0]);
        return info;
    }

    private static ImBasic.User user(long uid) {
        ImBasic.User user = new ImBasic.User();
        user.uid = uid;
        user.appId = 3;
        return user;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private static long num(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsLong() : 0;
    }

    private static boolean bool(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }
}

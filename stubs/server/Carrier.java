package server;

import com.kuaishou.im.game.nano.ImGameKCard;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in server, the carrier's free-data card ("K card", KCard.*): whether a user's SIM carries the
 * card is the carrier's answer, and no carrier stands behind this stand-in, so no SIM is one (each
 * activation, automatic from the SIM's address, manual by phone and code, or forced, answers "not
 * activated", as billing answers unpaid). The user's switch of the free data (KCard.Close) is kept.
 * It also serves the pages that the settings rows open: the free-data page and the agreement, privacy
 * policy and help (data/about), and there the mall's gold coin page, the room games' rules, the rank
 * rules and the gift achievements' page.
 */
final class Carrier {
    /** The users who switched the free data off. */
    private final Map<Long, Boolean> closed = new ConcurrentHashMap<>();

    static void register(Server server) {
        Carrier carrier = new Carrier();
        Link link = server.link;
        link.on("KCard.Activate.Auto", (c, cmd, p) -> {
            ImGameKCard.KCardActivateAutoRequest q = ImGameKCard.KCardActivateAutoRequest.parseFrom(p);
            Server.log("carrier: " + c.uid() + "'s SIM (" + q.privateIp + ", isp " + q.isp + ") carries no free-data card");
            return carrier.status(c.uid());
        });
        link.on("KCard.Activate.Manual", (c, cmd, p) -> {
            ImGameKCard.KCardActivateManualRequest q = ImGameKCard.KCardActivateManualRequest.parseFrom(p);
            Server.log("carrier: " + q.phone + " carries no free-data card");
            return carrier.status(c.uid());
        });
        // the carrier's free-data page (the app's link to it, on each environment's host)
        java.io.File page = new java.io.File(System.getProperty("server.data", "stubs/server/data"), "freeservice.html");
        server.http.on("/freeflow/freeservice", r -> Http.Response.bytes("text/html; charset=utf-8", java.nio.file.Files.readAllBytes(page.toPath())));
        // the settings rows' other pages, the agreement, privacy policy and help, and the mall's gold coin page: data/about/NAME.html at /about/NAME
        for (java.io.File about : new java.io.File(page.getParentFile(), "about").listFiles()) {
            server.http.on("/about/" + about.getName().replace(".html", ""),
                    r -> Http.Response.bytes("text/html; charset=utf-8", java.nio.file.Files.readAllBytes(about.toPath())));
        }
        link.on("KCard.Activate.Enforce", (c, cmd, p) -> carrier.status(c.uid()));
        link.on("KCard.Close", (c, cmd, p) -> {
            carrier.closed.put(c.uid(), ImGameKCard.KCardCloseRequest.parseFrom(p).close);
            return carrier.status(c.uid());
        });
    }

    private ImGameKCard.KCardActivateResponse status(long uid) {
        ImGameKCard.KCardActivateResponse r = new ImGameKCard.KCardActivateResponse();
        r.activateStatus = false;
        r.close = closed.getOrDefault(uid, false);
        return r;
    }
}

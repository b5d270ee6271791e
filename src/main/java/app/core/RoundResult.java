/*
 * Outcome of the current round, taken from the roundResult section of a WhoSpyGameStatResponse:
 * the phase status, the id of the eliminated user and a position. GameStat fills it through
 * parseRoundResult, and parsePb routes to the same code.
 */
package app.core;

import com.kuaishou.im.game.who.spy.nano.ImGameWhoSpy;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

/**
 * 本轮结果
 */
public class RoundResult implements PbParser<RoundResult> {
    /**
     * 阶段状态
     */
    private int status;

    /**
     * Read from roundResult.deadUser.uid, a long user id that is also compared against voted
     * targets elsewhere.
     */
    private long deadUserId;

    /**
     * Copied as-is from roundResult.position; no range check is applied here.
     */
    private int position;

    @Override
    public RoundResult parsePb(Object... args) {
        return parseRoundResult(args);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getDeadUserId() {
        return deadUserId;
    }

    public void setDeadUserId(long deadUserId) {
        this.deadUserId = deadUserId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Returns null unless args[0] is a WhoSpyGameStatResponse with a roundResult.
     * If roundResult.deadUser is null, the dead user id is set to 0.
     */
    public RoundResult parseRoundResult(Object... args) {
        if (args != null && args.length > 0) {
            if (args[0] instanceof ImGameWhoSpy.WhoSpyGameStatResponse) {
                ImGameWhoSpy.WhoSpyGameStatResponse response = (ImGameWhoSpy.WhoSpyGameStatResponse) args[0];
                if (response.roundResult != null) {
                    status = response.roundResult.status;
                    deadUserId = response.roundResult.deadUser != null ? response.roundResult.deadUser.uid : 0;
                    position = response.roundResult.position;
                    return this;
                }
            }
        }
        return null;
    }

    @Override
    public ArrayList<RoundResult> parsePbArray(Object... args) {
        return null;
    }
}

/*
 * Takes the candidate word list out of a PickWordsResponse, storing it on this object and
 * returning it.
 */
package com.kwai.sogame.subbus.multigame.drawgame.data;

import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class PickWordsResult implements PbParser<PickWordsResult> {
    /**
     * Holds the same array the response holds, not a copy.
     */
    public String[] guessWords;

    @Override
    public PickWordsResult parsePb(Object[] param) {
        return fromPb(param);
    }

    public PickWordsResult fromPb(Object... params) {
        // Gives null and leaves guessWords untouched when there is no argument or the first one is
        // not a PickWordsResponse; only params[0] is read.
        if (params == null || params.length <= 0) {
            return null;
        }
        if (params[0] instanceof ImGameDrawGuess.PickWordsResponse) {
            ImGameDrawGuess.PickWordsResponse pb = (ImGameDrawGuess.PickWordsResponse)params[0];
            guessWords = pb.guessWord;
            return this;
        }
        return null;
    }

    @Override
    public ArrayList parsePbArray(Object...param){
        return null;
    }
}

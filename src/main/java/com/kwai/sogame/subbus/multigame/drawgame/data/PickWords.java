/*
 * Holds the candidate words from a PickWordsResponse; parsePb shares the reply's guessWord array
 * rather than copying it.
 */
package com.kwai.sogame.subbus.multigame.drawgame.data;

import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

public class PickWords implements IPBParse<PickWords> {

    public String[] words;

    @Override
    public PickWords parsePb(Object... params) {
        if(params == null || params.length <= 0){
            return null;
        }
        // Any other message type gives null.
        if(params[0] instanceof ImGameDrawGuess.PickWordsResponse){
            ImGameDrawGuess.PickWordsResponse response = (ImGameDrawGuess.PickWordsResponse)params[0];
            this.words = response.guessWord;
            return this;
        }
        return null;
    }

    /**
     * Always returns null, through a raw ArrayList type.
     */
    @Override
    public ArrayList parsePbArray(Object... objects) {
        return null;
    }
}

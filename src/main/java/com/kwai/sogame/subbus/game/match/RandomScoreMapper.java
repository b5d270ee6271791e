/*
 * Maps each tick to a displayed count kept in the GameHomePresenter's randomOffset field. Each
 * tick moves the count by a random step; once more than five minutes have passed since
 * lastHeartBeatTime, the count is replaced by the stored match count.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.subbus.game.cache.GameBiz;

import io.reactivex.functions.Function;

class RandomScoreMapper implements Function {
    final GameHomePresenter state;

    RandomScoreMapper(GameHomePresenter state) {
        this.state = state;
    }

    @Override
    public Object apply(Object o) throws Exception {
        return randomizeScore((Long) o);
    }

    // Jitters the shown count randomly and resyncs it with the stored value every five minutes
    public Integer randomizeScore(Long aLong) throws Exception {
        // The step i runs from 0 to 99. The second draw runs from 0 to 9 and subtracts on 0, 3, 6
        // or 9, four times in ten; otherwise it adds, so the count tends to rise.
        int i = (int) (Math.random() * 100);
        if ((int) (Math.random() * 10) % 3 == 0) {
            state.randomOffset -= i;
        } else {
            state.randomOffset += i;
        }

        // The limit is 5*60*1000 = 300000 ms. Because of Math.abs, a lastHeartBeatTime more than
        // 300000 ms in the future also triggers the resync.
        if (Math.abs(System.currentTimeMillis() - state.lastHeartBeatTime) > 5 * 60 * 1000) {
            state.randomOffset = GameBiz.getUserMatchDynamicCount();
            state.lastHeartBeatTime = System.currentTimeMillis();
        }

        return state.randomOffset;
    }
}

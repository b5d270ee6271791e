package com.kwai.sogame.subbus.liveanswer.event;

import com.kwai.sogame.subbus.liveanswer.data.RankItem;

import java.util.List;

/**
 * A loaded page of the quiz ranking with the own rank and bonus.
 */
public class RankListEvent {

    public final List<RankItem> ranks;

    public final int rank;

    public final double money;

    public RankListEvent(List<RankItem> ranks, int rank, double money) {
        this.ranks = ranks;
        this.rank = rank;
        this.money = money;
    }
}

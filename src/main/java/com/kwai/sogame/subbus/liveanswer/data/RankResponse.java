package com.kwai.sogame.subbus.liveanswer.data;

import java.util.List;

/**
 * A page of the quiz bonus ranking with the own rank and bonus.
 */
public class RankResponse {

    private final int rank;

    private final double money;

    private final List<RankItem> items;

    private final String message;

    public RankResponse(int rank, double money, List<RankItem> items, String message) {
        this.rank = rank;
        this.money = money;
        this.items = items;
        this.message = message;
    }

    public int getRank() {
        return rank;
    }

    public double getMoney() {
        return money;
    }

    public List<RankItem> getItems() {
        return items;
    }

    public String getMessage() {
        return message;
    }
}

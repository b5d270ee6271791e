package com.kwai.sogame.subbus.liveanswer.data;

import com.kwai.sogame.combus.relation.profile.data.ProfileCore;

/**
 * One row of the quiz bonus ranking.
 */
public class RankItem {

    public int rankNo;

    public double money;

    public long userId;

    /**
     * The ranked user: the server gives the id, the rank list loader fills in the profile.
     */
    public ProfileCore user;
}

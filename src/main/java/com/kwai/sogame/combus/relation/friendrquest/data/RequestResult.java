/*
 * Public-field holder for an outcome: success flag, message, request, recommendation and type.
 */
package com.kwai.sogame.combus.relation.friendrquest.data;

public class RequestResult {

    public boolean success;
    public String message;
    public FriendRequest request;
    public FriendRecoData reco;
    public int type;
}

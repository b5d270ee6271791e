package com.kwai.sogame.subbus.liveanswer;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.quizzes.nano.ImGameQuizzes;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;

/**
 * The quiz requests over the link connection. Each call blocks until the reply or the timeout,
 * so call these off the main thread.
 */
public class LiveAnswerApi {

    private static final int TIMEOUT = 10000;

    private static <T> GlobalRawResponse<T> send(String command, MessageNano request, Class<T> responseType) {
        PacketData req = new PacketData();
        req.setCommand(command);
        req.setPayload(MessageNano.toByteArray(request));
        PacketData resp = KwaiLinkClientManager.getInstance().sendPacketBlocking(req, TIMEOUT);
        return GlobalRawResponse.processPacket(resp, responseType);
    }

    public static GlobalRawResponse<ImGameQuizzes.QuizzesMenuResponse> getMenu() {
        return send("Quizzes.Menu", new ImGameQuizzes.QuizzesMenuRequest(), ImGameQuizzes.QuizzesMenuResponse.class);
    }

    public static GlobalRawResponse<ImGameQuizzes.QuizzesHeartbeatResponse> heartbeat(String quizzesId) {
        ImGameQuizzes.QuizzesHeartbeatRequest request = new ImGameQuizzes.QuizzesHeartbeatRequest();
        request.quizzesId = quizzesId;
        return send("Quizzes.Heartbeat", request, ImGameQuizzes.QuizzesHeartbeatResponse.class);
    }

    public static GlobalRawResponse<ImGameQuizzes.QuizzesWebCastUrlResponse> getWebCastUrl(String quizzesId) {
        ImGameQuizzes.QuizzesWebCastUrlRequest request = new ImGameQuizzes.QuizzesWebCastUrlRequest();
        request.quizzesId = quizzesId;
        return send("Quizzes.WebCastUrl", request, ImGameQuizzes.QuizzesWebCastUrlResponse.class);
    }

    public static GlobalRawResponse<ImGameQuizzes.QuizzesAnswerResponse> answer(String quizzesId, String questionId,
                                                                             String choiceId) {
        ImGameQuizzes.QuizzesAnswerRequest request = new ImGameQuizzes.QuizzesAnswerRequest();
        request.quizzesId = quizzesId;
        request.questionId = questionId;
        request.choiceId = choiceId;
        return send("Quizzes.Answer", request, ImGameQuizzes.QuizzesAnswerResponse.class);
    }

    public static GlobalRawResponse<ImGameQuizzes.QuizzesResultResponse> getResult(String quizzesId) {
        ImGameQuizzes.QuizzesResultRequest request = new ImGameQuizzes.QuizzesResultRequest();
        request.quizzesId = quizzesId;
        return send("Quizzes.Result", request, ImGameQuizzes.QuizzesResultResponse.class);
    }

    public static GlobalRawResponse<ImGameQuizzes.QuizzesRankResponse> getRank(int offset, int limit) {
        ImGameQuizzes.QuizzesRankRequest request = new ImGameQuizzes.QuizzesRankRequest();
        request.offset = offset;
        request.limit = limit;
        return send("Quizzes.Rank", request, ImGameQuizzes.QuizzesRankResponse.class);
    }

    public static GlobalRawResponse<ImGameQuizzes.QuizzesCommentResponse> comment(String quizzesId, String name,
                                                                              String comment) {
        ImGameQuizzes.QuizzesCommentRequest request = new ImGameQuizzes.QuizzesCommentRequest();
        request.quizzesId = quizzesId;
        request.name = name;
        request.comment = comment;
        return send("Quizzes.Comment", request, ImGameQuizzes.QuizzesCommentResponse.class);
    }

    public static GlobalRawResponse<ImGameQuizzes.QuizzesCommentGetResponse> getComments(String quizzesId) {
        ImGameQuizzes.QuizzesCommentGetRequest request = new ImGameQuizzes.QuizzesCommentGetRequest();
        request.quizzesId = quizzesId;
        return send("Quizzes.CommentGet", request, ImGameQuizzes.QuizzesCommentGetResponse.class);
    }

    public static GlobalRawResponse<ImGameQuizzes.QuizzesMeResponse> getMe(boolean payInfo) {
        ImGameQuizzes.QuizzesMeRequest request = new ImGameQuizzes.QuizzesMeRequest();
        request.getPayInfo = payInfo;
        return send("Quizzes.Me", request, ImGameQuizzes.QuizzesMeResponse.class);
    }

    public static GlobalRawResponse<ImGameQuizzes.QuizzesInviteCodeResponse> useInviteCode(String inviteCode) {
        ImGameQuizzes.QuizzesInviteCodeRequest request = new ImGameQuizzes.QuizzesInviteCodeRequest();
        request.inviteCode = inviteCode;
        return send("Quizzes.InviteCode", request, ImGameQuizzes.QuizzesInviteCodeResponse.class);
    }
}

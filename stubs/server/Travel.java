package server;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameFriendTravel;
import com.kuaishou.im.nano.ImBasic;
import com.kuaishou.im.nano.ImMessage;
import com.kuaishou.im.nano.ImMessageContent;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in server, the two-user travel (Game.Travel.*, Game.Ack.Travel.Message): one user invites a
 * friend to one of the cities of stubs/server/data/travel.json (its provinces, cities and each city's
 * steps); the invite stands in the two users' conversation as a message of type 301, which the
 * friend's accept or refusal marks and sends again to both. An accepted travel starts (Push.Travel.Start
 * to both) and its steps come into the conversation one after the other as messages of type 300: a step
 * that asks something (an option, a text, a voice clip, a photo) waits until both travellers answered it
 * (the answer is marked in the step's message, sent again to both); a photo that a traveller sent goes
 * into the travel's album and comes back as a message of its own. After the last step the travel ends
 * (Push.Travel.End); a traveller may end it before (Game.Travel.Terminate, Push.Travel.Terminate). The
 * map, the lists, the details and the album answer from the travels that users made.
 */
final class Travel {
    /** Invite status as the app reads it: open, accepted, refused. */
    static final int INVITED = 1, ACCEPTED = 3, REFUSED = 4;
    /** Query status as the app reads it: going, finished, ended before its last step. */
    static final int GOING = 1, FINISHED = 2, TERMINATED = 3;
    /** Server content types of a travel step and of an invite in a conversation. */
    static final int STEP_MESSAGE = 300, INVITE_MESSAGE = 301;
    /** Travel message types: a text, the album photo, a photo asked for. */
    static final int DESC = 1, ALBUM_PHOTO = 4, PHOTO = 7;
    private static final int APP_ID = 3;

    /** stubs/server/data/travel.json. */
    static final class Data {
        static final class Step {
            int messageType;
            String title = "";
            String text = "";
            ImGameFriendTravel.OptionItem[] options = {};
        }

        static final class City {
            long serialId;
            String cityName = "";
            int provinceId;
            String background = "";
            String description = "";
            String inviteDescription = "";
            Step[] steps = {};
        }

        String description = "";
        ImGameFriendTravel.Province[] provinces = {};
        City[] cities = {};
    }

    /** One photo of a travel's album. */
    static final class Photo {
        long id;
        long owner;
        long time;
        String url;
        String desc;
    }

    /** One travel of two users: its invite, its steps sent so far and who answered them, its album. */
    static final class Trip {
        final long id;
        final long inviter;
        final long friend;
        final Data.City city;
        final long createTime = System.currentTimeMillis();
        volatile int inviteStatus = INVITED;
        volatile int status;
        volatile long startTime;
        volatile long endTime;
        ImMessage.Message invite;
        /** The step messages sent, in order, and each step's answers by user. */
        final List<ImMessage.Message> steps = new ArrayList<>();
        final List<Map<Long, ImGameFriendTravel.ClickedItem>> answers = new ArrayList<>();
        final List<Long> stepTimes = new ArrayList<>();
        final List<Photo> photos = new CopyOnWriteArrayList<>();

        Trip(long id, long inviter, long friend, Data.City city) {
            this.id = id;
            this.inviter = inviter;
            this.friend = friend;
            this.city = city;
        }

        boolean has(long uid) {
            return uid == inviter || uid == friend;
        }

        long other(long uid) {
            return uid == inviter ? friend : inviter;
        }

        boolean going() {
            return inviteStatus == ACCEPTED && status == GOING;
        }

        /** The share of the city's steps that both travellers are through, in percent. */
        int progress() {
            int done = 0;
            for (int i = 0; i < answers.size(); i++) {
                if (done(i)) {
                    done++;
                }
            }
            return city.steps.length == 0 ? 100 : done * 100 / city.steps.length;
        }

        boolean done(int step) {
            return city.steps[step].messageType == DESC || answers.get(step).size() == 2;
        }
    }

    private final Server server;
    private final Chat chat;
    private final Data data;
    private final Map<Long, Trip> trips = new ConcurrentHashMap<>();
    private final AtomicLong nextTrip = new AtomicLong(1);
    private final AtomicLong nextPhoto = new AtomicLong(1);

    private Travel(Server server, Chat chat, Data data) {
        this.server = server;
        this.chat = chat;
        this.data = data;
    }

    static Travel register(Server server, Chat chat) throws Exception {
        java.io.File file = new java.io.File(System.getProperty("server.data", "stubs/server/data"), "travel.json");
        Data data;
        try (java.io.Reader in = new java.io.FileReader(file, StandardCharsets.UTF_8)) {
            data = new com.google.gson.Gson().fromJson(in, Data.class);
        }
        Travel travel = new Travel(server, chat, data);
        server.link.on("Game.Travel.Province.List", (conn, command, payload) -> {
            ImGameFriendTravel.TravelProvincesResponse response = new ImGameFriendTravel.TravelProvincesResponse();
            response.provinces = data.provinces;
            return response;
        });
        server.link.on("Game.Travel.City", (conn, command, payload) -> {
            ImGameFriendTravel.TravelCityResponse response = new ImGameFriendTravel.TravelCityResponse();
            response.description = data.description;
            response.cities = java.util.Arrays.stream(data.cities).map(c -> {
                ImGameFriendTravel.TravelCity city = new ImGameFriendTravel.TravelCity();
                city.serialId = c.serialId;
                city.cityName = c.cityName;
                return city;
            }).toArray(ImGameFriendTravel.TravelCity[]::new);
            return response;
        });
        server.link.on("Game.Travel.Invite", (conn, command, payload) ->
                travel.invite(conn.uid(), ImGameFriendTravel.TravelInviteRequest.parseFrom(payload)));
        server.link.on("Game.Travel.Accept", (conn, command, payload) ->
                travel.accept(conn.uid(), ImGameFriendTravel.TravelAcceptRequest.parseFrom(payload)));
        server.link.on("Game.Ack.Travel.Message", (conn, command, payload) ->
                travel.ack(conn.uid(), ImGameFriendTravel.AckTravelMessageRequest.parseFrom(payload)));
        server.link.on("Game.Travel.Terminate", (conn, command, payload) -> {
            Trip trip = travel.mine(conn.uid(), ImGameFriendTravel.TerminateTravelRequest.parseFrom(payload).travelId);
            if (trip.going()) {
                travel.end(trip, TERMINATED, "Push.Travel.Terminate");
            }
            return new ImGameFriendTravel.TerminateTravelResponse();
        });
        server.link.on("Game.Travel.Stat", (conn, command, payload) -> {
            ImGameFriendTravel.TravelStatResponse response = new ImGameFriendTravel.TravelStatResponse();
            Trip trip = travel.current(conn.uid());
            response.stat = trip == null ? new ImGameFriendTravel.TravelStat() : travel.stat(trip, conn.uid());
            return response;
        });
        server.link.on("Game.Travel.Status.Query", (conn, command, payload) -> {
            Trip trip = travel.mine(conn.uid(), ImGameFriendTravel.QueryTravelStatusRequest.parseFrom(payload).travelId);
            ImGameFriendTravel.QueryTravelStatusResponse response = new ImGameFriendTravel.QueryTravelStatusResponse();
            response.status = trip.status;
            response.provinceName = travel.provinceName(trip.city);
            response.finishedTravel = trip.status == FINISHED;
            return response;
        });
        server.link.on("Game.Travel.Map", (conn, command, payload) ->
                travel.map(conn.uid(), ImGameFriendTravel.TravelMapRequest.parseFrom(payload).user.uid));
        server.link.on("Game.Travel.Detail", (conn, command, payload) -> {
            ImGameFriendTravel.TravelDetailResponse response = new ImGameFriendTravel.TravelDetailResponse();
            response.detail = travel.detail(travel.mine(conn.uid(), ImGameFriendTravel.TravelDetailRequest.parseFrom(payload).travelId), conn.uid());
            return response;
        });
        server.link.on("Game.Travel.List.My", (conn, command, payload) -> {
            ImGameFriendTravel.MyTravelListResponse response = new ImGameFriendTravel.MyTravelListResponse();
            response.details = travel.details(conn.uid(), 0);
            return response;
        });
        server.link.on("Game.Travel.List.Common", (conn, command, payload) -> {
            ImGameFriendTravel.CommonTravelListResponse response = new ImGameFriendTravel.CommonTravelListResponse();
            response.details = travel.details(conn.uid(), ImGameFriendTravel.CommonTravelListRequest.parseFrom(payload).friend.uid);
            return response;
        });
        server.link.on("Game.Travel.Album", (conn, command, payload) ->
                travel.album(ImGameFriendTravel.TravelAlbumRequest.parseFrom(payload)));
        server.link.on("Game.Travel.Photo.Delete", (conn, command, payload) -> {
            long id = ImGameFriendTravel.PhotoDeleteRequest.parseFrom(payload).photoId;
            for (Trip trip : travel.trips.values()) {
                if (trip.photos.removeIf(p -> p.id == id && p.owner == conn.uid())) {
                    Server.log("travel: " + conn.uid() + " deleted photo " + id + " of travel " + trip.id);
                    return new ImGameFriendTravel.PhotoDeleteResponse();
                }
            }
            throw new Link.Failure(50608, "No such photo of yours");
        });
        return travel;
    }

    /** A travel that the user takes part in; an error when there is none of that id. */
    Trip mine(long uid, long travelId) throws Link.Failure {
        Trip trip = trips.get(travelId);
        if (trip == null || !trip.has(uid)) {
            throw new Link.Failure(50607, "No such travel");
        }
        return trip;
    }

    /** The user's travel that is going, null when none. */
    Trip current(long uid) {
        for (Trip trip : trips.values()) {
            if (trip.has(uid) && trip.going()) {
                return trip;
            }
        }
        return null;
    }

    private Data.City city(long serialId) throws Link.Failure {
        for (Data.City city : data.cities) {
            if (city.serialId == serialId) {
                return city;
            }
        }
        throw new Link.Failure(50601, "No such city");
    }

    String provinceName(Data.City city) {
        for (ImGameFriendTravel.Province p : data.provinces) {
            if (p.provinceId == city.provinceId) {
                return p.provinceName;
            }
        }
        return "";
    }

    /** An invite to a friend, while neither of them travels: the invite goes into their conversation. */
    MessageNano invite(long from, ImGameFriendTravel.TravelInviteRequest request) throws Link.Failure {
        long to = request.target.uid;
        Data.City city = city(request.serialId);
        if (current(from) != null || current(to) != null) {
            throw new Link.Failure(50602, "Already travelling");
        }
        Trip trip = new Trip(nextTrip.getAndIncrement(), from, to, city);
        trips.put(trip.id, trip);
        ImMessage.Message message = message(from, to, INVITE_MESSAGE, inviteContent(trip));
        trip.invite = message;
        chat.deliver(chat.talk(from, to), message, to);
        server.link.push(from, "Push.Message", message);
        Server.log("travel: " + from + " invites " + to + " to " + city.cityName + " (travel " + trip.id + ")");
        return new ImGameFriendTravel.TravelInviteResponse();
    }

    private byte[] inviteContent(Trip trip) {
        ImGameFriendTravel.TravelInviteMessage invite = new ImGameFriendTravel.TravelInviteMessage();
        invite.background = trip.city.background;
        invite.description = trip.city.description;
        invite.travelId = trip.id;
        invite.inviteStatus = trip.inviteStatus;
        invite.createTime = trip.createTime;
        invite.city = trip.city.cityName;
        invite.inviteDescription = trip.city.inviteDescription;
        return MessageNano.toByteArray(invite);
    }

    /** The invited friend's answer: the invite message takes it; an accepted travel starts with its first step. */
    MessageNano accept(long uid, ImGameFriendTravel.TravelAcceptRequest request) throws Link.Failure {
        Trip trip = mine(uid, request.travelId);
        if (trip.friend != uid || trip.inviteStatus != INVITED) {
            throw new Link.Failure(50607, "The invite is not open");
        }
        if (request.accept && current(trip.inviter) != null) {
            throw new Link.Failure(50602, "Already travelling");
        }
        synchronized (trip) {
            trip.inviteStatus = request.accept ? ACCEPTED : REFUSED;
            trip.invite.content = inviteContent(trip);
            server.link.push(trip.inviter, "Push.Message", trip.invite);
            server.link.push(trip.friend, "Push.Message", trip.invite);
            Server.log("travel: " + uid + (request.accept ? " accepts" : " refuses") + " travel " + trip.id);
            if (request.accept) {
                trip.status = GOING;
                trip.startTime = System.currentTimeMillis();
                pushStat(trip, "Push.Travel.Start");
                nextStep(trip);
            }
        }
        return new ImGameFriendTravel.TravelAcceptResponse();
    }

    /** Sends the travel's next steps: a text goes on to the one after it; the end of the steps ends the travel. */
    private void nextStep(Trip trip) {
        while (trip.going()) {
            int index = trip.steps.size();
            if (index == trip.city.steps.length) {
                end(trip, FINISHED, "Push.Travel.End");
                return;
            }
            Data.Step step = trip.city.steps[index];
            ImGameFriendTravel.TravelMessage travel = new ImGameFriendTravel.TravelMessage();
            travel.msgId = index + 1;
            travel.messageType = step.messageType;
            travel.scenarioId = scenarioId(trip, index);
            travel.content = stepContent(step, new ImGameFriendTravel.ClickedItem[0]);
            ImMessage.Message message = message(trip.inviter, trip.friend, STEP_MESSAGE, MessageNano.toByteArray(travel));
            trip.steps.add(message);
            trip.answers.add(new ConcurrentHashMap<>());
            trip.stepTimes.add(System.currentTimeMillis());
            chat.deliver(chat.talk(trip.inviter, trip.friend), message, trip.friend);
            server.link.push(trip.inviter, "Push.Message", message);
            Server.log("travel: travel " + trip.id + " step " + travel.msgId + " (type " + step.messageType + ") " + step.title);
            if (step.messageType != DESC) {
                return;
            }
        }
    }

    private static long scenarioId(Trip trip, int index) {
        return trip.id * 1000 + index + 1;
    }

    /** A step's content as its type has it, with the answers given so far. */
    private static byte[] stepContent(Data.Step step, ImGameFriendTravel.ClickedItem[] clicked) {
        switch (step.messageType) {
            case DESC: {
                ImGameFriendTravel.DescMessage m = new ImGameFriendTravel.DescMessage();
                m.title = step.title;
                m.text = step.text;
                return MessageNano.toByteArray(m);
            }
            case 2:
            case 6: {
                ImGameFriendTravel.DescAndOptionMessage m = new ImGameFriendTravel.DescAndOptionMessage();
                m.title = step.title;
                m.text = step.text;
                m.options = step.options;
                m.clickedItems = clicked;
                return MessageNano.toByteArray(m);
            }
            case 3: {
                ImGameFriendTravel.DescAndInputBoxMessage m = new ImGameFriendTravel.DescAndInputBoxMessage();
                m.title = step.title;
                m.text = step.text;
                m.clickedItems = clicked;
                return MessageNano.toByteArray(m);
            }
            case 5: {
                ImGameFriendTravel.DescAndAudioMessage m = new ImGameFriendTravel.DescAndAudioMessage();
                m.title = step.title;
                m.text = step.text;
                m.clickedItems = clicked;
                return MessageNano.toByteArray(m);
            }
            default: {
                ImGameFriendTravel.DescAndPhotoMessage m = new ImGameFriendTravel.DescAndPhotoMessage();
                m.title = step.title;
                m.text = step.text;
                m.clickedItems = clicked;
                return MessageNano.toByteArray(m);
            }
        }
    }

    /**
     * A traveller's answer to a step (the step that its scenario id names): an option's id, a text, or
     * an uploaded voice clip or photo (its attachment, whose address is kept). The step's message shows
     * it; a photo goes into the album and into the conversation; when both answered, the next step comes.
     */
    MessageNano ack(long uid, ImGameFriendTravel.AckTravelMessageRequest request) throws Exception {
        Trip trip = current(uid);
        int index = trip == null ? -1 : (int) (request.scenarioId - trip.id * 1000 - 1);
        if (trip == null || index < 0 || index >= trip.steps.size()) {
            throw new Link.Failure(50607, "No such travel step");
        }
        synchronized (trip) {
            ImGameFriendTravel.ClickedItem answer = new ImGameFriendTravel.ClickedItem();
            answer.user = user(uid);
            answer.clickedItemId = request.itemId > 0 ? request.itemId : 1;
            answer.inputContent = request.text.isEmpty() ? attachmentUrl(request.content) : request.text;
            Map<Long, ImGameFriendTravel.ClickedItem> answers = trip.answers.get(index);
            if (answers.putIfAbsent(uid, answer) != null) {
                return new ImGameFriendTravel.AckTravelMessageResponse();
            }
            Data.Step step = trip.city.steps[index];
            ImMessage.Message message = trip.steps.get(index);
            ImGameFriendTravel.TravelMessage travel = ImGameFriendTravel.TravelMessage.parseFrom(message.content);
            travel.content = stepContent(step, answers.values().toArray(new ImGameFriendTravel.ClickedItem[0]));
            message.content = MessageNano.toByteArray(travel);
            server.link.push(trip.inviter, "Push.Message", message);
            server.link.push(trip.friend, "Push.Message", message);
            Server.log("travel: " + uid + " answers step " + (index + 1) + " of travel " + trip.id + ": "
                    + (request.itemId > 0 ? "option " + request.itemId : answer.inputContent));
            if (step.messageType == PHOTO && !answer.inputContent.isEmpty()) {
                addPhoto(trip, uid, step, answer.inputContent);
            }
            if (trip.done(index)) {
                pushStat(trip, "Push.Travel.State.Change");
                nextStep(trip);
            }
        }
        return new ImGameFriendTravel.AckTravelMessageResponse();
    }

    private static String attachmentUrl(byte[] content) throws Exception {
        if (content.length == 0) {
            return "";
        }
        for (ImMessageContent.Attachment a : ImMessageContent.Attachments.parseFrom(content).attachments) {
            if (a.getImageAttachment() != null) {
                return a.getImageAttachment().url;
            }
            if (a.getAudioAttachment() != null) {
                return a.getAudioAttachment().url;
            }
        }
        return "";
    }

    /** A photo sent for a step: into the travel's album, and back into the conversation as an album message. */
    private void addPhoto(Trip trip, long owner, Data.Step step, String url) {
        Photo photo = new Photo();
        photo.id = nextPhoto.getAndIncrement();
        photo.owner = owner;
        photo.time = System.currentTimeMillis();
        photo.url = url;
        photo.desc = step.text;
        trip.photos.add(photo);
        ImGameFriendTravel.DescAndAlbumPhotoMessage album = new ImGameFriendTravel.DescAndAlbumPhotoMessage();
        album.title = step.title;
        album.text = step.text;
        album.photo = photo(trip, photo);
        ImGameFriendTravel.TravelMessage travel = new ImGameFriendTravel.TravelMessage();
        travel.messageType = ALBUM_PHOTO;
        travel.scenarioId = scenarioId(trip, trip.steps.size() - 1);
        travel.content = MessageNano.toByteArray(album);
        ImMessage.Message message = message(owner, trip.other(owner), STEP_MESSAGE, MessageNano.toByteArray(travel));
        chat.deliver(chat.talk(trip.inviter, trip.friend), message, trip.other(owner));
        server.link.push(owner, "Push.Message", message);
        Server.log("travel: photo " + photo.id + " of " + owner + " in the album of travel " + trip.id);
    }

    private ImGameFriendTravel.TravelPhoto photo(Trip trip, Photo p) {
        ImGameFriendTravel.TravelPhoto photo = new ImGameFriendTravel.TravelPhoto();
        photo.photoId = p.id;
        photo.photoUrl = p.url;
        photo.photoDesc = p.desc;
        photo.photoTime = p.time;
        photo.city = trip.city.cityName;
        photo.province = provinceName(trip.city);
        photo.address = trip.city.cityName;
        photo.friend = user(trip.other(p.owner));
        return photo;
    }

    /** Ends a going travel: finished after its last step, or ended before by a traveller. */
    void end(Trip trip, int status, String push) {
        trip.status = status;
        trip.endTime = System.currentTimeMillis();
        pushStat(trip, push);
        Server.log("travel: travel " + trip.id + (status == FINISHED ? " finished" : " ended"));
    }

    private void pushStat(Trip trip, String command) {
        server.link.push(trip.inviter, command, stat(trip, trip.inviter));
        server.link.push(trip.friend, command, stat(trip, trip.friend));
    }

    ImGameFriendTravel.TravelStat stat(Trip trip, long uid) {
        ImGameFriendTravel.TravelStat stat = new ImGameFriendTravel.TravelStat();
        stat.target = user(trip.other(uid));
        stat.travelId = trip.id;
        stat.progress = trip.progress();
        stat.provinceName = provinceName(trip.city);
        stat.finishedTravel = trip.status == FINISHED;
        return stat;
    }

    /** A user's map: the travels taken, the provinces of those finished, the travel going with whom. */
    MessageNano map(long asker, long uid) {
        ImGameFriendTravel.TravelMapResponse response = new ImGameFriendTravel.TravelMapResponse();
        java.util.Set<Integer> provinces = new java.util.LinkedHashSet<>();
        for (Trip trip : trips.values()) {
            if (trip.has(uid) && trip.inviteStatus == ACCEPTED) {
                response.travelCount++;
                if (trip.status == FINISHED) {
                    provinces.add(trip.city.provinceId);
                }
            }
        }
        response.provinceIds = provinces.stream().mapToInt(Integer::intValue).toArray();
        Trip going = current(uid);
        if (going != null && uid == asker) {
            response.target = user(going.other(uid));
            response.travelCity = going.city.cityName;
            response.travelId = going.id;
        }
        return response;
    }

    ImGameFriendTravel.TravelDetail detail(Trip trip, long uid) {
        ImGameFriendTravel.TravelDetail detail = new ImGameFriendTravel.TravelDetail();
        detail.travelId = trip.id;
        detail.background = trip.city.background;
        detail.completeRatio = trip.progress();
        detail.target = user(trip.other(uid));
        detail.province = provinceName(trip.city);
        detail.finish = trip.status == FINISHED;
        detail.finishTime = trip.endTime;
        List<ImGameFriendTravel.TravelScenario> scenarios = new ArrayList<>();
        for (int i = 0; i < trip.steps.size(); i++) {
            ImGameFriendTravel.TravelScenario scenario = new ImGameFriendTravel.TravelScenario();
            scenario.startTime = trip.stepTimes.get(i);
            scenario.description = trip.city.steps[i].title;
            scenario.status = trip.done(i) ? 1 : 0;
            scenarios.add(scenario);
        }
        detail.scenarios = scenarios.toArray(new ImGameFriendTravel.TravelScenario[0]);
        return detail;
    }

    /** The user's accepted travels, the newest first; with a friend named, only those with that friend. */
    ImGameFriendTravel.TravelDetail[] details(long uid, long friend) {
        List<ImGameFriendTravel.TravelDetail> list = new ArrayList<>();
        for (Trip trip : trips.values()) {
            if (trip.has(uid) && trip.inviteStatus == ACCEPTED && (friend == 0 || trip.other(uid) == friend)) {
                list.add(detail(trip, uid));
            }
        }
        list.sort((a, b) -> Long.compare(b.travelId, a.travelId));
        return list.toArray(new ImGameFriendTravel.TravelDetail[0]);
    }

    /** A page of the photos of the user's travels, the newest first; the offset is where the next page starts. */
    MessageNano album(ImGameFriendTravel.TravelAlbumRequest request) {
        long uid = request.user.uid;
        List<ImGameFriendTravel.TravelPhoto> all = new ArrayList<>();
        for (Trip trip : trips.values()) {
            if (trip.has(uid)) {
                for (Photo p : trip.photos) {
                    all.add(photo(trip, p));
                }
            }
        }
        all.sort((a, b) -> Long.compare(b.photoId, a.photoId));
        int from = (int) Math.min(Math.max(request.offset, 0), all.size());
        int to = Math.min(from + Math.max(request.pageCount, 0), all.size());
        ImGameFriendTravel.TravelAlbumResponse response = new ImGameFriendTravel.TravelAlbumResponse();
        response.photos = all.subList(from, to).toArray(new ImGameFriendTravel.TravelPhoto[0]);
        response.offset = to;
        response.total = all.size();
        return response;
    }

    private static ImMessage.Message message(long from, long to, int type, byte[] content) {
        ImMessage.Message message = new ImMessage.Message();
        message.fromUser = user(from);
        message.toUser = user(to);
        message.clientSeqId = System.nanoTime();
        message.contentType = type;
        message.content = content;
        return message;
    }

    private static ImBasic.User user(long uid) {
        ImBasic.User user = new ImBasic.User();
        user.appId = APP_ID;
        user.uid = uid;
        return user;
    }
}

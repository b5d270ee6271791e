/*
 * Downloads one item over HTTP into a local file and records each stage of the run in the item's
 * content-provider row. It resumes with a Range request when a non-empty partial file already
 * exists. run first claims the row with a conditional update. It then calls executeDownload, which
 * makes one HTTP attempt per pass so a redirect can restart with a new URL; each pass runs
 * checkResumable, addRequestHeaders, handleResponseCode, setupDestination and transferData in that
 * order. Failures travel as StopRequestException, which carries a final status and detail reason.
 * Once the download has started, run's finally block closes the file, deletes it on failure or
 * cancel, writes the outcome to the row and posts it on the item. DownloadState lives for the
 * whole run, while ResponseState is rebuilt on every attempt.
 */
package com.kwai.chat.components.mydownloadmanager;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SyncFailedException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Locale;

import com.kwai.chat.components.mydao.SqlHelper;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.mylogger.TraceFlagRegistry;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.components.utils.SafeParser;

/**
 * One task handles one item: the context supplies the content resolver and network checks, and the
 * item supplies id, URI, headers, policy, retry count and the status checked between chunks.
 */
class MyDownloadTask implements Runnable {

    private static final String LOG_TAG = "MyDM";
    private static final String TRACE_KEY = "log_control_mydownloadmanager";
    /**
     * Sent as User-Agent only when the item's getEtag() is null and no custom header already set
     * one.
     */
    private static final String DEFAULT_USER_AGENT = "MyDownloadManager";

    private Context context;
    /**
     * The item being downloaded; its status is read again under its monitor between chunks, and
     * its current-bytes value is reused as the expected total.
     */
    private MyDownloadItem request;

    public MyDownloadTask(Context context, MyDownloadItem req) {
        this.context = context;
        request = req;
        if (TraceFlagRegistry.isTraceEnabled(TRACE_KEY)) {
            Logger.info(LOG_TAG, "MyDownloadTask this=" + this + ", url=" + request.getFileName());
        }
    }

    /**
     * Per-run state that outlives single attempts: redirects change url and redirectCount here,
     * and the retry and written-data flags gathered here feed reportStatus in run's finally block.
     */
    private static class DownloadState {
        public long downloadId;
        public String url;
        public String mimeType;
        public FileOutputStream destinationStream;
        public String filePath;
        /**
         * Set by handleError and handleServiceUnavailable; updateDatabase uses it to choose
         * failedNumber.
         */
        public boolean retryLater = false;
        /**
         * Milliseconds once handleServiceUnavailable has run, 0 otherwise; stored as retryAfter on
         * every outcome.
         */
        public int retryAfterMillis = 0;
        public int redirectCount = 0;
        /**
         * Set only for a 301 or 303 redirect, and then written to the row's url column.
         */
        public String redirectedUrl;
        /**
         * Set as soon as a chunk is read, before it is written; with retryLater it makes
         * failedNumber 1.
         */
        public boolean hasWrittenData = false;

        public DownloadState(MyDownloadItem info) {
            this.downloadId = info.getId();
            // A missing mime type stays null here, which lets readResponseHeaders fill it from
            // Content-Type.
            this.mimeType = normalizeMimeType(info.getMimeType());
            // url is taken from getFileName() and filePath from getUrl(); the rest of the class
            // sends requests to state.url and writes to state.filePath.
            url = info.getFileName();
            filePath = info.getUrl();
        }
    }

    @Override
    public void run() {
        // Status 2 is written and posted only when the item is not already running. A row that no
        // longer holds the status the item was submitted with (an earlier task has finished it
        // since the service read it) is left as it is, and nothing runs.
        if (!MyDownloadStatusEnum.isRunning(request.getStatus())) {
            if (!markStarted()) {
                request.setStarted(false);
                return;
            }
            request.postProgress(2, 0);
        }
        DownloadState state = new DownloadState(request);
        int finalStatus = 2;
        int finalDetailReason = 0;
        try {
            if (TraceFlagRegistry.isTraceEnabled(TRACE_KEY)) {
                Logger.info(LOG_TAG, "start download");
            }
            executeDownload(state);
            if (TraceFlagRegistry.isTraceEnabled(TRACE_KEY)) {
                Logger.info(LOG_TAG, "download completed for " + request.getFileName());
            }
            // Flushes the closed file to the device before success is reported; errors here are
            // only logged and never change the final status.
            syncDestination(state);
            finalStatus = 4;
        } catch (StopRequestException error) {
            finalStatus = error.mFinalDownloadStatus;
            finalDetailReason = error.mFinalDetailReason;
        } catch (Throwable th) {
            if (TraceFlagRegistry.isFileEnabled(TRACE_KEY)) {
                Logger.error(LOG_TAG, "Exception for id " + request.getId() + ": " + th);
            }
            finalStatus = 5;
            finalDetailReason = 4104;
        } finally {
            // Runs first in the finally block, so the stream is closed on every outcome, success
            // included, before the row is updated.
            deleteFailedFile(state, finalStatus);
            reportStatus(finalStatus, finalDetailReason, state.retryLater, state.retryAfterMillis, state.hasWrittenData, state.filePath, state.redirectedUrl, state.mimeType);
            // Cleared on every exit, matching the early return above.
            request.setStarted(false);
            if (TraceFlagRegistry.isTraceEnabled(TRACE_KEY)) {
                Logger.info(LOG_TAG, "download end");
            }
        }
    }

    /**
     * Uses the item's getEtag() value as the User-Agent when it is non-null, otherwise
     * DEFAULT_USER_AGENT.
     */
    private String getUserAgent() {
        String userAgent = request.getEtag();
        return userAgent != null ? userAgent : DEFAULT_USER_AGENT;
    }

    /**
     * Carries the final status and detail reason out of deep calls to run's first catch. It
     * extends Throwable directly, so it passes any catch of Exception or IOException on the way.
     */
    private static class StopRequestException extends Throwable {

        private static final long serialVersionUID = 1L;

        public int mFinalDownloadStatus;
        public int mFinalDetailReason;

        public StopRequestException(int finalStatus, int detailReason, String message) {
            super(message);

            mFinalDownloadStatus = finalStatus;
            mFinalDetailReason = detailReason;
        }

        public StopRequestException(int finalStatus, int detailReason, String message, Throwable throwable) {
            super(message, throwable);

            mFinalDownloadStatus = finalStatus;
            mFinalDetailReason = detailReason;
        }
    }

    /**
     * The field is nulled only after a successful close; if close throws, the stream stays in the
     * field and the error is only logged.
     */
    private void closeDestination(DownloadState state) {
        try {
            if (state.destinationStream != null) {
                state.destinationStream.close();
                state.destinationStream = null;
            }
        } catch (IOException ex) {
            if (TraceFlagRegistry.isFileEnabled(TRACE_KEY)) {
                Logger.error(LOG_TAG, "closeDestination IOException url:" + request.getFileName());
            }
        }
    }

    /**
     * Only a failed or canceled final status removes the file; any other status keeps it, where
     * checkResumable can find it on a later run.
     */
    private void deleteFailedFile(DownloadState state, int finalStatus) {
        closeDestination(state);

        if (state.filePath != null) {
            if (MyDownloadStatusEnum.isFailed(finalStatus) || MyDownloadStatusEnum.isCanceled(finalStatus)) {
                new File(state.filePath).delete();
                if (TraceFlagRegistry.isConsoleEnabled(TRACE_KEY)) {
                    Logger.warn(LOG_TAG, "download fail delete " + state.filePath);
                }
            }
        }
    }

    /**
     * Opens a second stream in append mode just to fsync the file transferData already closed.
     * Every failure is logged and swallowed, including a null path, which lands in the
     * RuntimeException branch.
     */
    private void syncDestination(DownloadState state) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(state.filePath, true);
            out.getFD().sync();
        } catch (FileNotFoundException ex) {
            if (TraceFlagRegistry.isFileEnabled(TRACE_KEY)) {
                Logger.error(LOG_TAG, "syncDestination FileNotFoundException filepath: " + state.filePath);
            }
        } catch (SyncFailedException ex) {
            if (TraceFlagRegistry.isFileEnabled(TRACE_KEY)) {
                Logger.error(LOG_TAG, "syncDestination SyncFailedException filepath: " + state.filePath);
            }
        } catch (IOException ex) {
            if (TraceFlagRegistry.isFileEnabled(TRACE_KEY)) {
                Logger.error(LOG_TAG, "syncDestination IOException filepath: " + state.filePath);
            }
        } catch (RuntimeException ex) {
            if (TraceFlagRegistry.isFileEnabled(TRACE_KEY)) {
                Logger.error(LOG_TAG, "syncDestination RuntimeException filepath: " + state.filePath);
            }
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ex) {
                    if (TraceFlagRegistry.isFileEnabled(TRACE_KEY)) {
                        Logger.error(LOG_TAG, "syncDestination while closing synced file : " + state.filePath);
                    }
                }
            }
        }

    }

    /**
     * Fully execute a single download request - setup and send the request, handle the response, and transfer the data to the destination file.
     */
    private void executeDownload(DownloadState state) throws StopRequestException {
        // Each pass is one HTTP attempt; only RetryDownload starts another pass, and every other
        // exit either finishes or throws StopRequestException.
        boolean finished = false;

        while (!finished) {
            HttpURLConnection connection = null;
            URL curUrl;
            try {
                // state.url changes after a redirect, so the URL is rebuilt on every pass.
                curUrl = new URL(state.url);
            } catch (MalformedURLException me) {
                throw new StopRequestException(5, 4107, me.getMessage());
            }
            try {
                connection = null;

                // Checked before each connection, so a lost or disallowed network stops the run
                // with status 3.
                checkNetwork();
                connection = (HttpURLConnection) curUrl.openConnection();
                // disable redirect, redirects are handled manually
                connection.setInstanceFollowRedirects(false);
                // 20 s to connect and 20 s per blocking read. A timeout before the status code
                // arrives becomes 5/4104 below; one during the body goes through readChunk and
                // handleError.
                connection.setConnectTimeout(20 * 1000);
                connection.setReadTimeout(20 * 1000);

                // Fresh per attempt, so after a redirect the resume check runs again and Range
                // headers are resent.
                ResponseState responseState = new ResponseState();
                // step 1 : check if a previous download can be continued
                checkResumable(state, responseState);
                // step 2 : add request headers
                addRequestHeaders(responseState, connection);
                // step 3 : check the response code from the server

                int httpResponse = connection.getResponseCode();
                // Throws RetryDownload after a followed redirect, or StopRequestException for a
                // 503 or an unexpected code.
                handleResponseCode(state, responseState, connection, httpResponse);
                if (TraceFlagRegistry.isTraceEnabled(TRACE_KEY)) {
                    Logger.info(LOG_TAG, "received response for " + request.getFileName());
                }
                // step 4 & 5 : setup file destination
                setupDestination(state, responseState, connection);
                // step 6 & 7 : get response data and write to file
                transferData(state, responseState, connection);

                finished = true;
            } catch (RetryDownload exc) {
                // retry with the new url
                closeDestination(state);
            } catch (IOException ioex) {
                // An IOException while connecting or reading the status code ends the run as
                // 5/4104; body read errors go through handleError instead.
                throw new StopRequestException(5, 4104, "", ioex);
            } finally {
                if (connection != null) {
                    // Disconnected on every pass, redirects included, since each attempt opens its
                    // own connection.
                    connection.disconnect();
                }
            }
        }
    }

    /**
     * handleError always throws, so a null stream is never returned after a failed open.
     */
    private InputStream getInputStreamFromConnection(DownloadState state, HttpURLConnection connection) throws StopRequestException {
        InputStream stream = null;
        try {
            stream = connection.getInputStream();
        } catch (IOException ex) {
            handleError(state, "open resp entity: " + ex.toString(), ex);
        }

        return stream;
    }

    /**
     * handle error before retry or stop download
     */
    private void handleError(DownloadState state, String customMessage, Throwable ex) throws StopRequestException {
        // Chooses between retrying later and failing for good. Example: network policy 3 and retry
        // count 1 give 3/260 with retryLater set; retry count 3, or a policy of 0, gives 5/4097.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            throw new StopRequestException(3, 259, customMessage, ex);
        }

        if (request.getNetworkPolicy() > 0 && request.getRetryCount() < request.getNetworkPolicy()) {
            // will retry later.
            state.retryLater = true;
            throw new StopRequestException(3, 260, customMessage, ex);
        } else {
            throw new StopRequestException(5, 4097, customMessage, ex);
        }
    }

    /**
     * Content-Length is read only without Transfer-Encoding; with it, contentLength stays null, so
     * checkLength skips its comparison and records the received count as the total.
     */
    private void readResponseHeaders(DownloadState state, ResponseState responseState, HttpURLConnection connection) {
        responseState.contentDisposition = connection.getHeaderField("Content-Disposition");
        responseState.contentLocation = connection.getHeaderField("Content-Location");

        // A mime type already known from the item wins over the response header.
        if (state.mimeType == null) {
            state.mimeType = normalizeMimeType(connection.getHeaderField("Content-Type"));
        }

        responseState.etag = connection.getHeaderField("ETag");

        String transferEncoding = connection.getHeaderField("Transfer-Encoding");
        if (transferEncoding == null) {
            responseState.contentLength = connection.getHeaderField("Content-Length");
            long totalSize = SafeParser.parseLongOrDefault(responseState.contentLength, 0L);
            // The parsed length is stored through setCurrentBytes and read back as the total by
            // updateDatabaseFromHeaders, checkResumable and transferData. A missing or non-numeric
            // header stores 0.
            request.setCurrentBytes(totalSize);
            if (totalSize <= 0) {
                Logger.warn(LOG_TAG, "Content-Length:" + responseState.contentLength + ", url=" + request.getFileName() + ", info.totalSize=" + request.getCurrentBytes());
            }
            if (TraceFlagRegistry.isTraceEnabled(TRACE_KEY)) {
                Logger.info(LOG_TAG, "readResponseHeaders totalSize= " + totalSize);
            }
        } else {
            if (TraceFlagRegistry.isTraceEnabled(TRACE_KEY)) {
                Logger.info(LOG_TAG, "ignoring content-length because of xfer-encoding");
            }
        }

        if (TraceFlagRegistry.isTraceEnabled(TRACE_KEY)) {
            Logger.info(LOG_TAG, new StringBuilder(150).append("Content-Disposition: ").append(responseState.contentDisposition).append("\n").append("Content-Location: ").append(responseState.contentLocation)
                .append("\n").append("Content-Length: ").append(responseState.contentLength).append("\n").append("Content-Type: ").append(state.mimeType).append("\n").append("ETag: ").append(responseState.etag)
                .append("\n").append("Transfer-Encoding: ").append(transferEncoding).toString());
        }
    }

    /**
     * read one chunk from the input stream.
     *
     * @return the number of bytes actually read or -1 if end of stream.
     */
    private int readChunk(DownloadState state, ResponseState responseState, byte[] buffers, InputStream entityStream) throws StopRequestException {
        // On a read error the bytes received so far go to the row's currentytes column before
        // handleError throws, so the trailing return -1 is not reached.
        try {
            return entityStream.read(buffers);
        } catch (IOException ex) {
            ContentValues values = new ContentValues();
            values.put("currentytes", responseState.currentBytes);
            context.getContentResolver().update(request.getUri(), values, null, null);
            handleError(state, "read response: " + ex.toString(), ex);
        }
        return -1;
    }

    private void setupDestination(DownloadState state, ResponseState responseState, HttpURLConnection conn) throws StopRequestException {
        // A resumed attempt keeps the append stream opened by checkResumable and skips header
        // parsing, path generation and the row update.
        if (responseState.resuming) {
            //do nothing.
            return;
        }

        readResponseHeaders(state, responseState, conn);

        try {
            // Picks a new path from the item's getUrl() value and the reported length (0 when
            // absent or non-numeric), replacing any earlier filePath.
            state.filePath = Helpers.generateSaveFile(request.getUrl(), SafeParser.parseLongOrDefault(responseState.contentLength, 0L));
        } catch (Helpers.GenerateSaveFileError exc) {
            // Reasons the enum calls permanent end as status 5, all others as 3.
            throw new StopRequestException(MyDetailReasonEnum.isPermanentError(exc.mReason) ? 5 : 3, exc.mReason, exc.mMessage);
        }

        try {
            // Opened without append, so an existing file at this path is truncated.
            state.destinationStream = new FileOutputStream(state.filePath);
        } catch (FileNotFoundException exc) {
            throw new StopRequestException(5, 4101, "while open destination file: " + exc.toString(), exc);
        }

        if (TraceFlagRegistry.isTraceEnabled(TRACE_KEY)) {
            Logger.info(LOG_TAG, "writing " + request.getFileName() + " to " + state.filePath);
        }

        // Written before the first body byte is read, so the row holds the total and mime type
        // during the transfer.
        updateDatabaseFromHeaders(state, responseState);
        checkNetwork();
    }

    /**
     * Update necessary database fields based on values of HTTP response headers that have been read.
     */
    private void updateDatabaseFromHeaders(DownloadState state, ResponseState responseState) {
        ContentValues values = new ContentValues();

        if (responseState.etag != null) {
            values.put("ETag", responseState.etag);
        }

        if (state.mimeType != null) {
            values.put("mimeType", state.mimeType);
        }

        if (request.getCurrentBytes() <= 0) {
            Logger.warn(LOG_TAG, "updateDatabaseFromHeaders but mInfo.getTotalBytes() <=0");
        }

        // The item already holds the parsed Content-Length when readResponseHeaders found a
        // positive one; otherwise the header is parsed again with 0 as fallback. Example:
        // Content-Length 1048576 stores totalBytes 1048576.
        if (request.getCurrentBytes() > 0) {
            values.put("totalBytes", request.getCurrentBytes());
        } else {
            long totalBytes = SafeParser.parseLongOrDefault(responseState.contentLength, 0L);
            request.setCurrentBytes(totalBytes);
            values.put("totalBytes", totalBytes);
        }

        context.getContentResolver().update(request.getUri(), values, null, null);
    }

    /**
     * Stores information about the completed download, and notifies the initiating application.
     */
    private void reportStatus(int finalStatus, int finalDetailReason, boolean retryLater, int retryAfterMillis, boolean hasWrittenData, String filePath, String redirectedUrl,
        String mimeType) {
        // Writes the row first, then posts the same status and reason on the item.
        updateDatabase(finalStatus, finalDetailReason, retryLater, retryAfterMillis, hasWrittenData, filePath, redirectedUrl, mimeType);
        request.postProgress(finalStatus , finalDetailReason);
    }

    private boolean markStarted() {
        // Works as a compare-and-set: the row moves to 2 only while it still holds the item's
        // submitted status, so a second task holding that same status finds no matching row and
        // returns false.
        ContentValues values = new ContentValues();

        values.put("downloadStatus", 2);

        // Bound to this request's id and to the status the item holds.
        String where = SqlHelper.inClause("_id", 1) + " AND downloadStatus=?";
        // The arguments fill the id placeholder and then the status placeholder, in that order.
        String[] selectionArgs = new String[] { String.valueOf(request.getId()), String.valueOf(request.getStatus()) };
        return context.getContentResolver().update(request.getUri(), values, where, selectionArgs) > 0;
    }

    /**
     * Update the database row with all the new information about the download
     */
    private void updateDatabase(int finalStatus, int finalDetailReason, boolean retryLater, int retryAfterMillis, boolean hasWrittenData, String filePath, String redirectedUrl, String mimeType) {
        ContentValues values = new ContentValues();

        values.put("downloadStatus", finalStatus);

        values.put("detailReason", finalDetailReason);

        if (redirectedUrl != null) {
            values.put("url", redirectedUrl);
        }
        if (mimeType != null) {
            values.put("mimeType", mimeType);
        }
        values.put("lastModification", System.currentTimeMillis());

        // Written on every outcome; it is 0 unless a 503 set it.
        values.put("retryAfter", retryAfterMillis);

        // failedNumber is 0 unless retrying later, 1 when data was written this run, otherwise the
        // retry count plus one. Example: retry count 2 and a 503 before any data store 3.
        if (!retryLater) {
            values.put("failedNumber", 0);
        } else {
            if (hasWrittenData) {
                values.put("failedNumber", 1);
            } else {
                values.put("failedNumber", request.getRetryCount() + 1);
            }
        }

        context.getContentResolver().update(request.getUri(), values, null, null);
    }

    private void handleResponseCode(DownloadState state, ResponseState responseState, HttpURLConnection conn, int responseCode) throws StopRequestException, RetryDownload {
        //deal with 503
        if (responseCode == 503 && request.getRetryCount() < 5) {
            handleServiceUnavailable(state, conn);
        }

        //deal with redirect
        if (responseCode == 301 || responseCode == 302 || responseCode == 303 || responseCode == 307) {
            // Returns only when Location is missing, and then the code check below fails the run.
            handleRedirect(state, conn, responseCode);
        }

        // A resumed attempt sent a Range header and needs 206, so a plain 200 there, or any other
        // code, fails with 5/4104.
        int expectedCode = responseState.resuming ? 206 : 200;
        if (responseCode != expectedCode) {
            throw new StopRequestException(5, 4104, "http error " + responseCode);
        }
    }

    private void handleRedirect(DownloadState state, HttpURLConnection conn, int responseCode) throws StopRequestException, RetryDownload {
        if (TraceFlagRegistry.isTraceEnabled(TRACE_KEY)) {
            Logger.info(LOG_TAG, "got HTTP redirect " + responseCode);
        }

        //redirect too much
        if (state.redirectCount >= 5) {
            throw new StopRequestException(5, 4100, "too many redirects");
        }

        String location = conn.getHeaderField("Location");
        if (location == null) {
            //no Location header, the response code check decides what happens next.
            return;
        }

        if (TraceFlagRegistry.isTraceEnabled(TRACE_KEY)) {
            Logger.info(LOG_TAG, "Location :" + location);
        }

        String newUri;
        try {
            // resolve the location against the original url
            newUri = new URI(request.getFileName()).resolve(new URI(location)).toString();
        } catch (URISyntaxException e) {
            if (TraceFlagRegistry.isFileEnabled(TRACE_KEY)) {
                Logger.error(LOG_TAG, "Couldn't resolve redirect URI " + location + " for " + request.getFileName());
            }
            throw new StopRequestException(5, 4104, "Couldn't resolve redirect URI");
        }

        String oldUrl = state.url;
        ++state.redirectCount;
        state.url = newUri;

        // Only 301 and 303 are stored with the download; 302 and 307 change the URL for this run
        // alone.
        if (responseCode == 301 || responseCode == 303) {
            // remember the new url so it is stored with the download.
            state.redirectedUrl = newUri;
            if (TraceFlagRegistry.isConsoleEnabled(TRACE_KEY)) {
                Logger.warn(LOG_TAG, "redirect newUri=" + newUri + ", will replace oldUrl=" + oldUrl);
            }
        }

        // retry with the new url
        throw new RetryDownload();
    }

    private void handleServiceUnavailable(DownloadState state, HttpURLConnection conn) throws StopRequestException {
        if (TraceFlagRegistry.isConsoleEnabled(TRACE_KEY)) {
            Logger.warn(LOG_TAG, "got HTTP response code 503");
        }

        state.retryLater = true;
        // A missing or non-numeric Retry-After reads as -1, which becomes a delay of 0.
        int retry = conn.getHeaderFieldInt("Retry-After", -1);
        try {
            if (TraceFlagRegistry.isConsoleEnabled(TRACE_KEY)) {
                Logger.warn(LOG_TAG, "Retry-After :" + retry);
            }
            state.retryAfterMillis = retry;
            if (state.retryAfterMillis < 0) {
                state.retryAfterMillis = 0;
            } else {
                // Seconds are clamped to 30..86400, jittered, then turned into milliseconds.
                // Example: Retry-After 10 becomes 30, plus a random 12 gives 42, stored as 42000.
                if (state.retryAfterMillis < 30) {
                    state.retryAfterMillis = 30;
                } else if (state.retryAfterMillis > 86400) {
                    state.retryAfterMillis = 86400;
                }
                // add a random offset of up to 30 seconds
                state.retryAfterMillis += Helpers.random.nextInt(31);
                state.retryAfterMillis *= 1000;
            }
        } catch (NumberFormatException ex) {
            // ignored
        }
        // Every 503 that reaches here ends the run as 3/260 with retryLater set.
        throw new StopRequestException(3, 260, "got 503 Service Unavailable, will retry later");
    }

    /**
     * Prepare to resume the download.
     */
    private void checkResumable(DownloadState state, ResponseState responseState) throws StopRequestException {
        // An empty path means a fresh download, and setupDestination creates the file.
        if (!TextUtils.isEmpty(state.filePath)) {
            if (!Helpers.isFilePathValid(state.filePath)) {
                throw new StopRequestException(5, 4099, "found invalid filepath");
            }
            File localFile = new File(state.filePath);
            if (localFile.exists()) { //file is exists, continue download.
                long tmpFileSize = localFile.length();
                // A zero-length leftover is deleted, and the attempt proceeds as a fresh download.
                if (tmpFileSize == 0) {
                    localFile.delete();
                    if (TraceFlagRegistry.isConsoleEnabled(TRACE_KEY)) {
                        Logger.warn(LOG_TAG, "closeDestination 1 IOException url:" + request.getFileName());
                    }
                } else {
                    try {
                        state.destinationStream = new FileOutputStream(state.filePath, true);
                    } catch (FileNotFoundException exc) {
                        throw new StopRequestException(5, 4101, "while opening file for resume: " + exc.toString(), exc);
                    }

                    // found previous download. continuing it.
                    responseState.currentBytes = tmpFileSize;
                    // With a stored total, contentLength becomes that total so checkLength
                    // compares the whole file; without one it stays null and the check is skipped.
                    // Example: 4000 bytes on disk and a total of 10000 send Range bytes=4000- and
                    // expect currentBytes to end at 10000.
                    if (request.getCurrentBytes() > 0) {
                        responseState.contentLength = Long.toString(request.getCurrentBytes());
                    }
                    // getETag() supplies the If-Match value sent with the Range request.
                    responseState.etag = request.getETag();
                    responseState.resuming = true;
                }
            }
        }
    }

    /**
     * Add custom headers for this download to the HTTP request.
     */
    private void addRequestHeaders(ResponseState responseState, HttpURLConnection conn) {
        // Custom headers go first, so the default User-Agent below is added only when none of them
        // set one.
        for (DownloadHeader header : request.getHeaders()) {
            conn.addRequestProperty(header.getHeader(), header.getValue());
        }

        // Add a default user agent if none was set.
        if (conn.getRequestProperty("User-Agent") == null) {
            conn.addRequestProperty("User-Agent", getUserAgent());
        }
        // Request uncompressed content.
        conn.setRequestProperty("Accept-Encoding", "identity");

        // Asks the server to close after the response, in line with the disconnect after every
        // attempt.
        conn.setRequestProperty("Connection", "close");

        if (responseState.resuming) {
            // If-Match makes the server refuse the range when its entity tag differs, and any
            // reply other than 206 then fails in handleResponseCode. The range starts at the
            // on-disk length.
            if (responseState.etag != null) {
                conn.addRequestProperty("If-Match", responseState.etag);
            }
            conn.addRequestProperty("Range", "bytes=" + responseState.currentBytes + "-");
        }
    }

    private void checkLength(DownloadState state, ResponseState responseState) throws StopRequestException {
        // Saves the received count; when no length was known it is also recorded as totalBytes.
        ContentValues values = new ContentValues();
        values.put("currentytes", responseState.currentBytes);

        if (responseState.contentLength == null) {
            values.put("totalBytes", responseState.currentBytes);
        }
        context.getContentResolver().update(request.getUri(), values, null, null);

        // When resuming, contentLength holds the stored total and currentBytes started at the
        // on-disk length, so the whole file must match the total. On a fresh download both count
        // only this response. A null contentLength skips the check and records the received count
        // as totalBytes instead; a non-numeric one skips the check too.
        final boolean lengthMismatched = (responseState.contentLength != null && responseState.currentBytes != SafeParser.parseLongOrDefault(responseState.contentLength, responseState.currentBytes));
        if (lengthMismatched) {
            throw new StopRequestException(5, 4105, "closed socket before end of file");
        }
    }

    /**
     * transfer data to file.
     */
    private void transferData(DownloadState state, ResponseState responseState, HttpURLConnection conn) throws StopRequestException {
        // A 20 KB buffer, so each read returns at most 20480 bytes.
        byte[] data = new byte[20480];
        InputStream entityStream = getInputStreamFromConnection(state, conn);
        for (; ; ) {
            // The network is re-checked before every chunk, so losing it mid-transfer stops with
            // 3/259, or 3/258 when it is not allowed.
            checkNetwork();
            int bytesRead = readChunk(state, responseState, data, entityStream);
            if (bytesRead == -1) {
                // At end of stream the length check runs before the streams are closed; a short
                // body throws 4105 here, and run's finally block still closes the destination.
                checkLength(state, responseState);
                // success, end of stream already reached
                if (entityStream != null) {
                    try {
                        entityStream.close();
                    } catch (IOException ex) {
                        // ignored error
                    }
                }
                closeDestination(state);
                return;
            }

            // Set before the write, so it is true even if this first write fails.
            state.hasWrittenData = true;
            // Pause and cancel are checked before and after each write, so either takes effect
            // within one chunk.
            checkControlStatus();
            // leftToDownload is the item's total minus the bytes received so far, as a magnitude,
            // and it matters only if the write fails. Example: total 10000 and 4000 received give
            // 6000.
            writeData(state, data, bytesRead, Math.abs(request.getCurrentBytes() - responseState.currentBytes));
            responseState.currentBytes += bytesRead;
            reportProgress(responseState);
            checkControlStatus();

        }
    }

    /**
     * Write a data buffer to the destination file.
     *
     * @param data     buffer
     * @param bytesRead how many bytes to write from the buffer
     * @param leftToDownload bytes not downloaded yet
     * @throws StopRequestException when writing fails.
     */
    private void writeData(DownloadState state, byte[] data, int bytesRead, long leftToDownload) throws StopRequestException {
        try {
            // Reopens in append mode when no stream is held.
            if (state.destinationStream == null) {
                state.destinationStream = new FileOutputStream(state.filePath, true);
            }
            state.destinationStream.write(data, 0, bytesRead);
        } catch (IOException ex) {
            // Failed to write, bail.
            if (!Helpers.isExternalMediaMounted()) {
                throw new StopRequestException(5, 4103, "external media not mounted while writing destination file");
            }
            long destFreeSpace = Helpers.getAvailableBytes(Helpers.getFilesystemRoot(state.filePath));
            // Space counts as short when the bytes still to come plus a 30 MiB margin exceed free
            // space. Example: 10 MiB left and 35 MiB free give 40 > 35, so the run fails with
            // 4106.
            if ((Math.abs(leftToDownload) + 31457280L > Math.abs(destFreeSpace))) {
                if (TraceFlagRegistry.isFileEnabled(TRACE_KEY)) {
                    Logger.error(LOG_TAG, "insufficient space while writing destination file, fileName=" + state.filePath + ", availableBytes=" + destFreeSpace + ", notDownloadedSize=" + leftToDownload);
                }
                throw new StopRequestException(5, 4106, "insufficient space while writing destination file", ex);
            }
            // Otherwise the exception text decides: text containing ENOSPC maps to 4098, anything
            // else to 4101.
            if (ex.toString().contains("ENOSPC")) {
                if (TraceFlagRegistry.isFileEnabled(TRACE_KEY)) {
                    Logger.error(LOG_TAG, "ENOSPC while writing destination file, fileName=" + state.filePath);
                }
                throw new StopRequestException(5, 4098, "too many open files", ex);
            } else {
                throw new StopRequestException(5, 4101, "while writing destination file: " + ex.toString(), ex);
            }
        }
    }

    /**
     * Stop the download if it was paused or canceled.
     */
    private void checkControlStatus() throws StopRequestException {
        // Reads the status under the item's monitor; paused ends the run as 3/257, canceled as
        // 6/0.
        synchronized (request) {
            if (MyDownloadStatusEnum.isPaused(request.getStatus())) {
                throw new StopRequestException(3, 257, "download canceled");
            }
            if (MyDownloadStatusEnum.isCanceled(request.getStatus())) {
                throw new StopRequestException(6, 0, "download canceled");
            }
        }
    }

    /**
     * Report download progress through the database if necessary.
     */
    private void reportProgress(ResponseState responseState) {
        final long now = System.currentTimeMillis();
        // Writes progress after more than 30720 bytes or 1.5 s since the last write, and the first
        // call always writes since lastReportedTime starts at 0. Example: with full 20 KB chunks
        // arriving quickly, the row is updated on the first chunk and then every second one (40960
        // > 30720).
        if (responseState.currentBytes - responseState.lastReportedBytes > 30720L || now - responseState.lastReportedTime > 1500L) {
            ContentValues values = new ContentValues();
            values.put("currentytes", responseState.currentBytes);
            context.getContentResolver().update(request.getUri(), values, null, null);
            responseState.lastReportedBytes = responseState.currentBytes;
            responseState.lastReportedTime = now;
        }
    }

    /**
     * Stop the download if no network, or no allowed network, is available.
     */
    private void checkNetwork() throws StopRequestException {
        // No network gives 3/259; a network that is up but not allowed for this item gives 3/258.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            throw new StopRequestException(3, 259, "no network available");
        }

        if (!request.isNetworkAllowed()) {
            throw new StopRequestException(3, 258, "not allowed network");
        }
    }

    /**
     * Control-flow signal thrown by handleRedirect after state.url changes; executeDownload
     * catches it and loops with the new URL.
     */
    private static class RetryDownload extends Throwable {

        private static final long serialVersionUID = 1L;

    }

    private static String normalizeMimeType(String type) {
        // Lowercases and drops parameters: " Text/HTML; charset=UTF-8" gives "text/html". The trim
        // happens before the cut, so a space before the semicolon stays. A null input returns null
        // through the caught exception.
        try {
            type = type.trim().toLowerCase(Locale.ENGLISH);
            final int semicolonIndex = type.indexOf(';');
            if (semicolonIndex != -1) {
                type = type.substring(0, semicolonIndex);
            }
            return type;
        } catch (NullPointerException ex) {
            //ignored,  type.trim() maybe attempt NPE
        }
        return null;
    }

    /**
     * Per-attempt view of the response, rebuilt on each pass of executeDownload; checkResumable
     * can fill it before any request is sent.
     */
    private static class ResponseState {
        public String contentDisposition;
        public String contentLocation;
        public String etag;
        /**
         * Bytes downloaded so far.
         */
        public long currentBytes = 0;
        /**
         * Set only by checkResumable; it makes 206 the expected code, adds the Range header and
         * makes setupDestination return early.
         */
        public boolean resuming = false;
        /**
         * Progress throttle marks for reportProgress; both start at 0.
         */
        public long lastReportedBytes = 0;
        public long lastReportedTime = 0;
        /**
         * Raw header text, or the stored total when resuming. Most readers parse it with 0 as
         * fallback, while checkLength skips its comparison when the text is null or non-numeric.
         */
        public String contentLength;
    }
}

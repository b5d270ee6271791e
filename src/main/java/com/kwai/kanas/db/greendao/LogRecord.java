package com.kwai.kanas.db.greendao;

/**
 * One queued Kanas log: the serialized record, its upload state (0 waiting, 1 uploading) and the
 * failures so far.
 */
public class LogRecord {
    private Long id;
    private byte[] content;
    private Long firstUploadFailedTime;
    private Integer uploadFailedCount;
    private Integer uploadStat;

    public LogRecord() {
    }

    public LogRecord(Long id, byte[] content, Long firstUploadFailedTime, Integer uploadFailedCount,
                     Integer uploadStat) {
        this.id = id;
        this.content = content;
        this.firstUploadFailedTime = firstUploadFailedTime;
        this.uploadFailedCount = uploadFailedCount;
        this.uploadStat = uploadStat;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    public Long getFirstUploadFailedTime() {
        return firstUploadFailedTime;
    }

    public void setFirstUploadFailedTime(Long firstUploadFailedTime) {
        this.firstUploadFailedTime = firstUploadFailedTime;
    }

    public Integer getUploadFailedCount() {
        return uploadFailedCount;
    }

    public void setUploadFailedCount(Integer uploadFailedCount) {
        this.uploadFailedCount = uploadFailedCount;
    }

    public Integer getUploadStat() {
        return uploadStat;
    }

    public void setUploadStat(Integer uploadStat) {
        this.uploadStat = uploadStat;
    }
}

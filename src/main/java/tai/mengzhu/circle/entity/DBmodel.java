/*
 * Persisted through LitePalSupport, one row per measurement. All five values are strings that
 * DataAdapter prints unchanged, so whoever writes them decides any number or time format.
 */
package tai.mengzhu.circle.entity;

import org.litepal.crud.LitePalSupport;

/**
 * One decibel measurement: its start and end times and the levels seen.
 */
public class DBmodel extends LitePalSupport {
    /**
     * DataAdapter shows startTime and endTime as "start - end".
     */
    private String startTime;
    private String endTime;
    /**
     * The three levels appear after 最高, 最低 and 平均, followed by "dB".
     */
    private String maxVoice;
    private String minVoice;
    private String averageVoice;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getMaxVoice() {
        return maxVoice;
    }

    public void setMaxVoice(String maxVoice) {
        this.maxVoice = maxVoice;
    }

    public String getMinVoice() {
        return minVoice;
    }

    public void setMinVoice(String minVoice) {
        this.minVoice = minVoice;
    }

    public String getAverageVoice() {
        return averageVoice;
    }

    public void setAverageVoice(String averageVoice) {
        this.averageVoice = averageVoice;
    }
}

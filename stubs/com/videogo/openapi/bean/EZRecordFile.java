// Stand-in for the EZVIZ SDK's EZRecordFile (com.videogo.openapi.bean, not served): one recorded piece of a
// camera's playback list.
package com.videogo.openapi.bean;

import java.util.Calendar;

public class EZRecordFile {

    private Calendar startTime;
    private Calendar endTime;
    /** 1 stored in the cloud, 2 on the device. */
    private int recType;

    public EZRecordFile(Calendar startTime, Calendar endTime, int recType) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.recType = recType;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public Calendar getEndTime() {
        return endTime;
    }

    public int getRecType() {
        return recType;
    }
}

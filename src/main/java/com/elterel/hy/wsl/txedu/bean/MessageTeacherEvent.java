package com.elterel.hy.wsl.txedu.bean;

/**
 * EventBus event: the teacher at list position position was changed.
 */
public class MessageTeacherEvent {

    private TTeacherBean data;
    private int position;

    public TTeacherBean getData() {
        return data;
    }

    public void setData(TTeacherBean data) {
        this.data = data;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}

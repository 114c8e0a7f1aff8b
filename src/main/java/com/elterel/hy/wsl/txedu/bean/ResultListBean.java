package com.elterel.hy.wsl.txedu.bean;

import java.util.List;

/**
 * Reply of ClassAnnouncement.ashx: {"code":"200", "result":[...]}.
 */
public class ResultListBean {
    public String code;
    public List<TNoticeBean> result;
}

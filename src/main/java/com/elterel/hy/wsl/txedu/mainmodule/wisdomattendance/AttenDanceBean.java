package com.elterel.hy.wsl.txedu.mainmodule.wisdomattendance;

import com.elterel.hy.wsl.txedu.mainmodule.wisdomaddendance.WisLateBean;

/**
 * 今日签到的一条记录（attendance.ashx 的 StuDutyInfo）：与智慧考勤的刷卡记录字段相同。
 */
public class AttenDanceBean extends WisLateBean {
}

package com.elterel.hy.wsl.txedu.mainmodule.wisdomattendance;

import com.elterel.hy.wsl.txedu.mainmodule.wisdomaddendance.StuDetailBean;

/**
 * 一个学生的一条签到明细：与智慧考勤的刷卡明细字段相同。
 */
public class StudentDetailBean extends StuDetailBean {
}

package com.elterel.hy.newBell.Modular.Bean;

/**
 * 班级活动的点赞，字段与班级圈的点赞相同。
 */
public class ClassWorkPraiseBean extends ClassCirclePraiseBean {
}
